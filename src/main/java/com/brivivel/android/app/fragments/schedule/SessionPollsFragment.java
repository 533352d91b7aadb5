/*
 * Shows the quick polls of one session in a pull-to-refresh list. newInstance stores the session
 * id in the arguments, and onCreate reads it and builds the adapter once. onViewCreated wires the
 * views so that every value pushed into the updates subject starts a fetch from SocialProvider,
 * whether it comes from a swipe, from the adapter's own update requests or from the initial seed.
 * Results are filtered, sorted newest first and swapped into the adapter on the main thread. Load
 * errors are reported to the user without ending the stream. Both subscriptions are dropped when
 * the view is destroyed.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.timeline.SessionPollsAdapter;
import com.brivivel.android.app.adapters.timeline.SocialAdapterContainer;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.ProgressLayout.State;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.BehaviorSubject;

public class SessionPollsFragment extends BaseAppFragment implements SocialAdapterContainer, Injectable {

    private static final String SESSION_ID = "sessionId";

    ListView mListView;
    SwipeRefreshLayout mSwipeLayout;
    ProgressLayout mProgressLayout;

    private String mSessionId;

    private SessionPollsAdapter mSessionPollsAdapter;

    /**
     * Seeded with null, so the first subscriber receives a value at once and the first load starts
     * without any swipe.
     */
    private BehaviorSubject<Void> updates = BehaviorSubject.create((Void) null);

    @Inject SocialProvider mSocialProvider;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_session_polls;
    }

    public static SessionPollsFragment newInstance(String sessionId) {
        final Bundle args = Utils.fromStringPair(SESSION_ID, sessionId);
        final SessionPollsFragment fragment = new SessionPollsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        // Arguments come from newInstance; a fragment built without them fails here with a
        // NullPointerException.
        mSessionId = args.getString(SESSION_ID);

        // Built once per fragment rather than once per view, so its items survive view recreation.
        mSessionPollsAdapter = new SessionPollsAdapter(true, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeLayout.setColorSchemeResources(
                R.color.appearance_light_blue,
                R.color.appearance_light_blue,
                R.color.appearance_light_blue,
                R.color.appearance_light_blue);

        // After a view is recreated the adapter may already hold polls, so content is shown
        // directly instead of the spinner.
        if (mSessionPollsAdapter.getCount() > 0) {
            mProgressLayout.switchState(ProgressLayout.State.CONTENT);
        } else {
            mProgressLayout.switchState(ProgressLayout.State.PROGRESS);
        }

        mListView.setAdapter(mSessionPollsAdapter);

        mSwipeLayout.setOnRefreshListener(
                () -> updates.onNext((Void) null));

        // Lets the adapter ask for a reload by feeding the same subject that the swipe gesture
        // uses.
        addSubscriptionOnDestroyView(
                mSessionPollsAdapter.getUpdatesRequests()
                        .subscribe((Observer) updates));

        addSubscriptionOnDestroyView(
                updates.switchMap(o -> mSocialProvider.pollsForSession(mSessionId)
                                .flatMap(r -> Observable.from(r.items)
                                        .filter(i -> {
                                            QuickPollTimeLineItem item = i;
                                            // Keeps an item only if it is not flagged hidden,
                                            // where a null hidden block counts as visible, and its
                                            // status is not draft.
                                            return (item.entry.hidden == null || !item.entry.hidden.status)
                                                    && (!"draft".equals(item.entry.status));
                                        })
                                        .toList()
                                        .doOnNext(l -> Collections.sort(l,
                                                Collections.reverseOrder(Utils.compareBy(i -> i.getTimeStamp())))))
                                .materialize())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pollsNotification -> {
                            // Every notification, including the completion that materialize emits,
                            // stops the refresh spinner and leaves the progress state.
                            mSwipeLayout.setRefreshing(false);
                            mProgressLayout.switchState(ProgressLayout.State.CONTENT);

                            if (pollsNotification.isOnNext()) {
                                mSessionPollsAdapter.swap((List) pollsNotification.getValue());
                            } else if (pollsNotification.isOnError()) {
                                // Shows the localized message to the user; the format string with
                                // the session id is passed alongside it.
                                Utils.userError(getActivity(), pollsNotification.getThrowable(),
                                        getString(R.string.unable_to_update_polls),
                                        "session polls load failed for %s", mSessionId);
                            }
                        }));
    }

    /**
     * Requests to turn off swipe-to-refresh are ignored, and the swipe layout stays active.
     */
    @Override
    public void disableSwipeToRefresh(boolean disable) {

    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.session_polls);
    }
}
