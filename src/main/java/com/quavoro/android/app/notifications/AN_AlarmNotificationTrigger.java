package com.quavoro.android.app.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quavoro.core.utility.AN_UnityBridge;

/**
 * Shows a request once, m_seconds from when it is scheduled, through an AlarmManager alarm.
 */
public class AN_AlarmNotificationTrigger {
    private long m_seconds;

    public void Schedule(AN_NotificationRequest request) {
        alarmManager().set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + m_seconds * 1000, pendingIntent(request.m_identifier, AN_UnityBridge.toJson(request)));
    }

    public static void Cancel(int id) {
        alarmManager().cancel(pendingIntent(id, null));
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) AN_UnityBridge.currentActivity.getSystemService(Context.ALARM_SERVICE);
    }

    // Alarms are told apart by the request code alone: the extras do not count.
    private static PendingIntent pendingIntent(int id, String request) {
        Intent intent = new Intent(AN_UnityBridge.currentActivity, AN_AlarmNotificationReceiver.class);
        intent.putExtra(AN_AlarmNotificationReceiver.REQUEST, request);
        return PendingIntent.getBroadcast(AN_UnityBridge.currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
