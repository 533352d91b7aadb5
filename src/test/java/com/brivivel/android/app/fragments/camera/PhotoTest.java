/*
 * Tests the take-photo screen that opens when a profile's avatar is changed, running under
 * Robolectric with one back end started for the whole class. The private camera() helper walks
 * from the profiles list to the take-photo activity, and each test starts from there. The nested
 * Ui helper taps an icon and lets the UI settle, then reads the grid and flash views back as one
 * short text. One test toggles grid, flash and camera before accepting a picture; the other
 * cancels and checks in the BackendStandIn log that no upload follows.
 */
package com.brivivel.android.app.fragments.camera;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.fragments.settings.BadgesTest;
import com.brivivel.standin.BackendStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    /**
     * Runs once before both tests, so they share one back end and one request log.
     */
    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** The avatar of a profile from the camera: grid, flash modes, front camera, a retake, then the picture goes back. */
    @Test
    public void takePhotoScreenSwitchesGridFlashAndCameraThenHandsThePictureBack() {
        Driver d = camera();
        // The screen opens with the grid hidden and flash off. Each click below changes one part
        // of this text.
        assertEquals("gone, off", Ui.state(d));
        Ui.click(d, "Grid");
        assertEquals("shown, off", Ui.state(d));
        // Repeated Flash taps step the icon from off to on, then to auto, as the next two asserts
        // show.
        Ui.click(d, "Flash");
        assertEquals("shown, on", Ui.state(d));
        Ui.click(d, "Flash");
        assertEquals("shown, auto", Ui.state(d));
        // With the front camera the flash view is no longer VISIBLE, so state reports the camera
        // instead of a flash mode.
        Ui.click(d, "Switch camera");
        assertEquals("shown, front camera", Ui.state(d));

        Ui.click(d, "Take photo");
        assertTrue(d.screen(), d.waitForText("Retake"));
        // Retake returns to the live view, so the photo is taken a second time before it is
        // accepted.
        d.tap("Retake");
        Ui.click(d, "Take photo");
        assertTrue(d.screen(), d.waitForText("Retake"));
        d.tapIcon("OK");
        // The test waits for the upload to appear in the log before tapping Done. The badge save
        // is checked only once the profile screen is back.
        assertTrue(d.screen(), d.waitFor(() -> BackendStandIn.log().contains("POST /upload")));
        d.tap("Done");
        assertTrue(d.screen(), d.waitForText("New profile"));
        assertTrue(BackendStandIn.log().contains("POST /v4/ badge.save"));
    }

    /** Closing the take-photo screen hands nothing back: the avatar stays, nothing is uploaded. */
    @Test
    public void closedCameraHandsNothingBack() {
        Driver d = camera();
        // The log is shared with the other test and with the profile setup, so its size here marks
        // where this test's own requests begin.
        int calls = BackendStandIn.log().size();
        d.tapIcon("Cancel");
        assertTrue(d.screen(), d.waitForText("[edit] Anna Berg"));
        // The 500 ms pause gives a late upload time to reach the log before the slice is checked.
        d.settle(500);
        assertFalse(BackendStandIn.log().subList(calls, BackendStandIn.log().size()).contains("POST /upload"));
    }

    /** From My profiles, Anna's profile, its avatar, Camera. */
    private static Driver camera() {
        // Starts from BadgesTest's profiles list, so this helper depends on that class's
        // navigation.
        Driver d = BadgesTest.myProfiles();
        d.tap("Anna Berg");
        assertTrue(d.screen(), d.waitForText("[edit] Anna Berg"));
        Ui.click(d, "Change photo");
        assertTrue(d.screen(), d.waitForText("Camera"));
        d.tap("Camera");
        // The camera is a separate activity, so the wait ends once the driver's current activity
        // becomes a PhotoActivity.
        assertTrue(d.waitFor(() -> d.activity instanceof com.brivivel.android.app.activities.PhotoActivity));
        return d;
    }

    static class Ui {
        /**
         * Each click is followed by a 200 ms settle, so the next state read sees the tap's effect.
         */
        static void click(Driver d, String word) {
            d.tapIcon(word);
            d.settle(200);
        }

        /** The grid and the flash button as the user sees them. */
        static String state(Driver d) {
            // The flash mode is read from the resource id that the ImageView's drawable was
            // created from, which Robolectric's shadow exposes.
            android.widget.ImageView flash = (android.widget.ImageView) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.flash_mode);
            int icon = org.robolectric.Shadows.shadowOf(flash.getDrawable()).getCreatedFromResId();
            // Gives, for example, "shown, auto": grid visibility comes first. Then "front camera"
            // if the flash view is not VISIBLE, else "on" or "auto" by icon, and "off" for any
            // other icon.
            return (d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.camera_grid_view).isShown() ? "shown, " : "gone, ")
                    + (flash.getVisibility() != android.view.View.VISIBLE ? "front camera"
                    : icon == com.brivivel.conversionsgoogle.R.drawable.ic_camera_flashlight ? "on"
                    : icon == com.brivivel.conversionsgoogle.R.drawable.ic_camera_flashlight_auto ? "auto" : "off");
        }
    }
}
