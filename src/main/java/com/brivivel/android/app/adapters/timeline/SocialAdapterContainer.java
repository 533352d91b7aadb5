package com.brivivel.android.app.adapters.timeline;

import com.brivivel.android.app.activities.base.BaseAppActivity;

/**
 * The screen that hosts a social content adapter.
 */
public interface SocialAdapterContainer {
    BaseAppActivity getBaseActivity();

    void disableSwipeToRefresh(boolean disable);
}
