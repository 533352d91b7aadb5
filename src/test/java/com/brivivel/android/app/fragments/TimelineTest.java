package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static com.brivivel.conversionsgoogle.R.id;
import static org.junit.Assert.*;

/** The timeline, and the helpers of the other tests. A tall phone. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TimelineTest {

    @Before
    public void backend() throws Exception {
        Driver.startBackend(0);
    }

    @Test
    public void readPullForNewerScrollForOlderAndNewStories() throws Exception {
        String ben = phone("ben@example.com", "ben-pass-2");
        for (int i = 1; i <= 20; i++) {
            rpc(ben, "content.post.create", "Note " + i, Collections.emptyList());
        }
        Driver d = timeline("anna@example.com", "anna-pass-1", "Note 20");
        rpc(ben, "content.post.create", "Fresh from Ben", Collections.emptyList());
        pull(d);
        sees(d, "Fresh from Ben");

        // at the end of the list the older page comes in: the event's posts, photos, polls, ads and recent rows
        android.widget.ListView list = (android.widget.ListView) d.activity.findViewById(id.list);
        list.setSelection(list.getCount() - 1);
        d.settle(300);
        drag(d, list, 1500, 1400);
        for (String seen : new String[]{"Slides for the keynote are up.", "Design clinic at booth B03", "Queue at registration",
                "Which track are you following today?", "Meet Northwind Labs at booth A1", "Coffee by Contoso",
                "4 new tweets", "3 new stories", "people joined"}) {
            assertTrue(seen, d.waitFor(() -> scrollTo(d, seen)));
        }

        // a little below the top, a new story is announced; its button goes back to the top
        list.setSelection(0);
        d.settle(300);
        drag(d, list, 1500, 1400);
        rpc(ben, "content.post.create", "Another from Ben", Collections.emptyList());
        drag(d, list, 1500, 1450);
        sees(d, "Show 1 new story");
        d.tap("Show 1 new story");
        sees(d, "Another from Ben");
    }

    @Test
    public void hideAndUnhideMyPostReportAnother() {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Design clinic");
        scrollTo(d, "Slides for the keynote");
        tapIn(d, "Slides for the keynote", id.moreButton);
        d.tap("Hide");
        sees(d, "This content is hidden.");
        d.tap("OK");
        Object overlay = ((android.view.View) row(d, "Slides for the keynote")).findViewById(id.hidden_layout);
        assertTrue(d.waitFor(() -> ((android.view.View) overlay).isShown()));
        assertTrue(seenBy(phone("ben@example.com", "ben-pass-2")).contains("\"by\":\"owner\""));

        tapIn(d, "Slides for the keynote", id.moreButton);
        d.tap("Unhide");
        assertTrue(d.waitFor(() -> !((android.view.View) overlay).isShown()));
        assertFalse(seenBy(phone("ben@example.com", "ben-pass-2")).contains("\"by\":\"owner\""));

        // someone else's post offers only the report
        scrollTo(d, "Design clinic");
        tapIn(d, "Design clinic", id.moreButton);
        assertFalse(d.screen().contains("\nHide\n"));
        d.tap("Mark as inappropriate");
        assertTrue(d.waitFor(() -> BackendStandIn.log().stream().anyMatch(l -> l.startsWith("REPORT "))));
    }

    @Test
    public void voteInPollAndSeeResults() {
        Driver d = timeline("ben@example.com", "ben-pass-2", "Design clinic");
        scrollTo(d, "Which track are you following today?");
        // no option picked: the vote is refused before it is sent
        d.tap("Vote");
        d.settle(300);
        assertEquals("Error", Driver.toast());
        assertFalse(BackendStandIn.log().contains("POST /v4/ poll.vote"));

        d.tap("Developers");
        d.tap("Vote");
        sees(d, "Thanks for voting");
        d.tap("Show results");
        sees(d, "Your vote: B");
        sees(d, "3 votes");
        assertTrue(seenBy(phone("anna@example.com", "anna-pass-1")).contains("\"stat\":{\"1\":1,\"2\":1,\"3\":1}"));
    }

    @Test
    public void openAdGalleryAndItsTarget() {
        Driver d = timeline("anna@example.com", "anna-pass-1", "Coffee by Contoso");
        d.tapIcon("Open ad");
        assertTrue(d.waitFor(() -> d.activity instanceof com.brivivel.android.app.activities.DetailsActivity));
        sees(d, "https://contoso.example");
        d.tap("Contoso");
        sees(d, "coffee@contoso.example");
    }

    @Test
    public void loggedOutReaderSeesTheLoginItemAndIsAskedToLogIn() {
        Driver d = new Driver().start();
        android.content.Intent intent = new android.content.Intent().setClassName(d.activity.getPackageName(),
                com.brivivel.android.app.activities.MainActivity.class.getName());
        com.brivivel.android.app.activities.base.BaseAppActivity.putArgs(intent, Driver.APP_ID, Driver.SUMMIT);
        d.launch(intent);
        sees(d, "Create a profile or log in to take part.");
        sees(d, "Design clinic at booth B03 after lunch.");
        d.tap("Message");
        sees(d, "Create profile or log in");
    }

    // ------------------------------------------------------------ helpers of the other tests

    /** Starts the app, logs in and opens the summit's timeline, waiting for the text. */
    public static Driver timeline(String email, String password, String text) {
        Driver d = new Driver().start();
        d.login(email, password);
        d.tap("Winter Tech Summit");
        sees(d, text);
        return d;
    }

    /** Lets the app work until the screen shows the text; fails with the screen otherwise. */
    public static void sees(Driver d, String text) {
        if (!d.waitForText(text)) {
            throw new AssertionError("no " + text + " on the screen:\n" + d.screen() + "\n" + BackendStandIn.log());
        }
    }

    /** Another phone of a seed user, logged in: its device id for rpc(). */
    public static String phone(String email, String password) {
        rpc("phone-" + email, "device.loginIntoProfile", "brivivel", email, password);
        return "phone-" + email;
    }

    /** One JSON-RPC call to the stand-in, from the given phone, on the summit: its result. */
    public static JsonNode rpc(String device, String method, Object... params) {
        try {
            ObjectMapper m = new ObjectMapper();
            ObjectNode call = m.createObjectNode().put("jsonrpc", "2.0").put("id", 1).put("method", method)
                    .put("apiKey", Driver.APP_ID).put("eventId", Driver.SUMMIT).put("deviceId", device)
                    .put("signature", com.brivivel.android.app.utils.Utils.sign("app." + Driver.APP_ID));
            call.set("params", m.valueToTree(Arrays.asList(params)));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection)
                    new java.net.URL(System.getProperty("brivivel.endpoint") + "/v4/").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(m.writeValueAsBytes(call));
            return m.readTree(c.getInputStream()).path("result");
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The summit's timeline as the phone gets it. */
    public static String seenBy(String device) {
        return rpc(device, "timeline.fetch", (Object) null).toString();
    }

    /** The visible row of the list that shows the text. */
    public static Object row(Driver d, String text) {
        android.widget.ListView list = (android.widget.ListView) d.activity.findViewById(id.list);
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount() && found.isEmpty(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in\n" + d.screen());
    }

    /** Taps the view of that id in the row that shows the text. */
    public static void tapIn(Driver d, String text, int viewId) {
        ((android.view.View) row(d, text)).findViewById(viewId).performClick();
        d.settle(300);
    }

    /** Scrolls the list from the top until the text shows; whether it does. */
    public static boolean scrollTo(Driver d, String text) {
        android.widget.ListView list = (android.widget.ListView) d.activity.findViewById(id.list);
        for (int i = 0; i < list.getCount() && !d.screen().contains(text); i++) {
            list.setSelection(i);
            d.settle(30);
        }
        return d.screen().contains(text);
    }

    /** A finger drags the view from y0 to y1 and lifts; the screen then draws its frames. */
    static void drag(Driver d, Object view, int y0, int y1) {
        android.view.View v = (android.view.View) view;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 20; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 20, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 900, android.view.MotionEvent.ACTION_UP, 100, y1, 0));
        d.frames(700);
    }

    /** Pulls the list down from its top; the spinner ends its animation, as drawn frames would on a device. */
    static void pull(Driver d) throws ReflectiveOperationException {
        android.view.ViewGroup layout = (android.view.ViewGroup) d.activity.findViewById(id.list).getParent();
        drag(d, layout, 300, 1800);
        java.lang.reflect.Method end = android.view.View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof android.widget.ImageView) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
