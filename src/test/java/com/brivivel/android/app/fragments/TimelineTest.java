package com.brivivel.android.app.fragments;

import com.brivivel.android.app.Driver;
import com.brivivel.standin.BackendStandIn;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class TimelineTest {

    @BeforeClass
    public static void backend() throws Exception {
        Driver.startBackend(0);
    }

    static void p(Driver d, String tag) { System.out.println("SCREEN " + tag + " " + d.activity.getClass().getSimpleName() + "\n" + d.screen()); }

    static void step(Driver d, String tag, Runnable r) {
        try { r.run(); } catch (Throwable t) { System.out.println("STEPFAIL " + tag + " " + t); t.printStackTrace(System.out); }
        d.settle(1500);
        p(d, tag);
    }

    static Driver timeline(String email, String pass) {
        Driver d = new Driver().start();
        d.login(email, pass);
        d.tap("Winter Tech Summit");
        d.waitForText("Design clinic");
        return d;
    }

    /** Another attendee's phone: one JSON-RPC call to the stand-in from the given device. */
    static JsonNode rpc(String device, String method, Object... params) {
        try {
            Map<String, Object> call = new LinkedHashMap<>();
            call.put("jsonrpc", "2.0");
            call.put("id", 1);
            call.put("method", method);
            call.put("params", Arrays.asList(params));
            call.put("apiKey", Driver.APP_ID);
            call.put("eventId", Driver.SUMMIT);
            call.put("deviceId", device);
            call.put("signature", com.brivivel.android.app.utils.Utils.sign("app." + Driver.APP_ID));
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(System.getProperty("brivivel.endpoint") + "/v4/").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            ObjectMapper m = new ObjectMapper();
            c.getOutputStream().write(m.writeValueAsBytes(call));
            JsonNode out = m.readTree(c.getInputStream());
            System.out.println("RPC " + method + " -> " + out);
            return out.path("result");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Object listView(Driver d) {
        return (android.widget.ListView) d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.list);
    }

    static Object row(Driver d, String rowText) {
        android.widget.ListView list = (android.widget.ListView) listView(d);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(rowText)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + rowText);
    }

    static void tapIn(Driver d, String rowText, String idName) {
        int id = d.activity.getResources().getIdentifier(idName, "id", d.activity.getPackageName());
        ((android.view.View) row(d, rowText)).findViewById(id).performClick();
    }

    static String text(Object v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void scrollTo(Driver d, String text) {
        android.widget.ListView list = (android.widget.ListView) listView(d);
        for (int i = 0; i < list.getCount() && !d.screen().contains(text); i++) {
            list.setSelection(i);
            d.settle(100);
        }
    }

    /** A finger drags the view from y0 to y1 (a pull when down, a scroll when up). */
    static void drag(Driver d, Object view, int y0, int y1) {
        android.view.View v = (android.view.View) view;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, y0, 0));
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20, android.view.MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / steps, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + steps * 20 + 500, android.view.MotionEvent.ACTION_UP, 100, y1, 0));
    }

    @Test
    public void pullOlderNew() {
        String ben = "dev-ben";
        rpc(ben, "device.loginIntoProfile", "brivivel", "ben@example.com", "ben-pass-2");
        for (int i = 1; i <= 20; i++) rpc(ben, "content.post.create", "Ben note " + i, Arrays.asList());
        Driver d = new Driver().start();
        d.login("anna@example.com", "anna-pass-1");
        d.tap("Winter Tech Summit");
        d.waitForText("Ben note 20");
        d.settle(2000);
        p(d, "first");
        Object lv = listView(d);
        System.out.println("COUNT " + ((android.widget.ListView) lv).getCount());
        step(d, "bottom", () -> { android.widget.ListView l = (android.widget.ListView) lv; l.setSelection(l.getCount() - 1); d.settle(500); drag(d, lv, 1500, 1000); });
        d.settle(3000);
        System.out.println("COUNT " + ((android.widget.ListView) lv).getCount());
        step(d, "top", () -> ((android.widget.ListView) lv).setSelection(0));
        rpc(ben, "content.post.create", "Fresh from Ben", Arrays.asList());
        step(d, "pull", () -> drag(d, d.activity.findViewById(com.brivivel.conversionsgoogle.R.id.swipe_layout), 300, 1800));
        d.settle(3000);
        p(d, "pulled");
        step(d, "scrolldown", () -> drag(d, lv, 1500, 1200));
        rpc(ben, "content.post.create", "Another from Ben", Arrays.asList());
        step(d, "scrolldown2", () -> drag(d, lv, 1500, 1450));
        d.settle(3000);
        p(d, "newstories");
        System.out.println("LOG " + BackendStandIn.log());
    }
}
