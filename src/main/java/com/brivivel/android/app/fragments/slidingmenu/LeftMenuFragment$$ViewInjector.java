/*
 * Binds the menu fragment's view fields and click handlers to the views of an inflated layout, and
 * clears the fields again. inject looks up each required view by resource id in source through the
 * Finder, and casts it where the field has a narrower type. Where a view is clickable, it installs
 * a listener that forwards to a method on the target. Item taps on the list go to onItemClick with
 * the raw AdapterView arguments, while other clicks pass through DebouncingOnClickListener to
 * no-argument handlers. reset nulls the same fourteen fields that inject assigns.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.conversionsgoogle.R;

public class LeftMenuFragment$$ViewInjector {
  /**
   * target is final because every anonymous listener below captures it and calls back into it.
   */
  public static void inject(Finder finder, final LeftMenuFragment target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source; the text argument only serves to
    // name the field and method in that error.
    view = finder.findRequiredView(source, R.id.menu_list_view, "field 'mMenuListView' and method 'onItemClick'");
    target.menuListView = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> parent,
          View itemView,
          int position,
          long id
        ) {
          target.onItemClick(parent, itemView, position, id);

        }
      });
    // The create_account_panel id fills createAccountLayout, while the create_account_layout id
    // further down becomes createProfileButton.
    target.createAccountLayout = finder.findRequiredView(source, R.id.create_account_panel, "field 'mCreateAccountLayout'");
    view = finder.findRequiredView(source, R.id.account_settings_container, "field 'mAccountSettingsContainer' and method 'onAccoutSettingsClick'");
    target.accountSettingsContainer = view;
    // DebouncingOnClickListener drops a second click that arrives before the first one has been
    // handled, so a double tap does not push the same screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onAccoutSettingsClick();

        }
      });
    view = finder.findRequiredView(source, R.id.back_to_events_list_container, "field 'backToEventsView' and method 'onBackToEventsListClick'");
    target.backToEventsView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onBackToEventsListClick();

        }
      });
    view = finder.findRequiredView(source, R.id.powered_by_brivivel_container, "field 'poweredByBrivivelContainer' and method 'onPoweredByBrivivelClick'");
    target.poweredByBrivivelContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onPoweredByBrivivelClick();

        }
      });
    // Views that only receive tint or content get no listener; the cast throws ClassCastException
    // if the layout puts another widget type at this id.
    target.backToEventsArrow = (ImageView) finder.findRequiredView(source, R.id.back_to_events_arrow, "field 'backToEventsArrow'");
    target.accountSettingsIcon = (ImageView) finder.findRequiredView(source, R.id.account_settings_icon, "field 'accountSettingsIcon'");
    view = finder.findRequiredView(source, R.id.profile_container, "field 'profileContainer' and method 'onProfileClick'");
    target.profileContainer = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onProfileClick();

        }
      });
    view = finder.findRequiredView(source, R.id.search, "field 'searchView' and method 'onSeachClick'");
    target.searchView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onSeachClick();

        }
      });
    target.poweredByBrivivelInfo = (ImageView) finder.findRequiredView(source, R.id.powered_by_brivivel_info, "field 'poweredByBrivivelInfo'");
    target.poweredByBrivivel = (ImageView) finder.findRequiredView(source, R.id.powered_by_brivivel, "field 'poweredByBrivivel'");
    // This view is cast to BrivivelButton because switchUIState calls setText on it.
    view = finder.findRequiredView(source, R.id.create_account_layout, "field 'createProfileButton' and method 'onProfileClicked'");
    target.createProfileButton = (BrivivelButton) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onProfileClicked();

        }
      });
    // rootLayout and statusBarPaddingView are read together in switchUIState to copy a panel
    // background into the padding view.
    target.statusBarPaddingView = finder.findRequiredView(source, R.id.status_bar_padding_view, "field 'statusBarPaddingView'");
    target.rootLayout = (LinearLayout) finder.findRequiredView(source, R.id.left_menu_layout, "field 'rootLayout'");
  }

  /**
   * Only the fields are cleared; the listeners set by inject stay attached to the old views and
   * keep their reference to target.
   */
  public static void reset(LeftMenuFragment target) {
    target.menuListView = null;
    target.createAccountLayout = null;
    target.accountSettingsContainer = null;
    target.backToEventsView = null;
    target.poweredByBrivivelContainer = null;
    target.backToEventsArrow = null;
    target.accountSettingsIcon = null;
    target.profileContainer = null;
    target.searchView = null;
    target.poweredByBrivivelInfo = null;
    target.poweredByBrivivel = null;
    target.createProfileButton = null;
    target.statusBarPaddingView = null;
    target.rootLayout = null;
  }
}
