/*
 * Fields that Gson fills from the request JSON sent from Unity.
 */
package com.quavoro.android.app.notifications;

public class AN_NotificationRequest {
    int m_identifier;
    String m_channelId;
    String m_title;
    String m_text;
    AN_AlarmNotificationTrigger m_trigger;
}
