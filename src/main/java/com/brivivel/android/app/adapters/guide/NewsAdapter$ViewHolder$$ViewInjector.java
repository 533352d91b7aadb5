/*
 * Binds the five views of a news row (the photo, the placeholder image, and the time, title and
 * description texts) into a NewsAdapter.ViewHolder by id through ButterKnife's Finder; reset sets
 * every field back to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class NewsAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, final NewsAdapter.ViewHolder holder, Object source)
    {
        // Each findRequiredView call gets the field name as a string, which is used in the error
        // when the id is absent from source.
        holder.photoImageView = ((ImageView)finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"));
        holder.placeholderImageView = ((ImageView)finder.findRequiredView(source, R.id.placeholder_image_view, "field 'placeholderImageView'"));
        holder.timeTextView = ((TextView)finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'"));
        holder.titleTextView = ((TextView)finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'"));
        holder.descriptionTextView = ((TextView)finder.findRequiredView(source, R.id.description_text_view, "field 'descriptionTextView'"));
    }

    public static void reset(NewsAdapter.ViewHolder holder)
    {
        holder.photoImageView = null;
        holder.placeholderImageView = null;
        holder.timeTextView = null;
        holder.titleTextView = null;
        holder.descriptionTextView = null;
    }
}
