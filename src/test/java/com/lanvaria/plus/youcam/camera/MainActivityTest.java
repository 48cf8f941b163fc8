/*
 * Covers the ways MainActivity starts work: the rating dialog, shown on the first open and again
 * when the OPEN_TIME counter in AppPref comes round; the camera button, which asks for permissions
 * and then starts a capture with the stored facing; and a feature button, which picks from the
 * gallery. Both photo paths end in CropActivity. A ContentProvider registered under the media
 * authority answers the call made on the camera path, so the captured file can be written and read
 * back. AppPref is created before each test.
 */
package com.lanvaria.plus.youcam.camera;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;
import com.lanvaria.plus.youcam.camera.Utils.RateUsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        new AppPref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void firstLaunchAndEveryTwentiethShowTheRatingDialog() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RateUsDialog && rating.isShowing());
        // On the first open the rating dialog shows and OPEN_TIME reads 0.
        assertEquals("0", AppPref.getString(AppPref.OPEN_TIME));
        rating.findViewById(R.id.btn_rate_us).performClick();
        // Rate us opens the market address for this package and closes the dialog.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getData().toString());
        assertTrue(!rating.isShowing());

        // The second open moves the counter to 1 and shows no new dialog, so the total stays at
        // one.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", AppPref.getString(AppPref.OPEN_TIME));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // With OPEN_TIME set to 18, the next open shows no dialog and the one after shows the
        // second dialog and resets the counter to 0.
        new AppPref(main).setString(AppPref.OPEN_TIME, "18");
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        MainActivity twentieth = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals("0", AppPref.getString(AppPref.OPEN_TIME));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_app).performClick();
        Intent chooser = shadowOf(twentieth).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT; its text is the web store address
        // for this package.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cameraAsksPermissionThenCapturesWithTheStoredFacingAndOpensCrop() throws Exception {
        // The controller is kept so the activity can be recreated later, as Android may do while
        // the camera app is in front.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        main.findViewById(R.id.setting_iv).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraSettingActivity.class.getName(), settings.getComponent().getClassName());
        CameraSettingActivity setting = Robolectric.buildActivity(CameraSettingActivity.class, settings).setup().get();
        // Flips the stored rear-camera setting; back stores it, and the capture intent below must
        // carry facing 1.
        setting.findViewById(R.id.rear_camera).performClick();
        setting.onBackPressed();

        main.findViewById(R.id.camera_iv).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The camera button asks for storage and camera permission in one request.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, asked.requestedPermissions);
        // Robolectric records the permission request as an activity started for result with the
        // same code; popping it keeps it out of the capture check below.
        assertEquals(asked.requestCode, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // One grant and one denial must start no camera, and the same request object shows that no
        // new request was made either.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, -1});
        assertSame(asked, shadowOf(main).getLastRequestedPermission());

        // Registers MediaScanner under the media authority before the grant, so the capture path
        // can get its content Uri.
        Robolectric.setupContentProvider(MediaScanner.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // With both granted, a capture intent starts with request code 111 and the facing read
        // from the stored setting.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(111, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(1, capture.intent.getIntExtra("android.intent.extras.CAMERA_FACING", -1));

        // MediaScanner.scanned holds the path the app passed, so a 200 by 100 PNG is written there
        // as the captured photo.
        try (FileOutputStream out = new FileOutputStream(MediaScanner.scanned)) {
            TestSupport.photo(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity recreated = home.recreate().get();
        // Delivering the result to a recreated instance checks that the capture is read back after
        // the activity is rebuilt.
        recreated.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        assertEquals(CropActivity.class.getName(), shadowOf(recreated).getNextStartedActivity().getComponent().getClassName());
        // The 200 by 100 file is expected to come back as a photoBitmap 100 pixels wide.
        assertEquals(100, MainActivity.photoBitmap.getWidth());
    }

    /** The device's media scanner, which Android asks for a content Uri in place of the camera's file Uri. */
    public static class MediaScanner extends ContentProvider {
        /**
         * The arg of the last call, read by the test to learn where to write the photo; static
         * because Robolectric creates the provider instance.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The other overrides return empty results; the tests exercise only call.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void featureButtonPicksFromTheGalleryAndOpensCropForThatFeature() throws Exception {
        // Storage permission is granted up front, so the feature button leads to the gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.makeup).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The gallery pick uses request code 3111.
        assertEquals(3111, pick.requestCode);
        // Pops the next plain started intent so that the one read after the result is the crop
        // screen's.
        shadowOf(main).getNextStartedActivity();

        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            TestSupport.photo(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with the Uri of the file written above, as the gallery would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The crop start does not happen at once, so the test idles until one is recorded.
        TestSupport.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("makeup", crop.getStringExtra("onclick"));
        // The picked 200 by 100 image is expected to be scaled to the display width.
        assertEquals(main.getWindowManager().getDefaultDisplay().getWidth(), MainActivity.photoBitmap.getWidth());
    }
}
