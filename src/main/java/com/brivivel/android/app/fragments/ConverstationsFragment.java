/*
 * Three streams are combined: my badge ids, the briefcase list and the chat messages. Whenever any
 * of them emits, conversations() rebuilds every row from the latest value of each, and the result
 * replaces the adapter contents on the main thread. Read and clear marks come from
 * ChatReadBriefcase and ChatClearBriefcase entries, keyed by opponent badge id, and are compared
 * with message ids as strings. A pull to refresh asks the facade to reload the newest chat page
 * and ignores the result itself. All subscriptions end with the view.
 */
package com.brivivel.android.app.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.briefcase.ChatReadBriefcase;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * My conversations: one row per opponent badge with the last message, newest first, in bold while
 * it is unread. Cleared messages are left out. A row opens the chat with that badge.
 */
public class ConverstationsFragment extends BaseAppFragment implements Injectable {

    /**
     * Set by ConverstationsFragment$$ViewInjector and null again after its reset.
     */
    @InjectView(R.id.swipe_layout) SwipeRefreshLayout mSwipeLayout;
    @InjectView(R.id.list) ListView mListView;

    /**
     * Set by ConverstationsFragment$$InjectAdapter before the view is created.
     */
    @Inject ReactiveDataFacade mReactiveDataFacade;

    /**
     * Created in onViewCreated; onItemClick reads rows back from it by position.
     */
    private ArrayAdapter<Conversation> mAdapter;

    /**
     * One row: the other badge, the badge of mine that took part (the chat is opened as it), the
     * newest kept message, and the unread flag.
     */
    static class Conversation {
        final Badge opponent;
        final String myBadgeId;
        final Message last;
        final boolean unread;

        Conversation(Badge opponent, String myBadgeId, Message last, boolean unread) {
            this.opponent = opponent;
            this.myBadgeId = myBadgeId;
            this.last = last;
            this.unread = unread;
        }
    }

    /**
     * The badge on the side of the message that is not one of mine.
     */
    public static Badge getOponent(Message message, List<String> myBadgeIds) {
        // With my ids [a], a message from a to b gives b, and a message from b to a also gives b;
        // a message between two of my own badges gives its receiver.
        return myBadgeIds.contains(message.entry.fromBadge.id) ? message.entry.toBadge : message.entry.fromBadge;
    }

