/*
 * Binds the four view fields of a tag row holder to views found by id in the row layout, and sets
 * them back to null on reset.
 */
package com.brivivel.android.app.adapters.note;

import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class TagsAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here, with the quoted
   * field name in the error, instead of later on first use.
   */
  public static void inject(Finder finder, final com.brivivel.android.app.adapters.note.TagsAdapter.ViewHolder target, Object source) {
    target.tagView = (android.widget.TextView) finder.findRequiredView(source, R.id.tag_view, "field 'tagView'");
    target.container = (View) finder.findRequiredView(source, R.id.root_container, "field 'container'");
    target.icon = (android.widget.ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.sessionTrackColor = (View) finder.findRequiredView(source, R.id.session_track_color, "field 'sessionTrackColor'");
  }

  public static void reset(com.brivivel.android.app.adapters.note.TagsAdapter.ViewHolder target) {
    target.tagView = null;
    target.container = null;
    target.icon = null;
    target.sessionTrackColor = null;
  }
}
