/*
 * Shows features as guide list rows with a tinted icon and a name, using the guide list item
 * layout. It binds rows the same way as the grid adapter, with one icon color for every row and no
 * selection.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;

public class FeaturesGuideListAdapter extends ImmutableListCustomViewAdapter<Feature, FeaturesGuideListAdapter.FeatureViewHolder> {
    public FeaturesGuideListAdapter(Context context) {
        super(context, R.layout.adapter_item_feature_guide_list, FeatureViewHolder.class);
    }

    @Override
    protected void bindView(final FeatureViewHolder holder, final Feature entry, final int position, final View convertView, final ViewGroup parent) {

        Utils.setImageViewOverrideColor(holder.iconImageView, getContext().getResources().getColor(R.color.icon_guide_feature_color));

        holder.iconImageView.setImageResource(FeaturesUtils.getIconResource(getContext(), entry));
        holder.nameTextView.setText( entry.name );
    }

    public static class FeatureViewHolder {
        ImageView iconImageView;
        TextView nameTextView;
    }
}
