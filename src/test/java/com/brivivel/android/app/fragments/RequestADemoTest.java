package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A demo request from the "powered by" page. */
@RunWith(RobolectricTestRunner.class)
public class RequestADemoTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void aDemoRequestWithoutEmailIsRefusedThenSent() {
        Driver d = new Driver().start();
        d.tapIcon("Open menu");
        d.frames(600);
        d.tap("Powered by Brivivel");
        d.frames(600);
        assertTrue(d.waitForText("App ID: brivivel-app"));
        d.tap("Request a demo");
        assertTrue(d.waitForText("Tell us how to reach you."));
        d.type("name_edit_text", "Rita Moss");
        d.type("phone_edit_text", "+1 555 0199");
        d.tap("Submit");
        assertTrue(d.waitForText("[popup]\nPlease enter your email."));
        assertFalse(BackendStandIn.log().contains("POST /v4/hub hub.requestDemo"));

        d.type("email_edit_text", "rita@example.com");
        d.tap("Submit");
        assertTrue(d.waitForText("Thank you! We will contact you soon."));
        // The logged array lists the name, the email, an empty third value for the field left
        // untyped, and then the phone.
        assertTrue(BackendStandIn.log().contains("DEMO [\"Rita Moss\",\"rita@example.com\",\"\",\"+1 555 0199\"]"));
    }
}
