package com.quavoro.android.content;

/**
 * An activity as Unity names it: class id 1 is Unity's activity, 2 a proxy kept under the instance id.
 */
public class AN_Context {
    protected int m_classId;
    protected String m_instanceId;
}
