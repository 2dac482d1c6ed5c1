/*
 * Collects platform channels as AN_NotificationChannel entries in the order added; the list
 * serializes as {"m_channels":[...]}.
 */
package com.quavoro.android.app.notifications;

import android.app.NotificationChannel;

import java.util.ArrayList;
import java.util.List;

public class AN_NotificationChannelsList {
    private List<AN_NotificationChannel> m_channels = new ArrayList<>();

    public void Add(NotificationChannel channel) {
        m_channels.add(new AN_NotificationChannel(channel));
    }
}
