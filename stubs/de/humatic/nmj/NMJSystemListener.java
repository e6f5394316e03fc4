/* Stand-in for humatic's nmj library (no registry serves it): written from launchButtons' calls. */
package de.humatic.nmj;

public interface NMJSystemListener {
    void systemChanged(int channel, int command, int value);

    void systemError(int channel, int code, String text);
}
