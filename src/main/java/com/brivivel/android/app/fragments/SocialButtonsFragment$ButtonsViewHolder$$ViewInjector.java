/*
 * Binds the four network buttons inside one container to a ButtonsViewHolder by id. It gives each
 * button a debouncing click listener that calls the holder's matching method. Because it is
 * applied once per container, two holders can bind buttons with the same ids from different
 * containers.
 */
package com.brivivel.android.app.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder;
import com.brivivel.conversionsgoogle.R;

// Injector for com.brivivel.android.app.fragments.SocialButtonsFragment.ButtonsViewHolder
public class SocialButtonsFragment$ButtonsViewHolder$$ViewInjector {

  /**
   * The source is the container passed to ButterKnife.inject. The lookups therefore search only
   * that container, not the whole fragment.
   */
  public static void inject(Finder finder, final ButtonsViewHolder target, Object source) {
    // One local is reused for all four buttons. Each listener captures the final target, not this
    // variable, so reassigning it is harmless.
    View view;
    view = finder.findRequiredView(source, R.id.linked_in_button, "field 'linkedinButton' and method 'onLinkedInClick'");
    target.linkedinButton = view;
    // Each listener forwards to the holder, which forwards to the holder's SocialButtonsListener.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onLinkedInClick();
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_button, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onFacebookClick();
        }
      });
    view = finder.findRequiredView(source, R.id.twitter_button, "field 'twitterButton' and method 'onTwitterClick'");
    target.twitterButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onTwitterClick();
        }
      });
    view = finder.findRequiredView(source, R.id.google_plus_button, "field 'googlePlusButton' and method 'onGooglePlusClick'");
    target.googlePlusButton = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onGooglePlusClick();
        }
      });
  }

  /**
   * Clears the four button fields. The click listeners already set on the buttons are left in
   * place.
   */
  public static void reset(ButtonsViewHolder target) {
    target.linkedinButton = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.googlePlusButton = null;
  }
}
