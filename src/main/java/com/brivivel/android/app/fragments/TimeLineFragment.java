/*
 * Shows the event timeline in a list and keeps it in step with TimeLineAgregator. In onResume,
 * aggregated lists are held back while the user touches the list. When they arrive, they replace
 * the adapter contents and either jump to the top or keep the current rows in place and show a
 * "new stories" button. Older items load when the list is scrolled to its bottom, and newer ones
 * load on pull-to-refresh and on a timer. The current viewport is sent back to the aggregator
 * through updateItems. Scrolling slides the toolbar and bottom bar out of view, failed posts
 * appear with retry and cancel actions, and ads that stay on screen are reported. Subscriptions
 * are tied to onDestroy, onDestroyView or onPause so each stream ends with the lifecycle stage
 * that started it.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.activities.PhotoActivity;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.adapters.timeline.TimeLineAdapter;
import com.brivivel.android.app.annotations.ForApplication;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.create_post.SendMessageFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.config.AppConfigDetails;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.config.EventConfigDetails;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentItem;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.timeline.FailedAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.TimeLineAgregator;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.SocialManagerUtils;
import com.brivivel.android.app.widget.HeaderView;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.observables.BlockingObservable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

import timber.log.Timber;

public class TimeLineFragment extends BaseAppFragment
        implements SocialAdapterContainer, Injectable {

    /**
     * Request code passed by sendPhoto to startActivityForResult and matched again in
     * onActivityResult to pick up the chosen image.
     */
    private static final int REQUEST_IMAGE = 1240;

    @InjectView(R.id.failed_posts_layout) LinearLayout mFailedPostsLayout;
    @InjectView(R.id.swipe_layout) SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.list) ObservableListView mTimelineListView;
    @InjectView(R.id.new_items_button) Button mNewItemsButton;
    @InjectView(R.id.bottom_container) LinearLayout mBottomContainer;
    @InjectView(R.id.progress_layout) ProgressLayout mProgressLayout;

    @Inject TimeLineAgregator mAgregator;
    @Inject HoustonProvider mHoustonProvider;
    @Inject ReactiveDataFacade mReactiveDataFacade;
    @Inject KeenHelper mKeenHelper;
    @Inject FlowUtils mFlowUtils;
    @Inject LocalTimelineManager mLocalTimelineManager;
    @ForApplication
    @Inject SharedPreferences mAppSharedPreferences;

    TimeLineAdapter mTimeLineAdapter;

    /**
     * Set in onScroll to whether the first visible list row is 0. While true, incoming lists
     * replace the content and jump to the top; otherwise the visible rows are kept in place.
     */
    boolean followUpdates = true;
    /**
     * True while a finger is down or moving on the list, or while disableSwipeToRefresh is on.
     * onResume drops aggregated lists while it is true. It starts false so the first list can
     * pass.
     */
    BehaviorSubject<Boolean> busyTimeline = BehaviorSubject.create(false);

    /**
     * Running total of items inserted above the visible rows since the list was last at the top;
     * onScroll resets it to zero when the first row is visible.
     */
    int newItemsCount;

    /**
     * Emits on every list scroll callback and drives the ad-visibility check set up in onResume.
     */
    PublishSubject<Void> scrollUpdates = PublishSubject.create();

    /**
     * Scroll offset at which the toolbar counts as fully shown; the toolbar hide ratio is measured
     * from this point.
     */
    int mLastTopScroll = 0;

    public static TimeLineFragment newInstance() {
        return new TimeLineFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_timeline;
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @OnClick(R.id.post_message_button)
    public void sendMessage() {
        // With no network an alert is shown and nothing else happens. Otherwise the navigation to
        // the compose screen goes through mFlowUtils.loginedAction, and the returned subscription
        // is kept until onDestroy.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert),
                    getString(R.string.no_internet_connection));
        } else {
            addSubscriptionOnDestroy(mFlowUtils.loginedAction(
                    () -> getBaseActivity().switchContent(SendMessageFragment.newInstance(null)),
                    getBaseActivity()));
        }
    }

    @OnClick(R.id.post_photo_button)
    public void sendPhoto() {
        // Same network check as sendMessage. The photo picker's result comes back to
        // onActivityResult under REQUEST_IMAGE.
        if (!Utils.isNetworkAvailable(getActivity())) {
            Utils.showAlert(getActivity(), getString(R.string.alert),
                    getString(R.string.no_internet_connection));
        } else {
            addSubscriptionOnDestroy(mFlowUtils.loginedAction(
                    () -> startActivityForResult(new Intent(getActivity(), PhotoActivity.class),
                            REQUEST_IMAGE),
                    getBaseActivity()));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reported once per fragment creation, not each time the view is rebuilt.
        mKeenHelper.reportViewTimeline();

        SocialManagerUtils.initializeSocialManager(this);

        // The adapter lives from onCreate to onDestroy, so its items survive view recreation, and
        // onViewCreated attaches it to each new list.
        mTimeLineAdapter = new TimeLineAdapter(this, true);

        // ambWith follows whichever of the two attendee sources emits first and ignores the other.
        // onErrorReturn turns a failure into a null id, so the adapter then receives
        // setMyAttendeeId(null).
        Observable observable = mReactiveDataFacade.getMyAttendeeUpdates()
                .ambWith(mReactiveDataFacade.updateMyAttendee())
                .map(new Func1() {
                    @Override
                    public Object call(Object attendee) {
                        return ((Attendee) attendee).id;
                    }
                })
                .onErrorReturn(throwable -> null)
                .observeOn(AndroidSchedulers.mainThread());
        // Copied to a local so the lambda holds this adapter instance.
        TimeLineAdapter timeLineAdapter = mTimeLineAdapter;
        addSubscriptionOnDestroy(
                observable
                        .subscribe(attendeeId ->timeLineAdapter.setMyAttendeeId((String) attendeeId)));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each emission is the full list of failed actions. It rebuilds the failed-posts panel,
        // redraws the adapter and resends the viewport.
        addSubscriptionOnDestroyView(
                mLocalTimelineManager.getFakeUpdates()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            List<FailedAction> actions = o;
                            updateFailedPosts(actions);
                            mTimeLineAdapter.notifyDataSetChanged();
                            updateViewport();
                        }));

        mTimelineListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                final int actionMasked = motionEvent.getActionMasked();
                // DOWN and MOVE mark the list busy. Any other action, such as UP or CANCEL, marks
                // it idle, which lets a held update through.
                busyTimeline.onNext(actionMasked == MotionEvent.ACTION_DOWN
                        || actionMasked == MotionEvent.ACTION_MOVE);
                // Returning true stops the list from receiving the event through normal dispatch,
                // so it is passed to the list here to keep scrolling working.
                view.onTouchEvent(motionEvent);
                // Consume all events
                return true;
            }
        });

        // The spinner stays until the first list reaches the subscriber in onResume.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        final Toolbar toolbar = getBaseActivity().getToolbar();
        if (toolbar != null) {
            // Each new view starts with the toolbar fully shown.
            toolbar.setTranslationY(0);
            int actionBarSize = Utils.getActionBarSize(getActivity());
            // The refresh spinner travels from below the action bar to 64dp further. For example,
            // a 112px bar at density 2 gives 112 + 128 = 240px.
            final float headerHeight = actionBarSize + getResources().getDisplayMetrics().density * 64;
            mSwipeRefreshLayout.setProgressViewOffset(true, actionBarSize, (int) headerHeight);

            View padding = Utils.createToolbarPaddingView(getActivity());
            // This padding header comes before HeaderView, so both are counted in
            // getHeaderViewsCount, which updateViewport subtracts.
            mTimelineListView.addHeaderView(padding);
            mTimelineListView.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
                private float translationRatio = 0f;

                @Override
                public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                    // The hide ratio is the distance scrolled past mLastTopScroll in action-bar
                    // heights, clamped to 0..1. With a 56px bar and mLastTopScroll 100, scrollY
                    // 128 gives 0.5.
                    translationRatio =
                            Math.max(0, Math.min(1, (((float) scrollY - mLastTopScroll) / actionBarSize)));
                    // At the limits the reference point is rebased so reversing direction reacts
                    // at once. For example, at scrollY 170 the ratio is 1 and mLastTopScroll
                    // becomes 114, so scrolling back to 160 gives 46/56 ≈ 0.82 and the bar starts
                    // to reappear.
                    if (translationRatio == 1f) {
                        mLastTopScroll = scrollY - actionBarSize;
                    } else if (translationRatio == 0.0f) {
                        mLastTopScroll = scrollY;
                    }
                    // Translations follow the finger only while dragging; after release,
                    // onUpOrCancelMotionEvent snaps them.
                    if (dragging) {
                        toolbar.setTranslationY(-translationRatio * actionBarSize);
                        mBottomContainer.setTranslationY(translationRatio * mBottomContainer.getHeight());
                    }
                }

                @Override
                public void onDownMotionEvent() {
                }

                @Override
                public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                    int topScroll = mTimelineListView.getCurrentScrollY();
                    // If the bar is at least half hidden and the list has scrolled at least one
                    // bar height, both bars are hidden fully. Otherwise they are shown fully, so
                    // near the top of the list the toolbar always comes back.
                    if (translationRatio >= .5 && topScroll >= actionBarSize) {
                        toolbar.animate().translationY(-actionBarSize);
                        mBottomContainer.animate().translationY(mBottomContainer.getHeight());
                        translationRatio = 1f;
                        // mLastTopScroll is rebased to match the snapped state, so the next drag
                        // measures from there.
                        mLastTopScroll = topScroll - actionBarSize;
                    } else {
                        toolbar.animate().translationY(0);
                        mBottomContainer.animate().translationY(0);
                        translationRatio = 0f;
                        mLastTopScroll = topScroll;
                    }
                }
            });
            // Reset the toolbar position on unsubscribe
            addSubscriptionOnDestroyView(Subscriptions.create(() -> toolbar.setTranslationY(0)));
        }

        final HeaderView header = new HeaderView(getActivity());
        // HeaderView is the second header, placed after the toolbar padding when that exists.
        mTimelineListView.addHeaderView(header);
        mTimelineListView.setAdapter(mTimeLineAdapter);

        addSubscriptionOnDestroyView(
                mHoustonProvider.getApplicationConfig().subscribe(configStageConfig -> {
                    AppStageConfig config = configStageConfig;
                    try {
                        // A single-app config shows its appearance. Otherwise the event card is
                        // tinted with the stored app_color, or the given default when that key is
                        // absent.
                        if (config.data.isSingle()) {
                            header.setApperence(((AppConfigDetails) config.data).appearance);
                        } else {
                            header.setEventCard(((EventConfigDetails) config.data).card,
                                    mAppSharedPreferences.getInt("app_color", -14377763));
                        }
                    } catch (Exception e) {
                        // Any failure here, such as a cast or a missing field, shows a
                        // placeholder, but only while the list still has header views.
                        if (mTimelineListView.getHeaderViewsCount() > 0) {
                            header.showPlaceholder();
                        }
                    }
                }));

        // Pull-to-refresh asks for newer items and also refreshes the application config; the
        // spinner is stopped by loadNewer or by the next list update.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            loadNewer();
            mHoustonProvider.refresh();
        });
        mSwipeRefreshLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        addSubscriptionOnDestroyView(
                Observable.create(subscriber -> {
                    mTimelineListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        // Guards against starting a second older-items load while one is running;
                        // onLoadFinished clears it when the load ends.
                        public boolean loading;

                        @Override
                        public void onScrollStateChanged(AbsListView absListView, int i) {
                            subscriber.onNext(i);
                            maybeLoadOlder(i);
                        }

                        @Override
                        public void onScroll(AbsListView absListView, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {
                            // firstVisibleItem counts header views, so this is true only while the
                            // top header row is visible.
                            boolean atTop = firstVisibleItem == 0;

                            // If we have scrolled to top then jump to the top again when new items
                            // come through
                            followUpdates = atTop;
                            if (followUpdates) {
                                newItemsCount = 0;
                                mNewItemsButton.setVisibility(View.INVISIBLE);
                            }
                            scrollUpdates.onNext(null);
                        }

                        private void maybeLoadOlder(int i) {

                            // A load starts only when scrolling has stopped, the last row (count
                            // includes headers) is visible, and no load is running.
                            if (i == SCROLL_STATE_IDLE
                                    && (mTimelineListView.getLastVisiblePosition()
                                    >= mTimelineListView.getCount() - 1) && !loading) {
                                // reach bottom
                                String olderId = null;
                                // Scans from the end for the last content item, so non-content
                                // rows at the bottom are skipped; olderId stays null if there is
                                // none.
                                for (int j = mTimeLineAdapter.getCount() - 1 ; j >= 0; j--) {
                                    TimeLineItem timeLineItem = mTimeLineAdapter.getItem(j);
                                    if (timeLineItem instanceof AbstractTimeLineContentItem) {
                                        olderId = ((AbstractTimeLineContentItem) timeLineItem).id;
                                        break;
                                    }
                                }
                                // don't refresh all at once
                                loading = true;
                                mSwipeRefreshLayout.setRefreshing(true);
                                // doOnTerminate runs on both completion and error, so the loading
                                // flag and spinner are reset either way.
                                addSubscriptionOnDestroyView(
                                        mAgregator.loadOlder(olderId)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .doOnTerminate(this::onLoadFinished)
                                                .subscribe(
                                                        o -> onOlderItemsLoaded(o),
                                                        o -> logLoadError(o)));

                            }
                        }

                        private void onLoadFinished() {
                            loading = false;
                            mSwipeRefreshLayout.setRefreshing(false);
                        }

                        private void onOlderItemsLoaded(List<? extends TimeLineItem> timeLineItems) {
                        }

                        private void logLoadError(Throwable throwable) {
                            Timber.e(throwable, "timeline load more failed");
                        }
                    });
                })
                        .sample(1L, TimeUnit.SECONDS)
                        .filter(o -> (int) o == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> updateViewport()));
        // The adapter's update requests resend the viewport to the aggregator.
        addSubscriptionOnDestroyView(
                mTimeLineAdapter.getUpdatesRequests().subscribe(o -> updateViewport()));

        // updateViewport runs right away only when the view is restored from saved state.
        if (savedInstanceState != null) {
            updateViewport();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // combineLatest pairs each aggregated list with the busy flag, and pairs seen while busy
        // are dropped. When busy turns false, the latest list is paired again and passes.
        // distinctUntilChanged skips an unchanged list, and debounce waits 200ms of quiet before
        // applying.
        addSubscriptionOnPause(
                Observable.combineLatest(mAgregator.agregate(),
                        busyTimeline.distinctUntilChanged()
                                .doOnNext(aBoolean -> Timber.d("listview is %s", aBoolean
                                        ? "busy" : "idle")),
                        (list, busy) -> Pair.create(list, busy))
                        .doOnNext(pair -> Timber.d(((Boolean) ((Pair) pair).second)
                                ? "holding update" : "pushing update"))
                        .filter(pair -> !(boolean) ((Pair) pair).second)
                        .map(pair -> (List<TimeLineItem>) ((Pair) pair).first)
                        .distinctUntilChanged()
                        .doOnNext(items -> Timber.d("TIMELINE UPDATED!!!"))
                        .debounce(200L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                            List<TimeLineItem> items = o;
                            mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                            if (followUpdates) {
                                mTimeLineAdapter.swap(items);
                                scrollToTop();
                            } else {
                                // restore position
                                int added = 0;
                                if (mTimeLineAdapter.getCount() > 0) {
                                    String firstId = mTimeLineAdapter.getItem(0).getId();

                                    for (int j = 0; j < items.size(); j++) {
                                        TimeLineItem item = items.get(j);
                                        if (item.getId() != null && item.getId().equals(firstId)) {
                                            added = j;
                                            break;
                                        }
                                    }
                                }

                                // The first visible position and its pixel top are captured before
                                // swap. Afterwards the list is set to fp + added at the same
                                // offset, so the rows on screen do not jump.
                                int fp = mTimelineListView.getFirstVisiblePosition();
                                View firstListItem = mTimelineListView.getChildAt(0);
                                int position = firstListItem == null ? 0 : firstListItem.getTop();

                                mTimeLineAdapter.swap(items);

                                fp += added;
                                if (fp < 0) {
                                    fp = 0;
                                }

                                mTimelineListView.setSelectionFromTop(fp, position);

                                // The button shows only when the list is not at position 0 and
                                // items were inserted. The count adds up across updates: 2 and
                                // then 3 show 5.
                                if (fp != 0 && added > 0) {
                                    newItemsCount += added;
                                    String quantityString = getResources()
                                            .getQuantityString(R.plurals.show_d_new_stories,
                                                    newItemsCount, newItemsCount);
                                    mNewItemsButton.setText(quantityString);
                                    mNewItemsButton.setVisibility(View.VISIBLE);
                                }
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        }));
        // While resumed, newer items are requested 2 seconds after resume and then every 60
        // seconds.
        addSubscriptionOnPause(
            Observable.interval(2L, 60L, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(o -> loadNewer()));

        // On each scroll, the visible list positions are mapped through getAdapter (header
        // positions included) and only Advertisement items are kept. Ads already visible in the
        // first list are never reported because nothing comes before it to compare against.
        addSubscriptionOnPause(
                scrollUpdates.flatMap(aVoid -> Observable
                            .range(mTimelineListView.getFirstVisiblePosition(), mTimelineListView.getChildCount())
                            .map(integer -> mTimelineListView.getAdapter().getItem((int) integer))
                            .ofType(Advertisement.class)
                            .toList()
                )
                        .distinctUntilChanged()
                        .publish(adsObservable -> adsObservable
                                .buffer(2, 1)
                                .flatMapIterable(pair -> {
                                    List<Advertisement> first = pair.get(0);
                                    List<Advertisement> second = pair.get(1);
                                    List<Advertisement> actual = new ArrayList<>(second);
                                    actual.removeAll(first);
                                    return actual;
                                })
                                .flatMap(ad -> Observable.just(ad)
                                        .delay(3L, TimeUnit.SECONDS)
                                        .takeUntil(adsObservable.filter(list -> !((List) list).contains(ad)))
                                )

                        )
                        .subscribe(ad -> mKeenHelper.reportAdsView(ad, mTimeLineAdapter.getMyAttendeeId()),
                                throwable -> Timber.d("What the heck, error while ads reporting"))
        );
    }

    /**
     * Position 0 is the first header row. newItemsCount is not cleared here; onScroll clears it
     * once the top is visible.
     */
    protected void scrollToTop() {
        mTimelineListView.setSelection(0);
        mNewItemsButton.setVisibility(View.INVISIBLE);
    }

    private void loadNewer() {
        // Takes the id of the first content item in adapter order, or null when there is none.
        // Blocking is immediate because the source is an in-memory list.
        String firstId = Observable.from(mTimeLineAdapter.getItems())
                .ofType(AbstractTimeLineContentItem.class)
                .map(timeLineItem -> timeLineItem.id)
                .toBlocking()
                .firstOrDefault(null);
        // Only the first notification (item, error or completion) is taken, and it just stops the
        // refresh spinner.
        mAgregator.loadNewer(firstId)
                .materialize()
                .first()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notification -> mSwipeRefreshLayout.setRefreshing(false));

    }

    private void updateViewport() {
        int firstVisiblePosition = mTimelineListView.getFirstVisiblePosition();
        int lastVisiblePosition = mTimelineListView.getLastVisiblePosition();

        // List positions are turned into adapter positions by subtracting the header rows, and
        // last is extended by the visible span. With 2 headers, visible rows 3..7 and 10 items:
        // first 1, lastContent 5, last min(9, 9) = 9.
        int first = Math.max(0, firstVisiblePosition - mTimelineListView.getHeaderViewsCount());
        int lastContent = lastVisiblePosition - mTimelineListView.getHeaderViewsCount();
        // add padding to viewport
        int last = Math.min(lastContent + (lastContent - first), mTimeLineAdapter.getCount() - 1);

        // skip when no content item is in the viewport
        if (first >= 0 && last >= first) {
            final BlockingObservable blocking =
                    Observable.from(mTimeLineAdapter.getItems())
                            .skip(first)
                            .take(last - first + 1)
                            .ofType(AbstractTimeLineContentItem.class)
                            .map(timeLineItem -> timeLineItem.id)
                            .toBlocking();
            // A null firstId leaves the range open at the top when the viewport starts at the
            // first item. Each blocking call walks the list again.
            String firstId = first == 0 ? null : (String) blocking.firstOrDefault((Object) null);
            String lastId = (String) blocking.lastOrDefault(null);

            mAgregator.updateItems(firstId, lastId);
        }
    }

    /**
     * Also marks the timeline busy, so updates are held until re-enabled.
     */
    @Override
    public void disableSwipeToRefresh(boolean disable) {
        Timber.d("disable swipe to refresh, %b", disable);
        mSwipeRefreshLayout.setEnabled(!disable);
        busyTimeline.onNext(disable);
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(R.string.timeline);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult, data = %s", data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for REQUEST_IMAGE opens the compose screen, using a file Uri
        // built from the path extra in data.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_IMAGE) {
            getBaseActivity()
                    .switchContent(SendMessageFragment.newInstance(
                            Uri.fromFile(new File(
                                    data.getStringExtra("PhotoActivity.RESULT_IMAGE_PATH")))));
        }
    }

    public void updateFailedPosts(List<FailedAction> failedActions) {
        // Clearing first makes each call rebuild the panel from the given list. This happens
        // before the activity check, so a detached fragment ends with an empty panel.
        mFailedPostsLayout.removeAllViews();
        if (getActivity() == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (FailedAction action : failedActions) {
            // Each row is built in its own try, so a failing row is logged and skipped while the
            // rest are still shown.
            try {
                View item = inflater.inflate(R.layout.adapter_item_failed_post, mFailedPostsLayout, false);
                TextView text = (TextView) item.findViewById(R.id.text);
                ImageView closeButton = (ImageView) item.findViewById(R.id.btn_cancel);

                text.setText(action.text);
                // Tapping the text runs the action's retry and the close icon runs its cancel;
                // neither removes the row here.
                text.setOnClickListener(view -> action.retry.call());
                closeButton.setOnClickListener(view -> action.cancel.call());

                mFailedPostsLayout.addView(item);

            } catch (Exception e) {
                Timber.e(e, "Can not add failed post");
            }
        }
    }
}
