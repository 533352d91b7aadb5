package com.brivivel.android.app.fragments.profile;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.base.BaseLoginFragment;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Settings, the e-mail row's menu: "Change password"; the new password then logs in. */
    @Test
    public void changeThePassword() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.open(null, AppSettingsFragment.newInstance());
        assertTrue(d.waitForText("anna@example.com"));
        d.activity.findViewById(R.id.email_switch).findViewById(R.id.options_button).performClick();
        d.tap("Change password");
        assertTrue(d.waitForText("[edit: Current password]"));
        d.type("Current password", "anna-pass-1");
        d.type("New password", "anna-new-7");
        d.type("Repeat password", "anna-new-7");
        d.tap("Change password");
        assertTrue(d.waitFor(() -> !d.screen().contains("Current password") && d.screen().contains("anna@example.com")));
        assertTrue(BackendStandIn.log().contains("POST /v4/ account.changePassword"));
        d.login("anna@example.com", "anna-new-7");
    }

    /**
     * A social-only account (the host hands the login screen the person that a social network's sign-in would,
     * which these machines can't reach) adds an e-mail login in its settings; the e-mail then logs in.
     */
    @Test
    public void addAnEmailToASocialOnlyAccount() {
        Driver d = new Driver().start().open(null, LoginFragment.newInstance(null));
        SocialPerson person = new SocialPerson();
        person.id = "li-2002";
        person.name = "Gus Lind";
        for (Object f : ((FragmentActivity) d.activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseLoginFragment) {
                ((BaseLoginFragment) f).onRequestSocialPersonSuccess(2, person);
            }
        }
        assertTrue(d.waitForText("Complete profile"));
        d.open(null, AppSettingsFragment.newInstance());
        assertTrue(d.waitForText("Add email"));
        d.tap("Add email");
        assertTrue(d.waitForText("[edit: Repeat password]"));
        d.type("Email", "gus@example.com");
        d.type("Password", "gus-pass-6");
        d.type("Repeat password", "gus-pass-6");
        d.tap("Add email");
        assertTrue(d.waitFor(() -> !d.screen().contains("Repeat password") && d.screen().contains("gus@example.com")));
        d.login("gus@example.com", "gus-pass-6");
    }

    /** An empty and a wrong current password; an e-mail without "@" to add. */
    @Test
    public void passwordAndEmailChecks() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        d.open(null, ChangePasswordFragment.newInstance());
        d.tap("Change password");
        assertEquals("Please enter your current password.", error(d, R.id.current_password));
        d.type("Current password", "ben-pass-3");
        d.type("New password", "ben-new-7");
        d.type("Repeat password", "ben-new-7");
        d.tap("Change password");
        assertTrue(d.waitForText("Please check your current password."));
        d.tap("OK");

        d.open(null, new AddEmailFragment());
        d.type("Email", "ben.example.com");
        d.tap("Add email");
        assertEquals("This email is not valid.", error(d, R.id.email_edit_text));
    }

    private static String error(Driver d, int id) {
        return String.valueOf(((TextView) d.activity.findViewById(id)).getError());
    }
}
