/*
 * Timeline row for the ABOUT entry: it inflates the fixed about layout, binds nothing from the
 * item, supplies its own icon and answers a click with a short toast on the adapter's context.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conversionsgoogle.R;

public class TimelineAboutViewHolder extends TimelineViewHolder {

    /**
     * Protected, so only this package or subclasses create it; TimeLineAdapter does so for ABOUT
     * entries.
     */
    protected TimelineAboutViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {}

    @Override
    protected View inflateView(LayoutInflater layoutInflater, ViewGroup parent) {
        return layoutInflater.inflate(R.layout.adapter_item_timeline_about, parent, false);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.tl_learn_about_app;
    }
    @Override
    public void onClick(View ignored) {
        Toast.makeText(getBaseSocialContentAdapter().getContext(),
                "Not Implemented yet", Toast.LENGTH_SHORT).show();
    }
}
