/* Stand-in for humatic's nmj library (no registry serves it): one UDP datagram is one MIDI message. */
package de.humatic.nmj;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.Arrays;

public class NetworkMidiInput implements Runnable {

    private final NetworkMidiSystem system;
    private final int channel;
    private final NetworkMidiListener listener;
    private final DatagramSocket socket;
    private final Thread thread;

    NetworkMidiInput(NetworkMidiSystem system, int channel, NetworkMidiListener listener) throws IOException {
        this.system = system;
        this.channel = channel;
        this.listener = listener;
        socket = new DatagramSocket(NMJConfig.getBasePort(channel));
        thread = new Thread(this, "nmj input " + channel);
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void run() {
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

    /** Returns once the receiving thread has left the socket, so that the port is free again. */
    public void close(NetworkMidiListener listener) {
        socket.close();
        try {
            thread.join(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        system.inputs.remove(this);
    }
}
