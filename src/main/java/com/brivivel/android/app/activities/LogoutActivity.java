/*
 * Logs the user out: it clears the app preferences and the per-event preference files, resets the
 * dependency graphs, then finishes and relaunches MainActivity for the same app.
 */
package com.brivivel.android.app.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LogoutActivity extends BaseAppActivity {

    @ForApplication
    @Inject
    SharedPreferences mSharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Event ids come from the eventsList extra, with an empty list passed to Utils.nullSafe as
        // the fallback.
        List<String> eventsList = Utils.nullSafe(
                () -> getIntent().getExtras().getStringArrayList("eventsList"),
                Collections.<String>emptyList()
        );

        mSharedPreferences.edit().clear().apply();

        /* Clear per-event preferences, plus the one stored without an event */
        for (String eventId : eventsList) {
            clearEventData(eventId);
        }
        clearEventData(null);

        BrivivelApplication.getApp(this).resetGraphs();

        finish();

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        BaseAppActivity.putArgs(intent, appId, null);
        startActivity(intent);
    }


    @Override
    public Toolbar getToolbar() {
        // Returns a new, unattached Toolbar on each call, since onCreate sets no layout.
        return new Toolbar(this);
    }

    private void clearEventData(String eventId) {
        // String.format writes a null eventId as the text null, so clearEventData(null) targets
        // the file storate_<appId>_null.
        String preference = String.format("storate_%s_%s", appId, eventId);
        SharedPreferences sharedPreferences = getSharedPreferences(preference, MODE_PRIVATE);

        sharedPreferences.edit().clear().apply();

    }
}
