/*
 * Binds the text and icon views of a RecentTwitterViewHolder.ViewHolder from an inflated tweet
 * card, and reset clears both fields.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class RecentTwitterViewHolder$ViewHolder$$ViewInjector {
  public static void inject(Finder finder, final RecentTwitterViewHolder.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.icon, "field 'imageView'");
    target.imageView = (ImageView) view;
  }

  public static void reset(RecentTwitterViewHolder.ViewHolder target) {
    target.text = null;
    target.imageView = null;
  }
}
