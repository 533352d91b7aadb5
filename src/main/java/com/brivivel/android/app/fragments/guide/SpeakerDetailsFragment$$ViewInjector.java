/*
 * Connects SpeakerDetailsFragment to its layout views. inject looks up each view by id in source
 * through the Finder, stores it in the matching fragment field, and attaches debounced click
 * listeners to the three tab buttons that call the fragment's click handlers. reset clears those
 * same five fields, and the listeners stay attached to the views.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class SpeakerDetailsFragment$$ViewInjector {
  /**
   * Every lookup is required: the third argument is the text used in the error raised when that id
   * is missing from the layout. target is final because the anonymous listeners capture it.
   */
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment target, Object source) {
    target.viewPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    View view;
    view = finder.findRequiredView(source, R.id.description_button, "field 'mDescriptionButton' and method 'onDescriptionClick'");
    target.descriptionButton = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap runs
    // onDescriptionClick at most once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDescriptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.documents_text_view, "field 'mDocumentsButton' and method 'onDocumentsClick'");
    target.documentsButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onDocumentsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.sessions_button, "field 'mSessionsButton' and method 'onSessionsClick'");
    target.sessionsButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSessionsClick();
        }
      });
    target.headerContainer = (android.widget.FrameLayout) finder.findRequiredView(source, R.id.header_container, "field 'mHeaderContainer'");
  }

  /**
   * Only nulls the fragment's references; it does not detach listeners or touch the views.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment target) {
    target.viewPager = null;
    target.descriptionButton = null;
    target.documentsButton = null;
    target.sessionsButton = null;
    target.headerContainer = null;
  }
}
