/*
 * Turns a view click into a call to the fragment's _lambda$null$1151. It carries eight values
 * captured at creation: a SocialActionBundle, a raw List, a flag, an Action0, a string, a
 * ProfileSocialButton, a second string and a second flag. The clicked View is added as the last
 * argument, so the target gets both the bound state and the view that fired.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import com.brivivel.android.app.widget.ProfileSocialButton;

import java.util.List;

import rx.functions.Action0;

final  class ProfileContactsFragment$$Lambda$17 implements View.OnClickListener {
  private final ProfileContactsFragment arg$1;
  private final ProfileContactsFragment.SocialActionBundle arg$2;
  private final List arg$3;
  private final boolean arg$4;
  private final Action0 arg$5;
  private final String arg$6;
  private final ProfileSocialButton arg$7;
  private final String arg$8;
  private final boolean arg$9;

  private ProfileContactsFragment$$Lambda$17(ProfileContactsFragment arg$1, ProfileContactsFragment.SocialActionBundle arg$2, List arg$3, boolean arg$4, Action0 arg$5, String arg$6, ProfileSocialButton arg$7, String arg$8, boolean arg$9) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
    this.arg$4 = arg$4;
    this.arg$5 = arg$5;
    this.arg$6 = arg$6;
    this.arg$7 = arg$7;
    this.arg$8 = arg$8;
    this.arg$9 = arg$9;
  }

  /**
   * Each call builds a new listener, so listeners made from different captures stay apart. The
   * List is held by reference, so changes made to it before the click are visible to the target.
   */
  public static View.OnClickListener lambdaFactory$(ProfileContactsFragment arg$1, ProfileContactsFragment.SocialActionBundle arg$2, List arg$3, boolean arg$4, Action0 arg$5, String arg$6, ProfileSocialButton arg$7, String arg$8, boolean arg$9) {
    return new ProfileContactsFragment$$Lambda$17(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6, arg$7, arg$8, arg$9);
  }

  @Override
  public void onClick(View view) {
    this.arg$1._lambda$null$1151(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, view);
  }
}
