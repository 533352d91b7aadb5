/*
 * Shows places as bookmarkable rows with a name, an address and a map pin icon chosen by the
 * place's group. bindView applies the base BookmarkableItemAdapter binding and marks the bookmark
 * state on the name view. It then fills or hides the two texts and sets the pin.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.BookmarkableItemAdapter;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

public class PlacesAdapter extends BookmarkableItemAdapter<Place, PlacesAdapter.ViewHolder> {

    public PlacesAdapter(Context context, List<Place> places, HelperRepository bookmarkRepository, String planId) {
        super(context, R.layout.adapter_item_place, places, ViewHolder.class, bookmarkRepository, planId);
    }

    @Override
    protected void bindView(ViewHolder holder, Place item, int position, View convertView, ViewGroup parent) {
        super.bindView(holder, item, position, convertView, parent);
        updateBookmarkIcon(item, holder.nameTextView);

        Utils.setValueOrHide(item.name, holder.nameTextView);
        Utils.setValueOrHide(item.address, holder.addressTextView);

        // item.placeGroup must be non-null and its iconId must be a drawable resource id. The icon
        // depends only on the group, so places in one group share a pin.
        holder.mapPin.setImageDrawable(getContext().getResources().getDrawable(item.placeGroup.iconId));
    }

    public static class ViewHolder {
        TextView nameTextView;
        TextView addressTextView;
        ImageView mapPin;
    }
}
