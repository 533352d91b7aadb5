/*
 * Finds the photo, name, company and position views of an attendee row inside a source and stores
 * them on an AttendeeAdapter.AttendeeViewHolder, and reset clears them again.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class AttendeeAdapter$AttendeeViewHolder$$ViewInjector {
  /**
   * Each lookup is required, so the finder reports a missing id using the quoted field
   * description; the casts assume the photo id names an ImageView and the other three name
   * TextViews.
   */
  public static void inject(Finder finder, final AttendeeAdapter.AttendeeViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'photo'");
    target.photo = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'company'");
    target.company = (TextView) view;
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'position'");
    target.position = (TextView) view;
  }

  /**
   * Nulling the four fields drops the holder's references to the row views.
   */
  public static void reset(AttendeeAdapter.AttendeeViewHolder target) {
    target.photo = null;
    target.name = null;
    target.company = null;
    target.position = null;
  }
}
