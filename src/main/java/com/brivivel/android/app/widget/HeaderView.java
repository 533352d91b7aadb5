/*
 * Renders an event header of headline, dates and place in one of four layouts, with a background
 * color taken from configuration or averaged from a loaded image. setApperence takes an Appearance
 * and setEventCard an EventCard, and both dispatch on the same header string to the banner,
 * text-only, icon-color or blurred-icon setters. Each setter starts with setMode, which replaces
 * the child views and rebinds the view fields, then fills text through setText and starts Picasso
 * loads. mEventsList and mSubtitle, set by setApperence, change what setText shows. The height is
 * fixed at three eighths of the width.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.config.Appearance;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.transformation.BlurTransformation;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import rx.functions.Func0;

public class HeaderView extends FrameLayout {

    /**
     * Assigned by the injector on each setMode call; each is null before the first call and
     * wherever the inflated layout has no view with that id.
     */
    ImageView bannerImage;

    ImageView placeholderImage;

    TextView headline;

    TextView date;

    TextView location;

    ImageView backgroundHeader;

    /**
     * Read from the layout attribute in init and overwritten by setMode; after init it can name a
     * mode whose layout was never inflated, since init inflates nothing.
     */
    private Mode mMode;

    /**
     * Set only by setApperence; shown in place of the location text when mEventsList is true.
     */
    private String mSubtitle;

    /**
     * Switches setText to the list form; setEventCard leaves it unchanged, so it keeps the value
     * from the last setApperence call, or false if there was none.
     */
    private boolean mEventsList;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Starting background, shown until a setter or an image callback replaces it.
        setBackgroundColor(getResources().getColor(R.color.appearance_light_blue));

        //noinspection WrongConstant
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, com.brivivel.android.app.R.styleable.HeaderView, 0, 0);

        try {
            // The first styleable attribute is taken as a Mode ordinal, so 0 gives BANNER and 3
            // gives BLURRED_ICON; a value outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            mMode = Mode.values()[a.getInteger(0, 0)];
        } finally {
            // In finally so the TypedArray is recycled even when the ordinal lookup throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Keeps the width request and forces an exact height of 3/8 of its size in integer math: a
        // 1080 px width gives 3240 / 8 = 405 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(3 * MeasureSpec.getSize(widthMeasureSpec) / 8, MeasureSpec.EXACTLY));
    }

    public void setBanner(final Appearance appearance) {
        setMode(Mode.BANNER);

        // The builder's placeholder URL stands for the bundled header image, so that asset is
        // loaded instead; the crop URL chain must be non-null here because equals is called on it
        // directly.
        if (appearance.banner.origin.cropUrl.equals(getContext().getString(R.string.builder_header_image_url))) {
            Picasso.with(getContext())
                    .load("file:///android_asset/header_image.png")
                    .fit()
                    .centerCrop()
                    .into(bannerImage, new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Runs once the image is in bannerImage, so its drawable is read as a
                            // bitmap and the header takes that image's average color; a failed
                            // load keeps the previous background.
                            setBackgroundColor(Utils.getAverageImageColor(((BitmapDrawable) bannerImage.getDrawable()).getBitmap()));
                        }

                        @Override
                        public void onError() {

                        }
                    });
        } else {
            Picasso.with(getContext())
                    .load(appearance.banner.origin.cropUrl)
                    .fit()
                    .centerCrop()
                    .into(bannerImage, new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            setBackgroundColor(Utils.getAverageImageColor(((BitmapDrawable) bannerImage.getDrawable()).getBitmap()));
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

    public void setTextOnly(final Appearance appearance) {
        setMode(Mode.TEXT_ONLY);
        setText(appearance.headline, appearance.dates, appearance.location);
    }

    /**
     * @param darkerColor header background color, darkened for the icon border
     */
    public void setIconColor(final Appearance appearance, int darkerColor) {
        // setMode must come first: it inflates the icon layout and rebinds bannerImage, whose
        // background is then cast to GradientDrawable and given a border in a darkened
        // darkerColor, header_icon_border wide when framed and zero otherwise.
        setMode(Mode.ICON_COLOR);
        setText(appearance.headline, appearance.dates, appearance.location);
        ((GradientDrawable) bannerImage.getBackground())
                .setStroke(
                        appearance.framed ? (int) getResources().getDimension(R.dimen.header_icon_border) : 0,
                        Utils.darkerColor(darkerColor)
                );
        // The icon URL goes through Utils.nullSafe with an empty fallback; a placeholder URL is
        // swapped for the bundled asset, and an empty one makes the placeholder drawable load
        // instead.
        String url = Utils.nullSafe(new Func0<String>() {
            @Override
            public String call() {
                return appearance.icon.origin.cropUrl;
            }
        }, "");

        if (url.equals(getContext().getString(R.string.builder_header_image_url))) {
            url = "file:///android_asset/header_image.png";
        }

        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext())
                    .load(url)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                            appearance.framed ? getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border) : 0))
                    .into(bannerImage, new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            // Unlike the banner path, darkerColor is passed to the average as
                            // well, and the background changes only after a successful load.
                            setBackgroundColor(Utils.getAverageImageColor(((BitmapDrawable) bannerImage.getDrawable()).getBitmap(), darkerColor));

                        }

                        @Override
                        public void onError() {

                        }
                    })
            ;
        } else {
            // Without a URL no callback is attached, so the background stays the one set from the
            // configured color.
            Picasso.with(getContext()).load(R.drawable.placeholder_event).fit().centerCrop().into(bannerImage);
        }
    }

    /**
     * @param darkerColor header background color, darkened for the icon border
     */
    public void setBlurredIcon(final Appearance appearance, int darkerColor) {
        setMode(Mode.BLURRED_ICON);
        setText(appearance.headline, appearance.dates, appearance.location);
        ((GradientDrawable) bannerImage.getBackground())
                .setStroke(
                        appearance.framed ? (int) getResources().getDimension(R.dimen.header_icon_border) : 0,
                        Utils.darkerColor(darkerColor)
                );
        String url = Utils.nullSafe(() -> appearance.icon.origin.cropUrl, "");

        // The constant is the receiver of equals, so a null url is compared without throwing and
        // falls through to the empty check.
        if (getContext().getString(R.string.builder_header_image_url).equals(url)) {
            url = "file:///android_asset/header_image.png";
        }

        if (TextUtils.isEmpty(url)) {
            // Picasso rejects an empty path, so the marker "error" is loaded instead; the same
            // marker skips the blurred background load below.
            url = "error";
        }

        Picasso.with(getContext())
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.placeholder_event)
                .error(R.drawable.placeholder_event)
                .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                        appearance.framed ? getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border) : 0))
                .into(bannerImage, new SuccessCallback() {
                    // The callback does nothing, so in this mode the background keeps the color
                    // set by setApperence.
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {

                    }
                })
        ;

        // A second load of the same URL, blurred by BlurTransformation, fills backgroundHeader; it
        // runs only for a real URL.
        if (!url.equals("error"))
            Picasso.with(getContext())
                    .load(url)
                    .fit()
                    .centerCrop()
                    .error(R.drawable.placeholder_event)
                    .transform(new BlurTransformation())
                    .into(backgroundHeader);
    }

    public void setMode(Mode mode) {
        // Clearing first keeps one layout at a time; views from an earlier mode are detached, and
        // any references held to them go stale.
        removeAllViews();
        mMode = mode;
        switch (mMode) {
            case BANNER:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_banner, this);
                break;
            case TEXT_ONLY:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_text_only, this);
                break;
            case ICON_COLOR:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_icon_color, this);
                break;
            case BLURRED_ICON:
                LayoutInflater.from(getContext()).inflate(R.layout.widget_header_blured_icon, this);
                break;
        }

        // Must follow the inflation so the six fields point at the new layout's views; fields the
        // layout lacks become null.
        ButterKnife.inject(this, this);
    }

    public void setEventCard(final EventCard eventCard, int color) {
        // Same dispatch as setApperence, but the background comes from the passed color rather
        // than a configured name, and banner mode keeps the current color. A null header throws
        // NullPointerException from the string switch; an unknown one throws
        // IllegalStateException.
        switch (eventCard.header) {
            case "text":
                setBackgroundColor(color);
                setTextOnly(eventCard);
                break;
            case "banner":
                setBanner(eventCard);
                break;
            case "icon-color":
                setBackgroundColor(color);
                setIconColor(eventCard, color);
                break;
            case "icon-icon":
                setBackgroundColor(color);
                setBlurredIcon(eventCard, color);
                break;
            default:
                throw new IllegalStateException("unknown type for appConfigDetails.appearance.header: " + eventCard.header);
        }
    }

    private void setBlurredIcon(final EventCard eventCard, int darkerColor) {
        setMode(Mode.BLURRED_ICON);

        // EventCard variants build the date line from startDate and endDate through
        // Utils.getDateSpan and never draw a frame, so the stroke width is 0.
        setText(eventCard.name, Utils.getDateSpan(getContext(), eventCard.startDate, eventCard.endDate), eventCard.venue);
        ((GradientDrawable) bannerImage.getBackground()).setStroke(0, Utils.darkerColor(darkerColor));

        String url = Utils.nullSafe(() -> eventCard.icon.origin.cropUrl);

        // TextUtils.isEmpty treats null as empty, so a missing icon also becomes the marker.
        if (TextUtils.isEmpty(url)) {
            url = "error";
        }

        Picasso.with(getContext())
                .load(url)
                .fit()
                .centerCrop()
                .placeholder(R.drawable.placeholder_event)
                .error(R.drawable.placeholder_event)
                .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                        0))
                .into(bannerImage, new SuccessCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {

                    }
                })
        ;

        if (!url.equals("error"))
        Picasso.with(getContext())
                .load(url)
                .fit()
                .centerCrop()
                .error(R.drawable.placeholder_event)
                .transform(new BlurTransformation())
                .into(backgroundHeader);
    }

    private void setIconColor(EventCard eventCard, int darkerColor) {
        setMode(Mode.ICON_COLOR);

        setText(eventCard.name, Utils.getDateSpan(getContext(), eventCard.startDate, eventCard.endDate), eventCard.venue);
        ((GradientDrawable) bannerImage.getBackground()).setStroke(0, Utils.darkerColor(darkerColor));

        String url = Utils.nullSafe(() -> eventCard.icon.origin.cropUrl, null);

        if (!TextUtils.isEmpty(url)) {
            // Reads the field chain again rather than url; this branch runs only when url was
            // non-empty.
            Picasso.with(getContext())
                    .load(eventCard.icon.origin.cropUrl)
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.placeholder_event)
                    .error(R.drawable.placeholder_event)
                    .transform(new RoundedTransformation(getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                            0))
                    .into(bannerImage, new SuccessCallback() {
                        @Override
                        public void onSuccess() {
                            setBackgroundColor(Utils.getAverageImageColor(((BitmapDrawable) bannerImage.getDrawable()).getBitmap(), darkerColor));
                        }

                        @Override
                        public void onError() {

                        }
                    })
            ;
        } else {
            Picasso.with(getContext()).load(R.drawable.placeholder_event).fit().centerCrop().into(bannerImage);
        }
    }

    private void setBanner(EventCard eventCard) {
        // No callback and no placeholder-URL swap here, so the background stays whatever was set
        // before.
        setMode(Mode.BANNER);
        Picasso.with(getContext())
                .load(eventCard.banner.origin.cropUrl)
                .fit()
                .centerCrop()
                .into(bannerImage);
    }

    public void showPlaceholder() {
        // Opaque white background with the banner layout but no image loaded into it.
        setBackgroundColor(0xFFFFFFFF);
        setMode(Mode.BANNER);
    }

    private void setTextOnly(EventCard eventCard) {
        setMode(Mode.TEXT_ONLY);

        setText(eventCard.name, Utils.getDateSpan(getContext(), eventCard.startDate, eventCard.endDate), eventCard.venue);
    }

    public void setApperence(Appearance a) {
        // Because it delegates with false, each call through this overload turns list mode off.
        setApperence(a, false);
    }

    public void setApperence(final Appearance a, boolean eventsList) {
        // Both fields are stored before dispatch because setText, called inside the setters, reads
        // them.
        mEventsList = eventsList;
        mSubtitle = a.subtitle;
        switch (a.header) {
            case "text":
                setColor(a.color);
                setTextOnly(a);
                break;
            case "banner":
                // Banner mode skips setColor; its background comes from the loaded image.
                setBanner(a);
                break;
            case "icon-color":
                // setColor both paints the background and returns the color, which the icon
                // setters reuse for the border and the average color.
                setIconColor(a, setColor(a.color));
                break;
            case "icon-icon":
                setBlurredIcon(a, setColor(a.color));
                break;
            default:
                throw new IllegalStateException("unknown type for appConfigDetails.appearance.header: " + a.header);
        }
    }

    public Mode getMode() {
        return mMode;
    }

    private int setColor(String colorName) {
        int c = Utils.getColor(getContext(), colorName);
        // -1 is treated as no color: the background is left unchanged, but -1 is still returned to
        // the caller.
        if (c != -1)
            setBackgroundColor(c);

        return c;
    }

    enum Mode {
        BANNER, TEXT_ONLY, ICON_COLOR, BLURRED_ICON
    }

    /**
     * Picasso callback for loads that only act once the image is shown.
     */
    abstract static class SuccessCallback implements Callback {
    }

    final void setText(String headline, String date, String location) {
        // Normal form: each of the three texts goes to its own view through Utils.setValueOrHide.
        if (!mEventsList) {
            Utils.setValueOrHide(headline, this.headline);
            Utils.setValueOrHide(date, this.date);
            Utils.setValueOrHide(location, this.location);
        } else {
            // List form: the date and location arguments are ignored, the location view shows
            // mSubtitle without its compound drawables, and the date view is hidden; these direct
            // calls need a layout containing both views.
            Utils.setValueOrHide(headline, this.headline);
            this.location.setCompoundDrawables(null, null, null, null);
            Utils.setValueOrHide(mSubtitle, this.location);
            this.date.setVisibility(View.GONE);
        }
    }
}
