/*
 * Click listener that holds a single BadgeAttributes and, on each click, hands it and the clicked
 * View to the static _lambda$fillAttrsData$1136. No fragment instance is kept.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;

final  class ProfileContactsFragment$$Lambda$2 implements View.OnClickListener {
  private final BadgeAttributes arg$1;

  private ProfileContactsFragment$$Lambda$2(BadgeAttributes arg$1) {
    this.arg$1 = arg$1;
  }

  public static View.OnClickListener lambdaFactory$(BadgeAttributes arg$1) {
    return new ProfileContactsFragment$$Lambda$2(arg$1);
  }

  @Override
  public void onClick(View view) {
    ProfileContactsFragment._lambda$fillAttrsData$1136(this.arg$1, view);
  }
}
