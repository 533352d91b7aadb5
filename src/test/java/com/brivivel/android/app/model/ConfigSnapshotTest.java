package com.brivivel.android.app.model;

import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.WebViewFeature;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.guide.list.CompaniesFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.guide.list.StaffFeature;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.android.app.model.features.guide.page.NewsFeature;
import com.brivivel.android.app.model.features.guide.page.TwitterFeature;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Reads a config snapshot (the shape the back end serves and src/main/assets/config.json holds)
 * with the app's own ObjectMapper.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSnapshotTest {

    private static AppStageConfig read() throws Exception {
        try (InputStream in = ConfigSnapshotTest.class.getResourceAsStream("/config-snapshot.json")) {
            return JsonUtils.buildObjectMapper().readValue(in, AppStageConfig.class);
        }
    }

    @Test
    public void eachFeatureTypeComesOutAsItsClass() throws Exception {
        AppStageConfig config = read();

        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("schedule", ScheduleFeature.class);
        expected.put("speakers", SpeakersFeature.class);
        expected.put("staff", StaffFeature.class);
        expected.put("sponsors", SponsorsFeature.class);
        expected.put("exhibitors", ExhibitorsFeature.class);
        expected.put("companies", CompaniesFeature.class);
        expected.put("about", AboutFeature.class);
        expected.put("maps", MapFeature.class);
        expected.put("floors", ExhibitMapFeature.class);
        expected.put("news", NewsFeature.class);
        expected.put("twitter", TwitterFeature.class);
        expected.put("web", WebViewFeature.class);

        // The feature of an unknown type is dropped.
        assertEquals(expected.size(), config.data.features.size());
        for (Map.Entry<String, Class<?>> entry : expected.entrySet()) {
            Feature feature = config.data.getFeatureById(entry.getKey());
            assertEquals(entry.getKey(), entry.getValue(), feature.getClass());
        }
        assertEquals("feature-news", config.data.getFeatureById("news").type);
    }

    @Test
    public void readsTheApplicationAndFeatureContents() throws Exception {
        AppStageConfig config = read();

        assertEquals(3, config.snapshot);
        assertTrue(config.data instanceof AppConfigDetails);
        assertFalse(config.data.isSingle());
        assertEquals("http://127.0.0.1:8765/files/icon-crop.png", config.data.getEventIcon());

        ScheduleFeature schedule = config.data.getFeaturesByClass(ScheduleFeature.class).get(0);
        assertTrue(schedule.settings.multiTrack);
        Session session = schedule.getBookmarkableItems().get(0);
        assertEquals("#E53935", session.trackColor);
        assertEquals("slides.pdf", session.files.get(0).name);

        StaffFeature staff = config.data.getFeaturesByClass(StaffFeature.class).get(0);
        assertEquals("Sam", staff.speakers.get(0).firstName);
        assertEquals("72", staff.speakers.get(0).placeholderIcon);

        MapFeature maps = config.data.getFeaturesByClass(MapFeature.class).get(0);
        assertSame(maps.groups.get(0), maps.places.get(0).placeGroup);

        SponsorsFeature sponsors = config.data.getFeaturesByClass(SponsorsFeature.class).get(0);
        assertEquals("gold", sponsors.getItems().get(0).getLevels().get(0));

        NewsFeature news = config.data.getFeaturesByClass(NewsFeature.class).get(0);
        assertEquals("http://127.0.0.1:8765/feed.xml", news.getItems().get(0).query);

        WebViewFeature web = config.data.getFeaturesByClass(WebViewFeature.class).get(0);
        assertEquals("http://127.0.0.1:8765/files/base.html", web.webview.url);
    }
}
