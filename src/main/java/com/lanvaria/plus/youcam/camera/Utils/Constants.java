/*
 * Holds the server endpoints, API keys and version strings used by the network code.
 */
package com.lanvaria.plus.youcam.camera.Utils;

public class Constants {
    public static String DOMAIN = "https://wallpaper.api-host.example/api/";
    public static String KEY = "YOUR_API_KEY";
    public static String NotificationRegistration = "https://main.api-host.example/api/NotificationRegistration.php";
    public static String NotifyKeyVal = "YOUR_NOTIFY_API_KEY";
    public static String VersionUrl = "https://main.api-host.example/api/VersionName.php";
    public static String VERSIONNAME = "14";
    public static String VERSIONCODE = "1.4";
    /**
     * Sent as the first segment of the app-time-sec header when the notification token is
     * registered.
     */
    public static final String VERSIONKEY = "makeupplus-04-04-18";

    /**
     * These URLs are built once when the class initializes, so changing DOMAIN afterwards does not
     * change them.
     */
    public static String SLIDER = DOMAIN + "Diwali2017.php";
    public static String ABOUTUSLINK = DOMAIN + "about.php?about=MakeupPlus";
    public static String StickerList = DOMAIN + "PhotoLab.php";
    public static String MakeupStickerList = DOMAIN + "MackeupMaker.php";

}
