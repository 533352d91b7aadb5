/*
 * RxJava Action1 bound to a fragment. It casts each received item to Triple and passes it to the
 * fragment's _lambda$setupSocialNetwors$1144, so a non-Triple item makes the cast throw.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.utils.Triple;

import rx.functions.Action1;

final  class ProfileContactsFragment$$Lambda$6 implements Action1 {
  private final ProfileContactsFragment arg$1;

  private ProfileContactsFragment$$Lambda$6(ProfileContactsFragment arg$1) {
    this.arg$1 = arg$1;
  }

  public static Action1 lambdaFactory$(ProfileContactsFragment arg$1) {
    return new ProfileContactsFragment$$Lambda$6(arg$1);
  }

  @Override
  public void call(Object obj) {
    this.arg$1._lambda$setupSocialNetwors$1144((Triple) obj);
  }
}
