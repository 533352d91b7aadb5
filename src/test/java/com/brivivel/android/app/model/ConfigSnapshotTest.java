/*
 * Parses the test resource config-snapshot.json into AppStageConfig with the mapper
 * JsonUtils.buildObjectMapper builds for the app. One test then checks that each feature type
 * comes out as its feature class, and that the feature of an unknown type is left out of the list.
 * It also checks that places refer to the same group objects as their map, and that sessions take
 * their schedule's icon as placeholder.
 */
package com.brivivel.android.app.model;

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
import com.brivivel.android.app.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * Reads a config snapshot (the shape the back end serves and src/main/assets/config.json holds)
 * with the app's own ObjectMapper.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSnapshotTest {

    private static AppStageConfig read() throws Exception {
        // The snapshot comes from the test classpath; try-with-resources closes the stream even
        // when parsing fails.
        try (InputStream in = ConfigSnapshotTest.class.getResourceAsStream("/config-snapshot.json")) {
            return JsonUtils.buildObjectMapper().readValue(in, AppStageConfig.class);
        }
    }

    @Test
    public void eachFeatureTypeComesOutAsItsClass() throws Exception {
        AppStageConfig config = read();

        // Maps each feature id to the class it must parse into; LinkedHashMap keeps this order, so
        // failures come up in the order written.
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
        // A missing id would give a null feature and fail on getClass.
        for (Map.Entry<String, Class<?>> entry : expected.entrySet()) {
            Feature feature = config.data.getFeatureById(entry.getKey());
            // The feature id is the failure message.
            assertEquals(entry.getKey(), entry.getValue(), feature.getClass());
        }
        // The id "news" and its type "feature-news" differ, so lookups go by id, not by type.
        assertEquals("feature-news", config.data.getFeatureById("news").type);
        // A place points at its group.
        MapFeature maps = config.data.getFeaturesByClass(MapFeature.class).get(0);
        // assertSame requires the very object from the map's groups list, not an equal copy.
        assertSame(maps.groups.get(0), maps.places.get(0).placeGroup);
        // A session's placeholder is its schedule's icon.
        ScheduleFeature schedule = (ScheduleFeature) config.data.getFeatureById("schedule");
        // The first session of the first day must take the schedule's icon as its placeholder.
        assertEquals(schedule.icon, schedule.days.get(0).sessions.get(0).getIconPlaceholder());
    }
}
