/*
 * Binds the views of an ad timeline row to the fields of an AdsViewHolder, and clears them again.
 * inject first lets the parent injector bind the shared timeline views, then looks up each ad view
 * by id in source and casts it to the field's type. reset mirrors this: it calls the parent reset,
 * then nulls every ad field. Views looked up as optional may be missing from the inflated layout,
 * and their fields then stay null.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.adapters.timeline.TimelineViewHolder$$ViewInjector;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.BannerImageView;
import com.brivivel.conversionsgoogle.R;

public class AdsViewHolder$$ViewInjector {
  public static void inject(Finder finder, final AdsViewHolder target, Object source) {
    // The base timeline views are bound before the ad-specific ones, and both come from the same
    // source.
    TimelineViewHolder$$ViewInjector.inject(finder, target, source);

    View view;
    // A required lookup fails with the given description when the id is missing, and the cast
    // fails if the view has another type.
    view = finder.findRequiredView(source, R.id.photo_image_view, "field 'mTargetImageView'");
    target.targetImageView = (ImageView) view;
    view = finder.findRequiredView(source, R.id.text1, "field 'mTargetName'");
    target.targetNameView = (TextView) view;
    view = finder.findRequiredView(source, R.id.text2, "field 'mTargetSubtitleTextView'");
    target.targetSubtitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.text3, "field 'mTargetSubsubtitleTextView'");
    target.targetSubsubtitleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.sponsor_layout, "field 'mSponsorLayout'");
    target.sponsorLayout = view;
    view = finder.findRequiredView(source, R.id.caption_text_view, "field 'mCaptionTextView'");
    target.captionTextView = (TextView) view;
    // Banner, button, session container and pager are optional, so a layout without them leaves
    // the field null instead of failing.
    view = finder.findOptionalView(source, R.id.banner_image_view);
    target.bannerImageView = (BannerImageView) view;
    view = finder.findOptionalView(source, R.id.button);
    target.actionButton = (BrivivelButton) view;
    view = finder.findRequiredView(source, R.id.moreButton, "field 'mMoreButton'");
    target.moreButton = view;
    view = finder.findOptionalView(source, R.id.session_container);
    target.sessionContainer = (FrameLayout) view;
    view = finder.findOptionalView(source, R.id.pager);
    target.pager = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = (TextView) view;
  }

  public static void reset(AdsViewHolder target) {
    // The parent fields are cleared first, then the ad fields, in the same order as inject.
    TimelineViewHolder$$ViewInjector.reset(target);

    target.targetImageView = null;
    target.targetNameView = null;
    target.targetSubtitleView = null;
    target.targetSubsubtitleView = null;
    target.sponsorLayout = null;
    target.captionTextView = null;
    target.bannerImageView = null;
    target.actionButton = null;
    target.moreButton = null;
    target.sessionContainer = null;
    target.pager = null;
    target.timeTextView = null;
  }
}
