package de.daltetec.launchbuttonsF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    ActivityController<launchButtons> controller;
    launchButtons app;
    DatagramSocket peer;

    @Before
    public void start() throws Exception {
        peer = new DatagramSocket(5009, InetAddress.getLoopbackAddress());
        peer.setSoTimeout(5000);
        controller = Robolectric.buildActivity(launchButtons.class).setup();
        app = controller.get();
        waitFor(() -> app.sBB.midiOut != null);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        peer.close();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    static void touch(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    String receive() throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[64], 64);
        peer.receive(p);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < p.getLength(); i++) {
            sb.append(String.format(i == 0 ? "%02X" : " %02X", p.getData()[i]));
        }
        return sb.toString();
    }

    @Test
    public void j1_startShowsGridSpinnerAndFirstRunWindow() throws Exception {
        Spinner spinner = app.findViewById(R.id.Spinner01);
        assertEquals(3, spinner.getCount());
        assertEquals(2, spinner.getSelectedItemPosition());
        assertNotNull(app.fwindo);
        assertTrue(app.fwindo.isShowing());
        assertEquals(5 * 16 + 3, app.but[3][5].getTag());
        touch(app.but[3][5], MotionEvent.ACTION_DOWN);
        assertEquals("90 53 7F", receive());
    }
}
