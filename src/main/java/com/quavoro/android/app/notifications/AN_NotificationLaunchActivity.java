/*
 * Handles a tap on a shown notification: it stores the request, reports the click, brings the
 * app's launcher activity forward and then closes itself.
 */
package com.quavoro.android.app.notifications;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavoro.core.utility.AN_UnityBridge;

/**
 * Opened by a tap on a notification: keeps its request, reports the tap and opens the app.
 */
public class AN_NotificationLaunchActivity extends Activity {

    /**
     * Static, so it outlives this activity; it stays null until a notification is opened.
     */
    public static AN_NotificationRequest lastOpenedRequest = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String json = getIntent().getStringExtra(AN_AlarmNotificationReceiver.REQUEST);
        lastOpenedRequest = AN_UnityBridge.fromJson(json, AN_NotificationRequest.class);
        AN_NotificationManager.onNotificationClick(lastOpenedRequest);

        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Without a launch intent for the package, the activity only finishes.
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}
