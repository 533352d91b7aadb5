package com.brivivel.android.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.brivivel.standin.BackendStandIn;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, for the tests and the start command: starts the back end stand-in, launches activities the
 * way Android would (following each one the app starts), waits for the app's background work, reads the screen
 * and taps or types where a user would.
 */
public class Driver {

    public Activity activity;
    private final java.util.Deque<Activity> mBackStack = new java.util.ArrayDeque<>();

    /** Starts the back end stand-in on a free port (from its seed) and points the app's endpoints at it. */
    public static String startBackend(int port) throws Exception {
        String base = BackendStandIn.start(port);
        System.setProperty("brivivel.endpoint", base);
        return base;
    }

    /** The app's id (R.string.builder_app_id) and the seed's events. */
    public static final String APP_ID = "brivivel-app";
    public static final String SUMMIT = "evt-winter-summit";
    public static final String PARTNER_DAY = "evt-partner-day";

    /** Starts the app from the launcher as a new user: enters the access code and waits for the events list. */
    public Driver start() {
        launch(com.brivivel.android.app.activities.SplashActivity.class);
        if (!waitForText("[dialog]")) {
            throw new AssertionError("no access code dialog:\n" + screen());
        }
        type(null, "summit2026");
        tap("OK");
        if (!waitFor(() -> activity instanceof com.brivivel.android.app.activities.MainActivity && screen().contains("Partner Day"))) {
            throw new AssertionError("no events list:\n" + screen());
        }
        return this;
    }

    /** Opens a fragment the way the app's switchContent does: DetailsActivity with the fragment's name and arguments. */
    public Driver open(String eventId, com.brivivel.android.app.fragments.base.BaseFragment fragment) {
        return launch(com.brivivel.android.app.activities.BaseMainActivity.intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.brivivel.android.app.activities.DetailsActivity.class, APP_ID, eventId, fragment));
    }

    /**
     * Logs in (after start()) through the app's LoginFragment, opened as switchContent opens it, and waits
     * for the events list that the app shows a returning user.
     */
    public Driver login(String email, String password) {
        open(null, com.brivivel.android.app.fragments.LoginFragment.newInstance(email));
        type("password_edit_text", password);
        activity.findViewById(com.brivivel.conversionsgoogle.R.id.sign_up_button).performClick();
        if (!waitFor(() -> activity instanceof com.brivivel.android.app.activities.MainActivity && screen().contains("Partner Day"))) {
            throw new AssertionError("no events list after logging in as " + email + ":\n" + screen());
        }
        return this;
    }

    public Driver launch(Class<? extends Activity> cls) {
        return launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls));
    }

    public Driver launch(Intent intent) {
        if (activity != null && !activity.isFinishing()) {
            mBackStack.push(activity);
        }
        try {
            activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /** Presses back; when the activity finishes, the one below it shows again. */
    public void back() {
        activity.onBackPressed();
        idle();
        while (activity.isFinishing() && !mBackStack.isEmpty()) {
            activity = mBackStack.pop();
        }
    }

    /** Runs the main looper and follows started activities until the condition holds (or 20 s pass). */
    public boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(30);
        }
        return false;
    }

    /** Lets the app work until the screen shows the text. */
    public boolean waitForText(String text) {
        return waitFor(() -> screen().contains(text));
    }

    /** Runs the main looper for a while, following the activities the app starts. */
    public void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            idle();
            sleep(30);
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // every activity started since the last look, in the order started (Robolectric hands them back last
        // first), so that the last one is on top
        java.util.Deque<Intent> started = new java.util.ArrayDeque<>();
        for (Intent next; activity != null && (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.push(next);
        }
        for (Intent next : started) {
            if (next.getComponent() != null) {
                launch(next);
            }
        }
    }

    /** What the screen shows: the texts of the visible views of the activity, then of the open dialogs. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("[dialog]\n");
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.append(view instanceof EditText ? "[edit] " : "").append(text).append('\n');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                out.append("[edit: ").append(((EditText) view).getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the view that shows the text: itself, its clickable parent, or its row in a list. */
    public void tap(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            ViewParent parent = v.getParent();
            // a clickable view takes the touch first, as on a device (also a list row with its own listener)
            if (v.isClickable()) {
                v.performClick();
                return;
            }
            if (parent instanceof AdapterView && !v.isClickable()) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        view.performClick();
    }

    /** Types into the edit field of the screen or dialog whose hint or id name is given (or the only one). */
    public void type(String hintOrId, String value) {
        List<EditText> edits = new ArrayList<>();
        roots().forEach(root -> edits(root, edits));
        for (EditText edit : edits) {
            String id = edit.getId() == View.NO_ID ? "" : edit.getResources().getResourceEntryName(edit.getId());
            if (hintOrId == null || hintOrId.equals(id) || (edit.getHint() != null && hintOrId.equals(edit.getHint().toString()))) {
                edit.setText(value);
                return;
            }
        }
        throw new AssertionError("no edit field " + hintOrId + " on the screen:\n" + screen());
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        if (activity != null) {
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    private View find(String text) {
        for (View root : roots()) {
            View found = find(root, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void edits(View view, List<EditText> out) {
        if (view instanceof EditText && view.getVisibility() == View.VISIBLE) {
            out.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                edits(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
