/*
 * Looks up the four header views by id under source through the ButterKnife Finder and stores them
 * on the holder; reset sets the same fields back to null.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class NotificationsAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.NotificationsAdapter.HeaderViewHolder target, Object source) {
    target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.name = (TextView) finder.findRequiredView(source, R.id.event_name, "field 'name'");
    // The clear buttons get no cast because the holder keeps them as plain View; a missing id
    // fails in findRequiredView, naming the field.
    target.clearButton = finder.findRequiredView(source, R.id.clear, "field 'clearButton'");
    target.clearConfirmationButton = finder.findRequiredView(source, R.id.clear_confirmation, "field 'clearConfirmationButton'");
  }

  public static void reset(com.brivivel.android.app.adapters.NotificationsAdapter.HeaderViewHolder target) {
    target.icon = null;
    target.name = null;
    target.clearButton = null;
    target.clearConfirmationButton = null;
  }
}
