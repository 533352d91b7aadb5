package com.brivivel.android.app.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.brivivel.android.app.utils.Utils;

import timber.log.Timber;

/**
 * Stores whether the phone is online in the default shared preferences on each connectivity
 * change; the activities show their "no internet connection" banner from it.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public static final String KEY_IS_ONLINE = "NetworkChangeReceiver.KEY_IS_ONLINE";

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean isOnline = Utils.isNetworkAvailable(context);
        Timber.d("isOnline = %b", isOnline);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean(KEY_IS_ONLINE, isOnline)
                .apply();
    }
}
