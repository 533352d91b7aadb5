/*
 * Single shared Action1 with no captured state. It casts its argument to Throwable and hands it to
 * the static _lambda$setupSocialNetwors$1145.
 */
package com.brivivel.android.app.fragments.profiles;

import rx.functions.Action1;

final  class ProfileContactsFragment$$Lambda$7 implements Action1 {
  private static final ProfileContactsFragment$$Lambda$7 instance = new ProfileContactsFragment$$Lambda$7();

  private ProfileContactsFragment$$Lambda$7() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    ProfileContactsFragment._lambda$setupSocialNetwors$1145((Throwable) obj);
  }
}
