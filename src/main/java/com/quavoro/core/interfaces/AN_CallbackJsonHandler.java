package com.quavoro.core.interfaces;

/**
 * Implemented on Unity's C# side and handed in; gets a late answer as JSON.
 */
public interface AN_CallbackJsonHandler {
    void OnResult(String json);
}
