/*
 * Robolectric tests of Anna's notifications in two places. The first test opens the main screen's
 * drawer, where notifications are grouped under their event with a Clear action. One notification
 * must open its post in ModalEventActivity. A single Clear must only ask and then withdraw the
 * question. Clear followed by "Clear all?" must empty the list and post briefcase.save. The second
 * test shows the guide's notification centre before and after login, and checks that its Bookmarks
 * and Notes entries open their screens in MainActivity.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.support.v4.app.FragmentActivity;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notification drawer of the main screen and the guide's notification centre. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    /**
     * Starts the back end once, before any test of the class runs.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** How many briefcase records the back end has been sent. */
    static long saves() {
        // Exact matches only, unlike the endsWith filters elsewhere; used as before-and-after
        // counts.
        return BackendStandIn.log().stream().filter("POST /v4/ briefcase.save"::equals).count();
    }

    @Test
    public void drawerListsMyNotificationsByEventOpensAPostAndClears() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.tapIcon("Notifications");
        d.frames(600);
        assertTrue(d.screen(), d.waitForText("Ben Okafor commented on your post"));
        // Line order matters: the event name, then its Clear action, then the first notification.
        assertTrue(d.screen().contains("Winter Tech Summit\nClear\nBen Okafor mentioned you in a post"));
        assertTrue(d.screen().contains("Chen Li liked your post"));
        assertTrue(d.screen().contains("The closing panel moves to Hall B at 17:00."));

        d.tap("Ben Okafor commented on your post");
        // The commented post opens over the event with its reply and its original text.
        assertTrue(d.waitFor(() -> d.activity instanceof ModalEventActivity && d.screen().contains("Great talk, thanks!")));
        assertTrue(d.screen().contains("Slides for the keynote are up. See you in Hall A!"));
        d.back();

        // one tap on Clear only asks; unanswered, the question goes away and nothing is cleared
        d.tap("Clear");
        // After a short wait the confirmation text is on screen.
        d.frames(300);
        assertTrue(d.screen().contains("Clear all?"));
        // Left unanswered for longer, the question disappears and the list stays as it was.
        d.frames(2500);
        assertFalse(d.screen().contains("Clear all?"));
        assertTrue(d.screen().contains("Chen Li liked your post"));

        // Taken just before the confirmed clear, so only a save caused by it counts.
        long saved = saves();
        d.tap("Clear");
        d.frames(300);
        // The question itself is the button that confirms clearing.
        d.tap("Clear all?");
        assertTrue(d.waitForText("No notifications"));
        assertFalse(d.screen().contains("Chen Li liked your post"));
        // The cleared state must be sent to the back end, shown by a new briefcase.save.
        assertTrue(d.waitFor(() -> saves() > saved));
    }

    @Test
    public void guideCentreListsMyNotificationsAndOpensBookmarksAndNotes() {
        Driver d = new Driver().start();
        // Opened before any login: the centre must show the empty state.
        d.open(null, new GuideNotificationCenterFragment());
        assertTrue(d.screen(), d.waitForText("No notifications"));

        d.login("anna@example.com", "anna-pass-1");
        // Opened anew after login so the fragment loads Anna's notifications.
        d.open(null, new GuideNotificationCenterFragment());
        assertTrue(d.screen(), d.waitForText("Ben Okafor commented on your post"));
        assertTrue(d.screen().contains("The closing panel moves to Hall B at 17:00."));

        d.tap("Bookmarks");
        d.frames(400);
        // Bookmarks lands in MainActivity with BookmarkByEventFragment in the content frame.
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && ((FragmentActivity) d.activity)
                .getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BookmarkByEventFragment));
        // Reopened because Bookmarks navigated away from the centre.
        d.open(null, new GuideNotificationCenterFragment());
        d.tap("Notes");
        d.frames(400);
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("No notes yet\nNew note")));
    }
}
