/*
 * Opens the schedule for a hand-built feature and walks it in one test: the day shown with sticky
 * time headers, a search, adding a session to my schedule with a reminder, and track filtering.
 * Each step starts from the screen the previous one left, so the order of the steps matters.
 */
package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The schedule by day, on today, searched, filtered by tracks; my schedule. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void todaySearchMyScheduleAndTracks() {
        // Only the id and name are set on the feature; the four constructor arguments are null.
        ScheduleFeature feature = new ScheduleFeature(null, null, null, null);
        feature.id = "ws-f-schedule";
        feature.name = "Schedule";
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, ScheduleRootFragment.newInstance(feature));
        // In the regex, (?s) lets .* cross lines, \h matches a space-like character and \1 repeats
        // the captured start time, so the header under the room must equal the session's start,
        // e.g. "9:00 AM - 10:00 AM\nHall A\n9:00 AM".
        assertTrue(d.waitForText("Opening keynote (day 2)"));
        // each session under the sticky header of its start time
        assertTrue(d.screen().matches("(?s).*Opening keynote \\(day 2\\)\n(\\S+\\h[AP]M) - \\S+\\h[AP]M\nHall A\n\\1\n.*"));
        // the search goes to the day shown: today's
        d.tapIcon("Search");
        d.type("search_src_text", "keynote");
        // The search has been applied once the day-2 pricing session is gone; the day-2 keynote
        // and the day-3 pricing session stay on screen.
        assertTrue(d.waitFor(() -> !d.screen().contains("Pricing for platforms (day 2)")));
        assertTrue(d.screen().contains("Opening keynote (day 2)") && d.screen().contains("Pricing for platforms (day 3)"));

        String hint = "Long press a session to save it to your schedule.";
        assertTrue(d.screen().contains(hint));
        d.longPress("Opening keynote (day 2)");
        d.frames(300);
        d.tap("15 min");
        d.frames(3000);
        d.tap("My schedule");
        assertTrue(d.waitFor(() -> !d.screen().contains(hint)));
        // Split with limit -1 keeps trailing empty pieces, so three pieces means the title appears
        // exactly twice.
        assertEquals(3, d.screen().split("Opening keynote \\(day 2\\)", -1).length);
        assertTrue(BackendStandIn.log().contains("POST /v4/ briefcase.save"));

        d.tap("Full schedule");
        d.tapIcon("Filter by");
        assertTrue(d.waitForText("Developers"));
        d.tap("Developers");
        d.tapIcon("Done");
        // Six sessions are expected in the Developers track, and the keynote is not one of them.
        assertTrue(d.waitForText("6 results"));
        assertTrue(d.screen().contains("Testing on real devices"));
        assertFalse(d.screen().contains("Opening keynote"));
        // no track left checked: no results
        d.tapIcon("Filter by");
        assertTrue(d.waitForText("Developers"));
        // Tapping "Developers" again unchecks the only checked track.
        d.tap("Developers");
        d.tapIcon("Done");
        assertTrue(d.waitForText("No results"));
        assertFalse(d.screen().contains("Testing on real devices"));
    }
}
