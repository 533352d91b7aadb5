/*
 * Binds the exhibitor details fragment's header container, two tab views and view pager from a
 * source view, and clears them in reset. The two tabs get debouncing click listeners that call
 * onDescriptionClick and onDocumentsClick on the target, so those handlers can run any time after
 * inject.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

// Generated code from Butter Knife. Do not modify!
public class ExhibitorDetailsFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
    target.headerContainer = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.description_button, "field 'mDescriptionButton' and method 'onDescriptionClick'");
    // The tabs are stored as plain View without a cast, since the target only changes their
    // background and visibility.
    target.descriptionButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDescriptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.documents_text_view, "field 'mDocumentsButton' and method 'onDocumentsClick'");
    target.documentsButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onDocumentsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (android.support.v4.view.ViewPager) view;
  }

  /**
   * Nulls all four fields, leaving the target without view references.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment target) {
    target.headerContainer = null;
    target.descriptionButton = null;
    target.documentsButton = null;
    target.viewPager = null;
  }
}
