/*
 * Tests three helpers on a bare Activity with native graphics: RecyclerListener reporting the
 * tapped row's position, the flip and delete buttons of StickerImageView, and
 * PublicMethod.loadBitmapFromView drawing a view into a bitmap of its laid-out size.
 */
package com.lanvaria.plus.youcam.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.lanvaria.plus.youcam.camera.Adapter.StickerAdapter;
import com.lanvaria.plus.youcam.camera.Helper.RecyclerListener;
import com.lanvaria.plus.youcam.camera.Helper.StickerImageView;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelperTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void tapOnARowReportsThatRowsPosition() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        Bitmap icon = TestSupport.photo(8, 8);
        // Three identical icons give three rows; only their positions matter.
        list.setAdapter(new StickerAdapter(activity, Arrays.asList(icon, icon, icon)));
        // A one-element array lets the lambda record the position, since a lambda cannot assign a
        // local variable.
        final int[] tapped = {-1};
        list.addOnItemTouchListener(new RecyclerListener(activity, (view, position) -> tapped[0] = position));
        TestSupport.tapRow(list, 2);
        assertEquals(2, tapped[0]);
    }

    @Test
    public void stickerFlipMirrorsItsImageAndDeleteRemovesIt() {
        FrameLayout photo = new FrameLayout(activity);
        StickerImageView sticker = new StickerImageView(activity);
        sticker.setImageBitmap(TestSupport.photo(8, 8));
        photo.addView(sticker);
        sticker.iv_flip.performClick();
        // Flip sets the image's scaleX to -1 and a second flip sets it back to 1, so it toggles
        // instead of always mirroring.
        assertEquals(-1f, sticker.getChildAt(1).getScaleX(), 0f);
        sticker.iv_flip.performClick();
        assertEquals(1f, sticker.getChildAt(1).getScaleX(), 0f);
        // Delete takes the sticker out of its parent, leaving the frame with no children.
        sticker.iv_delete.performClick();
        assertEquals(0, photo.getChildCount());
    }

    @Test
    public void viewCaptureHasTheViewsSizeAndPixels() {
        FrameLayout view = new FrameLayout(activity);
        view.setBackgroundColor(Color.GREEN);
        // Laid out by hand to 30 by 20 because the capture takes its size from getWidth and
        // getHeight, which are 0 before layout and would make createBitmap throw.
        view.layout(0, 0, 30, 20);
        Bitmap capture = PublicMethod.loadBitmapFromView(view);
        assertEquals(30, capture.getWidth());
        assertEquals(20, capture.getHeight());
        // The bottom-right pixel (29, 19) shows the background was drawn over the whole bitmap.
        assertEquals(Color.GREEN, capture.getPixel(29, 19));
    }
}
