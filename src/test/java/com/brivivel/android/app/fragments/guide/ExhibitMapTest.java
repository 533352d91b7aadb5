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
import static org.junit.Assert.assertTrue;

/** Issue 19, job 2: an exhibit map feature's pages, each its floor plan image from the back end. */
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
        // both pages' images come from the back end (the pager keeps the next page ready)
        assertTrue(d.waitFor(() -> {
            d.frames(100);
            return shown(d.activity.findViewById(R.id.pager)) == 2;
        }));
        assertTrue(BackendStandIn.log().containsAll(Arrays.asList("GET /files/floor-expo-hall.png", "GET /files/floor-level-2.png")));
        // no search on this pager, and no page before the first
        assertFalse(d.screen().contains("\u2039"));
        assertTrue(d.activity.findViewById(R.id.action_search) == null);

        d.tap("\u203a");
        assertTrue(d.waitForText("Level 2"));
        assertFalse(d.screen().contains("\u203a"));
    }

    /** The floor plans shown: image views of the pager with their picture, out of their loading state. */
    private static int shown(Object view) {
        View v = (View) view;
        int count = v instanceof PhotoView && v.isShown() && ((PhotoView) v).getDrawable() != null ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            count += shown(((ViewGroup) v).getChildAt(i));
        }
        return count;
    }
}
