/*
 * Shows two toggles, rear camera and mirror mode, and sets them from the "ON"/"OFF" strings kept
 * in AppPref. It writes their states back as "ON" or "OFF" only when the user leaves through back
 * or the back control. It also loads a banner ad when the screen opens.
 */
package com.lanvaria.plus.youcam.camera;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lanvaria.plus.youcam.camera.Utils.AppPref;

public class CameraSettingActivity extends AppCompatActivity implements View.OnClickListener
{
    LinearLayout back;
    ToggleButton rear_camera, mirror_mode;
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_camera_setting);
        initview();
        setclick();
    }

    private void initview() {
        back = findViewById(R.id.back);
        rear_camera = findViewById(R.id.rear_camera);
        mirror_mode = findViewById(R.id.mirror_mode);
        adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    /**
     * Any stored value other than exactly "ON", including an unset one, shows the toggle as off.
     */
    private void setclick() {
        back.setOnClickListener(this);

        if (AppPref.getString(AppPref.REAR_CAMERA_TOGGLE_ONOFF).equals("ON")) {
            rear_camera.setChecked(true);
        }else {
            rear_camera.setChecked(false);
        }

        if (AppPref.getString(AppPref.MIRROR_MODE_TOGGLE_ONOFF).equals("ON")) {
            mirror_mode.setChecked(true);
        }else {
            mirror_mode.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Routes the on-screen back control through onBackPressed so both exits save the
            // toggles.
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Toggle changes are persisted only here, before the activity finishes. Each state is written
     * as the string "ON" or "OFF" that setclick reads back.
     */
    @Override
    public void onBackPressed() {

        if (rear_camera.isChecked()) {
            new AppPref(this).setString(AppPref.REAR_CAMERA_TOGGLE_ONOFF,"ON");
        }else {
            new AppPref(this).setString(AppPref.REAR_CAMERA_TOGGLE_ONOFF,"OFF");
        }
        if (mirror_mode.isChecked()) {
            new AppPref(this).setString(AppPref.MIRROR_MODE_TOGGLE_ONOFF,"ON");
        }else {
            new AppPref(this).setString(AppPref.MIRROR_MODE_TOGGLE_ONOFF,"OFF");
        }
        super.onBackPressed();
    }
}
