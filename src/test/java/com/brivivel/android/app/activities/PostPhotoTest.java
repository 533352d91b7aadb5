package com.brivivel.android.app.activities;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.brivivel.android.app.fragments.TimelineTest.entry;
import static com.brivivel.android.app.fragments.TimelineTest.phone;
import static com.brivivel.android.app.fragments.TimelineTest.sees;
import static com.brivivel.android.app.fragments.TimelineTest.timeline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Issue 15, job 3: a photo from PhotoActivity (camera stand-in or gallery pick, crop), uploaded, on the timeline. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PostPhotoTest {

    @Before
    public void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void takePhotoAddCaptionAndPost() {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Design clinic");
        d.tap("Photo");
        assertTrue(d.waitFor(() -> d.activity instanceof PhotoActivity));
        d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.take_photo).performClick();
        sees(d, "Retake");
        d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.ok).performClick();
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", "Hall A is full");
        d.tap("Send");
        sees(d, "Hall A is full");
        String url = entry(phone("ben@example.com", "ben-pass-2"), "Hall A is full").path("attrs").path("url").asText();
        assertTrue(url, url.startsWith(System.getProperty("brivivel.endpoint") + "/files/u"));
        assertTrue(BackendStandIn.log().contains("POST /upload"));
    }

    @Test
    public void galleryPickRefusesOtherFilesThenCropsAPicture() throws Exception {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Design clinic");
        d.tap("Photo");
        assertTrue(d.waitFor(() -> d.activity instanceof PhotoActivity));
        java.io.File notes = new java.io.File(d.activity.getCacheDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "not a picture".getBytes("UTF-8"));
        pick(d, notes);
        sees(d, "This file type is not supported.");
        d.tap("OK");

        java.io.File picture = new java.io.File(d.activity.getCacheDir(), "picture.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(320, 240, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(android.graphics.Color.BLUE);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, out);
        }
        pick(d, picture);
        sees(d, "Retake");
        // the picture shows in the crop frame after a moment
        d.frames(500);
        assertTrue(d.waitFor(() -> ((android.widget.ImageView) d.activity.findViewById(
                com.brivivel.conversionsgoogle.R.id.image_view)).getDrawable() != null));
        d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.ok).performClick();
        sees(d, "[edit: Write a message]");
        d.type("message_edit_text", "Blue wall");
        d.tap("Send");
        sees(d, "Blue wall");
        // the upload is the square cut out of the picture
        String url = entry(phone("ben@example.com", "ben-pass-2"), "Blue wall").path("attrs").path("url").asText();
        android.graphics.Bitmap uploaded = android.graphics.BitmapFactory.decodeStream(new java.net.URL(url).openStream());
        assertEquals(240, uploaded.getWidth());
        assertEquals(240, uploaded.getHeight());
    }

    /** The gallery the app asked for answers with the file. */
    private static void pick(Driver d, java.io.File file) {
        d.tap("Gallery");
        d.settle(300);
        android.content.Intent asked = d.sent.get(d.sent.size() - 1);
        org.robolectric.Shadows.shadowOf(d.activity).receiveResult(asked, android.app.Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(file)));
        d.settle(300);
    }
}
