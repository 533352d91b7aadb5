/*
 * Shows one sponsor: a bookmarkable header with photo and company name, above a pager with a
 * description page and, when the sponsor has files, a documents page. The sponsor id and feature
 * title arrive in the arguments; once the view exists the fragment subscribes to the application
 * config, finds the sponsor there or falls back to a sponsor passed in the arguments, and then
 * builds the pager, the tab states and the header. The tabs and the pager stay in step: a tab
 * click selects a page, and selecting a page by swiping recolors the tabs through the same click
 * handlers.
 */
package com.brivivel.android.app.fragments.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.guide.GuideIconTarget;
import com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.GeneralBookmarkController;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import rx.functions.Action1;
import rx.functions.Func0;

public class SponsorDetailsFragment extends BaseTaggableFeatureItemDetailsFragment {

    /**
     * Views filled in by the view injector, which assigns these fields directly; they are null
     * before injection and after its reset.
     */
    protected FrameLayout headerContainer;

    protected View descriptionButton;

    protected View documentsButton;

    protected ViewPager viewPager;
    private TextView mNameTextView;

    /**
     * Stays null until the config subscription finds the sponsor; if it never does, the pager and
     * header are never set up.
     */
    Sponsor mSponsor;
    /**
     * Pager positions of the two pages. The description is page 0 and documents page 1; when there
     * are no files the pager has only one page, so position 1 never occurs.
     */
    int mPageDescription = 0;
    int mPageDocuments = 1;

    public static final String PARAM_FEATURE_TITLE = "SponsorDetailsFragment.PARAM_FEATURE_TITLE";
    public static final String PARAM_SPONSOR_ID = "SponsorDetailsFragment.PARAM_SPONSOR_ID";
    public static final String PARAM_SPONSOR_FULL = "SponsorDetailsFragment.PARAM_SPONSOR_FULL";
    private BriefcaseHelper mBriefcaseHelper;

    public static SponsorDetailsFragment newInstance(final String featureTitle, final String sponsorId) {
        return newInstance(featureTitle, sponsorId, null);
    }

    /**
     * The sponsor may be null, as it is from the two-argument overload; it is only used as a
     * fallback when the id is not found in the config.
     */
    public static SponsorDetailsFragment newInstance(final String featureTitle, final String sponsorId, final Sponsor sponsor) {
        final SponsorDetailsFragment fragment = new SponsorDetailsFragment();

        final Bundle args = new Bundle(2);
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_SPONSOR_ID, sponsorId);
        args.putParcelable(PARAM_SPONSOR_FULL, sponsor);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getItemID() {
        return getArguments().getString(PARAM_SPONSOR_ID);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_sponsor_details;
    }

