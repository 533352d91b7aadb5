/*
 * Binds the fragment's views after the base query fragment's views. It looks up the required list
 * view and routes its item clicks to TwitterQueryFragment.onItemClick with the same four
 * arguments. reset only delegates to the base reset, because this class keeps no view references
 * of its own.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewInjector;
import com.brivivel.conversionsgoogle.R;

public class TwitterQueryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TwitterQueryFragment target, Object source) {
    BaseQueryFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails if R.id.list is missing; the text names the bound method for that
    // failure message.
    view = finder.findRequiredView(source, R.id.list, "method 'onItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);
        }
      });
  }

  public static void reset(TwitterQueryFragment target) {
    BaseQueryFragment$$ViewInjector.reset(target);
  }
}
