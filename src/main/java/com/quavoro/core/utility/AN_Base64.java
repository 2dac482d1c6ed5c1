/*
 * Encodes bytes as a single line of Base64, with no line breaks added.
 */
package com.quavoro.core.utility;

import android.util.Base64;

public class AN_Base64 {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
