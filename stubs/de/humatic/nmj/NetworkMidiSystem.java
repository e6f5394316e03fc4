/* Stand-in for humatic's nmj library (no registry serves it): written from launchButtons' calls. */
package de.humatic.nmj;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkMidiSystem {

    private static NetworkMidiSystem instance;
    final List<NetworkMidiInput> inputs = new CopyOnWriteArrayList<NetworkMidiInput>();
    final List<NetworkMidiOutput> outputs = new CopyOnWriteArrayList<NetworkMidiOutput>();

    public static synchronized NetworkMidiSystem get(Context ctx) {
        NMJConfig.edit(ctx, false);
        if (instance == null) {
            instance = new NetworkMidiSystem();
        }
        return instance;
    }

    /** Binds the channel's base port; every datagram that arrives there goes to the listener. */
    public NetworkMidiInput openInput(int ch, NetworkMidiListener listener) throws IOException {
        NetworkMidiInput in = new NetworkMidiInput(this, ch, listener);
        inputs.add(in);
        return in;
    }

    /** An output that sends to the channel's host at base port + 1. */
    public NetworkMidiOutput openOutput(int ch, NetworkMidiListener listener) throws IOException {
        NetworkMidiOutput out = new NetworkMidiOutput(this, ch);
        outputs.add(out);
        return out;
    }

    public void exit() {
        for (NetworkMidiInput in : inputs) {
            in.close(null);
        }
        for (NetworkMidiOutput out : outputs) {
            out.close(null);
        }
    }

    /** Moves the channel's open inputs to its base port as the settings now give it. */
    static synchronized void moveInputs(int ch) {
        if (instance != null) {
            for (NetworkMidiInput in : instance.inputs) {
                if (in.channel == ch) {
                    in.move();
                }
            }
        }
    }

    static synchronized void closeAll() {
        if (instance != null) {
            instance.exit();
        }
    }
}
