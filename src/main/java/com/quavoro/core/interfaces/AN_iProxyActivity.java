/*
 * Lets callers register listeners for the results of activities it starts.
 */
package com.quavoro.core.interfaces;

public interface AN_iProxyActivity {
    void AddActivityResultListener(AN_ActivityResultCallback listener);
}
