/*
 * Binds the five views of ProfileInformationFragment's layout to its fields by resource id, and
 * reset nulls those fields again. inject has to run against the inflated view before the fragment
 * touches the fields.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class ProfileInformationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.profiles.ProfileInformationFragment target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, so a layout lacking one of these ids fails here
    // with the quoted field name in the message. The cast that follows assumes the view has the
    // field's class.
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mPhotoImageView'");
    target.mPhotoImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
    target.mNameTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.position_text_view, "field 'mPositionTextView'");
    target.mPositionTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.company_text_view, "field 'mCompanyTextView'");
    target.mCompanyTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.message_text_view, "field 'mMessageTextView'");
    target.mMessageTextView = (TextView) view;
  }

  public static void reset(com.brivivel.android.app.fragments.profiles.ProfileInformationFragment target) {
    target.mPhotoImageView = null;
    target.mNameTextView = null;
    target.mPositionTextView = null;
    target.mCompanyTextView = null;
    target.mMessageTextView = null;
  }
}
