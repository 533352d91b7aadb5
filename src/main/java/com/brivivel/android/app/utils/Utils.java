/*
 * Static helpers used by the screens, grouped by kind: null handling, ordering, search, digests,
 * dialogs and toasts, view setup, colors, dates, files, feature items and notes, and social
 * networks. The class holds no shared state, so each helper depends only on its arguments and the
 * Android services it looks up. Several helpers build on each other: the comparators share one
 * null-first key comparison, the search overloads reduce to one field match, the two digest
 * methods share one SHA-256 routine, and getItemAsTag uses nullSafe. The nested map builder
 * collects query parameters in the order its methods are called, and build returns them as one
 * URL.
 */
package com.brivivel.android.app.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.androidsocialnetworks.lib.SocialNetworkManager;
import com.androidsocialnetworks.lib.SocialPerson;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.AboutDetailsFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.PlaceFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rest.RestApiModule;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import okio.Okio;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

/**
 * Static helpers shared by the screens.
 */
public class Utils {

    // ---- null handling

    /**
     * The value of the chain, or null when any step of it is null.
     */
    public static <T> T nullSafe(Func0<T> func) {
        // Passing null as the fallback means a null step and a null result are indistinguishable
        // to the caller.
        return nullSafe(func, null);
    }

    /**
     * The value of the chain, or the fallback when any step of it is null.
     */
    public static <T> T nullSafe(Func0<T> func, T fallback) {
        // Any NullPointerException thrown inside the call gives the fallback, whether it comes
        // from a null step in the chain or from deeper code the chain calls.
        try {
            return func.call();
        } catch (NullPointerException e) {
            return fallback;
        }
    }

    /**
     * Runs the action; a null met on the way ends it quietly.
     */
    public static void nullSafe(Action0 action) {
        // The exception's message is logged at debug level and not rethrown, so the caller cannot
        // tell whether the action ran to the end.
        try {
            action.call();
        } catch (NullPointerException e) {
            Timber.d("null on the way: %s", e.getMessage());
        }
    }

    /**
     * Like {@link #nullSafe(Func0, Object)}, but a null result also gives the fallback.
     */
    public static <T> T nullSafeResult(Func0<T> func, T fallback) {
        // Two cases collapse into one: a NullPointerException during the call and a call that
        // returns null both give the fallback.
        final T result = nullSafe(func, null);
        return result != null ? result : fallback;
    }

    /**
     * The value, or null when the call throws.
     */
    public static <T> T swallowExceptions(Callable<T> callable) {
        // Only Exception subclasses are caught; an Error still propagates. A null return is also
        // what a callable that itself returns null gives, so callers cannot tell the two apart.
        try {
            return callable.call();
        } catch (Exception e) {
            Timber.e(e, "swallowed");
            return null;
        }
    }

    /**
     * Always throws: a RuntimeException is rethrown as is, and anything else, checked exceptions
     * and Errors alike, is wrapped in a new RuntimeException. The return type is void, so a caller
     * that needs a value still needs its own return or throw after the call.
     */
    public static void throwUnchecked(Throwable throwable) {
        throw throwable instanceof RuntimeException ? (RuntimeException) throwable : new RuntimeException(throwable);
    }

    public static String nullIfEmptyString(String s) {
        return TextUtils.isEmpty(s) ? null : s;
    }

    /**
     * The empty list returned for null is immutable, so callers must not add to the result.
     */
    public static <T> List<T> emptyIfNull(List<T> list) {
        return list != null ? list : Collections.<T>emptyList();
    }

    /**
     * Removes the null entries in place and returns the same list.
     */
    public static <T> List<T> filterNotNull(List<T> list) {
        // removeAll with a singleton of null drops every null entry, not just the first; the list
        // must be modifiable when it holds nulls.
        if (list != null) {
            list.removeAll(Collections.singleton(null));
        }
        return list;
    }

    // ---- ordering

    /**
     * Orders by the key the function gives; a null key comes first.
     */
    public static <T> Comparator<T> compareBy(final Func1<T, ? extends Comparable> key) {
        // The key function runs twice per comparison, once for each side, so it should be cheap
        // and give the same key for the same item.
        return new Comparator<T>() {
            @Override
            public int compare(T lhs, T rhs) {
                return compareKeys(key.call(lhs), key.call(rhs));
            }
        };
    }

