package com.quavoro;

import com.quavoro.core.interfaces.AN_CallbackJsonHandler;

import java.util.ArrayList;

/**
 * Test helper: keeps each JSON answer that a job sends back.
 */
public class RecordingHandler extends ArrayList<String> implements AN_CallbackJsonHandler {

    public void OnResult(String json) {
        add(json);
    }
}
