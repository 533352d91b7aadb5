/*
 * Binds speakers into bookmarkable grid or list cells. The base class does the shared binding
 * first, then the name view gets the bookmark icon and "first last" text. Position and company are
 * hidden when they are empty, and the photo loads asynchronously through Picasso.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BookmarkableItemAdapter;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpeakersAdapter extends BookmarkableItemAdapter<Speaker, SpeakersAdapter.SpeakerViewHolder> {
    public SpeakersAdapter(Context context,
                           List<Speaker> items,
                           HelperRepository helperRepository,
                           String appStageId,
                           int contentColumns) {
        super(context, R.layout.adapter_item_speaker, items, SpeakerViewHolder.class, helperRepository, appStageId, contentColumns);
    }

    @Override
    protected void bindView(SpeakerViewHolder viewHolder, final Speaker item,
                            int position, View convertView, ViewGroup parent) {
        super.bindView(viewHolder, item, position, convertView, parent);
        updateBookmarkIcon(item, viewHolder.nameTextView);

        viewHolder.nameTextView.setText(String.format("%s %s", item.firstName, item.lastName));

        Utils.setValueOrHide(item.position, viewHolder.positionTextView);

        Utils.setValueOrHide(item.company, viewHolder.companyTextView);

        // Evaluates to the photo URL through a lambda, so a speaker without a photo object does
        // not dereference null here.
        String photoUrl = Utils.nullSafe(() -> item.photo.getURL());
        // Cancels the request a recycled row started for an earlier speaker, so a slow image for
        // that speaker cannot land in this row.
        if (viewHolder.iconTarget != null) {
            Picasso.with(getContext()).cancelRequest(viewHolder.iconTarget);
        }
        viewHolder.iconTarget = new GuideIconTarget(viewHolder.photoImageView);
        Picasso.with(getContext())
                .load(photoUrl)
                .placeholder(contentColumns)
                .into(viewHolder.iconTarget);
    }

    public static class SpeakerViewHolder {
        @InjectView(R.id.name_text_view)
        TextView nameTextView;

        @InjectView(R.id.position_text_view)
        TextView positionTextView;

        @InjectView(R.id.company_text_view)
        TextView companyTextView;

        @InjectView(R.id.photo_image_view)
        ImageView photoImageView;

        /**
         * Holds the row's current Picasso target so that the next bind can cancel it, and so that
         * a reference to it exists while the load runs.
         */
        GuideIconTarget iconTarget;
    }
}
