package com.brivivel.android.app.ui;

/**
 * Where a fragment switch was started from.
 */
public enum Source {
    FRAGMENT,
    LEFT_MENU
}
