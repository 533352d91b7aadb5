/*
 * Shows one speaker: a header with name, position, company, photo and a bookmark marker, above a
 * ViewPager with description, sessions and documents pages switched by three tab buttons.
 * newInstance stores the speaker id, the feature title and an optional Speaker in the arguments.
 * onViewCreated subscribes to the application config, and each emission runs bindSpeaker, which
 * finds the speaker, builds the header, decides which pages exist and installs the adapter and
 * page listener. Tab clicks and page swipes both go through the on*Click methods. Those methods,
 * the adapter and the listener share the mPage* indexes. The bookmark controller's listener keeps
 * the name marker current.
 */
package com.brivivel.android.app.fragments.guide;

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
import com.brivivel.android.app.fragments.schedule.SessionsInSpeakerFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.GeneralBookmarkController;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.functions.Func0;

public class SpeakerDetailsFragment extends BaseTaggableFeatureItemDetailsFragment implements Injectable {

    /**
     * Argument keys written by newInstance and read back by getItemID, onViewCreated, bindSpeaker
     * and getFeatureTitle.
     */
    private static final String PARAM_SPEAKER = "PARAM_SPEAKER";
    private static final String PARAM_SPEAKER_FULL = "PARAM_SPEAKER_FULL";
    private static final String PARAM_FEATURE_TITLE = "PARAM_FEATURE_TITLE";
    /**
     * Filled by SpeakerDetailsFragment$$InjectAdapter.
     */
    @Inject protected ObjectMapper mMapper;
    
    /**
     * These five view fields are assigned by SpeakerDetailsFragment$$ViewInjector.inject. The
     * three buttons act as tabs, and their background colour marks the active page.
     */
    protected ViewPager viewPager;
    protected FrameLayout headerContainer;
    protected View descriptionButton;
    protected View documentsButton;
    protected View sessionsButton;

    /**
     * Null until bindSpeaker finds a speaker. getSpeakerPhotoUrl and invalidateBookmarkStatus
     * dereference it, so they must run after that.
     */
    Speaker mSpeaker;
    private TextView mNameTextView;
    /**
     * Page indexes: description is always 0 and sessions is fixed at 1. Documents is 2, or 1 when
     * the speaker has no sessions.
     */
    int mPageDescription = 0;
    int mPageSessions = 1;
    int mPageDocuments = 2;

