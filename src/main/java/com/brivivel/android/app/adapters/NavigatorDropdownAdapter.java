/*
 * Lists strings in a dropdown and highlights the row whose position equals mSelectedIndex with a
 * fixed colour, painting all other rows white.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.conversionsgoogle.R;

import java.util.List;

public class NavigatorDropdownAdapter extends ImmutableListCustomViewAdapter<String, NavigatorDropdownAdapter.ViewHolder> {
    /**
     * Starting at 0 means the first item is highlighted until setSelectedIndex is called.
     */
    private int mSelectedIndex = 0;

    public NavigatorDropdownAdapter(Context context, List<String> items) {
        super(context, R.layout.widget_navigator_dropdown, items, NavigatorDropdownAdapter.ViewHolder.class);
    }

    @Override
    protected void bindView(NavigatorDropdownAdapter.ViewHolder holder, String model, int position, View row, ViewGroup parent) {
        holder.textView.setText(model);

        // Both branches set a colour, so a reused row loses any old highlight.
        if (mSelectedIndex == position) {
            row.setBackgroundColor(0xfff2f5f7);
        } else {
            row.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * notifyDataSetChanged rebinds the rows so the highlight moves at once; an index with no
     * matching row highlights nothing.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView textView;
    }
}
