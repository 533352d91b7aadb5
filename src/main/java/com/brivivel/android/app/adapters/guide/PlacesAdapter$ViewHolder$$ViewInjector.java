/*
 * Binds a place row's name text, address text and map pin image into a PlacesAdapter.ViewHolder by
 * id through ButterKnife's Finder; reset clears all three fields to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class PlacesAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, final PlacesAdapter.ViewHolder holder, Object source)
    {
        // If the layout lacks any one of these ids, findRequiredView fails rather than leaving the
        // field null.
        holder.nameTextView = ((TextView)finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"));
        holder.addressTextView = ((TextView)finder.findRequiredView(source, R.id.address_text_view, "field 'addressTextView'"));
        holder.mapPin = ((ImageView)finder.findRequiredView(source, R.id.map_pin, "field 'mapPin'"));
    }

    public static void reset(PlacesAdapter.ViewHolder holder)
    {
        holder.nameTextView = null;
        holder.addressTextView = null;
        holder.mapPin = null;
    }
}
