/*
 * Exercises posting on an event timeline: text with mentions, failed posts that are retried or
 * cancelled, photos from the camera or the gallery, and edits of posts and captions. Each test
 * restarts the back end, then logs in through TimelineTest's timeline helper and drives the UI
 * with Driver taps and typing. Results are checked from another signed-in phone through rpc and
 * seenBy, or in the BackendStandIn request log. The post helper wraps the send flow, and pick
 * answers the gallery request that the app starts.
 */
package com.brivivel.android.app.fragments.create_post;

import android.widget.EditText;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.fragments.TimelineTest.*;
import static com.brivivel.conversionsgoogle.R.id;
import static org.junit.Assert.*;

/**
 * A post with a mention (SendMessageFragment, MentionsFragment), a photo (PhotoActivity:
 * camera stand-in or gallery pick and crop, upload), an edited post or caption (EditMessageFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostTest {

    /**
     * The text shown in place of a post that failed. Tapping it retries the post, and the Cancel
     * icon drops it.
     */
    private static final String FAILED = "Your message couldn't be sent.";

    @Before
    public void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void postWithMentionThenFailedPostRetriedAndCancelled() {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Design clinic");
        d.tap("Message");
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", "Lunch with");
        d.tap("Mention");
        d.type("mention", "@Ch");
        d.tap("Chen Li");
        d.tap("Mention");
        d.type("mention", "@An");
        d.tap("Anna Berg");
        sees(d, "[edit] Lunch with Chen Li Anna Berg");
        // the cursor put in the first mention reopens the picker; the pick replaces that mention alone
        ((EditText) d.activity.findViewById(id.message_edit_text)).setSelection(13);
        d.settle(100);
        d.type("mention", "@Be");
        sees(d, "Fabrikam");
        d.tap("Ben Okafor");
        sees(d, "[edit] Lunch with Ben Okafor Anna Berg");
        d.tap("Send");
        sees(d, "Lunch with Ben Okafor");
        // Ben is told he was mentioned
        String ben = phone("ben@example.com", "ben-pass-2");
        // The mentioned attendee's notifications are polled through rpc until the post text shows
        // up, since delivery is not immediate.
        assertTrue(d.waitFor(() -> rpc(ben, "notify.fetch", (Object) null).toString().contains("Lunch with Ben Okafor")));

        // Anna checks out on her other phone: the next post fails, until she checks in again and retries
        String other = phone("anna@example.com", "anna-pass-1");
        // The badge id is kept before checking out, so that event.checkin can restore the same
        // badge later.
        String badge = rpc(other, "attendee.me").path("badge").path("id").asText();
        rpc(other, "event.checkout");
        // With the attendee checked out on the other phone, the post is refused. The helper still
        // returns on the timeline, where the failed entry appears.
        post(d, "Back at the booth");
        sees(d, FAILED);
        assertFalse(d.screen().contains("Back at the booth"));
        rpc(other, "event.checkin", badge);
        // Tapping the failed entry resends the same text, which is now accepted because the badge
        // is checked in again.
        d.tap(FAILED);
        sees(d, "Back at the booth");
        assertFalse(d.screen().contains(FAILED));
        // The retried post also reaches the other attendee's feed, not only the local list.
        assertTrue(seenBy(ben).contains("Back at the booth"));

        rpc(other, "event.checkout");
        post(d, "Never mind");
        sees(d, FAILED);
        // Cancel drops the failed post instead of retrying it, so its text leaves the screen for
        // good.
        d.tapIcon("Cancel");
        assertTrue(d.waitFor(() -> !d.screen().contains(FAILED)));
        assertFalse(d.screen().contains("Never mind"));
    }

    @Test
    public void takePhotoAddCaptionAndPost() {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Design clinic");
        d.tap("Photo");
        // Photo opens a separate activity. The test waits for it to become the driver's current
        // activity before tapping its icons.
        assertTrue(d.waitFor(() -> d.activity instanceof PhotoActivity));
        d.tapIcon("Take photo");
        sees(d, "Retake");
        d.tapIcon("OK");
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", "Hall A is full");
        d.tap("Send");
        sees(d, "Hall A is full");
        assertTrue(BackendStandIn.log().contains("POST /upload"));
        // The other attendee's feed must hold the caption as title next to a url under the back
        // end's files path. This shows the photo was uploaded and linked to the post.
        assertTrue(seenBy(phone("ben@example.com", "ben-pass-2")).matches(".*\"title\":\"Hall A is full\",\"url\":\"http://[^\"]*/files/u.*"));
    }

    @Test
    public void editMyPostAndMyCaption() {
        Driver d = timeline("ben@example.com", "ben-pass-2", "Who is going to the offline-first session?");
        tapIn(d, "Who is going to the offline-first session?", id.moreButton);
        d.tap("Edit");
        sees(d, "Edit post");
        d.type("message_edit_text", "Who joins the offline-first session at two?");
        d.tap("Send");
        sees(d, "Who joins the offline-first session at two?");

        // The photo post lies further down the timeline, so it is scrolled into view first. Its
        // edit screen is titled Edit caption, not Edit post.
        scrollTo(d, "Queue at registration");
        tapIn(d, "Queue at registration", id.moreButton);
        d.tap("Edit");
        sees(d, "Edit caption");
        d.type("message_edit_text", "Queue at registration, gone by nine");
        d.tap("Send");
        sees(d, "Queue at registration, gone by nine");
        String anna = phone("anna@example.com", "anna-pass-1");
        // Waiting on the other phone's feed covers delivery delay for both edits, so the second
        // check needs no wait.
        assertTrue(d.waitFor(() -> seenBy(anna).contains("gone by nine")));
        assertTrue(seenBy(anna).contains("Who joins the offline-first session at two?"));
    }

    @Test
    public void emptyPostOrEditAndOtherFilesAreRefused() throws Exception {
        Driver d = timeline("ben@example.com", "ben-pass-2", "Who is going to the offline-first session?");
        d.tap("Message");
        sees(d, "[edit: Write a message]");
        d.tap("Send");
        d.settle(300);
        // An empty message only shows a toast.
        assertEquals("The message is empty.", Driver.toast());
        d.back();
        tapIn(d, "Who is going to the offline-first session?", id.moreButton);
        d.tap("Edit");
        sees(d, "Edit post");
        // A single space is refused the same way as empty text.
        d.type("message_edit_text", " ");
        d.tap("Send");
        d.settle(300);
        assertEquals("The message is empty.", Driver.toast());
        // The whole log is matched as one string, to show that neither a create call nor an edit
        // call reached the back end.
        assertFalse(BackendStandIn.log().toString().matches(".*content\\.post\\.(create|edit).*"));
        d.back();

        // the gallery: a file that is no picture is refused, a picture is cropped to a square
        d.tap("Photo");
        assertTrue(d.waitFor(() -> d.activity instanceof PhotoActivity));
        // A plain text file in the app's cache dir serves as a pick that is no picture.
        java.io.File notes = new java.io.File(d.activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        pick(d, notes);
        sees(d, "This file type is not supported.");
        d.tap("OK");
        java.io.File picture = new java.io.File(d.activity.getCacheDir(), "picture.jpg");
        // A 320 by 240 bitmap written as JPEG. After the square crop, both sides are expected to
        // be 240, the shorter side.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        }
        pick(d, picture);
        sees(d, "Retake");
        d.frames(500); // a moment passes: the picture shows in the crop frame
        // The crop view's image arrives after the pick, so OK is tapped only once the view has a
        // drawable.
        assertTrue(d.waitFor(() -> ((android.widget.ImageView) d.activity.findViewById(id.image_view)).getDrawable() != null));
        d.tapIcon("OK");
        sees(d, "[edit: Write a message]");
        d.tap("Send");
        String anna = phone("anna@example.com", "anna-pass-1");
        assertTrue(d.waitFor(() -> seenBy(anna).contains("/files/u")));
        // Pulls the uploaded file's url out of the feed JSON, so the image itself can be fetched
        // and measured.
        String url = seenBy(anna).replaceAll(".*\"url\":\"([^\"]*/files/u[^\"]*)\".*", "$1");
        android.graphics.Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
        assertEquals(240, uploaded.getWidth());
        assertEquals(240, uploaded.getHeight());
    }

    /**
     * Sends the text as a new post and returns once back on the timeline, whether the back end
     * accepted the post or not.
     */
    private static void post(Driver d, String text) {
        d.tap("Message");
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", text);
        d.tap("Send");
        sees(d, "Timeline");
    }

    /** The gallery the app asked for answers with the file. */
    private static void pick(Driver d, java.io.File file) {
        d.tap("Gallery");
        d.settle(300);
        // The gallery Intent the app sent is the last entry in d.sent. Answering it with RESULT_OK
        // and a file Uri feeds the app's activity-result path the way a gallery app would.
        org.robolectric.Shadows.shadowOf(d.activity).receiveResult(d.sent.get(d.sent.size() - 1),
                android.app.Activity.RESULT_OK, new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        // The second settle lets the app read the file and update the screen before the caller
        // checks it.
        d.settle(300);
    }
}
