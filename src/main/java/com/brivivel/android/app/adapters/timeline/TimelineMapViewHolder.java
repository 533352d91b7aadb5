/*
 * Timeline row that shows a map snapshot. bindView casts the item to the map type, keeps it, and
 * loads its image URL into the image view with Picasso. A click opens a map feature fragment for
 * the kept item's feature id, titled with the map string.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivivel.android.app.fragments.maps.MapFeatureFragmentBuilder;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.custom.MapCustomTimeLineItem;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import timber.log.Timber;

public class TimelineMapViewHolder extends TimelineViewHolder {

    ImageView mapImageView;
    private MapCustomTimeLineItem mapItem;

    protected TimelineMapViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem rawItem, Context context) {
        // Throws ClassCastException if the adapter pairs this holder with an item that is not a
        // map item.
        MapCustomTimeLineItem item = (MapCustomTimeLineItem) rawItem;
        Timber.d("map url = %s", item.mapImageUrl);
        // Kept because onClick receives only the View and must read featureId from here, so a bind
        // has to happen before any click.
        mapItem = item;
        Picasso.with(getBaseSocialContentAdapter().getContext())
                .load(item.mapImageUrl)
                .into(mapImageView);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        return inflater.inflate(R.layout.adapter_item_timeline_map, viewGroup, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_map;
    }

    @Override
    public void onClick(View v) {
        getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
            MapFeatureFragmentBuilder.newMapFeatureFragment(mapItem.featureId,
                    v.getContext().getString(R.string.map)));

    }
}
