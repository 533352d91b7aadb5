/*
 * Looks up the container and text views of an AboutAdapter row by id through ButterKnife's Finder
 * and stores them in a ViewHolder; reset sets both fields back to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class AboutAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, final AboutAdapter.ViewHolder holder, Object source)
    {
        holder.container = finder.findRequiredView(source, R.id.container, "field 'container'");
        holder.textView = ((TextView)finder.findRequiredView(source, R.id.text, "field 'textView'"));
    }

    public static void reset(AboutAdapter.ViewHolder holder)
    {
        holder.container = null;
        holder.textView = null;
    }
}
