/*
 * Binds the location and bio text views, the tag FlowLayout and the address container of
 * ProfileTagsFragment to its fields, and reset nulls them. The fragment calls inject from
 * onCreateView and reset from onDestroyView.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

import org.apmem.tools.layouts.FlowLayout;

public class ProfileTagsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.profiles.ProfileTagsFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, naming the field in its
    // message. Each cast assumes that view's class.
    view = finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView'");
    target.mLocationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.bio_text_view, "field 'mBioTextView'");
    target.mBioTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.tags_layout, "field 'mTagsLayout'");
    target.mTagsLayout = (FlowLayout) view;
    view = finder.findRequiredView(source, R.id.address_layout, "field 'mAddressLayout'");
    target.mAddressLayout = (LinearLayout) view;
  }

  public static void reset(com.brivivel.android.app.fragments.profiles.ProfileTagsFragment target) {
    target.mLocationTextView = null;
    target.mBioTextView = null;
    target.mTagsLayout = null;
    target.mAddressLayout = null;
  }
}
