/*
 * Runs the app's user-facing jobs end to end in a landscape 640x360 dp configuration, on top of
 * AppTest's started activity and UDP peer. Each test drives the app by touches, menu clicks,
 * spinner choices or MIDI bytes from a peer. It then checks tags, colours, visibility, started
 * pages or activities, played sounds and the exact bytes that reach a peer. Some tests restart or
 * destroy the activity or open NMJConfigDialog. These rely on nmj settings persisting in
 * preferences between the steps.
 */
package de.daltetec.launchbuttonsF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.util.DataSource;

import de.humatic.nmj.NMJConfig;
import de.humatic.nmj.NMJConfigDialog;

/** One test a job of shared/JOBS.md, through launchButtons as the launcher starts it on a 16:9 screen. */
@Config(qualifiers = "w640dp-h360dp-land")
public class JobsTest extends AppTest {

    String nextPage() {
        // Consumes the next activity the app started and returns its data URI. It throws if none
        // was started or the intent has no data.
        return shadowOf(app).getNextStartedActivity().getData().toString();
    }

    /** A touch dispatched to the activity's window at the view's centre, reaching whatever lies there. */
    void touchOnScreen(View v) {
        // Unlike touch, this goes through the window's hit testing, so it also proves the view is
        // reachable at its on-screen position and not covered.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's centre: for example, a 60x45 view at (0, 90) is touched
        // at (30, 112.5).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        app.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        app.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void j1_startShowsGridSpinnerAndFirstRunWindow() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.getRequestedOrientation());
        // Pad tags are row * 16 + column with the column as the first index, so but[8][7] is 7 *
        // 16 + 8 = 120.
        assertEquals(7 * 16 + 8, app.but[8][7].getTag());
        // but[11][0] carries the fixed tag 555 instead of a grid tag, and the loop below treats it
        // as one of the side buttons.
        assertEquals(555, app.but[11][0].getTag());
        assertEquals(R.drawable.info, shadowOf(((ImageButton) tagged(308)).getDrawable()).getCreatedFromResId());
        // Each side button, including the tag-308 info button, must be shown at its full width
        // and, allowing 2 px, its full height.
        for (int tag : new int[] {300, 301, 302, 303, 304, 305, 306, 307, 555, 308}) {
            View v = tagged(tag);
            Rect shown = new Rect();
            assertTrue(v.getGlobalVisibleRect(shown));
            assertEquals("tag " + tag, v.getWidth(), shown.width());
            // eight rows of height / 8 fill the screen; the table's 1-px frame (createButtons) takes row 7's last 2 px
            assertTrue("tag " + tag, shown.height() >= v.getHeight() - 2);
        }
        Rect mode = new Rect();
        tagged(555).getGlobalVisibleRect(mode);
        // The tag-555 button must lie wholly left of the grid.
        assertTrue(mode.right <= app.findViewById(R.id.grid).getLeft());
        Spinner spinner = app.findViewById(R.id.Spinner01);
        // Three channels are offered, and index 2 is selected at start, the channel whose ports
        // the peer uses.
        assertEquals(3, spinner.getCount());
        assertEquals(2, spinner.getSelectedItemPosition());
        assertTrue(app.fwindo.isShowing());
    }

    @Test
    public void j2_firstRunMidiOpensConnectPageAndNeverShowsAgain() throws Exception {
        // Choosing MIDI in the first-run window closes it and opens a connect page.
        touch(app.fQuit1);
        assertFalse(app.fwindo.isShowing());
        assertEquals("http://appmaker.example/connect.php", nextPage());
        // After a full restart, the first-run window is not created at all, so fwindo stays null.
        controller.pause().stop().destroy();
        start();
        assertNull(app.fwindo);
    }

    @Test
    public void j3_audioLoadsSoundsLoopsBeatAndPadsPlay() throws Exception {
        // startAudio returns only once the progress dialog has closed, so the sounds are loaded
        // before these checks.
        Dialog progress = startAudio();
        assertFalse(app.fwindo.isShowing());
        assertTrue(progress instanceof ProgressDialog);
        // The looping player's source is the hardu raw resource, addressed by package and resource
        // id.
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://de.daltetec.launchbuttonsF/" + R.raw.hardu)),
                shadowOf(app.mediaPlayer).getDataSource());
        assertTrue(app.mediaPlayer.isLooping());

        // Touching pad (5,0) plays the w6 sample and lights the pad with palette entry 5 at once.
        touch(app.but[5][0]);
        assertTrue(shadowOf(launchButtons.soundPool).wasResourcePlayed(R.raw.w6));
        assertEquals(Colors.col(5), colour(app.but[5][0]));
        // After one second of looper time the pad falls back to 0xff333333, so the light is
        // cleared by a delayed task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0xff333333, colour(app.but[5][0]));

