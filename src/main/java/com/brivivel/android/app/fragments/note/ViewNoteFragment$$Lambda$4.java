package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;

import rx.functions.Action1;

/**
 * Holds a ViewNoteFragment and passes each emitted NoteBriefcase to its bindNote. It is the
 * success callback of the note subscription, which is observed on the main thread.
 */
final /* synthetic */ class ViewNoteFragment$$Lambda$4 implements Action1 {
    private final ViewNoteFragment arg$1;

    private ViewNoteFragment$$Lambda$4(ViewNoteFragment fragment) {
        this.arg$1 = fragment;
    }

    public static Action1 create(ViewNoteFragment fragment) {
        return new ViewNoteFragment$$Lambda$4(fragment);
    }

    @Override public void call(Object noteBriefcase) {
        this.arg$1.bindNote((NoteBriefcase) noteBriefcase);
    }
}
