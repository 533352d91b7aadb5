/*
 * Single shared Action1 with no captured state. It casts each item to Boolean and passes it to the
 * static _lambda$setupSocialButton$1147.
 */
package com.brivivel.android.app.fragments.profiles;

import rx.functions.Action1;

final  class ProfileContactsFragment$$Lambda$9 implements Action1 {
  private static final ProfileContactsFragment$$Lambda$9 instance = new ProfileContactsFragment$$Lambda$9();

  private ProfileContactsFragment$$Lambda$9() {
  }

  public static Action1 lambdaFactory$() {
    return instance;
  }

  @Override
  public void call(Object obj) {
    ProfileContactsFragment._lambda$setupSocialButton$1147((Boolean) obj);
  }
}