        // Pad (8,1) switches the looping player to the hhh1 sound.
        touch(app.but[8][1]);
        assertEquals(DataSource.toDataSource(app, Uri.parse("android.resource://de.daltetec.launchbuttonsF/" + R.raw.hhh1)),
                shadowOf(app.mediaPlayer).getDataSource());
    }

    @Test
    public void j4_padsSendNotesAndDrumRackNotesInLightshow() throws Exception {
        // Pad (3,5) has tag 5 * 16 + 3 = 83 = 0x53. It sends that note at 0x7F on touch and at 0
        // on release.
        touch(app.but[3][5]);
        assertEquals("90 53 7F", received());
        assertEquals("90 53 00", received());
        // CC 0 with value 0x32 switches the layout. The same pad then sends note 0x2F = 47
        // instead.
        send(0xB0, 0, 0x32);
        touch(app.but[3][5]);
        assertEquals("90 2F 7F", received());
        assertEquals("90 2F 00", received());
    }

    @Test
    public void j5_transportPlaySendsBothAndOthersToggle() throws Exception {
        // Play, tag 301, sends both on and off for CC 0x5E on a single touch, with status 0xB4.
        touch(tagged(301));
        assertEquals("B4 5E 7F", received());
        assertEquals("B4 5E 00", received());
        for (int tag = 302; tag <= 307; tag++) {
            // CC numbers for tags 302..307 are tag - 207: for example, 302 gives 95 = 0x5F. These
            // buttons toggle, so the first touch sends 7F and the second 00.
            String cc = String.format("%02X", tag - 207);
            touch(tagged(tag));
            assertEquals("B4 " + cc + " 7F", received());
            touch(tagged(tag));
            assertEquals("B4 " + cc + " 00", received());
        }
    }

    @Test
    public void j6_midiInLightsPadsColumnAndLightshow() throws Exception {
        // Note-on 5 with velocity 60 lights pad (5,0) in 0xFF30DF00.
        send(0x90, 5, 60);
        assertEquals(0xFF30DF00, colour(app.but[5][0]));
        // A note-off returns the pad to the off colour 0xff202020.
        send(0x80, 5, 0);
        assertEquals(0xff202020, colour(app.but[5][0]));
        // CC 105 with value 0x33 lights but[9][1].
        send(0xB0, 105, 0x33);
        assertEquals(0xFFFFDF00, colour(app.but[9][1]));
        // CC 0 values 0x02 and then 0x40 recolour but[11][0] white and then magenta.
        send(0xB0, 0, 0x02);
        assertEquals(0xffffffff, colour(app.but[11][0]));
        send(0xB0, 0, 0x40);
        assertEquals(0xffff00ff, colour(app.but[11][0]));
        assertTrue(((TextView) app.findViewById(R.id.TextView01)).getText().toString().startsWith("MIDI received:"));
    }

    @Test
    public void j7_channelChoiceReopensPortsAndDisablesTestNoteWithoutOutput() throws Exception {
        Spinner spinner = app.findViewById(R.id.Spinner01);
        Button testNote = app.findViewById(R.id.Button01);
        // Kept so the wait below can tell that the output was reopened as a different object.
        Object old = app.sBB.midiOut;
        // Channel 0's default base port is 5004, so it sends to 5005, where this peer listens.
        try (DatagramSocket peer0 = new DatagramSocket(5005, InetAddress.getLoopbackAddress())) {
            peer0.setSoTimeout(5000);
            spinner.setSelection(0);
            waitFor(() -> app.sBB.midiOut != old);
            // Binding 5008 succeeds only if the app released channel 2's input port when it
            // switched away; otherwise it throws and the test fails.
            new DatagramSocket(5008).close();
            touch(app.but[1][0]);
            assertEquals("90 01 7F", received(peer0));
            assertEquals("90 01 00", received(peer0));
            // the test's own note bytes in place of the blank ones: the test note goes out on the chosen channel
            Field note = launchButtons.class.getDeclaredField("myNote");
            note.setAccessible(true);
            note.set(app, new byte[] {(byte) 0x90, 0x3C, 0});
            // The app supplies the third byte itself, 0x64 on press and 0 on release, as the
            // asserts show.
            testNote.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            assertEquals("90 3C 64", received(peer0));
            testNote.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals("90 3C 00", received(peer0));
        }
        assertTrue(testNote.isEnabled());
        // A base port of 65535 gives an output port of 65536, which is outside the valid range, so
        // channel 1 gets no output. The wait below then expects the test note button to be
        // disabled.
        NMJConfig.setBasePort(1, 65535);
        spinner.setSelection(1);
        waitFor(() -> !testNote.isEnabled());
    }

    @Test
    public void j8_infoWindowPagesCloseQuitAndUsb() throws Exception {
        // Touched through the window, so the test also proves the info button is not hidden behind
        // other views.
        touchOnScreen(tagged(308));
        assertTrue(app.pwindo.isShowing());
        // Each link button starts a page and leaves the window open, and nextPage consumes each
        // started intent in turn.
        touch(app.Geoteach);
        assertEquals("http://www.appmaker.example/connect.html", nextPage());
        touch(app.Facebook);
        assertEquals("https://www.facebook.com/AppMakerPage", nextPage());
        touch(app.Youtube);
        assertEquals("https://www.youtube.com/c/AppMakerChannel", nextPage());
        touch(app.Close);
        assertFalse(app.pwindo.isShowing());
        received(); // Close's release sends B0 F4 00, as given
        touchOnScreen(tagged(308));
        touch(app.Quit);
        // Quit moves the task to the back instead of finishing the activity.
        assertTrue(shadowOf(app).isTaskMovedToBack());
        // Five seconds of looper time let the delayed task run that sends 06 06 06 to the peer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("06 06 06", received());
        touch(app.Usb);
        // Usb relabels itself, leaves four nmj channels configured and moves the spinner to index
        // 1.
        assertEquals("USB set up ... hit Android symbol in MIDIHub!", app.Usb.getText().toString());
        assertEquals(4, NMJConfig.getNumChannels());
        Spinner spinner = app.findViewById(R.id.Spinner01);
        waitFor(() -> spinner.getSelectedItemPosition() == 1);
    }

    @Test
    public void j9_knobButtonOpensFullVersionWindow() {
        // but[10][0] opens the full-version window instead of a knob window, so kwindo is never
        // created.
        touch(app.but[10][0]);
        assertTrue(app.paidwindo.isShowing());
        touch(app.Paid);
        // Paid opens the store page of the paid edition.
        assertEquals("https://play.google.com/store/apps/details?id=de.daltetec.launchbuttonsP", nextPage());
        touch(app.ClosePaid);
        assertFalse(app.paidwindo.isShowing());
        assertNull(app.kwindo);
    }

    @Test
    public void j10_menuOpensSettingsAndExits() {
        // item01 starts the nmj settings screen as a separate activity, and item02 finishes the
        // app.
        shadowOf(app).clickMenuItem(R.id.item01);
        assertEquals(NMJConfigDialog.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        shadowOf(app).clickMenuItem(R.id.item02);
        assertTrue(app.isFinishing());
    }

    @Test
    public void j11_settingsChangeHostAndPortAndRefreshChannels() throws Exception {
        shadowOf(app).clickMenuItem(R.id.item01);
        Intent settings = shadowOf(app).getNextStartedActivity();
        ActivityController<NMJConfigDialog> dialog = Robolectric.buildActivity(NMJConfigDialog.class, settings).setup();
        // The content is a ScrollView holding a LinearLayout, and each channel adds a title, a
        // host and a port view, so channel 2's host is child 7 and its port is child 8.
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.get().findViewById(android.R.id.content)).getChildAt(0);
        list = (ViewGroup) list.getChildAt(0);
        ((EditText) list.getChildAt(3 * 2 + 1)).setText("localhost");
        ((EditText) list.getChildAt(3 * 2 + 2)).setText("5010");
        // Pausing the dialog saves the edits: host localhost and base port 5010 for channel 2. It
        // also moves that channel's input and notifies the listeners.
        dialog.pause().stop().destroy();
        Spinner spinner = app.findViewById(R.id.Spinner01);
        // The spinner labels are refreshed on the change notification, and the name shows out port
        // 5010 + 1 = 5011.
        waitFor(() -> spinner.getAdapter().getItem(2).toString().contains("5011"));
        assertTrue(spinner.getAdapter().getItem(2).toString().contains("localhost"));
        try (DatagramSocket peer2 = new DatagramSocket(5011, InetAddress.getLoopbackAddress())) {
            peer2.setSoTimeout(5000);
            touch(app.but[2][0]);
            assertEquals("90 02 7F", received(peer2));
        }
        // The old input port 5008 must be free now that the input has moved.
        new DatagramSocket(5008).close();
        // A note-on sent to the new input port 5010 must light pad (3,0) with the same velocity
        // colour as in j6.
        peer.send(new DatagramPacket(new byte[] {(byte) 0x90, 3, 60}, 3, InetAddress.getLoopbackAddress(), 5010));
        waitFor(() -> colour(app.but[3][0]) == 0xFF30DF00);
        dialog = Robolectric.buildActivity(NMJConfigDialog.class, settings).setup();
        list = (ViewGroup) ((ViewGroup) ((ViewGroup) dialog.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // A fresh settings screen reads the saved port back, proving that it persisted.
        assertEquals("5010", ((EditText) list.getChildAt(3 * 2 + 2)).getText().toString());
    }

    @Test
    public void j12_leavingFreesPorts() throws Exception {
        // After destroy, binding channel 2's input port succeeds only if the app closed it; a
        // leftover socket makes the bind throw.
        controller.pause().stop().destroy();
        new DatagramSocket(5008).close();
    }
}
