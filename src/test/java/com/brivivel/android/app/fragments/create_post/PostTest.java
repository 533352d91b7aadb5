package com.brivivel.android.app.fragments.create_post;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.TimelineTest;
import com.brivivel.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.fragments.TimelineTest.entry;
import static com.brivivel.android.app.fragments.TimelineTest.phone;
import static com.brivivel.android.app.fragments.TimelineTest.rpc;
import static com.brivivel.android.app.fragments.TimelineTest.sees;
import static com.brivivel.android.app.fragments.TimelineTest.tapIn;
import static com.brivivel.android.app.fragments.TimelineTest.timeline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 15, jobs 2 and 4: write a post with a mention (SendMessageFragment, MentionsFragment), edit a post or caption. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostTest {

    private static final String FAILED = "Your message couldn't be sent.";

    @Before
    public void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void postWithMentionThenFailedPostRetriedAndCancelled() {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Design clinic");
        String ben = phone("ben@example.com", "ben-pass-2");
        d.tap("Message");
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", "Lunch with");
        d.tap("Mention");
        d.type("mention", "@Be");
        sees(d, "Fabrikam");
        d.tap("Ben Okafor");
        sees(d, "[edit] Lunch with Ben Okafor");
        d.tap("Send");
        sees(d, "Lunch with Ben Okafor");
        assertTrue(d.waitFor(() -> BackendStandIn.log().contains("POST /v4/ content.post.create")));
        assertEquals("mention", entry(ben, "Lunch with Ben Okafor").path("attachments").path(0).path("type").asText());
        assertTrue(rpc(ben, "notify.fetch", (Object) null).toString().contains("Lunch with Ben Okafor"));

        // Anna checks out on her other phone: the next post fails, until she checks in again and retries
        String other = phone("anna@example.com", "anna-pass-1");
        String badge = rpc(other, "attendee.me").path("badge").path("id").asText();
        rpc(other, "event.checkout");
        post(d, "Back at the booth");
        sees(d, FAILED);
        assertFalse(d.screen().contains("Back at the booth"));
        rpc(other, "event.checkin", badge);
        d.tap(FAILED);
        sees(d, "Back at the booth");
        assertFalse(d.screen().contains(FAILED));
        entry(ben, "Back at the booth");

        rpc(other, "event.checkout");
        post(d, "Never mind");
        sees(d, FAILED);
        d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.btn_cancel).performClick();
        assertTrue(d.waitFor(() -> !d.screen().contains(FAILED)));
        assertFalse(d.screen().contains("Never mind"));
    }

    @Test
    public void editMyPostAndMyCaption() {
        Driver d = timeline("ben@example.com", "ben-pass-2", "Who is going to the offline-first session?");
        tapIn(d, "Who is going to the offline-first session?", "moreButton");
        d.tap("Edit");
        sees(d, "Edit post");
        d.type("message_edit_text", "Who joins the offline-first session at two?");
        d.tap("Send");
        sees(d, "Who joins the offline-first session at two?");
        assertTrue(d.waitFor(() -> BackendStandIn.log().contains("POST /v4/ content.post.edit")));
        String anna = phone("anna@example.com", "anna-pass-1");
        entry(anna, "Who joins the offline-first session at two?");

        TimelineTest.scrollTo(d, "Queue at registration");
        tapIn(d, "Queue at registration", "moreButton");
        d.tap("Edit");
        sees(d, "Edit caption");
        d.type("message_edit_text", "Queue at registration, gone by nine");
        d.tap("Send");
        sees(d, "Queue at registration, gone by nine");
        assertTrue(d.waitFor(() -> BackendStandIn.log().contains("POST /v4/ content.photo.edit")));
        entry(anna, "Queue at registration, gone by nine");
    }

    @Test
    public void emptyPostAndEmptyEditAreRefused() {
        Driver d = timeline("ben@example.com", "ben-pass-2", "Who is going to the offline-first session?");
        d.tap("Message");
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", "  ");
        d.tap("Send");
        d.settle(300);
        assertEquals("The message is empty.", Driver.toast());
        d.back();

        tapIn(d, "Who is going to the offline-first session?", "moreButton");
        d.tap("Edit");
        sees(d, "Edit post");
        d.type("message_edit_text", "");
        d.tap("Send");
        d.settle(300);
        assertEquals("The message is empty.", Driver.toast());
        assertFalse(BackendStandIn.log().contains("POST /v4/ content.post.create"));
        assertFalse(BackendStandIn.log().contains("POST /v4/ content.post.edit"));
    }

    private static void post(Driver d, String text) {
        d.tap("Message");
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", text);
        d.tap("Send");
        sees(d, "Timeline");
    }
}
