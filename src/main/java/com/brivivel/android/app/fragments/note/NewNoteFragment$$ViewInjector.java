/*
 * Binds NewNoteFragment's note text field and tag list from a source view through a ButterKnife
 * Finder, casting each to its widget type. Both are required views; reset sets both back to null.
 */
package com.brivivel.android.app.fragments.note;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class NewNoteFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.note.NewNoteFragment target, Object source) {
    target.noteEditText = (com.brivivel.android.app.widget.LinedEditText) finder.findRequiredView(source, R.id.note_edit_text, "field 'noteEditText'");
    target.tagsRecyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.tags_recycler_view, "field 'tagsRecyclerView'");
  }

  public static void reset(com.brivivel.android.app.fragments.note.NewNoteFragment target) {
    target.noteEditText = null;
    target.tagsRecyclerView = null;
  }
}
