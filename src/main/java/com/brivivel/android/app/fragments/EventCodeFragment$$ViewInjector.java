/*
 * Binds views of the inflated EventCodeFragment layout: inject stores the code input on the
 * fragment and sends find-button clicks to onFindEventClick through a debouncing listener, and
 * reset clears that field.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class EventCodeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EventCodeFragment target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, and the quoted text names the missing target
    // in that error.
    view = finder.findRequiredView(source, R.id.enter_code, "field 'mEnterCode'");
    target.enterCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.find_event, "method 'onFindEventClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFindEventClick();
      }
    });
  }

  public static void reset(EventCodeFragment target) {
    target.enterCode = null;
  }
}
