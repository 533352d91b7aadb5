/*
 * Shows an attendee's profile: a swipeable header with information, contacts and an optional tags
 * page sits above a list of that attendee's activity, and the toolbar fades in as the header
 * scrolls away. In onCreate, the first emission of the signed-in attendee decides whether this is
 * the user's own profile. That decision feeds isMeSubject, which switches mAttendeeObservable
 * between the user's own live attendee and a fetch by attendeeId that reruns on each updates
 * signal. onViewCreated builds the header and list, merges streamed activity items with current
 * badges, drops hidden items, and leaves the progress state only after both activity and attendee
 * have emitted. Pull-to-refresh pushes into updates, and the options menu offers settings only on
 * the user's own profile.
 */
package com.brivivel.android.app.fragments.profiles;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.annotations.IsSingle;
import com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment;
import com.brivivel.android.app.fragments.settings.EventBadgeSettings;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.AttendeeActivityItem;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.attendee.AttendeeActivityItemsResponse;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.UserTimelineContent;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.providers.ItemStreamerProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.viewpagerindicator.PageIndicator;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Notification;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class AttendeeProfileFragment extends BaseTaggableFeatureItemDetailsFragment
implements SocialAdapterContainer
        , AttendeeProfileHost
        , Injectable {


    /**
     * Bundle key under which the current header page index is saved and later restored.
     */
    public static final String STATE_PAGER_PAGE = "STATE_pager_page";

    //widgets
    private ViewPager mPager;

    //adapters
    private TimeLineAdapter mTimeLineAdapter;
    private AttendeeProfileFragment.HeaderPagerAdapter mPagerAdapter;

    //payload
    ObservableListView listView;
    SwipeRefreshLayout swipeLayout;
    ProgressLayout progressLayout;
    TextView activityPlaceholderTextView;

    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject ObjectMapper mMapper;
    @Inject ItemStreamerProvider mItemStreamerProvider;
    @Inject KeenHelper mKeenHelper;
    @Inject FlowUtils mFlowUtils;
    /**
     * Qualified flag that decides which edit-profile variant the settings item opens.
     */
    @IsSingle @Inject boolean isSingle;

    private Observable<Attendee> mAttendeeObservable;

    private ItemStreamer<AttendeeActivityItem, AttendeeActivityItemsResponse>  mStreamer;
    /**
     * Seeded with null, so any switchMap on it fetches as soon as it is subscribed. Each later
     * onNext(null) triggers another refetch or refresh.
     */
    private BehaviorSubject<Void> updates;
    /**
     * Has no initial value, so nothing that depends on it emits until the own-profile check in
     * onCreate publishes true or false.
     */
    private BehaviorSubject<Boolean> isMeSubject;

    // Timeline
    private Observable<Attendee> myAttendeeUpdates;

    /**
     * onCreate reads this for the screen report, the activity streamer and the own-profile
     * comparison.
     */
    String attendeeId;

    private Toolbar toolbar;
    String badgeName;
    private String myAttendeeBadgeId;
    /**
     * Drives menu visibility in onPrepareOptionsMenu. It starts false, so the settings item stays
     * hidden until the own-profile check matches and invalidates the menu.
     */
    private boolean mIsOurAttendee = false;

    public AttendeeProfileFragment() {
        // The cast selects BehaviorSubject.create(T defaultValue) rather than the no-argument
        // overload, which gives the subject an initial null emission.
        updates = BehaviorSubject.create((Void)null);
        isMeSubject = BehaviorSubject.create();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_attendee_activity;
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @Override
    public String getItemID() {
        return attendeeId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // The toolbar is cached so that onDestroyView can restore its opaque background and white
        // title after the scroll fade has changed them.
        toolbar = getBaseActivity().getToolbar();

        mKeenHelper.reportViewActivityScreenOf(attendeeId);

        // The fetch function receives a paging argument s and always queries the same attendeeId.
        mStreamer = mItemStreamerProvider.createStreamer(s -> mSocialProvider.activityFetch(s, attendeeId));

        //Timeline
        myAttendeeUpdates = mReactiveDataFacade.getMyAttendeeUpdates();

        // first() takes a single emission, so the own-profile decision is made once per fragment;
        // later changes to the user's attendee do not flip it.
        addSubscriptionOnDestroy(myAttendeeUpdates
            .first()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(attendee -> {
                // Example: if the user's attendee id equals attendeeId, the result is true; a null
                // attendee or any other id gives false. Either result unblocks
                // mAttendeeObservable. observeOn posts this callback to the main thread, so it
                // runs after onCreate returns, by which time mTimeLineAdapter has been assigned.
                if (attendee != null && attendee.id.equals(attendeeId)) {
                    mIsOurAttendee = true;
                    isMeSubject.onNext(true);
                    mTimeLineAdapter.setMyAttendeeId(attendee.id);
                    myAttendeeBadgeId = attendee.badge.id;

                    // Invalidating the menu makes onPrepareOptionsMenu run again with
                    // mIsOurAttendee now true, which shows settings and hides the more item.
                    getBaseActivity().supportInvalidateOptionsMenu();
                } else {

                    isMeSubject.onNext(false);
                }
            })
        );

        //[ME] access
        mAttendeeObservable = isMeSubject.distinctUntilChanged().switchMap(
                isMe -> {
                    // distinctUntilChanged above stops a repeated equal value from restarting the
                    // inner stream. replay(1).refCount() below shares one upstream among all
                    // subscribers and gives late subscribers the latest attendee.
                    Timber.d("isMe == %b", isMe);

                    // On the user's own profile this follows live updates of their attendee.
                    // Otherwise each updates signal, including the seeded first one, cancels any
                    // pending fetch and calls attendeeFetch again.
                    Observable<Attendee> meOrOther =
                            (isMe) ? mReactiveDataFacade.getMyAttendeeUpdates()
                                   : updates.switchMap(v -> mSocialProvider.attendeeFetch(attendeeId))
                            ;

                    return meOrOther;
                })
                .replay(1).refCount();

        mPagerAdapter = new AttendeeProfileFragment.HeaderPagerAdapter(getChildFragmentManager());
        // Tags-page visibility is checked on each attendee emission, and distinctUntilChanged
        // skips notifyDataSetChanged when the answer is the same as before.
        addSubscriptionOnDestroy(mAttendeeObservable
            .map(attendee -> ProfileTagsFragment.canShowFragment(attendee))
            .distinctUntilChanged()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mPagerAdapter::setShowTagsPage
                    , throwable -> Timber.e(throwable, "check if has tags error")
            )
        );

        addSubscriptionOnDestroy(mAttendeeObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(

                attendee -> {
                    // getTitle builds the toolbar title from badgeName, so setupTitle is called
                    // after badgeName changes.
                    badgeName = attendee.badge.attrs.name;
                    getBaseActivity().setupTitle(this);
                },
                throwable -> {
                    Utils.userError(getActivity()
                            , throwable
                            , getString(R.string.can_not_load_attendee_details)
                            , "attendee loading error");
                    // After the error is shown, a load failure closes the whole activity.
                    getActivity().finish();
                }
            )
        );

        mTimeLineAdapter = new TimeLineAdapter(this, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (toolbar != null) {
            // 255 is full opacity. This undoes both the scroll fade and the zero alpha set once
            // content has loaded.
            toolbar.getBackground().setAlpha(255);
            toolbar.setTitleTextColor(Color.WHITE);
        }
    }

    @Override
    public Observable<Attendee> getAttendeeObservable() {
        // Callers get a stream that simply ends instead of delivering a loading error.
        return mAttendeeObservable.onErrorResumeNext(Observable.empty());
    }

    @Override
    public Observable<Boolean> isMe() {
        // Exposes the subject itself, so a subscriber receives the latest own-profile decision as
        // soon as one exists.
        return isMeSubject;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //init UI;
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        // With state saving turned off, the view does not restore a saved state over the progress
        // state set just above.
        progressLayout.setSaveEnabled(false);

        View headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_attendee_profile_header, listView, false);
        headerView.setBackgroundColor(getBaseActivity().getAppColor());

        mPager = (ViewPager) headerView.findViewById(R.id.pager);
        // A limit of 2 keeps all three header pages alive whichever page is showing.
        mPager.setOffscreenPageLimit(2);
        PageIndicator indicator = (PageIndicator) headerView.findViewById(R.id.view_pager_indicator);

        // While a finger is on the pager, swipe-to-refresh is turned off, and it comes back on up
        // or cancel. Returning false lets the pager still handle the touch itself.
        mPager.setOnTouchListener((view1, motionEvent) -> {
            swipeLayout.setEnabled(false);
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    swipeLayout.setEnabled(true);
                    break;
            }
            return false;
        });

        mPager.setAdapter(mPagerAdapter);
        indicator.setViewPager(mPager);

        if (savedInstanceState != null) {
            // Restores the page index that onSaveInstanceState stored under STATE_PAGER_PAGE.
            mPager.setCurrentItem(savedInstanceState.getInt(STATE_PAGER_PAGE));
        }

        listView.addHeaderView(headerView);
        final Toolbar toolbar = getBaseActivity().getToolbar();
        if (toolbar != null) {
            final int actionBarSize = Utils.getActionBarSize(getActivity());
            // Runs on each global layout, so the scroll callbacks are rebuilt with the latest
            // measured header height.
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    final int headerHeight = headerView.getMeasuredHeight();
                    // Moves the empty-activity placeholder down by half the header height with
                    // integer division; for example, a 401 px header gives 200 px.
                    activityPlaceholderTextView.setTranslationY(headerHeight / 2);
                    // fade the toolbar in as the header scrolls out of view
                    listView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                        @Override
                        public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                            // Opacity ramps from 0 at the top to 1 once scrollY reaches the header
                            // height minus the action bar height, clamped to [0,1]. Example: with
                            // a 600 px header, a 150 px action bar and scrollY 225, the ratio is
                            // 225/450 = 0.5, which becomes alpha 127.
                            float headerTransparancy = Math.max(0f, Math.min(1f, ((float) scrollY) / (headerHeight - actionBarSize)));
                            int truncHeaderTransparancy = (int) (headerTransparancy * 255f);
                            // The alpha goes in the top byte and white fills the low 24 bits, so
                            // alpha 127 gives 0x7FFFFFFF, a half-transparent white.
                            toolbar.setTitleTextColor(truncHeaderTransparancy << 24 | 0xFFFFFF);
                            toolbar.getBackground().setAlpha(truncHeaderTransparancy);
                        }

                        @Override
                        public void onDownMotionEvent() {

                        }

                        @Override
                        public void onUpOrCancelMotionEvent(ScrollState scrollState) {

                        }
                    });
                }
            });
        }

        listView.setAdapter(mTimeLineAdapter);

        // Each update request from the adapter calls updateFromTo with null bounds on both sides
        // and a count of 30.
        addSubscriptionOnDestroyView(mTimeLineAdapter.getUpdatesRequests()
                        .subscribe(aVoid -> mStreamer.updateFromTo(null, null, 30)));

        // Each emitted attendee list becomes a map from attendee id to badge; if an id appears
        // twice, the later badge wins.
        Observable<Map<String, Badge>> attendeeBadges = mReactiveDataFacade.getAttendeeAllUpdates()
                .flatMap(
                        attendees -> Observable.from(attendees)
                                 .toMap(attendee -> attendee.id, attendee -> attendee.badge)
                )
        ;

        // withLatestFrom drops activity pages that arrive before any badge map exists.
        // combineLatest also waits for the signed-in attendee and reruns the hidden-item filter
        // whenever either side changes. replay(1).refCount() below lets the subscriptions further
        // down share a single streamer subscription.
        Observable<List<TimeLineItem>> activityItems =  Observable
                .combineLatest(
                        mStreamer
                        .getStream(30)
                        .withLatestFrom(attendeeBadges
                                , (activityList, badges)  -> {

                                    // [polymorph] modified badges id-s refs
                                    Func1<Attendee, Badge> transformBadge = attendee -> {
                                        // Example: an author whose id is in the latest map takes
                                        // the badge from the map, and an author whose id is
                                        // missing keeps their own badge.
                                        Badge attendeeBadge = badges.get(attendee.id);
                                        if (attendeeBadge == null) {
                                            return attendee.badge;
                                        }
                                        return attendeeBadge;
                                    };

                                    // Badges are replaced in place on the streamed items, so the
                                    // same list comes back changed.
                                    for (AttendeeActivityItem attendeeActivityItem : activityList) {
                                        if (attendeeActivityItem instanceof UserTimelineContent) {
                                            UserTimelineContent userContent = (UserTimelineContent)attendeeActivityItem;
                                            userContent.replaceBadge(transformBadge);
                                        }
                                    }

                                    return activityList;
                                }
                        )
                        , mReactiveDataFacade.getMyAttendeeUpdates()
                        , Pair::create
                ).map(pair -> TimeLineAgregator.filterHidden(pair.first, pair.second != null ? pair.second.id : null))
                 .replay(1).refCount();

        addSubscriptionOnDestroyView(activityItems
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        activityList -> {
                            // An empty filtered list shows the placeholder, and any item hides it.
                            activityPlaceholderTextView.setVisibility(activityList.isEmpty() ? View.VISIBLE : View.GONE);
                            mTimeLineAdapter.swap(activityList);
                        }
                        , throwable -> Timber.e(throwable, "attendee activity error")
                )
        );

        // materialize turns every emission, error and completion into a notification. The refresh
        // spinner therefore stops on any outcome, and this subscription never receives onError.
        Observable<Notification<Attendee>> attendeeLoading = mAttendeeObservable.materialize();
        addSubscriptionOnDestroyView(attendeeLoading
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(  state -> swipeLayout.post( () -> swipeLayout.setRefreshing(false)))
         );

        // join act load & attendee load
        addSubscriptionOnDestroyView(Observable.combineLatest(activityItems.map(activities -> true).startWith(false),
                                                  mAttendeeObservable.map(attendee -> true).startWith(false),
                                                  (activityLoaded, attendeeLoaded) -> activityLoaded && attendeeLoaded)
                .filter(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    on -> {
                        // This runs only after both streams have emitted: each starts with false,
                        // the combiner ANDs them, and the identity filter lets only true through.
                        // The toolbar is made transparent here so the scroll callback can fade it
                        // back in.
                        if (toolbar != null) {
                            toolbar.getBackground().setAlpha(0);
                            toolbar.setTitleTextColor(0x00FFFFFF);
                        }
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                    },
                    throwable -> {
                        // An error in either the activity stream or the attendee stream ends up
                        // here and shows the error state in place of the content.
                        progressLayout.switchState(
                                ProgressLayout.State.ERROR,
                                getString(R.string.can_not_load_attendee_details)
                        );
                        Timber.e(throwable, "attendee profile error");
                    }
                )
        );

        // updates
        addSubscriptionOnDestroyView(isMeSubject.filter(UtilityFunctions.identity())
                .distinctUntilChanged().switchMap(const_void -> updates)
                .switchMap(const_void -> mReactiveDataFacade.updateMyAttendee()
                        .materialize().take(1)
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> swipeLayout.setRefreshing(false))
        );

        // Each pull pushes null into updates. For another attendee this refetches through
        // mAttendeeObservable. On the user's own profile it starts updateMyAttendee in the
        // subscription above, where take(1) after materialize stops the spinner after the first
        // outcome.
        swipeLayout.setOnRefreshListener(() -> updates.onNext((Void)null));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // onViewCreated reads this index back when the view is recreated.
        outState.putInt(STATE_PAGER_PAGE, mPager.getCurrentItem());
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to the generic profile title until the attendee's badge name has loaded.
        return (badgeName != null) ? badgeName : context.getString(R.string.profile);
    }

    @Override
    public void disableSwipeToRefresh(boolean disable) {
        swipeLayout.setEnabled(!disable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The settings item uses id 1, and onPrepareOptionsMenu and onOptionsItemSelected look it
        // up by the same literal.
        final int editProfileId = 1;
        MenuItem settings = menu.add(Menu.NONE, editProfileId, Menu.NONE, getString(R.string.settings));
        settings.setIcon(R.drawable.ic_action_attendee_settings);
        settings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_WITH_TEXT);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        menu.findItem(1)
            .setVisible(mIsOurAttendee);
        // The more item is not added in this class; it is shown only when this is not the user's
        // own profile.
        menu.findItem(R.id.more)
            .setVisible(!mIsOurAttendee);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            case 1:
                // Without a network connection, only an alert is shown, and the item still counts
                // as handled.
                if (!Utils.isNetworkAvailable(getActivity())) {
                    Utils.showAlert(getActivity(), getString(R.string.alert), getString(R.string.no_internet_connection));
                } else {
                    // isSingle chooses between the two edit-profile variants. Both receive the
                    // badge id captured by the own-profile check, which stays null if that check
                    // never matched.
                    if (isSingle) {
                        getBaseActivity().switchContent(EventBadgeSettings.newInstanceEditProfileSE(myAttendeeBadgeId, true));
                    } else {
                        getBaseActivity().switchContent(EventBadgeSettings.newInstanceEditProfileME(myAttendeeBadgeId, true));
                    }
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Header pages: information, contacts, and the tags page only while it is switched on.
     */
    static class HeaderPagerAdapter extends FragmentPagerAdapter {
        /**
         * Stays false until the first attendee emission decides otherwise, so the pager starts
         * with two pages.
         */
        private boolean mShowTagsPage;

        HeaderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        void setShowTagsPage(Boolean showTagsPage) {
            mShowTagsPage = showTagsPage;
            // notifyDataSetChanged makes the pager query getCount again, which adds or removes the
            // third page.
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new ProfileInformationFragment();
                case 1:
                    return new ProfileContactsFragment();
                default:
                    // Position 2 and any other index map to the tags page; getCount only allows
                    // index 2 while the tags page is switched on.
                    return new ProfileTagsFragment();
            }
        }

        @Override
        public int getCount() {
            return mShowTagsPage ? 3 : 2;
        }
    }
}
