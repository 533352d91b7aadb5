/*
 * Checks the launcher's access code prompt: a wrong code keeps the dialog open and shows a toast,
 * the right one opens the event list, and a second launch skips the prompt because the code is
 * remembered.
 */
package com.brivivel.android.app.activities;

import com.brivivel.android.app.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void launcherAsksForTheCodeThenListsTheEvents() {
        Driver d = new Driver().launch(SplashActivity.class);
        assertTrue(d.waitForText("[dialog]"));
        // Passing null for the field targets the dialog's only input.
        d.type(null, "wrong");
        d.tap("OK");
        // Gives the toast time to be posted before it is read.
        d.settle(300);
        assertEquals("Wrong password", Driver.toast());
        assertTrue(d.screen().contains("[dialog]"));

        d.type(null, "summit2026");
        d.tap("OK");
        assertTrue(d.waitForText("Partner Day"));
        assertTrue(d.activity instanceof MainActivity);
        assertTrue(d.screen().contains("Winter Tech Summit"));

        // the code is remembered: the next start asks for nothing
        Driver again = new Driver().launch(SplashActivity.class);
        // Waits on the activity, because the list may not have loaded yet.
        assertTrue(again.waitFor(() -> again.activity instanceof MainActivity));
        assertFalse(again.screen().contains("[dialog]"));
    }
}
