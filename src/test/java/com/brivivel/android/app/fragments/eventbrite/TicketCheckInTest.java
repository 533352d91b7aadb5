package com.brivivel.android.app.fragments.eventbrite;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An event that asks for a ticket: its order number or its scanned barcode, then the badge and check-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckInTest {

    @Before
    public void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void orderNumber() {
        Driver d = ticketLogin();
        d.type("Email", "eli@example.com");
        d.type("Order number", "5510025");
        d.tap("Log in");
        assertTrue(d.waitFor(() -> "not_found".equals(Driver.toast())));
        d.type("Order number", "5510017");
        d.tap("Log in");
        checkIn(d);
    }

    @Test
    public void scannedTicket() {
        Driver d = ticketLogin();
        d.tap("Scan ticket");
        assertTrue(d.waitFor(() -> d.activity instanceof ModalEventActivity));
        // the scanner lies under the toolbar, also once the phone has turned
        d.rotate();
        assertEquals(android.view.View.GONE, d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.toolbar_padding_view).getVisibility());
        d.scan("123456789");
        assertTrue(d.waitFor(() -> "Ticket not found.".equals(Driver.toast())));
        d.scan("7301100017788");
        checkIn(d);
    }

    /** Eli opens the ticketed event's card and taps "Check in". */
    private static Driver ticketLogin() {
        Driver d = new Driver().start().login("eli@example.com", "eli-pass-5");
        d.tap("Maker Fair");
        assertTrue(d.waitForText("7 Canal Street"));
        d.tap("Check in");
        assertTrue(d.waitForText("[edit: Order number]\nLog in\nor\nScan ticket"));
        return d;
    }

    /** The ticket is accepted: Eli picks the badge and the event's timeline opens. */
    private static void checkIn(Driver d) {
        assertTrue(d.waitForText("Eli Novak"));
        d.tap("Eli Novak");
        d.tap("Check in");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Maker Fair")
                && d.screen().endsWith("Message\nPhoto\nTimeline\n")));
        assertTrue(BackendStandIn.log().contains("POST /v4/ eventbrite.checkin"));
    }
}
