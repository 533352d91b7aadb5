/*
 * Binds SessionFragment's view fields and tab click handlers to views found by id, using Butter
 * Knife. inject finds each required view in source, casts it where the field type is narrower than
 * View, and stores it on the target. The description, speakers and documents views also get click
 * listeners that call the fragment's matching tab handler. reset clears every field that inject
 * assigned.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class SessionFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.schedule.SessionFragment target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so each of these
    // ids must exist in the inflated layout. The description string is used only in that error
    // message.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.viewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.description_text_view, "field 'mDescriptionButton' and method 'onDescriptionClick'");
    target.descriptionButton = view;
    // The debouncing listener collapses rapid repeat clicks, so a quick double tap runs
    // onDescriptionClick once rather than twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDescriptionClick();
        }
      });
    view = finder.findRequiredView(source, R.id.speakers_text_view, "field 'mSpeakersButton' and method 'onSpeakersClick'");
    target.speakersButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onSpeakersClick();
        }
      });
    view = finder.findRequiredView(source, R.id.documents_text_view, "field 'mDocumentsButton' and method 'onDocumentsClick'");
    target.documentsButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onDocumentsClick();
        }
      });
    view = finder.findRequiredView(source, R.id.session_root_container, "field 'mSessionRootContainer'");
    target.sessionRootContainer = view;
    view = finder.findRequiredView(source, R.id.main, "field 'mMainView'");
    target.mainView = view;
    view = finder.findRequiredView(source, R.id.title_text_view, "field 'mTitleTextView'");
    // The cast fails at runtime if the layout puts a non-TextView under this id. The same holds
    // for the time and location casts below and the ViewPager cast above.
    target.titleTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.location_text_view, "field 'mLocationTextView'");
    target.locationTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.track_view, "field 'trackView'");
    target.trackView = view;
  }

  /**
   * Nulls the same ten fields that inject sets, so the fragment holds no view references after
   * this runs. Any later access to these fields in the fragment would then throw.
   */
  public static void reset(com.brivivel.android.app.fragments.schedule.SessionFragment target) {
    target.viewPager = null;
    target.descriptionButton = null;
    target.speakersButton = null;
    target.documentsButton = null;
    target.sessionRootContainer = null;
    target.mainView = null;
    target.titleTextView = null;
    target.timeTextView = null;
    target.locationTextView = null;
    target.trackView = null;
  }
}
