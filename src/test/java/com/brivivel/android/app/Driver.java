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
    /** The intents the app sent to other apps (dialer, mail, browser, contacts...), in the order sent. */
    public final List<Intent> sent = new ArrayList<>();
    private final java.util.Deque<Activity> mBackStack = new java.util.ArrayDeque<>();
    /** The request code of each activity started for a result. */
    private final java.util.Map<Activity, Integer> mRequestCodes = new java.util.HashMap<>();
    /** Each activity's controller, and those paused (not on top), as Android pauses an activity that another covers. */
    private final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<? extends Activity>> mControllers = new java.util.HashMap<>();
    private final java.util.Set<Activity> mPaused = new java.util.HashSet<>();
    /** The picture picker (ACTION_PICK / GET_CONTENT) that an activity started for a result and waits on, or null. */
    private org.robolectric.shadows.ShadowActivity.IntentForResult mPicker;
    private Activity mPickerActivity;
    /** How far the phone's wall clock, as its alarms see it, has run ahead of the real one in waits. */
    private long mAhead;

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

    /**
     * Opens a fragment the way the app's switchContent does: DetailsActivity with the fragment's name and arguments.
     * The fragment (a BaseFragment) is taken as an Object, so that a test class passing one needs no Android class
     * when JUnit loads it outside Robolectric's sandbox.
     */
    public Driver open(String eventId, Object fragment) {
        return launch(com.brivivel.android.app.activities.BaseMainActivity.intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.brivivel.android.app.activities.DetailsActivity.class, APP_ID, eventId,
                (com.brivivel.android.app.fragments.base.BaseFragment) fragment));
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
        pause(activity);
        // the phone has a back and a front camera
        if (android.hardware.Camera.getNumberOfCameras() == 0) {
            android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
            front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
            org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new android.hardware.Camera.CameraInfo());
            org.robolectric.shadows.ShadowCamera.addCameraInfo(1, front);
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                    .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA, true);
        }
        try {
            org.robolectric.android.controller.ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            activity = controller.get();
            mControllers.put(activity, controller);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * Presses the back key: down, then up, through the activity's window (AppCompat first collapses an open action
     * view); when the activity finishes, the one below it shows again.
     */
    public void back() {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            // a popup window on top takes the back key first, as on a device
            popup.dismiss();
            return;
        }
        View window = activity.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        idle();
        while (activity.isFinishing() && !mBackStack.isEmpty()) {
            pop();
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP: the activities above the nearest one of the intent's class close; with
     * FLAG_ACTIVITY_SINGLE_TOP that one gets the intent (onNewIntent), otherwise it closes too and a new one
     * starts (returns false).
     */
    private boolean clearTop(Intent intent) {
        Activity target = null;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            java.util.List<Activity> all = new ArrayList<>(mBackStack);
            all.add(0, activity);
            for (Activity a : all) {
                if (target == null && a != null && !a.isFinishing() && a.getClass().getName().equals(intent.getComponent().getClassName())) {
                    target = a;
                }
            }
        }
        if (target == null) {
            return false;
        }
        while (activity != target) {
            activity.finish();
            pause(activity);
            mRequestCodes.remove(activity);
            activity = mBackStack.pop();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) == 0) {
            activity.finish();
            return false;
        }
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(activity, intent);
        resume(activity);
        return true;
    }

    private void pause(Activity a) {
        if (mControllers.containsKey(a) && mPaused.add(a)) {
            mControllers.get(a).pause();
        }
    }

    private void resume(Activity a) {
        if (mPaused.remove(a)) {
            mControllers.get(a).resume();
        }
    }

    /** The finished activity gives way to the one below it, which gets its result if it asked for one. */
    private void pop() {
        Activity done = activity;
        activity = mBackStack.pop();
        pause(done);
        Integer requestCode = mRequestCodes.remove(done);
        if (requestCode != null) {
            shadowOf(activity).internalCallDispatchActivityResult(null, requestCode,
                    shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
        resume(activity);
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

    /** A finger pulls a swipe-to-refresh list down from its top; the spinner's move into place then ends (Robolectric
     *  runs the animation, but not the framework's call back to the spinner view). */
    public void pull(View layout) throws ReflectiveOperationException {
        ViewGroup v = (ViewGroup) layout;
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 1000; y += 100) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, 1000, 0));
        frames(500);
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < v.getChildCount(); i++) {
            if (v.getChildAt(i) instanceof android.widget.ImageView) {
                end.invoke(v.getChildAt(i));
            }
        }
    }

    /**
     * The phone's network goes off or comes back: the connectivity manager reports no active network (or a connected
     * mobile one), and the connectivity broadcast is sent with the extras Android gives it.
     */
    public void network(boolean online) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.net.NetworkInfo info = org.robolectric.shadows.ShadowNetworkInfo.newInstance(online
                ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                android.net.ConnectivityManager.TYPE_MOBILE, 0, true, online);
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(online ? info : null);
        Intent intent = new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, info)
                .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_TYPE, info.getType());
        if (!online) {
            intent.putExtra(android.net.ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        }
        app.sendBroadcast(intent);
        idle();
    }

    /**
     * The scanner on the screen decodes a frame that shows the code and does what the library does then: drops its
     * result handler, stops the preview and hands the result to the handler. A scanner without a handler reads nothing.
     */
    public void scan(String code) {
        View scanner = activity.findViewById(com.brivivel.conversionsgoogle.R.id.scanner_view);
        Object handler = scanner == null ? null : org.robolectric.util.ReflectionHelpers.getField(scanner, "mResultHandler");
        if (handler == null) {
            throw new AssertionError("no scanner reading on the screen:\n" + screen());
        }
        org.robolectric.util.ReflectionHelpers.setField(scanner, "mResultHandler", null);
        ((me.dm7.barcodescanner.zxing.ZXingScannerView) scanner).stopCameraPreview();
        ((me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler) handler).handleResult(
                new com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE));
    }

    /**
     * Delivers the pushes that the back end holds for this phone's registration (the one the app keeps, GcmUtils), as
     * GCM does: each is a RECEIVE broadcast with its extras (see push). Gives how many it delivered.
     */
    public int deliverPushes() throws java.io.IOException {
        String registration = android.preference.PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication()).getString(com.brivivel.android.app.gcm.GcmUtils.PROPERTY_REG_ID, "");
        if (registration.isEmpty()) {
            return 0;
        }
        java.net.URL url = new java.net.URL(System.getProperty("brivivel.endpoint") + "/gcm/" + registration);
        com.fasterxml.jackson.databind.JsonNode pushes = new com.fasterxml.jackson.databind.ObjectMapper().readTree(url);
        for (com.fasterxml.jackson.databind.JsonNode held : pushes) {
            List<String> extras = new ArrayList<>();
            held.fields().forEachRemaining(e -> {
                extras.add(e.getKey());
                extras.add(e.getValue().asText());
            });
            push(extras.toArray(new String[0]));
        }
        return pushes.size();
    }

    /**
     * A push from GCM with these extras (name, value, ...): the broadcast reaches the app's registered receiver, the
     * service that it starts runs, and this waits until that is done (the receiver's wake lock is released).
     */
    public void push(String... extras) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName());
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        app.sendBroadcast(intent);
        settle(50);
        Robolectric.buildService(com.brivivel.android.app.gcm.GcmIntentService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        if (!waitFor(() -> !org.robolectric.shadows.ShadowPowerManager.getLatestWakeLock().isHeld())) {
            throw new AssertionError("the push " + java.util.Arrays.toString(extras) + " is still being handled");
        }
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

    /** Lets the clock run for a while, drawing a frame each 16 ms: animations (a drawer opening) and delayed posts run. */
    public void frames(long millis) {
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
            idle();
        }
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        // every activity started since the last look, in the order started (Robolectric hands them back last
        // first), so that the last one is on top
        java.util.Deque<org.robolectric.shadows.ShadowActivity.IntentForResult> started = new java.util.ArrayDeque<>();
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next;
             activity != null && (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            shadowOf(activity).getNextStartedActivity();
            started.push(next);
        }
        for (org.robolectric.shadows.ShadowActivity.IntentForResult next : started) {
            if (next.intent.getComponent() == null) {
                sent.add(next.intent);
                if (next.requestCode >= 0 && picks(next.intent)) {
                    mPicker = next;
                    mPickerActivity = activity;
                }
            } else if (!clearTop(next.intent)) {
                launch(next.intent);
                if (next.requestCode >= 0) {
                    mRequestCodes.put(activity, next.requestCode);
                }
            }
        }
        // an activity that the app closed gives way to the one below it
        while (activity != null && activity.isFinishing() && !mBackStack.isEmpty()) {
            pop();
        }
    }

    /**
     * What the screen shows: the texts of the visible views of the activity, then of the open dialogs; what the app
     * opened outside it ([opens] action data) and the phone's notifications ([notification] title: text, then an
     * inbox's lines).
     */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        for (com.google.android.gms.maps.GoogleMap map : maps()) {
            map.getMarkers().forEach(marker -> out.append("[marker]").append(marker.getTitle() == null ? "" : " " + marker.getTitle()).append('\n'));
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("[dialog]\n");
                collect(dialog.getWindow().getDecorView(), out);
            }
        }
        if (popup() != null) {
            out.append("[popup]\n");
            collect(popup(), out);
        }
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        if (menu != null && shadowOf(menu).isShowing()) {
            out.append("[popup menu]\n");
            for (int i = 0; i < menu.getMenu().size(); i++) {
                out.append(menu.getMenu().getItem(i).getTitle()).append('\n');
            }
        }
        for (Intent intent : sent) {
            Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : null;
            out.append("[opens]").append(opens(intent)).append(inner == null ? "" : opens(inner)).append('\n');
        }
        for (android.service.notification.StatusBarNotification n : notifications().getActiveNotifications()) {
            android.os.Bundle extras = n.getNotification().extras;
            out.append("[notification] ").append(extras.getCharSequence(android.app.Notification.EXTRA_TITLE))
                    .append(": ").append(extras.getCharSequence(android.app.Notification.EXTRA_TEXT)).append('\n');
            // an inbox's lines, as its expanded view shows them (a chat's messages)
            CharSequence[] lines = extras.getCharSequenceArray(android.app.Notification.EXTRA_TEXT_LINES);
            for (int i = 0; lines != null && i < lines.length; i++) {
                out.append("    ").append(lines[i]).append('\n');
            }
        }
        return out.toString();
    }

    /** An intent's action and data, decoded (or type, when it has no data). */
    private static String opens(Intent intent) {
        return " " + intent.getAction() + (intent.getData() != null ? " " + android.net.Uri.decode(intent.getDataString())
                : intent.getType() != null ? " " + intent.getType() : "");
    }

    private static android.app.NotificationManager notifications() {
        return (android.app.NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    /**
     * Taps the phone's notification whose title or text is the text, as the status bar does: sends its content intent
     * (the activity it starts is followed) and, when it cancels itself on a tap, takes it away; false when there is none.
     */
    private boolean tapNotification(String text) {
        for (android.service.notification.StatusBarNotification n : notifications().getActiveNotifications()) {
            android.app.Notification notification = n.getNotification();
            if (text.equals(String.valueOf(notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)))
                    || text.equals(String.valueOf(notification.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)))) {
                try {
                    notification.contentIntent.send();
                } catch (android.app.PendingIntent.CanceledException e) {
                    throw new AssertionError("the notification \"" + text + "\" opens nothing", e);
                }
                if ((notification.flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) {
                    notifications().cancel(n.getTag(), n.getId());
                }
                idle();
                return true;
            }
        }
        return false;
    }

    /** The item of the showing popup menu (PopupMenu) with the title, or null. */
    private static android.view.MenuItem popupMenuItem(String title) {
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; menu != null && shadowOf(menu).isShowing() && i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                return menu.getMenu().getItem(i);
            }
        }
        return null;
    }

    /** The content of the popup window (e.g. a drop-down menu) that is showing, or null. */
    private static View popup() {
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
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
                // a checked switch, box or button (a Follow that is Following) shows as on
                out.append(view instanceof EditText ? "[edit] " : view instanceof android.widget.CompoundButton
                        && ((android.widget.CompoundButton) view).isChecked() ? "[on] " : "").append(text).append('\n');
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

    /**
     * Taps the view that shows the text: itself, its clickable parent, or its row in a list; a link inside a text;
     * when no text matches, the view (icon) or toolbar action with that word (content description or menu title).
     */
    public void tap(String text) {
        boolean popupShowing = popup() != null;
        try {
            if (tapLink(text)) {
                return;
            }
            View view = find(text);
            android.view.MenuItem item = view == null ? popupMenuItem(text) : null;
            if (item != null) {
                // Robolectric shows no popup menu: its item is chosen as a tap on its row chooses it
                android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
                menu.dismiss();
                org.robolectric.util.ReflectionHelpers.callInstanceMethod(menu.getMenu(), "performItemAction",
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.view.MenuItem.class, item),
                        org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0));
                return;
            }
            if (view == null && tapNotification(text)) {
                return;
            }
            if (view == null) {
                view = icon(text);
            }
            if (view == null && tapToolbarAction(text)) {
                return;
            }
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
                if (parent instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) parent;
                    int position = list.getPositionForView(v);
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    return;
                }
            }
            view.performClick();
        } finally {
            // the UI thread goes on after the tap, as on a device: what the click posted runs (e.g. ButterKnife
            // enabling clicks again, which a test ending right after the tap would otherwise leave off)
            shadowOf(Looper.getMainLooper()).idle();
            android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
            if (popupShowing && popup() == null && menu != null && shadowOf(menu).isShowing()) {
                // the popup menu's window closed on the tap: the menu is no longer showing
                menu.dismiss();
            }
        }
    }

    /** Long-presses the view that shows the text: itself or its nearest long-clickable parent (a list row). */
    public void longPress(String text) {
        View view = find(text);
        if (view == null) {
            view = icon(text);
        }
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen:\n" + screen());
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isLongClickable()) {
                v.performLongClick();
                return;
            }
        }
        throw new AssertionError("\"" + text + "\" takes no long press");
    }

    /** The visible view (icon, image button, toolbar action) whose content description is the word, or null. */
    private View icon(String description) {
        List<View> found = new ArrayList<>();
        roots().forEach(root -> described(root, description, found));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Chooses the visible item with the title in the menu of a toolbar on the screen (shown as action or in its overflow). */
    private boolean tapToolbarAction(String title) {
        for (View root : roots()) {
            View bar = first(root, v -> v instanceof android.support.v7.widget.Toolbar);
            android.view.Menu menu = bar == null ? null : ((android.support.v7.widget.Toolbar) bar).getMenu();
            for (int i = 0; menu != null && i < menu.size(); i++) {
                if (menu.getItem(i).isVisible() && title.contentEquals(String.valueOf(menu.getItem(i).getTitle()))) {
                    return menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                }
            }
        }
        return false;
    }

    /** Taps the link (a ClickableSpan) that covers exactly the text inside a visible text; false when there is none. */
    private boolean tapLink(String text) {
        for (View root : roots()) {
            View found = first(root, v -> v instanceof TextView && link((TextView) v, text) != null);
            if (found != null) {
                link((TextView) found, text).onClick(found);
                return true;
            }
        }
        return false;
    }

    private static android.text.style.ClickableSpan link(TextView view, String text) {
        if (!(view.getText() instanceof android.text.Spanned)) {
            return null;
        }
        android.text.Spanned spanned = (android.text.Spanned) view.getText();
        for (android.text.style.ClickableSpan span : spanned.getSpans(0, spanned.length(), android.text.style.ClickableSpan.class)) {
            if (text.contentEquals(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)))) {
                return span;
            }
        }
        return null;
    }

    /** The first visible view (the view itself, then its children in order) that passes the test, or null. */
    private static View first(View view, java.util.function.Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Moves what scrolls on the screen by two thirds of it, down or up: a finger drags the list or scroll view (in the
     * open drawer when one is open), which hears touch-scroll, then idle; or else the pager moves by one page.
     */
    public void scroll(boolean up) {
        View root = activity.getWindow().getDecorView();
        View drawers = first(root, v -> v instanceof android.support.v4.widget.DrawerLayout);
        for (int i = 0; drawers != null && i < ((ViewGroup) drawers).getChildCount(); i++) {
            View child = ((ViewGroup) drawers).getChildAt(i);
            if (((android.support.v4.widget.DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != android.view.Gravity.NO_GRAVITY
                    && ((android.support.v4.widget.DrawerLayout) drawers).isDrawerOpen(child)) {
                root = child;
            }
        }
        int direction = up ? -1 : 1;
        // what the finger can drag: a list or scroll view that shows on the screen (not a pager's page aside)
        View scrolls = first(root, v -> v instanceof ViewGroup && v.canScrollVertically(direction) && v.getGlobalVisibleRect(new android.graphics.Rect()));
        View pager = scrolls != null ? null : first(root, v -> v instanceof android.support.v4.view.ViewPager
                && ((android.support.v4.view.ViewPager) v).getAdapter() != null
                && ((android.support.v4.view.ViewPager) v).getCurrentItem() + direction >= 0
                && ((android.support.v4.view.ViewPager) v).getCurrentItem() + direction < ((android.support.v4.view.ViewPager) v).getAdapter().getCount());
        if (scrolls != null) {
            drag(scrolls, direction * scrolls.getHeight() * 2 / 3);
        } else if (pager != null) {
            ((android.support.v4.view.ViewPager) pager).setCurrentItem(((android.support.v4.view.ViewPager) pager).getCurrentItem() + direction);
        } else {
            throw new AssertionError("nothing on the screen scrolls " + (up ? "up" : "down") + ":\n" + screen());
        }
        frames(300);
    }

    /**
     * A finger drags the view by the distance (up for a positive one) about its middle (off a sticky header at its
     * top), rests and lifts, so that nothing flings on.
     */
    private static void drag(View v, int dy) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = v.getWidth() / 2, y = (v.getHeight() + dy) / 2;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 16 * i, android.view.MotionEvent.ACTION_MOVE, x, y - dy * i / 10, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_MOVE, x, y - dy, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 500, android.view.MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    /** Pulls the swipe-to-refresh list on the screen. */
    public void pull() {
        View layout = first(activity.getWindow().getDecorView(), v -> v instanceof android.support.v4.widget.SwipeRefreshLayout && v.isEnabled());
        if (layout == null) {
            throw new AssertionError("nothing on the screen refreshes on a pull:\n" + screen());
        }
        try {
            pull(layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean picks(Intent intent) {
        Intent inner = Intent.ACTION_CHOOSER.equals(intent.getAction()) ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        return inner != null && (Intent.ACTION_PICK.equals(inner.getAction()) || Intent.ACTION_GET_CONTENT.equals(inner.getAction()));
    }

    /** The picture picker that the app started (gallery, files) hands the file back to the activity that asked. */
    public void pick(java.io.File file) {
        if (mPicker == null || mPickerActivity != activity) {
            throw new AssertionError("no picture is asked for:\n" + screen());
        }
        // Robolectric knows the request code and the fragment that asked
        shadowOf(activity).receiveResult(mPicker.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file.getAbsoluteFile())));
        mPicker = null;
        idle();
    }

    /** The maps (stand-ins) that the screen shows. */
    private List<com.google.android.gms.maps.GoogleMap> maps() {
        List<com.google.android.gms.maps.GoogleMap> out = new ArrayList<>();
        if (activity instanceof android.support.v4.app.FragmentActivity) {
            maps(((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager(), out);
        }
        return out;
    }

    private static void maps(android.support.v4.app.FragmentManager manager, List<com.google.android.gms.maps.GoogleMap> out) {
        List<android.support.v4.app.Fragment> fragments = manager.getFragments();
        for (android.support.v4.app.Fragment f : fragments == null ? new ArrayList<android.support.v4.app.Fragment>() : fragments) {
            if (f instanceof com.google.android.gms.maps.SupportMapFragment && f.isVisible()) {
                ((com.google.android.gms.maps.SupportMapFragment) f).getMapAsync(out::add);
            } else if (f != null && f.isAdded()) {
                maps(f.getChildFragmentManager(), out);
            }
        }
    }

    /** Taps the marker of the map on the screen whose title is or holds the text. */
    public void marker(String text) {
        for (com.google.android.gms.maps.GoogleMap map : maps()) {
            for (com.google.android.gms.maps.model.Marker marker : map.getMarkers()) {
                if (marker.getTitle() != null && marker.getTitle().contains(text)) {
                    map.clickMarker(marker);
                    idle();
                    return;
                }
            }
        }
        throw new AssertionError("no marker \"" + text + "\" on the screen:\n" + screen());
    }

    /**
     * Lets the given seconds pass on the phone's clock: frames are drawn, delayed posts run, the alarms due go off.
     * The first seconds pass in real time too (the app's background work needs it), the rest on the phone's clock alone.
     */
    public void waitSeconds(double seconds) {
        long start = System.currentTimeMillis();
        for (long t = 0; t < seconds * 1000; ) {
            if (t < 3000) {
                frames(96);
                t += 96;
                sleep(Math.max(0, start + t - System.currentTimeMillis()));
            } else {
                long step = Math.min(1000, (long) (seconds * 1000) - t);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(step));
                mAhead += step;
                t += step;
            }
            alarms();
        }
    }

    /**
     * The phone's alarms that are due go off: those set on its wall clock (which runs mAhead ahead of the real one
     * after long waits) or on its time since boot.
     */
    private void alarms() {
        org.robolectric.shadows.ShadowAlarmManager alarms = shadowOf((android.app.AlarmManager)
                org.robolectric.RuntimeEnvironment.getApplication().getSystemService(android.content.Context.ALARM_SERVICE));
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            boolean wall = alarm.getType() == android.app.AlarmManager.RTC || alarm.getType() == android.app.AlarmManager.RTC_WAKEUP;
            if (alarm.getTriggerAtMs() <= (wall ? System.currentTimeMillis() + mAhead : android.os.SystemClock.elapsedRealtime())) {
                alarms.fireAlarm(alarm);
            }
        }
        idle();
    }

    /**
     * Starts the app again from the launcher: its activities close (their dialogs with them), its data (preferences,
     * databases, files) stays.
     */
    public Driver restart() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        for (Activity a : new ArrayList<>(mControllers.keySet())) {
            a.finish();
            pause(a);
            mControllers.remove(a).stop().destroy();
        }
        mBackStack.clear();
        mRequestCodes.clear();
        mPaused.clear();
        mPicker = null;
        activity = null;
        return launch(com.brivivel.android.app.activities.SplashActivity.class);
    }

    /** The phone turns: the activity on top is made again from its saved state, as Android does. */
    public void rotate() {
        org.robolectric.android.controller.ActivityController<? extends Activity> controller = mControllers.remove(activity);
        Integer requestCode = mRequestCodes.remove(activity);
        controller.recreate();
        activity = controller.get();
        mControllers.put(activity, controller);
        if (requestCode != null) {
            mRequestCodes.put(activity, requestCode);
        }
        idle();
    }

    /** Taps the visible icon (toolbar action, image button) whose content description is given. */
    public void tapIcon(String description) {
        View icon = icon(description);
        if (icon == null) {
            throw new AssertionError("no icon \"" + description + "\" on the screen:\n" + screen());
        }
        icon.performClick();
    }

    /** Opens the left menu with the toolbar's menu button and taps the item; the app switches once the menu has closed. */
    public void menu(String item) {
        tapIcon("Open menu");
        frames(600);
        tap(item);
        frames(400);
    }

    private static void described(View view, String description, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                described(((ViewGroup) view).getChildAt(i), description, out);
            }
        }
    }

    /** Types into the edit field of the screen or dialog whose hint or id name is given (or the only one). */
    public void type(String hintOrId, String value) {
        List<EditText> edits = new ArrayList<>();
        roots().forEach(root -> edits(root, edits));
        for (EditText edit : edits) {
            String id = edit.getId() == View.NO_ID ? "" : edit.getResources().getResourceEntryName(edit.getId());
            if (hintOrId == null || hintOrId.equals(id) || (edit.getHint() != null && hintOrId.equals(edit.getHint().toString()))) {
                edit.setText(value);
                // the cursor stays after the typed text, as it does when a user types
                edit.setSelection(edit.length());
                return;
            }
        }
        throw new AssertionError("no edit field " + hintOrId + " on the screen:\n" + screen());
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup());
        }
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
