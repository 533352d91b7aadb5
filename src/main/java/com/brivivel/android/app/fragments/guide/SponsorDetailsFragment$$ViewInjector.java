/*
 * Binds the sponsor details fragment's views from a layout source: it looks up four required views
 * by id, stores them in the fragment's fields, and wires the two tab views to the fragment's click
 * handlers; reset clears the same four fields.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class SponsorDetailsFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.guide.SponsorDetailsFragment target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout lacking
    // any of these views stops injection at that point.
    target.headerContainer = (FrameLayout) finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
    view = finder.findRequiredView(source, R.id.description_button, "field 'mDescriptionButton' and method 'onDescriptionClick'");
    target.descriptionButton = view;
    // The debouncing listener forwards a click to the fragment's handler, which highlights this
    // tab and moves the pager.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View view) {
        target.onDescriptionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.documents_text_view, "field 'mDocumentsButton' and method 'onDocumentsClick'");
    target.documentsButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View view) {
        target.onDocumentsClick();
      }
    });
    target.viewPager = (ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
  }

  /**
   * Nulls every view reference set in inject, so the fragment keeps no reference to these views
   * after reset.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.SponsorDetailsFragment target) {
    target.headerContainer = null;
    target.descriptionButton = null;
    target.documentsButton = null;
    target.viewPager = null;
  }
}
