/*
 * Click listener that binds a BadgeAttributes to a ProfileContactsFragment and calls the instance
 * method _lambda$fillAttrsData$1138 with it and the clicked View. Unlike the static
 * BadgeAttributes listeners, it holds the fragment, so the handler can reach the fragment's state.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;

final  class ProfileContactsFragment$$Lambda$4 implements View.OnClickListener {
  private final ProfileContactsFragment arg$1;
  private final BadgeAttributes arg$2;

  private ProfileContactsFragment$$Lambda$4(ProfileContactsFragment arg$1, BadgeAttributes arg$2) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
  }

  public static View.OnClickListener lambdaFactory$(ProfileContactsFragment arg$1, BadgeAttributes arg$2) {
    return new ProfileContactsFragment$$Lambda$4(arg$1, arg$2);
  }

  @Override
  public void onClick(View view) {
    this.arg$1._lambda$fillAttrsData$1138(this.arg$2, view);
  }
}
