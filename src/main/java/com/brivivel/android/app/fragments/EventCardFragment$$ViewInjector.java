/*
 * Binds the fragment's view fields to views looked up by id in an inflated layout, and clears them
 * again. inject casts each view found to the field's type, and findRequiredView fails with the
 * given field description when an id is missing from the layout. reset sets every field back to
 * null, so the fragment keeps no views after its layout is gone.
 */
package com.brivivel.android.app.fragments;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class EventCardFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.EventCardFragment target, Object source) {
    target.descriptionView = (android.widget.TextView) finder.findRequiredView(source, R.id.description, "field 'description'");
    target.locationView = (android.widget.TextView) finder.findRequiredView(source, R.id.location, "field 'location'");
    target.venueView = (android.widget.TextView) finder.findRequiredView(source, R.id.venue, "field 'venue'");
    target.checkInButton = (com.brivivel.android.app.widget.BrivivelButton) finder.findRequiredView(source, R.id.check_in_button, "field 'mCheckInButton'");
    // buyTicketsButton is declared as a plain View, so no cast is needed here.
    target.buyTicketsButton = finder.findRequiredView(source, R.id.buy_tickets, "field 'mBuyTicketsButton'");
    target.headerView = (com.brivivel.android.app.widget.HeaderView) finder.findRequiredView(source, R.id.header_view, "field 'mHeaderView'");
    target.staticMapImageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.mapImageView, "field 'staticMapImageView'");
    target.progressLayout = (com.brivivel.android.app.widget.ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
  }

  /**
   * Clears exactly the eight fields that inject sets.
   */
  public static void reset(com.brivivel.android.app.fragments.EventCardFragment target) {
    target.descriptionView = null;
    target.locationView = null;
    target.venueView = null;
    target.checkInButton = null;
    target.buyTicketsButton = null;
    target.headerView = null;
    target.staticMapImageView = null;
    target.progressLayout = null;
  }
}
