/*
 * Binds views of the inflated EventPasswordFragment layout: inject stores the access-code input on
 * the fragment and sends check-in clicks to onCheckInClick through a debouncing listener, and
 * reset clears that field.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class EventPasswordFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EventPasswordFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.access_code, "field 'accessCode'");
    target.accessCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.check_in, "method 'onCheckInClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckInClick();
      }
    });
  }

  /**
   * Clearing the reference leaves the fragment holding no view after its own view is torn down.
   */
  public static void reset(EventPasswordFragment target) {
    target.accessCode = null;
  }
}
