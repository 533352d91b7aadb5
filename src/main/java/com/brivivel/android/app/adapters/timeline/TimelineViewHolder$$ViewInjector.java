/*
 * Looks up the timeline's connecting lines and type icon in a bound view, and clears them on
 * reset. Every lookup is optional, so a field stays null when its id is absent from the layout.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class TimelineViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.timeline.TimelineViewHolder target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.lineTop);
    target.topLine = (View) view;
    view = finder.findOptionalView(source, R.id.lineBottom);
    target.bottomLine = (View) view;
    view = finder.findOptionalView(source, R.id.item_type_icon);
    target.itemTypeIcon = (ImageView) view;
  }

  /**
   * Dropping the references keeps the holder from holding on to views it no longer uses.
   */
  public static void reset(com.brivivel.android.app.adapters.timeline.TimelineViewHolder target) {
    target.topLine = null;
    target.bottomLine = null;
    target.itemTypeIcon = null;
  }
}
