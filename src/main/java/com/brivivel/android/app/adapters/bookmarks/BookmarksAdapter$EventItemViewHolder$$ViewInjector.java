/*
 * Finds the event row holder's icon and name views by id in the inflated row and sets them on the
 * holder; reset clears both fields again.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class BookmarksAdapter$EventItemViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BookmarksAdapter.EventItemViewHolder target, Object source) {
    // findRequiredView fails when the row has no view with this id.
    target.mIconImageView = (ImageView) finder.findRequiredView(source, R.id.icon_image_view, "field 'mIconImageView'");
    target.mNameTextView = (TextView) finder.findRequiredView(source, R.id.name, "field 'mNameTextView'");
  }

  public static void reset(BookmarksAdapter.EventItemViewHolder target) {
    target.mIconImageView = null;
    target.mNameTextView = null;
  }
}
