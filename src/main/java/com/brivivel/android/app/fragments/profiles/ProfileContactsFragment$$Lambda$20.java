/*
 * RxJava Action0 that binds one Attendee to a ProfileContactsFragment. Each call runs the
 * fragment's _lambda$null$1140 with that same Attendee, whose reference never changes after
 * creation.
 */
package com.brivivel.android.app.fragments.profiles;

import com.brivivel.android.app.model.attendee.Attendee;

import rx.functions.Action0;

final  class ProfileContactsFragment$$Lambda$20 implements Action0 {
  private final ProfileContactsFragment arg$1;
  private final Attendee arg$2;

  private ProfileContactsFragment$$Lambda$20(ProfileContactsFragment arg$1, Attendee arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static Action0 lambdaFactory$(ProfileContactsFragment arg$1, Attendee arg$2) {
    return new ProfileContactsFragment$$Lambda$20(arg$1, arg$2);
  }

  @Override
  public void call() {
    this.arg$1._lambda$null$1140(this.arg$2);
  }
}
