/*
 * Stateless RxJava Func3 that casts its three inputs to Attendee, Boolean and SocialSettings, in
 * that order, and returns whatever the static _lambda$setupSocialNetwors$1139 returns.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.requestademo.SocialSettings;

import rx.functions.Func3;

final  class ProfileContactsFragment$$Lambda$5 implements Func3 {
  /**
   * Because nothing is captured, one shared instance serves every caller, and the factory always
   * returns it.
   */
  private static final ProfileContactsFragment$$Lambda$5 instance = new ProfileContactsFragment$$Lambda$5();

  private ProfileContactsFragment$$Lambda$5() {
  }

  public static Func3 lambdaFactory$() {
    return instance;
  }

  @Override
  public Object call(Object obj, Object obj2, Object obj3) {
    return ProfileContactsFragment._lambda$setupSocialNetwors$1139((Attendee) obj, (Boolean) obj2, (SocialSettings) obj3);
  }
}
