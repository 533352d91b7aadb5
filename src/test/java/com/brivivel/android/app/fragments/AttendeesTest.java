package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendeesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** The people of the summit, as the drawer's "People" opens them. */
    static Driver people() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, AttendeeFragment.newInstance());
        // "Chen Li" sorts last of the three names checked below, so the test waits for it.
        assertTrue(d.waitForText("Chen Li"));
        return d;
    }

    /** Taps the toolbar's search action and types the query. */
    static void search(Driver d, String query) {
        d.tapIcon("Search");
        // The search view must be open before its field can be typed into.
        d.settle(300);
        d.type("search_src_text", query);
    }

    @Test
    public void browseSearchAndOpenTheAttendeesOfATag() {
        Driver d = people();
        String list = d.screen();
        // The names must appear in this order in the list.
        assertTrue(list, list.indexOf("Anna Berg") < list.indexOf("Ben Okafor") && list.indexOf("Ben Okafor") < list.indexOf("Chen Li"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ attendee.all"));

        search(d, "northwind");
        // The query keeps Anna Berg and drops the other two; the filter runs after a delay, so the
        // test waits for it.
        assertTrue(d.waitFor(() -> !d.screen().contains("Ben Okafor")));
        assertFalse(d.screen().contains("Chen Li"));

        d.tap("Anna Berg");
        assertTrue(d.waitForText("Cloud"));
        // Tapping a tag on Anna's profile opens the people who have that tag.
        d.tap("AI");
        // The screen ends with the tag as its title.
        assertTrue(d.waitFor(() -> d.screen().endsWith("\nAI\n") && d.screen().contains("Anna Berg"))); // titled by the tag
        assertFalse(d.screen().contains("Ben Okafor"));
    }

    @Test
    public void aSearchWithoutMatchSaysNothingFound() {
        Driver d = people();
        search(d, "nobody-here");
        // The empty state replaces the list, so no name is left.
        assertTrue(d.waitForText("Nothing found"));
        assertFalse(d.screen().contains("Anna Berg"));
    }
}
