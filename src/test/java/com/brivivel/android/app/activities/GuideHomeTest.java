package com.brivivel.android.app.activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The guide app's home and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideHomeTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** GuideActivity with the extras that the app's start writes for a non-social app (SplashActivity). */
    public static Driver startGuide() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
        BaseAppActivity.putArgs(intent, Driver.APP_ID, null);
        Driver d = new Driver().launch(intent);
        // "Website" is the row that the test uses to tell the home has loaded; the other tests
        // also wait for it after the home comes back.
        assertTrue(d.screen(), d.waitForText("Website"));
        return d;
    }

    @Test
    public void listHomeAndItsTabs() {
        Driver d = startGuide();
        assertTrue(d.screen().contains("About us"));
        assertTrue(BackendStandIn.log().contains("POST /v4/hub hub.snapshot.fetch"));
        d.tap("Notes");
        assertTrue(d.screen(), d.waitForText("No notes yet"));
        d.tap("Search");
        // "[edit:" is how the screen text shows an input field, so this waits for the search field
        // to open.
        assertTrue(d.waitForText("[edit:"));
        // The field is picked by its id name, not by its hint.
        d.type("search_src_text", "who");
        assertTrue(d.screen(), d.waitForText("Who we are"));
        assertFalse(d.screen().contains("Bookmarks"));  // the tab bar hides while searching
        d.tapIcon("Collapse");
        assertTrue(d.screen(), d.waitForText("Website"));
        d.tap("Bookmarks");
        // The bookmarks tab has replaced the home when "Website" is gone.
        assertTrue(d.waitFor(() -> !d.screen().contains("Website")));
        d.back();  // on bookmarks, back returns home instead of leaving
        assertTrue(d.screen(), d.waitForText("Website"));
        // Back is handled in the activity, so it stays open.
        assertFalse(d.activity.isFinishing());
    }

    @Test
    public void dashboardPagesWithTheirIndicator() throws Exception {
        // the organiser turns the home into a dashboard and adds the features of Partner Day
        File dir = Files.createTempDirectory("seed").toFile();
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode seed = (ObjectNode) mapper.readTree(new File("stubs/com/brivivel/standin/seed.json"));
        // put returns the app node it changed, so path("config") reads that node's config; the
        // snapshot is set to 7 in the same step.
        ObjectNode config = (ObjectNode) ((ObjectNode) seed.path("app")).put("snapshot", 7).path("config");
        ((ObjectNode) config.path("appearance")).put("homeType", "grid");
        // Adds each feature of the second event (index 1) to the app's own features.
        for (JsonNode feature : seed.path("events").path(1).path("config").path("features")) {
            ((ArrayNode) config.path("features")).add(feature);
        }
        mapper.writeValue(new File(dir, "seed.json"), seed);
        System.setProperty("brivivel.standin.dir", dir.getPath());
        try {
            Driver.startBackend(0);
            // The first start still shows the list home and only takes in the new config.
            Driver first = startGuide();  // the bundled config's list home, updated from the stand-in
            assertTrue(first.screen(), first.waitForText("Speakers"));
            Driver d = startGuide();  // the next start shows the new home
            ViewPager pager = (ViewPager) d.activity.findViewById(R.id.view_pager);
            // With 16 features and 9 to a page, 16 / 9 rounds up to 2 pages.
            assertEquals(2, pager.getAdapter().getCount());  // 16 features, 9 a page
            assertEquals(View.VISIBLE, d.activity.findViewById(R.id.pager_indicator).getVisibility());
            pager.setCurrentItem(1);
            // Lets the page change run before tapping an item on the second page.
            d.settle(300);
            d.tap("Sponsors");
            assertTrue(d.screen(), d.waitForText("Gold"));
        } finally {
            System.clearProperty("brivivel.standin.dir");
            Driver.startBackend(0);
        }
    }
}
