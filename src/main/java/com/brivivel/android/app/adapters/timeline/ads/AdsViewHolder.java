/*
 * Renders one sponsored-ad timeline row in one of three forms chosen at construction: gallery,
 * session, or simple banner. inflateView picks the layout for that form. bindView fills the target
 * header, caption, media and action for an Advertisement and wires click handlers that switch the
 * activity's content or report ad actions through KeenHelper. The pager adapter and session
 * sub-holder are created on first use and reused when the holder is rebound, while fillSession
 * rebuilds the session bookmark controller on every call. getIconResource returns the icon chosen
 * by the most recent bind.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.base.BaseActivity;
import com.brivivel.android.app.adapters.guide.GuideIconTarget;
import com.brivivel.android.app.adapters.guide.SessionsAdapter.SessionViewHolder;
import com.brivivel.android.app.adapters.timeline.BaseSocialContentAdapter;
import com.brivivel.android.app.adapters.timeline.TimelineViewHolder;
import com.brivivel.android.app.fragments.AdsGalleryFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.briefcase.AdsHideBriefcase;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BrivivelButton;
import com.brivivel.android.app.widget.BannerImageView;
import com.brivivel.android.app.widget.controller.ScheduleBookmarkController;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

public class AdsViewHolder extends TimelineViewHolder {
    ImageView targetImageView;
    TextView targetNameView;
    TextView targetSubtitleView;
    TextView targetSubsubtitleView;
    View sponsorLayout;
    TextView captionTextView;
    BannerImageView bannerImageView;
    BrivivelButton actionButton;
    View moreButton;
    /**
     * Holds the target of the current icon load so the next bind can cancel it before starting a
     * new one.
     */
    GuideIconTarget iconTarget;

    // SESSION CONTENT
    FrameLayout sessionContainer;
    /**
     * Created on the first session bind and reused afterwards; it is null for the other ad forms.
     */
    SessionViewHolder sessionViewHolder;

    // GALLERY CONTENT
    ViewPager pager;
    /**
     * Created on the first gallery bind; later gallery binds only replace its images and click
     * listener.
     */
    AdsGalleryPagerAdapter galleryAdapter;

    /**
     * Fixed at construction, so one holder always inflates and binds the same ad form.
     */
    private final TimeLineItem.EntryType adsType;
    /**
     * Starts as the generic sponsored-post icon and is overwritten on each bind from the ad's type
     * string.
     */
    int adIconResId = R.drawable.ic_sponsored_post;

    TextView timeTextView;

    public AdsViewHolder(BaseSocialContentAdapter baseSocialContentAdapter,
                         TimeLineItem.EntryType entryType) {
        super(baseSocialContentAdapter);
        adsType = entryType;
    }

    @Override
    protected void bindView(TimeLineItem item, final Context context) {
        final Advertisement advertisement = (Advertisement)item;
        // The icon is updated before the rest of the bind, so getIconResource reflects the ad
        // being shown.
        adIconResId = getAdIcon(advertisement.type);

        timeTextView.setText(Utils.getRelativeTimeSpanString(advertisement.getTimeStamp().getTime(),
                context));

        targetNameView.setText((CharSequence) Utils.nullSafe(()->advertisement.entities.target.getTitle()));
        Utils.setValueOrHide(Utils.nullSafe(()->advertisement.entities.target.getSubtitle()),
                targetSubtitleView);
        Utils.setValueOrHide(Utils.nullSafe(()->advertisement.entities.target.getSubsubtitle()),
                targetSubsubtitleView);

        final AdsTarget target = advertisement.entities.target;
        // Speaker targets get a 62dp-wide image and all other targets 90dp; invalidate redraws
        // with the new width.
        targetImageView.getLayoutParams().width = Utils.dipToPixels(context,
                target instanceof Speaker ? 62 : 90);
        targetImageView.invalidate();

        // Opens the detail screen that matches the target's class; a target that is not a Speaker,
        // Sponsor or Exhibitor makes the click do nothing.
        sponsorLayout.setOnClickListener(v -> {
            final BaseActivity baseActivity =
                    getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
            final String id = advertisement.targetId;
            if (target instanceof Speaker) {
                baseActivity.switchContent(
                        SpeakerDetailsFragment.newInstance(null, id, (Speaker) target));
            } else if (target instanceof Sponsor) {
                baseActivity.switchContent(
                        SponsorDetailsFragment.newInstance(null, id, (Sponsor) target));
            } else if (target instanceof Exhibitor) {
                baseActivity.switchContent(
                        ExhibitorDetailsFragment.newInstance(null, id, (Exhibitor) target));
            }
        });

        // Picks the placeholder in two steps. The default is the sponsors image, Speaker and
        // Exhibitor targets get their own, and then any targetPlaceholderIcon other than -1
        // replaces all of these. For example, a Speaker ad with targetPlaceholderIcon 7 ends with
        // 7.
        int placeHolder = R.drawable.placeholder_sponsors;
        if (target instanceof Speaker) {
            placeHolder = R.drawable.placeholder_speakers;
        } else if (target instanceof Exhibitor) {
            placeHolder = R.drawable.placeholder_exhibitors;
        }
        if (advertisement.targetPlaceholderIcon != -1) {
            placeHolder = advertisement.targetPlaceholderIcon;
        }

        final Advertisement.AdAttrs attrs = advertisement.attrs;

        // Cancels the previous row's icon load so a late result cannot land in this reused image
        // view.
        if (iconTarget != null) {
            Picasso.with(context).cancelRequest(iconTarget);
        }
        iconTarget = new GuideIconTarget(targetImageView);
        Picasso.with(context)
                .load(Utils.nullSafe(()->advertisement.entities.target.getIconUrl()))
                .error(placeHolder)
                .placeholder(placeHolder)
                .into(iconTarget);

        captionTextView.setText(attrs.caption);

        // Gallery ads fill the pager from attrs.images; every other form loads the crop URL into
        // the banner view.
        if (adsType != TimeLineItem.EntryType.SPONSOR_ADS_GALLERY) {
            Picasso.with(context)
                    .load(Utils.nullSafe(()->attrs.image.origin.cropUrl))
                    .into(bannerImageView);
        } else {
            // Pager and adapter are set up only on this holder's first gallery bind; later binds
            // only swap the images and the click listener.
            if (galleryAdapter == null) {
                // Keeps two pages on each side alive and spaces the pages by the small margin
                // dimension.
                pager.setOffscreenPageLimit(2);
                pager.setPageMargin(context.getResources().getDimensionPixelSize(R.dimen.small_margin));
                galleryAdapter = new AdsGalleryPagerAdapter();
                pager.setAdapter(galleryAdapter);
            }
            // placeHolder is reassigned above, so it is copied into a final local for the lambda.
            final int finalPlaceHolder = placeHolder;
            galleryAdapter.setAdsClickListener(
                    (position) -> {
                        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                                AdsGalleryFragment.newInstance(advertisement, position, finalPlaceHolder, JsonUtils.buildObjectMapper()));
                    }
            );
            galleryAdapter.setImages(advertisement.attrs.images);
        }

        // Session ads use the session card instead of the action button. Other forms choose a URL:
        // ads.app uses googlePlay, ads.document uses fileurl when it is non-empty, and anything
        // else uses attrs.url. A document ad with an empty fileurl therefore opens attrs.url.
        if (adsType != TimeLineItem.EntryType.SPONSOR_ADS_SESSION) {
            String url = attrs.url;
            if ("ads.app".equals(advertisement.type)) {
                url = attrs.googlePlay;
            } else if ("ads.document".equals(advertisement.type)
                    && !TextUtils.isEmpty(attrs.fileurl)) {
                url = attrs.fileurl;
            }
            final String finalUrl = url;

            actionButton.setText(attrs.button);

            // The ad action is reported before the browser opens, so each tap is counted even if
            // the URL fails to open.
            actionButton.setOnClickListener(view -> {
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getKeenHelper()
                        .reportAdsAction(advertisement, getBaseSocialContentAdapter().getMyAttendeeId());
                    IntentUtils.openBrowser(context, finalUrl);
                });
        } else {
            // The sub-holder binds the views inside sessionContainer once; fillSession then writes
            // into them on every bind.
            if (sessionViewHolder == null) {
                sessionViewHolder = new SessionViewHolder();
                ButterKnife.inject(sessionViewHolder, (View) sessionContainer);
            }

            fillSession(advertisement);
        }

        // The menu has a single hide entry, which stores an AdsHideBriefcase for this ad's id;
        // returning true marks the click as handled.
        moreButton.setOnClickListener((view)-> {
            PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
            popupMenu.getMenu()
                    .add(context.getString(R.string.hide))
                    .setOnMenuItemClickListener(menuItem-> {
                        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity()
                                .getBriefcaseHelper()
                                .saveLocal(new AdsHideBriefcase(advertisement.id));
                        return true;
                    });
            popupMenu.show();
        });
    }

    /**
     * Fills the session card from attrs.session and attaches a bookmark controller to
     * sessionContainer. It calls itself again from that controller's invalidate callback, which
     * rebuilds the controller each time, so it needs sessionViewHolder to be set.
     */
    private void fillSession(Advertisement advertisement) {
        final Context context = getBaseSocialContentAdapter().getContext();
        final Session session = advertisement.attrs.session;

        // Both times are formatted with FORMAT_UTC, so they show in UTC rather than in the
        // device's time zone.
        String startTime = DateUtils.formatDateTime(context,
                session.startTime.getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);
        String endTime = DateUtils.formatDateTime(context,
                session.endTime.getTime(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC);

        final KeenHelper keenHelper =
                getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getKeenHelper();

        Utils.setValueOrHide(session.title, sessionViewHolder.titleTextView);

        // A session in the user's schedule gets the bookmarked icon left of its title.
        if (getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getBriefcaseHelper().isInMySchedule(session)) {
            sessionViewHolder.titleTextView.setCompoundDrawablesWithIntrinsicBounds(
                    context.getResources().getDrawable(R.drawable.ic_bookmarked), null, null, null);
            sessionViewHolder.titleTextView.setCompoundDrawablePadding(
                    context.getResources().getDimensionPixelSize(R.dimen.extra_small_margin));
        } else {
            // Clears any icon left over from an earlier bind of a reused view.
            sessionViewHolder.titleTextView.setCompoundDrawables(null, null, null, null);
        }

        // The joined string always contains " - ", so it is never empty even when both times are.
        Utils.setValueOrHide(String.format("%s - %s", startTime, endTime), sessionViewHolder.timeTextView);
        Utils.setValueOrHide(session.location, sessionViewHolder.locationTextView);

        int color;
        // Any exception from parsing the track color, including a missing value, falls back to
        // transparent.
        try {
            color = Color.parseColor(session.trackColor);
        } catch (Exception e) {
            color = Color.TRANSPARENT;
        }

        // White is shown as transparent, so a white track color draws no strip.
        if (color == Color.WHITE) {
            sessionViewHolder.trackView.setBackgroundColor(Color.TRANSPARENT);
        } else {
            sessionViewHolder.trackView.setBackgroundColor(color);
        }

        ScheduleBookmarkController controller =
                new ScheduleBookmarkController(
                        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getHelperRepository(),
                        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().getBriefcaseEventId(),
                        sessionContainer,
                        session) {
                    // Reports an ad action only when the session is being favorited, and always
                    // passes through to the base save.
                    @Override
                    protected void saveSessionBookmark(String sessionId, int mins, boolean favorite) {
                        // Reports the ad action only when favorite is true, then always passes
                        // through to the base save.
                        if (favorite) {
                            keenHelper.reportAdsAction(advertisement, getBaseSocialContentAdapter().getMyAttendeeId());
                        }
                        super.saveSessionBookmark(sessionId, mins, favorite);
                    }
                };

        // When bookmarks change, the whole card is refilled, which also updates the bookmarked
        // icon on the title.
        controller.setOnBookmarksNeedInvalidateListener(() -> {
            fillSession(advertisement);
        });

        // The action is reported before switching to the session screen for the clicked object's
        // id.
        controller.setOnItemClickListener((object) -> {
            keenHelper.reportAdsAction(advertisement, getBaseSocialContentAdapter().getMyAttendeeId());
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                    SessionFragment.newInstance(null, object.id));
        });
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // The layout depends only on adsType, which matches the form that bindView fills for the
        // same holder.
        if (adsType == TimeLineItem.EntryType.SPONSOR_ADS_GALLERY) {
            return inflater.inflate(R.layout.adapter_item_sponsored_ad_gallery, parent, false);
        } else if (adsType == TimeLineItem.EntryType.SPONSOR_ADS_SESSION) {
            return inflater.inflate(R.layout.adapter_item_sponsored_ad_session, parent, false);
        } else {
            return inflater.inflate(R.layout.adapter_item_sponsored_ad_simple, parent, false);
        }
    }

    @Override
    protected int getIconResource() {
        // Returns the icon set by the latest bindView; before the first bind it is the generic
        // sponsored-post icon.
        return adIconResId;
    }

    /**
     * Maps an ad type string to its icon. Unknown types keep the sponsored-post icon, and a null
     * type throws NullPointerException because a string switch dereferences its argument.
     */
    private int getAdIcon(String adType) {
        int result = R.drawable.ic_sponsored_post;
        switch (adType) {
            case "ads.app":
                result = R.drawable.ic_sponsored_app;
                break;
            case "ads.gallery":
                result = R.drawable.ic_sponsored_gallery;
                break;
            case "ads.ecommerce":
                result = R.drawable.ic_sponsored_ecommerce;
                break;
            case "ads.document":
                result = R.drawable.ic_sponsored_document;
                break;
            case "ads.session":
                result = R.drawable.ic_sponsored_session;
                break;
            default:
                // banner as default
                break;
        }

        return result;
    }
}
