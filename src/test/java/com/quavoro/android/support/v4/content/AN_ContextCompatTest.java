/*
 * Checks that CheckSelfPermission reports a granted permission as 0 and an ungranted one as -1.
 */
package com.quavoro.android.support.v4.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.quavoro.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AN_ContextCompatTest {

    @Test
    public void checkSelfPermissionTellsGrantedFromDenied() {
        // Only READ_CONTACTS is granted on the application that start() creates, so CAMERA stays
        // denied.
        shadowOf(UnityHost.start().getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        assertEquals(0, AN_ContextCompat.CheckSelfPermission(Manifest.permission.READ_CONTACTS));
        assertEquals(-1, AN_ContextCompat.CheckSelfPermission(Manifest.permission.CAMERA));
    }
}
