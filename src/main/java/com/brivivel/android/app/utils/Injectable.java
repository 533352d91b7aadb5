package com.brivivel.android.app.utils;

/**
 * Marks a fragment whose fields are injected from its activity's object graph.
 */
public interface Injectable {
}
