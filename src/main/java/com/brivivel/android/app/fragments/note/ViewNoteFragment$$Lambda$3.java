package com.brivivel.android.app.fragments.note;

import rx.functions.Action1;

final /* synthetic */ class ViewNoteFragment$$Lambda$3 implements Action1 {
    /**
     * A single shared instance is enough because it holds no per-fragment state; it only forwards
     * each Throwable to the static ViewNoteFragment.logError.
     */
    private static final ViewNoteFragment$$Lambda$3 instance = new ViewNoteFragment$$Lambda$3();

    private ViewNoteFragment$$Lambda$3() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override public void call(Object t) {
        ViewNoteFragment.logError((Throwable) t);
    }
}
