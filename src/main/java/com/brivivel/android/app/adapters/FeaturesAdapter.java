/*
 * Lists features as menu rows with one highlighted row. mSelectedIndex starts at 0, so the first
 * row is highlighted until setSelectedIndex changes it. bindView tints the icon and sets the row
 * background, activation, text color and color strip according to whether the row's position
 * matches the selection.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

public class FeaturesAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesAdapter.FeatureViewHolder> {
    /**
     * Position of the highlighted row; a value outside the list highlights no row.
     */
    private int mSelectedIndex;

    public FeaturesAdapter(Context context) {
        super(context, R.layout.adapter_item_feature, FeatureViewHolder.class);
    }

    @Override
    protected void bindView(final FeatureViewHolder holder, final Feature entry, final int position, final View convertView, final ViewGroup parent) {
        // The icon tint is chosen before the icon is set and uses the selected or normal menu icon
        // color.
        if (mSelectedIndex == position) {
            Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.left_menu_icon_selected));
        } else {
            Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.left_menu_icon_normal));
        }

        // The icon resource is looked up from the feature through FeaturesUtils.
        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), entry));
        holder.nameTextView.setText( entry.name );

        // Both branches set every styled property, so a reused row loses the look of its previous
        // position; unselected rows clear the background and make the strip transparent.
        if (mSelectedIndex == position) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.bg_left_menu_selected));
            convertView.setActivated(true);
            holder.nameTextView.setTextColor(getContext().getResources().getColor(R.color.left_menu_item_selected));
            holder.colorView.setBackgroundColor(getContext().getResources().getColor(R.color.left_menu_item_selected));
        } else {
            convertView.setBackgroundDrawable(null);
            convertView.setActivated(false);
            holder.nameTextView.setTextColor(getContext().getResources().getColor(R.color.left_menu_item_normal));
            holder.colorView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * notifyDataSetChanged makes the list rebind its rows, so the old row loses its highlight and
     * the new one gains it.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public static class FeatureViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
        View colorView;
    }
}
