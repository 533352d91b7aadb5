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

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Dana turns messages, push and sounds off, reads the privacy page and hides her Twitter account on her profile. */
    @Test
    public void switchesAreSavedPagesShownAndTwitterHiddenOnTheProfile() {
        Driver d = settings("dana@example.com", "dana-pass-4");
        assertEquals("true true true", Ui.switches(d));
        d.tap("Private messages");
        d.tap("Push notifications");
        d.tap("Sounds");
        assertTrue(d.waitFor(() -> BackendStandIn.log().stream().filter(l -> l.endsWith("profile.settings")).count() >= 3));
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
        Ui.twitterSwitch(d).performClick();
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("New profile"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ badge.settings"));

        // what the stand-in kept, as the next screens show it
        d.tap("Dana Ruiz");
        assertTrue(d.screen(), d.waitForText("[edit] Dana Ruiz"));
        d.settle(500);
        assertFalse(Ui.twitterSwitch(d).isChecked());
        Driver again = settings("dana@example.com", "dana-pass-4");
        assertTrue(again.waitFor(() -> Ui.switches(again).equals("false false false")));
    }

    /** A tap on Log out only asks; Cancel keeps the user in. */
    @Test
    public void logOutAsksFirst() {
        Driver d = settings("ben@example.com", "ben-pass-2");
        d.tap("Log out");
        assertTrue(d.screen(), d.waitForText("Are you sure you want to log out?"));
        d.tap("Cancel");
        d.settle(300);
        assertFalse(d.screen().contains("[dialog]"));
        assertFalse(BackendStandIn.log().contains("POST /v4/ device.logout"));
    }

    /** Logged in, the user opens Settings from the menu. */
    private static Driver settings(String email, String password) {
        Driver d = new Driver().start().login(email, password);
        d.tapIcon("Open menu");
        d.frames(600);
        d.tap("Settings");
        d.frames(400);
        assertTrue(d.screen(), d.waitForText("Privacy Policy"));
        d.settle(500);
        return d;
    }

    static class Ui {
        static String switches(Driver d) {
            return ((android.widget.Checkable) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.private_messages_switch)).isChecked()
                    + " " + ((android.widget.Checkable) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.push_notifications_switch)).isChecked()
                    + " " + ((android.widget.Checkable) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.sounds_switch)).isChecked();
        }

        static String page(Driver d) {
            android.webkit.WebView web = com.brivivel.android.app.fragments.settings.SettingsTest.Ui.find(d.activity.getWindow().getDecorView());
            return web == null ? "" : String.valueOf(org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data);
        }

        static android.webkit.WebView find(android.view.View v) {
            if (v instanceof android.webkit.WebView) {
                return (android.webkit.WebView) v;
            }
            for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = find(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
            return null;
        }

        /** The switch of the Twitter row of the profile's accounts. */
        static android.widget.CompoundButton twitterSwitch(Driver d) {
            android.view.ViewGroup row = (android.view.ViewGroup) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.twitter_switch);
            return (android.widget.CompoundButton) row.getChildAt(row.getChildCount() - 1);
        }
    }
}
