/*
 * Wires NewsQueryFragment's list. It first runs the base fragment's injector so the inherited
 * views are bound. Then it attaches an item-click listener to R.id.list that forwards each tap to
 * target.onItemClick. reset only delegates to the base reset, because this class binds no fields
 * of its own.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseQueryFragment$$ViewInjector;
import com.brivivel.conversionsgoogle.R;

public class NewsQueryFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.guide.NewsQueryFragment target, Object source) {
    BaseQueryFragment$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "method 'onItemClick'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          // The listener passes the adapter view, the tapped row and its position and id through
          // unchanged.
          target.onItemClick(parent, itemView, position, id);
        }
      });
  }

  public static void reset(com.brivivel.android.app.fragments.guide.NewsQueryFragment target) {
    BaseQueryFragment$$ViewInjector.reset(target);
  }
}
