package com.brivivel.android.app.fragments.note;

import android.view.View;

import com.brivivel.android.app.model.briefcase.notes.NoteTag;

/**
 * Click listener that pairs a fragment with one NoteTag. bindNote creates one for each tag view it
 * inflates, so a click reports exactly the tag that view shows.
 */
final /* synthetic */ class ViewNoteFragment$$Lambda$6 implements View.OnClickListener {
    private final ViewNoteFragment arg$1;
    private final NoteTag arg$2;

    private ViewNoteFragment$$Lambda$6(ViewNoteFragment fragment, NoteTag tag) {
        this.arg$1 = fragment;
        this.arg$2 = tag;
    }

    public static View.OnClickListener create(ViewNoteFragment fragment, NoteTag tag) {
        return new ViewNoteFragment$$Lambda$6(fragment, tag);
    }

    @Override public void onClick(View view) {
        this.arg$1.onTagClick(this.arg$2, view);
    }
}
