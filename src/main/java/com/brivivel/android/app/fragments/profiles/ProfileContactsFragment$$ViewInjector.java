/*
 * Uses ButterKnife's Finder to look up the social panel container and eight ProfileSocialButton
 * views in a layout source and assign them to ProfileContactsFragment fields, then clears those
 * fields again on request. inject has to run against a source that already has its views, because
 * findRequiredView throws when an id is missing. reset undoes every assignment inject makes.
 */
package com.brivivel.android.app.fragments.profiles;

import butterknife.ButterKnife;

import com.brivivel.android.app.widget.ProfileSocialButton;
import com.brivivel.conversionsgoogle.R;

import org.apmem.tools.layouts.FlowLayout;

public class ProfileContactsFragment$$ViewInjector {
  /**
   * Each lookup casts the found view to the field's type, so a layout element of a different class
   * under one of these ids throws ClassCastException. The text argument only labels the error for
   * a missing view.
   */
  public static void inject(ButterKnife.Finder finder, ProfileContactsFragment target, Object source) {
    target.flowLayout = (FlowLayout) finder.findRequiredView(source, R.id.social_panel_container, "field 'mFlowLayout'");
    target.facebookButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.facebook_button, "field 'mFacebookButton'");
    target.twitterButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.twitter_button, "field 'mTwitterButton'");
    target.linkedinButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.linked_in_button, "field 'mLinkedInButton'");
    target.googleButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.google_plus_button, "field 'mGooglePlusButton'");
    target.phoneButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.phone_button, "field 'mPhoneButton'");
    target.emailButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.email_button, "field 'mEmailButton'");
    target.websiteButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.website_button, "field 'mWebsiteButton'");
    target.addContactButton = (ProfileSocialButton) finder.findRequiredView(source, R.id.vcard_button, "field 'mVcardButton'");
    // The list holds nine views in this order: the Facebook, Twitter, LinkedIn and Google Plus
    // buttons, the social panel container, then the phone, email, website and vcard buttons. The
    // container is included, so any loop over contactViews also touches it. Each entry is found
    // again by the same id as the matching field.
    target.contactViews = ButterKnife.Finder.listOf(finder.findRequiredView(source, R.id.facebook_button, "allButtons"), finder.findRequiredView(source, R.id.twitter_button, "allButtons"), finder.findRequiredView(source, R.id.linked_in_button, "allButtons"), finder.findRequiredView(source, R.id.google_plus_button, "allButtons"), finder.findRequiredView(source, R.id.social_panel_container, "allButtons"), finder.findRequiredView(source, R.id.phone_button, "allButtons"), finder.findRequiredView(source, R.id.email_button, "allButtons"), finder.findRequiredView(source, R.id.website_button, "allButtons"), finder.findRequiredView(source, R.id.vcard_button, "allButtons"));
  }

  /**
   * Sets every reference assigned by inject to null, including contactViews, so the fragment stops
   * keeping those views reachable. A later inject binds them again.
   */
  public static void reset(ProfileContactsFragment target) {
    target.flowLayout = null;
    target.facebookButton = null;
    target.twitterButton = null;
    target.linkedinButton = null;
    target.googleButton = null;
    target.phoneButton = null;
    target.emailButton = null;
    target.websiteButton = null;
    target.addContactButton = null;
    target.contactViews = null;
  }
}
