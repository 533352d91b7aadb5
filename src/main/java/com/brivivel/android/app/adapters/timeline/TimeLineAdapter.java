/*
 * Adapts the main timeline's mixed items into list rows. swap keeps the caller's list, applies
 * vote times saved in the custom store to poll items, and redraws. getView computes the row's line
 * position and rebinds the holder of a recycled row; otherwise it creates the holder that matches
 * the item's entry type, falling back to a zero-size stub. View types are entry-type ordinals,
 * which keeps recycled rows matched to their type.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.timeline.ads.AdsViewHolder;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.conversionsgoogle.R;

import java.util.ArrayList;
import java.util.List;

public class TimeLineAdapter extends BaseSocialContentAdapter {

    private List<? extends TimeLineItem> items = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    /**
     * Controls whether the first row is drawn as TOP, or SINGLE when alone, instead of CENTER.
     */
    private final boolean startsWithLine;

    protected final SocialAdapterContainer adapterContainer;

    /**
     * Takes the container first and the flag second, the reverse of SessionPollsAdapter's
     * constructor.
     */
    public TimeLineAdapter(SocialAdapterContainer adapterContainer, boolean startsWithLine) {
        super(adapterContainer);
        this.startsWithLine = startsWithLine;
        this.adapterContainer = adapterContainer;
        this.mLayoutInflater = LayoutInflater.from(getContext());
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public TimeLineItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids change whenever the list is swapped.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TimeLineItem item = getItem(position);
        TimelineViewHolder.Position viewPosition;
        // Example: 2 items with startsWithLine false give CENTER then BOTTOM; with it true they
        // give TOP then BOTTOM; 1 item with it true gives SINGLE.
        if (getCount() == 1 && startsWithLine) {
            viewPosition = TimelineViewHolder.Position.SINGLE;
        } else if (position == 0 && startsWithLine) {
            viewPosition = TimelineViewHolder.Position.TOP;
        } else if (position == getCount() - 1) {
            viewPosition = TimelineViewHolder.Position.BOTTOM;
        } else {
            viewPosition = TimelineViewHolder.Position.CENTER;
        }
        // A reused row already holds a holder of this entry type, because getItemViewType
        // separates rows by type; only the data and position are rebound.
        if (convertView != null && (convertView.getTag() instanceof TimelineViewHolder)) {
            final TimelineViewHolder tag = (TimelineViewHolder) convertView.getTag();
            tag.bindView(item, mLayoutInflater.getContext(), viewPosition);
            return convertView;
        }
        TimeLineItem.EntryType timeLineType = item.getTimeLineType();
        switch (timeLineType) {
            case POST:
                return new PostViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case GROUP:
                return new PhotosViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            // Likes and replies share one story holder.
            case LIKE_STORY:
            case REPLY_STORY:
                return new LikeReplyStoryViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case RECENT_ATTENDEES:
                return new RecentAttendeesViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case RECENT_TWITTER:
                return new RecentTwitterViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case RECENT_NEWS:
                return new RecentNewsViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case QUICK_POLL_QUESTION:
                // Poll holders are not told to hide their left line here, unlike in
                // SessionPollsAdapter.
                return new PollQuestionTimeLineViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case QUICK_POLL_THANKS:
                return new PollThanksTimeLineViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case QUICK_POLL_RESULT:
                return new PollResultsTimeLineViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case QUICK_POLL_HIDDEN:
                // Hidden polls inflate the empty layout without any holder.
                return mLayoutInflater.inflate(R.layout.empty, parent, false);
            case MAP:
                return new TimelineMapViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case LOGIN:
                return new TimelineLoginViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case ABOUT:
                return new TimelineAboutViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
            case SPONSOR_ADS_SIMPLE:
            case SPONSOR_ADS_SESSION:
            case SPONSOR_ADS_GALLERY:
                // The three sponsor entry types share AdsViewHolder, which is given the entry
                // type.
                return new AdsViewHolder(this, timeLineType).createView(mLayoutInflater, parent, item, viewPosition);
            default:
                return new StubViewHolder(this).createView(mLayoutInflater, parent, item, viewPosition);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every ordinal returned by getItemViewType, hence one type per EntryType
        // constant.
        return TimeLineItem.EntryType.values().length;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getTimeLineType().ordinal();
    }

    public void swap(List<? extends TimeLineItem> items) {
        // No copy is made: later changes to the caller's list show up here once the list is
        // notified.
        this.items = items;

        for (TimeLineItem item : items) {
            fixVoteTimeIfPoll(item);
        }

        // Runs after the vote-time pass, so rows are drawn with the patched times.
        notifyDataSetChanged();
    }

    public List<? extends TimeLineItem> getItems() {
        // Returns the same list instance that swap stored.
        return items;
    }

    /**
     * If a vote time for this poll was written to the custom store,
     * it is used as the poll's vote time.
     */
    private void fixVoteTimeIfPoll(TimeLineItem item) {
        if (item instanceof QuickPollTimeLineItem) {
            final QuickPollTimeLineItem questionItem = (QuickPollTimeLineItem) item;
            // Reads the value saved under showCongratsFor plus the entry id, e.g.
            // showCongratsFor:7; a non-Long value fails the cast, and a missing key leaves votedAt
            // unchanged.
            final Long voteTime = (Long) getCustomStore()
                    .get("showCongratsFor:" + questionItem.entry.id);
            if (voteTime != null) {
                questionItem.entry.votedAt = voteTime;
            }
        }
    }

}
