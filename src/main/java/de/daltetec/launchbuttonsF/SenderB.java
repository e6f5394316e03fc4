package de.daltetec.launchbuttonsF;

import java.util.concurrent.LinkedBlockingQueue;

import de.humatic.nmj.NetworkMidiOutput;

/**
 * Sends the outgoing MIDI messages on its own thread through midiOut, in the order they came.
 * Messages that come while no output is open are dropped.
 */
public class SenderB implements Runnable {

    volatile NetworkMidiOutput midiOut;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();

    public void setData(byte[] data) {
        queue.add(data);
    }

    @Override
    public void run() {
        while (true) {
            try {
                byte[] data = queue.take();
                NetworkMidiOutput out = midiOut;
                if (out != null) {
                    out.sendMidi(data);
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
