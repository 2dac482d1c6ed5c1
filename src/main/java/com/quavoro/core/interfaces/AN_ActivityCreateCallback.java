/*
 * Called with the activity once it has been created.
 */
package com.quavoro.core.interfaces;

public interface AN_ActivityCreateCallback<T> {
    void OnCreate(T activity);
}
