/*
 * Binds the map row's image view and clears it on reset, delegating first to the base timeline
 * injector so the shared line and icon views are handled too.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class TimelineMapViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.timeline.TimelineMapViewHolder target, Object source) {
    TimelineViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    // Unlike the base's optional lookups, this lookup fails when the layout has no
    // R.id.image_view.
    view = finder.findRequiredView(source, R.id.image_view, "field 'mapImageView'");
    target.mapImageView = (ImageView) view;
  }

  public static void reset(com.brivivel.android.app.adapters.timeline.TimelineMapViewHolder target) {
    TimelineViewHolder$$ViewInjector.reset(target);
    target.mapImageView = null;
  }
}
