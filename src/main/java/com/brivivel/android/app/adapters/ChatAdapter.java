/*
 * Shows chat messages in reverse of their stored order, with two row layouts and sticky date
 * headers. getItem flips the position, and every other method reads messages through it, so row
 * types, layouts and headers all follow the displayed order. A message counts as one's own when
 * its sender badge id equals myBadgeId, which picks type 0 and the own-message layout. Headers are
 * grouped by calendar day through getHeaderId and drawn as centered date text.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.Date;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class ChatAdapter extends ImmutableListCustomViewAdapter<Message, ChatAdapter.MessageViewHolder>
        implements StickyListHeadersAdapter {

    /**
     * Compared against each sender's badge id; a null value makes every message type 1.
     */
    private final String myBadgeId;

    public ChatAdapter(Context context, String myBadgeId) {
        // No single layout id is given here; the layout is picked per row through getItemLayoutId.
        super(context, MessageViewHolder.class);

        this.myBadgeId = myBadgeId;
    }

    @Override
    protected void bindView(MessageViewHolder holder, Message entry, int position, View convertView, ViewGroup parent) {
        // The literal marker is turned into line breaks, so several messages joined into one text
        // show on separate lines; entry.entry.text must be non-null.
        String text = entry.entry.text.replaceAll("<!-- next message --!>", "\n");
        holder.message.setText(text);

        // Only the time of day is shown; the date appears in the sticky header.
        holder.time.setText( DateUtils.formatDateTime( getContext(), entry.entry.createdAt.getTime(), DateUtils.FORMAT_SHOW_TIME ) );

        // Any exception while building the request, such as a null sender badge or attributes,
        // falls back to the no_avatar drawable.
        try {
            // The radius is round_radius minus event_icon_border, so with 20 px and 2 px the
            // transformation gets 18 and 2.
            Picasso.with( getContext() )
                    .load( entry.entry.fromBadge.attrs.icon )
                    .fit()
                    .placeholder( R.drawable.no_avatar )
                    .error( R.drawable.no_avatar )
                    .transform( new RoundedTransformation( getContext().getResources().getDimensionPixelSize(R.dimen.round_radius) -
                                                   getContext().getResources().getDimensionPixelSize( R.dimen.event_icon_border ),
                                                   getContext().getResources().getDimensionPixelSize( R.dimen.event_icon_border) ) )
                    .into( holder.icon );

        } catch (Exception e) {
            holder.icon.setImageResource(R.drawable.no_avatar);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values, 0 and 1, that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Message message = getItem(position);

        // fromBadge and its id must be non-null, since equals is called on the sender's id.
        return message.entry.fromBadge.id.equals(myBadgeId) ? 0 : 1;
    }

    @Override
    protected int getItemLayoutId(int position) {
        // Type 0 picks the own-message layout and type 1 the other-sender layout.
        int type = getItemViewType(position);

        return type == 0 ? R.layout.adapter_item_chat_my_message : R.layout.adapter_item_chat_not_my_message;
    }

    @Override
    public Message getItem(int position) {
        // With 5 messages, position 0 returns stored index 4 and position 4 returns index 0.
        return super.getItem(getCount() - position - 1);
    }

    @Override
    public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
        // A recycled header view is reused; a new one is inflated without a parent, and its root
        // is cast to TextView.
        View headerView = (convertView == null)? LayoutInflater.from( getContext() ).inflate( R.layout.title_chat, null ) : convertView;

        TextView textView = (TextView) headerView;
        textView.setText( DateUtils.formatDateTime( getContext(), getItem(position).entry.createdAt.getTime(), DateUtils.FORMAT_SHOW_DATE ) );
        textView.setGravity( Gravity.CENTER );

        return headerView;
    }

    @Override
    public long getHeaderId(final int position) {
        // The id is the calendar date (year, month, day of month) from the Date. Consecutive
        // messages on the same date share one header.
        Date createdAt = getItem(position).entry.createdAt;
        // The year takes the digits above the fourth, the month the middle two and the day the
        // last two; month and day both stay below 100, so different calendar days never share an
        // id. The deprecated Date getters use the default time zone.
        return createdAt.getYear() * 10000L + createdAt.getMonth() * 100L + createdAt.getDate();
    }

    public static class MessageViewHolder {

        public ImageView icon;
        public TextView message;
        public TextView time;
    }
}
