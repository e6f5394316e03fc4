/*
 * Checks single rules of launchButtons directly on the started app. These cover the eightoeight
 * colours and drum-rack mapping and ccrow's off colour. They also cover lightshow touch notes,
 * per-button transport toggles, play's pad-to-sound mapping and what a too-short message from the
 * peer does.
 */
package de.daltetec.launchbuttonsF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;

/** The rules that the jobs rest on, through the started app. */
public class RulesTest extends AppTest {

    int lit(int note, int velocity, int x, int y) {
        // The looper is idled before the background is read so that any colour change posted to
        // the main thread has been applied.
        app.eightoeight(note, velocity);
        shadowOf(Looper.getMainLooper()).idle();
        return colour(app.but[x][y]);
    }

    @Test
    public void eightoeightColours() {
        // Velocities 9 and 13 give the same colour, so both ranges map to 0xFF751000.
        assertEquals("rest 8..11", 0xFF751000, lit(1, 9, 1, 0));
        assertEquals("rest 12..15", 0xFF751000, lit(1, 13, 1, 0));
        // Velocity 124 acts like 124 - 64 = 60. Two different pads are used so each check starts
        // from an unlit pad.
        assertEquals("over 64 less 64", lit(2, 60, 2, 0), lit(3, 124, 3, 0));
    }

    @Test
    public void eightoeightMapsDrumRackNotesInLightshow() throws Exception {
        send(0xB0, 0, 0x32);
        // In this layout, notes 36, 99 and 107 land on pads (0,7), (7,0) and (8,7).
        assertEquals(0xFF751000, lit(36, 9, 0, 7));
        assertEquals(0xFF751000, lit(99, 9, 7, 0));
        assertEquals(0xFF751000, lit(107, 9, 8, 7));
    }

    @Test
    public void ccrowWithoutRedOrGreenIsTheOffColour() {
        app.ccrow(111, 4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xff202020, colour(app.but[9][7]));
    }

    @Test
    public void lightshowTouchSendsDrumRackNotes() throws Exception {
        send(0xB0, 0, 0x02);
        // In lightshow, pad (7,7) sends 0x47 = 71 and pad (8,3) sends 0x67 = 103.
        touch(app.but[7][7]);
        assertEquals("90 47 7F", received());
        assertEquals("90 47 00", received());
        touch(app.but[8][3]);
        assertEquals("90 67 7F", received());
        assertEquals("90 67 00", received());
    }

    @Test
    public void transportTogglesAreKeptPerButton() throws Exception {
        // Interleaving two buttons shows that each keeps its own state: each first touch sends 7F
        // and each second touch sends 00.
        touch(tagged(302));
        touch(tagged(303));
        touch(tagged(302));
        touch(tagged(303));
        assertEquals("B4 5F 7F", received());
        assertEquals("B4 60 7F", received());
        assertEquals("B4 5F 00", received());
        assertEquals("B4 60 00", received());
    }

    @Test
    public void playMapsPadsToSoundNumbers() throws Exception {
        startAudio();
        ShadowSoundPool pool = shadowOf(launchButtons.soundPool);
        app.play(109);
        assertTrue("109 plays 209", pool.wasResourcePlayed(R.raw.e2));
        app.play(131);
        assertTrue("131 plays 31", pool.wasResourcePlayed(R.raw.lm1));
        // Clearing the record first makes the last check see only what play(-1) played.
        pool.clearPlayed();
        app.play(-1);
        assertFalse(pool.wasResourcePlayed(R.raw.w1));
    }

    @Test
    public void shortMessageFromPeerIsOnlyLogged() throws Exception {
        int before = colour(app.but[5][0]);
        // A two-byte note message is logged but changes no pad colour.
        send(0x90, 5);
        assertEquals(before, colour(app.but[5][0]));
        assertTrue(((TextView) app.findViewById(R.id.TextView01)).getText().toString().startsWith("MIDI received:"));
    }
}
