/*
 * Defers a call to _lambda$null$1150 behind an RxJava Action0. It stores a View followed by the
 * same sequence of bundle, list, flag, Action0, string, ProfileSocialButton, string and flag that
 * ProfileContactsFragment$$Lambda$17 carries. Here the View comes first, not last, matching the
 * target's parameter order.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import com.brivivel.android.app.widget.ProfileSocialButton;

import java.util.List;

import rx.functions.Action0;

final  class ProfileContactsFragment$$Lambda$18 implements Action0 {
  private final ProfileContactsFragment arg$1;
  private final View arg$2;
  private final ProfileContactsFragment.SocialActionBundle arg$3;
  private final List arg$4;
  private final boolean arg$5;
  private final Action0 arg$6;
  private final String arg$7;
  private final ProfileSocialButton arg$8;
  private final String arg$9;
  private final boolean arg$10;

  private ProfileContactsFragment$$Lambda$18(ProfileContactsFragment arg$1, View arg$2, ProfileContactsFragment.SocialActionBundle arg$3, List arg$4, boolean arg$5, Action0 arg$6, String arg$7, ProfileSocialButton arg$8, String arg$9, boolean arg$10) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
    this.arg$4 = arg$4;
    this.arg$5 = arg$5;
    this.arg$6 = arg$6;
    this.arg$7 = arg$7;
    this.arg$8 = arg$8;
    this.arg$9 = arg$9;
    this.arg$10 = arg$10;
  }

  public static Action0 lambdaFactory$(ProfileContactsFragment arg$1, View arg$2, ProfileContactsFragment.SocialActionBundle arg$3, List arg$4, boolean arg$5, Action0 arg$6, String arg$7, ProfileSocialButton arg$8, String arg$9, boolean arg$10) {
    return new ProfileContactsFragment$$Lambda$18(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6, arg$7, arg$8, arg$9, arg$10);
  }

  @Override
  public void call() {
    // Nothing is cleared or updated between calls. Running it twice repeats the target call with
    // the same View and values.
    this.arg$1._lambda$null$1150(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10);
  }
}
