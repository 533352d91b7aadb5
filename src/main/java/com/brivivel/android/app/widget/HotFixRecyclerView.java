/*
 * A RecyclerView that differs from its parent only in stopScroll; the three constructors forward
 * unchanged.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

// Swallows a NullPointerException that RecyclerView may throw from stopScroll()
public class HotFixRecyclerView extends RecyclerView {
    public HotFixRecyclerView(Context context) {
        super(context);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotFixRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void stopScroll() {
        try {
            // Any other exception from the parent still propagates.
            super.stopScroll();
        } catch (NullPointerException e) {
        }
    }
}
