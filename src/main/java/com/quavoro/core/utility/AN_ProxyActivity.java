package com.quavoro.core.utility;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quavoro.core.interfaces.AN_ActivityCreateCallback;
import com.quavoro.core.interfaces.AN_ActivityResultCallback;
import com.quavoro.core.interfaces.AN_iProxyActivity;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * An invisible activity that starts intents for Unity and hands their results to its listeners.
 * It stays open until it is finished.
 */
public class AN_ProxyActivity extends Activity implements AN_iProxyActivity {

    // Callbacks of the proxies started and not yet created, in the order they were started.
    private static final LinkedList<AN_ActivityCreateCallback<AN_ProxyActivity>> s_pending = new LinkedList<>();

    private final ArrayList<AN_ActivityResultCallback> m_listeners = new ArrayList<>();

    public static void Create(AN_ActivityCreateCallback<AN_ProxyActivity> callback) {
        s_pending.add(callback);
        Activity unity = AN_UnityBridge.currentActivity;
        unity.startActivity(new Intent(unity, AN_ProxyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AN_ActivityCreateCallback<AN_ProxyActivity> callback = s_pending.poll();
        if (callback != null) {
            callback.OnCreate(this);
        }
    }

    @Override
    public void AddActivityResultListener(AN_ActivityResultCallback listener) {
        m_listeners.add(listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (AN_ActivityResultCallback listener : m_listeners) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }
}
