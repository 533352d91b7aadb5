/*
 * Binds the views of SocialPanelFragment's layout to its fields. inject looks up each required
 * view in the source by id and casts it into the matching field, and it gathers the five switch
 * rows into one list in email, twitter, facebook, google, linkedin order. reset nulls those fields
 * again.
 */
package com.brivivel.android.app.fragments.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class SocialPanelFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.settings.SocialPanelFragment target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // source, so a layout without any of these views stops binding here.
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.accounts_title_text_view, "field 'accountsTitleTextView'");
    target.accountsTitleTextView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.social_panel_container, "field 'mButtonsLayout'");
    target.mButtonsLayout = (android.view.ViewGroup) view;
    // List position follows the id order given here, and the fragment matches each position
    // against SocialNetwork.values() and its own visibility flags.
    target.mSocialSwitches = ButterKnife.Finder.listOf(
        (com.brivivel.android.app.widget.SocialSwitch) finder.findRequiredView(source, R.id.email_switch, "mSocialSwitches"),
        (com.brivivel.android.app.widget.SocialSwitch) finder.findRequiredView(source, R.id.twitter_switch, "mSocialSwitches"),
        (com.brivivel.android.app.widget.SocialSwitch) finder.findRequiredView(source, R.id.facebook_switch, "mSocialSwitches"),
        (com.brivivel.android.app.widget.SocialSwitch) finder.findRequiredView(source, R.id.google_switch, "mSocialSwitches"),
        (com.brivivel.android.app.widget.SocialSwitch) finder.findRequiredView(source, R.id.linkedin_switch, "mSocialSwitches")
    );
  }

  /**
   * Nulls every field that inject assigned, dropping the fragment's references to the bound views.
   */
  public static void reset(com.brivivel.android.app.fragments.settings.SocialPanelFragment target) {
    target.mProgressBar = null;
    target.accountsTitleTextView = null;
    target.mButtonsLayout = null;
    target.mSocialSwitches = null;
  }
}
