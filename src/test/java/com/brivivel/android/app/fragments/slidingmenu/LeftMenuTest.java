package com.brivivel.android.app.fragments.slidingmenu;

import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import com.brivivel.android.app.Driver;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void explore() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.tap("Winter Tech Summit");
        d.settle(2000);
        System.out.println("J13 event " + d.activity + "\n" + d.screen());
        for (int i = 0; i < 14; i++) {
            d.tapIcon("Open menu");
            d.frames(600);
            ListView menu = (ListView) d.activity.findViewById(R.id.menu_list_view);
            Object item = menu.getAdapter().getItem(i);
            System.out.println("J13 row " + i + " " + item);
            menu.performItemClick(null, i, i);
            d.frames(600);
            d.settle(1000);
            Toolbar bar = (Toolbar) d.activity.findViewById(R.id.activity_toolbar);
            System.out.println("J13 title " + bar.getTitle() + " " + d.activity + "\n" + d.screen());
            if (!(d.activity instanceof com.brivivel.android.app.activities.MainActivity)) {
                d.back();
            }
        }
        for (String row : new String[]{"Anna Berg", "Search", "Powered by Brivivel", "Events"}) {
            d.tapIcon("Open menu");
            d.frames(600);
            d.tap(row);
            d.frames(600);
            d.settle(1000);
            Toolbar bar = (Toolbar) d.activity.findViewById(R.id.activity_toolbar);
            System.out.println("J13 header " + row + " title " + (bar == null ? null : bar.getTitle()) + " " + d.activity + "\n" + d.screen());
            if (!(d.activity instanceof com.brivivel.android.app.activities.MainActivity)) {
                d.back();
            }
        }
        d.tapIcon("Open menu");
        d.frames(600);
        System.out.println("J13 appmenu " + d.activity + "\n" + d.screen());
        d.tap("Settings");
        d.frames(600);
        d.settle(1000);
        System.out.println("J13 settings " + d.activity + "\n" + d.screen());
        d.back();
        d.tapIcon("Notifications");
        d.frames(600);
        System.out.println("J13 notif " + d.activity + "\n" + d.screen());
    }
}
