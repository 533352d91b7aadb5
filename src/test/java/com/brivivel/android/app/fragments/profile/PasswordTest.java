/*
 * Drives three password flows through the app's screens with Driver, against a back end started
 * once for the class, and checks the outcome through screen text, toasts, field errors and the
 * BackendStandIn request log. The reset flow reads the code it needs out of that log, so the
 * request for a code must come first. Each successful flow ends with a Driver.login using the new
 * password. The error test opens each screen directly, so it needs no earlier flow to have run.
 */
package com.brivivel.android.app.fragments.profile;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.android.app.fragments.settings.AppSettingsFragment;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reset a forgotten password and change the password (adding an e-mail: SocialButtonsTest). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Runs once before any test in the class, so all three tests talk to the same back end and
     * whatever it keeps between requests.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** "Forgot password?" on the login: the stand-in issues a code, the code sets a new password, which logs in. */
    @Test
    public void resetTheForgottenPassword() {
        Driver d = new Driver().start().open(null, LoginFragment.newInstance(null));
        View link = d.activity.findViewById(R.id.forgot_password_text_view);
        Spanned text = (Spanned) ((TextView) link).getText();
        // The "Forgot password?" link is a ClickableSpan inside a TextView rather than a button of
        // its own, so the test takes the first span over the whole text and calls its onClick with
        // the view.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertTrue(d.waitForText("Enter your email to get a reset code."));
        d.type("Email", "chen@example.com");
        d.tap("Send reset code");
        assertTrue(d.waitForText("[edit: Reset code]"));
        // The code shows up only in a log line of the form "CODE reset <email> <code>"; if no such
        // line was logged, findFirst().get() throws and the test fails here.
        String code = BackendStandIn.log().stream().filter(l -> l.startsWith("CODE reset chen@example.com ")).findFirst().get();
        d.type("Reset code", code.substring(code.lastIndexOf(' ') + 1));
        d.type("New password", "chen-new-7");
        d.type("Repeat password", "chen-new-7");
        d.tap("Reset password");
        // Both must hold in the same poll: the "Success" toast and the return to a screen that
        // shows "Sign up".
        assertTrue(d.waitFor(() -> "Success".equals(Driver.toast()) && d.screen().contains("Sign up")));
        d.login("chen@example.com", "chen-new-7");
    }

    /** Settings, the e-mail row's menu: "Change password"; the new password then logs in. */
    @Test
    public void changeThePassword() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.open(null, AppSettingsFragment.newInstance());
        assertTrue(d.waitForText("anna@example.com"));
        d.tapIcon("Email options");
        d.tap("Change password");
        assertTrue(d.waitForText("[edit: Current password]"));
        d.type("Current password", "anna-pass-1");
        d.type("New password", "anna-new-7");
        d.type("Repeat password", "anna-new-7");
        d.tap("Change password");
        // The change counts as done once the "Current password" field is gone while the settings
        // screen with the e-mail is still shown.
        assertTrue(d.waitFor(() -> !d.screen().contains("Current password") && d.screen().contains("anna@example.com")));
        d.login("anna@example.com", "anna-new-7");
    }

    /** A wrong reset code, a wrong current password, an e-mail without "@" to add. */
    @Test
    public void wrongCodePasswordAndEmail() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        // The second reset step is opened straight away with ben's e-mail and no code requested,
        // and the test expects "000000" to be refused.
        d.open(null, ResetPasswordStep2Fragment.newInstance("ben@example.com"));
        d.type("Reset code", "000000");
        d.type("New password", "ben-new-7");
        d.type("Repeat password", "ben-new-7");
        d.tap("Reset password");
        assertTrue(d.waitForText("Invalid code. Please try again."));
        // Each error comes up as a dialog, dismissed with "OK" before the next screen is opened.
        d.tap("OK");
        d.open(null, ChangePasswordFragment.newInstance());
        // "ben-pass-3" differs from the "ben-pass-2" used to log in, which is what makes the
        // current password wrong.
        d.type("Current password", "ben-pass-3");
        d.type("New password", "ben-new-7");
        d.type("Repeat password", "ben-new-7");
        d.tap("Change password");
        assertTrue(d.waitForText("Please check your current password."));
        d.tap("OK");
        d.open(null, new AddEmailFragment());
        d.type("Email", "ben.example.com");
        d.tap("Add email");
        // String.valueOf turns a missing error into "null", so a field with no error fails the
        // comparison instead of throwing.
        assertEquals("This email is not valid.", String.valueOf(((TextView) d.activity.findViewById(R.id.email_edit_text)).getError()));
    }
}
