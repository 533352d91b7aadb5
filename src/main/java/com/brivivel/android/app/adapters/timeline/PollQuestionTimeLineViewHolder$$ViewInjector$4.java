/*
 * Forwards clicks on the fourth poll option button to itemClicked on the held view holder, through
 * the debouncing base class.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PollQuestionTimeLineViewHolder$$ViewInjector$4 extends DebouncingOnClickListener {
    /**
     * View holder that receives the click; set once in the constructor.
     */
    final PollQuestionTimeLineViewHolder holder;

    PollQuestionTimeLineViewHolder$$ViewInjector$4(PollQuestionTimeLineViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        // The view is passed on unchanged, and itemClicked matches it by identity against the
        // buttons list to get index 3.
        this.holder.itemClicked(view);
    }
}
