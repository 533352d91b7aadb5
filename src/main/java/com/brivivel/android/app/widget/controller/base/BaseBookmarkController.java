package com.brivivel.android.app.widget.controller.base;

import android.os.Handler;

import com.brivivel.android.app.persistance.BriefcaseHelper;

/**
 * Base of the controllers that let a row's user add or remove a bookmark: subclasses save it
 * through briefcaseHelper for eventId, time their feedback with handler, and then tell
 * bookmarksListener that the bookmarks changed.
 */
public abstract class BaseBookmarkController {
    protected final BriefcaseHelper briefcaseHelper;
    protected final String eventId;
    protected final Handler handler = new Handler();
    protected OnBookmarksNeedInvalidateListener bookmarksListener;

    public BaseBookmarkController(BriefcaseHelper briefcaseHelper, String eventId) {
        this.briefcaseHelper = briefcaseHelper;
        this.eventId = eventId;
    }

    public void setOnBookmarksNeedInvalidateListener(OnBookmarksNeedInvalidateListener listener) {
        bookmarksListener = listener;
    }

    public interface OnBookmarksNeedInvalidateListener {
        void onBookmarksNeedInvalidate();
    }
}
