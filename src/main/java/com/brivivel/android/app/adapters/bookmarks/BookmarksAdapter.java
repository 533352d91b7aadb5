/*
 * Feeds a RecyclerView with one flat list holding two kinds of rows: event rows (icon and name)
 * and group rows (feature name and count). setBookmarkEvents builds that list so each event row is
 * followed by its own items, and setItemGroups shows groups alone. getItemViewType picks the row
 * kind from each element's class. onCreateViewHolder and onBindViewHolder then inflate and fill
 * the matching holder. getAdapterPosition and isSubheader give position and row-kind checks to
 * code outside the adapter.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;

public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.BookmarkViewHolder> {
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_EVENT = 1;

    /**
     * Holds BookmarksEvent and BookmarksItemGroup objects mixed together, starting empty. Any
     * element that is not a BookmarksItemGroup is cast to BookmarksEvent when bound.
     */
    private List<Object> items = Collections.emptyList();
    private LayoutInflater inflater;
    private Context ctx;
    private final RoundedTransformation roundedTransformation;
    private BookmarksFeatureClickListener listener;
    private Bitmap appIcon;

    public BookmarksAdapter(Context ctx, Bitmap appIcon) {
        this.ctx = ctx;
        roundedTransformation = new RoundedTransformation(
                ctx.getResources().getDimensionPixelSize(R.dimen.round_radius),
                ctx.getResources().getDimensionPixelSize(R.dimen.event_icon_border));
        // The app icon is rounded once here, not on each bind. With a null icon, rows marked
        // APP_ICON get a null bitmap.
        if(appIcon != null) {
            this.appIcon = roundedTransformation.transform(appIcon);
        }

        inflater = LayoutInflater.from(ctx);
    }

    public void setBookmarkEvents(List<BookmarksEvent> events) {
        // each event is followed by its own items in the flattened list
        List<Object> newItems = (List) Observable.from(events)
                .flatMap(e -> Observable.merge(Observable.just(e), Observable.from(e.items)))
                .toList()
                .toBlocking()
                .last();
        items = newItems;
        notifyDataSetChanged();
    }

    public void setItemGroups(List<BookmarksItemGroup> groups) {
        // Copies the groups, so later changes to the caller's list do not reach the adapter until
        // this is called again.
        items = new ArrayList<>(groups);
        notifyDataSetChanged();
    }

    public void setBookmarksClickListener(BookmarksFeatureClickListener listener) {
        this.listener = listener;
        // Rebinds all rows so group rows already on screen take up the new listener.
        notifyDataSetChanged();
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so a group layout goes only with a
        // BookmarksItemGroup element.
        if(viewType == TYPE_GROUP) {
            return new GroupItemViewHolder(inflater.inflate(R.layout.adapter_item_bookmarks_feature, parent, false));
        } else {
            return new EventItemViewHolder(inflater.inflate(R.layout.adapter_item_bookmark_event, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(BookmarksAdapter.BookmarkViewHolder holder, int position) {
        if(holder instanceof EventItemViewHolder) {
            EventItemViewHolder eventHolder = (EventItemViewHolder) holder;

            BookmarksEvent event = (BookmarksEvent) items.get(position);
            eventHolder.mNameTextView.setText(event.name);
            if("APP_ICON".equals(event.iconUrl)) {
                // A recycled row may still have a pending Picasso load. Cancelling it stops that
                // load from later replacing the app icon set below.
                Picasso.with(ctx).cancelRequest(eventHolder.mIconImageView);
                eventHolder.mIconImageView.setImageBitmap(appIcon);
            } else {
                Picasso.with(ctx)
                        .load(event.iconUrl)
                        .fit()
                        .transform(roundedTransformation)
                        .into(eventHolder.mIconImageView);
            }
        } else if(holder instanceof GroupItemViewHolder){
            GroupItemViewHolder groupHolder = (GroupItemViewHolder) holder;

            BookmarksItemGroup group = (BookmarksItemGroup) items.get(position);
            groupHolder.featureName.setText(group.featureName);
            groupHolder.bookmarksCount.setText(Integer.toString(group.count));

            if(listener != null) {
                groupHolder.itemView.setOnClickListener(v -> listener.onBookmarksFeatureClicked(group));
            } else {
                // Clears any listener a recycled row kept from an earlier bind while a listener
                // was set.
                groupHolder.itemView.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Rows are not offset by any header, so a position is the adapter position itself.
     */
    public int getAdapterPosition(int position) {
        return position;
    }

    /**
     * Event rows head the groups that follow them.
     */
    public boolean isSubheader(int position) {
        // True for every element that is not a BookmarksItemGroup, so event rows count as
        // subheaders.
        return getItemViewType(position) == TYPE_EVENT;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof BookmarksItemGroup ? TYPE_GROUP : TYPE_EVENT;
    }

    public static class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public BookmarkViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class GroupItemViewHolder extends BookmarkViewHolder{

        @InjectView(R.id.bookmarks_count)
        TextView bookmarksCount;

        @InjectView(R.id.feature_name)
        TextView featureName;

        public GroupItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public class EventItemViewHolder extends BookmarkViewHolder {

        @InjectView(R.id.icon_image_view)
        ImageView mIconImageView;

        @InjectView(R.id.name)
        TextView mNameTextView;

        public EventItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public interface BookmarksFeatureClickListener {
        void onBookmarksFeatureClicked(BookmarksItemGroup group);
    }
}
