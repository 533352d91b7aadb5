/*
 * Binds NotificationCenterFragment's list and empty-state views from the inflated layout, throwing
 * if either id is missing, and reset nulls both. R.id.list must be a StickyListHeadersListView or
 * the cast fails.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class NotificationCenterFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment target, Object source) {
    target.listView = (se.emilsjolander.stickylistheaders.StickyListHeadersListView) finder.findRequiredView(source, R.id.list, "field 'listView'");
    target.noNotificationsView = finder.findRequiredView(source, R.id.no_notifications, "field 'noNotificationsView'");
  }

  public static void reset(com.brivivel.android.app.fragments.slidingmenu.NotificationCenterFragment target) {
    target.listView = null;
    target.noNotificationsView = null;
  }
}
