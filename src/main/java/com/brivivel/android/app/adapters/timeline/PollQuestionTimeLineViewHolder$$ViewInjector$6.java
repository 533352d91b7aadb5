/*
 * Forwards clicks on the submit button to submit on the held view holder; the clicked view itself
 * is ignored.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class PollQuestionTimeLineViewHolder$$ViewInjector$6 extends DebouncingOnClickListener {
    /**
     * View holder that receives the click; set once in the constructor.
     */
    final PollQuestionTimeLineViewHolder holder;

    PollQuestionTimeLineViewHolder$$ViewInjector$6(PollQuestionTimeLineViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void doClick(View view) {
        this.holder.submit();
    }
}
