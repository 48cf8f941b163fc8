/*
 * Drives MakeupActivity under Robolectric with native graphics against the local API server from
 * TestSupport.api, from picking a sticker category to saving and moving on.
 * CropActivity.croppedImage is set before the activity is built, and
 * MakeupActivity.makeupfinalbitmap is read after next is tapped, so both statics carry data
 * between screens. The test taps the third category, waits for the sticker list, adds the same
 * sticker twice, saves, deletes the second sticker and saves again. After each save it checks that
 * the first sticker's handles are not painted into the newest file.
 */
package com.lanvaria.plus.youcam.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvaria.plus.youcam.camera.Helper.StickerImageView;
import com.lanvaria.plus.youcam.camera.Helper.StickerView;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeupActivityTest {

    @Test
    public void categoryTapLoadsItsStickersAndAPickedOneLandsOnThePhoto() throws Exception {
        TestSupport.api();
        // AppPref is built with the application before the activity, because the sticker list is
        // read back later through the static AppPref.getString.
        new AppPref(RuntimeEnvironment.getApplication());
        CropActivity.croppedImage = TestSupport.photo(100, 100);
        MakeupActivity makeup = Robolectric.buildActivity(MakeupActivity.class).setup().get();
        RecyclerView categories = makeup.findViewById(R.id.recycler_view), stickers = makeup.findViewById(R.id.recycler_viewsticker);
        assertEquals(7, categories.getAdapter().getItemCount());

        // Row 2 is the third category, and the sticker path checked below holds "3". The sticker
        // adapter is set asynchronously, so the test waits for it before counting.
        TestSupport.tapRow(categories, 2);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        TestSupport.idleUntil(() -> stickers.getAdapter() != null);
        assertEquals(1, stickers.getAdapter().getItemCount());
        assertTrue(AppPref.getString(AppPref.MAKEUPSTICKERLIST).contains("MackeupMaker/3/lips.png"));

        TestSupport.tapRow(stickers, 0);
        ViewGroup photo = makeup.findViewById(R.id.mRrootLayout);
        // Each picked sticker is appended after the layout's existing children, so the first lands
        // at index 1 and the second at index 2.
        StickerImageView sticker = (StickerImageView) photo.getChildAt(1);
        // The sticker's picture arrives asynchronously into its child 1, so the second tap waits
        // until that drawable exists.
        TestSupport.idleUntil(() -> ((BitmapDrawable) ((ImageView) sticker.getChildAt(1)).getDrawable()) != null);
        SystemClock.sleep(400); // past the double-tap time, so the next tap is a tap of its own
        TestSupport.tapRow(stickers, 0);
        StickerImageView second = (StickerImageView) photo.getChildAt(2);
        TestSupport.idleUntil(() -> ((BitmapDrawable) ((ImageView) second.getChildAt(1)).getDrawable()) != null);

        // Saved with two stickers, and again once the second is deleted: no handle of the first in the picture.
        TestSupport.myWork();
        makeup.findViewById(R.id.dwnld).performClick();
        // Saving hides the delete handle, and the saved file must show none of the handles either.
        assertEquals(View.GONE, sticker.iv_delete.getVisibility());
        assertNoHandles(sticker);
        // Deleting the second sticker and saving again checks that the first sticker's handles
        // stay hidden in the second file.
        second.iv_delete.performClick();
        makeup.findViewById(R.id.dwnld).performClick();
        assertNoHandles(sticker);
        assertTrue(TestSupport.myWork().list()[0].endsWith(".jpeg"));
        makeup.findViewById(R.id.next_bt).performClick();
        // Next passes "last"="makeup" so that ShareActivity knows which static bitmap to show, and
        // the composite has the photo layout's width.
        assertEquals("makeup", shadowOf(makeup).getNextStartedActivity().getStringExtra("last"));
        assertEquals(photo.getWidth(), MakeupActivity.makeupfinalbitmap.getWidth());
    }

    /** In the newest saved picture, no pixel inside a handle's place has that handle's colour. */
    private static void assertNoHandles(StickerView sticker) {
        // Arrays.sort orders by pathname, and the last file in that order is taken as the newest
        // save.
        File[] saved = TestSupport.myWork().listFiles();
        Arrays.sort(saved);
        Bitmap picture = BitmapFactory.decodeFile(saved[saved.length - 1].getPath());
        for (ImageView handle : new ImageView[]{sticker.iv_delete, sticker.iv_flip, sticker.iv_scale}) {
            Bitmap art = ((BitmapDrawable) handle.getDrawable()).getBitmap();
            // The handle's colour is sampled at the centre column, one eighth of the way down its
            // art.
            int colour = art.getPixel(art.getWidth() / 2, art.getHeight() / 8);
            for (int x = handle.getLeft(); x < handle.getRight(); x++) {
                for (int y = handle.getTop(); y < handle.getBottom(); y++) {
                    // Handle bounds are relative to the sticker, so the sticker's X and Y shift
                    // them into picture coordinates; this assumes the picture matches the layout's
                    // scale.
                    int pixel = picture.getPixel((int) sticker.getX() + x, (int) sticker.getY() + y);
                    // A pixel passes only if its red, green and blue differences sum to more than
                    // 60. For example, a handle colour of 255,0,0 against a pixel of 230,20,10
                    // gives 25+20+10=55, which fails.
                    assertTrue(Math.abs(Color.red(pixel) - Color.red(colour)) + Math.abs(Color.green(pixel) - Color.green(colour))
                            + Math.abs(Color.blue(pixel) - Color.blue(colour)) > 60);
                }
            }
        }
    }
}
