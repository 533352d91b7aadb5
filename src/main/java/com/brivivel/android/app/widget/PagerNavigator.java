/*
 * Keeps a bar with a title and two arrows above the ViewPager found among its inflated children.
 * The constructor makes the bar views. onFinishInflate lays them in a row, finds the pager,
 * becomes its page-change listener and fills the bar once. After that, each page selection
 * refreshes the bar through onAdapterUpdated, and every pager event is passed on to the one
 * outside listener, if one is set.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.conversionsgoogle.R;

/**
 * Column holding a ViewPager from the layout under a bar of its own: the current page's title
 * between a previous and a next arrow. The arrows turn the pages, so the pager needs no swiping.
 */
public class PagerNavigator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private final TextView mPreviousView;
    private final TextView mTitleView;
    private final TextView mNextView;
    /**
     * Set in onFinishInflate; the arrow handlers read it only when they are tapped.
     */
    private ViewPager mPager;
    private ViewPager.OnPageChangeListener mListener;

    public PagerNavigator(Context context) {
        this(context, null);
    }

    public PagerNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPreviousView = newBarView(context, "\u2039");
        mTitleView = newBarView(context, null);
        mNextView = newBarView(context, "\u203a");
        mPreviousView.setContentDescription(context.getString(R.string.previous));
        mNextView.setContentDescription(context.getString(R.string.next));
        // onAdapterUpdated hides an arrow at its end of the pages, and an invisible view takes no
        // taps, so previous cannot be tapped on the first page.
        mPreviousView.setOnClickListener(v -> mPager.setCurrentItem(mPager.getCurrentItem() - 1));
        mNextView.setOnClickListener(v -> mPager.setCurrentItem(mPager.getCurrentItem() + 1));
    }

    private static TextView newBarView(Context context, String text) {
        final TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        view.setText(text);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final LinearLayout bar = new LinearLayout(getContext());
        bar.addView(mPreviousView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        bar.addView(mTitleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        bar.addView(mNextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Runs before the bar is added, so only the inflated children are scanned; with several
        // pagers the last one wins. A ViewPager child must exist, because the next line uses it.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ViewPager) {
                mPager = (ViewPager) getChildAt(i);
            }
        }
        mPager.addOnPageChangeListener(this);
        // Index 0 puts the bar above the pager in this vertical column.
        addView(bar, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onAdapterUpdated();
    }

    /**
     * Shows the current page's title, and each arrow only where there is a page in its direction.
     * Called when the pager gets its pages.
     */
    public void onAdapterUpdated() {
        final PagerAdapter adapter = mPager.getAdapter();
        final int count = adapter == null ? 0 : adapter.getCount();
        final int current = mPager.getCurrentItem();
        mTitleView.setText(count > 0 ? adapter.getPageTitle(current) : null);
        // INVISIBLE keeps each arrow's width, so the weighted title stays centred. Example: 3
        // pages at item 2 shows previous and hides next; with 0 pages both hide, because 0 < -1 is
        // false.
        mPreviousView.setVisibility(current > 0 ? VISIBLE : INVISIBLE);
        mNextView.setVisibility(current < count - 1 ? VISIBLE : INVISIBLE);
    }

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the forwarding.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        onAdapterUpdated();
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
