/*
 * Fills one list row per Group, showing its name, a check icon and a background that depend on
 * whether the group is checked. The first row gets a full border and a bold name, and every later
 * row gets a border without a top edge and a normal name. Each attribute is set in both branches,
 * because a reused row view keeps whatever the row it last showed had set.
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
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

public class MapGroupsAdapter extends ImmutableListCustomViewAdapter<Group, MapGroupsAdapter.ViewHolder> {
    public MapGroupsAdapter(Context context) {
        super(context, R.layout.adapter_item_track, MapGroupsAdapter.ViewHolder.class);
    }

    @Override
    protected void bindView(MapGroupsAdapter.ViewHolder holder,
                            Group model,
                            int position,
                            View row,
                            ViewGroup parent) {

        // Position 0 takes the bordered background and every other position takes the variant
        // without a top border, so a single item at position 0 gets the full border.
        if (position == 0) {
            Utils.setupBackgroundResource(row, R.drawable.border);
        } else {
            Utils.setupBackgroundResource(row, R.drawable.border_without_top);
        }

        // The regular typeface is reset explicitly so that a view reused from position 0 does not
        // stay bold.
        if (position == 0) {
            holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            holder.nameView.setTypeface(Typeface.DEFAULT);
        }

        holder.nameView.setText(model.name);

        // The colour strip is cleared for every row whatever the model holds, so no earlier colour
        // survives on a reused view.
        holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        // Checked rows use a colour resource as the container background, while unchecked rows use
        // plain white, so both states overwrite the previous background.
        if (model.isChecked) {
            holder.checkedView.setImageResource(R.drawable.ic_selected_circle);
            holder.containerLayout.setBackgroundResource(R.color.selected_track_bg);
        } else {
            holder.checkedView.setImageResource(R.drawable.ic_unselected_circle);
            holder.containerLayout.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * The fields are filled by MapGroupsAdapter$ViewHolder$$ViewInjector.inject using the ids
     * color, name, checked and container_layout.
     */
    public static class ViewHolder {
        View colorView;
        TextView nameView;
        ImageView checkedView;
        View containerLayout;
    }
}
