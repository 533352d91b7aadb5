/*
 * Side-menu panel states that LeftMenuFragment.switchUIState turns into visibility.
 */
package com.brivivel.android.app.fragments.slidingmenu;

enum UIState {
    NOT_LOGINED,
    APP,
    EVENT_MULTI,
    EVENT_SINGLE,
    SINGLE_EVENT_NOT_COMPLETED,
}
