/*
 * Shows a quick poll's results: the question, a percentage bar for each option, the user's own
 * vote as a letter, and a pluralized total vote count. Per-option counts come from the entry's
 * stat map, keyed by one-based option number, and each is divided by the entry's total votes.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.PollResultProgress;
import com.brivivel.conversionsgoogle.R;

import java.util.HashMap;
import java.util.List;

public class PollResultsTimeLineViewHolder extends TimelineViewHolder {

    /**
     * Letter for each one-based voted value, at index voted - 1; there are five, one per option
     * slot.
     */
    private static final String[] LETTERS = new String[] {"A", "B", "C", "D", "E"};

    TextView questionTextView;

    TextView timeTextView;

    TextView yourVoteTextView;

    TextView totalVotesTextView;

    /**
     * Five result bars in option order, filled by the injector.
     */
    List<PollResultProgress> items;

    protected PollResultsTimeLineViewHolder(final BaseSocialContentAdapter socialContentAdapter) {
        super(socialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        final QuickPollTimeLineItem pollItem = (QuickPollTimeLineItem) item;

        final QuickPollEntry quickPollEntry = pollItem.entry;
        final List<String> options = quickPollEntry.options;
        final HashMap<Integer, Integer> stat = quickPollEntry.stat;

        questionTextView.setText(pollItem.entry.question);
        timeTextView.setText(Utils.getRelativeTimeSpanString(pollItem.getTimeStamp().getTime(), context));
        final int votes = quickPollEntry.votes;

        // All five slots are visited; slots beyond the option count are hidden, not removed.
        for (int i = 0; i < 5; i++) {
            final PollResultProgress pollResultProgress = items.get(i);
            if (i < options.size()) {
                pollResultProgress.setVisibility(View.VISIBLE);
                pollResultProgress.setText(options.get(i));

                // Guarding on votes > 0 avoids dividing by zero when no one has voted yet.
                if (votes > 0) {
                    // stat is keyed by 1-based option number
                    final Integer statEntry = stat.get(i + 1);
                    if (statEntry != null) {
                        // Integer math truncates the percentage. For example, 3 of 7 votes gives
                        // 300 / 7 = 42, so the bars can add up to less than 100.
                        pollResultProgress.setProgress(
                                (statEntry * 100) / votes
                        );
                    } else {
                        pollResultProgress.setProgress(0);
                    }
                } else {
                    pollResultProgress.setProgress(0);
                }

            } else {
                pollResultProgress.setVisibility(View.GONE);
            }
        }

        // voted is one-based and 0 means no vote; INVISIBLE keeps the space the line takes in the
        // layout.
        if (quickPollEntry.voted > 0) {
            yourVoteTextView.setText(String.format(context.getString(R.string.your_vote), LETTERS[quickPollEntry.voted - 1]));
            yourVoteTextView.setVisibility(View.VISIBLE);
        } else {
            yourVoteTextView.setVisibility(View.INVISIBLE);
        }

        // votes is passed both to choose the plural form and as the format argument for the
        // number.
        totalVotesTextView.setText(context.getResources().getQuantityString(R.plurals.votes, votes, votes));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_poll_results, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.polls_icon;
    }
}
