/*
 * Checks that BlenderActivity lists two backgrounds from the server, blends the cropped photo onto
 * the chosen one, blends again when the seek bar moves, saves a JPEG to My Work and hands its
 * final bitmap on. A screen built again offline must still blend from the stored list. Native
 * graphics mode makes pixel reads and bitmap sizes real.
 */
package com.lanvaria.plus.youcam.camera;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlenderActivityTest {

    /**
     * Returns the bitmap an ImageView shows, or null while it has no drawable.
     */
    private static Bitmap shown(BlenderActivity blender, int id) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) blender.findViewById(id)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Builds the screen and waits until the list, the chosen background and both previews are
     * ready; gpuimage must show something other than the original crop, which shows the blend has
     * run.
     */
    private static BlenderActivity blendedOnFirstBackground() throws Exception {
        BlenderActivity blender = Robolectric.buildActivity(BlenderActivity.class).setup().get();
        RecyclerView row = blender.findViewById(R.id.recycler_view);
        TestSupport.idleUntil(() -> row.getAdapter() != null && blender.onclickbitmap != null && shown(blender, R.id.temp) == blender.onclickbitmap
                && shown(blender, R.id.gpuimage) != CropActivity.croppedImage);
        assertEquals(2, row.getAdapter().getItemCount());
        // The expected pixel at (150, 150) identifies the first background.
        assertEquals(0xFF1E88E5, blender.onclickbitmap.getPixel(150, 150));
        // The blend is 200 pixels wider than the crop: a 100-wide crop gives 300.
        assertEquals(CropActivity.croppedImage.getWidth() + 200, shown(blender, R.id.gpuimage).getWidth());
        return blender;
    }

    @Test
    public void blendsThePhotoOverBackgroundsFromTheServerAndOfflineFromTheStoredList() throws Exception {
        TestSupport.api();
        new AppPref(RuntimeEnvironment.getApplication());
        CropActivity.croppedImage = TestSupport.photo(100, 100);
        BlenderActivity blender = blendedOnFirstBackground();

        TestSupport.tapRow(blender.findViewById(R.id.recycler_view), 1);
        // Advances the main looper clock by 600 ms before polling for the second background's
        // pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.idleUntil(() -> blender.onclickbitmap.getPixel(150, 150) == 0xFF43A047 && shown(blender, R.id.temp) == blender.onclickbitmap);
        Bitmap before = shown(blender, R.id.gpuimage);
        ((SeekBar) blender.findViewById(R.id.seekBar)).setProgress(40);
        // Moving the seek bar must both store its value in seekvalue and put a new bitmap into
        // gpuimage.
        assertEquals(40, blender.seekvalue);
        assertNotSame(before, shown(blender, R.id.gpuimage));

        // TestSupport.myWork() is called once before the save; after it, the first name listed
        // must end in .jpeg.
        TestSupport.myWork();
        blender.findViewById(R.id.dwnld).performClick();
        assertTrue(TestSupport.myWork().list()[0].endsWith(".jpeg"));
        blender.findViewById(R.id.next_bt).performClick();
        assertEquals("blender", shadowOf(blender).getNextStartedActivity().getStringExtra("last"));
        // The bitmap handed on matches the width of mRrootLayout, the layout that holds the blend.
        assertEquals(blender.findViewById(R.id.mRrootLayout).getWidth(), BlenderActivity.bgfinalbitmap.getWidth());

        // Run again on a new screen with no network, so both backgrounds and the blend must come
        // from what the first run stored.
        TestSupport.offline();
        blendedOnFirstBackground();
    }
}
