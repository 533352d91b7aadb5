/*
 * Binds the title and text views of a RecentNewsViewHolder.ViewHolder from an inflated news card,
 * and reset clears both fields.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class RecentNewsViewHolder$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final RecentNewsViewHolder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.titleView = (TextView) view;
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.textView = (TextView) view;
  }

  public static void reset(RecentNewsViewHolder.ViewHolder target) {
    target.titleView = null;
    target.textView = null;
  }
}
