/*
 * Feeds MessageRecieveService three push messages and reads back the notifications it posts. The
 * first two carry JSON under "data": one with title item2, text item3 and an empty image, and one
 * with only item2. The last message has no data at all. The test checks the titles and texts, the
 * fallback text, the fallback title and that tapping opens SplashActivity.
 */
package com.lanvaria.plus.youcam.camera;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.lanvaria.plus.youcam.camera.Services.MessageRecieveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageRecieveServiceTest {

    @Test
    public void messageBecomesANotificationThatOpensSplash() {
        MessageRecieveService service = Robolectric.setupService(MessageRecieveService.class);
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data", "{\"item2\":\"New frames\",\"item3\":\"Try them today\",\"image\":\"\"}")));
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("data", "{\"item2\":\"Only a title\"}")));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        // The manager's list order is not relied on, so the full notification is picked by its
        // title.
        Notification full = shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("New frames") ? shown.get(0) : shown.get(1);
        Notification partial = full == shown.get(0) ? shown.get(1) : shown.get(0);
        assertEquals("Try them today", full.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Only a title", partial.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // With no item3, the text falls back to "get Notification".
        assertEquals("get Notification", partial.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(), shadowOf(full.contentIntent).getSavedIntent().getComponent().getClassName());

        // A message with an empty data map still posts a notification, titled "Angry Sms".
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap()));
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(n -> n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().equals("Angry Sms")));
    }
}
