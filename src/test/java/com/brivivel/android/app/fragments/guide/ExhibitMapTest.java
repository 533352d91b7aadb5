package com.brivivel.android.app.fragments.guide;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.features.guide.page.ExhibitMapFeature;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ExhibitMapTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void floorPlanPages() {
        ExhibitMapFeature f = new ExhibitMapFeature();
        f.id = "ws-f-exhibit-maps";
        f.name = "Floor plan";
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, (BaseFragment) (Object) PagerFragment.newInstance(f, true));
        d.settle(1000);
        for (int i = 0; i < 30; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); d.settle(60); }
        System.out.println("SCREEN1>>\n" + d.activity + "\n" + d.screen());
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.content_frame), "");
        d.tap("›");
        d.settle(3000);
        System.out.println("SCREEN3>>\n" + d.activity + "\n" + d.screen());
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.content_frame), "");
        System.out.println("LOG>>\n" + String.join("\n", BackendStandIn.log()));
    }
}
