/*
 * Binds PlaceFragment's name, address and map pin views from source. Clicks on the R.id.icon view
 * are routed to onMoveToClick through a debouncing listener, which ignores rapid repeat clicks.
 * findRequiredView throws if a view is missing. reset nulls the three fields but leaves the click
 * listener on the icon view.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class PlaceFragment$$ViewInjector {
  public static void inject(Finder finder, final PlaceFragment target, Object source) {
    target.nameTextView = (TextView) finder.findRequiredView(source, R.id.name_text_view, "field 'mNameTextView'");
    target.addressTextView = (TextView) finder.findRequiredView(source, R.id.address_text_view, "field 'mAddressTextView'");
    target.mapPin = (ImageView) finder.findRequiredView(source, R.id.map_pin, "field 'mMapPin'");
    View view;
    view = finder.findRequiredView(source, R.id.icon, "method 'onMoveToClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onMoveToClick();
        }
      });
  }

  public static void reset(PlaceFragment target) {
    target.nameTextView = null;
    target.addressTextView = null;
    target.mapPin = null;
  }
}
