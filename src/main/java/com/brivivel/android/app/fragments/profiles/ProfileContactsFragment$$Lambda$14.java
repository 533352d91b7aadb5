/*
 * Packs a ProfileContactsFragment, two strings, a ProfileSocialButton, a flag, a
 * SocialActionBundle and another Action0 into one RxJava Action0. Calling it with no arguments
 * passes the six values after the fragment, in constructor order, to the fragment's
 * _lambda$connectAction$1155.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.widget.ProfileSocialButton;

import rx.functions.Action0;

final  class ProfileContactsFragment$$Lambda$14 implements Action0 {
  private final ProfileContactsFragment arg$1;
  private final String arg$2;
  private final String arg$3;
  private final ProfileSocialButton arg$4;
  private final boolean arg$5;
  private final ProfileContactsFragment.SocialActionBundle arg$6;
  private final Action0 arg$7;

  private ProfileContactsFragment$$Lambda$14(ProfileContactsFragment arg$1, String arg$2, String arg$3, ProfileSocialButton arg$4, boolean arg$5, ProfileContactsFragment.SocialActionBundle arg$6, Action0 arg$7) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
    this.arg$4 = arg$4;
    this.arg$5 = arg$5;
    this.arg$6 = arg$6;
    this.arg$7 = arg$7;
  }

  public static Action0 lambdaFactory$(ProfileContactsFragment arg$1, String arg$2, String arg$3, ProfileSocialButton arg$4, boolean arg$5, ProfileContactsFragment.SocialActionBundle arg$6, Action0 arg$7) {
    return new ProfileContactsFragment$$Lambda$14(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6, arg$7);
  }

  @Override
  public void call() {
    // The values are fixed when the object is built, so every call repeats the same arguments. The
    // inner Action0 is only handed over and is not run here.
    this.arg$1._lambda$connectAction$1155(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7);
  }
}
