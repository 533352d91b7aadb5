/*
 * Binds the story holder's text view and time view after the parent holder's fields are bound.
 * reset clears both after the parent's reset, so the holder keeps no view references.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class LikeReplyStoryViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, LikeReplyStoryViewHolder target, Object source) {
    TimelineViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mContentTextView'");
    target.contentTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    target.timeTextView = (TextView) view;
  }

  public static void reset(LikeReplyStoryViewHolder target) {
    TimelineViewHolder$$ViewInjector.reset(target);
    target.contentTextView = null;
    target.timeTextView = null;
  }
}
