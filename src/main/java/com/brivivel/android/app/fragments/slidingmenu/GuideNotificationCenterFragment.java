/*
 * Fragment for the sliding-menu notification center, which lists notifications and links to
 * bookmarks and notes. Views come from the view injector and services from Dagger. onViewCreated
 * builds the list adapter and subscribes to the notification stream, switching between the list
 * and an empty placeholder. onResume starts notification polling and a throttled briefcase sync;
 * both are tied to the pause lifecycle, while the view subscriptions end with the view.
 * newMessagesCounter derives an unread chat message count from badges, read markers and chat
 * updates.
 */
package com.brivivel.android.app.fragments.slidingmenu;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseNavigationDrawerActivity;
import com.brivivel.android.app.adapters.NotificationsAdapter;
import com.brivivel.android.app.annotations.AppId;
import com.brivivel.android.app.fragments.ConverstationsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.bookmarks.BookmarkByEventFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.FlattenOperator;
import com.brivivel.conversionsgoogle.R;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class GuideNotificationCenterFragment extends BaseAppFragment implements Injectable {

    /**
     * Bundle key under which mShowNotificationIcon survives recreation.
     */
    private static final String SAVE_STATE_SHOW_NOTIFICATION_ICON = "NotificationCenterFragment.SAVE_STATE_SHOW_NOTIFICATION_ICON";

    ListView listView;
    View noNotificationsView;
    ImageView noNotificationImageView;
    View notificationsContainer;
    ImageView bookmarksIcon;
    @Inject
    ReactiveDataFacade mReactiveDataFacade;
    @AppId
    @Inject
    String appId;
    @Inject
    ReminderHelper mReminderHelper;

    private TextView mCounteTextView;

    private NotificationsAdapter mNotificationsAdapter;

    /**
     * Set by setShowNotificationCenterIcon, written in onSaveInstanceState and read back in
     * onViewStateRestored.
     */
    private boolean mShowNotificationIcon;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_notification_center_guide;
    }

    public void onBookmarksClick() {
        getBaseActivity().switchContent(BookmarkByEventFragment.newInstance(), Source.LEFT_MENU, true, true);
    }

    public void onNotesClick() {
        getBaseActivity().switchContent(NotesFragment.newInstance(), Source.LEFT_MENU, true, true);
    }

    /**
     * Needs the adapter created in onViewCreated. Only the first listed notification's id is
     * recorded, and an empty list saves nothing.
     */
    public void onNotificationClear() {
        if (mNotificationsAdapter.getCount() > 0) {
            final Notification notification = mNotificationsAdapter.getItem(0);
            // The record goes through the same briefcase helper whose briefcase stream drives the
            // periodic sync in onResume.
            getBaseActivity().getBriefcaseHelper().saveLocal(
                    new NotificationClearBriefcase(appId, notification.getId()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Utils.setImageViewOverrideColor(bookmarksIcon, 0xFF7C7C7C);
        Utils.setImageViewOverrideColor(noNotificationImageView, 0xFF3D3D3D);

        mNotificationsAdapter = new NotificationsAdapter(getActivity(), getBaseActivity().getBriefcaseHelper());

        listView.setAdapter(mNotificationsAdapter);

        // Results are moved to the main thread because the callback changes the adapter and view
        // visibility. The subscription ends with the view, so it never touches released views.
        addSubscriptionOnDestroyView(mReactiveDataFacade.getNotifications()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    mNotificationsAdapter.swap(items);
                    // An empty list, with a count of 0, shows the placeholder and hides the
                    // container; any item reverses this.
                    if (mNotificationsAdapter.getCount() > 0) {
                        noNotificationsView.setVisibility(View.GONE);
                        notificationsContainer.setVisibility(View.VISIBLE);
                    } else {
                        noNotificationsView.setVisibility(View.VISIBLE);
                        notificationsContainer.setVisibility(View.GONE);
                    }
                }));

        // The reminder update shares the view's lifetime as well.
        addSubscriptionOnDestroyView(mReminderHelper.updateReminderNotifications());

    }

    private Observable<Integer> newMessagesCounter() {
        // first() takes one badge snapshot. cache() makes sure combineLatest's subscription and
        // any later ones reuse it instead of fetching again.
        Observable<List<String>> badges = mReactiveDataFacade.getMyBadgesUpdates()
                .first().lift(new FlattenOperator<Badge>())
                .map(badge -> badge.id).toList().cache();

        // Each briefcase list becomes a map from badge id to the id of its last read message.
        // toBlocking runs over the in-memory list right away, and if a badge appears twice, the
        // later entry wins.
        Observable<Map<String, String>> readChatBadges = getBaseActivity().getBriefcaseHelper()
                .getBriefcaseObservable()
                .map(l -> Observable.from(l).ofType(ChatReadBriefcase.class)
                        .toMap(briefcase -> briefcase.attrs.badge,
                                briefcase -> briefcase.attrs.last)
                        .toBlocking().last());

        // combineLatest emits a new pair whenever the badge list or the read map changes, once
        // both have emitted.
        return Observable.combineLatest(badges, readChatBadges, Pair::create)
                .flatMap(pair -> {
                    List<String> badgeList = pair.first;
                    Map<String, String> readMap = pair.second;

                    return mReactiveDataFacade.getChatUpdates()
                            .flatMap((chatList) -> Observable.from(chatList)
                                    .groupBy(m -> ConverstationsFragment.getOponent(m, badgeList).id)
                                    .flatMap(g -> {
                                        final String badgeId = g.getKey();
                                        final String lastReadMessageId = readMap.get(badgeId);
                                        // A message counts as unread when its badge has no marker
                                        // or its id sorts after the marker. For example, with
                                        // marker "m05", "m07" counts and "m03" does not. count()
                                        // then gives one total per chat update.
                                        return g.filter(m -> lastReadMessageId == null || (lastReadMessageId.compareTo(m.id) < 0));
                                    })
                                    .count() );
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first refresh comes 5 seconds after resume, then one every 60 seconds. Polling stops
        // on pause.
        addSubscriptionOnPause(Observable.interval(5L, 60L, TimeUnit.SECONDS).subscribe(i -> mReactiveDataFacade.updateNotifications()));

        //briefcases sync
        BriefcaseHelper briefcaseHelper = getBaseActivity().getBriefcaseHelper();
        // Sync waits for the first non-null profile and then follows the briefcase stream. sample
        // passes at most one latest list per minute and nothing in a quiet minute. switchMap drops
        // an unfinished sync when a newer list arrives. An error is logged and ends this chain
        // until the next resume.
        addSubscriptionOnPause(
                mReactiveDataFacade.getProfileUpdates()
                        .filter(profile -> profile != null)
                        .first()
                        .flatMap(p -> briefcaseHelper.getBriefcaseObservable())
                        .sample(1L, TimeUnit.MINUTES)
                        .switchMap(briefcases -> briefcaseHelper.sync())
                        .subscribe(
                                syncedBriefcases -> Timber.d("Briefcase synced, numbers of breifcases = %d", syncedBriefcases.size()),
                                t -> Timber.e(t, "Silent briefcase sync error")
                        )
        );
    }

    public void setShowNotificationCenterIcon(boolean showNotificationIcon) {
        mShowNotificationIcon = showNotificationIcon;
    }

    @Override
    public BaseNavigationDrawerActivity getBaseActivity() {
        // The host activity must be a BaseNavigationDrawerActivity, or this cast throws.
        return (BaseNavigationDrawerActivity) super.getBaseActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_STATE_SHOW_NOTIFICATION_ICON, mShowNotificationIcon);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The bundle is null on first creation, so the flag keeps its current value.
        if (savedInstanceState != null) {
            mShowNotificationIcon = savedInstanceState.getBoolean(SAVE_STATE_SHOW_NOTIFICATION_ICON);
        }
    }
}
