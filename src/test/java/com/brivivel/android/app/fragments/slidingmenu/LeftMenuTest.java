/*
 * Robolectric walk through the left drawer as Anna. First, each of the 14 event feature rows is
 * clicked by position and must set the toolbar title. Next, the header rows (profile, Search,
 * Powered by) must open a DetailsActivity with the expected title. With the network taken away,
 * the profile settings icon must show an offline dialog. Finally, Events and Settings are opened
 * from the main screen, and the notifications icon must open the end-side drawer.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.conversionsgoogle.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every row of the left drawer opens its screen; the notification drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void everyRowOpensItsScreen() {
        // Anna's login and the summit make the event menu available; the test waits for
        // MainActivity with Timeline as title before clicking rows.
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.tap("Winter Tech Summit");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && "Timeline".equals(title(d))));
        // Index i is clicked as list position i, so this array must follow the menu's row order:
        // position 0 is Timeline, 13 is Venue page.
        String[] features = {"Timeline", "People", "Schedule", "Speakers", "Staff", "Sponsors", "Exhibitors", "About",
                "Travel", "Map", "Floor plan", "News", "Twitter", "Venue page"};
        for (int i = 0; i < features.length; i++) {
            openMenu(d);
            ((ListView) d.activity.findViewById(R.id.menu_list_view)).performItemClick(null, i, i);
            d.frames(600);
            String feature = features[i];
            // The feature name is the failure message, naming the row that did not open.
            assertTrue(feature, d.waitFor(() -> feature.equals(title(d))));
        }
        // header rows: profile, search and "powered by" open over the event; offline, the badge settings refuse
        String[][] headers = {{"Anna Berg", "Anna Berg"}, {"Search", "Search"}, {"Powered by Brivivel", "About this app"}};
        // Each pair holds the text to tap and the toolbar title expected after it; "Powered by
        // Brivivel" opens a screen titled "About this app".
        for (String[] header : headers) {
            openMenu(d);
            d.tap(header[0]);
            d.frames(600);
            assertTrue(header[0], d.waitFor(() -> d.activity instanceof DetailsActivity && header[1].equals(title(d))));
            d.back();
            d.frames(600);
        }
        openMenu(d);
        ConnectivityManager connectivity = (ConnectivityManager) d.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline check.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is how the app is made to see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        d.tapIcon("Profile settings");
        assertTrue(d.waitForText("No internet connection"));
        d.tap("OK");
        // Restored before the Events step, which needs the back end.
        shadowOf(connectivity).setActiveNetworkInfo(online);

        d.tap("Events");
        assertTrue(d.waitFor(() -> "Events".equals(title(d)) && d.screen().contains("Partner Day")));
        openMenu(d);
        d.tap("Settings");
        d.frames(600);
        // The Settings screen must show the signed-in email, not just its title.
        assertTrue(d.waitFor(() -> "Settings".equals(title(d)) && d.screen().contains("anna@example.com")));
        d.back();
        d.frames(600);
        d.tapIcon("Notifications");
        d.frames(600);
        // GravityCompat.END is the side of the notification drawer, opposite the left menu.
        assertTrue(((DrawerLayout) d.activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.END));
        assertTrue(d.waitForText("Ben Okafor commented on your post"));
    }

    private static void openMenu(Driver d) {
        d.tapIcon("Open menu");
        d.frames(600);
    }

    /**
     * Turns the toolbar title into a String; a null title becomes "null".
     */
    private static String title(Driver d) {
        return String.valueOf(((Toolbar) d.activity.findViewById(R.id.activity_toolbar)).getTitle());
    }
}
