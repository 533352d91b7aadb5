package com.brivivel.android.app;

import android.graphics.Bitmap;
import android.view.View;

import com.brivivel.android.app.activities.SplashActivity;
import com.brivivel.standin.BackendStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * The start command (README, start.sh): the back end stand-in on port 8765 and the app under Robolectric as the
 * host, from the launcher. When a back end runs on that port already, this is another phone on it: it starts none
 * and leaves it running at its end. Prints what the screen shows (and saves it to target/screen.png), after the
 * pushes that the back end holds for this phone are delivered, then takes what the user does from standard input,
 * one line each: "tap TEXT" (a text, a link in a text, a notification, or an icon's or toolbar action's word),
 * "hold TEXT" (long press), "type TEXT" (the only field) or "type FIELD=TEXT" (field by hint or id name), "scroll" /
 * "scroll up" (a finger's drag), "pull", "pick FILE" (to the picture picker the app opened), "marker TEXT" (on the
 * map), "wait N" (seconds on the phone's clock; the alarms due go off), "back" (the back key), "restart" (from the
 * launcher, keeping the app's data), "scan TEXT" (the ticket scanner reads the code), "offline" / "online" (the
 * phone's network), "log" (the calls the back end served), "quit".
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void run() throws Exception {
        int port = Integer.getInteger("port", 8765);
        boolean joined = false;
        try {
            System.out.println("back end stand-in on " + Driver.startBackend(port));
        } catch (java.net.BindException e) {
            // a phone runs on this port already: this one is another phone on its back end
            joined = true;
            System.setProperty("brivivel.endpoint", "http://127.0.0.1:" + port);
            System.out.println("another phone on the back end stand-in on http://127.0.0.1:" + port);
        }
        Driver d = new Driver().launch(SplashActivity.class);
        show(d);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            line = line.trim();
            // what the app opened outside it on the last line ([opens]) has closed: the user is back in the app
            d.sent.clear();
            try {
                if (line.startsWith("tap ")) {
                    d.tap(line.substring(4));
                } else if (line.startsWith("type ")) {
                    String arg = line.substring(5);
                    int eq = arg.indexOf('=');
                    d.type(eq < 0 ? null : arg.substring(0, eq), arg.substring(eq + 1));
                } else if (line.startsWith("scan ")) {
                    d.scan(line.substring(5));
                } else if (line.startsWith("hold ")) {
                    d.longPress(line.substring(5));
                } else if (line.equals("scroll") || line.equals("scroll up")) {
                    d.scroll(line.equals("scroll up"));
                } else if (line.equals("pull")) {
                    d.pull();
                } else if (line.startsWith("pick ")) {
                    d.pick(new java.io.File(line.substring(5)));
                } else if (line.startsWith("marker ")) {
                    d.marker(line.substring(7));
                } else if (line.startsWith("wait ")) {
                    d.waitSeconds(Double.parseDouble(line.substring(5)));
                } else if (line.equals("restart")) {
                    d.restart();
                } else if (line.equals("back")) {
                    d.back();
                } else if (line.equals("offline")) {
                    d.network(false);
                } else if (line.equals("online")) {
                    d.network(true);
                } else if (line.equals("log")) {
                    // the back end's own list, whichever phone started it
                    try (BufferedReader log = new BufferedReader(new InputStreamReader(
                            new java.net.URL(System.getProperty("brivivel.endpoint") + "/log").openStream(), "UTF-8"))) {
                        log.lines().forEach(System.out::println);
                    }
                    continue;
                }
            } catch (AssertionError e) {
                System.out.println(e.getMessage());
                continue;
            }
            show(d);
        }
        if (!joined) {
            BackendStandIn.stop();
        }
    }

    private static void show(Driver d) throws Exception {
        // the pushes that the back end holds for this phone arrive
        d.deliverPushes();
        d.settle(2500);
        // then the phone's clock runs 1.5 s: what the app posted meanwhile and its animations run (a drawer, a page,
        // a bookmark's feedback of 1.4 s), while a reminder's choice (3 s) stays up
        d.frames(1500);
        System.out.println("==== " + d.activity.getClass().getSimpleName() + " ====");
        System.out.print(d.screen());
        if (Driver.toast() != null) {
            System.out.println("[last toast] " + Driver.toast());
        }
        View root = d.activity.getWindow().getDecorView();
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("> ");
    }
}
