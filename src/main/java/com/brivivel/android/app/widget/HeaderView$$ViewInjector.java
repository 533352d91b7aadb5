/*
 * Binds HeaderView's six view fields to views looked up by id in a source, and clears them again.
 * inject fetches each id as an optional view, so an inflated layout that lacks one of the ids
 * leaves that field null rather than failing. HeaderView.setMode calls it after each inflation,
 * and reset sets all six fields back to null.
 */
package com.brivivel.android.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

/**
 * Generated class from Butter Knife.  Do not modify!
 */
public class HeaderView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.widget.HeaderView target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.banner_image_view);
    target.bannerImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.placeholder_image_view);
    target.placeholderImage = (ImageView) view;
    view = finder.findOptionalView(source, R.id.headline);
    target.headline = (TextView) view;
    view = finder.findOptionalView(source, R.id.date);
    target.date = (TextView) view;
    view = finder.findOptionalView(source, R.id.location);
    target.location = (TextView) view;
    view = finder.findOptionalView(source, R.id.backgroud_header);
    target.backgroundHeader = (ImageView) view;
  }

  public static void reset(com.brivivel.android.app.widget.HeaderView target) {
    target.bannerImage = null;
    target.placeholderImage = null;
    target.headline = null;
    target.date = null;
    target.location = null;
    target.backgroundHeader = null;
  }
}
