/*
 * Looks up each view of a NotesAdapter.ViewHolder by its resource id in source through the
 * ButterKnife finder, casts it to the field's type and stores it in the holder. inject must run
 * before the holder's fields are read. reset sets all thirteen fields back to null so the holder
 * stops referencing the row's views.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

import org.apmem.tools.layouts.FlowLayout;

public class NotesAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NotesAdapter.ViewHolder target, Object source) {
    View view;
    // The quoted field name is the description passed to findRequiredView, so a missing id is
    // reported against the field that needed it.
    view = finder.findRequiredView(source, R.id.time, "field 'timeView'");
    target.timeView = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_2, "field 'timeView2'");
    target.timeView2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = (TextView) view;
    view = finder.findRequiredView(source, R.id.flow_layout, "field 'tagsView'");
    // The cast requires the layout's flow_layout view to be a FlowLayout; any other view type
    // makes it throw ClassCastException.
    target.tagsView = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.top_line_no_tag, "field 'topLineNotTag'");
    // Line, content and bar views are stored as plain View, so they need no cast.
    target.topLineNotTag = view;
    view = finder.findRequiredView(source, R.id.top_line_has_tag, "field 'topLineHasTag'");
    target.topLineHasTag = view;
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    view = finder.findRequiredView(source, R.id.bottom_line_2, "field 'bottomLine2'");
    target.bottomLine2 = view;
    view = finder.findRequiredView(source, R.id.bottom_line_3, "field 'bottomLine3'");
    target.bottomLine3 = view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = view;
    view = finder.findRequiredView(source, R.id.left_bar_selection, "field 'leftBarSelection'");
    target.leftBarSelection = view;
    view = finder.findRequiredView(source, R.id.left_bar, "field 'leftBar'");
    target.leftBar = view;
    view = finder.findRequiredView(source, R.id.selection_icon, "field 'selectionIcon'");
    target.selectionIcon = (ImageView) view;
  }

  /**
   * Clears exactly the fields inject assigns, in the same order.
   */
  public static void reset(NotesAdapter.ViewHolder target) {
    target.timeView = null;
    target.timeView2 = null;
    target.description = null;
    target.tagsView = null;
    target.topLineNotTag = null;
    target.topLineHasTag = null;
    target.bottomLine = null;
    target.bottomLine2 = null;
    target.bottomLine3 = null;
    target.content = null;
    target.leftBarSelection = null;
    target.leftBar = null;
    target.selectionIcon = null;
  }
}
