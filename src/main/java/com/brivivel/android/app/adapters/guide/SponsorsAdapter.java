/*
 * Binds sponsors into bookmarkable cells: shared base binding, then the bookmark icon on the name
 * view, the logo loaded through Picasso, and the company as the shown name. Each row keeps its
 * image target in the view holder, which lets a recycled row cancel the load it started for an
 * earlier sponsor.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BookmarkableItemAdapter;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SponsorsAdapter extends BookmarkableItemAdapter<Sponsor, SponsorsAdapter.SponsorsViewHolder> {

    public SponsorsAdapter(Context context, List<Sponsor> items,
                           HelperRepository helperRepository,
                           String appStageId,
                           int contentColumns) {
        super(context, R.layout.adapter_item_sponsor, items, SponsorsViewHolder.class, helperRepository, appStageId, contentColumns);
    }

    @Override
    protected void bindView(SponsorsViewHolder viewHolder, final Sponsor item,
                            int position, View convertView, ViewGroup parent) {
        super.bindView(viewHolder, item, position, convertView, parent);
        updateBookmarkIcon(item, viewHolder.nameTextView);

        // Reads the logo URL through a lambda, so a sponsor without a logo object does not
        // dereference null here.
        String photoUrl = Utils.nullSafe(() -> item.logo.getURL());
        // Cancels the earlier sponsor's logo request for this recycled row before starting a new
        // one, so an old logo cannot overwrite the new one.
        if (viewHolder.iconTarget != null) {
            Picasso.with(getContext()).cancelRequest(viewHolder.iconTarget);
        }
        viewHolder.iconTarget = new GuideIconTarget(viewHolder.photoImageView);
        Picasso.with(getContext())
               .load(photoUrl)
               .placeholder(contentColumns)
               .into(viewHolder.iconTarget);

        viewHolder.nameTextView.setText(item.company);
    }

    public static class SponsorsViewHolder {

        @InjectView(R.id.photo_image_view)
        ImageView photoImageView;

        /**
         * Holds the active Picasso target for this row, so the next bind can cancel it.
         */
        GuideIconTarget iconTarget;

        @InjectView(R.id.name_text_view)
        TextView nameTextView;
    }
}
