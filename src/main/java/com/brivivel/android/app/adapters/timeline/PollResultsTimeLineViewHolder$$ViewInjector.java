/*
 * Binds the poll results card's text views and its five progress bars into the holder after the
 * parent class's bindings are done, and clears them on reset. No click listeners are attached
 * here.
 */
package com.brivivel.android.app.adapters.timeline;

import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.PollResultProgress;
import com.brivivel.conversionsgoogle.R;

public class PollResultsTimeLineViewHolder$$ViewInjector {
    public static void inject(Finder finder, PollResultsTimeLineViewHolder target, Object source) {
        // Parent bindings come first, so the fields shared with TimelineViewHolder are available
        // to this subclass.
        TimelineViewHolder$$ViewInjector.inject(finder, target, source);
        target.questionTextView = (TextView) finder.findRequiredView(source, R.id.question, "field 'mQuestionTextView'");
        target.timeTextView = (TextView) finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
        target.yourVoteTextView = (TextView) finder.findRequiredView(source, R.id.your_vote_text_view, "field 'mYourVoteTextView'");
        target.totalVotesTextView = (TextView) finder.findRequiredView(source, R.id.votes_text_view, "field 'mTotalVotesTextView'");
        // List order sets the option position: item_1 is option 1, shown at index 0. The holder's
        // loop reads indexes 0 to 4, so all five views must be present.
        target.items = ButterKnife.Finder.listOf(new PollResultProgress[]{(PollResultProgress) finder.findRequiredView(source, R.id.item_1, "mItems"), (PollResultProgress) finder.findRequiredView(source, R.id.item_2, "mItems"), (PollResultProgress) finder.findRequiredView(source, R.id.item_3, "mItems"), (PollResultProgress) finder.findRequiredView(source, R.id.item_4, "mItems"), (PollResultProgress) finder.findRequiredView(source, R.id.item_5, "mItems")});
    }

    public static void reset(PollResultsTimeLineViewHolder target) {
        // The parent's fields are cleared too, matching inject.
        TimelineViewHolder$$ViewInjector.reset(target);
        target.questionTextView = null;
        target.timeTextView = null;
        target.yourVoteTextView = null;
        target.totalVotesTextView = null;
        target.items = null;
    }
}
