package com.brivivel.android.app.fragments.bookmarks;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void bookmarks() {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.open(Driver.SUMMIT, MapFeatureFragmentBuilder.newMapFeatureFragment("ws-f-maps", "Map"));
        d.waitForText("Harbour hotel");
        d.tap("List");
        d.settle(300);
        longPress(d, "Harbour hotel");
        d.frames(3000);
        d.settle(500);
        System.out.println("SCREEN1>>\n" + d.screen());
        d.open(Driver.SUMMIT, SpeakerDetailsFragment.newInstance("Speakers", "spk-omar-ws"));
        d.settle(1500);
        System.out.println("SCREEN2>>\n" + d.screen());
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.content_frame), "");
        d.open(null, BookmarkByEventFragment.newInstance());
        d.settle(3000);
        System.out.println("SCREEN3>>\n" + d.screen());
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.content_frame), "");
        System.out.println("LOG>>\n" + String.join("\n", BackendStandIn.log()));
    }

    private static void longPress(Driver d, String text) {
        for (android.view.View v = (android.view.View) find(d.activity.getWindow().getDecorView(), text); v != null; v = (android.view.View) v.getParent()) {
            if (v.isLongClickable()) {
                v.performLongClick();
                return;
            }
        }
        throw new AssertionError("no long-clickable " + text);
    }

    private static Object find(Object root, String text) {
        android.view.View v = (android.view.View) root;
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                Object f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
