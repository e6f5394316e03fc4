/*
 * A shared harness for the Robolectric app tests. Before each test it binds a loopback UDP peer,
 * starts launchButtons and waits until its sender has an output. After each test it destroys the
 * activity if it is still alive and closes the peer. Helpers drive the app by dispatching touches
 * and read pad colours from ColorDrawable backgrounds. They also exchange raw bytes with the app
 * through the peer, waiting by idling the main looper.
 */
package de.daltetec.launchbuttonsF;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts launchButtons as the launcher does, with a UDP peer on channel 2's ports (5008 in, 5009 out). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    ActivityController<launchButtons> controller;
    launchButtons app;
    DatagramSocket peer;

    @Before
    public void startApp() throws Exception {
        // The peer is bound before the app starts so none of the app's first datagrams are lost.
        // The 5-second timeout makes received() fail instead of hanging.
        peer = new DatagramSocket(5009, InetAddress.getLoopbackAddress());
        peer.setSoTimeout(5000);
        start();
    }

    void start() throws Exception {
        controller = Robolectric.buildActivity(launchButtons.class).setup();
        app = controller.get();
        // Messages handed to SenderB while midiOut is null are dropped, so no test may send before
        // an output is set.
        waitFor(() -> app.sBB.midiOut != null);
    }

    @After
    public void stopApp() {
        // Skips the teardown for tests that already destroyed the activity themselves.
        if (!app.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        peer.close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, running pending main-looper tasks
        // each time so work posted to the UI thread gets done. The final assert fails the test if
        // the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Picks audio in the first-run window and waits until the sounds are loaded. */
    Dialog startAudio() throws Exception {
        // Gives any data source an empty media info so the shadow MediaPlayer has info for
        // whatever sound the app sets.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        touch(app.fAudio);
        // Taken right after the touch as the latest dialog, while it is still showing.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return progress;
    }

    static void touch(View v) {
        // Down then up at (0,0), dispatched straight to the view, so the view gets both events
        // whatever covers it on screen.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    static int colour(View v) {
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    View tagged(int tag) {
        return app.findViewById(R.id.rel).findViewWithTag(tag);
    }

    /** The next message that reaches the peer, as hex bytes. */
    String received() throws Exception {
        return received(peer);
    }

    static String received(DatagramSocket socket) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[64], 64);
        socket.receive(p);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.getLength(); i++) {
            // Example: the bytes 0x90, 0x53, 0x7F become 90 53 7F. Negative bytes still print as
            // two hex digits.
            sb.append(String.format(i == 0 ? "%02X" : " %02X", p.getData()[i]));
        }
        return sb.toString();
    }

    /** Sends bytes from the peer to the app's input on channel 2, and lets the app handle them. */
    void send(int... bytes) throws Exception {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Values above 127, such as 0x90, narrow to negative bytes but keep their bit pattern.
            data[i] = (byte) bytes[i];
        }
        TextView log = app.findViewById(R.id.TextView01);
        // Clearing the log first makes the wait below end only once the app has logged this
        // message, not an earlier one.
        log.setText("");
        peer.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), 5008));
        waitFor(() -> log.length() > 0);
    }
}
