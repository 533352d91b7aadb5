/*
 * Binds the three container views of the social-buttons fragment by id. Every lookup is required,
 * and reset clears them again.
 */
package com.brivivel.android.app.fragments;

import android.view.ViewGroup;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

// Injector for com.brivivel.android.app.fragments.SocialButtonsFragment
public class SocialButtonsFragment$$ViewInjector {

  /**
   * The casts assume each id refers to a ViewGroup in the layout. The fragment reads all three
   * fields when settings arrive.
   */
  public static void inject(Finder finder, SocialButtonsFragment target, Object source) {
    target.allButtonsContainer = (android.view.ViewGroup) finder.findRequiredView(source, R.id.all_social_buttons_container, "field 'allButtonsContainer'");
    target.someButtonsContainer = (android.view.ViewGroup) finder.findRequiredView(source, R.id.some_social_buttons_container, "field 'someButtonsContainer'");
    target.rootContainer = (android.view.ViewGroup) finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
  }

  /**
   * This only drops the fields. The views themselves are not changed.
   */
  public static void reset(SocialButtonsFragment target) {
    target.allButtonsContainer = null;
    target.someButtonsContainer = null;
    target.rootContainer = null;
  }
}
