/*
 * Checks that ShareActivity shows the static composite that the "last" extra names, and that
 * sharing and going home work. The four statics get photos of widths 10, 20, 30 and 40, all 10
 * high, so each is told apart by its width. assertSame demands the same object, not a copy.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    /**
     * Builds and sets up a ShareActivity whose launch intent carries the given "last" value.
     */
    private ShareActivity share(String last) {
        return Robolectric.buildActivity(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("last", last)).setup().get();
    }

    /**
     * Returns the bitmap held by share_image, which assumes its drawable is a BitmapDrawable.
     */
    private Bitmap shown(ShareActivity share) {
        return ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_image)).getDrawable()).getBitmap();
    }

    @Test
    public void showsTheCompositeThatLastNamesAndSharesItThroughTheProvider() throws Exception {
        BlenderActivity.bgfinalbitmap = TestSupport.photo(10, 10);
        MakeupActivity.makeupfinalbitmap = TestSupport.photo(20, 10);
        EditImageActivity.editfinalbitmap = TestSupport.photo(30, 10);
        MirrorActivity.mirrorfinalbitmap = TestSupport.photo(40, 10);
        assertSame(BlenderActivity.bgfinalbitmap, shown(share("blender")));
        assertSame(EditImageActivity.editfinalbitmap, shown(share("edit")));
        assertSame(MirrorActivity.mirrorfinalbitmap, shown(share("mirror")));
        ShareActivity share = share("makeup");
        assertSame(MakeupActivity.makeupfinalbitmap, shown(share));

        share.findViewById(R.id.share_bt).performClick();
        // The started intent wraps the send intent under EXTRA_INTENT, as Intent.createChooser
        // does.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", picture.getScheme());
        // Only the read-grant bit is masked, so other flags may also be set.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try (InputStream in = share.getContentResolver().openInputStream(picture)) {
            // Width 20 identifies the makeup composite among widths 10, 20, 30 and 40.
            assertEquals(20, BitmapFactory.decodeStream(in).getWidth());
        }

        share.findViewById(R.id.home_bt).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
