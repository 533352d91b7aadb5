package com.brivivel.android.app.fragments.note;

import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;

import rx.functions.Func1;

/**
 * Predicate that holds a note id and returns true for a NoteBriefcase whose id equals it. first()
 * in filterNotesById uses it to pick the note.
 */
final /* synthetic */ class ViewNoteFragment$$Lambda$7 implements Func1 {
    private final String arg$1;

    private ViewNoteFragment$$Lambda$7(String noteId) {
        this.arg$1 = noteId;
    }

    public static Func1 create(String noteId) {
        return new ViewNoteFragment$$Lambda$7(noteId);
    }

    @Override public Object call(Object noteBriefcase) {
        return ViewNoteFragment.isNoteWithId(this.arg$1, (NoteBriefcase) noteBriefcase);
    }
}
