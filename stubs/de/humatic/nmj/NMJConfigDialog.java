/*
 * Stand-in for humatic's nmj library (no registry serves it): the network-MIDI settings screen.
 * Each channel's host and base port can be edited; they are kept when the screen is left, the
 * channel's open inputs move to the new base port, and the system listeners then hear
 * systemChanged(channel, -1, 0).
 */
package de.humatic.nmj;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class NMJConfigDialog extends Activity {

    private EditText[] hosts;
    private EditText[] ports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NMJConfig.edit(this, true);
        int num = NMJConfig.getNumChannels();
        hosts = new EditText[num];
        ports = new EditText[num];
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int ch = 0; ch < num; ch++) {
            TextView title = new TextView(this);
            title.setText("Channel " + ch + " (host, base port)");
            hosts[ch] = new EditText(this);
            hosts[ch].setText(NMJConfig.getHost(ch));
            ports[ch] = new EditText(this);
            ports[ch].setInputType(InputType.TYPE_CLASS_NUMBER);
            ports[ch].setText(String.valueOf(NMJConfig.getBasePort(ch)));
            list.addView(title);
            list.addView(hosts[ch]);
            list.addView(ports[ch]);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (int ch = 0; ch < hosts.length; ch++) {
            String host = hosts[ch].getText().toString().trim();
            int port;
            try {
                port = Integer.parseInt(ports[ch].getText().toString().trim());
            } catch (NumberFormatException e) {
                port = NMJConfig.getBasePort(ch);
            }
            if (!host.equals(NMJConfig.getHost(ch)) || port != NMJConfig.getBasePort(ch)) {
                NMJConfig.setHost(ch, host);
                NMJConfig.setBasePort(ch, port);
                NetworkMidiSystem.moveInputs(ch);
                NMJConfig.changed(ch);
            }
        }
    }
}
