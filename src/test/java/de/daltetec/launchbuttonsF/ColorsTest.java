/*
 * Checks Colors.col. Table entries come back opaque, indexes such as 128 and -1 give index 1's
 * colour, and dark entries are brightened with each channel clamped at 0xFF.
 */
package de.daltetec.launchbuttonsF;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorsTest {

    @Test
    public void tableEntriesPackOpaqueAndOthersFallToTheDefault() {
        assertEquals(0xFFFF0000, Colors.col(5));
        assertEquals(0xFF5A5A5A, Colors.col(1));
        assertEquals(Colors.col(1), Colors.col(128));
        assertEquals(Colors.col(1), Colors.col(-1));
    }

    @Test
    public void darkEntriesAreBrightenedAndClamped() {
        assertEquals("x6 then x3", 0xFF363636, Colors.col(0));
        assertEquals("x6 only", 0xFF960000, Colors.col(7));
        assertEquals("x3 only", 0xFF5A5A5A, Colors.col(1));
        // Red 0x59 * 3 = 267 clamps to 0xFF, while green 0x1D * 3 = 87 = 0x57.
        assertEquals("89 tripled clamps, 29 does not", 0xFFFF5700, Colors.col(10));
    }
}
