/*
 * RxJava Func1 that maps each Integer to the result of the static _lambda$setupSocialButton$1146.
 * A SocialActionBundle and a string are bound at creation and go first, and no fragment is held.
 */
package com.brivivel.android.app.fragments.profiles;

import rx.functions.Func1;

final  class ProfileContactsFragment$$Lambda$8 implements Func1 {
  private final ProfileContactsFragment.SocialActionBundle arg$1;
  private final String arg$2;

  private ProfileContactsFragment$$Lambda$8(ProfileContactsFragment.SocialActionBundle arg$1, String arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static Func1 lambdaFactory$(ProfileContactsFragment.SocialActionBundle arg$1, String arg$2) {
    return new ProfileContactsFragment$$Lambda$8(arg$1, arg$2);
  }

  @Override
  public Object call(Object obj) {
    return ProfileContactsFragment._lambda$setupSocialButton$1146(this.arg$1, this.arg$2, (Integer) obj);
  }
}