    public static <T> Func2<T, T, Integer> compareFuncBy(final Func1<T, ? extends Comparable> key) {
        // Same ordering as compareBy, for callers that take an Rx Func2 instead of a Comparator.
        return (lhs, rhs) -> compareKeys(key.call(lhs), key.call(rhs));
    }

    @SuppressWarnings("unchecked")
    private static int compareKeys(Comparable lhs, Comparable rhs) {
        // A null key sorts before any non-null key and two null keys are equal: null against "a"
        // gives -1, "a" against null gives 1, and null against null gives 0.
        if (lhs == null || rhs == null) {
            return lhs == rhs ? 0 : lhs == null ? -1 : 1;
        }
        // The raw compareTo is unchecked, so both keys must be mutually comparable.
        return lhs.compareTo(rhs);
    }

    // ---- search

    /**
     * True when the query is empty or some search field of the item contains it, ignoring case.
     */
    public static boolean match(String query, SearchableItem item) {
        return match(query, item.searchBy());
    }

    /**
     * A card tuple is searched only by the name held in its second element.
     */
    public static boolean match(String query, ReactiveDataFacade.EventCardTuple eventTuple) {
        return match(query, Collections.singletonList(eventTuple.second.name));
    }

    private static boolean match(String query, List<String> fields) {
        // An empty or null query matches everything, even an item with no search fields.
        if (TextUtils.isEmpty(query)) {
            return true;
        }
        // Both sides are lower-cased with the device's default locale, so "Java" matches a field
        // "JAVASCRIPT".
        final String lowerQuery = query.toLowerCase(Locale.getDefault());
        for (String field : fields) {
            // Null fields are skipped instead of failing the whole match.
            if (field != null && field.toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                return true;
            }
        }
        return false;
    }

    // ---- digests

    /**
     * Lower-case hex SHA-256 of the UTF-8 bytes.
     */
    public static String hashPassword(String password) {
        // Gives the same digest as sign for the same input; the two names only separate the uses.
        return sha256(password);
    }

    /**
     * The request signature: lower-case hex SHA-256 of the UTF-8 bytes of the key.
     */
    public static String sign(String key) {
        return sha256(key);
    }

