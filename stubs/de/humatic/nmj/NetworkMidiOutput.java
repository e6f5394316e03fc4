/* Stand-in for humatic's nmj library (no registry serves it): one UDP datagram is one MIDI message. */
package de.humatic.nmj;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkMidiOutput {

    private final NetworkMidiSystem system;
    private final int channel;
    private final DatagramSocket socket;
    private final ExecutorService thread = Executors.newSingleThreadExecutor();

    NetworkMidiOutput(NetworkMidiSystem system, int channel) throws IOException {
        this.system = system;
        this.channel = channel;
        destination();
        socket = new DatagramSocket();
    }

    /** Read at every send, so that a host or port changed in NMJConfigDialog is used from then on. */
    private InetSocketAddress destination() throws UnknownHostException {
        InetSocketAddress address = new InetSocketAddress(NMJConfig.getHost(channel), NMJConfig.getBasePort(channel) + 1);
        if (address.isUnresolved()) {
            throw new UnknownHostException(NMJConfig.getHost(channel));
        }
        return address;
    }

    public void sendMidi(byte[] data) throws IOException {
        if (data.length == 0) {
            return;
        }
        try {
            socket.send(new DatagramPacket(data, data.length, destination()));
        } catch (IOException e) {
            NMJConfig.error(channel, NMJConfig.ERROR_SEND, e.toString());
            throw e;
        }
    }

    public void sendMidiOnThread(final byte[] data) {
        thread.execute(new Runnable() {
            public void run() {
                try {
                    sendMidi(data);
                } catch (IOException reported) {
                }
            }
        });
    }

    public void close(NetworkMidiListener listener) {
        thread.shutdown();
        socket.close();
        system.outputs.remove(this);
    }
}
