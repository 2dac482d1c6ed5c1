/*
 * Bridges Unity calls to the Android notification system: cancelling shown notifications,
 * creating, deleting and reading channels as JSON, scheduling requests, and relaying clicks and
 * receipts back through registered JSON callbacks. Most calls fetch the NotificationManager from
 * the bridge's current activity, so that activity must be set. A missing manager is logged rather
 * than thrown. Channel calls do nothing below API 26, and the channel getters then return an empty
 * string.
 */
package com.quavoro.android.app.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.utility.AN_Logger;
import com.quavoro.core.utility.AN_UnityBridge;

import java.util.List;

public class AN_NotificationManager {

    /**
     * Holds a single click subscriber; each Subscribe call replaces the previous one, and passing
     * null clears it.
     */
    private static AN_CallbackJsonHandler m_notificationClick = null;
    /**
     * Set by SubscribeToNotificationReceived under the same rule: each subscribe replaces the
     * previous handler.
     */
    private static AN_CallbackJsonHandler m_notificationReceived = null;

    public static void Cancel(int id) {
        NotificationManager mNotificationManager = (NotificationManager) AN_UnityBridge.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null){
            mNotificationManager.cancel(id);
        } else {
            AN_Logger.LogError("The NotificationManager is null");
        }
    }

    public static void CancelAll() {
        NotificationManager mNotificationManager = (NotificationManager) AN_UnityBridge.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null){
            mNotificationManager.cancelAll();
        } else {
            AN_Logger.LogError("The NotificationManager is null");
        }
    }

    /**
     * The JSON settings are converted before the version check, so conversion runs on every API
     * level, although the channel is registered only on 26 and above.
     */
    public static void CreateNotificationChannel(String jSettings) {
        AN_NotificationChannel settings = AN_UnityBridge.fromJson(jSettings, AN_NotificationChannel.class);
        NotificationChannel channel = settings.ToNotificationChannel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) AN_UnityBridge.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if(mNotificationManager != null){
                mNotificationManager.createNotificationChannel(channel);
            } else {
                AN_Logger.LogError("The NotificationManager is null");
            }
        }
    }

    /**
     * Unlike the other calls, this takes its Context from the caller instead of from the current
     * activity.
     */
    public static void notify(int id, Notification notification, Context context){
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if(mNotificationManager != null){
            mNotificationManager.notify(id, notification);
        } else {
            AN_Logger.LogError("The NotificationManager is null");
        }
    }

    public static void DeleteNotificationChannel(String id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) AN_UnityBridge.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if(mNotificationManager != null){
                mNotificationManager.deleteNotificationChannel(id);
            } else {
                AN_Logger.LogError("The NotificationManager is null");
            }
        }
    }

    /**
     * Returns an empty string below API 26, when the manager is missing, or when no channel has
     * the given id.
     */
    public static String GetNotificationChannel(String id) {
        String result = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) AN_UnityBridge.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if(mNotificationManager != null){
                NotificationChannel channel = mNotificationManager.getNotificationChannel(id);
                if (channel != null) {
                    result = AN_UnityBridge.toJson(new AN_NotificationChannel(channel));
                }
            } else {
                AN_Logger.LogError("The NotificationManager is null");
            }
        }
        return result;
    }

    public static String GetNotificationChannels() {
        String result = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) AN_UnityBridge.currentActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            if(mNotificationManager != null){
                List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
                // An empty channel list also yields an empty string rather than an empty JSON
                // list.
                if (channels != null && channels.size() > 0) {
                    AN_NotificationChannelsList list = new AN_NotificationChannelsList();
                    for (NotificationChannel item : channels) {
                        list.Add(item);
                    }
                    result = AN_UnityBridge.toJson(list);
                }
            } else {
                AN_Logger.LogError("The NotificationManager is null");
            }
        }
        return  result;
    }

    /**
     * Reads the request stored by AN_NotificationLaunchActivity and returns an empty string when
     * none has been recorded.
     */
    public static String GetLastOpenNotification(){

        if(AN_NotificationLaunchActivity.lastOpenedRequest != null) {
            return AN_UnityBridge.toJson(AN_NotificationLaunchActivity.lastOpenedRequest);
        } else {
            return "";
        }
    }

    public static void Subscribe(AN_CallbackJsonHandler handler) {
        m_notificationClick = handler;
    }

    public static void SubscribeToNotificationReceived(AN_CallbackJsonHandler handler) {
        m_notificationReceived = handler;
    }

    /**
     * The request's own trigger decides how to schedule it and receives the whole request.
     */
    public static void Schedule(String data) {

        AN_NotificationRequest request = AN_UnityBridge.fromJson(data, AN_NotificationRequest.class);
        request.m_trigger.Schedule(request);
    }

    /**
     * Cancellation always goes through the alarm trigger by notification id, whatever trigger was
     * used to schedule.
     */
    public static void Unschedule(int id) {
        AN_AlarmNotificationTrigger.Cancel(id);
    }

    /**
     * Events are dropped silently when nobody has subscribed, so clicks that arrive before
     * Subscribe are not delivered.
     */
    public static void onNotificationClick(AN_NotificationRequest request) {
        if(m_notificationClick != null) {
            AN_UnityBridge.sendCallback(m_notificationClick, request);
        }
    }


    /**
     * The same rule applies to received notifications: with no subscriber, no callback is sent.
     */
    public static void onNotificationReceived(AN_NotificationRequest request) {
        if(m_notificationReceived != null) {
            AN_UnityBridge.sendCallback(m_notificationReceived, request);
        }
    }
}
