package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.fragments.TimelineTest.*;
import static org.junit.Assert.*;

/** A post or photo thread (PostDetailsFragment, PhotoDetailsFragment, LikesListFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ThreadTest {

    /**
     * Ben's post is used both to wait for the timeline and to open the thread.
     */
    private static final String BENS_POST = "Who is going to the offline-first session? @Anna Berg any tips?";

    private String base;

    @Before
    public void backend() throws Exception {
        base = Driver.startBackend(0);
    }

    @Test
    public void likeUnlikeSeeLikersReplyAndEditMyReply() throws Exception {
        Driver d = timeline("anna@example.com", "anna-pass-1", BENS_POST);
        d.tap(BENS_POST);
        // Each tap on the label toggles the like, so four taps go from no likes to 1, to none, to
        // 1, ending liked by Anna.
        sees(d, "No likes yet");
        d.tap("No likes yet");
        sees(d, "1 like");
        d.tap("1 like");
        sees(d, "No likes yet");
        d.tap("No likes yet");
        sees(d, "1 like");
        // who liked it: Anna, with her badge
        d.tapIcon("Liked by");
        // CTO is the badge shown for Anna among the likers.
        sees(d, "CTO");
        d.back();

        d.type("comment_edit_text", "See you there");
        d.tap("Send");
        sees(d, "[edit: Write a comment]");
        sees(d, "See you there");
        d.tap("See you there");
        d.tap("Edit reply");
        d.type("comment_edit_text", "See you at ten");
        d.tap("Edit");
        sees(d, "[edit: Write a comment]");
        assertTrue(d.waitFor(() -> !d.screen().contains("See you there")));
        assertTrue(d.screen().contains("See you at ten"));
        // The edit sends exactly one content.editReply request.
        assertEquals(1, BackendStandIn.log().stream().filter(l -> l.endsWith("content.editReply")).count());
        d.back();

        // a photo: its thread shows who liked it
        scrollTo(d, "Queue at registration");
        d.tap("Queue at registration");
        // The photo thread writes its count as "1 Like", with a capital L.
        sees(d, "1 Like");
        d.tap("1 Like");
        sees(d, "CTO");
        // a pull while the stand-in can't be reached keeps the list, and the next pull fetches the thread again
        BackendStandIn.stop();
        d.pull();
        d.settle(1000);
        assertTrue(d.screen().contains("CTO"));
        // The port is the text after the last ':' of base. For example, ":5123" at the end gives
        // 5123.
        BackendStandIn.start(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
        d.pull();
        assertTrue(d.waitFor(() -> BackendStandIn.log().stream().anyMatch(l -> l.endsWith("content.photo.fetchThread"))));
    }

    @Test
    public void emptyCommentAndOthersRepliesAreRefused() {
        Driver d = timeline("anna@example.com", "anna-pass-1", BENS_POST);
        scrollTo(d, "Slides for the keynote");
        d.tap("Slides for the keynote are up. See you in Hall A!");
        sees(d, "Great talk, thanks!");
        // A comment of only spaces is refused with a toast, and no replyTo request is sent.
        d.type("comment_edit_text", "   ");
        d.tap("Send");
        d.settle(300);
        assertEquals("Please enter your comment.", Driver.toast());
        // Ben's reply opens no edit menu for Anna
        d.tap("Great talk, thanks!");
        d.settle(300);
        // Anna did not write this reply, so tapping it offers no "Edit reply".
        assertFalse(d.screen().contains("Edit reply"));
        assertFalse(BackendStandIn.log().contains("POST /v4/ content.replyTo"));
    }
}
