/*
 * Placeholder row for timeline entry types with no dedicated holder. createView skips inflation
 * and binding and returns a bare view sized 0 by 0, so the row takes no space. bindView does
 * nothing, and inflateView's TextView is not reached through this createView.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conversionsgoogle.R;

public class StubViewHolder extends TimelineViewHolder {

    public StubViewHolder(BaseSocialContentAdapter baseSocialContentAdapter) {
        super(baseSocialContentAdapter);
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        // nop
    }

    @Override
    public View inflateView(LayoutInflater layoutInflater, ViewGroup parent) {
        TextView textView = new TextView(layoutInflater.getContext());
        textView.setText("stub");
        return textView;
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup parent,
                           TimeLineItem item, Position position) {

        final View view = new View(layoutInflater.getContext());
        // A new View has no tag, so the adapters' recycle branch never rebinds through this
        // holder.
        view.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        return view;
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_message;
    }
}
