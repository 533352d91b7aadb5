/*
 * Binds the colour swatch, title, check mark and container of a track row holder by id through the
 * ButterKnife Finder; reset nulls all four.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class TracksAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.TracksAdapter.ViewHolder target, Object source) {
    // The swatch and container are stored uncast as View, since the adapter only sets their
    // backgrounds.
    target.color = finder.findRequiredView(source, R.id.color, "field 'color'");
    target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.checked = (ImageView) finder.findRequiredView(source, R.id.checked, "field 'checked'");
    target.containerLayout = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
  }

  public static void reset(com.brivivel.android.app.adapters.TracksAdapter.ViewHolder target) {
    target.color = null;
    target.name = null;
    target.checked = null;
    target.containerLayout = null;
  }
}
