/*
 * Shows exhibitors as bookmarkable rows with a company name, a booth and a logo. bindView runs the
 * base BookmarkableItemAdapter binding first and marks the bookmark state on the name view. It
 * then fills or hides the text fields and loads the logo through Picasso into a GuideIconTarget,
 * which tints and pads the image view while no bitmap is shown.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BookmarkableItemAdapter;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ExhibitorsAdapter extends BookmarkableItemAdapter<Exhibitor, ExhibitorsAdapter.ViewHolder> {

    public ExhibitorsAdapter(Context context, List<Exhibitor> exhibitors, HelperRepository bookmarkRepository, String planId, int contentColumns) {
        super(context, R.layout.adapter_item_exhibitor, exhibitors, ViewHolder.class, bookmarkRepository, planId, contentColumns);
    }

    @Override
    protected void bindView(ViewHolder holder, Exhibitor item, int position, View convertView, ViewGroup parent) {
        super.bindView(holder, item, position, convertView, parent);

        updateBookmarkIcon(item, holder.name);

        // The company value fills the view held in the name field; Utils.setValueOrHide receives
        // each value together with its view.
        Utils.setValueOrHide(item.company, holder.name);
        Utils.setValueOrHide(item.booth, holder.booth);
        String imageURL = Utils.nullSafe(() -> item.logo.getURL());
        // Each bind cancels the row's earlier load and keeps its new GuideIconTarget on the holder.
        if (holder.iconTarget != null) {
            // Cancelling stops a slow earlier logo request from overwriting this item's image.
            Picasso.with(getContext()).cancelRequest(holder.iconTarget);
        }
        // Picasso keeps only a weak reference to a Target, so storing it on the holder keeps it
        // from being collected before the load finishes.
        holder.iconTarget = new GuideIconTarget(holder.photoImageView);
        Picasso
                .with(getContext())
                .load(imageURL)
                .placeholder(contentColumns)
                .into(holder.iconTarget);
    }

    public static class ViewHolder {
        ImageView photoImageView;
        GuideIconTarget iconTarget;
        TextView name;
        TextView booth;
    }

}
