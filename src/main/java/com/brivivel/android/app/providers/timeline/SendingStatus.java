package com.brivivel.android.app.providers.timeline;

/**
 * Where a locally created or edited timeline item stands in its trip to the server.
 */
public enum SendingStatus {
    NONE, SENDING, SENT, FAILED
}
