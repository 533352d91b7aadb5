/*
 * Shows one exhibitor: a header with logo, company name, booth and bookmark state, and a pager
 * with a description page and, when the exhibitor has files, a documents page. In onViewCreated it
 * subscribes to the app config, finds the exhibitor by id across all exhibitor features or falls
 * back to the parcelable passed in the arguments, then builds the pager, header and bookmark
 * controller inside the callback. The two tab views and the pager keep each other in sync: a tab
 * click selects a page, and a page change calls the tab handler to recolor the tabs. mExhibitor
 * and mNameTextView are only set inside that callback, so the bookmark refresh depends on it
 * having run.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.GeneralBookmarkController;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import rx.Subscription;

public class ExhibitorDetailsFragment extends BaseTaggableFeatureItemDetailsFragment implements Injectable {

    private static final String PARAM_FEATURE_TITLE = "ExhibitorDetailsFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_EXHIBITOR_ID = "ExhibitorDetailsFragment.PARAM_EXHIBITOR_ID";
    private static final String PARAM_EXHIBITOR_FULL = "ExhibitorDetailsFragment.PARAM_EXHIBITOR_FULL";

    /**
     * The exhibitor may be null; it is only used when the id is not found in the app config.
     */
    public static ExhibitorDetailsFragment newInstance(String featureTitle, String exhibitorId,
                                                       Exhibitor exhibitor) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_EXHIBITOR_ID, exhibitorId);
        args.putParcelable(PARAM_EXHIBITOR_FULL, exhibitor);

        ExhibitorDetailsFragment f = new ExhibitorDetailsFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * Passes no exhibitor, so an id missing from the config leaves the screen without pager or
     * header content.
     */
    public static ExhibitorDetailsFragment newInstance(String featureTitle, String exhibitorId) {
        return newInstance(featureTitle, exhibitorId, null);
    }

    @Override
    public String getItemID() {
        return getArguments().getString(PARAM_EXHIBITOR_ID);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_exhibitor_details;
    }

    protected FrameLayout headerContainer;

    protected View descriptionButton;

    protected View documentsButton;

    protected ViewPager viewPager;

    /**
     * Pager positions of the two tabs; description is first, and documents second when present.
     */
    int mPageDescription = 0;
    int mPageDocuments = 1;

    private TextView mNameTextView;

    Exhibitor mExhibitor;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String exhibitorId = getArguments().getString(PARAM_EXHIBITOR_ID);

        // The whole screen is built inside this callback; the subscription is registered below so
        // it is released when the view is destroyed.
        Subscription houstonSubscription = getBaseActivity().getHoustonProvider().getApplicationConfig()
                .subscribe(appStageConfig -> {
                    int defaultIcon = FeaturesUtils.getDefaultExhibitorPlaceholder();

                    List<ExhibitorsFeature> exhibitorFeatures = appStageConfig.data
                            .getFeaturesByClass(ExhibitorsFeature.class);

                    // The label lets the inner match leave both loops, so the first exhibitor with
                    // this id wins and its feature's icon replaces the default placeholder.
                    outer:
                    for (ExhibitorsFeature exhibitorsFeature : exhibitorFeatures) {
                        for (Exhibitor exhibitor : exhibitorsFeature.exhibitors) {
                            if (exhibitor.getId().equals(exhibitorId)) {
                                mExhibitor = exhibitor;
                                defaultIcon = FeaturesUtils.getIconResource(getActivity(), exhibitorsFeature);
                                break outer;
                            }
                        }
                    }

                    // Fallback for an exhibitor not in the config, taken from the arguments; it
                    // stays null when newInstance was called without one.
                    if (mExhibitor == null) {
                        mExhibitor = getArguments().getParcelable(PARAM_EXHIBITOR_FULL);
                    }

                    // The title is set before the null check so it appears even when there is no
                    // exhibitor, in which case the pager and header stay empty.
                    getBaseActivity().setupTitle(this);
                    if (mExhibitor == null) {
                        return;
                    }

                    // Example: an exhibitor with three files gives two pages, description at 0 and
                    // documents at 1; with null or empty files there is one page and the documents
                    // tab is hidden.
                    int pageCount = 1;
                    if (hasDocuments(appStageConfig, mExhibitor)) {
                        mPageDocuments = 1;
                        pageCount = 2;
                        documentsButton.setVisibility(View.VISIBLE);
                    } else {
                        documentsButton.setVisibility(View.GONE);
                    }
                    // Effectively final copy so the anonymous adapter can read the count.
                    final int finalPageCount = pageCount;
                    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            // Any position other than the documents page gets the description
                            // page, so the single-page case shows the description.
                            if (position == mPageDocuments) {
                                return DocumentsFragment.newInstance(mExhibitor.files);
                            } else {
                                return ExhibitorDescriptionFragment.newInstance(mExhibitor.profile, mExhibitor.website, mExhibitor.email, mExhibitor.phone);
                            }
                        }

                        @Override
                        public int getCount() {
                            return finalPageCount;
                        }
                    });

                    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // A page change reuses the tab click handlers so the tab colors follow
                            // the visible page.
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

                    // The header reuses the exhibitor list item layout, inflated into
                    // headerContainer; the bookmark controller gets that view and the exhibitor,
                    // and calls invalidateBookmarkStatus when it reports that bookmarks need
                    // refreshing.
                    View vg = GeneralBookmarkController.initializeRootView(getActivity(), headerContainer,
                            R.layout.adapter_item_exhibitor);
                    GeneralBookmarkController controller =
                            new GeneralBookmarkController(getBaseActivity().getBriefcaseHelper(),
                                    getBaseActivity().getBriefcaseEventId(), mExhibitor, vg);
                    controller.setOnBookmarksNeedInvalidateListener(this::invalidateBookmarkStatus);

                    Utils.setupBackgroundResource(vg, R.drawable.border);
                    ImageView imageView = (ImageView) vg.findViewById(R.id.photo_image_view);
                    mNameTextView = (TextView) vg.findViewById(R.id.name);
                    TextView boothTv = (TextView) vg.findViewById(R.id.booth);

                    // nullSafe yields no URL when the logo is missing, in which case Picasso shows
                    // the placeholder icon chosen above.
                    String url = Utils.nullSafe(() -> mExhibitor.logo.getURL());
                    Picasso.with(getActivity()).load(url).placeholder(defaultIcon)
                            .into(new GuideIconTarget(imageView));

                    Utils.setValueOrHide(mExhibitor.company, mNameTextView);
                    Utils.setValueOrHide(mExhibitor.booth, boothTv);

                    // Sets the initial bookmark icon once mNameTextView has been found.
                    invalidateBookmarkStatus();
                });
        addSubscriptionOnDestroyView(houstonSubscription);
    }

    /**
     * Only the exhibitor's file list decides; the config argument is not read.
     */
    private boolean hasDocuments(AppStageConfig appStageConfig, Exhibitor exhibitor) {
        return exhibitor.files != null && !exhibitor.files.isEmpty();
    }

    /**
     * Shows the bookmarked icon to the left of the company name with a small gap, or removes it;
     * it reads mNameTextView, which is set only in the config callback.
     */
    private void invalidateBookmarkStatus() {
        if (getBaseActivity().getBriefcaseHelper().isBookmarked(mExhibitor)) {
            Drawable image = getResources().getDrawable(R.drawable.ic_bookmarked);
            mNameTextView.setCompoundDrawablesWithIntrinsicBounds(image, null, null, null);
            mNameTextView.setCompoundDrawablePadding(
                    getResources().getDimensionPixelSize(R.dimen.extra_small_margin));
        } else {
            mNameTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set again on resume so it is restored when the fragment comes back to the
        // foreground.
        getBaseActivity().setupTitle(this);
    }

    /**
     * Highlights the description tab, dims the documents tab and moves the pager to the
     * description page.
     */
    public void onDescriptionClick() {
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDescription);
    }

    /**
     * Mirror of onDescriptionClick for the documents page.
     */
    public void onDocumentsClick() {
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDocuments);
    }

    /**
     * Uses the feature title from the arguments, with the generic exhibitor string as the
     * fallback.
     */
    @Override
    public String getTitle(Context context) {
        return Utils.nullSafeResult(
                () -> getArguments().getString(PARAM_FEATURE_TITLE),
                context.getString(R.string.exhibitor)
        );
    }
}
