/*
 * Binds tweets from twitter4j into list rows: the text, the author's profile image loaded by
 * Picasso, a relative time, the display name and the "@" handle. The list is fixed when the
 * adapter is built, and each row is filled only from its own status.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import twitter4j.Status;

public class TwitterAdapter extends ImmutableListCustomViewAdapter<Status, TwitterAdapter.ViewHolder> {
    public TwitterAdapter(Context context, List<Status> items) {
        super(context, R.layout.adapter_item_twitter, items, ViewHolder.class);
    }

    @Override
    protected void bindView(ViewHolder viewHolder, Status item, int position, View convertView, ViewGroup parent) {
        viewHolder.text.setText(item.getText());

        // Loading into the ImageView itself lets Picasso drop an earlier request on a recycled
        // view, and fit() waits for the view's measured size before resizing.
        Picasso.with(convertView.getContext())
                .load(item.getUser().getBiggerProfileImageURL())
                .fit()
                .into(viewHolder.imageView);

        // Shows how long ago the tweet was created, relative to now, rather than a clock time.
        viewHolder.time.setText(Utils.getRelativeTimeSpanString(item.getCreatedAt().getTime(), getContext()));
        viewHolder.username.setText(item.getUser().getName());
        viewHolder.source.setText("@" + item.getUser().getScreenName());
    }

    public static class ViewHolder {
        @InjectView(R.id.text)
        public TextView text;

        @InjectView(R.id.username)
        public TextView username;

        @InjectView(R.id.time)
        public TextView time;

        @InjectView(R.id.icon)
        public ImageView imageView;

        @InjectView(R.id.source)
        public TextView source;
    }
}
