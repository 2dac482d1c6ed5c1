/*
 * Copies an intent's action, data URI, type, flags and extras into fields that Gson can serialize,
 * and rebuilds an intent from them; extras round-trip only as strings.
 */
package com.quavoro.android.content;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * An intent as JSON, its extras as strings.
 */
public class AN_Intent {
    private String m_action;
    private String m_uri;
    private String m_type;
    private int m_flags;
    /**
     * Stays null when the intent has no extras, so Gson leaves it out of the JSON.
     */
    private Map<String, String> m_extras;

    public AN_Intent(Intent intent) {
        m_action = intent.getAction();
        m_uri = intent.getDataString();
        m_type = intent.getType();
        m_flags = intent.getFlags();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            m_extras = new HashMap<>();
            for (String key : extras.keySet()) {
                // Each value becomes its String.valueOf text, so an int 5 comes back from toIntent
                // as the string "5".
                m_extras.put(key, String.valueOf(extras.get(key)));
            }
        }
    }

    public Intent toIntent() {
        Intent intent = new Intent(m_action);
        intent.setDataAndType(m_uri == null ? null : Uri.parse(m_uri), m_type);
        intent.setFlags(m_flags);
        if (m_extras != null) {
            for (Map.Entry<String, String> extra : m_extras.entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
        }
        return intent;
    }
}
