/*
 * Checks creating channels and scheduling, firing, tapping and cancelling notifications. setUp
 * starts Unity's activity, creates the "news" channel and subscribes one handler for received
 * notifications and one for clicked ones, so each test can show a notification at once. Alarms
 * never fire by themselves: fireNextAlarm hands the alarm's saved broadcast intent to the
 * receiver. A tap is played by building the launch activity from the content intent.
 */
package com.quavoro.android.app.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavoro.UnityHost.q;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;

import com.quavoro.RecordingHandler;
import com.quavoro.UnityHost;
import com.quavoro.core.utility.AN_UnityBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AN_NotificationManagerTest {

    /**
     * GetNotificationChannel must return this exact text, so its keys stay in this order.
     */
    private static final String NEWS = q("{'m_id':'news','m_name':'News','m_description':'Daily','m_importance':3}");

    private final RecordingHandler m_received = new RecordingHandler();
    private final RecordingHandler m_clicked = new RecordingHandler();
    private ShadowAlarmManager m_alarms;
    private NotificationManager m_notifications;

    /**
     * Written in the order Gson writes a request, so the handlers' answers compare equal to it.
     */
    private static String request(int id, int seconds) {
        return q("{'m_identifier':" + id + ",'m_channelId':'news','m_title':'Hi','m_text':'Body','m_trigger':{'m_seconds':" + seconds + "}}");
    }

    @Before
    public void setUp() {
        Activity unity = UnityHost.start();
        m_alarms = shadowOf(unity.getSystemService(AlarmManager.class));
        m_notifications = unity.getSystemService(NotificationManager.class);
        AN_NotificationManager.CreateNotificationChannel(NEWS);
        AN_NotificationManager.SubscribeToNotificationReceived(m_received);
        AN_NotificationManager.Subscribe(m_clicked);
        // The field is static; it is cleared so that a tap from an earlier test cannot show up
        // here.
        AN_NotificationLaunchActivity.lastOpenedRequest = null;
    }

    // Android's part: the next alarm fires, and its broadcast reaches the receiver.
    private Notification fireNextAlarm(int id) {
        new AN_AlarmNotificationReceiver().onReceive(AN_UnityBridge.currentActivity, shadowOf(m_alarms.getNextScheduledAlarm().operation).getSavedIntent());
        // The notification id is the request's identifier.
        return shadowOf(m_notifications).getNotification(id);
    }

    private Notification showRequest(int id) {
        AN_NotificationManager.Schedule(request(id, 60));
        return fireNextAlarm(id);
    }

    @Test
    public void channelsAreCreatedListedAndDeleted() {
        AN_NotificationManager.CreateNotificationChannel(q("{'m_id':'sales','m_name':'Sales','m_importance':2}"));

        assertEquals(NEWS, AN_NotificationManager.GetNotificationChannel("news"));
        // An unknown id answers with an empty string.
        assertEquals("", AN_NotificationManager.GetNotificationChannel("unknown"));
        String all = AN_NotificationManager.GetNotificationChannels();
        assertTrue(all, all.contains(NEWS) && all.contains("\"m_id\":\"sales\""));

        AN_NotificationManager.DeleteNotificationChannel("sales");
        assertEquals("", AN_NotificationManager.GetNotificationChannel("sales"));
        // After the delete, only NEWS remains inside the m_channels list.
        assertEquals(q("{'m_channels':[" + NEWS + "]}"), AN_NotificationManager.GetNotificationChannels());
    }

    @Test
    public void scheduledRequestIsShownWhenItsAlarmFires() {
        long now = System.currentTimeMillis();
        AN_NotificationManager.Schedule(request(7, 60));

        long at = m_alarms.peekNextScheduledAlarm().getTriggerAtMs();
        // 60 seconds make 60000 ms added to the time at scheduling, so the alarm lies between now
        // plus 60000 and the current time plus 60000.
        assertTrue(at >= now + 60000 && at <= System.currentTimeMillis() + 60000);
        Notification shown = fireNextAlarm(7);
        assertEquals("news", shown.getChannelId());
        assertEquals("Hi", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Body", shown.extras.getString(Notification.EXTRA_TEXT));
        // The receiver reported the request once, as its JSON.
        assertEquals(List.of(request(7, 60)), m_received);
    }

    @Test
    public void unscheduleRemovesOnlyThatAlarm() {
        AN_NotificationManager.Schedule(request(7, 60));
        AN_NotificationManager.Schedule(request(8, 120));

        // The alarms differ only in request code, 7 or 8, so only the first one is removed.
        AN_NotificationManager.Unschedule(7);

        assertEquals(1, m_alarms.getScheduledAlarms().size());
        // The remaining alarm is id 8, about 120000 ms ahead, with 2000 ms allowed for the time
        // that has passed.
        assertEquals(120000, m_alarms.getScheduledAlarms().get(0).getTriggerAtMs() - System.currentTimeMillis(), 2000);
    }

    @Test
    public void openingTheNotificationReportsTheTap() {
        Notification shown = showRequest(7);
        // Nothing has been opened yet, so the last open notification is an empty string.
        assertEquals("", AN_NotificationManager.GetLastOpenNotification());

        // Android's part: the tap opens the content intent.
        Robolectric.buildActivity(AN_NotificationLaunchActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();

        assertEquals(List.of(request(7, 60)), m_clicked);
        // The launch activity kept the request, and GetLastOpenNotification returns it as JSON.
        assertEquals(request(7, 60), AN_NotificationManager.GetLastOpenNotification());
    }

    @Test
    public void cancelRemovesOneShownNotificationAndCancelAllTheRest() {
        showRequest(7);
        showRequest(8);

        AN_NotificationManager.Cancel(7);
        assertNull(shadowOf(m_notifications).getNotification(7));
        // Only notification 8 is still shown.
        assertEquals(1, shadowOf(m_notifications).size());

        AN_NotificationManager.CancelAll();
        assertEquals(0, shadowOf(m_notifications).size());
    }
}
