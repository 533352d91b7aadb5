/*
 * Binds a PostViewHolder's message text view and hidden-layout view from its inflated layout,
 * after first binding the fields it inherits from ContentViewHolder. reset clears the same fields,
 * parent fields first.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class PostViewHolder$$ViewInjector {
  public static void inject(Finder finder, final PostViewHolder target, Object source) {
    // The parent binding runs first so the inherited views are in place before the post-specific
    // ones are looked up.
    ContentViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.message_text_view, "field 'message'");
    target.messageTextView = (TextView) view;
    view = finder.findRequiredView(source, R.id.hidden_layout, "field 'hiddenLayout'");
    target.hiddenLayout = view;
  }

  public static void reset(PostViewHolder target) {
    ContentViewHolder$$ViewInjector.reset(target);
    target.messageTextView = null;
    target.hiddenLayout = null;
  }
}
