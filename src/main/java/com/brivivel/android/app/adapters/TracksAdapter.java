/*
 * Shows tracks as rows with a title, a colour swatch parsed from the track's colour string, and a
 * selected or unselected mark. bindView receives a reused holder, so each visual property is set
 * in both branches of every choice.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

import java.util.Collections;
import java.util.List;

public class TracksAdapter extends ImmutableListCustomViewAdapter<Track, TracksAdapter.ViewHolder> {

    public static class ViewHolder {
        View color;
        TextView name;
        ImageView checked;
        View containerLayout;
    }

    public TracksAdapter(Context context) {
        // Starts with an empty list, so the adapter shows no rows until the base swap supplies
        // one.
        this(context, Collections.<Track>emptyList());
    }

    public TracksAdapter(Context context, List<Track> trackList) {
        super(context, R.layout.adapter_item_track, trackList, ViewHolder.class);
    }

    @Override
    protected void bindView(ViewHolder holder, Track track, int itemViewType, View convertView, ViewGroup parent) {
        // View type 0 gets the full border and a bold title; any other type gets the border
        // without a top edge and the regular typeface.
        if (itemViewType == 0) {
            Utils.setupBackgroundResource(convertView, R.drawable.border);
        } else {
            Utils.setupBackgroundResource(convertView, R.drawable.border_without_top);
        }
        if (itemViewType == 0) {
            holder.name.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.name.setTypeface(Typeface.DEFAULT);
        }
        holder.name.setText(track.title);
        // A missing or unparseable colour is logged and the swatch is cleared, so it never keeps
        // the background the recycled view had.
        try {
            holder.color.setBackgroundColor(Color.parseColor(track.color));
        } catch (Exception e) {
            e.printStackTrace();
            holder.color.setBackgroundColor(Color.TRANSPARENT);
        }
        // A checked track takes the selected circle and the selected-track background colour
        // resource; otherwise the row background is white.
        if (track.isChecked) {
            holder.checked.setImageResource(R.drawable.ic_selected_circle);
            holder.containerLayout.setBackgroundResource(R.color.selected_track_bg);
        } else {
            holder.checked.setImageResource(R.drawable.ic_unselected_circle);
            holder.containerLayout.setBackgroundColor(Color.WHITE);
        }

    }
}
