package com.brivivel.android.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Frame whose children from the layout are its content. It adds a centred progress bar and an
 * error text of its own, and shows exactly one of the three: content, progress or error.
 */
public class ProgressLayout extends FrameLayout {

    public enum State {
        PROGRESS, CONTENT, ERROR
    }

    private final FrameLayout mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = new FrameLayout(context);
        mProgressBar = new ProgressBar(context);
        mErrorView = new TextView(context);
        mErrorView.setGravity(Gravity.CENTER);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // the children keep their own visibility; the content is shown or hidden as a whole
        while (getChildCount() > 0) {
            final View child = getChildAt(0);
            removeViewAt(0);
            mContentView.addView(child);
        }
        addView(mContentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mErrorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        switchState(State.CONTENT);
    }

    public void switchState(State state) {
        switchState(state, null);
    }

    /**
     * message is the text shown in the ERROR state.
     */
    public void switchState(State state, String message) {
        mContentView.setVisibility(state == State.CONTENT ? VISIBLE : INVISIBLE);
        mProgressBar.setVisibility(state == State.PROGRESS ? VISIBLE : GONE);
        mErrorView.setVisibility(state == State.ERROR ? VISIBLE : GONE);
        mErrorView.setText(message);
    }
}
