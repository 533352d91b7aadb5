/*
 * Robolectric test of logging out from Settings. Ben logs in, opens an event and reaches Settings
 * through the menu. The app's shared preferences are checked to hold his profile id and email. A
 * cancelled Log out must send no logout call. A confirmed one must post device.logout, remove both
 * values, and return to MainActivity's event list with the signed-out menu and no dialog.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.SharedPreferences;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log out from the settings; local data cleared, back to the start, no error dialog. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Starts the back end once, before any test of the class runs.
        Driver.startBackend(0);
    }

    @Test
    public void logOutClearsLocalDataAndGoesBackToTheStart() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        d.tap("Winter Tech Summit");
        assertTrue(d.waitForText("Timeline"));
        d.menu("Events");
        d.tapIcon("Open menu");
        d.frames(600);
        d.tap("Settings");
        d.frames(600);
        assertTrue(d.waitForText("ben@example.com"));
        // The preferences file is read directly, so the checks see what the app stored, not what
        // the screen shows; the same object is checked again after logout.
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("storate_brivivel-app", 0);
        assertTrue(prefs.contains("profileId") && String.valueOf(prefs.getAll()).contains("ben@example.com"));
        d.tap("Log out");
        assertTrue(d.waitForText("Are you sure you want to log out?"));
        d.tap("Cancel");
        d.settle(300);
        // Cancelling must leave the server log without the logout request.
        assertFalse(BackendStandIn.log().contains("POST /v4/ device.logout"));

        d.tap("Log out");
        assertTrue(d.waitForText("Are you sure you want to log out?"));
        // Taps "Log out" again, now with the question open, to confirm it.
        d.tap("Log out");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Partner Day")));
        assertTrue(BackendStandIn.log().contains("POST /v4/ device.logout"));
        // The email is looked for in the whole preferences map turned into text, so no key may
        // still hold it.
        assertFalse(prefs.contains("profileId"));
        assertFalse(String.valueOf(prefs.getAll()).contains("ben@example.com"));
        d.tapIcon("Open menu");
        d.frames(600);
        // The signed-out menu is matched as three consecutive lines of the screen text.
        assertTrue(d.screen().contains("Sign up\nSearch\nEvents"));
        // The screen text is the failure message, so a leftover dialog shows up in the report.
        assertFalse(d.screen(), d.screen().contains("[dialog]"));
    }
}
