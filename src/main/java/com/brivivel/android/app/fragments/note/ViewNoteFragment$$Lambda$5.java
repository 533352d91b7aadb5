package com.brivivel.android.app.fragments.note;

import rx.functions.Action1;

/**
 * Holds a ViewNoteFragment and sends any error from the note stream to onNoteLoadError, which logs
 * the error and closes the fragment.
 */
final /* synthetic */ class ViewNoteFragment$$Lambda$5 implements Action1 {
    private final ViewNoteFragment arg$1;

    private ViewNoteFragment$$Lambda$5(ViewNoteFragment fragment) {
        this.arg$1 = fragment;
    }

    public static Action1 create(ViewNoteFragment fragment) {
        return new ViewNoteFragment$$Lambda$5(fragment);
    }

    @Override public void call(Object t) {
        this.arg$1.onNoteLoadError((Throwable) t);
    }
}
