/*
 * Copies a platform notification channel into plain fields that Gson can write as JSON, and builds
 * a new platform channel from those fields read back.
 */
package com.quavoro.android.app.notifications;

import android.app.NotificationChannel;

public class AN_NotificationChannel {
    private String m_id;
    private String m_name;
    private String m_description;
    private int m_importance;

    public AN_NotificationChannel(NotificationChannel channel) {
        m_id = channel.getId();
        // getName gives a CharSequence; String.valueOf turns it into text, or into "null" if it is
        // absent.
        m_name = String.valueOf(channel.getName());
        m_description = channel.getDescription();
        m_importance = channel.getImportance();
    }

    public NotificationChannel ToNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(m_id, m_name, m_importance);
        channel.setDescription(m_description);
        return channel;
    }
}
