/*
 * Finds the sender icon, message text and time views of a chat row and stores them on a
 * ChatAdapter.MessageViewHolder; reset clears the three fields.
 */
package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class ChatAdapter$MessageViewHolder$$ViewInjector {
  /**
   * All three lookups are required; a missing id is reported with the quoted field text, and the
   * casts assume one ImageView and two TextViews.
   */
  public static void inject(Finder finder, final ChatAdapter.MessageViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_image_view, "field 'icon'");
    target.icon = (ImageView) view;
    view = finder.findRequiredView(source, R.id.message, "field 'message'");
    target.message = (TextView) view;
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = (TextView) view;
  }

  /**
   * Nulling the fields releases the views held by this holder.
   */
  public static void reset(ChatAdapter.MessageViewHolder target) {
    target.icon = null;
    target.message = null;
    target.time = null;
  }
}
