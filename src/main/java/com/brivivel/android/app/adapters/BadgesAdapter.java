/*
 * Lists badges with an avatar and name, company and position texts. The adapter starts with an
 * empty list, and bindView fills each row from the badge's attributes and loads the avatar with
 * Picasso as a rounded image.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Picasso;

import java.util.Collections;

public class BadgesAdapter extends ImmutableListCustomViewAdapter<Badge, BadgesAdapter.ViewHolder> {

    public BadgesAdapter(Context context) {
        super(context, R.layout.adapter_item_badge, Collections.<Badge>emptyList(), ViewHolder.class);
    }

    @Override
    protected void bindView(ViewHolder holder, Badge entry, int position, View convertView, ViewGroup parent) {
        BadgeAttributes attrs = entry.attrs;

        Utils.setValueOrHide(attrs.name, holder.name);
        Utils.setValueOrHide(attrs.company, holder.company);
        Utils.setValueOrHide(attrs.position, holder.position);

        String imageUrl = Utils.nullSafe( () -> entry.attrs.icon );

        // A blank URL such as "   " trims to length 0 and becomes null; Picasso then starts no
        // request and shows the no_avatar placeholder.
        if (imageUrl == null || imageUrl.trim().length() == 0) {
            imageUrl = null;
        }
        // The same no_avatar drawable serves as placeholder and error image, and the rounding uses
        // the round_radius and event_icon_border dimensions in pixels.
        Picasso.with( getContext() )
                .load(imageUrl)
                .placeholder(R.drawable.no_avatar)
                .error(R.drawable.no_avatar)
                .fit()
                .transform(new RoundedTransformation( getContext().getResources().getDimensionPixelSize(R.dimen.round_radius),
                        getContext().getResources().getDimensionPixelSize(R.dimen.event_icon_border) ) )
                .into(holder.photo);
    }

    public static class ViewHolder {
        public ImageView photo;
        public TextView name;
        public TextView position;
        public TextView company;
    }
}
