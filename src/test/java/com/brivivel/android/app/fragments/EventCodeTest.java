/*
 * Two Robolectric tests drive the app through Driver. In the first, a guest finds a hidden event
 * only by typing its code into the drawer's "Event code" screen. In the second, a logged-in user
 * checks in to a protected event only with the right access code. The enter helper types into a
 * field by its id, taps a button, asserts that the answer text appears, and closes the answer when
 * it is a dialog. Each test tries an empty code, then a wrong code, then the right one, all on the
 * same screen.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A hidden event found by its code; a protected event opened with its password. */
@RunWith(RobolectricTestRunner.class)
public class EventCodeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void aHiddenEventIsFoundByItsCodeOnly() {
        Driver d = new Driver().start();
        // Before the code is entered, the hidden event is not in the guest's list.
        assertFalse(d.screen().contains("Board Retreat"));
        d.tapIcon("Open menu");
        // Lets the drawer finish opening before its item is tapped.
        d.frames(600);
        d.tap("Event code");
        d.frames(600);
        enter(d, "enter_code", "", "Find event", "Please enter the code");
        enter(d, "enter_code", "nope", "Find event", "Nothing found.");
        enter(d, "enter_code", "board2027", "Find event", "Board Retreat");
        assertTrue(d.waitForText("Check in\nAbout event\nInvitation only: strategy days for the board."));
    }

    @Test
    public void aProtectedEventOpensWithItsPasswordOnly() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        d.tap("Partner Day");
        assertTrue(d.waitForText("12 Quay Street"));
        d.tap("Check in");
        assertTrue(d.waitForText("Please enter the access code."));
        enter(d, "access_code", "", "Check in", "[dialog]\nPlease enter the code");
        enter(d, "access_code", "partner2026", "Check in", "Invalid access code");
        // The right code leads on to the profile choice, which shows Ben's profile and the "New
        // profile" entry.
        enter(d, "access_code", "partner2027", "Check in", "Ben Okafor\nAndroid developer\nFabrikam\nNew profile\nProfiles");
    }

    /** Types the code, taps the button and waits for the answer (closing it when it is a dialog). */
    private static void enter(Driver d, String field, String code, String button, String answer) {
        d.type(field, code);
        d.tap(button);
        assertTrue(answer, d.waitForText(answer));
        // Screen text marks dialogs with "[dialog]". Closing the dialog is needed so the next
        // enter can type into the field beneath it.
        if (d.screen().contains("[dialog]")) {
            d.tap("OK");
        }
    }
}
