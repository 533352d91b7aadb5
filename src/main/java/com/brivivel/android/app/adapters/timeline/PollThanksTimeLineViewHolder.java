/*
 * Shows a thanks card after a quick poll vote, with the vote time and, for public polls only, a
 * button to show results. Pressing the button clears the entry's votedAt and removes the PREFIX
 * key that the question holder's submit stored, then asks the adapter to push an update.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

public class PollThanksTimeLineViewHolder extends TimelineViewHolder {

    // custom store key prefix for polls whose thanks card is shown
    public static final String PREFIX = "showCongratsFor:";

    /**
     * Entry of the bound item; showResults needs it, so bindView must run before a click.
     */
    private QuickPollEntry mQuickPollEntry;

    Button showResultsButton;

    TextView timeTextView;

    protected PollThanksTimeLineViewHolder(final BaseSocialContentAdapter socialContentAdapter) {
        super(socialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        // The cast assumes only poll items reach this holder; any other type throws
        // ClassCastException.
        final QuickPollTimeLineItem pollItem = (QuickPollTimeLineItem) item;
        mQuickPollEntry = pollItem.entry;

        timeTextView.setText(
                Utils.getRelativeTimeSpanString(pollItem.getTimeStamp().getTime(), context)
        );

        // Non-public polls hide the button completely, so showResults can only be triggered for
        // public polls.
        showResultsButton.setVisibility(mQuickPollEntry.isPublic ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_poll_thanks, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.polls_icon;
    }

    protected void showResults() {
        // Both markers set by submit are cleared: votedAt on the entry and the thanks key in the
        // custom store.
        mQuickPollEntry.votedAt = 0;
        getBaseSocialContentAdapter().getCustomStore().remove(PREFIX + mQuickPollEntry.id);
        // The adapter is asked to refresh only after both markers are cleared.
        getBaseSocialContentAdapter().pushUpdate();
    }
}
