/*
 * Binds views from the attendee list layout into AttendeeFragment fields and wires the sign-up
 * button to onSignUpClick; reset clears those fields once the view is gone.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class AttendeeFragment$$ViewInjector {
  /**
   * findRequiredView fails with the quoted description when an id cannot be found in source, so
   * every id listed here must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final AttendeeFragment target, Object source) {
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipe_layout, "field 'mSwipeRefreshLayout'");
    target.emptyContainer = finder.findRequiredView(source, R.id.empty_container, "field 'mEmtpyContainer'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.noProfilesTextView = (TextView) finder.findRequiredView(source, R.id.no_profiles_text_view, "field 'mNoProfilesTextView'");
    target.beTheFirstAttendeeTextView = (TextView) finder.findRequiredView(source, R.id.be_the_first_attendee_textview, "field 'mBeTheFirstAttendeeTextview'");
    target.signUpContainer = (LinearLayout) finder.findRequiredView(source, R.id.sign_up_container, "field 'mSignUpContainer'");
    target.divider = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    // The button itself is not stored in a field; it only gets a click listener, and that listener
    // holds the target fragment.
    finder.findRequiredView(source, R.id.sign_up_button, "method 'onSignUpClick'").setOnClickListener(
      new AttendeeFragment$$ViewInjector$1(target));
  }

  /**
   * Nulls each bound view so that the fragment drops its references to a destroyed view; the
   * button's listener is left on the button.
   */
  public static void reset(AttendeeFragment target) {
    target.swipeRefreshLayout = null;
    target.emptyContainer = null;
    target.listView = null;
    target.noProfilesTextView = null;
    target.beTheFirstAttendeeTextView = null;
    target.signUpContainer = null;
    target.divider = null;
  }
}
