/*
 * Lists the replies to one post as comments_item rows, showing them last-to-first. Each row gets
 * the owner's badge avatar and name, the reply text and a relative creation time. Taps on the
 * avatar or on the reply layout are passed to an optional ReplyActionListener. The holder fields
 * are matched by their @InjectView ids to the views the generated injector looks up.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

/**
 * Similar to TimeLineAdapter, this one just shows a static list
 * of replies to a single post.
 */
public class RepliesAdapter
        extends ImmutableListCustomViewAdapter<TimelineDetails.Reply, RepliesAdapter.ReplyViewHolder> {

    /**
     * May be null; both click handlers check it, so taps then do nothing.
     */
    public final ReplyActionListener mListener;

    public RepliesAdapter(Context context, List<TimelineDetails.Reply> replies,
                          ReplyActionListener listener) {
        super(context, R.layout.comments_item, replies, ReplyViewHolder.class);
        mListener = listener;
    }

    @Override
    protected void bindView(ReplyViewHolder holder, TimelineDetails.Reply item, final int position,
                            View previousConvertView, ViewGroup parent) {
        Utils.loadAvatarOrDefault(getContext(), item.owner.badge.attrs.icon, holder.icon);
        holder.message.setText(item.text);
        holder.author.setText(item.owner.badge.attrs.name);
        holder.time.setText(Utils.
                getRelativeTimeSpanString(item.createdAt.getTime(), getContext()));

        // The lambdas capture this bind's position and item, and rebinding a reused row replaces
        // both listeners, so a tap reports the reply currently shown.
        holder.icon.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onIconClicked(position, item);
            }
        });

        holder.replyLayout.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTextClicked(position, item);
            }
        });
    }

    // Replies are shown in reverse order.
    @Override
    public TimelineDetails.Reply getItem(int position) {
        // With 3 replies, position 0 maps to index 2, position 1 to index 1 and position 2 to
        // index 0.
        return super.getItem(getCount() - position - 1);
    }

    public static class ReplyViewHolder {
        @InjectView(R.id.icon)
        ImageView icon;
        @InjectView(R.id.message)
        TextView message;
        @InjectView(R.id.author)
        TextView author;
        @InjectView(R.id.post_time_text_view)
        TextView time;
        @InjectView(R.id.reply_layout)
        View replyLayout;
    }

    /**
     * Callbacks for taps on a reply row; both receive the row position and the reply bound there.
     */
    public interface ReplyActionListener {

        void onTextClicked(int position, TimelineDetails.Reply reply);

        void onIconClicked(int position, TimelineDetails.Reply reply);
    }


}
