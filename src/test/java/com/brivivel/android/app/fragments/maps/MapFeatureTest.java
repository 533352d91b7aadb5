/*
 * Checks a map feature of the Summit event: its places as markers and as list rows, filtering by
 * group, search, a place's page and the directions Intent. openMapAndFilter opens the feature,
 * expects four markers and opens the filter screen. Each test then checks groups or leaves them
 * unchecked and reads the markers back. The markers helpers walk the activity's fragment tree to
 * reach each SupportMapFragment and collect its marker titles.
 */
package com.brivivel.android.app.fragments.maps;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.brivivel.android.app.Driver;
import com.google.android.gms.maps.SupportMapFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A map feature's places on the map and in the list, by group; a place and its directions. */
@RunWith(RobolectricTestRunner.class)
public class MapFeatureTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /**
     * Leaves the driver on the filter screen, so each test begins with a choice of groups.
     */
    private static Driver openMapAndFilter() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, MapFeatureFragmentBuilder.newMapFeatureFragment("ws-f-maps", "Map"));
        assertTrue(d.waitForText("Harbour hotel"));
        // All four places are on the map before any filter applies.
        assertEquals(4, markers(d).size());
        d.tapIcon("Filter by");
        assertTrue(d.waitForText("Groups"));
        return d;
    }

    @Test
    public void placesOnTheMapInTheListByGroupAndDirections() {
        Driver d = openMapAndFilter();
        d.tap("Hotels");
        d.tapIcon("Done");
        assertTrue(d.waitForText("2 results"));
        // Marker titles are the positions as text, in the order the map holds them. Only the two
        // hotels remain.
        assertEquals(Arrays.asList("lat/lng: (52.3731,4.8925)", "lat/lng: (52.3667,4.8945)"), markers(d));
        d.tap("List");
        d.tapIcon("Search");
        d.type("search_src_text", "canal");
        assertTrue(d.waitFor(() -> !d.screen().contains("Harbour hotel")));

        d.tap("Canal hotel");
        assertTrue(d.waitForText("5 Canal Lane"));
        d.tapIcon("Directions");
        d.settle(100);
        // Directions sends a geo Uri with the place's coordinates and its address as a
        // plus-encoded query. The check reads the last Intent sent.
        assertEquals("geo:52.3667,4.8945?q=5+Canal+Lane", d.sent.get(d.sent.size() - 1).getDataString());
    }

    @Test
    public void noGroupCheckedShowsNoResults() {
        Driver d = openMapAndFilter();
        // a group checked and left without Done is not checked when the filter opens again
        d.tap("Hotels");
        d.back();
        d.tapIcon("Filter by");
        assertTrue(d.waitForText("Groups"));
        // Done with no group checked leaves nothing shown, rather than showing every place.
        d.tapIcon("Done");
        assertTrue(d.waitForText("No results"));
        assertTrue(markers(d).isEmpty());
        assertFalse(d.screen().contains("Harbour hotel"));
    }

    /** The titles of the markers on the map stand-in of the screen. */
    private static List<String> markers(Driver d) {
        // The activity is cast to FragmentActivity to reach its support fragment manager.
        return markers(((FragmentActivity) (Object) d.activity).getSupportFragmentManager());
    }

    private static List<String> markers(Object fragmentManager) {
        List<String> out = new ArrayList<>();
        List<Fragment> fragments = ((FragmentManager) fragmentManager).getFragments();
        // A null list from getFragments counts as no fragments, and null entries in the list are
        // skipped below.
        for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
            // out is returned right after the loop, so markers count only if getMapAsync calls
            // back before it returns. A later callback would add nothing to this result.
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(map -> map.getMarkers().forEach(m -> out.add(m.getTitle())));
            } else if (f != null) {
                // Other fragments are searched through their child fragment managers, so a map
                // nested inside another fragment is still found.
                out.addAll(markers(f.getChildFragmentManager()));
            }
        }
        return out;
    }
}
