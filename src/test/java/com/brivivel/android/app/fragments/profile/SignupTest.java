/*
 * Covers sign-up in two ways: a full run from an event card's "Check in" through sign-up and
 * profile completion to the events list, and three invalid field combinations on the sign-up
 * screen alone. Both fill the form through signUp, which types all three fields and taps "Sign
 * up". The invalid runs read each field's error through error and then check that no createProfile
 * request reached the back end log.
 */
package com.brivivel.android.app.fragments.profile;

import android.widget.EditText;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sign up with e-mail and password, then complete the profile. */
@RunWith(RobolectricTestRunner.class)
public class SignupTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** A new user checks in from an event's card, signs up, completes the profile and lands on the events list. */
    @Test
    public void signUpAndCompleteTheProfile() {
        // Starting with no login makes "Check in" ask for a profile first, which leads to the
        // sign-up form.
        Driver d = new Driver().start();
        d.tap("Winter Tech Summit");
        assertTrue(d.waitForText("Check in"));
        d.tap("Check in");
        assertTrue(d.waitForText("Create profile or log in"));
        d.tap("OK");
        assertTrue(d.waitForText("Repeat password"));
        signUp(d, "zoe@example.com", "zoe-pass-9", "zoe-pass-9");
        assertTrue(d.waitForText("Complete profile"));
        d.type("Name", "Zoe Park");
        d.tap("Done");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Partner Day")));
        // The log's toString joins its entries as "[a, b, ...]", so the regex needs, in this
        // order, an entry ending in "device.createProfile", then a profile.me request, then one
        // containing badge.new, with anything in between.
        assertTrue(BackendStandIn.log().toString().matches(".*device\\.createProfile, .*POST /v4/ profile\\.me.*badge\\.new.*"));
        // the new account logs in with its password
        d.login("zoe@example.com", "zoe-pass-9");
    }

    /** The code's checks: "@" in the e-mail, a password of 6 or more, both passwords equal; nothing is sent. */
    @Test
    public void signUpChecksTheFields() {
        Driver d = new Driver().open(null, new SignupFragmentBuilder().build());
        // The log size is taken after the fragment is open, so only requests from the three
        // attempts below are searched.
        int calls = BackendStandIn.log().size();
        signUp(d, "yan.example.com", "yan-pass-9", "yan-pass-9");
        assertEquals("This email is not valid.", error(d, R.id.email_edit_text));
        // "12345" has five characters, one below the minimum of six.
        signUp(d, "yan@example.com", "12345", "12345");
        assertEquals("The password is too short.", error(d, R.id.password_edit_text));
        // The two passwords differ only in their last character.
        signUp(d, "yan@example.com", "yan-pass-9", "yan-pass-8");
        assertEquals("The passwords don't match.", error(d, R.id.password_repeat_edit_text));
        assertFalse(BackendStandIn.log().subList(calls, BackendStandIn.log().size()).toString().contains("createProfile"));
    }

    private static void signUp(Driver d, String email, String password, String repeat) {
        d.type("Email", email);
        d.type("Password", password);
        d.type("Repeat password", repeat);
        d.tap("Sign up");
    }

    /**
     * Gives null when the field has no error, so assertEquals reports null against the expected
     * message.
     */
    private static String error(Driver d, int id) {
        CharSequence error = ((EditText) d.activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
