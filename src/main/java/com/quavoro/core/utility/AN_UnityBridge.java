package com.quavoro.core.utility;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.quavoro.core.interfaces.AN_CallbackJsonHandler;

/**
 * Unity sets currentActivity to its player activity; JSON goes both ways through Gson.
 */
public class AN_UnityBridge {

    public static Activity currentActivity;

    private static final Gson s_gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return s_gson.fromJson(json, type);
    }

    public static String toJson(Object src) {
        return s_gson.toJson(src);
    }

    public static void sendCallback(AN_CallbackJsonHandler handler, Object result) {
        handler.OnResult(toJson(result));
    }

    /**
     * With onMainThread the handler is called from the main (UI) thread's queue.
     */
    public static void sendCallback(final AN_CallbackJsonHandler handler, final Object result, boolean onMainThread) {
        if (!onMainThread) {
            sendCallback(handler, result);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                sendCallback(handler, result);
            }
        });
    }
}
