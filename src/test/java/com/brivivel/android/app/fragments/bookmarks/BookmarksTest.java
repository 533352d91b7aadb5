package com.brivivel.android.app.fragments.bookmarks;

import android.content.Intent;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.LogoutActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bookmarks of a place and a speaker, by event and by feature, removed, and back after a sync. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void bookmarksByEventAndFeatureSurviveASync() throws Exception {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.open(Driver.SUMMIT, MapFeatureFragmentBuilder.newMapFeatureFragment("ws-f-maps", "Map"));
        assertTrue(d.waitForText("Harbour hotel"));
        d.tap("List");
        // A long press toggles the bookmark on the row.
        d.longPress("Harbour hotel");
        d.frames(3000);
        d.open(Driver.SUMMIT, SpeakerDetailsFragment.newInstance("Speakers", "spk-omar-ws"));
        assertTrue(d.waitForText("Omar Haddad"));
        d.longPress("Omar Haddad");
        d.frames(3000);

        d.open(null, BookmarkByEventFragment.newInstance());
        assertTrue(d.waitForText("Speakers"));
        // Each feature is listed under its event with its number of bookmarks.
        assertTrue(d.screen().contains("Winter Tech Summit\nSpeakers\n1\nMap\n1\n"));
        d.tap("Map");
        assertTrue(d.waitForText("Harbour hotel"));
        // Only the pressed hotel was bookmarked, so the other hotel is not listed.
        assertFalse(d.screen().contains("Canal hotel"));

        // taken out again: a second long press
        d.open(Driver.SUMMIT, SpeakerDetailsFragment.newInstance("Speakers", "spk-omar-ws"));
        assertTrue(d.waitForText("Omar Haddad"));
        // Pressing the bookmarked speaker again removes that bookmark.
        d.longPress("Omar Haddad");
        d.frames(3000);
        d.open(null, BookmarkByEventFragment.newInstance());
        assertTrue(d.waitForText("Map"));
        assertFalse(d.screen().contains("Speakers"));

        // logging out clears them here; after logging in again a sync brings them back from the back end
        Intent logout = new Intent(RuntimeEnvironment.getApplication(), LogoutActivity.class);
        BaseAppActivity.putArgs(logout, Driver.APP_ID, null);
        // The logout activity receives the ids of both events.
        d.launch(logout.putStringArrayListExtra("eventsList", new ArrayList<>(Arrays.asList(Driver.SUMMIT, Driver.PARTNER_DAY))));
        assertTrue(d.waitForText("Partner Day"));
        d.login("anna@example.com", "anna-pass-1");
        d.open(null, BookmarkByEventFragment.newInstance());
        assertTrue(d.waitForText("Bookmarks"));
        d.settle(500);
        // After the new login, the device has no bookmarks until a sync runs.
        assertFalse(d.screen().contains("Map"));
        d.pull(d.activity.findViewById(R.id.swipe_layout));
        assertTrue(d.waitForText("Map"));
        // The sync restores only the map bookmark, because the speaker's bookmark was removed
        // before logout.
        assertTrue(d.screen().contains("Winter Tech Summit\nMap\n1\n"));
        assertFalse(d.screen().contains("Speakers"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ briefcase.sync"));
    }
}
