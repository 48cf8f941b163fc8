/*
 * Checks that the camera settings screen shows the stored rear-camera and mirror switches and
 * writes their new ON or OFF values back when back is pressed.
 */
package com.lanvaria.plus.youcam.camera;

import android.widget.ToggleButton;

import com.lanvaria.plus.youcam.camera.Utils.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingActivityTest {

    @Test
    public void switchesShowTheStoredSettingsAndBackStoresThem() {
        // Rear is stored as ON before the screen is built; mirror is expected to start unchecked.
        new AppPref(RuntimeEnvironment.getApplication()).setString(AppPref.REAR_CAMERA_TOGGLE_ONOFF, "ON");
        CameraSettingActivity setting = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        ToggleButton rear = setting.findViewById(R.id.rear_camera), mirror = setting.findViewById(R.id.mirror_mode);
        assertTrue(rear.isChecked());
        assertFalse(mirror.isChecked());

        // Each click flips one switch, so rear goes from ON to OFF and mirror from OFF to ON, and
        // back must store both.
        rear.performClick();
        mirror.performClick();
        setting.findViewById(R.id.back).performClick();
        assertEquals("OFF", AppPref.getString(AppPref.REAR_CAMERA_TOGGLE_ONOFF));
        assertEquals("ON", AppPref.getString(AppPref.MIRROR_MODE_TOGGLE_ONOFF));
        assertTrue(setting.isFinishing());
    }
}
