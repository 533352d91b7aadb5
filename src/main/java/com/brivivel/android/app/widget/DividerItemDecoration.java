/*
 * Divider decoration for a RecyclerView driven by a LinearLayoutManager. getItemOffsets reserves
 * space before each item except adapter position 0. onDrawOver then paints the divider into that
 * space, just before each child's leading edge, after the children have drawn. Both methods choose
 * the vertical or horizontal layout from the layout manager's orientation, and both skip divider
 * work when no drawable is present.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws divider auto on every item of list except first,
 * divider can be picked from theme
 *
 * Or can be set explicitly in constructor
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Null when the theme defines no listDivider. Both the offset and draw paths then do nothing
     * beyond the superclass.
     */
    private Drawable mDivider;

    public DividerItemDecoration(Context context, AttributeSet attrs) {
        // Reads the platform listDivider attribute, resolved through the given attrs and the
        // context's theme.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.listDivider
        });
        mDivider = a.getDrawable(0);
        a.recycle();
    }

    public DividerItemDecoration(Drawable divider) {
        mDivider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The superclass leaves outRect at zero, so items that get no divider get no offset.
        super.getItemOffsets(outRect, view, parent, state);

        if (mDivider == null) {
            return;
        }

        // A value below 1 covers both position 0 and a child with no adapter position (-1).
        if (parent.getChildPosition(view) < 1) {
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Vertical lists push each item down by the divider's intrinsic height; horizontal
            // lists push it right by its intrinsic width. onDrawOver uses the same sizes.
            outRect.top = mDivider.getIntrinsicHeight();
        } else {
            outRect.left = mDivider.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent) {
        if (mDivider == null) {
            super.onDrawOver(c, parent);
            return;
        }

        if (getOrientation(parent) == LinearLayoutManager.VERTICAL) {
            // Dividers span the list's width inside its horizontal padding.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Every attached child except adapter position 0 gets a divider drawn.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildPosition(child) < 1) {
                    continue;
                }

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                final int height = mDivider.getIntrinsicHeight();
                // The divider fills the reserved gap and ends at the child's top minus its top
                // margin. For example, a child at top 200 with margin 0 and a 2 px divider gets
                // bounds 198 to 200.
                int bottom = child.getTop() - params.topMargin;
                int top = bottom - height;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        } else {
            // Columns span the list's height inside its vertical padding.
            int top = parent.getPaddingTop();
            int bottom = parent.getHeight() - parent.getPaddingBottom();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                if (parent.getChildPosition(child) < 1) {
                    continue;
                }

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                final int width = mDivider.getIntrinsicWidth();
                // The divider ends at the child's left edge minus its left margin, filling the gap
                // reserved by getItemOffsets.
                int right = child.getLeft() - params.leftMargin;
                int left = right - width;

                mDivider.setBounds(left, top, right, bottom);
                mDivider.draw(c);
            }
        }
    }

    /**
     * Any other layout manager throws. So does a RecyclerView with no layout manager yet, since
     * null fails the instanceof check.
     */
    private int getOrientation(RecyclerView parent) {
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            return layoutManager.getOrientation();
        } else {
            throw new IllegalStateException("DividerItemDecoration can only be used with a LinearLayoutManager.");
        }
    }
}
