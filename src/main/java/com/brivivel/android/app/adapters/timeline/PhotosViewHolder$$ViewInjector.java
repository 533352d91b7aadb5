/*
 * Binds the photo holder's message text, pager and pager container fields to views looked up by id
 * in the given source, after the base content holder's injector has bound the inherited fields.
 * Reset clears the same fields, again base first.
 */
package com.brivivel.android.app.adapters.timeline;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.conversionsgoogle.R;

public class PhotosViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.timeline.PhotosViewHolder target, Object source) {
    // Runs first so the inherited views are bound before the photo-specific ones.
    ContentViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mMessageTextView'");
    target.mMessageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.pager_container, "field 'mPagerContainer'");
    target.mPagerContainer = (PagerContainer) view;
  }

  public static void reset(com.brivivel.android.app.adapters.timeline.PhotosViewHolder target) {
    // Clears the inherited fields first, matching the order used by inject.
    ContentViewHolder$$ViewInjector.reset(target);
    target.mMessageTextView = null;
    target.mViewPager = null;
    target.mPagerContainer = null;
  }
}
