/*
 * Binds the fragment's views and listeners. The superclass injector runs first, and then the same
 * checked-change handler is attached to the Twitter, Facebook and LinkedIn checkboxes. reset only
 * delegates, because this class stores no view fields of its own.
 */
package com.brivivel.android.app.fragments.create_post;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class SendMessageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.create_post.SendMessageFragment target, Object source) {
    // Runs before the listeners are attached, so the superclass views are bound by the time any
    // checkbox callback fires.
    BasePostFragment$$ViewInjector.inject(finder, target, source);
    View view;
    // findRequiredView fails if the id is missing from the layout, and the description string is
    // used in that error message.
    view = finder.findRequiredView(source, R.id.twitter_checkbox, "method 'socialButtonChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The view is cast to CheckBox, so each of these ids must be a CheckBox in the layout or
          // the cast fails when the box is toggled.
          target.socialButtonChanged((android.widget.CheckBox) p0, p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.facebook_checkbox, "method 'socialButtonChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.socialButtonChanged((android.widget.CheckBox) p0, p1
          );
        }
      });
    view = finder.findRequiredView(source, R.id.linked_in_checkbox, "method 'socialButtonChanged'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.socialButtonChanged((android.widget.CheckBox) p0, p1
          );
        }
      });
  }

  /**
   * The listeners stay attached to the views. Reset only clears the superclass bindings.
   */
  public static void reset(com.brivivel.android.app.fragments.create_post.SendMessageFragment target) {
    BasePostFragment$$ViewInjector.reset(target);
  }
}
