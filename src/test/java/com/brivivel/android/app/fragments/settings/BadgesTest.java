/*
 * Runs profile creation and editing from Settings, My profiles, as a logged-in user, with
 * myProfiles getting every test to that list. The first test fills in a new profile, picks an
 * interest, and sets a picture through avatarFromGallery, which writes a picture to the cache,
 * answers the gallery intent with that file and confirms the crop. It then checks the badge.new
 * request, the two profiles in the list, and an edit saved with badge.save. The second test leaves
 * the name empty and expects a message and no badge.new request.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BadgesTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Settings, My profiles: a new profile with an interest and a cropped gallery picture, then an edit of the first. */
    @Test
    public void newProfileWithInterestAndCroppedPictureThenEditOfTheFirst() throws Exception {
        Driver d = myProfiles();
        d.tap("New profile");
        // "Startups" is one of the interests on the new-profile form, so its appearance shows the
        // form has loaded.
        assertTrue(d.screen(), d.waitForText("Startups"));
        d.type("Name", "Anna B.");
        d.type("Company", "Harbour Labs");
        d.tap("Design");
        Ui.avatarFromGallery(d);
        // Choosing the picture sends it to POST /upload before "Done" is tapped.
        assertTrue(d.screen(), d.waitFor(() -> BackendStandIn.log().contains("POST /upload")));
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("Anna B.\nHarbour Labs"));
        // The profile that was already there is still listed, as name, position and company.
        assertTrue(d.screen().contains("Anna Berg\nCTO\nNorthwind Labs"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ badge.new"));

        d.tap("Anna Berg");
        // The edit form opens with the current name already in the "Name" field.
        assertTrue(d.screen(), d.waitForText("[edit] Anna Berg"));
        d.type("Position", "CTO and founder");
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("Anna Berg\nCTO and founder"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ badge.save"));
    }

    /** A profile without a name is refused before anything is sent. */
    @Test
    public void profileWithoutNameIsRefused() {
        Driver d = myProfiles();
        d.tap("New profile");
        assertTrue(d.screen(), d.waitForText("Startups"));
        d.type("Company", "Harbour Labs");
        // The log size is taken after the fields are filled in, so only requests set off by "Done"
        // are searched.
        int calls = BackendStandIn.log().size();
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("Please enter your name"));
        assertFalse(BackendStandIn.log().subList(calls, BackendStandIn.log().size()).contains("POST /v4/ badge.new"));
    }

    /** Anna, logged in, opens Settings from the menu, then My profiles. */
    public static Driver myProfiles() {
        // Logs in before opening Settings, as My profiles belongs to a logged-in user.
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.menu("Settings");
        assertTrue(d.screen(), d.waitForText("My profiles"));
        d.tap("My profiles");
        assertTrue(d.screen(), d.waitForText("New profile"));
        return d;
    }

    static class Ui {
        /** Taps the avatar, picks Gallery, picks a picture there (the host's gallery app) and keeps the crop. */
        static void avatarFromGallery(Driver d) throws Exception {
            java.io.File file = new java.io.File(d.activity.getCacheDir(), "gallery.png");
            // A 300 by 200 picture filled with red is enough for the crop screen; PNG compression
            // is lossless, so the quality of 100 has no effect.
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(300, 200, android.graphics.Bitmap.Config.ARGB_8888);
            picture.eraseColor(android.graphics.Color.RED);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            d.tapIcon("Change photo");
            assertTrue(d.screen(), d.waitForText("Gallery"));
            d.tap("Gallery");
            // Choosing Gallery sends an intent that Driver records in d.sent instead of starting
            // another app.
            assertTrue(d.waitFor(() -> !d.sent.isEmpty()));
            // The recorded intent is removed and answered with RESULT_OK and the file's URI, which
            // is what a gallery app returns for a picked picture.
            org.robolectric.Shadows.shadowOf(d.activity).receiveResult(d.sent.remove(0), android.app.Activity.RESULT_OK,
                    new android.content.Intent().setData(android.net.Uri.fromFile(file)));
            // the crop screen shows the picture (its loader posts it a moment later)
            for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !(d.activity instanceof com.brivivel.android.app.activities.PhotoActivity
                    && ((android.widget.ImageView) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.image_view)).getDrawable() != null); ) {
                d.frames(100);
            }
            // Taps the crop screen's OK to keep the crop.
            d.tapIcon("OK");
        }
    }
}
