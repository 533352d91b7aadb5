/*
 * Connects the fragment's view fields to views looked up by id in a given source, and clears them
 * again. inject must run after the fragment's layout has been inflated, and reset nulls every
 * field that inject set.
 */
package com.brivivel.android.app.fragments;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class AdsGalleryFragment$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with the quoted description when
   * an id is absent from the source, so the layout must contain all eight ids.
   */
  public static void inject(Finder finder, final AdsGalleryFragment target, Object source) {
    target.viewPager = ((ViewPager) finder.findRequiredView(source, R.id.pager, "field 'mViewPager'"));
    target.controlsViewGroup = ((ViewGroup) finder.findRequiredView(source, R.id.image_controls_layout, "field 'mControlsViewGroup'"));
    target.targetImageView = ((ImageView) finder.findRequiredView(source, R.id.photo_image_view, "field 'mTargetImageView'"));
    target.targetName = ((TextView) finder.findRequiredView(source, R.id.text1, "field 'mTargetName'"));
    target.targetSubtitle = ((TextView) finder.findRequiredView(source, R.id.text2, "field 'mTargetSubtitleTextView'"));
    target.targetSubsubtitle = ((TextView) finder.findRequiredView(source, R.id.text3, "field 'mTargetSubsubtitleTextView'"));
    target.adsButton = ((TextView) finder.findRequiredView(source, R.id.ads_button, "field 'mAdsButton'"));
    target.targetView = finder.findRequiredView(source, R.id.target_layout, "field 'mTargetView'");
  }

  /**
   * Clears the same eight fields that inject sets, so the fragment holds no views afterwards.
   */
  public static void reset(AdsGalleryFragment target) {
    target.viewPager = null;
    target.controlsViewGroup = null;
    target.targetImageView = null;
    target.targetName = null;
    target.targetSubtitle = null;
    target.targetSubsubtitle = null;
    target.adsButton = null;
    target.targetView = null;
  }
}
