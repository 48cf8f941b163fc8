/*
 * Turns each incoming push message into a system notification. The JSON string under the "data"
 * key supplies the title from "item2" and the text from "item3". If parsing or a lookup fails, the
 * built-in defaults stay for whatever was not yet read. Tapping the notification opens
 * SplashActivity.
 */
package com.lanvaria.plus.youcam.camera.Services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanvaria.plus.youcam.camera.R;
import com.lanvaria.plus.youcam.camera.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageRecieveService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The JSON payload is the value under "data"; without it the text "null" fails to parse
        // and the defaults below stay.
        String data = String.valueOf(remoteMessage.getData().get("data"));

        String title = "Angry Sms";
        String mesg = "get Notification";

        Log.d("FirebaseNotification", "Notification Message Body: " + data);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            // Fields are read in order, so a payload with "item2" but no "item3" keeps the new
            // title and the default text.
            title = jsonObject.getString("item2");
            mesg = jsonObject.getString("item3");
            String image = jsonObject.getString("image");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(mesg);
        Log.e("Message", remoteMessage.getData().toString());
        // Creates an Intent for the Activity
        Intent notifyIntent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are closed rather than
        // stacking another copy on top.
        notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Creates the PendingIntent
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(this, 0, notifyIntent, 0);

        mBuilder.setContentIntent(notifyPendingIntent);

        // Gets an instance of the NotificationManager service
        NotificationManager notifyMgr =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The id is the low 32 bits of the current time in milliseconds, so messages arriving in
        // different milliseconds post separate notifications instead of replacing one another.
        int mNotificationId = (int) System.currentTimeMillis();
        // Builds the notification and issues it.
        notifyMgr.notify(mNotificationId, mBuilder.build());
    }

}
