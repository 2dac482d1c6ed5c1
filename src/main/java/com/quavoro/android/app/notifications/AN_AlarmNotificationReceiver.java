/*
 * Shows a scheduled notification when its alarm broadcast arrives, then passes the request to
 * AN_NotificationManager.onNotificationReceived.
 */
package com.quavoro.android.app.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavoro.core.utility.AN_UnityBridge;

/**
 * Fired by the alarm: shows the request's notification, which opens AN_NotificationLaunchActivity.
 */
public class AN_AlarmNotificationReceiver extends BroadcastReceiver {

    // The extra that holds the request's JSON.
    static final String REQUEST = "AN_NotificationRequest";

    @Override
    public void onReceive(Context context, Intent intent) {
        String json = intent.getStringExtra(REQUEST);
        // The extra holds the request as it was serialized when scheduled; it stays a string so
        // the same text can be passed on unchanged.
        AN_NotificationRequest request = AN_UnityBridge.fromJson(json, AN_NotificationRequest.class);

        Intent open = new Intent(context, AN_NotificationLaunchActivity.class);
        open.putExtra(REQUEST, json);
        // The request code is the request's identifier, so each identifier gets its own content
        // intent; with FLAG_UPDATE_CURRENT, a repeat of the same identifier replaces the extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, request.m_identifier, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Auto-cancel removes the notification from the shade once it is tapped.
        Notification notification = new Notification.Builder(context, request.m_channelId)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(request.m_title)
                .setContentText(request.m_text)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();

        // The notification id is the identifier, so that same identifier later cancels it.
        AN_NotificationManager.notify(request.m_identifier, notification, context);
        AN_NotificationManager.onNotificationReceived(request);
    }
}
