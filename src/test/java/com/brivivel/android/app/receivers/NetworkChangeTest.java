/*
 * Checks under Robolectric that the "No internet connection" text is absent at first, appears once
 * the driver takes the network away, and goes again once the network is back.
 */
package com.brivivel.android.app.receivers;

import com.brivivel.android.app.Driver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The banner shows while the phone is offline. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Runs once, before any test of the class, so the back end is up before the app starts.
        Driver.startBackend(0);
    }

    @Test
    public void theBannerShowsWhileThePhoneIsOffline() {
        Driver d = new Driver().start();
        assertFalse(d.screen().contains("No internet connection"));
        d.network(false);
        assertTrue(d.waitForText("No internet connection"));
        d.network(true);
        assertTrue(d.waitFor(() -> !d.screen().contains("No internet connection")));
    }
}
