package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 14, job 6: social sign-in buttons and the settings' social accounts. */
@RunWith(RobolectricTestRunner.class)
public class SocialButtonsTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Sign-in with Twitter on the login screen: the sign-in stand-in connects no account, and the app says so. */
    @Test
    public void socialSignInConnectsNoAccount() {
        Driver d = new Driver().start().open(null, LoginFragment.newInstance(null));
        assertTrue(d.waitForText("Twitter"));
        d.tap("Twitter");
        assertTrue(d.waitForText("Sign-in with Twitter is not available"));
        assertFalse(BackendStandIn.log().toString().contains("device.login,"));
    }

    /** Settings: connecting Facebook fails the same way; Dana's Twitter account is disconnected. */
    @Test
    public void connectAndDisconnectInTheSettings() {
        Driver d = new Driver().start().login("dana@example.com", "dana-pass-4");
        d.open(null, AppSettingsFragment.newInstance());
        assertTrue(d.waitForText("Connect Facebook"));
        d.tap("Connect Facebook");
        assertTrue(d.waitForText("Can't log in."));
        d.tap("OK");

        d.tapIcon("Twitter options");
        d.tap("Disconnect");
        assertTrue(d.waitFor(() -> "Profile updated".equals(Driver.toast()) && d.screen().contains("Connect Twitter")));
        assertTrue(BackendStandIn.log().contains("POST /v4/ profile.disconnect"));
    }
}
