package com.brivivel.android.app.fragments.maps;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MapFeatureTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void placesOnTheMapAndInTheList() {
        System.out.println(System.currentTimeMillis() + "T0");
        Driver d = new Driver();
        System.out.println(System.currentTimeMillis() + "T1");
        d.open(Driver.SUMMIT, (BaseFragment) (Object) MapFeatureFragmentBuilder.newMapFeatureFragment("ws-f-maps", "Map"));
        assertTrue(d.waitForText("Harbour hotel"));
        System.out.println("MARKERS " + markers(d));
        d.tap("List");
        d.settle(300);
        d.activity.findViewById(R.id.action_search).performClick();
        d.settle(300);
        System.out.println(System.currentTimeMillis() + "SCREEN1>>\n" + d.screen());
        d.type("search_src_text", "hotel");
        d.settle(500);
        System.out.println(System.currentTimeMillis() + "SCREEN2>>\n" + d.screen());

        d.activity.findViewById(R.id.menu_filter).performClick();
        d.settle(1000);
        System.out.println(System.currentTimeMillis() + "SCREEN3>>\n" + d.screen());
        d.tap("Hotels");
        d.settle(300);
        System.out.println(System.currentTimeMillis() + "SCREEN4>>\n" + d.screen());
        shadowOf(d.activity).clickMenuItem(1);
        d.settle(1000);
        System.out.println(System.currentTimeMillis() + "SCREEN5>>\n" + d.screen() + "\nMARKERS " + markers(d));

        d.tap("Canal hotel");
        d.settle(1000);
        System.out.println(System.currentTimeMillis() + "SCREEN6>>\n" + d.screen());
        d.activity.findViewById(R.id.icon).performClick();
        Intent sent = shadowOf(d.activity).getNextStartedActivity();
        System.out.println("SENT " + sent.getData());
        System.out.println("LOG>>\n" + String.join("\n", BackendStandIn.log()));
    }

    /** The titles of the markers on the map stand-in of the screen. */
    private static List<String> markers(Driver d) {
        List<String> out = new ArrayList<>();
        for (Object f : all(((FragmentActivity) (Object) d.activity).getSupportFragmentManager().getFragments())) {
            if (f instanceof SupportMapFragment) {
                ((SupportMapFragment) f).getMapAsync(map -> {
                    for (Marker m : map.getMarkers()) {
                        out.add(m.getTitle());
                    }
                });
            }
        }
        return out;
    }

    private static List<Object> all(List<?> fragments) {
        List<Object> out = new ArrayList<>();
        for (Object f : fragments == null ? new ArrayList<>() : fragments) {
            if (f != null) {
                out.add(f);
                out.addAll(all(((Fragment) f).getChildFragmentManager().getFragments()));
            }
        }
        return out;
    }
}
