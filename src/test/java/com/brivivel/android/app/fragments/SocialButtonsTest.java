package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Social sign-in buttons and the settings' social accounts. */
@RunWith(RobolectricTestRunner.class)
public class SocialButtonsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** A new user signs up with Twitter, completes the profile, adds an e-mail and password, logs out, logs in with them. */
    @Test
    public void signUpWithTwitterAddAnEmailAndLogInWithIt() {
        Driver d = new Driver().start();
        d.tapIcon("Open menu");
        d.frames(600);
        d.tap("Sign up");
        d.frames(600);
        assertTrue(d.waitForText("Twitter"));
        // The Twitter sign-up opens the profile form with the name already filled in.
        d.tap("Twitter");
        assertTrue(d.waitForText("[edit] Sam Rivers"));
        d.tap("Done");
        // Tapping Done returns to MainActivity's events list.
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Partner Day")));
        d.open(null, AppSettingsFragment.newInstance());
        assertTrue(d.waitForText("Add email"));
        d.tap("Add email");
        assertTrue(d.waitForText("[edit: Repeat password]"));
        d.type("Email", "sam@example.com");
        d.type("Password", "sam-pass-7");
        d.type("Repeat password", "sam-pass-7");
        d.tap("Add email");
        // The form closes, and the settings now show the added address.
        assertTrue(d.waitFor(() -> !d.screen().contains("Repeat password") && d.screen().contains("sam@example.com")));
        d.tap("Log out");
        assertTrue(d.waitForText("Are you sure you want to log out?"));
        // This second "Log out" tap is the confirmation dialog's button.
        d.tap("Log out");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Partner Day")));
        // Logging in with the new address proves that the email and password were stored.
        d.login("sam@example.com", "sam-pass-7");
    }

    /** Settings: Dana connects Facebook and disconnects her Twitter account. */
    @Test
    public void connectAndDisconnectInTheSettings() {
        Driver d = new Driver().start().login("dana@example.com", "dana-pass-4");
        d.open(null, AppSettingsFragment.newInstance());
        assertTrue(d.waitForText("Connect Facebook"));
        d.tap("Connect Facebook");
        // The toast and the vanished "Connect Facebook" button are checked together, in one wait.
        assertTrue(d.waitFor(() -> "Profile updated".equals(Driver.toast()) && !d.screen().contains("Connect Facebook")));
        assertTrue(BackendStandIn.log().contains("POST /v4/ profile.connect"));

        // The Twitter account's overflow icon opens the menu that holds Disconnect.
        d.tapIcon("Twitter options");
        d.tap("Disconnect");
        assertTrue(d.waitFor(() -> "Profile updated".equals(Driver.toast()) && d.screen().contains("Connect Twitter")));
        assertTrue(BackendStandIn.log().contains("POST /v4/ profile.disconnect"));
    }
}
