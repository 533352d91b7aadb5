package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void schedule() {
        ScheduleFeature f = new ScheduleFeature(null, null, null);
        f.id = "ws-f-schedule";
        f.name = "Schedule";
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, (BaseFragment) (Object) ScheduleRootFragment.newInstance(f));
        d.settle(2000);
        System.out.println("SCREEN1>>\n" + d.activity + "\n" + d.screen());
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.content_frame), "");
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.activity_toolbar), "");
        d.activity.findViewById(R.id.action_search).performClick();
        d.settle(300);
        d.type("search_src_text", "pricing");
        d.settle(500);
        System.out.println("SCREEN2>>\n" + d.screen());
        d.activity.findViewById(R.id.menu_filter).performClick();
        d.settle(1000);
        System.out.println("SCREEN3>>\n" + d.activity + "\n" + d.screen());
        d.tap("Developers");
        d.tapIcon("Done");
        d.settle(1000);
        System.out.println("SCREEN4>>\n" + d.activity + "\n" + d.screen());
        d.back();
        d.settle(500);
        System.out.println("SCREEN5>>\n" + d.activity + "\n" + d.screen());
        d.type("search_src_text", "");
        d.settle(300);
        d.activity.findViewById(R.id.title_text_view);
        android.view.View row = (android.view.View) d.activity.findViewById(R.id.main);
        row.performLongClick();
        d.frames(500);
        System.out.println("SCREEN6>>\n" + d.screen());
        d.tap("15 min");
        d.frames(3000);
        d.settle(1000);
        System.out.println("SCREEN7>>\n" + d.screen());
        d.tap("My schedule");
        d.settle(1000);
        System.out.println("SCREEN8>>\n" + d.screen());
        System.out.println("LOG>>\n" + String.join("\n", BackendStandIn.log()));
    }
}
