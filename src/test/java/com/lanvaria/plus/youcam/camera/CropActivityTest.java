/*
 * Checks CropActivity on a 200 by 100 photo set in MainActivity.photoBitmap: the mirror setting
 * flips it, right and left turns swap its sides and move its pixels, and Crop opens the screen
 * named by the onclick extra and leaves its result in CropActivity.croppedImage.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    /**
     * Sets the static input, starts the screen with the given onclick extra and idles the main
     * looper so work posted during setup has run before rotatebitmap is read.
     */
    private CropActivity crop(String onclick) {
        MainActivity.photoBitmap = TestSupport.photo(200, 100);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CropActivity.class).putExtra("onclick", onclick)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return crop;
    }

    @Test
    public void mirrorSettingFlipsAndRotationsTurnTheImage() {
        new AppPref(RuntimeEnvironment.getApplication()).setString(AppPref.MIRROR_MODE_TOGGLE_ONOFF, "ON");
        CropActivity crop = crop("edit");
        // With mirror ON the top-left pixel is expected blue; with mirror OFF the other test reads
        // red at the left edge of the crop.
        assertEquals(Color.BLUE, CropActivity.rotatebitmap.getPixel(0, 0));

        crop.findViewById(R.id.right_rotate).performClick();
        // A right turn makes the 200 by 100 image 100 wide and 200 high, with blue then read at
        // (50, 0).
        assertEquals(100, CropActivity.rotatebitmap.getWidth());
        assertEquals(200, CropActivity.rotatebitmap.getHeight());
        assertEquals(Color.BLUE, CropActivity.rotatebitmap.getPixel(50, 0));
        // A left turn brings it back to 200 wide, with blue read at (0, 50).
        crop.findViewById(R.id.left_rotate).performClick();
        assertEquals(200, CropActivity.rotatebitmap.getWidth());
        assertEquals(Color.BLUE, CropActivity.rotatebitmap.getPixel(0, 50));
    }

    @Test
    public void cropOpensTheScreenThatOnclickNames() {
        new AppPref(RuntimeEnvironment.getApplication()).setString(AppPref.MIRROR_MODE_TOGGLE_ONOFF, "OFF");
        // Each pair is an onclick value and the screen Crop must start; "mirrior" as spelled and
        // an empty value both lead to MirrorActivity.
        String[][] screens = {{"edit", "EditImageActivity"}, {"blender", "BlenderActivity"},
                {"makeup", "MakeupActivity"}, {"mirrior", "MirrorActivity"}, {"", "MirrorActivity"}};
        for (String[] screen : screens) {
            CropActivity crop = crop(screen[0]);
            crop.findViewById(R.id.Button_crop).performClick();
            // The expected class name is built from this test's package, which is also the app's.
            assertEquals(getClass().getPackage().getName() + "." + screen[1], shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
            assertTrue(crop.isFinishing());
            // Mirror is OFF here, so the crop's left edge, read at half its height, is expected
            // red.
            assertEquals(Color.RED, CropActivity.croppedImage.getPixel(0, CropActivity.croppedImage.getHeight() / 2));
        }
        // Back starts MainActivity instead of a feature screen.
        CropActivity back = crop("edit");
        back.findViewById(R.id.Button_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
