/*
 * Forwards clicks on the show results button to showResults on the held thanks view holder,
 * through the debouncing base class.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PollThanksTimeLineViewHolder$$ViewInjector$1 extends DebouncingOnClickListener {
    /**
     * View holder that receives the click; set once in the constructor.
     */
    final PollThanksTimeLineViewHolder holder;

    PollThanksTimeLineViewHolder$$ViewInjector$1(PollThanksTimeLineViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.showResults();
    }
}
