/*
 * Checks each MirrorActivity mode on a 2x2 four-colour bitmap set as CropActivity.croppedImage.
 * Each mode reflects one half onto the other. Left copies the left column rightwards, right copies
 * the right column leftwards, top copies the top row down and bottom copies the bottom row up. The
 * last mode applied is the one that next shares and download saves.
 */
package com.lanvaria.plus.youcam.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MirrorActivityTest {

    @Test
    public void eachModeReflectsItsHalfAndNextSharesTheResult() {
        // Top left red, top right blue, bottom left green, bottom right yellow.
        CropActivity.croppedImage = Bitmap.createBitmap(new int[]{Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW}, 2, 2, Bitmap.Config.ARGB_8888);
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class).setup().get();
        int[][] expected = {
                {Color.RED, Color.RED, Color.GREEN, Color.GREEN},
                {Color.BLUE, Color.BLUE, Color.YELLOW, Color.YELLOW},
                {Color.RED, Color.BLUE, Color.RED, Color.BLUE},
                {Color.GREEN, Color.YELLOW, Color.GREEN, Color.YELLOW}};
        int[] modes = {R.id.mode_left, R.id.mode_right, R.id.mode_top, R.id.mode_bottom};
        for (int i = 0; i < modes.length; i++) {
            mirror.findViewById(modes[i]).performClick();
            int[] pixels = new int[4];
            // With stride 2, pixel (x,y) lands at index y*2+x. Left mode therefore reads
            // RED,RED,GREEN,GREEN.
            mirror.mirrored.getPixels(pixels, 0, 2, 0, 0, 2, 2);
            assertArrayEquals(expected[i], pixels);
        }

        mirror.findViewById(R.id.next_bt).performClick();
        assertEquals("mirror", shadowOf(mirror).getNextStartedActivity().getStringExtra("last"));
        // Bottom was the last mode clicked, so the shared bitmap's top-left pixel is the copied
        // bottom-left GREEN.
        assertEquals(Color.GREEN, MirrorActivity.mirrorfinalbitmap.getPixel(0, 0));
        mirror.findViewById(R.id.dwnld).performClick();
        assertTrue(TestSupport.myWork().list()[0].endsWith(".jpeg"));
    }
}
