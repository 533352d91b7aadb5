package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds one news item's title and text views, injected when it is constructed.
 */
class RecentNewsViewHolder$ViewHolder {
    TextView titleView;
    TextView textView;

    RecentNewsViewHolder.ViewHolder(View view) {
        ButterKnife.inject(this, view);
    }
}
