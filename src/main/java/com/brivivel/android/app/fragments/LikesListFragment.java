/*
 * Shows the attendees who liked one timeline post or photo thread, keeps that list current, and
 * lets the user like or unlike the thread. newInstance sets the arguments: the initial liker ids,
 * the thread id and whether the thread is a photo. onCreate turns them into a shared stream of
 * liker id sets, which is refetched whenever the updates subject fires. That stream is combined
 * with the current attendee and the full attendee list to produce the sorted list shown in the
 * adapter, the like state that drives the menu, and the count in the title. onViewCreated connects
 * the list, pull-to-refresh and spinner to these streams.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.subjects.PublishSubject;

import timber.log.Timber;

public class LikesListFragment extends BaseAppFragment
        implements Injectable {
    @Inject @BriefcaseEventId
    String mBriefcaseEventId;
    @Inject HelperRepository mHelperRepository;
    @Inject SocialProvider mSocialProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject FlowUtils mFlowUtils;

    SwipeRefreshLayout swipeRefreshLayout;
    ListView listView;

    private static final String ATTENDEES = "attendees";
    private static final String THREAD_ID = "thread_id";
    private static final String IS_PHOTO = "is_photo";
    /**
     * Size of the latest liker set; it starts as the size of the argument list and is the number
     * that getTitle pluralizes.
     */
    private int mCount;

    private AttendeeAdapter mAttendeeAdapter;
    private Observable<List<Attendee>> mLikedAttendeeObservable;

    /**
     * Each onNext makes likedIds refetch the thread; it is fired by pull-to-refresh and after a
     * successful like or unlike.
     */
    private PublishSubject<Void> updates = PublishSubject.create();
    private String mThreadId;

    /**
     * True when the current attendee's id is in the latest liker set; it chooses between unlike
     * and like in the menu action and picks the verb in its error message.
     */
    private boolean isLiked = Boolean.FALSE;

    @Override protected int getLayoutResource() {
        return R.layout.fragment_likes_list;
    }

    /**
     * Bound by the view injector to list item clicks; the Attendee is read from the parent's
     * adapter at position, and its id seeds the profile fragment.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Attendee item = (Attendee) parent.getAdapter().getItem(position);
        getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(item.id).build());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // getArguments returns null unless arguments were set, so the fragment must be created
        // through newInstance.
        boolean isPhoto = getArguments().getBoolean(IS_PHOTO);

        mAttendeeAdapter = new AttendeeAdapter(getActivity(), mHelperRepository, mBriefcaseEventId);

        // The emitted list is ignored by the nop subscriber; only the subscription is kept, until
        // onDestroy.
        addSubscriptionOnDestroy(
                mReactiveDataFacade.updateAttendeeAll()
                .subscribe(RxUtils.<List<Attendee>>nop()));

        mAttendeeAdapter.setOnItemClickListener(item -> {
            final Attendee attendee = item;
            getBaseActivity().switchContent(
                    new AttendeeProfileFragmentBuilder(attendee.id).build());
        });

        final List<String> usersId = getArguments().getStringArrayList(ATTENDEES);
        // A missing ATTENDEES list fails here, because the HashSet copy constructor rejects null.
        final HashSet<String> likedAttendeeIds = new HashSet<>(usersId);
        mThreadId = getArguments().getString(THREAD_ID);
        mCount = usersId.size();

        getBaseActivity().setupTitle(this);

        // Emits the ids from the arguments first, then, once that single emission completes, the
        // sets refetched on each updates event.
        Observable<HashSet<String>> likedIds = Observable.just(likedAttendeeIds)
                .concatWith(updates.switchMap(input -> {
                    Observable<TimelineDetails> observable = (isPhoto)
                            ? mSocialProvider.fetchTimelinePhotoThread(mThreadId)
                            : mSocialProvider.fetchTimelinePostThread(mThreadId);
                    return observable.flatMap((TimelineDetails timelineDetails) -> {
                        // Keeps owner ids of likes whose hidden status is false: likes by A
                        // (visible) and B (hidden) give {A}.
                        return Observable.from(timelineDetails.likes)
                                .filter(like -> !like.hidden.status)
                                .map(like -> like.ownerId).toList()
                                .map(strings -> new HashSet<>(strings)); })
                            // A failed refetch keeps the shown set and stops the spinner, so a
                            // later pull refetches again.
                            .onErrorResumeNext(t -> {
                                Timber.e(t, "error refreshing likes");
                                swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(false));
                                return Observable.empty();
                            });
                }))
                .replay(1).refCount();

        Observable<Attendee> myAttendee = mReactiveDataFacade.getMyAttendeeUpdates();

        // combineLatest first emits after the current attendee, the attendee list and the liker
        // set have each emitted once, then rebuilds the list whenever any of them changes; banned
        // attendees and those outside the set are dropped.
        mLikedAttendeeObservable = Observable.combineLatest(myAttendee, mReactiveDataFacade.getAttendeeAllUpdates(), likedIds,
                (me, attendees, ids) ->
                        Observable.from(attendees)
                        .filter(a -> !a.isBanned() && ids.contains(a.id))
                        .toSortedList((lhs, rhs) -> {
                            // The current attendee sorts first and the rest by badge name: with me
                            // named Zed and others Bob and Ann, the order is Zed, Ann, Bob.
                            if (me != null && lhs.id.equals(me.id)) {
                                return -1;
                            } else if (me != null && rhs.id.equals(me.id)) {
                                return 1;
                            }

                            return lhs.badge.attrs.name.compareTo(rhs.badge.attrs.name);
                        }))
                .flatMap(UtilityFunctions.<Observable<List<Attendee>>>identity());

        // False while there is no current attendee; otherwise it tells whether that attendee's id
        // is among the likers.
        Observable<Boolean> likeState =
                Observable.combineLatest(likedIds, myAttendee, (ids, me) -> (me == null) ? Boolean.FALSE : ids.contains(me.id));

        // Stores each set's size in mCount, so the next setupTitle shows the refreshed count.
        addSubscriptionOnDestroy(
                likedIds.subscribe(listStrings -> mCount = listStrings.size(),
                        t -> Timber.e(t, "error settings likes count")));

        // Moves to the main thread before touching the activity's menu and title.
        addSubscriptionOnDestroy(likeState.observeOn(AndroidSchedulers.mainThread())
                .subscribe((Boolean liked) -> {
                            isLiked = liked;
                            getBaseActivity().supportInvalidateOptionsMenu();
                            getBaseActivity().setupTitle(LikesListFragment.this);
                        },
                        t -> Timber.e(t, "error checking isLiked")));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView.setAdapter(mAttendeeAdapter);

        // Each new list stops the refresh spinner, whether it came from a pull, a like action or
        // an attendee update.
        Observable<List<Attendee>> attendeeListObservable = mLikedAttendeeObservable
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(attendees -> swipeRefreshLayout.setRefreshing(Boolean.FALSE));

        // Released with the view, while likedIds stays connected through the subscriptions made in
        // onCreate.
        addSubscriptionOnDestroyView(attendeeListObservable.subscribe(mAttendeeAdapter::swap));

        // A pull sends one event into updates, which triggers the thread refetch in likedIds.
        swipeRefreshLayout.setOnRefreshListener(() -> updates.onNext((Void) null));

        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);

    }

    @Override
    public String getTitle(Context context) {
        // mCount is both the plural quantity and the format argument: in English, 1 picks the
        // singular form and 3 the plural with 3 inserted.
        return context.getResources().getQuantityString(R.plurals.likes, mCount, mCount);
    }

    /**
     * onCreate reads exactly these three arguments; the attendee id list seeds the first liker set
     * before any fetch.
     */
    public static LikesListFragment newInstance(final String threadId, final boolean isPhoto, final ArrayList<String> attendees) {
        LikesListFragment fragment = new LikesListFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ATTENDEES, attendees);
        args.putString(THREAD_ID, threadId);
        args.putBoolean(IS_PHOTO, isPhoto);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.likes_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed;
        // The like item toggles: it unlikes when the current attendee is already among the likers
        // and likes otherwise.
        if (item.getItemId() == R.id.like) {
            // The callback receives an attendee whose id is sent as the liker, and the outer
            // subscription is released with the view.
            addSubscriptionOnDestroyView(mFlowUtils.loginedAction(attendee -> {
                final Observable<String> observable = (isLiked) ? mSocialProvider.unlike(mThreadId) : mSocialProvider.like(mThreadId, attendee.id);
                // The spinner stays on until the request ends, and doOnTerminate clears it on
                // success and on failure. Success fires updates to refetch the likers, which in
                // turn refreshes isLiked.
                swipeRefreshLayout.setRefreshing(Boolean.TRUE);
                addSubscriptionOnDestroyView(observable.observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> swipeRefreshLayout.setRefreshing(Boolean.FALSE))
                        .subscribe(thread -> updates.onNext((Void) null), throwable ->
                                        Utils.userError(getActivity(), throwable, "like unlike failed", "Can not %s",
                                                (isLiked) ? "dislike" : "like")));
            }, getBaseActivity()));

            // Returning true marks the item as handled; other items go to the base class.
            consumed = true;
        } else {
            consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }
}
