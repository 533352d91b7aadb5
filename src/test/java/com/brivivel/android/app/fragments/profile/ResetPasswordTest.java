package com.brivivel.android.app.fragments.profile;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.LoginFragment;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** "Forgot password?" on the login: the stand-in mails a code, the code sets a new password, which logs in. */
    @Test
    public void resetTheForgottenPassword() {
        Driver d = new Driver().start().open(null, LoginFragment.newInstance(null));
        View link = d.activity.findViewById(R.id.forgot_password_text_view);
        Spanned text = (Spanned) ((TextView) link).getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        assertTrue(d.waitForText("Enter your email to get a reset code."));
        d.type("Email", "chen@example.com");
        d.tap("Send reset code");
        assertTrue(d.waitForText("[edit: Reset code]"));
        d.type("Reset code", code("chen@example.com"));
        d.type("New password", "chen-new-7");
        d.type("Repeat password", "chen-new-7");
        d.tap("Reset password");
        assertTrue(d.waitFor(() -> "Success".equals(Driver.toast()) && d.screen().contains("Sign up")));
        d.login("chen@example.com", "chen-new-7");
    }

    /** An unknown e-mail, an empty code and a wrong code. */
    @Test
    public void resetChecksTheEmailAndTheCode() {
        Driver d = new Driver().open(null, ResetPasswordStep1Fragment.newInstance());
        d.type("Email", "nobody@example.com");
        d.tap("Send reset code");
        assertTrue(d.waitForText("Please check your email."));
        d.tap("OK");

        d.open(null, ResetPasswordStep2Fragment.newInstance("ben@example.com"));
        d.type("New password", "ben-new-7");
        d.type("Repeat password", "ben-new-7");
        d.tap("Reset password");
        assertEquals("Please enter the reset code.", ((TextView) d.activity.findViewById(R.id.reset_code)).getError().toString());
        d.type("Reset code", "000000");
        d.tap("Reset password");
        assertTrue(d.waitForText("Invalid code. Please try again."));
        assertTrue(BackendStandIn.log().contains("  error -32000: Invalid reset code"));
    }

    private static String code(String email) {
        for (String line : BackendStandIn.log()) {
            if (line.startsWith("CODE reset " + email + " ")) {
                return line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        throw new AssertionError("no reset code for " + email + " in " + BackendStandIn.log());
    }
}
