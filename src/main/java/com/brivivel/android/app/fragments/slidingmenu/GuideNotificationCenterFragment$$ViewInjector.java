/*
 * ButterKnife view binding for GuideNotificationCenterFragment. inject finds each required view
 * inside source through the Finder, casts it where the field type needs it, and stores it on the
 * fragment. It then attaches debounced click listeners that forward to three fragment methods.
 * reset clears the stored view fields so the fragment no longer holds them.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

public class GuideNotificationCenterFragment$$ViewInjector {
  public static void inject(Finder finder, final GuideNotificationCenterFragment target, Object source) {
    // findRequiredView fails when the id is absent from source. The quoted text only labels the
    // failing member in that error.
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.noNotificationsView = finder.findRequiredView(source, R.id.no_notifications, "field 'mNoNitificationsView'");
    target.noNotificationImageView = (ImageView) finder.findRequiredView(source, R.id.no_notification_image_view, "field 'mNoNitificationsImageView'");
    target.notificationsContainer = finder.findRequiredView(source, R.id.notifications_container, "field 'mNotificaionsContainer'");
    target.bookmarksIcon = (ImageView) finder.findRequiredView(source, R.id.bookmarks_icon, "field 'mBookmarksIcon'");
    // One local reference is reused for the three clickable views, which are not kept on the
    // fragment.
    View view;
    view = finder.findRequiredView(source, R.id.bookmarks, "method 'onBookmarksClick'");
    // The debouncing listener makes rapid repeated taps reach onBookmarksClick only once per
    // burst.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onBookmarksClick();
        }
      });
    view = finder.findRequiredView(source, R.id.notes, "method 'onNotesClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onNotesClick();
        }
      });
    view = finder.findRequiredView(source, R.id.clear, "method 'onNotificationClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onNotificationClear();
        }
      });
  }

  /**
   * Only the five stored fields are nulled; the click listeners set in inject stay on their views.
   */
  public static void reset(GuideNotificationCenterFragment target) {
    target.listView = null;
    target.noNotificationsView = null;
    target.noNotificationImageView = null;
    target.notificationsContainer = null;
    target.bookmarksIcon = null;
  }
}
