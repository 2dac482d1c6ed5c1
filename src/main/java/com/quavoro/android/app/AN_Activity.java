/*
 * Lets Unity-side callers act on Android activities described in JSON. Each static entry point
 * parses an AN_Activity, resolves it to a live Activity, and then finishes it, moves its task
 * back, or launches an intent from it. Resolution checks a static cache keyed by instance id
 * first. Otherwise class id 1 maps to the bridge's current activity, and class id 2 creates a
 * proxy activity that is then cached. Exceptions are caught and reported as a false return instead
 * of being thrown.
 */
package com.quavoro.android.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.safedk.android.utils.Logger;
import com.quavoro.android.content.AN_Context;
import com.quavoro.android.content.AN_Intent;
import com.quavoro.core.interfaces.AN_ActivityCreateCallback;
import com.quavoro.core.interfaces.AN_ActivityResultCallback;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;
import com.quavoro.core.interfaces.AN_iProxyActivity;
import com.quavoro.core.utility.AN_Logger;
import com.quavoro.core.utility.AN_ProxyActivity;
import com.quavoro.core.utility.AN_UnityBridge;

import java.util.HashMap;

public class AN_Activity extends AN_Context {

    /**
     * Holds the proxy activities created for class id 2, keyed by instance id, so later calls with
     * the same id reuse the same proxy; nothing in this class removes entries.
     */
    private static HashMap<String, Activity> s_createdActivities = new HashMap<>();

    /**
     * Returns true in three more cases: below API 17, where the activity is left running, and when
     * it is already finishing or already destroyed; it returns false only when parsing or
     * resolving throws.
     */
    public static boolean Finish(String jActivity) {
        try {
            AN_Activity activity = AN_UnityBridge.fromJson(jActivity, AN_Activity.class);
            Activity a = activity.toActivity();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if(!a.isFinishing() && !a.isDestroyed()) {
                    activity.toActivity().finish();
                }
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean MoveTaskToBack(String jActivity, boolean nonRoot) {
        try {
            AN_Activity activity = AN_UnityBridge.fromJson(jActivity, AN_Activity.class);
            // Resolves through the non-creating toActivity, so an id with no cached proxy falls
            // back to the current activity.
            return activity.toActivity().moveTaskToBack(nonRoot);
        } catch (Exception ex) {
            return false;
        }
    }

    public static boolean StartActivity(String jActivity, String jIntent) {

        try {
            final AN_Intent intent = AN_UnityBridge.fromJson(jIntent, AN_Intent.class);
            AN_Activity activity = AN_UnityBridge.fromJson(jActivity, AN_Activity.class);
            // For a class id other than 1 or 2 with no cached entry, this callback never runs, yet
            // the method still returns true.
            activity.toActivity(new AN_ActivityCreateCallback<Activity>() {
                @Override
                public void OnCreate(Activity activity) {
                    startActivity(activity, intent.toIntent());
                }
            });
           // True means the request was handed on, not that anything launched: startActivity skips
           // a null intent without any error.
           return true;

        } catch (Exception ex) {
            AN_Logger.Log(ex.getMessage());
            ex.printStackTrace();
            return false;
        }
    }

    public static boolean StartActivityForResult(String jActivity, String jIntent, final AN_CallbackJsonHandler callback) {

        try {
            final AN_Intent intent = AN_UnityBridge.fromJson(jIntent, AN_Intent.class);
            AN_Activity activity = AN_UnityBridge.fromJson(jActivity, AN_Activity.class);
            activity.toActivity(new AN_ActivityCreateCallback<Activity>() {
                @Override
                public void OnCreate(Activity activity) {
                    AN_Logger.Log("activity started");
                    // The result listener is attached before the launch so the result can reach
                    // it; activities that are not proxies get no listener, so the callback is
                    // never sent for them.
                    if(activity instanceof AN_iProxyActivity) {
                        AN_iProxyActivity pr = (AN_iProxyActivity) activity;
                        pr.AddActivityResultListener(new AN_ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
                                // requestCode is ignored; only resultCode and data are passed to
                                // the callback.
                                AN_ActivityResult result = new AN_ActivityResult(resultCode, data);
                                AN_UnityBridge.sendCallback(callback, result);
                            }
                        });
                    }

                    // The request code is always 1.
                    startActivityForResult(activity, intent.toIntent(), 1);
                }
            });

            return true;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Hands the resolved activity to the callback, and for class id 2 creates and caches a proxy
     * first when the instance id is not cached yet.
     */
    private void toActivity(final AN_ActivityCreateCallback<Activity> callback) {

        if (s_createdActivities.containsKey(m_instanceId)) {
            callback.OnCreate(s_createdActivities.get(m_instanceId));
        } else {
            switch (m_classId) {
                case 1:
                    callback.OnCreate(AN_UnityBridge.currentActivity);
                    break;
                case 2:
                    AN_ProxyActivity.Create(new AN_ActivityCreateCallback<AN_ProxyActivity>() {
                        @Override
                        public void OnCreate(AN_ProxyActivity activity) {
                            // Cached before forwarding so later lookups, including the
                            // non-creating toActivity, return this same proxy.
                            s_createdActivities.put(AN_Activity.this.m_instanceId, activity);
                            callback.OnCreate(activity);
                        }
                    });

                    break;
                default:

            }
        }
    }

    /**
     * Never creates a proxy: it returns the cached one for this instance id or, failing that, the
     * current activity whatever the class id.
     */
    public Activity toActivity() {
        if (s_createdActivities.containsKey(m_instanceId)) {
            return s_createdActivities.get(m_instanceId);
       }
        return AN_UnityBridge.currentActivity;
    }

    /**
     * Logs a debug line and then launches; a null intent returns without launching and without
     * error.
     */
    public static void startActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        
        activity.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Intent requestedIntent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (requestedIntent == null) {
            return;
        }
        
        activity.startActivityForResult(requestedIntent, requestCode);
    }
}
