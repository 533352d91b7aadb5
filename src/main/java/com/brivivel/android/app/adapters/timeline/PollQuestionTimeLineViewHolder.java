/*
 * Shows a quick poll question with up to five option buttons, lets the user pick one, and sends
 * the vote. bindView fills the buttons from the entry and restores an earlier pick from the
 * adapter's custom store under "poll:" plus the poll id. itemClicked keeps the selection and that
 * store entry in step. submit checks for a network connection and then runs through the adapter's
 * loginedAction. On success it marks the entry as voted, records a thanks timestamp under
 * PollThanksTimeLineViewHolder.PREFIX, and asks the adapter to push an update.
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
import com.brivivel.android.app.widget.QuickPollButton;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class PollQuestionTimeLineViewHolder extends TimelineViewHolder {

    /**
     * Entry of the currently bound item; itemClicked and submit read its id, so bindView must run
     * before either is called.
     */
    private QuickPollEntry mQuickPollEntry;
    /**
     * Zero-based index of the checked button, or -1 when none is checked.
     */
    private int selected = -1;

    TextView questionTextView;

    TextView timeTextView;

    /**
     * Five option buttons in on-screen order, filled by the injector.
     */
    List<QuickPollButton> buttons;

    protected PollQuestionTimeLineViewHolder(final BaseSocialContentAdapter socialContentAdapter) {
        super(socialContentAdapter);
    }

    @Override
    protected void bindView(final TimeLineItem item, Context context) {
        // The cast assumes the adapter only binds poll items to this holder; any other item type
        // throws ClassCastException.
        final QuickPollTimeLineItem pollItem = (QuickPollTimeLineItem) item;
        mQuickPollEntry = pollItem.entry;

        questionTextView.setText(pollItem.entry.question);

        final List<String> options = pollItem.entry.options;

        // The loop always walks all five slots, whatever the option count. With three options,
        // slots 0 to 2 show text and slots 3 and 4 are hidden. More than five options are not
        // shown.
        for (int index = 0; index < 5; index++) {
            final QuickPollButton quickPollButton = buttons.get(index);
            if (index < options.size()) {
                quickPollButton.setVisibility(View.VISIBLE);
                quickPollButton.setText(options.get(index));
            } else {
                buttons.get(index).setVisibility(View.GONE);
            }

            // Clearing every button, hidden ones included, keeps a recycled holder from showing a
            // check left over from a different poll.
            quickPollButton.setChecked(false);
        }

        // Reset before the restore below, so a poll with nothing stored ends up with no selection.
        selected = -1;

        // restore the option previously picked for this poll, if any
        {
            // The stored value is the zero-based index written by itemClicked. Replaying the click
            // re-checks that button and writes the same value back.
            final Integer value = (Integer) getBaseSocialContentAdapter()
                    .getCustomStore()
                    .get("poll:" + mQuickPollEntry.id);

            if (value != null) {
                itemClicked(buttons.get(value));
            }
        }

        timeTextView.setText(Utils.getRelativeTimeSpanString(pollItem.getTimeStamp().getTime(), context));
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.timeline_poll_question, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.polls_icon;
    }

    /**
     * Checks the button that matches the view by identity and unchecks all the others. A view that
     * matches no button unchecks every one and leaves selected and the store unchanged.
     */
    protected void itemClicked(View view) {
        for (int i = 0; i < buttons.size(); i++) {
            final QuickPollButton b = buttons.get(i);
            if (view == b) {
                selected = i;
                b.setChecked(true);
                // Saving the index per poll id lets bindView restore the pick after the card is
                // recycled or rebound.
                getBaseSocialContentAdapter().getCustomStore().put("poll:" + mQuickPollEntry.id, i);
            } else {
                b.setChecked(false);
            }
        }
    }

    protected void submit() {

        {
            // Network availability is checked before login, so an offline user sees the alert and
            // nothing else happens.
            final Context context = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();
            if (!Utils.isNetworkAvailable(context)) {
                Utils.showAlert(
                        context,
                        context.getString(R.string.alert),
                        context.getString(R.string.no_internet_connection)
                );
                return;
            }
        }

        getBaseSocialContentAdapter().loginedAction(() -> {
            // The entry and selection are copied into locals so the callbacks below use the values
            // from the moment of submit, even if the holder is rebound to another poll before the
            // response arrives.
            final QuickPollEntry quickPollEntry = mQuickPollEntry;
            final int currSelectedItem = selected;

            // The vote call sends the zero-based selected index; the callbacks are moved to the
            // main thread because they touch views and the adapter.
            getBaseSocialContentAdapter().mSocialProvider.vote(mQuickPollEntry.id, selected)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ss -> {
                                getBaseSocialContentAdapter().getSocialAdapterContainer()
                                        .getBaseActivity()
                                        .getKeenHelper()
                                        .reportUserVote(
                                                quickPollEntry.id,
                                                getBaseSocialContentAdapter()
                                                        .mReactiveDataFacade
                                                        .getMyAttendeeUpdates()
                                                        .toBlocking()
                                                        .first().id
                                        );
                                // voted is stored one-based, so that 0 can mean not voted. Picking
                                // index 2 stores 3, which the results card turns back into
                                // LETTERS[2], "C".
                                quickPollEntry.voted = currSelectedItem + 1;
                                quickPollEntry.votedAt = System.currentTimeMillis();

                                // The thanks card's showResults removes this key again.
                                getBaseSocialContentAdapter()
                                        .getCustomStore()
                                        .put(
                                                PollThanksTimeLineViewHolder.PREFIX + quickPollEntry.id,
                                                quickPollEntry.votedAt
                                        );

                                // pushUpdate runs last, after the entry and the store are updated,
                                // so the refresh sees the voted state.
                                getBaseSocialContentAdapter().pushUpdate();
                                // Unlike the captured locals, this log line reads the live fields,
                                // which may belong to a different poll if the holder was rebound.
                                Timber.d("Submited quick poll item %d for %s", selected, mQuickPollEntry.id);
                            },
                            e -> {
                                Timber.e(e, "Error while voting for %s with selected item %d", quickPollEntry.id, currSelectedItem);
                                Utils.showAlert(getBaseSocialContentAdapter().getContext(), getBaseSocialContentAdapter().getContext().getString(R.string.failed));
                            });
        });
    }
}
