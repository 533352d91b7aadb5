package com.brivivel.android.app.fragments;

import android.widget.ImageView;

import com.brivivel.android.app.Driver;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The events list (search, pull to refresh) and an event's card. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void searchRefreshAndOpenAnEventsCard() throws Exception {
        Driver d = new Driver().start();
        d.tapIcon("Search");
        d.type("search_src_text", "hotel");
        // The query "hotel" keeps Partner Day and drops Winter Tech Summit. The query "zzz"
        // matches nothing and shows the empty message.
        assertTrue(d.waitFor(() -> !d.screen().contains("Winter Tech Summit") && d.screen().contains("Partner Day\nJan")));
        d.type("search_src_text", "zzz");
        assertTrue(d.waitFor(() -> d.screen().contains("No events yet") && !d.screen().contains("Partner Day")));
        // Clearing the query brings back the full list.
        d.type("search_src_text", "");
        assertTrue(d.waitForText("Winter Tech Summit"));

        // The first load already logged event.list, so the calls are counted before the pull and
        // the refresh is proven by the count growing.
        long lists = BackendStandIn.log().stream().filter("POST /v4/ event.list"::equals).count();
        d.pull(d.activity.findViewById(R.id.swipe_layout));
        assertTrue(d.waitFor(() -> BackendStandIn.log().stream().filter("POST /v4/ event.list"::equals).count() > lists));

        d.tap("Winter Tech Summit");
        assertTrue(d.waitForText("Check in\nAbout event\nThree days of talks, demos and people.\nConvention center\n1 Harbour Road"));
        d.frames(500);
        // The map image loads after the card is shown, so its drawable is waited for.
        Object map = d.activity.findViewById(R.id.mapImageView);
        assertTrue(d.waitFor(() -> ((ImageView) map).getDrawable() != null));
        assertTrue(BackendStandIn.log().contains("GET /maps/api/staticmap"));
        // a guest who taps "Check in" is asked to log in first
        d.tap("Check in");
        assertTrue(d.waitForText("Create profile or log in"));
    }
}
