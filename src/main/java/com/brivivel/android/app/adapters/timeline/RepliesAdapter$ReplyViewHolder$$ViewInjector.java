/*
 * Connects the five views of one reply row to a RepliesAdapter.ReplyViewHolder and detaches them
 * again. inject finds each id in source through the finder and casts it to the field's type; reset
 * nulls the same five fields, so afterwards the holder keeps no view references.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

// Generated code from Butter Knife. Do not modify!
public class RepliesAdapter$ReplyViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.adapters.timeline.RepliesAdapter.ReplyViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when source has no view with that
    // id.
    view = finder.findRequiredView(source, R.id.icon, "field 'icon'");
    target.icon = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.author, "field 'author'");
    target.author = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.post_time_text_view, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.reply_layout, "field 'replyLayout'");
    target.replyLayout = view;
  }

  public static void reset(com.brivivel.android.app.adapters.timeline.RepliesAdapter.ReplyViewHolder target) {
    target.icon = null;
    target.message = null;
    target.author = null;
    target.time = null;
    target.replyLayout = null;
  }
}
