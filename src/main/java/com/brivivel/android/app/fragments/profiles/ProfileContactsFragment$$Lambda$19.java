/*
 * Forwards a dialog button or item press to _lambda$null$1149. Before the dialog and the pressed
 * index it passes seven captured values: a flag, an Action0, a string, a ProfileSocialButton, a
 * SocialActionBundle, another string and another flag.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.DialogInterface;

import com.brivivel.android.app.widget.ProfileSocialButton;

import rx.functions.Action0;

final  class ProfileContactsFragment$$Lambda$19 implements DialogInterface.OnClickListener {
  private final ProfileContactsFragment arg$1;
  private final boolean arg$2;
  private final Action0 arg$3;
  private final String arg$4;
  private final ProfileSocialButton arg$5;
  private final ProfileContactsFragment.SocialActionBundle arg$6;
  private final String arg$7;
  private final boolean arg$8;

  private ProfileContactsFragment$$Lambda$19(ProfileContactsFragment arg$1, boolean arg$2, Action0 arg$3, String arg$4, ProfileSocialButton arg$5, ProfileContactsFragment.SocialActionBundle arg$6, String arg$7, boolean arg$8) {
    this.arg$1 = arg$1;
    this.arg$2 = arg$2;
    this.arg$3 = arg$3;
    this.arg$4 = arg$4;
    this.arg$5 = arg$5;
    this.arg$6 = arg$6;
    this.arg$7 = arg$7;
    this.arg$8 = arg$8;
  }

  public static DialogInterface.OnClickListener lambdaFactory$(ProfileContactsFragment arg$1, boolean arg$2, Action0 arg$3, String arg$4, ProfileSocialButton arg$5, ProfileContactsFragment.SocialActionBundle arg$6, String arg$7, boolean arg$8) {
    return new ProfileContactsFragment$$Lambda$19(arg$1, arg$2, arg$3, arg$4, arg$5, arg$6, arg$7, arg$8);
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    // The DialogInterface and the which value reach the target unchanged after the captured
    // values. For example, a positive button press arrives as DialogInterface.BUTTON_POSITIVE,
    // which is -1.
    this.arg$1._lambda$null$1149(this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, dialogInterface, i);
  }
}
