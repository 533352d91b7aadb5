/*
 * Shows the conversation with one opponent badge, loads its messages through ReactiveDataFacade,
 * sends new ones through SocialProvider and records read and clear state as briefcases.
 * newInstance packs the badge ids and the name into arguments, and onCreate reads them back.
 * onCreate also prepares a one-shot check of the profile's messaging setting. onViewCreated builds
 * the adapter, the list subscriptions and pull-to-refresh, and onResume starts polling every 10
 * seconds for the visible range. Subscriptions are tied to view destruction or to pause through
 * the base class helpers, so they end with the view or the resumed state.
 */
package com.brivivel.android.app.fragments;

import android.app.NotificationManager;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.brivivel.android.app.adapters.ChatAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import timber.log.Timber;

public class ChatFragment extends BaseAppFragment implements Injectable {

    private static final String PARAM_BADGE_ID = "ChatFragment.PARAM_BADGE_ID";
    private static final String PARAM_MY_BADGE_ID = "ChatFragment.PARAM_MY_BADGE_ID";
    private static final String PARAM_NAME = "ChatFragment.PARAM_NAME";

    @InjectView(R.id.swipe_layout) protected SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.listView) protected StickyListHeadersListView mListView;
    @InjectView(R.id.messageEditText) protected EditText messageEditText;
    @InjectView(R.id.empty) protected View mEmptyView;

    @Inject protected SocialProvider mSocialProvider;
    @Inject protected ObjectMapper mMapper;
    @Inject protected ReactiveDataFacade mReactiveDataFacade;
    @Inject KeenHelper mKeenHelper;

    private String mOponentBadgeId;
    private String mMyBadgeId;
    private String mName;
    private Observable<Boolean> mIsMessagingAllowedObservable;
    ChatAdapter mAdapter;
    private NotificationManager mNotificationManager;

    /**
     * Creating the fragment through this factory is required, because onCreate reads these
     * arguments without a null check.
     */
    public static ChatFragment newInstance(String oponentBadgeId, String myBadgeId, String name) {
        final Bundle args = new Bundle();
        args.putString(PARAM_BADGE_ID, oponentBadgeId);
        args.putString(PARAM_MY_BADGE_ID, myBadgeId);
        args.putString(PARAM_NAME, name);

        final ChatFragment fragment = new ChatFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the badge ids and the observable across configuration
        // changes, while onViewCreated still rebuilds the adapter for each new view.
        setRetainInstance(true);

        setHasOptionsMenu(true);

        mOponentBadgeId = getArguments().getString(PARAM_BADGE_ID);
        mMyBadgeId = getArguments().getString(PARAM_MY_BADGE_ID);
        mName = getArguments().getString(PARAM_NAME);

        // setupTitle runs after mName is read, since getTitle returns mName.
        getBaseActivity().setupTitle(this);

        mNotificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);

        // The emitted value is true when messaging is disabled. parseBoolean yields true only for
        // "true" in any case and false for null, and any exception, such as a null settings map,
        // also yields false. limit(1) makes each subscriber in send use only the first profile
        // emitted.
        mIsMessagingAllowedObservable = mReactiveDataFacade.getProfileUpdates()
                .map(profile -> {
                    Boolean isMessagingDisabled;
                    try {
                        isMessagingDisabled = Boolean.parseBoolean(profile.settings.get("disable_messaging"));
                    } catch (Exception e) {
                        isMessagingDisabled = false;
                    }
                    return isMessagingDisabled;
                })
                .onErrorReturn(e -> false)
                .limit(1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initializeViews(mMyBadgeId);
    }

    private void initializeViews(final String myBadgeId) {
        final Observable<List<Message>> conversationUpdates = mReactiveDataFacade
                .getConversationUpdates(mOponentBadgeId)
                .observeOn(AndroidSchedulers.mainThread());

        mAdapter = new ChatAdapter(getActivity(), myBadgeId);

        // Stacking from the bottom makes the list fill upward from the bottom edge.
        mListView.getWrappedList().setStackFromBottom(true);
        mListView.setAdapter(mAdapter);
        // The empty view is kept in step with the adapter: it is hidden when there is at least one
        // item and shown when there are none.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (mAdapter.getCount() != 0) {
                    mEmptyView.setVisibility(View.GONE);
                } else {
                    mEmptyView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Two subscriptions share conversationUpdates. This one swaps the adapter and marks
        // messages read only when the list differs from the previous emission, while the next one
        // stops the refresh spinner on every emission.
        addSubscriptionOnDestroyView(
                conversationUpdates.distinctUntilChanged()
                .subscribe(messages -> {
                    mAdapter.swap(messages);

                    markRead(messages);
                }));

        addSubscriptionOnDestroyView(
                conversationUpdates.subscribe(
                messages -> {
                    mSwipeLayout.setRefreshing(false);
                }));

        mSwipeLayout.setOnRefreshListener(
                () -> {
                    // Pull-to-refresh asks for 30 messages starting from the adapter's item 0, or
                    // from null when the adapter is empty. doOnTerminate clears the spinner on
                    // both success and error, and the messages emitted here are discarded.
                    final String fromMessageId;
                    if (mAdapter.getCount() > 0) {
                        fromMessageId = mAdapter.getItem(0).id;
                    } else {
                        fromMessageId = null;
                    }
                    mReactiveDataFacade.updateChat(fromMessageId, null, 30)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnTerminate(() -> mSwipeLayout.setRefreshing(false))
                            .subscribe(
                                    messages -> {},
                                    error -> {
                                        Timber.e(error, "chat load older fail");
                                        Utils.showAlert(getActivity(), getString(R.string.chat_loading_error));
                            });
        });

        mSwipeLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);

    }

    @Override
    public void onResume() {
        super.onResume();


        addSubscriptionOnPause(
                Observable.interval(0L, 10L, TimeUnit.SECONDS)
                        .subscribe(ticker -> {
                            // Worked example: with 1 header, visible rows 3 to 8 and 10 items,
                            // first is 2 and last is 7. preload is 7 + 5 = 12, which is capped to
                            // 9. Because 9 is the last index, previous stays null and next is item
                            // 2's id. An empty adapter caps preload at -1, below first, so that
                            // tick returns without a request.
                            int first = Math.max(0, mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount());
                            int last = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
                            int preload = last + (last - first);
                            preload = Math.min(preload, mAdapter.getCount() - 1);
                            if (first < 0 || preload < first) {
                                return;
                            }
                            String previous = null;
                            if (preload != mAdapter.getCount() - 1) {
                                previous = mAdapter.getItem(preload).id;
                            }
                            String next = mAdapter.getItem(first).id;
                            mReactiveDataFacade.updateChat(previous, next, -1);
                        }));
    }

    private void markRead(List<Message> messages) {
        // An empty list or a paused fragment is skipped, so messages that arrive while the chat is
        // not on screen are not marked read.
        if (messages.size() < 1 || !isResumed()) {
            return;
        }

        // Collections.max picks the greatest message by Message's own ordering, and that message's
        // id goes into the read briefcase.
        Message latestMessage = Collections.max(messages);

        // Cancels only the notification posted with this tag and the chat notification id.
        mNotificationManager.cancel(mOponentBadgeId, GcmIntentService.CHAT_NOTIFICATION_ID);

        // The briefcase is saved locally before it is sent to the server. A failed send is only
        // logged, and the local copy remains.
        final ChatReadBriefcase briefcase = new ChatReadBriefcase(latestMessage.getId(), mOponentBadgeId, mMyBadgeId);

        getBaseActivity().getBriefcaseHelper().saveLocal(briefcase);

        mSocialProvider.briefcaseSave(briefcase)
                .subscribe(ss -> {},
                        (e) -> {
                    Timber.e(e, "chat read briefcase save failed");
                });
    }

    @OnClick(R.id.sendButton)
    public void send() {
        String text = messageEditText.getText().toString();

        // Whitespace-only input is rejected, but the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(text.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // If the profile check emits true, send fails with an explained error and chatSend is
        // never called. On success, ss[0] becomes the new message's id. The server error
        // "Recipient disabled messaging." is replaced by a localized explanation before reaching
        // the error callback.
        addSubscriptionOnDestroyView(
                mIsMessagingAllowedObservable
                        .flatMap(e -> e ? Observable.error(new ExplainedException(getString(R.string.messaging_disabled_error_message))) : mSocialProvider.chatSend(mMyBadgeId, mOponentBadgeId, text))
                        .map(ss -> new Message(ss[0], text, mMyBadgeId))
                        .lift(RxUtils.explainRpcErrors("Recipient disabled messaging.", getString(R.string.recepient_disabled_messaging)))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                message -> {
                                    // After a successful send, the message is put at index 0 of
                                    // the adapter's list and the chat is asked to update from that
                                    // message's id.
                                    mKeenHelper.reportChatSend(message.id);

                                    List<Message> messages = new ArrayList<>();
                                    // When the adapter is empty, a new list is used; otherwise the
                                    // message is added to the list returned by getItems.
                                    if (mAdapter.getCount() != 0) {
                                        messages = mAdapter.getItems();
                                    }
                                    messages.add(0, message);
                                    mAdapter.swap(messages);
                                    mReactiveDataFacade.updateChat(null, message.getId(), -1);
                                },
                                e -> Utils.userError(getActivity(),
                                        e,
                                        getString(R.string.cant_send_message_error),
                                        "send message error")
                        ));

        // The input is cleared as soon as the send is subscribed, not after it succeeds; text was
        // already captured for the request.
        messageEditText.setText(null);
    }

    @Override
    public String getTitle(Context context) {
        return mName;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.chat, menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.chat_clear) {
            // Clearing records the id of the adapter's last item in a local ChatClearBriefcase and
            // then empties the adapter. The menu item is reported as handled even when there is
            // nothing to clear.
            if (mAdapter.getCount() > 0) {
                Message lastMessage = mAdapter.getItem(mAdapter.getCount() - 1);
                getBaseActivity().getBriefcaseHelper()
                        .saveLocal(new ChatClearBriefcase(mOponentBadgeId, lastMessage.id, mMyBadgeId));
                mAdapter.swap(Collections.emptyList());
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
