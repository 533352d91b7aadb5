/*
 * Fills a DocumentsAdapter.ViewHolder with the icon, name text and root views found by id in
 * source through ButterKnife's Finder; reset sets all three back to null.
 */
package com.brivivel.android.app.adapters.guide;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class DocumentsAdapter$ViewHolder$$ViewInjector
{
    public static void inject(Finder finder, final DocumentsAdapter.ViewHolder holder, Object source)
    {
        // The casts assume the layout declares these ids as an ImageView and a TextView; any other
        // view type there throws ClassCastException.
        holder.icon = ((ImageView)finder.findRequiredView(source, R.id.icon, "field 'icon'"));
        holder.nameTextView = ((TextView)finder.findRequiredView(source, R.id.name_text_view, "field 'nameTextView'"));
        holder.root = finder.findRequiredView(source, R.id.root_container, "field 'root'");
    }

    public static void reset(DocumentsAdapter.ViewHolder holder)
    {
        holder.icon = null;
        holder.nameTextView = null;
        holder.root = null;
    }
}
