/*
 * Stores the name, position, company and photo views of one speaker row in its holder, looking
 * each up once by id; reset clears the holder again.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SpeakersAdapter$SpeakerViewHolder$$ViewInjector
{
    /**
     * Each lookup is required, so a row layout without one of these four ids fails here rather
     * than leaving a null field for the adapter to use.
     */
    public static void inject(Finder finder, final SpeakersAdapter.SpeakerViewHolder holder, Object source)
    {
        holder.nameTextView = ((TextView)finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"));
        holder.positionTextView = ((TextView)finder.findRequiredView(source, R.id.position_text_view, "field 'positionTextView'"));
        holder.companyTextView = ((TextView)finder.findRequiredView(source, R.id.company_text_view, "field 'companyTextView'"));
        holder.photoImageView = ((ImageView)finder.findRequiredView(source, R.id.photo_image_view, "field 'photoImageView'"));
    }

    /**
     * After reset the holder holds no view references.
     */
    public static void reset(SpeakersAdapter.SpeakerViewHolder holder)
    {
        holder.nameTextView = null;
        holder.positionTextView = null;
        holder.companyTextView = null;
        holder.photoImageView = null;
    }
}
