/*
 * Lists notifications grouped under sticky headers, one header per event, and lets the user hide
 * an event's notifications with a two-tap clear. swap reads the clear records kept by
 * BriefcaseHelper, drops notifications at or below each event's cleared version, and records the
 * order in which events first appear; getHeaderId turns that order into header ids. bindView
 * renders stories with the actor's avatar, an action icon and coloured text, and renders
 * announcements with an alert icon. Confirming a clear in a header passes a notification to
 * BriefcaseHelper and runs swap again on the current items.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.attendee.LikeStory;
import com.brivivel.android.app.model.attendee.ReplyStory;
import com.brivivel.android.app.model.briefcase.NotificationClearBriefcase;
import com.brivivel.android.app.model.events.EventCard;
import com.brivivel.android.app.model.notifications.Announcement;
import com.brivivel.android.app.model.notifications.Notification;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func0;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import timber.log.Timber;

public class NotificationsAdapter
        extends ImmutableListCustomViewAdapter<Notification, NotificationsAdapter.NotificationViewHolder>
        implements StickyListHeadersAdapter {

    /**
     * Supplies the per-event clear records that swap reads, and receives the notification passed
     * when the confirm button is tapped.
     */
    private final BriefcaseHelper mBriefcaseHelper;
    /**
     * Maps event ids to event cards; it is replaced on each swap and read when a header is drawn,
     * and an event without a card gets a placeholder header.
     */
    private Map<String, EventCard> mEventCardMap;
    /**
     * Holds the distinct event ids in the order they first occur in the last list given to swap;
     * an id's index is its header id.
     */
    private List<String> events = new ArrayList<>();
    private final RoundedTransformation mRoundedTransformation;
    /**
     * Holds the colour for the non-name part of story text, read once in the constructor.
     */
    private final int secondaryColor;

    /**
     * Holds the views of a notification row; smallIcon carries the like, comment or mention badge
     * and is hidden for announcements.
     */
    public static class NotificationViewHolder {
        ImageView mainIcon;
        ImageView smallIcon;
        TextView text;
        TextView time;
    }

    /**
     * Holds the header views and is kept as the inflated header's tag, so a recycled header skips
     * inflation and lookup.
     */
    protected static class HeaderViewHolder {
        ImageView icon;
        TextView name;
        View clearButton;
        View clearConfirmationButton;
    }

    public NotificationsAdapter(Context context, BriefcaseHelper briefcaseHelper) {
        super(context, R.layout.adapter_item_notification, NotificationViewHolder.class);
        // Converts a corner radius of 8dp to pixels for rounding avatars and event icons; at
        // density 2.0 that gives 16.
        int corner = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getContext().getResources().getDisplayMetrics());
        mRoundedTransformation = new RoundedTransformation(corner, 0);
        mBriefcaseHelper = briefcaseHelper;
        secondaryColor = context.getResources().getColor(R.color.default_text_sub_title_color);
    }

    /**
     * Rebuilds the header order from the whole incoming list, hidden notifications included, but
     * passes only the visible ones to the base adapter. Example: items for events A, B, A, with A
     * cleared at version v5 and A's ids v3 and v7, give events [A, B] and keep B plus A's v7.
     */
    public void swap(List<Notification> list, Map<String, EventCard> eventCardMap) {
        mEventCardMap = eventCardMap;
        Set<String> eventsSet = new HashSet<>();
        events = new ArrayList<>();
        List<Notification> notificationList = new ArrayList<>();
        final Map<String, String> eventCleared = new HashMap<>();

        mBriefcaseHelper.forEach(NotificationClearBriefcase.class, new Action1<NotificationClearBriefcase>() {
            @Override
            public void call(NotificationClearBriefcase briefcase) {
                // strip the "nc:clear" prefix and its separator to get the event id
                String event = briefcase.id.substring("nc:clear".length() + 1);
                // If more than one clear record names the same event, the record visited last sets
                // the version.
                String version = eventCleared.put(event, briefcase.attrs.version);
            }
        });

        // eventsSet keeps the ordered list free of duplicates without a linear search for each
        // item.
        for (Notification notification : list) {
            if (!eventsSet.contains(notification.getEvent())) {
                eventsSet.add(notification.getEvent());
                events.add(notification.getEvent());
            }

            // notifications up to the cleared version of their event are hidden
            String version = eventCleared.get(notification.getEvent());
            // Uses plain String.compareTo, so ids and versions order by character; an id equal to
            // the version counts as cleared.
            if (version == null || version.compareTo(notification.getId()) < 0) {
                notificationList.add(notification);
            }
        }

        super.swap(notificationList);
    }

    @Override
    protected void bindView(NotificationViewHolder holder, Notification notification, int itemViewType,
                            View convertView, ViewGroup parent) {
        Context ctx = getContext();
        // Stories pick a badge icon, a circle and a message template by subtype: like, reply, or
        // anything else as a mention; isPost selects the post or photo wording.
        if (notification instanceof AbstractStory) {

            AbstractStory story = (AbstractStory) notification;
            Badge badge = story.entry.actor.badge;
            boolean isPost = story.entry.target instanceof TimeLinePostContentEntry;
            int smallIconRes, smallIconBackgroundRes;
            String st;
            if (story instanceof LikeStory) {
                smallIconRes = R.drawable.ic_notification_like;
                smallIconBackgroundRes = R.drawable.notification_like_circle;
                st = ctx.getString(isPost ? R.string.s_liked_your_post : R.string.s_liked_your_photo);
            } else if (story instanceof ReplyStory) {
                smallIconRes = R.drawable.ic_notification_comment;
                smallIconBackgroundRes = R.drawable.notification_circle;
                st = ctx.getString(isPost ? R.string.s_commented_your_post : R.string.s_commented_your_photo);
            } else {
                st = ctx.getString(isPost ? R.string.s_mentioned_you_in_post : R.string.s_mentioned_you_in_photo);
                smallIconRes = R.drawable.ic_mention;
                smallIconBackgroundRes = R.drawable.notification_circle;
            }
            // The whole template is tinted with secondaryColor, then each %s is replaced by the
            // actor name spanned in white, so with a template "%s liked your post" only the name
            // shows white.
            SpannableStringBuilder mainText = new SpannableStringBuilder(st);
            mainText.setSpan(new ForegroundColorSpan(secondaryColor), 0, mainText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableStringBuilder name = new SpannableStringBuilder(badge.attrs.name);
            name.setSpan(new ForegroundColorSpan(Color.WHITE), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            CharSequence text = TextUtils.replace(mainText, new String[]{"%s"}, new CharSequence[]{name});
            holder.text.setText(text);
            // If building the avatar request throws, the same rounded slot falls back to the
            // placeholder drawable.
            try {
                Picasso.with(ctx)
                        .load(badge.attrs.icon)
                        .placeholder(R.drawable.placeholder_avatar_transparent)
                        .error(R.drawable.placeholder_avatar_transparent)
                        .fit()
                        .transform(mRoundedTransformation)
                        .into(holder.mainIcon);
            } catch (Exception e) {
                Picasso.with(ctx)
                        .load(R.drawable.placeholder_avatar_transparent)
                        .fit()
                        .transform(mRoundedTransformation)
                        .into(holder.mainIcon);
            }
            // Visibility is set back on because an announcement bound to this reused row earlier
            // may have left it gone.
            holder.smallIcon.setImageResource(smallIconRes);
            holder.smallIcon.setBackgroundResource(smallIconBackgroundRes);
            holder.smallIcon.setVisibility(View.VISIBLE);
        } else if (notification instanceof Announcement) {
            Announcement ann = (Announcement) notification;
            holder.text.setText(ann.entry.text);
            holder.smallIcon.setVisibility(View.GONE);
            holder.mainIcon.setImageResource(R.drawable.ic_alert);
        }
        holder.time.setText(Utils.getRelativeTimeSpanString(notification.getTimeStamp().getTime(), getContext()));
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;

        if (convertView != null) {
            holder = (HeaderViewHolder) convertView.getTag();
        } else {
            convertView = inflater
                    .inflate(R.layout.event_notification_header, parent, false);
            holder = new HeaderViewHolder();
            convertView.setTag(holder);
            ButterKnife.inject(holder, convertView);
        }

        final Notification notification = getItem(position);
        EventCard eventCard = mEventCardMap.get(notification.getEvent());

        // Notifications whose event has no card fall under a generic header, titled with the
        // notifications string and shown without an icon.
        if (eventCard == null) {
            eventCard = new EventCard();
            eventCard.name = getContext().getString(R.string.notifications);
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
        }
        final EventCard finalEventCard = eventCard;
        // The icon URL chain is evaluated inside Utils.nullSafe instead of directly, since the
        // card may be the placeholder made above.
        Picasso.with(getContext())
                .load(
                        Utils.nullSafe(new Func0<String>() {
                            @Override
                            public String call() {
                                return finalEventCard.icon.origin.cropUrl;
                            }
                        })
                )
                .fit()
                .transform(mRoundedTransformation)
                .into(holder.icon);

        holder.name.setText(eventCard.name);

        Timber.d("getHeaderView");
        holder.clearButton.setVisibility(View.VISIBLE);
        holder.clearConfirmationButton.setVisibility(View.GONE);

        // The first tap crossfades to the confirm button, which stays for 2300 ms before the view
        // crossfades back.
        holder.clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.d("setOnClickListener");
                Utils.crossfade(holder.clearConfirmationButton, holder.clearButton);
                // switch back to the clear button if the confirmation is not tapped in time
                holder.clearButton.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Timber.d("postDelayed()");
                        Utils.crossfade(holder.clearButton, holder.clearConfirmationButton);
                    }
                }, 2300);
            }
        });

        holder.clearConfirmationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finds the first item of this header's event in current list order and hands it
                // to clearNotification; swap then reruns on the already filtered items, so the
                // header order is rebuilt only from what is still shown.
                String eventId = notification.getEvent();
                Notification firstNotification = null;
                for (Notification n : getItems()) {
                    if (TextUtils.equals(eventId, n.getEvent())) {
                        firstNotification = n;
                        break;
                    }
                }
                if (firstNotification != null) {
                    mBriefcaseHelper.clearNotification(firstNotification);
                    swap(getItems(), mEventCardMap);
                } else {
                    Timber.d("Something wrong, we can not find notification for event %s", eventId);
                }
            }
        });
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Items that share an event share a header: with events [A, B], every A item returns 0 and
        // every B item returns 1, wherever it sits in the list.
        return events.indexOf(getItem(position).getEvent());
    }
    
}
