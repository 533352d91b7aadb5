/*
 * Click listener that keeps a ProfileContactsFragment and one Attendee. On each click it calls the
 * fragment's _lambda$null$1142 with that Attendee and the clicked View, so the handler sees which
 * view was tapped.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import com.brivivel.android.app.model.attendee.Attendee;

final  class ProfileContactsFragment$$Lambda$22 implements View.OnClickListener {
  private final ProfileContactsFragment arg$1;
  private final Attendee arg$2;

  private ProfileContactsFragment$$Lambda$22(ProfileContactsFragment arg$1, Attendee arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener lambdaFactory$(ProfileContactsFragment arg$1, Attendee arg$2) {
    return new ProfileContactsFragment$$Lambda$22(arg$1, arg$2);
  }

  @Override
  public void onClick(View view) {
    this.arg$1._lambda$null$1142(this.arg$2, view);
  }
}
