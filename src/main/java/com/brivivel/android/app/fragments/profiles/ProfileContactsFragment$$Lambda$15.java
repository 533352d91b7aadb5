/*
 * Adapts an untyped RxJava Action1 to the fragment's _lambda$connectAction$1156, with a
 * SocialActionBundle bound in advance and each received item cast to Integer.
 */
package com.brivivel.android.app.fragments.profiles;

import rx.functions.Action1;

final  class ProfileContactsFragment$$Lambda$15 implements Action1 {
  private final ProfileContactsFragment arg$1;
  private final ProfileContactsFragment.SocialActionBundle arg$2;

  private ProfileContactsFragment$$Lambda$15(ProfileContactsFragment arg$1, ProfileContactsFragment.SocialActionBundle arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static Action1 lambdaFactory$(ProfileContactsFragment arg$1, ProfileContactsFragment.SocialActionBundle arg$2) {
    return new ProfileContactsFragment$$Lambda$15(arg$1, arg$2);
  }

  @Override
  public void call(Object obj) {
    // Any item that is not an Integer makes this cast throw ClassCastException, while a null item
    // passes through as null.
    this.arg$1._lambda$connectAction$1156(this.arg$2, (Integer) obj);
  }
}
