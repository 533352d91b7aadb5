package com.brivivel.android.app.fragments.guide;

import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An exhibit map feature's pages, each its floor plan image from the back end. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitMapTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void floorPlanPagesShowTheirImages() {
        ExhibitMapFeature feature = new ExhibitMapFeature();
        feature.id = "ws-f-exhibit-maps";
        feature.name = "Floor plan";
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, PagerFragment.newInstance(feature, true));
        assertTrue(d.waitForText("Expo hall"));
        // the pager keeps the next page ready: both images come from the back end and show
        assertTrue(d.waitFor(() -> {
            d.frames(100);
            return shown(d.activity.findViewById(R.id.pager)) == 2;
        }));
        assertTrue(BackendStandIn.log().containsAll(Arrays.asList("GET /files/floor-expo-hall.png", "GET /files/floor-level-2.png")));
        // no search here, and no page before the first or after the last
        assertNull(d.activity.findViewById(R.id.action_search));
        assertFalse(d.screen().contains("\u2039"));
        d.tap("\u203a");
        assertTrue(d.waitForText("Level 2"));
        assertFalse(d.screen().contains("\u203a"));
    }

    /** The image views that show their picture (out of their loading state). */
    private static int shown(Object view) {
        View v = (View) view;
        int count = v instanceof PhotoView && v.isShown() && ((PhotoView) v).getDrawable() != null ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += shown(((ViewGroup) v).getChildAt(i));
        }
        return count;
    }
}
