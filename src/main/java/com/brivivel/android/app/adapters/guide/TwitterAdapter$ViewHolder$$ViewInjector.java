/*
 * Binds the five views of one tweet row into its holder by id and clears them in reset.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class TwitterAdapter$ViewHolder$$ViewInjector
{
    /**
     * holder.source is a field of the holder, not the source parameter, which is the row view
     * being searched.
     */
    public static void inject(Finder finder, final TwitterAdapter.ViewHolder holder, Object source)
    {
        holder.text = ((TextView)finder.findRequiredView(source, R.id.text, "field 'text'"));
        holder.username = ((TextView)finder.findRequiredView(source, R.id.username, "field 'username'"));
        holder.time = ((TextView)finder.findRequiredView(source, R.id.time, "field 'time'"));
        // The view with id icon is stored in the field named imageView.
        holder.imageView = ((ImageView)finder.findRequiredView(source, R.id.icon, "field 'imageView'"));
        holder.source = ((TextView)finder.findRequiredView(source, R.id.source, "field 'source'"));
    }

    public static void reset(TwitterAdapter.ViewHolder holder)
    {
        holder.text = null;
        holder.username = null;
        holder.time = null;
        holder.imageView = null;
        holder.source = null;
    }
}
