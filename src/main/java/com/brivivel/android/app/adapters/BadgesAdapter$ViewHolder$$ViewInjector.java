/*
 * Finds the photo, name, position and company views of a badge row and stores them on a
 * BadgesAdapter.ViewHolder; reset sets all four back to null.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class BadgesAdapter$ViewHolder$$ViewInjector {
  /**
   * Every lookup is required, and the finder reports a missing id with the quoted field text; the
   * casts assume an ImageView for the photo and TextViews for the rest.
   */
  public static void inject(Finder finder, final BadgesAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'position'");
    target.position = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'company'");
    target.company = (TextView) view;
  }

  /**
   * Clearing the fields releases the holder's view references.
   */
  public static void reset(BadgesAdapter.ViewHolder target) {
    target.photo = null;
    target.name = null;
    target.position = null;
    target.company = null;
  }
}
