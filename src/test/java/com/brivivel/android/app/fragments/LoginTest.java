package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.profile.SignupFragmentBuilder;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Log in, and a screen that needs a login, tried logged out or banned. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** From an event's card, sign-up's "Log in" leads to the login, which opens the event the user is checked in to. */
    @Test
    public void logInFromTheEventCard() {
        Driver d = new Driver().start();
        d.tap("Winter Tech Summit");
        assertTrue(d.waitForText("Check in"));
        d.tap("Check in");
        assertTrue(d.waitForText("Create profile or log in"));
        d.tap("OK");
        assertTrue(d.waitForText("Repeat password"));
        d.tap("Log in");
        assertTrue(d.waitForText("Forgot password?"));
        d.type("Email", "ben@example.com");
        d.type("Password", "ben-pass-2");
        d.tap("Log in");
        // the app starts the event (its timeline is fetched) and the events list, both in MainActivity
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity
                && BackendStandIn.log().toString().matches(".*device\\.loginIntoProfile, POST /v4/ profile\\.me.*timeline\\.fetch.*")));
    }

    /** A wrong password, and an e-mail that is already used on sign-up, which offers the login. */
    @Test
    public void wrongPasswordAndUsedEmail() {
        Driver d = new Driver().open(null, LoginFragment.newInstance("ben@example.com"));
        d.type("Password", "ben-pass-3");
        d.tap("Log in");
        assertTrue(d.waitFor(() -> "Incorrect email or password.".equals(Driver.toast())));

        d.open(null, new SignupFragmentBuilder().build());
        d.type("Email", "ben@example.com");
        d.type("Password", "new-pass-1");
        d.type("Repeat password", "new-pass-1");
        d.tap("Sign up");
        assertTrue(d.waitForText("This email is already used."));
        d.tap("Log in");
        assertTrue(d.waitForText("[edit] ben@example.com\n[edit: Password]"));
    }

    /** Posting to a timeline logged out asks to create a profile or log in (OK: sign-up); a banned profile is refused. */
    @Test
    public void postingNeedsALoginThatIsNotBanned() {
        Driver d = new Driver().start().open(Driver.SUMMIT, TimeLineFragment.newInstance());
        assertTrue(d.waitForText("Message"));
        d.tap("Message");
        assertTrue(d.waitForText("Create profile or log in"));
        d.tap("OK");
        assertTrue(d.waitForText("[edit: Repeat password]"));

        d.login("finn@example.com", "finn-pass-6");
        d.tap("Winter Tech Summit");
        assertTrue(d.waitForText("1 Harbour Road"));
        d.tap("Check in");
        assertTrue(d.waitForText("Finn Weber"));
        d.tap("Finn Weber");
        d.tap("Check in");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().endsWith("Message\nPhoto\nTimeline\n")));
        d.tap("Message");
        assertTrue(d.waitForText("[dialog]\nProfile restricted\nYour profile has been restricted.\nOK"));
    }
}
