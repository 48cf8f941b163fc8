/*
 * Drives the screens under three failing conditions, a wrong API key, a request to a missing page,
 * and no network with nothing stored, and checks that the user gets the retry toast and that no
 * list appears. The API and AppPref are set up again before each test.
 */
package com.lanvaria.plus.youcam.camera;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.Constants;
import com.lanvaria.plus.youcam.camera.Utils.StickerDialouge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** What the screens do when the API answers no, fails, or can't be reached with nothing stored. */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorPathsTest {
    /**
     * The toast text that every failure path below is expected to show.
     */
    private static final String RETRY = "Try Again & Check Your Internet";

    @Before
    public void setUp() throws Exception {
        TestSupport.api();
        new AppPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void answerThatIsNotTrueIsNeitherShownNorStored() throws Exception {
        String key = Constants.KEY;
        // Constants.KEY is static and read by every screen, so the wrong key is put back in
        // finally even when an assertion fails, or later tests would run with it.
        Constants.KEY = "not-the-key";
        try {
            AdsScreen ads = Robolectric.buildActivity(AdsScreen.class).setup().get();
            TestSupport.idleUntil(() -> RETRY.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((RecyclerView) ads.findViewById(R.id.grid)).getAdapter());
            // The expected "null" is what AppPref.getString gives with nothing stored, so the
            // rejected answer was not saved.
            assertEquals("null", AppPref.getString(AppPref.SLIDERLIST));
        } finally {
            Constants.KEY = key;
        }
    }

    @Test
    public void failedRequestTellsTheUserAndDropsTheWaitDialog() throws Exception {
        // Points the makeup sticker list at missing.php under Constants.DOMAIN, so the request
        // started by tapping row 0 fails.
        Constants.MakeupStickerList = Constants.DOMAIN + "missing.php";
        // MakeupActivity works on the static CropActivity.croppedImage, so it is set before the
        // screen is built.
        CropActivity.croppedImage = TestSupport.photo(10, 10);
        MakeupActivity makeup = Robolectric.buildActivity(MakeupActivity.class).setup().get();
        TestSupport.tapRow(makeup.findViewById(R.id.recycler_view), 0);
        // Captured right after the tap, before the request answers, so the final check is on that
        // same wait dialog.
        Dialog wait = ShadowDialog.getLatestDialog();
        TestSupport.idleUntil(() -> RETRY.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wait.isShowing());
    }

    @Test
    public void offlineWithNothingStoredTellsTheUser() throws Exception {
        // With no network and nothing stored, both AdsScreen and the sticker dialog must show the
        // retry toast at once, without any idling.
        TestSupport.offline();
        Robolectric.buildActivity(AdsScreen.class).setup();
        assertEquals(RETRY, ShadowToast.getTextOfLatestToast());
        // StickerDialouge is built after the static EditImageActivity.clickitem is set to
        // "sticker".
        EditImageActivity.clickitem = "sticker";
        StickerDialouge stickers = new StickerDialouge(Robolectric.buildActivity(MainActivity.class).setup().get(), 0);
        assertEquals(RETRY, ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) stickers.findViewById(R.id.grid_dialouge)).getAdapter());
    }
}
