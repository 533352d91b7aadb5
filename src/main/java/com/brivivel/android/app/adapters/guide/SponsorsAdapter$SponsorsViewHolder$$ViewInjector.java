/*
 * Finds the photo and name views of one sponsor row by id and keeps them in its holder; reset sets
 * both to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SponsorsAdapter$SponsorsViewHolder$$ViewInjector
{
    /**
     * Both ids must exist in the row layout, or findRequiredView throws.
     */
    public static void inject(Finder finder, final SponsorsAdapter.SponsorsViewHolder holder, Object source)
    {
        holder.photoImageView = ((ImageView)finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"));
        holder.nameTextView = ((TextView)finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"));
    }

    public static void reset(SponsorsAdapter.SponsorsViewHolder holder)
    {
        holder.photoImageView = null;
        holder.nameTextView = null;
    }
}
