/*
 * Connects ProfileSettingsFragment to the views of its layout. inject looks up eight required view
 * ids in source through Finder, stores six of them in the fragment's fields and attaches four
 * debounced click listeners that route to the badges, logout, privacy policy and terms methods.
 * reset nulls those six fields so the fragment keeps no views after its view is destroyed.
 */
package com.brivivel.android.app.fragments.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class ProfileSettingsFragment$$ViewInjector {
  public static void inject(Finder finder, final ProfileSettingsFragment target, Object source) {
    // findRequiredView fails when an id is absent from the layout; the quoted text only names the
    // field or method in that failure message.
    target.mBadgesCountTextView = (TextView) finder.findRequiredView(source, R.id.badges_count_textview, "field 'mBadgesCountTextView'");
    View view;
    view = finder.findRequiredView(source, R.id.badges_button, "field 'badgesButton' and method 'showBadges'");
    target.badgesButton = view;
    view.setOnClickListener(new ProfileSettingsFragment$$ViewInjector$1(target));
    target.privateMessagesSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.private_messages_switch, "field 'privateMessagesSwitch'");
    target.pushNotificationsSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.push_notifications_switch, "field 'pushNotificationsSwitch'");
    target.soundsSwitch = (SwitchCompat) finder.findRequiredView(source, R.id.sounds_switch, "field 'soundsSwitch'");
    view = finder.findRequiredView(source, R.id.logout, "field 'mLogout' and method 'onLogoutClick'");
    target.logoutButton = view;
    view.setOnClickListener(new ProfileSettingsFragment$$ViewInjector$2(target));
    // The policy and terms views are not kept in fields, so reset has nothing to clear for them;
    // their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.private_policy, "method 'openPrivatePolicy'");
    view.setOnClickListener(new ProfileSettingsFragment$$ViewInjector$3(target));
    view = finder.findRequiredView(source, R.id.terms_of_services, "method 'openTermsOfServices'");
    view.setOnClickListener(new ProfileSettingsFragment$$ViewInjector$4(target));
  }

  public static void reset(ProfileSettingsFragment target) {
    target.mBadgesCountTextView = null;
    target.badgesButton = null;
    target.privateMessagesSwitch = null;
    target.pushNotificationsSwitch = null;
    target.soundsSwitch = null;
    target.logoutButton = null;
  }
}
