/*
 * Lists RSS entries as news rows with an optional photo, a placeholder image, a publication
 * timestamp, and an HTML-rendered title and snippet, starting from an empty list. Each bindView
 * puts the row back into its placeholder state and cancels the request tied to the row's previous
 * Target. It then loads the entry's image into a new anonymous Target kept in the photo view's
 * tag, and that Target's callbacks either show the photo or leave the placeholder in place.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.rss.RssFeed;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

public class NewsAdapter extends ImmutableListCustomViewAdapter<RssFeed.RssEntry, NewsAdapter.ViewHolder> {
    /**
     * The date and time formats come from android.text.format.DateFormat, so they follow the
     * device's locale and user settings.
     */
    private java.text.DateFormat mDateFormat;
    private java.text.DateFormat mTimeFormat;
    private int mPlaceholder;
    /**
     * Sets the minimum bitmap height in pixels for a photo to be shown: a 19px-tall image is
     * hidden and a 20px one is displayed.
     */
    private static final int IMAGE_MIN_SIZE = 20;

    public NewsAdapter(Context context, int placeholder) {
        super(context, R.layout.adapter_item_news, new ArrayList<RssFeed.RssEntry>(), ViewHolder.class);
        mDateFormat = DateFormat.getDateFormat(getContext());
        mTimeFormat = DateFormat.getTimeFormat(getContext());
        mPlaceholder = placeholder;
        Drawable drawable = context.getResources().getDrawable(placeholder);
        drawable.setColorFilter(context.getResources().getColor(R.color.feature_list_placeholder), PorterDuff.Mode.SRC_IN);
    }


    @Override
    protected void bindView(ViewHolder holder, RssFeed.RssEntry item, int position, View convertView, ViewGroup parent) {
        if(position == 0) {
            Utils.setupBackgroundResource(convertView, R.drawable.border);
        } else {
            Utils.setupBackgroundResource(convertView, R.drawable.border_without_top);
        }
        // The placeholder is tinted and made visible on every bind because a previous successful
        // load may have hidden it in this row.
        Utils.setImageViewOverrideColor(
                holder.placeholderImageView,
                getContext().getResources().getColor(R.color.feature_list_placeholder)
        );
        holder.placeholderImageView.setVisibility(View.VISIBLE);

        holder.photoImageView.setImageBitmap(null);
        Picasso
                .with(getContext())
                .load(mPlaceholder)
                .noFade()
                .into(holder.placeholderImageView);

        // The tag holds the Target from this view's last bind, and cancelling it keeps a late
        // response from writing an old image into the row.
        Object previousTarget = holder.photoImageView.getTag();
        if(previousTarget instanceof Target) {
            Picasso.with(getContext()).cancelRequest((Target) previousTarget);
        }
        Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                        // Only a bitmap at least IMAGE_MIN_SIZE tall replaces the placeholder; a
                        // shorter one hides the photo view and the placeholder stays visible.
                        if(bitmap.getHeight() >= IMAGE_MIN_SIZE) {
                            holder.photoImageView.setVisibility(View.VISIBLE);
                            holder.photoImageView.setImageBitmap(bitmap);
                            holder.placeholderImageView.setVisibility(View.GONE);
                        } else {
                            holder.photoImageView.setImageBitmap(null);
                            holder.photoImageView.setVisibility(View.GONE);
                        }
                    }

                    // On failure the placeholder likewise stays as the row's image.
                    @Override
                    public void onBitmapFailed(Drawable drawable) {
                        holder.photoImageView.setImageBitmap(null);
                        holder.photoImageView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPrepareLoad(Drawable drawable) {
                    }
                };
        // The Target is stored in the tag so the next bind can cancel it, and because Picasso
        // references a Target only weakly.
        holder.photoImageView.setTag(target);
        Picasso
                .with(convertView.getContext())
                .load(item.imageURL)
                .into(target);
        // With no publishedDate the time view is hidden; otherwise it shows the date and time
        // formats joined by one space.
        if(item.publishedDate != null) {
            holder.timeTextView.setVisibility(View.VISIBLE);
            holder.timeTextView.setText(
                    String.format(
                            "%s %s",
                            mDateFormat.format(item.publishedDate),
                            mTimeFormat.format(item.publishedDate)
                    )
            );
        } else {
            holder.timeTextView.setVisibility(View.GONE);
        }
        // Html.fromHtml turns markup in title and contentSnippet into styled text, so tags are not
        // shown literally.
        holder.titleTextView.setText(Html.fromHtml(item.title));
        holder.descriptionTextView.setText(Html.fromHtml(item.contentSnippet));
    }


    public static class ViewHolder {
        ImageView photoImageView;
        ImageView placeholderImageView;
        TextView timeTextView;
        TextView titleTextView;
        TextView descriptionTextView;

    }
}