    @Override
    public String getTitle(final Context context) {
        // The feature title from the arguments is preferred, with the localized sponsor string
        // passed as the fallback result.
        return Utils.nullSafeResult(new Func0<String>() {
            @Override
            public String call() {
                return getArguments().getString(PARAM_FEATURE_TITLE);
            }
        }, context.getString(R.string.sponsor));
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The helper is taken at attach time so it is ready before the config callback builds the
        // bookmark controller and checks the bookmark state.
        this.mBriefcaseHelper = getBaseActivity().getBriefcaseHelper();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String id = getArguments().getString(PARAM_SPONSOR_ID);

        // Registered through addSubscriptionOnDestroyView, since the callback below writes to the
        // injected views and the header container.
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider().getApplicationConfig()
                .subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(final AppStageConfig config) {
                        // Starts at the default placeholder and is replaced by the owning
                        // feature's icon when the sponsor is found in the config.
                        int placeHolderId = FeaturesUtils.getDefaultSponsorPlaceholder();

                        // The labelled break leaves both loops at the first sponsor whose id
                        // matches, so if the same id appears under several features the first
                        // feature's icon is used.
                        FOUND_FEATURE:
                        for (final SponsorsFeature feature : config.data.getFeaturesByClass(SponsorsFeature.class)) {
                            if (feature.sponsors == null) continue;
                            for (final Sponsor sponsor : feature.sponsors) {
                                if (id.equals(sponsor.id)) {
                                    placeHolderId = FeaturesUtils.getIconResource(getActivity(), feature);
                                    mSponsor = sponsor;
                                    break FOUND_FEATURE;
                                }
                            }
                        }

                        // When the config does not list the id, the sponsor passed in the
                        // arguments is used; with neither, the callback returns before the pager,
                        // tabs and header are set up.
                        if (mSponsor == null) {
                            mSponsor = getArguments().getParcelable(PARAM_SPONSOR_FULL);
                            if (mSponsor == null) return;
                        }

                        final int pageCount;
                        // With files the pager gets two pages and the documents tab is shown;
                        // without, a single description page and the tab is hidden. Example: a
                        // sponsor with an empty file list gives pageCount 1.
                        if (hasDocuments(config, mSponsor)) {
                            pageCount = 2;
                            mPageDocuments = 1;
                            documentsButton.setVisibility(View.VISIBLE);
                        } else {
                            documentsButton.setVisibility(View.GONE);
                            pageCount = 1;
                        }

                        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                // Position 1 yields the documents page; any other position, that
                                // is 0, yields the description built from the sponsor's profile
                                // and contact fields.
                                if (position == mPageDocuments) {
                                    return DocumentsFragment.newInstance(mSponsor.files);
                                } else {
                                    return SponsorDescriptionFragment.newInstance(mSponsor.profile, mSponsor.website, mSponsor.email, mSponsor.phone);
                                }
                            }

                            @Override
                            public int getCount() {
                                return pageCount;
                            }
                        });

                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Swiping runs the same handlers as the tab clicks, so the tab
                                // colors follow the selected page.
                                if (position == mPageDescription) {
                                    onDescriptionClick();
                                } else if (position == mPageDocuments) {
                                    onDocumentsClick();
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {
                            }
                        });

                        final View headerView = GeneralBookmarkController.initializeRootView(getActivity(), headerContainer, R.layout.adapter_item_sponsor);

                        // The controller binds the header view to the sponsor's bookmark state for
                        // the current briefcase event; when it reports a change, the bookmark icon
                        // on the name is refreshed.
                        GeneralBookmarkController controller = new GeneralBookmarkController(
                                mBriefcaseHelper,
                                getBaseActivity().getBriefcaseEventId(), mSponsor, headerView);
                        controller.setOnBookmarksNeedInvalidateListener(new BaseBookmarkController.OnBookmarksNeedInvalidateListener() {
                            @Override
                            public void onBookmarksNeedInvalidate() {
                                invalidateBookmarkStatus();
                            }
                        });
                        Utils.setupBackgroundResource(headerView, R.drawable.border);

                        final ImageView photoImageView = (ImageView) headerView.findViewById(R.id.photo_image_view);
                        mNameTextView = (TextView) headerView.findViewById(R.id.name_text_view);
                        // Picasso shows the placeholder chosen above until the icon loads into the
                        // photo view.
                        Picasso.with(getActivity())
                                .load(Utils.nullSafe(new Func0<String>() {
                                    @Override
                                    public String call() {
                                        return mSponsor.getIconUrl();
                                    }
                                }))
                                .placeholder(placeHolderId)
                                .into(new GuideIconTarget(photoImageView));

                        // The name view must be assigned before this refresh, since
                        // invalidateBookmarkStatus draws the bookmark icon on it.
                        mNameTextView.setText(mSponsor.company);
                        invalidateBookmarkStatus();
                    }
                }));
    }

    /**
     * Only the sponsor's file list decides; the config argument is not read. A null or empty list
     * means no documents page.
     */
    private boolean hasDocuments(AppStageConfig config, final Sponsor sponsor) {
        return sponsor.files != null && !sponsor.files.isEmpty();
    }

    private void invalidateBookmarkStatus() {
        if (mBriefcaseHelper.isBookmarked(mSponsor)) {
            // A bookmarked sponsor gets the bookmark icon at its intrinsic size to the left of the
            // name with a small gap; otherwise all compound drawables are cleared.
            mNameTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bookmarked), null, null, null);
            mNameTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.extra_small_margin));
        } else {
            mNameTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Marks the description tab active and the other tab normal, then moves the pager; called both
     * from the tab click and from the pager's page selection.
     */
    public void onDescriptionClick() {
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDescription);
    }

    /**
     * Mirror of onDescriptionClick for the documents page at position 1.
     */
    public void onDocumentsClick() {
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDocuments);
    }
}
