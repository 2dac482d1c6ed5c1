/*
 * Receives the request code, result code and data that an activity returned.
 */
package com.quavoro.core.interfaces;

import android.content.Intent;

public interface AN_ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
