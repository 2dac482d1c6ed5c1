/*
 * Runs each job as a numbered step and prints its answer: permissions, billing params, activity
 * starts and results, then notification channels with their schedule, show, tap and cancel, then
 * contacts paged, in the background and counted. start() must come first, because every later call
 * reaches Android through the activity it stores. The notification steps need the channel created
 * at step 7. The numbers name the job being printed, not the order, so 3 and 7 appear twice and 6
 * comes before 5.
 */
package com.quavoro;

import static com.quavoro.UnityHost.q;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.quavoro.android.app.AN_Activity;
import com.quavoro.android.app.notifications.AN_AlarmNotificationReceiver;
import com.quavoro.android.app.notifications.AN_NotificationLaunchActivity;
import com.quavoro.android.app.notifications.AN_NotificationManager;
import com.quavoro.android.support.v4.content.AN_ContextCompat;
import com.quavoro.billing.AN_ConsumeParams;
import com.quavoro.core.features.contacts.AN_ContactsContract;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.utility.AN_ProxyActivity;
import com.quavoro.core.utility.AN_UnityBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The start: plays Unity's part (and Android's, where Android would act) and calls each job once.
 * Run it with the README's start command; it is not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    /**
     * Prints each JSON answer; it serves for activity results, received and clicked notifications,
     * and the background contacts page.
     */
    private static final AN_CallbackJsonHandler PRINT = new AN_CallbackJsonHandler() {
        public void OnResult(String json) {
            System.out.println("  callback: " + json);
        }
    };

    @Test
    public void run() throws Exception {
        Activity unity = UnityHost.start();

        // Only READ_CONTACTS is granted, so step 1 prints 0 for it and -1 for CAMERA.
        shadowOf(unity.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        System.out.println("1 READ_CONTACTS: " + AN_ContextCompat.CheckSelfPermission(Manifest.permission.READ_CONTACTS));
        System.out.println("1 CAMERA: " + AN_ContextCompat.CheckSelfPermission(Manifest.permission.CAMERA));

        // q turns the single quotes into double ones before Gson reads the nested builder.
        AN_ConsumeParams consume = AN_UnityBridge.fromJson(q("{'m_Builder':{'m_PurchaseToken':'tok'}}"), AN_ConsumeParams.class);
        System.out.println("2 token: " + consume.getConsumeParams().getPurchaseToken());

        String intent = q("{'m_action':'android.intent.action.VIEW','m_uri':'https://example.org','m_extras':{'k':'v'}}");
        // Class id 1 means Unity's activity, so the intent is started from unity itself.
        System.out.println("3 from Unity: " + AN_Activity.StartActivity(q("{'m_classId':1,'m_instanceId':'u'}"), intent)
                + ", started " + shadowOf(unity).getNextStartedActivity());
        // Class id 2 keeps a proxy under "p1"; passing the same string again reuses that proxy.
        String proxy = q("{'m_classId':2,'m_instanceId':'p1'}");
        System.out.println("4 for a result: " + AN_Activity.StartActivityForResult(proxy, intent, PRINT));
        // Android creates the proxy that was asked for, then the started activity answers.
        AN_ProxyActivity created = Robolectric.buildActivity(AN_ProxyActivity.class, shadowOf(unity).getNextStartedActivity()).setup().get();
        // RESULT_OK is -1; PRINT receives the result as AN_ActivityResult JSON carrying the picked
        // URI and the extra.
        shadowOf(created).receiveResult(shadowOf(created).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://picked/1")).putExtra("k", "v"));
        // This is the same proxy string, so the kept proxy starts the intent and no new proxy
        // opens.
        System.out.println("3 from the proxy: " + AN_Activity.StartActivity(proxy, intent) + ", started " + shadowOf(created).getNextStartedActivity());
        System.out.println("6 move task to back: " + AN_Activity.MoveTaskToBack(proxy, true));
        System.out.println("5 finish: " + AN_Activity.Finish(proxy));

        AN_NotificationManager.CreateNotificationChannel(q("{'m_id':'news','m_name':'News','m_description':'Daily','m_importance':3}"));
        System.out.println("7 channel: " + AN_NotificationManager.GetNotificationChannel("news") + ", all: " + AN_NotificationManager.GetNotificationChannels());
        AN_NotificationManager.SubscribeToNotificationReceived(PRINT);
        AN_NotificationManager.Subscribe(PRINT);
        // Identifier 7 becomes the alarm's request code, and the alarm is set 60 seconds, or 60000
        // ms, ahead.
        AN_NotificationManager.Schedule(q("{'m_identifier':7,'m_channelId':'news','m_title':'Hi','m_text':'Body','m_trigger':{'m_seconds':60}}"));
        ShadowAlarmManager alarms = shadowOf(unity.getSystemService(AlarmManager.class));
        // Android fires the alarm: its broadcast reaches the receiver.
        new AN_AlarmNotificationReceiver().onReceive(unity, shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent());
        ShadowNotificationManager notifications = shadowOf(unity.getSystemService(NotificationManager.class));
        Notification shown = notifications.getNotification(7);
        System.out.println("8 shown on " + shown.getChannelId() + ": " + shown.extras.getString(Notification.EXTRA_TITLE) + " / " + shown.extras.getString(Notification.EXTRA_TEXT));
        // The alarm was fired by hand above and so was still scheduled; removing request code 7
        // leaves 0.
        AN_NotificationManager.Unschedule(7);
        System.out.println("9 alarms left: " + alarms.getScheduledAlarms().size());
        // The user taps it: Android opens the content intent.
        Robolectric.buildActivity(AN_NotificationLaunchActivity.class, shadowOf(shown.contentIntent).getSavedIntent()).setup();
        System.out.println("10 last opened: " + AN_NotificationManager.GetLastOpenNotification());
        AN_NotificationManager.Cancel(7);
        AN_NotificationManager.CancelAll();
        // Counts the notifications still shown, which is 0 after Cancel(7) and CancelAll.
        System.out.println("11 shown after cancel: " + notifications.size());
        AN_NotificationManager.DeleteNotificationChannel("news");
        // Quoted so that an empty answer still shows.
        System.out.println("7 channels after delete: \"" + AN_NotificationManager.GetNotificationChannels() + "\"");

        UnityHost.addContacts("Cid", "Ann", "Bo");
        // Sorted by name, the first two contacts from offset 0 are Ann and Bo.
        System.out.println("12 page: " + AN_ContactsContract.Retrieve(0, 2));
        System.out.println("13 in the background:");
        // With offset 2 and size 2, only Cid is left for PRINT.
        AN_ContactsContract.RetrieveAsync(2, 2, PRINT);
        UnityHost.awaitBackgroundTasks();
        // The answer was posted to the main thread, so PRINT prints it only when that queue runs.
        UnityHost.runMainThread();
        System.out.println("14 count: " + AN_ContactsContract.GetContactsCount());
    }
}
