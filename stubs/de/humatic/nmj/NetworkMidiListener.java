/* Stand-in for humatic's nmj library (no registry serves it): written from launchButtons' calls. */
package de.humatic.nmj;

public interface NetworkMidiListener {
    void midiReceived(int channel, int ssrc, byte[] data, long timestamp);
}
