/*
 * A frame layout that remembers the first positive measured height of its main child while that
 * child is visible, then forces itself and the two bookmark-status children to that height. Until
 * such a height has been seen, it keeps the size FrameLayout computed. The three children are
 * looked up once in onFinishInflate, so onMeasure relies on inflation having finished and on all
 * three ids being present.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.brivivel.conversionsgoogle.R;

import timber.log.Timber;

public class GuideItemLayout extends FrameLayout {

    private View mRemovedFromBookmarks;
    private View mAddedToBookmarks;
    private View mMain;
    /**
     * -1 means no height has been captured yet. Once set, it is never updated, even if the main
     * child later changes size.
     */
    private int mMainHeight = -1;

    public GuideItemLayout(Context context) {
        super(context);
    }

    public GuideItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuideItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mRemovedFromBookmarks = findViewById(R.id.removed_from_bookmarks);
        mAddedToBookmarks = findViewById(R.id.added_to_bookmarks);
        mMain = findViewById(R.id.main);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Timber.d("width: " + MeasureSpec.getSize(widthMeasureSpec) + " height: " + MeasureSpec.getSize(heightMeasureSpec));

        Timber.d("mMain.width: " + mMain.getMeasuredWidth() + " mMain.height: " + mMain.getMeasuredHeight());

        // Capturing only while main is visible and measured above zero avoids locking in the
        // height of a hidden or empty row.
        if (mMainHeight == -1 && mMain.getVisibility() == VISIBLE && mMain.getMeasuredHeight() > 0) {
            mMainHeight = mMain.getMeasuredHeight();
        }

        if (mMainHeight == -1) {
            return;
        }

        int height = MeasureSpec.makeMeasureSpec(mMainHeight, MeasureSpec.EXACTLY);

        // Remeasuring after super gives both status views exactly the captured height at the
        // parent's width spec, so either one fills the same height as main.
        mRemovedFromBookmarks.measure(widthMeasureSpec, height);
        mAddedToBookmarks.measure(widthMeasureSpec, height);

        // The width is the spec's size whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }
}
