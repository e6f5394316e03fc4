/* Stand-in for humatic's nmj library (no registry serves it): one UDP datagram is one MIDI message. */
package de.humatic.nmj;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

public class NetworkMidiInput implements Runnable {

    private final NetworkMidiSystem system;
    final int channel;
    private final NetworkMidiListener listener;
    private DatagramSocket socket;
    private Thread thread;

    NetworkMidiInput(NetworkMidiSystem system, int channel, NetworkMidiListener listener) throws IOException {
        this.system = system;
        this.channel = channel;
        this.listener = listener;
        listen();
    }

    /** Binds the channel's base port as the settings now give it, and receives there; the listeners hear where it can't. */
    private void listen() throws IOException {
        try {
            socket = new DatagramSocket(NMJConfig.getBasePort(channel));
        } catch (IOException e) {
            NMJConfig.error(channel, NMJConfig.ERROR_PORT, e.toString());
            throw e;
        }
        thread = new Thread(this, "nmj input " + channel);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
        DatagramSocket socket = this.socket;
        byte[] buffer = new byte[1024];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException closed) {
                return;
            }
            listener.midiReceived(channel, packet.getPort(),
                    Arrays.copyOf(packet.getData(), packet.getLength()), System.currentTimeMillis());
        }
    }

    /** Moves to the channel's base port where the settings changed it, with the same listener. */
    void move() {
        if (socket.getLocalPort() == NMJConfig.getBasePort(channel)) {
            return;
        }
        leave();
        try {
            listen();
        } catch (IOException reported) {
        }
    }

    /** Returns once the receiving thread has left the socket, so that the port is free again. */
    private void leave() {
        socket.close();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void close(NetworkMidiListener listener) {
        leave();
        system.inputs.remove(this);
    }
}
