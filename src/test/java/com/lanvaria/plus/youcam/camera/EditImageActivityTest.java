/*
 * Drives EditImageActivity on a 100 by 100 cropped photo. Adding text opens a font dialog whose
 * pick puts a sticker on the photo; a category tap opens a sticker dialog filled from the server
 * or, offline, from the stored list; save and next write a JPEG and hand on a capture of
 * mRrootLayout. Each test builds a fresh screen after TestSupport.api().
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanvaria.plus.youcam.camera.Helper.StickerImageView;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.PublicMethod;
import com.lanvaria.plus.youcam.camera.Utils.StickerDialouge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditImageActivityTest {
    private EditImageActivity editor;
    private ViewGroup photo;

    @Before
    public void setUp() throws Exception {
        TestSupport.api();
        CropActivity.croppedImage = TestSupport.photo(100, 100);
        editor = Robolectric.buildActivity(EditImageActivity.class).setup().get();
        photo = editor.findViewById(R.id.mRrootLayout);
    }

    /**
     * Reads the grid from whichever dialog was shown last, so it must be called again after a new
     * dialog opens.
     */
    private RecyclerView dialogGrid() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.grid_dialouge);
    }

    /**
     * A sticker counts as shown once the layout has a second child, a StickerImageView whose child
     * 1 is an ImageView holding a bitmap.
     */
    private boolean stickerShown() {
        if (photo.getChildCount() < 2) {
            return false;
        }
        ImageView image = (ImageView) ((StickerImageView) photo.getChildAt(1)).getChildAt(1);
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap() != null;
    }

    @Test
    public void typedWordsInAChosenFontLandOnThePhotoAndSaveWritesAJpeg() throws Exception {
        ((EditText) editor.findViewById(R.id.edit_text)).setText("Hello");
        editor.findViewById(R.id.add_text).performClick();
        assertEquals("text", EditImageActivity.clickitem);
        // The font dialog has one row per entry in PublicMethod.ttfstring, so three.
        assertEquals(PublicMethod.ttfstring.length, dialogGrid().getAdapter().getItemCount());
        TestSupport.tapRow(dialogGrid(), 1);
        // Row 1 picks fonts/DejaVuSerif.ttf, kept in the static edittextttf.
        assertEquals(PublicMethod.ttfstring[1], StickerDialouge.edittextttf);
        // Picking a font closes the dialog before the text sticker appears.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.idleUntil(this::stickerShown);

        editor.findViewById(R.id.dwnld).performClick();
        assertTrue(TestSupport.myWork().list()[0].endsWith(".jpeg"));
        editor.findViewById(R.id.next_bt).performClick();
        // Next starts the following screen with extra last set to edit, and the width check ties
        // editfinalbitmap to mRrootLayout.
        assertEquals("edit", shadowOf(editor).getNextStartedActivity().getStringExtra("last"));
        assertEquals(photo.getWidth(), EditImageActivity.editfinalbitmap.getWidth());
    }

    @Test
    public void categoryTapListsItsStickersFromTheServerAndAPickedOneLands() throws Exception {
        TestSupport.tapRow(editor.findViewById(R.id.recycler_view), 1);
        // Tapping category row 1 sets clickitem to sticker, which opens the sticker dialog.
        assertEquals("sticker", EditImageActivity.clickitem);
        TestSupport.idleUntil(() -> dialogGrid().getAdapter() != null);
        // The server answer lists one sticker, and the raw list is kept under STICKERLIST.
        assertEquals(1, dialogGrid().getAdapter().getItemCount());
        assertTrue(AppPref.getString(AppPref.STICKERLIST).contains("PhotoLab/2/cloud.png"));

        TestSupport.tapRow(dialogGrid(), 0);
        // The picked sticker is kept as a string ending in the name from that list.
        assertTrue(StickerDialouge.choosestickerBitmap.endsWith("PhotoLab/2/cloud.png"));
        TestSupport.idleUntil(this::stickerShown);

        // Besides TestSupport.offline(), the mobile network on the editor's own
        // ConnectivityManager is set to null so a network check there finds none; the grid must
        // still list the one stored sticker.
        TestSupport.offline();
        shadowOf((ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        TestSupport.tapRow(editor.findViewById(R.id.recycler_view), 1);
        assertEquals(1, dialogGrid().getAdapter().getItemCount());
    }
}
