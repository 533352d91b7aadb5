/*
 * Robolectric tests of push notifications on Anna's or Chen's device. Other users act through
 * phone(), which posts the same JSON-RPC envelope the app sends, under its own device id.
 * benLogsIn logs Ben in that way and maps post first words, badge names and attendee names to ids
 * from the summit timeline. Then d.deliverPushes() hands over the pending pushes, and the count it
 * returns is asserted. Tapping each notification must open its own post, chat or event list. A
 * chat push that arrives after Chen turned messaging off must show no notification.
 */
package com.brivivel.android.app.gcm;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.utils.Utils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

    /**
     * One shared Jackson mapper builds the requests and parses the replies.
     */
    private static final ObjectMapper M = new ObjectMapper();

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Another user's phone: a JSON-RPC call to the back end as the app makes it. */
    static JsonNode phone(String device, String method, Object... params) throws Exception {
        // The envelope carries the app id, the summit, the caller's device id and a signature from
        // Utils.sign, as the app's own calls do.
        ObjectNode call = M.createObjectNode().put("jsonrpc", "2.0").put("id", 1).put("method", method)
                .put("apiKey", Driver.APP_ID).put("eventId", Driver.SUMMIT).put("deviceId", device)
                .put("signature", Utils.sign("app." + Driver.APP_ID));
        // The varargs become a JSON array: phone(dev, m, "a", "b") sends params ["a","b"].
        call.set("params", M.valueToTree(params));
        // The endpoint is read from the brivivel.endpoint system property.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("brivivel.endpoint") + "/v4/").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(M.writeValueAsBytes(call));
        // Only the "result" member is returned; Jackson's get gives null when the reply has none.
        return M.readTree(c.getInputStream()).get("result");
    }

    /** Ben logs in on his phone. Gives the summit's posts by first word, and badge and attendee ids by name. */
    static Map<String, String> benLogsIn() throws Exception {
        // Logging in with these credentials binds Ben's profile to the device "dev-ben" for the
        // calls below.
        phone("dev-ben", "device.loginIntoProfile", null, "ben@example.com", "ben-pass-2");
        Map<String, String> ids = new HashMap<>();
        // The cast makes params a one-element array holding null, so the call sends [null] instead
        // of a null array.
        for (JsonNode item : phone("dev-ben", "timeline.fetch", (Object) null).path("items")) {
            JsonNode owner = item.path("entry").path("owner");
            // A post is keyed by the first word of its text: "Slides for the keynote…" gives
            // "Slides".
            ids.put(item.path("entry").path("attrs").path("text").asText().split(" ")[0], item.path("id").asText());
            ids.put(owner.path("badge").path("attrs").path("name").asText(), owner.path("badge").path("id").asText());
            // The "attendee " prefix keeps attendee ids apart from badge ids under the same name;
            // a later item with the same key overwrites an earlier one.
            ids.put("attendee " + owner.path("badge").path("attrs").path("name").asText(), owner.path("id").asText());
        }
        return ids;
    }

    @Test
    public void pushesPostNotificationsThatOpenTheirScreens() throws Exception {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        Map<String, String> ids = benLogsIn();

        phone("dev-ben", "content.replyTo", ids.get("Slides"), "Can you share the demo code too?");
        // The mention is passed as one array argument, so params end as [text, [{type, id}]],
        // pointing at Anna's attendee id.
        phone("dev-ben", "content.post.create", "Anna Berg, your slides rock",
                new Object[]{M.createObjectNode().put("type", "mention").put("id", ids.get("attendee Anna Berg"))});
        // The reply and the mention must produce exactly two pushes.
        assertEquals(2, d.deliverPushes());
        // each notification opens its own post
        d.tap("Ben Okafor commented on your post");
        // The comment notification must open the replied post in ModalEventActivity, showing Ben's
        // reply.
        assertTrue(d.waitFor(() -> d.activity instanceof ModalEventActivity && d.screen().contains("Can you share the demo code too?")));
        d.back();
        d.tap("Ben Okafor mentioned you in a post");
        assertTrue(d.screen(), d.waitForText("Anna Berg, your slides rock"));

        // chats from two senders: each notification opens its own sender's chat
        phone("dev-ben", "chat.send", ids.get("Ben Okafor"), ids.get("Anna Berg"), "Lunch at noon?");
        // Chen's phone logs in and turns messaging on before sending, so her chat to Anna is
        // accepted.
        phone("dev-chen", "device.loginIntoProfile", null, "chen@example.com", "chen-pass-3");
        phone("dev-chen", "profile.settings", "disable_messaging", "false");
        phone("dev-chen", "chat.send", ids.get("Chen Li"), ids.get("Anna Berg"), "Booth tour at two?");
        // One push per sender, two in all.
        assertEquals(2, d.deliverPushes());
        d.tap("4 new messages"); // its title, Ben's name, is on the screen too
        assertTrue(d.screen(), d.waitForText("Lunch at noon?"));
        assertTrue(d.screen().contains("[edit: Type a message]"));
        d.back();
        // Chen's notification is tapped by its message text; her chat must not contain Ben's
        // message.
        d.tap("Booth tour at two?");
        assertTrue(d.screen(), d.waitFor(() -> d.screen().contains("[edit: Type a message]") && !d.screen().contains("Lunch at noon?")));

        // an announcement comes from the organiser's side, which no screen of the app sends
        d.push("announcement", "a1", "message", "Doors open at 9:00.");
        // An announcement push is sent straight to the device; tapping it returns to
        // MainActivity's event list.
        d.tap("Doors open at 9:00.");
        assertTrue(d.waitFor(() -> d.activity instanceof MainActivity && d.screen().contains("Partner Day")));
    }

    @Test
    public void chatPushPostsNothingWhileMyMessagingIsOff() throws Exception {
        Driver d = new Driver().start().login("chen@example.com", "chen-pass-3");
        // Ben's message was sent while Chen had messages on; its push comes in after she turned them off again
        Map<String, String> ids = benLogsIn();
        // Chen's second device logs in so her messaging setting can be changed outside the app
        // under test.
        phone("dev-chen", "device.loginIntoProfile", null, "chen@example.com", "chen-pass-3");
        phone("dev-chen", "profile.settings", "disable_messaging", "false");
        phone("dev-ben", "chat.send", ids.get("Ben Okafor"), ids.get("Chen Li"), "Are you at the booth?");
        // Messaging goes off after the message was sent and before its push reaches the app.
        phone("dev-chen", "profile.settings", "disable_messaging", "true");

        // The push still arrives, one in all, yet no notification may be shown for it.
        assertEquals(1, d.deliverPushes());
        assertFalse(d.screen().contains("[notification]"));
    }
}
