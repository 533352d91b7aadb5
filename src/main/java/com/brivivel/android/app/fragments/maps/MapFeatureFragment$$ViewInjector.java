/*
 * Connects MapFeatureFragment's view fields to views looked up by id in the given source, and
 * routes clicks on the map and list buttons to the fragment's page-switching methods. Each lookup
 * uses findRequiredView, so a layout missing any of these ids makes inject fail. reset nulls the
 * same five fields.
 */
package com.brivivel.android.app.fragments.maps;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.NonSwipeableViewPager;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public class MapFeatureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.maps.MapFeatureFragment target, Object source) {
    target.bottomNavigationContainer = finder.findRequiredView(source, R.id.bottom_navigation_container, "field 'bottomNavigationContainer'");
    target.pager = (NonSwipeableViewPager) finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    View view;
    // One local variable serves both steps for each button: it is cast into the field, then given
    // the click listener.
    view = finder.findRequiredView(source, R.id.map_button, "field 'mMapButton' and method 'onMapClick'");
    target.mapButton = (TextView) view;
    // The debouncing listener drops rapid repeat clicks, so a double tap switches the page only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.showMapPage();
      }
    });
    view = finder.findRequiredView(source, R.id.list_button, "field 'mListButton' and method 'onListClick'");
    target.listButton = (TextView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.showListPage();
      }
    });
    target.progressLayout = (ProgressLayout) finder.findRequiredView(source, R.id.progress_layout, "field 'mProgressLayout'");
  }

  /**
   * Clearing the fields stops the fragment from keeping views after they are torn down.
   */
  public static void reset(com.brivivel.android.app.fragments.maps.MapFeatureFragment target) {
    target.bottomNavigationContainer = null;
    target.pager = null;
    target.mapButton = null;
    target.listButton = null;
    target.progressLayout = null;
  }
}
