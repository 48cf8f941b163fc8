/*
 * Wraps one private SharedPreferences file, "makeup_pref", for string and boolean settings. The
 * constructor stores the preferences in a static field, so the static getters work only after some
 * AppPref has been created. The setters write asynchronously through apply.
 */
package com.lanvaria.plus.youcam.camera.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {

    public static final String USER_PREFS = "makeup_pref";

    public static SharedPreferences appSharedPref;
    public static SharedPreferences.Editor prefEditor;
    public static String SLIDERLIST = "Sliderlist";
    public static String OPEN_TIME = "OPEN_TIME";

    public static String MIRROR_MODE_TOGGLE_ONOFF = "MIRROR_MODE_TOGGLE_ONOFF";
    public static String REAR_CAMERA_TOGGLE_ONOFF = "REAR_CAMERA_TOGGLE_ONOFF";
    public static String STICKERLIST = "stickerlist";
    public static String FIREBASRTOKEN = "FIREBASRTOKEN";
    public static String BLENDERLIST = "BLENDERLIST";
    public static String MAKEUPSTICKERLIST = "MAKEUPSTICKERLIST";
    public AppPref(Context context) {
        this.appSharedPref = context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }


    public static String getString(String key) {
        // A missing key yields the literal text "null", which StickerDialouge compares against
        // instead of checking for a null reference.
        return appSharedPref.getString(key, "null");
    }

    public void setString(String key, String value) {
        prefEditor = appSharedPref.edit();
        prefEditor.putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return appSharedPref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        prefEditor = appSharedPref.edit();
        prefEditor.putBoolean(key, value).apply();
    }

    public void clearPref() {

    }
}
