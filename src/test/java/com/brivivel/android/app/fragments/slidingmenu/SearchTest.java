package com.brivivel.android.app.fragments.slidingmenu;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** In the summit, words find people, speakers, sponsors, exhibitors, about pages, places and sessions; a result opens. */
    @Test
    public void wordsFindEachKindOfItemAndAResultOpensItsDetails() {
        Driver d = search();
        find(d, "har", "People\nAnna Berg", "Sponsors\nFabrikam", "Map\nConvention center\n1 Harbour Road\nHarbour hotel");
        find(d, "cloud", "Exhibitors\nAdatum");
        find(d, "tram", "Travel\nGetting there");
        find(d, "real devices", "Schedule\nTesting on real devices");
        find(d, "omar", "Speakers\nOmar Haddad");
        d.tap("Omar Haddad");
        assertTrue(d.screen(), d.waitForText("omar@speakers.example"));
        // the people are the summit's attendees as the stand-in lists them
        assertTrue(BackendStandIn.log().contains("POST /v4/ attendee.all"));
    }

    /** A word that nothing holds lists nothing. */
    @Test
    public void wordThatNothingHoldsListsNothing() {
        Driver d = search();
        d.type("search_src_text", "zebra");
        d.settle(1000);
        assertFalse(d.screen(), d.screen().contains("People"));
        assertTrue(d.screen().contains("[edit] zebra"));
    }

    private static void find(Driver d, String word, String... shown) {
        d.type("search_src_text", word);
        for (String text : shown) {
            assertTrue(d.screen(), d.waitForText(text));
        }
    }

    /** Anna enters the summit and opens Search from the menu. */
    private static Driver search() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.tap("Winter Tech Summit");
        assertTrue(d.screen(), d.waitForText("Timeline"));
        long fetches = notifyFetches();
        d.menu("Search");
        // the screen has loaded the notifications (their arrival rebuilds its menu, and the search field with it)
        assertTrue(d.waitFor(() -> notifyFetches() > fetches));
        d.settle(1000);
        return d;
    }

    private static long notifyFetches() {
        return BackendStandIn.log().stream().filter(l -> l.endsWith("notify.fetch")).count();
    }
}
