/*
 * Bridges an untyped RxJava Action1 to _lambda$connectAction$1157. A string and a
 * SocialActionBundle fixed at creation go first, and the received object goes last.
 */
package com.brivivel.android.app.fragments.profiles;

import rx.functions.Action1;

final  class ProfileContactsFragment$$Lambda$16 implements Action1 {
  private final ProfileContactsFragment arg$1;
  private final String arg$2;
  private final ProfileContactsFragment.SocialActionBundle arg$3;

  private ProfileContactsFragment$$Lambda$16(ProfileContactsFragment arg$1, String arg$2, ProfileContactsFragment.SocialActionBundle arg$3) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
  }

  public static Action1 lambdaFactory$(ProfileContactsFragment arg$1, String arg$2, ProfileContactsFragment.SocialActionBundle arg$3) {
    return new ProfileContactsFragment$$Lambda$16(arg$1, arg$2, arg$3);
  }

  @Override
  public void call(Object obj) {
    // The cast to Throwable means this action only suits sources whose items are Throwables, such
    // as the error callback given to subscribe.
    this.arg$1._lambda$connectAction$1157(this.arg$2, this.arg$3, (Throwable) obj);
  }
}
