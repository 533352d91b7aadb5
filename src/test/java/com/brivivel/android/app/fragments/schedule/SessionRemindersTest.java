package com.brivivel.android.app.fragments.schedule;

import android.app.AlarmManager;
import android.content.Context;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionRemindersTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** The host's alarms (android types stay out of the test class's own methods). */
    static class Host {
        static ShadowAlarmManager alarms() {
            return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        }
    }

    /** How many briefcase records the back end has been sent. */
    static long saves() {
        return BackendStandIn.log().stream().filter("POST /v4/ briefcase.save"::equals).count();
    }

    /** Long-presses the session on its screen and picks one of the choices it offers. */
    static void choose(Driver d, String session, String choice) {
        d.longPress(session);
        d.frames(500);
        d.tap(choice);
        d.frames(2500);
    }

    @Test
    public void addingASessionSetsItsReminderWhoseTapOpensItAndRemovingCancelsIt() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, SessionFragment.newInstance(null, "ws-s11"));
        assertTrue(d.waitForText("Testing on real devices (day 2)"));
        long start = System.currentTimeMillis() + 3 * 3600000L;
        long saved = saves();
        choose(d, "Testing on real devices (day 2)", "15 min");
        assertTrue(d.waitFor(() -> Host.alarms().getScheduledAlarms().size() == 1));
        assertEquals(start - 15 * 60000L, Host.alarms().getScheduledAlarms().get(0).getTriggerAtMs(), 60000d);
        assertTrue(d.waitFor(() -> saves() > saved));

        choose(d, "Testing on real devices (day 2)", "Yes");
        assertTrue(d.waitFor(() -> Host.alarms().getScheduledAlarms().isEmpty()));

        choose(d, "Testing on real devices (day 2)", "30 min");
        assertTrue(d.waitFor(() -> Host.alarms().getScheduledAlarms().size() == 1));
        assertEquals(start - 30 * 60000L, Host.alarms().getScheduledAlarms().get(0).getTriggerAtMs(), 60000d);
        d.waitSeconds(3 * 3600); // the alarm goes off and posts the reminder; the user taps it
        d.tap("Testing on real devices (day 2) starts in 30 minutes");
        assertTrue(d.waitFor(() -> d.activity instanceof ModalEventActivity && d.screen().contains("Testing on real devices (day 2)")));

        // a session already under way is added to my schedule, but gets no alarm: only the other one's stands
        d.open(Driver.SUMMIT, SessionFragment.newInstance(null, "ws-s8"));
        assertTrue(d.waitForText("Building offline-first apps (day 2)"));
        long savedAgain = saves();
        choose(d, "Building offline-first apps (day 2)", "15 min");
        assertTrue(d.waitFor(() -> saves() > savedAgain));
        d.settle(500);
        assertEquals(1, Host.alarms().getScheduledAlarms().size());
        assertEquals(start - 30 * 60000L, Host.alarms().getScheduledAlarms().get(0).getTriggerAtMs(), 60000d);
    }

    @Test
    public void eachReminderOpensItsOwnSession() {
        Driver d = new Driver().start();
        d.open(Driver.SUMMIT, SessionFragment.newInstance(null, "ws-s10"));
        assertTrue(d.waitForText("Lunch and demos (day 2)"));
        choose(d, "Lunch and demos (day 2)", "15 min");
        d.open(Driver.SUMMIT, SessionFragment.newInstance(null, "ws-s11"));
        assertTrue(d.waitForText("Testing on real devices (day 2)"));
        choose(d, "Testing on real devices (day 2)", "15 min");
        assertTrue(d.waitFor(() -> Host.alarms().getScheduledAlarms().size() == 2));
        d.waitSeconds(3 * 3600); // both go off; the later one must not turn the earlier one's tap to its session
        d.tap("Lunch and demos (day 2) starts in 15 minutes");
        assertTrue(d.waitFor(() -> d.activity instanceof ModalEventActivity && d.screen().contains("Lunch and demos (day 2)")));
    }
}
