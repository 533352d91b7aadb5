package com.brivivel.android.app.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

import com.brivivel.android.app.Driver;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.brivivel.standin.BackendStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    /** Anna logs in and opens the chat with the attendee from the people list and the profile's "Message". */
    static Driver annaChatsWith(String name) {
        Driver d = new Driver().start().login("anna@example.com", "anna-pass-1");
        d.open(Driver.SUMMIT, AttendeeFragment.newInstance());
        assertTrue(d.waitForText("Chen Li"));
        d.tap(name);
        assertTrue(d.waitForText("Message"));
        d.tap("Message");
        assertTrue(d.waitForText("Type a message"));
        return d;
    }

    /** Ben, on his own phone: a second device of the back end's JSON-RPC API. */
    static JsonNode ben(String method, Object... params) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        ObjectNode call = mapper.createObjectNode().put("jsonrpc", "2.0").put("id", 1).put("method", method)
                .put("apiKey", Driver.APP_ID).put("eventId", Driver.SUMMIT).put("deviceId", "bens-phone")
                .put("signature", Utils.sign("app." + Driver.APP_ID));
        call.set("params", mapper.valueToTree(params));
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("brivivel.endpoint") + "/v4/").openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        http.getOutputStream().write(mapper.writeValueAsBytes(call));
        return mapper.readTree(http.getInputStream()).path("result");
    }

    /** Scrolls the chat to its oldest or newest message; gives the number of messages. */
    static int scroll(Driver d, boolean up) {
        StickyListHeadersListView list = d.activity.findViewById(R.id.listView);
        list.setSelection(up ? 0 : list.getCount() - 1);
        return list.getCount();
    }

    @Test
    public void chatWithBenOlderMessagesOnPullSendReadAndClear() throws Exception {
        ben("device.loginIntoProfile", "brivivel", "ben@example.com", "ben-pass-2");
        JsonNode last = ben("chat.fetch").path("items").get(0).path("entry"); // Ben's "Thanks, on my way." to Anna
        for (int i = 1; i <= 45; i++) { // more than a page of newer messages
            ben("chat.send", last.path("fromBadge").path("id").asText(), last.path("toBadge").path("id").asText(), "Ping " + i);
        }

        Driver d = annaChatsWith("Ben Okafor");
        assertTrue(d.waitForText("Ping 45"));
        assertEquals(30, scroll(d, false)); // the first page: Ben's newest
        assertTrue(BackendStandIn.log().contains("POST /v4/ briefcase.save")); // marked read

        // the user pulls for older messages (the host keeps the list at the newest ones, where the app's
        // 10-second refresh of the rows in view loads nothing older)
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(d.activity.findViewById(R.id.swipe_layout))).onRefresh();
        assertTrue(d.waitFor(() -> scroll(d, false) == 48));
        scroll(d, true);
        d.settle(100);
        assertTrue(d.screen().contains("Hi Anna, do you have a minute after the keynote?"));

        d.type("Type a message", "Coffee at three?");
        d.tap("Send");
        assertTrue(d.waitFor(() -> scroll(d, false) > 0 && d.screen().contains("Coffee at three?")));
        assertEquals("Coffee at three?", ben("chat.fetch").path("items").get(0).path("entry").path("text").asText());

        shadowOf(d.activity).clickMenuItem(R.id.chat_clear);
        assertTrue(d.waitForText("No messages yet"));
        assertFalse(d.screen().contains("Coffee at three?"));
    }

    @Test
    public void anEmptyMessageAndARecipientWithMessagesOffAreRefused() {
        Driver d = annaChatsWith("Chen Li");
        d.tap("Send");
        assertEquals("The message is empty.", Driver.toast());

        d.type("Type a message", "Hello Chen");
        d.tap("Send");
        assertTrue(d.waitFor(() -> "This person has turned off private messages.".equals(Driver.toast())));
        assertFalse(d.screen().contains("Hello Chen"));
    }
}