    private static String sha256(String s) {
        try {
            // Both the algorithm and the UTF-8 charset are required on the Java platform, so the
            // checked exceptions below are treated as impossible and become an
            // IllegalStateException.
            final byte[] digest = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Each byte becomes two hex digits; a negative byte is formatted as its unsigned
                // value, so -1 gives "ff". The 32-byte digest yields a 64-character string.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- messages

    public static void showAlert(Context context, String message) {
        showAlert(context, null, message);
    }

    public static void showAlert(Context context, String title, String message) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Tells the user what failed (an ExplainedException's own message, else userMessage) and logs the error
     * with the formatted log message.
     */
    public static void userError(Context context, Throwable throwable, String userMessage, String logFormat, Object... args) {
        // The error is logged before the toast, with the log format and arguments kept apart from
        // what the user sees.
        Timber.e(throwable, logFormat, args);
        // An ExplainedException carries a message meant for the user, so it replaces userMessage;
        // any other throwable shows userMessage.
        Toast.makeText(context, throwable instanceof com.brivivel.android.app.model.exceptions.ExplainedException
                ? throwable.getMessage() : userMessage, Toast.LENGTH_LONG).show();
    }

    // ---- views

    public static void setValueOrHide(CharSequence value, TextView view) {
        // Null and empty text both hide the view with GONE, so it takes no layout space.
        if (TextUtils.isEmpty(value)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(value);
            // Visibility is set back explicitly so a view hidden earlier reappears when it gets a
            // value again.
            view.setVisibility(View.VISIBLE);
        }
    }

    public static ButterKnife.Action<View> visibilityAction(final int visibility) {
        // Meant for ButterKnife.apply over a list of views; the index argument is not used.
        return (view, index) -> view.setVisibility(visibility);
    }

    public static void setImageViewOverrideColor(ImageView imageView, int color) {
        // SRC_IN keeps the image's alpha and replaces its color, so the shape is tinted in a
        // single flat color.
        imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    /**
     * Sets the background resource and keeps the view's padding, which a 9-patch would reset.
     */
    public static void setupBackgroundResource(View view, int resId) {
        // The padding is read before the background is set because setting a background, such as a
        // 9-patch, can replace the view's padding with the drawable's own.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void crossfade(View shown, View hidden) {
        crossfade(shown, hidden, null);
    }

    /**
     * Fades {@code shown} in and {@code hidden} out; the listener hears the end of the fade-out.
     */
    public static void crossfade(View shown, final View hidden, final Animator.AnimatorListener listener) {
        // The system's short animation duration is used for both halves so they end together.
        final int duration = shown.getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Alpha is zeroed before the view becomes visible so it does not flash fully opaque for a
        // frame.
        shown.setAlpha(0f);
        shown.setVisibility(View.VISIBLE);
        // The listener is cleared because a view's animator is reused between animations and a
        // listener left from an earlier one would fire again.
        shown.animate().alpha(1f).setDuration(duration).setListener(null);
        hidden.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After fading out, the view is set to GONE and its alpha is restored to 1, so
                // later making it visible shows it opaque without another fade.
                hidden.setVisibility(View.GONE);
                hidden.setAlpha(1f);
                if (listener != null) {
                    // Only the end event is passed on; the listener's other callbacks are never
                    // called.
                    listener.onAnimationEnd(animation);
                }
            }
        });
    }

    public static int dipToPixels(Context context, float dip) {
        // The result is truncated toward zero: 8 dp at density 1.5 gives 12 px, and 8 dp at
        // density 1.33 gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static int getActionBarSize(Context context) {
        final TypedValue value = new TypedValue();
        // The theme's action bar size is resolved with references followed, so a size given by
        // reference still yields a dimension.
        context.getTheme().resolveAttribute(R.attr.actionBarSize, value, true);
        return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
    }

    /**
     * An empty list header as high as the toolbar that overlays the list.
     */
    public static View createToolbarPaddingView(Context context) {
        final View padding = new View(context);
        // A list header needs AbsListView layout parameters; other parameter types are not
        // accepted by a list.
        padding.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getActionBarSize(context)));
        return padding;
    }

    /**
     * A section title for merged lists.
     */
    public static View generateTitle(Context context, String title) {
        final TextView view = new TextView(context);
        final int padding = dipToPixels(context, 8);
        // With dip 8, the title gets 8 dp vertical padding and twice that, 16 dp, horizontally.
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.GRAY);
        view.setText(title);
        return view;
    }

    /**
     * The keyboard is hidden for the window that holds the given view, found through its window
     * token.
     */
    public static void hideKeyboard(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * A span whose click calls the listener.
     */
    public static class ClickSpan extends ClickableSpan {
        public interface OnClickListener {
            void onClick();
        }

        /**
         * Set once at construction; the view passed to onClick is ignored.
         */
        private final OnClickListener mListener;

        public ClickSpan(OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View widget) {
            mListener.onClick();
        }
    }

    /**
     * Makes the first occurrence of {@code clickableText} in the view's text clickable.
     */
    public static void clickify(TextView view, String clickableText, ClickSpan.OnClickListener listener) {
        final CharSequence text = view.getText();
        // Only the first occurrence is found, and on the plain string, so a match that crosses
        // existing spans is still found.
        final int start = text.toString().indexOf(clickableText);
        if (start == -1) {
            // When the text does not contain the clickable part, the view is left untouched and
            // gets no movement method.
            return;
        }
        // Copying into a SpannableString keeps the spans the text already had.
        final SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ClickSpan(listener), start, start + clickableText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(spannable);
        // Without LinkMovementMethod the TextView does not deliver touches to the ClickableSpan.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void loadAvatarOrDefault(Context context, String url, ImageView imageView) {
        // An empty or null URL skips loading and shows the default avatar at once.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(R.drawable.no_avatar);
        } else {
            // The default avatar also stands in while loading and when loading fails.
            Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.no_avatar)
                    .error(R.drawable.no_avatar)
                    .into(imageView);
        }
    }

    public static Bitmap getImageFor(ImageView imageView) {
        final Drawable drawable = imageView.getDrawable();
        // A BitmapDrawable yields its own bitmap directly, without drawing.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, so each side is raised to at least 1
        // pixel; such a drawable is rendered into a 1 x 1 bitmap.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as offline.
        final NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // ---- colors

    /**
     * The color the string names ("#rrggbb", "#aarrggbb" or a color name); -1 (white) when there
     * is none.
     */
    public static int getColor(Context context, String color) {
        // Color.parseColor throws IllegalArgumentException for an unknown color and a
        // NullPointerException for a null string; catching RuntimeException turns both into -1.
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public static int darkerColor(int color) {
        final float[] hsv = new float[3];
        // Hue and saturation stay as they are and only the value (brightness) is scaled: a value
        // of 0.5 becomes 0.4. The original alpha is kept.
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    public static int getAverageImageColor(Bitmap bitmap) {
        return getAverageImageColor(bitmap, Color.TRANSPARENT);
    }

    /**
     * The average color of the image; fully transparent pixels count as {@code backgroundColor}.
     */
    public static int getAverageImageColor(Bitmap bitmap, int backgroundColor) {
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // All pixels are read into one array of width times height ints.
        final int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Channel sums are kept in longs to avoid overflow.
        long r = 0, g = 0, b = 0;
        for (int pixel : pixels) {
            // Only pixels with alpha exactly 0 are replaced by the background; partly transparent
            // pixels count with their own color channels.
            final int p = Color.alpha(pixel) == 0 ? backgroundColor : pixel;
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
        }
        // Each channel sum is divided by the pixel count and truncated. With one red pixel and one
        // fully transparent pixel on the transparent default background, red averages 255 / 2 =
        // 127, so the result is rgb(127, 0, 0). The result is always opaque, since Color.rgb sets
        // full alpha.
        final int n = Math.max(1, pixels.length);
        return Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    /**
     * Wraps an HTML fragment in a page that draws its text in gray.
     */
    public static String makeHtmlTextGray(String html) {
        // The fragment is inserted as is into the body of the page.
        return "<html><body style=\"color:#7C7C7C\">" + html + "</body></html>";
    }

    // ---- dates

    public static CharSequence getRelativeTimeSpanString(long time, Context context) {
        // The relative time is measured against the current clock, and minutes are the finest unit
        // shown.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * "Mar 12 – 14, 2015" style span of the dates; null without a start date.
     */
    public static String getDateSpan(Context context, Date start, Date end) {
        // A missing end date gives a single-day span using the start date for both ends.
        if (start == null) {
            return null;
        }
        return DateUtils.formatDateRange(context, start.getTime(), (end != null ? end : start).getTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    // ---- files

    public static Bundle fromStringPair(String key, String value) {
        final Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String loadAssetTextAsString(Context context, String name) {
        // The stream is closed by try-with-resources, and the whole asset is read as UTF-8.
        try (InputStream in = context.getAssets().open(name)) {
            return Okio.buffer(Okio.source(in)).readUtf8();
        } catch (IOException e) {
            // A missing or unreadable asset surfaces as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static File cretateTmpFile(Context context) throws IOException {
        // createTempFile picks a unique name in the app's cache directory; the file stays until it
        // is deleted.
        return File.createTempFile("brivivel", ".tmp", context.getCacheDir());
    }

    public static void saveBitmapToFile(String path, Bitmap bitmap) throws IOException {
        // An existing file at the path is overwritten, and the stream is closed even when
        // compression fails.
        try (OutputStream out = new FileOutputStream(path)) {
            // The image is written as JPEG at quality 90, so any transparency in the bitmap is
            // lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    // ---- features and items

    /**
     * The details screen of a feature item, or null for an item that has none.
     */
    public static BaseAppFragment getItemDetailsFragment(String featureName, Object item) {
        // Speakers, sponsors and exhibitors pass the item itself along with its id; sessions and
        // places pass only the id; a place gets no feature name.
        if (item instanceof Speaker) {
            return SpeakerDetailsFragment.newInstance(featureName, ((Speaker) item).id, (Speaker) item);
        } else if (item instanceof Sponsor) {
            return SponsorDetailsFragment.newInstance(featureName, ((Sponsor) item).id, (Sponsor) item);
        } else if (item instanceof Exhibitor) {
            return ExhibitorDetailsFragment.newInstance(featureName, ((Exhibitor) item).id, (Exhibitor) item);
        } else if (item instanceof Session) {
            return SessionFragment.newInstance(featureName, ((Session) item).id);
        } else if (item instanceof Place) {
            return PlaceFragment.newInstance(((Place) item).id);
        } else if (item instanceof AboutSection) {
            final AboutSection section = (AboutSection) item;
            return AboutDetailsFragment.newInstance(featureName, section.title, section.content);
        } else if (item instanceof Attendee) {
            return new AttendeeProfileFragmentBuilder(((Attendee) item).id).build();
        }
        // Any other type, including null, gives no screen, so callers must handle null.
        return null;
    }

    /**
     * The feature class that lists the item, or null.
     */
    public static Class getFeauteClass(Object item) {
        if (item instanceof Speaker) {
            return SpeakersFeature.class;
        } else if (item instanceof Sponsor) {
            return SponsorsFeature.class;
        } else if (item instanceof Exhibitor) {
            return ExhibitorsFeature.class;
        } else if (item instanceof Session) {
            return ScheduleFeature.class;
        } else if (item instanceof Place) {
            return MapFeature.class;
        }
        // Attendees and about sections have no feature class and give null.
        return null;
    }

    /**
     * The note tag for a picked event or item of the event, or null for anything else.
     */
    public static NoteTag getItemAsTag(String eventId, Object item) {
        if (item instanceof ReactiveDataFacade.EventCardTuple) {
            final ReactiveDataFacade.EventCardTuple tuple = (ReactiveDataFacade.EventCardTuple) item;
            // The first element supplies the event id and the second supplies the name and icon; a
            // missing icon gives a null URL instead of an exception.
            return new EventTag(tuple.first.id, tuple.second.name, nullSafe(() -> tuple.second.icon.getURL()));
        } else if (item instanceof Taggable) {
            // Every other taggable object is tagged within the given event.
            return new ObjectTag(eventId, (Taggable) item);
        }
        return null;
    }

    /**
     * Emits, for every change of the briefcases, whether a shown note is tagged with the item.
     */
    public static Observable<Boolean> hasNotes(BriefcaseHelper briefcaseHelper, final String itemId) {
        // Every emission of the briefcase stream is mapped to one boolean, so the result updates
        // whenever the briefcases change.
        return briefcaseHelper.getBriefcaseObservable()
                .map(briefcases -> {
                    for (Object briefcase : briefcases) {
                        // Hidden notes and notes with a null tag list are skipped; other briefcase
                        // types are ignored.
                        if (briefcase instanceof NoteBriefcase && !((NoteBriefcase) briefcase).isBriefcaseHidden()
                                && ((NoteBriefcase) briefcase).attrs.tags != null) {
                            for (NoteTag tag : ((NoteBriefcase) briefcase).attrs.tags) {
                                // itemId is the receiver of equals, so it must not be null.
                                if (tag instanceof ObjectTag && itemId.equals(((ObjectTag) tag).object.getId())) {
                                    return true;
                                }
                            }
                        }
                    }
                    return false;
                });
    }

    /**
     * The notes as plain text: each note's date, its tags and its text.
     */
    public static String buildNotesShareText(Context context, List<NoteBriefcase> notes) {
        final StringBuilder text = new StringBuilder();
        for (NoteBriefcase note : notes) {
            // Notes after the first are separated by a blank line.
            if (text.length() > 0) {
                text.append("\n\n");
            }
            // The timestamp is taken as seconds and converted to milliseconds with a long
            // multiplication to avoid int overflow.
            text.append(DateUtils.formatDateTime(context, note.timestamp * 1000L,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME)).append('\n');
            // The tag line is written only when the note has at least one tag; tags "A" and "B"
            // give the line "A, B".
            if (note.attrs.tags != null && !note.attrs.tags.isEmpty()) {
                final List<String> titles = new ArrayList<>();
                for (NoteTag tag : note.attrs.tags) {
                    titles.add(tag.getTitle());
                }
                text.append(TextUtils.join(", ", titles)).append('\n');
            }
            text.append(note.attrs.text);
        }
        return text.toString();
    }

    public static void openEventbriteBuyTicketsPage(Context context, String eventbriteEventId) {
        // The event id is appended to the ticket page address and opened with a view intent.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.eventbrite.com/e/" + eventbriteEventId)));
    }

    // ---- social networks

    /**
     * The network of the social-login library's id (twitter 1, linkedin 2, google 3, facebook 4).
     */
    public static SocialNetwork getBrivivelSocialNetworkById(int networkId) {
        // Ids 1 to 4 must match the ids used by getSocialNetworkByBrivivelSn, which maps in the
        // other direction.
        switch (networkId) {
            case 1:
                return SocialNetwork.twitter;
            case 2:
                return SocialNetwork.linkedin;
            case 3:
                return SocialNetwork.google;
            case 4:
                return SocialNetwork.facebook;
            default:
                // Any other id is rejected with an exception instead of a null result.
                throw new IllegalArgumentException("unknown social network id " + networkId);
        }
    }

    /**
     * The library's network for ours; null for brivivel, which is not a social network.
     */
    public static com.androidsocialnetworks.lib.SocialNetwork getSocialNetworkByBrivivelSn(
            SocialNetworkManager manager, SocialNetwork socialNetwork) {
        switch (socialNetwork) {
            case twitter:
                // These ids mirror getBrivivelSocialNetworkById, so the two mappings are inverses
                // for the four networks.
                return manager.getSocialNetwork(1);
            case linkedin:
                return manager.getSocialNetwork(2);
            case google:
                return manager.getSocialNetwork(3);
            case facebook:
                return manager.getSocialNetwork(4);
            default:
                return null;
        }
    }

    public static String getSocialNetworkName(String socialNetwork, Context context) {
        // valueOf throws IllegalArgumentException for a string that names no SocialNetwork
        // constant, so the string must be a constant's exact name.
        switch (SocialNetwork.valueOf(socialNetwork)) {
            case twitter:
                return "Twitter";
            case linkedin:
                return "LinkedIn";
            case google:
                return "Google+";
            case facebook:
                return "Facebook";
            default:
                // Constants without a display name fall back to the raw string.
                return socialNetwork;
        }
    }

    /**
     * The icon of the network, or 0 when there is none.
     */
    public static int getSocialNetworkIconResource(String socialNetwork) {
        // Only Twitter and LinkedIn have an icon; every other constant gives 0, and an unknown
        // name throws from valueOf.
        switch (SocialNetwork.valueOf(socialNetwork)) {
            case twitter:
                return R.drawable.ic_friending_twitter_active;
            case linkedin:
                return R.drawable.ic_friending_linkedin_active;
            default:
                return 0;
        }
    }

    /**
     * Connects the person's account to the profile, then saves the account's metadata.
     */
    public static Observable<String> profileConnectAndFill(SocialPerson person,
                                                           com.androidsocialnetworks.lib.SocialNetwork network,
                                                           SocialProvider socialProvider, ObjectMapper mapper) {
        // The library network's id is mapped to our network, which throws for an id outside 1 to
        // 4.
        final int networkId = network.getID();
        // flatMap makes the metadata save start only after the connect call emits, and an error
        // from connect skips the save; the result is what the save emits.
        return socialProvider.profileConnect(getBrivivelSocialNetworkById(networkId), person.id)
                .flatMap(ignored -> RxUtils.saveSocialMetadata(person, networkId, socialProvider, mapper));
    }

    /**
     * Builds the URL of a static Google map image.
     */
    public static class StatiGoogleMapBuilder {
        /**
         * The query string grows with each builder call, so parameters appear in the order of the
         * calls after size and scale.
         */
        private final StringBuilder mUrl;

        /**
         * The constructor is private, so builders are made through create.
         */
        private StatiGoogleMapBuilder(int width, int height, int scale) {
            // For create(300, 200, 2) the query starts "?size=300x200&scale=2".
            mUrl = new StringBuilder(RestApiModule.endpoint("https://maps.googleapis.com/maps/api/staticmap"))
                    .append("?size=")
                    .append(width).append('x').append(height).append("&scale=").append(scale);
        }

        public static StatiGoogleMapBuilder create(int width, int height, int scale) {
            return new StatiGoogleMapBuilder(width, height, scale);
        }

        public StatiGoogleMapBuilder zoom(int zoom) {
            mUrl.append("&zoom=").append(zoom);
            return this;
        }

        public StatiGoogleMapBuilder center(double lat, double lng) {
            // Coordinates are written with Java's locale-independent double formatting, so
            // center(52.5, 13.4) appends "&center=52.5,13.4".
            mUrl.append("&center=").append(lat).append(',').append(lng);
            return this;
        }

        public StatiGoogleMapBuilder addMarker(double lat, double lng) {
            // Each marker adds its own markers parameter, so several markers can be placed on one
            // map.
            mUrl.append("&markers=").append(lat).append(',').append(lng);
            return this;
        }

        public StatiGoogleMapBuilder addMarker(double lat, double lng, String iconUrl) {
            try {
                // The icon prefix, including the "|" separator, is URL-encoded so the icon address
                // survives inside the query; the coordinates follow unencoded.
                mUrl.append("&markers=").append(URLEncoder.encode("icon:" + iconUrl + "|", "UTF-8"))
                        .append(lat).append(',').append(lng);
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always supported, so this exception is treated as impossible.
                throw new IllegalStateException(e);
            }
            return this;
        }

        public String build() {
            return mUrl.toString();
        }
    }
}
