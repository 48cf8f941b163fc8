package com.lanvaria.plus.youcam.camera;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanvaria.plus.youcam.camera.Helper.StickerImageView;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MakeupActivityTest {

    @Test
    public void categoryTapLoadsItsStickersAndAPickedOneLandsOnThePhoto() throws Exception {
        TestSupport.api();
        new AppPref(RuntimeEnvironment.getApplication());
        CropActivity.croppedImage = TestSupport.photo(100, 100);
        MakeupActivity makeup = Robolectric.buildActivity(MakeupActivity.class).setup().get();
        RecyclerView categories = makeup.findViewById(R.id.recycler_view), stickers = makeup.findViewById(R.id.recycler_viewsticker);
        assertEquals(7, categories.getAdapter().getItemCount());

        TestSupport.tapRow(categories, 2);
        assertEquals(View.VISIBLE, stickers.getVisibility());
        TestSupport.idleUntil(() -> stickers.getAdapter() != null);
        assertEquals(1, stickers.getAdapter().getItemCount());
        assertTrue(AppPref.getString(AppPref.MAKEUPSTICKERLIST).contains("MackeupMaker/3/lips.png"));

        TestSupport.tapRow(stickers, 0);
        ViewGroup photo = makeup.findViewById(R.id.mRrootLayout);
        StickerImageView sticker = (StickerImageView) photo.getChildAt(1);
        TestSupport.idleUntil(() -> ((BitmapDrawable) ((ImageView) sticker.getChildAt(1)).getDrawable()) != null);

        TestSupport.myWork();
        makeup.findViewById(R.id.dwnld).performClick();
        assertEquals(View.GONE, sticker.iv_delete.getVisibility());
        assertTrue(TestSupport.myWork().list()[0].endsWith(".jpeg"));
        makeup.findViewById(R.id.next_bt).performClick();
        assertEquals("makeup", shadowOf(makeup).getNextStartedActivity().getStringExtra("last"));
        assertEquals(photo.getWidth(), MakeupActivity.makeupfinalbitmap.getWidth());
    }
}
