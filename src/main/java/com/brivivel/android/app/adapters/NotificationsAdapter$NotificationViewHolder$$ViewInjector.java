/*
 * Binds the two icons and two text views of a notification row holder by id through the
 * ButterKnife Finder, and reset nulls them.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class NotificationsAdapter$NotificationViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.NotificationsAdapter.NotificationViewHolder target, Object source) {
    // Each lookup is required, and the cast means that a layout using a different widget type for
    // an id fails here rather than at bind time.
    target.mainIcon = (ImageView) finder.findRequiredView(source, R.id.main_icon, "field 'mainIcon'");
    target.smallIcon = (ImageView) finder.findRequiredView(source, R.id.small_icon, "field 'smallIcon'");
    target.text = (TextView) finder.findRequiredView(source, R.id.text, "field 'text'");
    target.time = (TextView) finder.findRequiredView(source, R.id.time_text_view, "field 'time'");
  }

  public static void reset(com.brivivel.android.app.adapters.NotificationsAdapter.NotificationViewHolder target) {
    target.mainIcon = null;
    target.smallIcon = null;
    target.text = null;
    target.time = null;
  }
}
