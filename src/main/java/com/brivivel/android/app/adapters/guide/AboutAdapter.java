/*
 * Shows each AboutSection as a bordered row with its title. The base adapter is given the row
 * layout and the ViewHolder class, and bindView styles the container by position and fills in the
 * text.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

public class AboutAdapter extends ImmutableListCustomViewAdapter<AboutSection, AboutAdapter.ViewHolder> {

    public AboutAdapter(Context context, List<AboutSection> sections) {
        super(context, R.layout.adapter_item_about, sections, ViewHolder.class);
    }

    @Override
    protected void bindView(ViewHolder holder, AboutSection item, int position, View convertView, ViewGroup parent) {
        // Row 0 gets the full border; every later row uses border_without_top.
        if(position == 0) {
            holder.container.setBackgroundResource(R.drawable.border);
        } else {
            holder.container.setBackgroundResource(R.drawable.border_without_top);
        }
        // getDimension returns pixels as a float and the cast truncates, so 16.5 becomes 16.
        int resource = (int) convertView.getResources().getDimension(R.dimen.normal_margin);
        // Padding is set after setBackgroundResource because applying a background can replace the
        // view's padding with the drawable's own padding.
        holder.container.setPadding(resource, resource, resource, resource);
        holder.textView.setText(item.title);
    }

    public static class ViewHolder {
        View container;
        TextView textView;
    }

}
