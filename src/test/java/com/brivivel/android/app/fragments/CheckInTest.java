/*
 * Logs Eli in, checks in to the Winter Tech Summit with one of Eli's badges, and then checks out
 * from the left menu. Check-in goes from the event's page to a badge list, then a confirmation,
 * and ends in MainActivity on the badge's card. Check-out shows a dialog: Cancel must send no
 * checkout call, and OK sends it and removes the event from the menu. checkout taps the icon and
 * waits briefly for the dialog.
 */
package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Check in with a badge into the event's timeline; check out from the left menu. */
@RunWith(RobolectricTestRunner.class)
public class CheckInTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void checkInWithABadgeThenCheckOutFromTheMenu() {
        Driver d = new Driver().start().login("eli@example.com", "eli-pass-5");
        d.tap("Winter Tech Summit");
        // The address shows that the event's page has opened.
        assertTrue(d.waitForText("1 Harbour Road"));
        d.tap("Check in");
        assertTrue(d.waitForText("Eli Novak"));
        d.tap("Eli Novak");
        // The first tap picks the badge; this second "Check in" confirms it.
        d.tap("Check in");
        // The screen text joins rows with line breaks, so this matches the badge card's name,
        // role, company and "Show all" as consecutive rows.
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Eli Novak\nDesigner\nFreelance\nShow all")));
        assertTrue(d.screen().endsWith("Message\nPhoto\nTimeline\n"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ event.checkin"));

        d.tapIcon("Open menu");
        // Lets the drawer's opening animation run, so its items can be tapped.
        d.frames(600);
        d.tap("Events");
        assertTrue(d.waitForText("Partner Day"));
        d.tapIcon("Open menu");
        d.frames(600);
        // The checked-in event is listed under "Your events" in the menu.
        assertTrue(d.screen().contains("Your events\nWinter Tech Summit"));
        checkout(d);
        assertTrue(d.waitForText("Check out of Winter Tech Summit?"));
        d.tap("Cancel");
        // Cancel closes the dialog with no call to the back end.
        assertFalse(BackendStandIn.log().contains("POST /v4/ event.checkout"));
        checkout(d);
        d.tap("OK");
        // The checkout call is served, and the menu no longer has a "Your events" section.
        assertTrue(d.waitFor(() -> BackendStandIn.log().contains("POST /v4/ event.checkout") && !d.screen().contains("Your events")));
    }

    /** Taps the check-out icon of the event's row in the left menu. */
    private static void checkout(Driver d) {
        d.tapIcon("Check out");
        // Gives the confirmation dialog time to appear.
        d.settle(300);
    }
}
