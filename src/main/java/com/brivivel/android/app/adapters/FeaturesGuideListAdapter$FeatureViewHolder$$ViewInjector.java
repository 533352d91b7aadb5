/*
 * Finds the icon and name views of a feature guide row and stores them on a
 * FeaturesGuideListAdapter.FeatureViewHolder; reset sets both back to null.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class FeaturesGuideListAdapter$FeatureViewHolder$$ViewInjector {
  /**
   * The lookups are required and report a missing id with the quoted field text; the casts expect
   * an ImageView and a TextView.
   */
  public static void inject(Finder finder, final FeaturesGuideListAdapter.FeatureViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'iconImageView'");
    target.iconImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'");
    target.nameTextView = (TextView) view;
  }

  /**
   * Clearing both fields drops the holder's view references.
   */
  public static void reset(FeaturesGuideListAdapter.FeatureViewHolder target) {
    target.iconImageView = null;
    target.nameTextView = null;
  }
}
