/*
 * Opens a session and checks its time, room, track colour, HTML description and tabs, then adds it
 * to my schedule and takes it out again through long-press dialogs. A second test logs in, waits
 * for the session's new-poll indicator and votes. Whether the session is in my schedule is read
 * from the left compound drawable of its title through bookmarkIcon.
 */
package com.brivivel.android.app.fragments.schedule;

import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivivel.android.app.Driver;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A session's details and tabs, in and out of my schedule, and its live poll. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void detailsTabsAndMySchedule() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, SessionFragment.newInstance("Schedule", "ws-s2"));
        assertTrue(d.waitForText("Building offline-first apps"));
        // The time range must come right before the room line, each time in the form "h:mm AM".
        assertTrue(d.screen().matches("(?s).*\\d+:\\d\\d\\h[AP]M - \\d+:\\d\\d\\h[AP]M\nRoom 2\n.*"));
        // The track colour is read as an ARGB int from the track view's ColorDrawable background.
        assertEquals(0xFF43A047, ((ColorDrawable) d.activity.findViewById(R.id.track_view).getBackground()).getColor());
        WebView description = (WebView) (Object) d.activity.findViewById(R.id.web_view);
        // The description is loaded with loadDataWithBaseURL, and the shadow WebView keeps the
        // last data passed to it.
        assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.contains("Building offline-first apps. Track: dev."));
        d.tap("Speakers");
        assertTrue(d.waitForText("Omar Haddad"));
        d.tap("Documents");
        assertTrue(d.waitForText("slides.pdf"));

        d.longPress("Building offline-first apps");
        d.frames(300);
        // "No reminder" adds the session without a reminder; the frames let the dialog close and
        // the save go out.
        d.tap("No reminder");
        d.frames(3000);
        assertNotNull(bookmarkIcon(d));
        assertTrue(BackendStandIn.log().contains("POST /v4/ briefcase.save"));
        // "Cancel" keeps it in my schedule, "Yes" takes it out
        d.longPress("Building offline-first apps");
        d.frames(300);
        d.tap("Cancel");
        d.frames(1000);
        // Cancelling the removal dialog must leave the mark in place.
        assertNotNull(bookmarkIcon(d));
        d.longPress("Building offline-first apps");
        d.frames(300);
        d.tap("Yes");
        d.frames(3000);
        assertNull(bookmarkIcon(d));
    }

    @Test
    public void votesInTheSessionPoll() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        d.open(Driver.SUMMIT, SessionFragment.newInstance("Schedule", "ws-s7"));
        // Waits until the new-polls label is shown, so the poll is known before the Polls entry is
        // opened.
        assertTrue(d.waitFor(() -> d.activity.findViewById(R.id.new_polls_text_view).isShown()));
        assertTrue(d.screen(), d.waitForText("Speakers\nAnna Berg"));
        d.tapIcon("Notes");
        d.tap("Polls");
        assertTrue(d.waitForText("Which track are you following today?"));
        d.tap("Developers");
        d.tap("Vote");
        assertTrue(d.waitForText("Thanks for voting!"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ poll.vote"));
    }

    /** The session's my-schedule mark, left of its title. */
    private static Object bookmarkIcon(Driver d) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 0 is
        // the left drawable, or null when there is none.
        return ((TextView) (Object) d.activity.findViewById(R.id.title_text_view)).getCompoundDrawables()[0];
    }
}
