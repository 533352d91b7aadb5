package com.brivivel.android.app.fragments.schedule;

import com.brivivel.android.app.Driver;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void session() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, SessionFragment.newInstance("Schedule", "ws-s2"));
        d.settle(2000);
        System.out.println("SCREEN1>>\n" + d.activity + "\n" + d.screen());
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.content_frame), "");
        com.brivivel.android.app.Jobs19Dump.dump(d.activity.findViewById(R.id.activity_toolbar), "");
        d.tap("Speakers");
        d.settle(500);
        System.out.println("SCREEN2>>\n" + d.screen());
        d.tap("Documents");
        d.settle(500);
        System.out.println("SCREEN3>>\n" + d.screen());
        d.activity.findViewById(R.id.main).performLongClick();
        d.frames(500);
        System.out.println("SCREEN4>>\n" + d.screen());
        d.tap("No reminder");
        d.frames(3000);
        System.out.println("SCREEN5>>\n" + d.screen());

        System.out.println("LOG1>>\n" + String.join("\n", BackendStandIn.log()));
    }

    @Test
    public void polls() {
        Driver d = new Driver().start().login("ben@example.com", "ben-pass-2");
        d.open(Driver.SUMMIT, SessionFragment.newInstance("Schedule", "ws-s7"));
        d.settle(2000);
        d.activity.findViewById(R.id.more).performClick();
        d.settle(500);
        System.out.println("SCREEN6>>\n" + d.screen());
        d.tap("Polls");
        d.settle(2000);
        System.out.println("SCREEN7>>\n" + d.activity + "\n" + d.screen());
        org.robolectric.shadows.ShadowLog.stream = System.out;
        d.tap("Vote");
        d.settle(1500);
        System.out.println("SCREEN7b>>\n" + d.screen() + "\nTOAST " + Driver.toast());
        d.tap("Developers");
        d.tap("Vote");
        d.settle(2000);
        System.out.println("SCREEN8>>\n" + d.screen());
        d.frames(3000);
        org.robolectric.shadows.ShadowLog.stream = null;
        d.tap("Show results");
        d.settle(2000);
        System.out.println("SCREEN9>>\n" + d.screen());
        System.out.println("LOG>>\n" + String.join("\n", BackendStandIn.log()));
    }
}
