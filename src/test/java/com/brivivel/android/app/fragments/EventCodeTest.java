package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 13, job 3: a hidden event found by its code; a protected event opened with its password. */
@RunWith(RobolectricTestRunner.class)
public class EventCodeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void aHiddenEventIsFoundByItsCode() {
        Driver d = new Driver().start();
        assertFalse(d.screen().contains("Board Retreat"));
        d.tapIcon("Open menu");
        d.frames(600);
        d.tap("Event code");
        d.frames(600);
        d.tap("Find event");
        assertTrue(d.waitForText("Please enter the code"));
        d.tap("OK");
        d.type("enter_code", "nope");
        d.tap("Find event");
        assertTrue(d.waitForText("Nothing found."));
        d.tap("OK");
        d.type("enter_code", "board2027");
        d.tap("Find event");
        assertTrue(d.waitForText("Board Retreat"));
        assertTrue(d.waitForText("Check in\nAbout event\nInvitation only: strategy days for the board."));
    }

    @Test
    public void aProtectedEventOpensWithItsPasswordOnly() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        d.tap("Partner Day");
        assertTrue(d.waitForText("12 Quay Street"));
        d.tap("Check in");
        assertTrue(d.waitForText("Please enter the access code."));
        d.tap("Check in");
        assertTrue(d.waitForText("[dialog]\nPlease enter the code"));
        d.tap("OK");
        d.type("access_code", "partner2026");
        d.tap("Check in");
        assertTrue(d.waitForText("Invalid access code"));
        d.tap("OK");
        d.type("access_code", "partner2027");
        d.tap("Check in");
        // the badges to check in with
        assertTrue(d.waitForText("Ben Okafor\nAndroid developer\nFabrikam\nNew profile\nProfiles"));
    }
}
