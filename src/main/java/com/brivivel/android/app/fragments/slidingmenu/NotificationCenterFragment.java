/*
 * Shows my notifications in a sticky-header list and drives the activity's new-notification flag.
 * onViewCreated combines the notifications stream with a map from event id to event card, swaps
 * both into the adapter, and sets the flag when the first item's id differs from the one saved in
 * preferences; onNotificationCenterOpened saves that id and clears the flag. While resumed, the
 * fragment asks the facade to refresh notifications every minute.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.adapters.NotificationsAdapter;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

/**
 * The right drawer of the main screen: my notifications under one header per event, whose clear
 * button hides that event's notifications. The toolbar bell is marked while the newest
 * notification has not been seen in the opened drawer.
 */
public class NotificationCenterFragment extends BaseAppFragment implements Injectable {

    /**
     * Preferences key holding the id of the first list item at the time the drawer was last
     * opened.
     */
    private static final String PREF_LAST_SEEN_NOTIFICATION = "NotificationCenterFragment.PREF_LAST_SEEN_NOTIFICATION";

    /**
     * Bound by the view injector; noNotificationsView is shown in place of the list while the
     * adapter is empty.
     */
    StickyListHeadersListView listView;
    View noNotificationsView;

    @Inject
    ReactiveDataFacade mReactiveDataFacade;

    /**
     * Null until onViewCreated, which is why onNotificationCenterOpened checks it.
     */
    private NotificationsAdapter mNotificationsAdapter;

    /**
     * The screen a like, reply or mention story leads to (its post or photo), opened for eventId.
     */
    public static Intent handleAbstractStoryClick(Context ctx, AbstractStory story, String eventId) {
        // A photo target opens the photo viewer on a one-element id array at index 0; any other
        // target opens as a post.
        BaseFragment fragment = story.entry.target instanceof TimeLinePhotoContentEntry
                ? PhotoDetailsFragment.newInstance(new String[]{story.entry.target.id}, 0)
                : PostDetailsFragment.newInstance(story.entry.target.id, false);
        return ModalEventActivity.intent(ctx, ctx.getString(R.string.builder_app_id), eventId, fragment);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notification_center;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mNotificationsAdapter = new NotificationsAdapter(getActivity(), getBaseActivity().getBriefcaseHelper());
        // Only stories react to a click; other notifications do nothing. The event to open comes
        // from the notification itself.
        mNotificationsAdapter.setOnItemClickListener(notification -> {
            if (notification instanceof AbstractStory) {
                startActivity(handleAbstractStoryClick(getActivity(), (AbstractStory) notification, notification.getEvent()));
            }
        });
        listView.setAdapter(mNotificationsAdapter);
        listView.setEmptyView(noNotificationsView);

        // Headers show the event cards of the events the notifications belong to.
        Observable<Map<String, EventCard>> eventCards = mReactiveDataFacade.getEventTuplesListUpdates()
                .startWith(Collections.<ReactiveDataFacade.EventCardTuple>emptyList())
                .map(tuples -> {
                    Map<String, EventCard> cards = new HashMap<>();
                    // A null tuple list gives an empty map; if two tuples share an event id, the
                    // later card wins.
                    for (ReactiveDataFacade.EventCardTuple tuple : Utils.emptyIfNull(tuples)) {
                        cards.put(tuple.first.id, tuple.second);
                    }
                    return cards;
                });

        // combineLatest waits for one value from each side; the startWith above lets the card side
        // emit an empty map at once, so notifications show before event cards arrive. Results are
        // handled on the main thread because they update the adapter and the activity.
        addSubscriptionOnDestroyView(Observable.combineLatest(mReactiveDataFacade.getNotifications(), eventCards, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    mNotificationsAdapter.swap(Utils.emptyIfNull(pair.first), pair.second);
                    // Example: first item id A with stored id B, or with nothing stored, marks the
                    // bell; stored id A, or an empty list, clears it.
                    getBaseActivity().setHasNewNotifications(mNotificationsAdapter.getCount() > 0
                            && !mNotificationsAdapter.getItem(0).getId().equals(getLastSeenNotificationId()));
                }, t -> Timber.e(t, "notifications loading error")));
    }

    @Override
    public void onResume() {
        super.onResume();
        // First refresh after 5 seconds, then every 60; Observable.interval emits on RxJava's
        // computation scheduler, so updateNotifications is called off the main thread.
        addSubscriptionOnPause(Observable.interval(5L, 60L, TimeUnit.SECONDS)
                .subscribe(i -> mReactiveDataFacade.updateNotifications()));
    }

    /**
     * The drawer was opened: the newest notification counts as seen.
     */
    public void onNotificationCenterOpened() {
        // Before onViewCreated or with an empty list the stored id is left as it was, but the bell
        // is cleared either way.
        if (mNotificationsAdapter != null && mNotificationsAdapter.getCount() > 0) {
            getBaseActivity().getAppSharedPreferences().edit()
                    .putString(PREF_LAST_SEEN_NOTIFICATION, mNotificationsAdapter.getItem(0).getId())
                    .apply();
        }
        getBaseActivity().setHasNewNotifications(false);
    }

    private String getLastSeenNotificationId() {
        return getBaseActivity().getAppSharedPreferences().getString(PREF_LAST_SEEN_NOTIFICATION, null);
    }
}
