/*
 * Checks how activity calls choose their starter from Unity's context JSON. Class id 1 starts from
 * Unity's activity, and class id 2 opens a proxy kept under the instance id, which later calls
 * reuse. Each test starts a fresh Unity activity and, acting for Android, creates the proxy from
 * the intent Unity started.
 */
package com.quavoro.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.quavoro.UnityHost.q;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.quavoro.android.content.AN_Intent;
import com.quavoro.RecordingHandler;
import com.quavoro.UnityHost;
import com.quavoro.core.utility.AN_ProxyActivity;
import com.quavoro.core.utility.AN_UnityBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AN_ActivityTest {

    /**
     * Sets every AN_Intent field, so comparing its JSON round trip checks all of them.
     */
    private static final String INTENT = q("{'m_action':'android.intent.action.SEND','m_uri':'https://example.org','m_type':'text/plain','m_flags':268435456,'m_extras':{'k':'v'}}");

    private Activity m_unity;

    @Before
    public void setUp() {
        m_unity = UnityHost.start();
    }

    // Android's part: creates the proxy that was started from Unity's activity.
    private AN_ProxyActivity createProxy() {
        // Reads the next intent that Unity's activity started, so it must follow a call that
        // opened a proxy.
        return Robolectric.buildActivity(AN_ProxyActivity.class, shadowOf(m_unity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void startActivityFromUnityOrFromAKeptProxy() {
        assertTrue(AN_Activity.StartActivity(q("{'m_classId':1,'m_instanceId':'unity'}"), INTENT));
        // Compared as a string, so the JSON must match key by key and in the same order.
        assertEquals(INTENT, AN_UnityBridge.toJson(new AN_Intent(shadowOf(m_unity).getNextStartedActivity())));

        String proxy = q("{'m_classId':2,'m_instanceId':'start'}");
        assertTrue(AN_Activity.StartActivity(proxy, INTENT));
        AN_ProxyActivity created = createProxy();
        assertEquals(Intent.ACTION_SEND, shadowOf(created).getNextStartedActivity().getAction());

        // The kept proxy starts it again, and no other proxy is opened.
        assertTrue(AN_Activity.StartActivity(proxy, INTENT));
        assertEquals(Intent.ACTION_SEND, shadowOf(created).getNextStartedActivity().getAction());
        // Null, because the second call reused the kept proxy instead of opening another.
        assertNull(shadowOf(m_unity).getNextStartedActivity());
    }

    @Test
    public void startActivityForResultHandsTheResultBack() {
        RecordingHandler results = new RecordingHandler();
        assertTrue(AN_Activity.StartActivityForResult(q("{'m_classId':2,'m_instanceId':'result'}"), INTENT, results));
        AN_ProxyActivity created = createProxy();
        ShadowActivity.IntentForResult started = shadowOf(created).getNextStartedActivityForResult();
        // The proxy starts the intent for a result with request code 1.
        assertEquals(1, started.requestCode);

        shadowOf(created).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://picked/1")).putExtra("k", "v"));

        // RESULT_OK is -1; m_action and m_type were null and so are left out, the flags are 0 and
        // the extra comes back as a string.
        assertEquals(List.of(q("{'m_resultCode':-1,'m_data':{'m_uri':'content://picked/1','m_flags':0,'m_extras':{'k':'v'}}}")), results);
    }

    @Test
    public void finishAndMoveTaskToBack() {
        String proxy = q("{'m_classId':2,'m_instanceId':'finish'}");
        AN_Activity.StartActivity(proxy, INTENT);
        AN_ProxyActivity created = createProxy();

        assertTrue(AN_Activity.MoveTaskToBack(proxy, true));
        assertTrue(AN_Activity.Finish(proxy));
        assertTrue(created.isFinishing());
        // Finishing an already finished proxy still returns true.
        assertTrue(AN_Activity.Finish(proxy));

        // Input that is not JSON returns false rather than throwing.
        assertFalse(AN_Activity.Finish("not json"));
        assertFalse(AN_Activity.MoveTaskToBack("not json", true));
    }
}
