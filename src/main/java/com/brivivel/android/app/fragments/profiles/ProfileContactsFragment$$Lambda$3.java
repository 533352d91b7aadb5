/*
 * Click listener holding a single BadgeAttributes. On click it passes that object and the clicked
 * View to the static _lambda$fillAttrsData$1137, keeping no reference to any fragment.
 */
package com.brivivel.android.app.fragments.profiles;

import android.view.View;

import com.brivivel.android.app.model.profile.BadgeAttributes;

final  class ProfileContactsFragment$$Lambda$3 implements View.OnClickListener {
  private final BadgeAttributes arg$1;

  private ProfileContactsFragment$$Lambda$3(BadgeAttributes arg$1) {
    this.arg$1 = arg$1;
  }

  public static View.OnClickListener lambdaFactory$(BadgeAttributes arg$1) {
    return new ProfileContactsFragment$$Lambda$3(arg$1);
  }

  @Override
  public void onClick(View view) {
    ProfileContactsFragment._lambda$fillAttrsData$1137(this.arg$1, view);
  }
}
