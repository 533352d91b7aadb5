/*
 * Binds the fragment's view fields and click handlers. inject looks up each view id in source,
 * casts it to the field's type and stores it on the target. The retweet, star and reply views get
 * debounced listeners that call the matching fragment method. reset nulls every stored field; the
 * reply view is never stored, so it has nothing to clear.
 */
package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class TweetDetailsFragment$$ViewInjector {
  public static void inject(Finder finder, final com.brivivel.android.app.fragments.guide.TweetDetailsFragment target, Object source) {
    // findRequiredView fails if the id is missing from the layout, and the description string
    // names the field in that failure.
    target.mTweetText = (TextView) finder.findRequiredView(source, R.id.tweet_text, "field 'mTweetText'");
    target.mTime = (TextView) finder.findRequiredView(source, R.id.time, "field 'mTime'");
    View view;
    // One lookup serves both the field and the listener, so mRetweet is the same view that
    // triggers onRetweetClick.
    view = finder.findRequiredView(source, R.id.retweet, "field 'mRetweet' and method 'onRetweetClick'");
    target.mRetweet = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onRetweetClick();
        }
      });
    view = finder.findRequiredView(source, R.id.star, "field 'mStar' and method 'onStarClick'");
    target.mStar = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onStarClick();
        }
      });
    target.mLocation = (TextView) finder.findRequiredView(source, R.id.location, "field 'mLocation'");
    target.mWebSite = (TextView) finder.findRequiredView(source, R.id.web_site, "field 'mWebSite'");
    target.mIcon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'mIcon'");
    target.mUsername = (TextView) finder.findRequiredView(source, R.id.username, "field 'mUsername'");
    target.mSource = (TextView) finder.findRequiredView(source, R.id.source, "field 'mSource'");
    // Reply only gets a listener, which is why reset has no field for it.
    view = finder.findRequiredView(source, R.id.reply, "method 'onReplyClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onReplyClick();
        }
      });
  }

  /**
   * Clearing these fields lets the fragment drop its view references; the listeners stay attached
   * to the views themselves.
   */
  public static void reset(com.brivivel.android.app.fragments.guide.TweetDetailsFragment target) {
    target.mTweetText = null;
    target.mTime = null;
    target.mRetweet = null;
    target.mStar = null;
    target.mLocation = null;
    target.mWebSite = null;
    target.mIcon = null;
    target.mUsername = null;
    target.mSource = null;
  }
}
