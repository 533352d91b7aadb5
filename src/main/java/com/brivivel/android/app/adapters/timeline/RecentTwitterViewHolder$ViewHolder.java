package com.brivivel.android.app.adapters.timeline;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Plain field holder, filled by ButterKnife in createItemView and stored as the item view's tag.
 */
public class RecentTwitterViewHolder$ViewHolder {
    public TextView text;
    public ImageView imageView;
}
