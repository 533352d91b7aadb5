/*
 * Draws a rounded box behind each run of consecutive visible rows that are not subheaders, with a
 * divider between the rows inside each run. Subclasses decide how a child position maps to the
 * position isSubheader tests and which positions are subheaders. Row offsets are left at their
 * default, so the box and dividers are drawn behind the rows without reserving space.
 */
package com.brivivel.android.app.adapters.bookmarks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.conversionsgoogle.R;

public abstract class BookmarksItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable mDividerDrawable;
    private Drawable mBoxDrawable;

    public BookmarksItemDecoration(Context context) {
        mBoxDrawable = context.getResources().getDrawable(R.drawable.bg_rounded_border);
        mDividerDrawable = context.getResources().getDrawable(R.drawable.default_divider);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // Child index, not adapter position, of the first row in the run now open; -1 means no run
        // is open.
        int currentBoxTop = -1;
        // one extra pass past the last child closes a box that is still open
        for (int i = 0; i <= childCount; i++) {
            boolean inBox = false;

            if (i < childCount) {
                final View child = parent.getChildAt(i);
                int childPosition = parent.getChildPosition(child);
                // Adapter position of the visible child, which isInBox then maps through the
                // subclass.
                inBox = i < childCount && isInBox(parent, childPosition);
            }

            if(inBox && currentBoxTop == -1) {
                currentBoxTop = i;
            }

            if(!inBox && currentBoxTop != -1) {
                View topChild = parent.getChildAt(currentBoxTop);
                int top = topChild.getTop();
                int topPos = parent.getChildPosition(topChild);
                // If the row above the run's first visible row is also boxed but off screen, the
                // top moves up one row height so the box seems to go on past the edge. For
                // example, a top of 10 with height 50 becomes -40.
                if(topPos > 0 && isInBox(parent, topPos - 1)) {
                    top -= topChild.getHeight();
                }

                View bottomChild = parent.getChildAt(i - 1);
                int bottom = bottomChild.getBottom();
                int bottomPos = parent.getChildPosition(bottomChild);
                // Likewise, the bottom is pushed one row height down when the next adapter row,
                // not yet laid out, is also boxed.
                if(bottomPos < parent.getAdapter().getItemCount() - 1
                        && isInBox(parent, bottomPos + 1)) {
                    bottom += bottomChild.getHeight();
                }
                mBoxDrawable.setBounds(left, top, right, bottom);
                mBoxDrawable.draw(c);


                // A divider goes under each row of the run but its last. For a run of children 2
                // to 4 (i is 5), dividers are drawn under children 2 and 3.
                for(int j = currentBoxTop; j < i - 1; j++) {
                    View box = parent.getChildAt(j);
                    top = box.getBottom();
                    mDividerDrawable.setBounds(left, top, right, top + mDividerDrawable.getIntrinsicHeight());
                    mDividerDrawable.draw(c);
                }

                currentBoxTop = -1;
            }
        }
    }

    /**
     * Every row but a subheader is in a box.
     */
    boolean isInBox(RecyclerView parent, int position) {
        return !isSubheader(parent, getAdapterPosition(parent, position));
    }

    /**
     * Maps the position from getChildPosition to the position isSubheader expects.
     */
    public abstract int getAdapterPosition(RecyclerView parent, int position);

    /**
     * Returns true for rows that close the current box and stay outside any box.
     */
    public abstract boolean isSubheader(RecyclerView parent, int position);
}