    @Override
    protected int getLayoutResource() {
        // This layout must contain the swipe_layout and list ids, which the view injector
        // requires.
        return R.layout.fragment_likes_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new ArrayAdapter<Conversation>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView reuses convertView and puts the item's toString into text1; the
                // next lines overwrite it.
                View row = super.getView(position, convertView, parent);
                Conversation conversation = getItem(position);
                TextView name = (TextView) row.findViewById(android.R.id.text1);
                name.setText(conversation.opponent.attrs.name);
                // Bold or normal is set on every bind, because a recycled row may still be bold
                // from an unread one. The next statement shows the message with each "<!-- next
                // message --!>" marker turned into a line break.
                name.setTypeface(null, conversation.unread ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) row.findViewById(android.R.id.text2))
                        .setText(conversation.last.entry.text.replaceAll("<!-- next message --!>", "\n"));
                return row;
            }
        };
        mListView.setAdapter(mAdapter);

        // Maps each emitted badge list to its ids, in the same order.
        Observable<List<String>> myBadgeIds = mReactiveDataFacade.getMyBadgesUpdates()
                .map(badges -> {
                    List<String> ids = new ArrayList<>();
                    for (Badge badge : badges) {
                        ids.add(badge.id);
                    }
                    return ids;
                });

        // combineLatest emits only after all three streams have emitted once, then again on each
        // emission of any of them. conversations() runs on the thread of the stream that emitted;
        // only the adapter update moves to the main thread.
        addSubscriptionOnDestroyView(
                Observable.combineLatest(myBadgeIds,
                        getBaseActivity().getBriefcaseHelper().getBriefcaseObservable(),
                        mReactiveDataFacade.getChatUpdates(),
                        ConverstationsFragment::conversations)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(conversations -> {
                            // The whole list is replaced each time; clear and addAll each notify
                            // the list view.
                            mAdapter.clear();
                            mAdapter.addAll(conversations);
                        }, e -> Utils.userError(getActivity(), e, getString(R.string.chat_loading_error), "conversations error")));

        // Pull loads the newest page of messages again.
        mSwipeLayout.setOnRefreshListener(() -> addSubscriptionOnDestroyView(
                mReactiveDataFacade.updateChat(null, null, 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnTerminate(() -> mSwipeLayout.setRefreshing(false))
                        .subscribe(messages -> {}, e -> {
                            // doOnTerminate runs on error as well as on completion, so the spinner
                            // has already stopped here.
                            Timber.e(e, "conversations refresh fail");
                            Utils.showAlert(getActivity(), getString(R.string.chat_loading_error));
                        })));

        // Color resource ids, used in turn by the refresh spinner.
        mSwipeLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green,
                R.color.appearance_yellow,
                R.color.appearance_red);
    }

    /**
     * Reached through the listener set by the view injector; opens the chat with the opponent as
     * seen from myBadgeId, titled with the opponent's name.
     */
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Conversation conversation = mAdapter.getItem(position);
        getBaseActivity().switchContent(ChatFragment.newInstance(
                conversation.opponent.id, conversation.myBadgeId, conversation.opponent.attrs.name));
    }

    /**
     * The newest message of each opponent after the one its chat was cleared at. A conversation is
     * unread while that message comes after the last one marked read.
     */
    private static List<Conversation> conversations(List<String> myBadgeIds, List<Briefcase> briefcases,
                                                    List<Message> messages) {
        // Both maps are keyed by opponent badge id; when two briefcases of the same kind name the
        // same badge, the later one in the list wins.
        Map<String, String> lastRead = new HashMap<>();
        Map<String, String> clearedTo = new HashMap<>();
        for (Briefcase briefcase : briefcases) {
            if (briefcase instanceof ChatReadBriefcase) {
                ChatReadBriefcase.ChatReadAttrs attrs = ((ChatReadBriefcase) briefcase).attrs;
                lastRead.put(attrs.badge, attrs.last);
            } else if (briefcase instanceof ChatClearBriefcase) {
                ChatClearBriefcase.ChatClearAttrs attrs = ((ChatClearBriefcase) briefcase).attrs;
                clearedTo.put(attrs.badge, attrs.version);
            }
        }

        // A copy is sorted in reverse of Message's natural order, so the emitted list keeps its
        // order; the loop keeps the first message it meets for each opponent.
        List<Message> newestFirst = new ArrayList<>(messages);
        Collections.sort(newestFirst, Collections.reverseOrder());

        // LinkedHashMap keeps opponents in the order they are first met, so rows follow the sorted
        // order of their messages.
        Map<String, Conversation> byOpponent = new LinkedHashMap<>();
        for (Message message : newestFirst) {
            Badge opponent = getOponent(message, myBadgeIds);
            String cleared = clearedTo.get(opponent.id);
            // Skips opponents already added and any message whose id sorts at or before the clear
            // mark. With mark "0005", ids "0005" and "0003" are skipped and "0007" is kept; the
            // comparison is by string, not by number.
            if (byOpponent.containsKey(opponent.id) || (cleared != null && cleared.compareTo(message.id) >= 0)) {
                continue;
            }
            // The badge of mine on this message: the sender if it is mine, else the receiver.
            String myBadgeId = myBadgeIds.contains(message.entry.fromBadge.id) ? message.entry.fromBadge.id : message.entry.toBadge.id;
            // Unread when nothing is marked read for this opponent or the read mark sorts before
            // this id. With read "0005", a newest message "0007" is bold and "0005" is not.
            String read = lastRead.get(opponent.id);
            byOpponent.put(opponent.id, new Conversation(opponent, myBadgeId, message,
                    read == null || read.compareTo(message.id) < 0));
        }
        // A copy of the map's values, as a plain list for the adapter.
        return new ArrayList<>(byOpponent.values());
    }
}
