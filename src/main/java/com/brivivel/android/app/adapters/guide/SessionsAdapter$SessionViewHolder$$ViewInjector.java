/*
 * Finds the title, time, location and track views of one session row by id and stores them in the
 * holder, so they are looked up once per row; reset sets them back to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class SessionsAdapter$SessionViewHolder$$ViewInjector
{
    /**
     * source is the row view that is searched; findRequiredView throws when an id is missing and
     * puts the quoted field name in the error.
     */
    public static void inject(Finder finder, final SessionsAdapter.SessionViewHolder holder, Object source)
    {
        holder.titleTextView = ((TextView)finder.findRequiredView(source, R.id.title_text_view, "field 'titleTextView'"));
        holder.timeTextView = ((TextView)finder.findRequiredView(source, R.id.time_text_view, "field 'timeTextView'"));
        holder.locationTextView = ((TextView)finder.findRequiredView(source, R.id.location_text_view, "field 'locationTextView'"));
        // trackView is held as a plain View, so it needs no cast.
        holder.trackView = finder.findRequiredView(source, R.id.track_view, "field 'trackView'");
    }

    public static void reset(SessionsAdapter.SessionViewHolder holder)
    {
        holder.titleTextView = null;
        holder.timeTextView = null;
        holder.locationTextView = null;
        holder.trackView = null;
    }
}
