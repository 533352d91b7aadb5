/*
 * Holds a note id and turns each briefcase list into an Observable of the first NoteBriefcase with
 * that id; it is used by flatMap in ViewNoteFragment.onViewCreated.
 */
package com.brivivel.android.app.fragments.note;

import java.util.List;

import rx.functions.Func1;

final /* synthetic */ class ViewNoteFragment$$Lambda$1 implements Func1 {
    private final String arg$1;

    private ViewNoteFragment$$Lambda$1(String noteId) {
        this.arg$1 = noteId;
    }

    public static Func1 create(String noteId) {
        return new ViewNoteFragment$$Lambda$1(noteId);
    }

    @Override public Object call(Object briefcases) {
        return ViewNoteFragment.filterNotesById(this.arg$1, (List) briefcases);
    }
}
