/*
 * Holds an activity's result code and, when data came back, that intent copied into an AN_Intent
 * that Gson can write as JSON.
 */
package com.quavoro.android.app;

import android.content.Intent;

import com.quavoro.android.content.AN_Intent;

public class AN_ActivityResult {
    private int m_resultCode;
    private AN_Intent m_data;

    public AN_ActivityResult(int resultCode, Intent data) {
        m_resultCode = resultCode;
        if (data != null) {
            m_data = new AN_Intent(data);
        }
    }
}