    /**
     * The Speaker is a fallback that bindSpeaker uses only when no SpeakersFeature in the config
     * contains speakerId.
     */
    public static SpeakerDetailsFragment newInstance(String featureTitle, String speakerId,
                                                     Speaker speaker) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_SPEAKER, speakerId);
        args.putParcelable(PARAM_SPEAKER_FULL, speaker);

        SpeakerDetailsFragment fragment = new SpeakerDetailsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * With no fallback Speaker, an id missing from the config leads to the "no such speaker"
     * alert.
     */
    public static SpeakerDetailsFragment newInstance(String featureTitle, String speakerId) {
        return newInstance(featureTitle, speakerId, null);
    }

    @Override
    public String getItemID() {
        return getArguments().getString(PARAM_SPEAKER);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_speaker_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String speakerId = getArguments().getString(PARAM_SPEAKER);

        // speakerId is read once outside the callback. Every config emission then rebinds the
        // whole view for that same id.
        addSubscriptionOnDestroyView(
                getBaseActivity().getHoustonProvider().getApplicationConfig()
                        .subscribe(
                                new Action1<AppStageConfig>() {
                                    @Override
                                    public void call(AppStageConfig config) {
                                        bindSpeaker(speakerId, config);
                                    }
                                }
                        ));
    }

    /**
     * Rebuilds the header, the tabs and the pager from config.
     */
    final void bindSpeaker(String speakerId, AppStageConfig config) {
        
        // Default placeholder, kept when the speaker comes from the Parcelable fallback because no
        // feature matched.
        int iconPlaceholder = FeaturesUtils.getDefaultSpeakersPlaceholder();
        Speaker speaker = null;

        // The first matching speaker wins. The inner break leaves only the speaker loop, so the
        // check below is needed to stop scanning later features.
        for (SpeakersFeature feature : config.data.getFeaturesByClass(SpeakersFeature.class)) {
            for (Speaker s : feature.speakers) {
                // We compare string not depending of speaker object
                if (s.id.equals(speakerId)) {
                    speaker = s;
                    iconPlaceholder = FeaturesUtils.getIconResource(getActivity(), feature);
                    break;
                }
            }
            
            if (speaker != null) {
                break;
            }
        }

        // update the toolbar with feature name
        getBaseActivity().setupTitle(this);
        
        if (speaker == null) {
            speaker = getArguments().getParcelable(PARAM_SPEAKER_FULL);
        }

        // Returns before any view is touched, so a previously bound mSpeaker and pager stay as
        // they were.
        if (speaker == null) {
            Utils.showAlert(getActivity(), getString(R.string.no_such_speaker));
            getBaseActivity().onBackPressed();
            return;
        }

        mSpeaker = speaker;

        getBaseActivity().setupTitle(this);
        
        final int imagePlaceholder = iconPlaceholder;
        // Inflates the speaker list-item layout into headerContainer and reuses it as the header.
        View itemView = GeneralBookmarkController.initializeRootView(getActivity(),
                headerContainer, R.layout.adapter_item_speaker);
        

        // The controller drives bookmarking for this speaker on itemView. When it reports a
        // change, the listener redraws the marker beside the name.
        GeneralBookmarkController mBookmarksController =
                new GeneralBookmarkController(getBaseActivity().getBriefcaseHelper(),
                        getBaseActivity().getBriefcaseEventId(), mSpeaker,
                        itemView);
        
        mBookmarksController.setOnBookmarksNeedInvalidateListener(
                new BaseBookmarkController.OnBookmarksNeedInvalidateListener() {
                    @Override
                    public void onBookmarksNeedInvalidate() {
                        refreshBookmarkStatus();
                    }
                }
        );
        
        Utils.setupBackgroundResource(itemView, R.drawable.border);

        ImageView photoImageView = (ImageView) itemView.findViewById(R.id.photo_image_view);
        ImageView placeholder = (ImageView) itemView.findViewById(R.id.placeholder_image_view);
        mNameTextView = (TextView) itemView.findViewById(R.id.name_text_view);
        TextView positionTextView = (TextView) itemView.findViewById(R.id.position_text_view);
        TextView companyTextView = (TextView) itemView.findViewById(R.id.company_text_view);
        
        // use this method to show bookmark besides a name
        invalidateBookmarkStatus();

        mNameTextView.setText(String.format("%s %s", speaker.firstName, speaker.lastName));
        Utils.setValueOrHide(speaker.position, positionTextView);
        Utils.setValueOrHide(speaker.company, companyTextView);

        // getSpeakerPhotoUrl dereferences mSpeaker.photo, and that call is routed through
        // Utils.nullSafe.
        String photoUrl = Utils.nullSafe(new Func0<String>() {
            @Override
            public String call() {
                return getSpeakerPhotoUrl();
            }
        });

        Picasso picasso = Picasso.with(getActivity());
        RequestCreator creator = picasso.load(photoUrl);

        // imagePlaceholder stays visible while Picasso loads the photo. GuideIconTarget receives
        // the result for photoImageView.
        creator.placeholder(imagePlaceholder).into(new GuideIconTarget(photoImageView));

        // Examples: sessions and documents give 3 pages (0 description, 1 sessions, 2 documents).
        // Documents only gives 2 pages with documents at 1. Sessions only gives 2 pages, and
        // mPageDocuments stays 2, which is never reached. Neither gives 1 page.
        final boolean hasSessions = hasSessions(config, mSpeaker);
        final boolean hasDocuments = hasDocuments(config, mSpeaker);
        int adapterCount;

        // Start from the default page order and tab visibility, since a new config rebinds here.
        mPageDocuments = 2;
        // Both tabs are made visible again before the checks below hide the absent ones, so a
        // hidden tab returns when a later config brings its content back.
        sessionsButton.setVisibility(View.VISIBLE);
        documentsButton.setVisibility(View.VISIBLE);

        if (!hasSessions) {
            sessionsButton.setVisibility(View.GONE);
        }
        // the description page is always shown
        if (hasSessions) {
            adapterCount = 2;
        } else {
            sessionsButton.setVisibility(View.GONE);
            adapterCount = 1;
        }

        if (hasDocuments) {
            adapterCount = adapterCount + 1;
            if (!hasSessions) {
                mPageDocuments = 1;
            }
        } else {
            documentsButton.setVisibility(View.GONE);
        }

        // Final copy captured by the adapter; it bounds positions to 0..pageCount-1.
        final int pageCount = adapterCount;

        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {

                // Documents is checked first. When it has moved to 1, which equals mPageSessions,
                // position 1 yields the documents page, and any other position falls through to
                // sessions.
                if (position == mPageDocuments) {
                    return DocumentsFragment.newInstance(mSpeaker.files);
                } else if (position == mPageDescription) {
                    return SpeakerDescriptionFragment.newInstance(mSpeaker.description,
                            mSpeaker.email, mSpeaker.phone);
                } else {
                    return SessionsInSpeakerFragment.newInstance(mSpeaker.id);
                }
            }

            @Override
            public int getCount() {
                return pageCount;
            }
        });

        // Swipes call the same handlers as taps so the tab colours follow the page. Their
        // setCurrentItem targets the page already selected, which ViewPager does not select again,
        // so no loop occurs.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The order matters for the same reason as in getItem: documents must be tested
                // before sessions when both are 1.
                if (i == mPageDescription) {
                    onDescriptionClick();
                } else if (i == mPageDocuments) {
                    onDocumentsClick();
                } else if (i == mPageSessions) {
                    onSessionsClick();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    
    /**
     * Called by the bookmark controller listener installed in bindSpeaker.
     */
    final void refreshBookmarkStatus() {
        invalidateBookmarkStatus();
    }

    final String getSpeakerPhotoUrl() {
        return mSpeaker.photo.getURL();
    }
    
    /**
     * Bookmarked speakers get the ic_bookmarked drawable left of the name with extra_small_margin
     * padding. Otherwise all compound drawables are removed. Requires mSpeaker and mNameTextView,
     * both set in bindSpeaker.
     */
    private void invalidateBookmarkStatus() {
        if (getBaseActivity().getBriefcaseHelper().isBookmarked(mSpeaker)) {
            mNameTextView.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.ic_bookmarked),
                    null, null, null);
            mNameTextView.setCompoundDrawablePadding(getResources()
                    .getDimensionPixelSize(R.dimen.extra_small_margin));
        } else {
            mNameTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Scans every schedule feature, day and session, skipping null lists. It returns true at the
     * first session whose speaker ids contain speaker.id, so the cost is at worst the total
     * session count.
     */
    private boolean hasSessions(AppStageConfig config, Speaker speaker) {
        for (ScheduleFeature sf : config.data.getFeaturesByClass(ScheduleFeature.class)) {
            if (sf.days != null) {
                for (Day day : sf.days) {
                    if (day.sessions != null) {
                        for (Session session : day.sessions) {
                            if (session.speakers != null && session.speakers.contains(speaker.id)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Uses only the speaker's file list; null and empty both mean no documents page.
     */
    private boolean hasDocuments(AppStageConfig config, Speaker speaker) {
        return speaker.files != null && !speaker.files.isEmpty();
    }

    /**
     * Each tab handler gives its own button the active colour and the other two the normal colour,
     * then moves the pager. A tab hidden with GONE cannot be tapped.
     */
    public void onDescriptionClick() {
        descriptionButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_active));
        sessionsButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_normal));
        documentsButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDescription);
    }

    public void onSessionsClick() {
        sessionsButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_active));
        descriptionButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_normal));
        documentsButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageSessions);
    }

    public void onDocumentsClick() {
        documentsButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_active));
        sessionsButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_normal));
        descriptionButton.setBackgroundColor(
                getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDocuments);
    }

    final String getFeatureTitle() {
        return getArguments().getString(PARAM_FEATURE_TITLE);
    }

    /**
     * Passes context.getString(R.string.speaker) to Utils.nullSafeResult as the alternative to the
     * feature title from the arguments.
     */
    @Override
    public String getTitle(Context context) {
        return Utils.nullSafeResult(new Func0<String>() {
            @Override
            public String call() {
                return getFeatureTitle();
            }
        }, context.getString(R.string.speaker));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the toolbar title whenever the fragment returns to the foreground.
        getBaseActivity().setupTitle(this);
    }
}
