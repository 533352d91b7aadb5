/*
 * Robolectric tests of the Settings screen against BackendStandIn. In the first test, Dana's three
 * switches start on and are turned off one by one. Each toggle waits for a new profile.me read.
 * The legal pages are checked in the web view, and Twitter is hidden on her profile. A fresh
 * launch from SplashActivity must then show all three switches off. The second test stops the back
 * end, so a tap on Sounds must leave the local sound preference unchanged. The Ui helpers read the
 * switches, preferences and web view straight from the activity's views.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The second test stops and restarts this back end in its finally block, so whichever order
     * JUnit picks, the next test finds one running.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Dana turns messages, push and sounds off, reads the privacy and terms pages and hides Twitter on her profile. */
    @Test
    public void switchesAreSavedPagesShownAndTwitterHiddenOnTheProfile() {
        Driver d = settings(new Driver().start().login("dana@example.com", "dana-pass-4"));
        // Order follows Ui.switches: private messages, push notifications, sounds.
        assertEquals("true true true", Ui.switches(d));
        Ui.toggle(d, "Private messages");
        Ui.toggle(d, "Push notifications");
        Ui.toggle(d, "Sounds");
        // Sounds off must also reach the local preference, not only the switch.
        assertFalse(Ui.sounds(d));
        d.tap("Privacy Policy");
        assertTrue(d.waitFor(() -> Ui.page(d).contains("<h1>Privacy Policy</h1>")));
        d.back();
        d.tap("Terms of Service");
        assertTrue(d.waitFor(() -> Ui.page(d).contains("<h1>Terms of Service</h1>")));
        d.back();

        d.tap("My profiles");
        assertTrue(d.screen(), d.waitForText("Dana Ruiz"));
        d.tap("Dana Ruiz");
        assertTrue(d.screen(), d.waitForText("[edit] Dana Ruiz"));
        d.tapIcon("Twitter");
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("New profile"));
        // Hiding Twitter and tapping Done must have sent badge.settings.
        assertTrue(BackendStandIn.log().contains("POST /v4/ badge.settings"));

        // what the stand-in kept, as the screens show it again
        d.tap("Dana Ruiz");
        assertTrue(d.screen(), d.waitForText("[edit] Dana Ruiz"));
        // The settle lets the edit screen bind the saved accounts before the switch is read.
        d.settle(500);
        assertFalse(Ui.twitterSwitch(d).isChecked());
        // A second Driver launched from SplashActivity starts the app anew, so the switches below
        // come from what the back end kept, not from the first screen's state.
        Driver again = new Driver().launch(com.brivivel.android.app.activities.SplashActivity.class);
        assertTrue(again.waitForText("Partner Day"));
        settings(again);
        // Polled with waitFor because the switches may first show their defaults until the profile
        // arrives.
        assertTrue(again.waitFor(() -> Ui.switches(again).equals("false false false")));
    }

    /** While the stand-in can't be reached, turning sounds off keeps the phone's sound setting as it was. */
    @Test
    public void soundsSettingStaysWhenTheStandInIsUnreachable() throws Exception {
        Driver d = settings(new Driver().start().login("ben@example.com", "ben-pass-2"));
        // Ben's sound setting must be on before the back end goes away, or the later check proves
        // nothing.
        assertTrue(d.waitFor(() -> Ui.sounds(d)));
        BackendStandIn.stop();
        try {
            d.tap("Sounds");
            // Long enough for the failed request to come back before the preference is read.
            d.settle(1500);
            assertTrue(Ui.sounds(d));
        } finally {
            // Restarted in finally so an assertion failure above still leaves a back end for later
            // tests.
            Driver.startBackend(0);
        }
    }

    /**
     * Opens Settings from the menu and waits for the Privacy Policy row; returns the same Driver
     * so calls can be chained.
     */
    private static Driver settings(Driver d) {
        d.menu("Settings");
        assertTrue(d.screen(), d.waitForText("Privacy Policy"));
        d.settle(500);
        return d;
    }

    static class Ui {
        /** Taps the switch and waits until the app has read the profile back from the stand-in. */
        static void toggle(Driver d, String text) {
            // Counts profile.me reads before the tap; with 3 before, the wait below ends only once
            // a 4th appears.
            long reads = BackendStandIn.log().stream().filter(l -> l.endsWith("profile.me")).count();
            d.tap(text);
            assertTrue(d.waitFor(() -> BackendStandIn.log().stream().filter(l -> l.endsWith("profile.me")).count() > reads));
            d.settle(300);
        }

        /**
         * Reads the three switches by id and joins their states with single spaces, for example
         * "true false true".
         */
        static String switches(Driver d) {
            int[] ids = {com.brivivel.conversionsgoogle.R.id.private_messages_switch,
                    com.brivivel.conversionsgoogle.R.id.push_notifications_switch, com.brivivel.conversionsgoogle.R.id.sounds_switch};
            StringBuilder out = new StringBuilder();
            for (int id : ids) {
                // A space goes in only once something has been appended, so there is none at the
                // start.
                out.append(out.length() > 0 ? " " : "").append(((android.widget.Checkable) d.activity.findViewById(id)).isChecked());
            }
            return out.toString();
        }

        /** The phone's own sound setting. */
        static boolean sounds(Driver d) {
            // Defaults to false when the key has never been written.
            return d.activity.getSharedPreferences("storate_" + Driver.APP_ID, 0).getBoolean(ProfileSettingsFragment.SETTINGS_SOUND_ENABLED, false);
        }

        static String page(Driver d) {
            android.view.View web = d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.web_view);
            // Gives "" while no web view is on screen; otherwise the data of the last
            // loadDataWithBaseURL call as recorded by Robolectric's shadow.
            return web == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data);
        }

        /** The switch of the Twitter row of the profile's accounts. */
        static android.widget.CompoundButton twitterSwitch(Driver d) {
            android.view.ViewGroup row = (android.view.ViewGroup) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.twitter_switch);
            // The id belongs to the whole row; its last child is taken as the switch.
            return (android.widget.CompoundButton) row.getChildAt(row.getChildCount() - 1);
        }
    }
}
