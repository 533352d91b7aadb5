/*
 * Opens an attendee's profile from the attendee list and checks its information, contacts, tags
 * and activity stream in one capture of the screen, then taps each contact action. Driver records
 * the intents the app sends in d.sent, in the order they go out, so the checks index them by tap
 * order. A second test opens a profile by an id the back end has no attendee for and expects an
 * error toast and a return to MainActivity.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Intent;
import android.provider.ContactsContract;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.fragments.AttendeeFragment;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendeeProfileTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void aProfileShowsItsPagesAndActivityAndSendsTheContactIntents() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, AttendeeFragment.newInstance());
        assertTrue(d.waitForText("Ben Okafor"));
        d.tap("Ben Okafor");
        // The activity entry is waited for before the screen is captured once and reused for all
        // the checks below.
        assertTrue(d.waitForText("Queue at registration"));
        String profile = d.screen();
        for (String shown : new String[]{"Android developer", "Fabrikam", "Message", // information
                "Call", "Email", "Website", "Add contact",                          // contacts
                "Lagos", "Mobile apps and coffee.", "Mobile",                        // tags
                "liked Chen Li's photo"}) {                                          // activity stream
            // The message carries the missing text and the whole captured screen, to show what was
            // there when a check fails.
            assertTrue(shown + " in\n" + profile, profile.contains(shown));
        }
        assertTrue(BackendStandIn.log().containsAll(java.util.Arrays.asList("POST /v4/ attendee.fetch", "POST /v4/ activity.fetch")));

        d.tap("Call");
        d.tap("Email");
        d.tap("Website");
        d.tap("Add contact");
        // Indexes 0 to 3 below follow the tap order: Call, Email, Website, Add contact.
        assertTrue(d.waitFor(() -> d.sent.size() == 4));
        assertEquals(Intent.ACTION_DIAL, d.sent.get(0).getAction());
        // The scheme-specific part is the URI without its scheme, so only the number is compared.
        assertEquals("+1 555 0102", d.sent.get(0).getData().getSchemeSpecificPart());
        assertEquals("ben@example.com", d.sent.get(1).getData().getSchemeSpecificPart());
        assertEquals("https://ben.example", d.sent.get(2).getDataString());
        Intent contact = d.sent.get(3);
        assertEquals(Intent.ACTION_INSERT, contact.getAction());
        assertEquals("Ben Okafor", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+1 555 0102", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        // DATA holds the extra contact rows; two are expected, the website and the photo.
        assertEquals(2, contact.getParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA).size()); // website, photo
    }

    @Test
    public void aProfileThatCantBeLoadedSaysSoAndCloses() {
        Driver d = new Driver().start();
        // "no-such-attendee" is an id the back end has no attendee for.
        d.open(Driver.SUMMIT, AttendeeProfileFragmentBuilder.newAttendeeProfileFragment("no-such-attendee"));
        assertTrue(d.waitFor(() -> "Can't load the attendee details.".equals(Driver.toast())));
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity)); // back on the events list
    }
}
