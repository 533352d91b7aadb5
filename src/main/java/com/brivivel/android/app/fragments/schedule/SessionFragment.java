/*
 * Shows one schedule session: its title, time, location, track colour and bookmark icon, a pager
 * of description, speakers and documents pages, and an overflow menu for polls and notes. onCreate
 * reads the session id from the arguments. onViewCreated finds that session in the application
 * config and builds the pager and tabs. onResume loads poll and note state, which
 * onPrepareOptionsMenu and showPopup read. The page-index fields are shared by the pager adapter,
 * the page-change listener and the tab click handlers, so all of them route a position to the same
 * page.
 */
package com.brivivel.android.app.fragments.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.WebViewFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.DocumentsFragment;
import com.brivivel.android.app.fragments.guide.SpeakersInSessionFragment;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.ScheduleBookmarkController;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class SessionFragment extends BaseAppFragment implements Injectable {

    /**
     * Argument keys written by newInstance; onCreate and getTitle read them back.
     */
    private static final String PARAM_FEATURE_TITLE = "SessionFragment.PARAM_FEATURE_TITLE";
    private static final String PARAM_SESSION_ID = "SessionFragment.PARAM_SESSION_ID";

    /**
     * Page positions. Description is fixed at 0. Documents drop to 1 when there is no speakers
     * page, and mPageSpeakers then shares index 1, so lookups check documents before speakers.
     */
    int mPageDescription = 0;
    int mPageSpeakers = 1;
    int mPageDocuments = 2;

    @Inject HelperRepository mHelperRepository;
    @Inject SocialProvider mSocialProvider;

    @BriefcaseEventId
    @Inject protected String mBriefcaseEventId;

    @InjectView(R.id.view_pager) protected ViewPager viewPager;
    private String mSessionID;
    private Session mSession;

    /**
     * Set on the main thread by the poll subscription in onResume and read when the menu and the
     * popup are built. Until the first result arrives they stay false and 0, so no poll badge or
     * polls row is shown.
     */
    private boolean hasQuickPolls;
    private int noVotedPollsCount = 0;
    @Inject KeenHelper mKeenHelper;
    /**
     * Starts false, so the popup offers "add note" until the notes check in onResume reports
     * otherwise.
     */
    private Boolean mHasNotes = false;

    /**
     * Fragments must be created here so that onCreate finds the session id in the arguments.
     * Without arguments, getArguments() returns null and onCreate throws.
     */
    public static SessionFragment newInstance(String featureTitle, String sessionID) {
        Bundle args = new Bundle();
        args.putString(PARAM_FEATURE_TITLE, featureTitle);
        args.putString(PARAM_SESSION_ID, sessionID);
        SessionFragment session = new SessionFragment();
        session.setArguments(args);
        return session;
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_session;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The overflow menu is built in onCreateOptionsMenu and onPrepareOptionsMenu, which run
        // only because of this call.
        setHasOptionsMenu(true);
        mSessionID = getArguments().getString(PARAM_SESSION_ID);
    }

    @Override public void onResume() {
        super.onResume();
        // switchMap drops work on an older poll response once a newer one arrives, so only the
        // latest list drives the menu.
        addSubscriptionOnPause(
                mSocialProvider.pollsForSession(mSessionID)
                        .switchMap(sessionPollsListResponse ->
                                Observable.from(sessionPollsListResponse.items)
                                        .publish(quickPollTimeLineItemObservable -> {
                                            // publish lets the filtered stream feed both zip
                                            // branches from a single pass over the items. A poll
                                            // counts only if it is not hidden (hidden is null or
                                            // its status is false) and its status is exactly
                                            // "open".
                                            Observable<QuickPollTimeLineItem> polls = quickPollTimeLineItemObservable
                                                    .filter(quickPollTimeLineItem -> (quickPollTimeLineItem.entry.hidden == null || !quickPollTimeLineItem.entry.hidden.status) && "open".equals(quickPollTimeLineItem.entry.status));
                                            // Pairs "is there any visible open poll" with "how
                                            // many of those have voted == 0". For example, three
                                            // open polls with one voted give (true, 2); an empty
                                            // list gives (false, 0).
                                            return Observable.zip(
                                                    polls.isEmpty().map(RxUtils.not),
                                                    polls.filter(quickPollTimeLineItem -> quickPollTimeLineItem.entry.voted == 0).count(),
                                                    Pair::create
                                            );
                                        }))

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(booleanIntegerPair -> {
                                    hasQuickPolls = booleanIntegerPair.first;
                                    noVotedPollsCount = booleanIntegerPair.second;
                                    // Invalidating the options menu makes onPrepareOptionsMenu run
                                    // again with the new badge count.
                                    getActivity().supportInvalidateOptionsMenu();
                                },
                                throwable -> Timber.e(throwable,"fail to load polls for session")));

        // The notes lookup runs on the computation scheduler and delivers its result on the main
        // thread, where the menu is refreshed again.
        addSubscriptionOnPause(Utils.hasNotes(getBaseActivity().getBriefcaseHelper(), mSessionID)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(hasNotes -> {
                    mHasNotes = hasNotes;
                    getActivity().supportInvalidateOptionsMenu();
                }));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sessionRootContainer.setBackgroundResource(R.drawable.border);
        mainView.setBackgroundDrawable(null);

        // Each config emission runs the lookup and binding again. The subscription is tied to the
        // view's lifetime, so it ends with the view.
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider().getApplicationConfig()
                .subscribe(appStageConfig -> {
                    Session session = null;
                    ScheduleFeature scheduleFeature = null;
                    List<ScheduleFeature> features = appStageConfig.data.getFeaturesByClass(ScheduleFeature.class);
                    // The labelled break leaves both loops at the first session whose id matches,
                    // and scheduleFeature still points to the feature that holds it. Features with
                    // null days are skipped, but each day's sessions list is iterated without a
                    // null check.
                    outerLoop:
                    for (ScheduleFeature scheduleFeature1 : features) {
                        scheduleFeature = scheduleFeature1;
                        if (scheduleFeature.days == null) {
                            continue;
                        }
                        for (Day day : scheduleFeature.days) {
                            for (Session session1 : day.sessions) {
                                if (session1.id.equals(mSessionID)) {
                                    session = session1;
                                    break outerLoop;
                                }
                            }
                        }
                    }

                    // No match in any feature means the session is absent. The dialog's OK button
                    // goes back, and mSession keeps whatever value it had before.
                    if (session == null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
                        builder.setTitle(R.string.error);
                        builder.setMessage(R.string.the_seession_was_removed_by_admin);
                        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getBaseActivity().onBackPressed();
                            }
                        });
                        builder.create().show();
                    } else {
                        mSession = session;
                        mKeenHelper.reportObjectDetails(scheduleFeature.id, mSession.type, mSessionID);
                        // FORMAT_UTC shows times in UTC rather than the device's zone, producing
                        // text such as "10:00 - 11:30" for the time label below.
                        String timeStart = DateUtils.formatDateTime(getBaseActivity(), session.startTime.getTime(), DateUtils.FORMAT_UTC | DateUtils.FORMAT_SHOW_TIME);
                        String timeEnd = DateUtils.formatDateTime(getBaseActivity(), session.endTime.getTime(), DateUtils.FORMAT_UTC | DateUtils.FORMAT_SHOW_TIME);
                        // Must run after mSession is assigned, because the bookmark check reads
                        // mSession.
                        invalidateBookmarkStatus();

                        Utils.setValueOrHide(session.title, titleTextView);
                        Utils.setValueOrHide(String.format("%s - %s", timeStart, timeEnd), timeTextView);
                        Utils.setValueOrHide(session.location, locationTextView);
                        // A null or unparsable trackColor makes parseColor throw. The catch leaves
                        // color at 0, which is fully transparent, so the track strip shows nothing
                        // instead of crashing.
                        int color = 0;
                        try {
                            color = Color.parseColor(session.trackColor);
                        } catch (Exception e) {
                        }
                        trackView.setBackgroundColor(color);
                        // The controller gets the root container and the session. Its invalidation
                        // listener points back at invalidateBookmarkStatus, so the title icon
                        // follows bookmark changes.
                        new ScheduleBookmarkController(mHelperRepository, mBriefcaseEventId, sessionRootContainer, session)
                                .setOnBookmarksNeedInvalidateListener(this::invalidateBookmarkStatus);

                        boolean hasSpeakers = hasSpeakers(appStageConfig, session);
                        boolean hasDocuments = hasDocuments(appStageConfig,session);

                        // Description is always page 0. Speakers and documents each add a page.
                        // With both present the count is 3: 0 description, 1 speakers, 2
                        // documents.
                        // Start from the default page order and tab visibility, since a new
                        // config rebinds here.
                        mPageDocuments = 2;
                        speakersButton.setVisibility(View.VISIBLE);
                        documentsButton.setVisibility(View.VISIBLE);
                        int adapterCount = 1;
                        if (hasSpeakers) {
                            adapterCount++;
                        } else {
                            speakersButton.setVisibility(View.GONE);
                        }

                        if (hasDocuments) {
                            adapterCount++;
                            if (!hasSpeakers) {
                                // With no speakers page, documents take index 1. For example,
                                // documents present and speakers absent gives a count of 2: page 0
                                // is the description and page 1 the documents.
                                mPageDocuments = 1;
                            }
                        } else  {
                            documentsButton.setVisibility(View.GONE);
                        }

                        // Final copies so the anonymous adapter can capture them; the loop
                        // variables are not effectively final.
                        final Session pagerSession = session;
                        final int adapterCount1 = adapterCount;
                        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                            @Override public Fragment getItem(int position) {
                                // Documents are tested first, so when mPageDocuments is 1 and
                                // there are no speakers, position 1 builds documents. Every
                                // position other than the documents and description pages builds
                                // the speakers page.
                                if (position == mPageDocuments) {
                                    return DocumentsFragment.newInstance(pagerSession.files);
                                } else if (position == mPageDescription) {
                                    return WebViewFragment.newInstance(null, Utils.makeHtmlTextGray(pagerSession.description), false);
                                } else {
                                    return SpeakersInSessionFragment.newInstance(pagerSession.id);
                                }
                            }

                            @Override public int getCount() {
                                return adapterCount1;
                            }
                        });
                        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                            // Swiping to a page runs the matching tab handler to recolour the
                            // tabs. That handler calls setCurrentItem with the page already
                            // showing, so the pager itself does not move.
                            @Override public void onPageSelected(int position) {
                                // Documents are checked before speakers for the same reason as in
                                // getItem: both can be index 1.
                                if (position == mPageDescription) {
                                    onDescriptionClick();
                                } else if (position == mPageDocuments) {
                                    onDocumentsClick();
                                } else if (position == mPageSpeakers) {
                                    onSpeakersClick();
                                }
                            }

                            @Override public void onPageScrollStateChanged(int state) {}
                        });
                    }
                }));
    }

    /**
     * getBaseActivity can be null once the fragment is detached, for example when the bookmark
     * controller calls back late; the check skips the update then.
     */
    private void invalidateBookmarkStatus() {
        BaseAppActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            boolean aBoolean = baseActivity.getBriefcaseHelper().isInMySchedule(mSession);
            if (aBoolean) {
                titleTextView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_bookmarked), null, null, null);
                titleTextView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.extra_small_margin));
            } else {
                // Removes the bookmark icon. A session that leaves the schedule therefore loses
                // the drawable that the branch above set.
                titleTextView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private boolean hasDocuments(AppStageConfig appStageConfig, Session session) {
        // True only for a non-null, non-empty file list; this decides whether the documents tab
        // and page exist.
        return session.files != null && !session.files.isEmpty();
    }

    /**
     * Scans every speakers feature and returns true at the first speaker whose scheduleSessions
     * list contains this session's id. Features or speakers with null lists are skipped.
     */
    private boolean hasSpeakers(AppStageConfig appStageConfig, Session session) {
        for (SpeakersFeature speakersFeature : appStageConfig.data.getFeaturesByClass(SpeakersFeature.class)) {
            if (speakersFeature.speakers == null) continue;
            for (Speaker speaker : speakersFeature.speakers) {
                if (speaker.scheduleSessions != null && speaker.scheduleSessions.contains(session.id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Highlights its own tab, sets the other two to the normal colour, and moves the pager. It
     * reads mPageDocuments, so it follows the remapping done in onViewCreated.
     */
    @OnClick(R.id.documents_text_view) public void onDocumentsClick() {
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        speakersButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDocuments);
    }

    @OnClick(R.id.speakers_text_view) public void onSpeakersClick() {
        speakersButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageSpeakers);
    }

    @OnClick(R.id.description_text_view) public void onDescriptionClick() {
        descriptionButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_active));
        speakersButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        documentsButton.setBackgroundColor(getResources().getColor(R.color.speaker_detailer_tab_normal));
        viewPager.setCurrentItem(mPageDescription);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.session_details, menu);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        // The "more" item uses a custom action view holding the icon and the unvoted-poll badge,
        // so that view is styled here directly.
        View menuItem = MenuItemCompat.getActionView(menu.findItem(R.id.more));

        ImageView icon = (ImageView) menuItem.findViewById(R.id.image);
        Utils.setImageViewOverrideColor(icon, getResources().getColor(android.R.color.white));

        TextView newPollsTextView = (TextView) menuItem.findViewById(R.id.new_polls_text_view);
        if (noVotedPollsCount > 0) {
            newPollsTextView.setVisibility(View.VISIBLE);
            newPollsTextView.setVisibility(noVotedPollsCount == 0 ? View.GONE : View.VISIBLE);
            // Counts above 5 are capped: 7 shows "5+", while 3 shows "3".
            newPollsTextView.setText(noVotedPollsCount > 5 ? "5+" : "" + noVotedPollsCount);
        } else {
            newPollsTextView.setVisibility(View.GONE);
        }

        // The click listener is set again each time the menu is prepared, so it always opens a
        // popup built from the current poll and note state.
        menuItem.setOnClickListener(v -> showPopup(v));

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the overflow popup from the menu_notes layout. The notes row reads "notes" or "add
     * note" depending on mHasNotes, and the polls row, with its capped unvoted badge, appears only
     * when hasQuickPolls is true.
     */
    private void showPopup(View v) {
        View inflate = LayoutInflater.from(v.getContext()).inflate(R.layout.menu_notes, null, false);
        TextView viewById = (TextView) inflate.findViewById(R.id.polls_counter);
        View pollsMenu = inflate.findViewById(R.id.polls_menu);
        View notesMenu = inflate.findViewById(R.id.notes_menu);
        TextView title = (TextView) notesMenu.findViewById(R.id.notes_text);
        title.setText(mHasNotes ? R.string.notes : R.string.add_note);
        if (hasQuickPolls) {
            pollsMenu.setVisibility(View.VISIBLE);
            viewById.setText(noVotedPollsCount > 5 ? "5+" : "" + noVotedPollsCount);
            viewById.setVisibility(noVotedPollsCount > 0 ? View.VISIBLE : View.GONE);
        } else {
            pollsMenu.setVisibility(View.GONE);
        }

        PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background is set so that the outside-touch setting can dismiss the popup when the
        // user taps elsewhere.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Anchored below the menu view, then shifted up by 30 dp.
        popupWindow.showAsDropDown(v, 0, -Utils.dipToPixels(getActivity(), 30));

        // Dismisses the popup when the view is destroyed, so it does not outlive the fragment's
        // views.
        addSubscriptionOnDestroyView(Subscriptions.create(() -> popupWindow.dismiss()));

        pollsMenu.setOnClickListener(v1 -> {
            popupWindow.dismiss();
            getBaseActivity().switchContent(SessionPollsFragment.newInstance(mSessionID));
        });

        // Dismisses first, then opens the notes list if notes exist or a new-note screen
        // otherwise, based on the last result of the notes check.
        notesMenu.setOnClickListener(v12 -> {
            popupWindow.dismiss();
            if (mHasNotes) {
                getBaseActivity().switchContent(NotesFragment.newInstance(mSessionID));
            } else {
                getBaseActivity().switchContent(NewNoteFragment.newInstanceFromFeatureItem(mSessionID));
            }
        });
    }

    /**
     * Filled by the view injector after the layout is inflated and cleared by its reset, so they
     * are valid only while the view exists.
     */
    @InjectView(R.id.session_root_container) View sessionRootContainer;
    @InjectView(R.id.main) View mainView;
    @InjectView(R.id.title_text_view) TextView titleTextView;
    @InjectView(R.id.time_text_view) TextView timeTextView;
    @InjectView(R.id.location_text_view) TextView locationTextView;
    @InjectView(R.id.documents_text_view) protected View documentsButton;
    @InjectView(R.id.speakers_text_view) protected View speakersButton;
    @InjectView(R.id.description_text_view) protected View descriptionButton;
    @InjectView(R.id.track_view) View trackView;

    /**
     * Passes the feature title from the arguments and the generic session label to
     * Utils.nullSafeResult, which chooses the result.
     */
    @Override public String getTitle(Context context) {
        return Utils.nullSafeResult(
                () -> getArguments().getString(PARAM_FEATURE_TITLE),
                context.getString(R.string.session));
    }
}
