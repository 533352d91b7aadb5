/*
 * Binds the photo, name and booth views of an exhibitor row into an ExhibitorsAdapter.ViewHolder
 * through ButterKnife's Finder; reset nulls them again.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class ExhibitorsAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, final ExhibitorsAdapter.ViewHolder holder, Object source)
    {
        holder.photoImageView = ((ImageView)finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"));
        holder.name = ((TextView)finder.findRequiredView(source, R.id.name, "field 'name'"));
        holder.booth = ((TextView)finder.findRequiredView(source, R.id.booth, "field 'booth'"));
    }

    /**
     * reset leaves holder.iconTarget untouched and clears only the three view fields.
     */
    public static void reset(ExhibitorsAdapter.ViewHolder holder)
    {
        holder.photoImageView = null;
        holder.name = null;
        holder.booth = null;
    }
}
