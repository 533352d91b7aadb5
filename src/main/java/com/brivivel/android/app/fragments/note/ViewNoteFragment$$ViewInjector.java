/*
 * Binds ViewNoteFragment's view fields to views in an inflated layout and wires the edit button.
 * inject() looks up each id with findRequiredView, which fails with the given description if the
 * view is absent, then casts the view to the field's type. reset() clears the same six fields so
 * the fragment holds no views after its view is gone.
 */
package com.brivivel.android.app.fragments.note;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class ViewNoteFragment$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final com.brivivel.android.app.fragments.note.ViewNoteFragment target, Object source) {
    View view;
    view = finder.findRequiredView((Object) source, R.id.day, "field 'mDayView'");
    target.dayView = (android.widget.TextView) view;
    view = finder.findRequiredView((Object) source, R.id.day_of_week, "field 'mDayOfWeekView'");
    target.dayOfWeekView = (android.widget.TextView) view;
    view = finder.findRequiredView((Object) source, R.id.flow_layout, "field 'mTagsView'");
    target.tagsView = (org.apmem.tools.layouts.FlowLayout) view;
    view = finder.findRequiredView((Object) source, R.id.note_tag, "field 'mNoteTag'");
    target.noteTagView = (android.widget.TextView) view;
    view = finder.findRequiredView((Object) source, R.id.top_line, "field 'mTopLineView'");
    target.topLineView = (android.view.View) view;
    view = finder.findRequiredView((Object) source, R.id.bottom_line, "field 'mBottomLineView'");
    target.bottomLineView = (android.view.View) view;
    view = finder.findRequiredView((Object) source, R.id.edit_note, "method 'onEditNoteClick'");
    // The edit_note view is not kept in a field; it only gets the click listener that calls
    // onEditNoteClick.
    view.setOnClickListener(new ViewNoteFragment$$ViewInjector$1(target));
  }

  /**
   * Only the six view fields are cleared; the click listener stays on the edit view.
   */
  public static void reset(com.brivivel.android.app.fragments.note.ViewNoteFragment target) {
    target.dayView = null;
    target.dayOfWeekView = null;
    target.tagsView = null;
    target.noteTagView = null;
    target.topLineView = null;
    target.bottomLineView = null;
  }
}
