/*
 * Reports whether the current Unity activity holds a permission, returning ContextCompat's
 * PERMISSION_GRANTED or PERMISSION_DENIED constant.
 */
package com.quavoro.android.support.v4.content;

import androidx.core.content.ContextCompat;

import com.quavoro.core.utility.AN_UnityBridge;

public class AN_ContextCompat {

    public static int CheckSelfPermission(String permission) {

        return ContextCompat.checkSelfPermission(
                AN_UnityBridge.currentActivity,
                permission
        );
    }
}
