/*
 * Finds the icon, name and color strip views of a menu feature row and stores them on a
 * FeaturesAdapter.FeatureViewHolder; reset clears the three fields.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class FeaturesAdapter$FeatureViewHolder$$ViewInjector {
  /**
   * The lookups are required and report a missing id with the quoted field text; colorView is kept
   * as a plain View, so no cast applies to it.
   */
  public static void inject(Finder finder, final FeaturesAdapter.FeatureViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.color_view, "field 'colorView'");
    target.colorView = view;
  }

  /**
   * Nulling the fields releases the holder's view references.
   */
  public static void reset(FeaturesAdapter.FeatureViewHolder target) {
    target.iconImageView = null;
    target.nameTextView = null;
    target.colorView = null;
  }
}
