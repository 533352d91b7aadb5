/*
 * Looks up the toolbar padding view and the toolbar in the given source and stores them into the
 * ModalEventActivity fields; reset clears both.
 */
package com.brivivel.android.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class ModalEventActivity$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.activities.ModalEventActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_padding_view, "field 'mToolbarPaddingView'");
    target.toolbarPaddingView = view;
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'mActivityToolbar'");
    target.toolbar = (Toolbar) view;
  }

  /**
   * Drops both view references held by the activity.
   */
  public static void reset(ModalEventActivity target) {
    target.toolbarPaddingView = null;
    target.toolbar = null;
  }
}
