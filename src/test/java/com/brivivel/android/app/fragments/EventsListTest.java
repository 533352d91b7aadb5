package com.brivivel.android.app.fragments;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivel.android.app.Driver;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 13, job 2: the events list (search, pull to refresh) and an event's card. */
@RunWith(RobolectricTestRunner.class)
public class EventsListTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void searchRefreshAndOpenAnEventsCard() throws Exception {
        Driver d = new Driver().start();
        d.tapIcon("Search");
        d.type("search_src_text", "hotel");
        assertTrue(d.waitFor(() -> !d.screen().contains("Winter Tech Summit")));
        assertTrue(d.screen().contains("Partner Day\nJan"));
        d.type("search_src_text", "");
        assertTrue(d.waitForText("Winter Tech Summit"));

        long lists = calls("event.list");
        pull(d, d.activity.findViewById(R.id.swipe_layout));
        assertTrue(d.waitFor(() -> calls("event.list") > lists));

        d.tap("Winter Tech Summit");
        assertTrue(d.waitForText("Check in\nAbout event\nThree days of talks, demos and people.\nConvention center\n1 Harbour Road"));
        Object map = d.activity.findViewById(R.id.mapImageView);
        assertTrue(d.waitFor(() -> ((ImageView) map).getDrawable() != null));
        assertTrue(BackendStandIn.log().contains("GET /maps/api/staticmap"));
    }

    @Test
    public void aSearchThatFindsNothingSaysSoAndAGuestIsAskedToLogInToCheckIn() {
        Driver d = new Driver().start();
        d.tapIcon("Search");
        d.type("search_src_text", "zzz");
        assertTrue(d.waitForText("No events yet"));
        assertFalse(d.screen().contains("Partner Day"));
        d.type("search_src_text", "");
        assertTrue(d.waitForText("Partner Day"));
        d.tap("Partner Day");
        assertTrue(d.waitForText("12 Quay Street"));
        d.tap("Check in");
        assertTrue(d.waitForText("Create profile or log in"));
    }

    private static long calls(String method) {
        return BackendStandIn.log().stream().filter(line -> line.equals("POST /v4/ " + method)).count();
    }

    /** A finger pulls the list down from its top; the spinner then ends its animation, as the drawn frames would. */
    private static void pull(Driver d, Object layout) throws Exception {
        ViewGroup v = (ViewGroup) layout;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 1000, 0));
        d.frames(500);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i).getAnimation() != null) {
                end.invoke(v.getChildAt(i));
            }
        }
    }
}
