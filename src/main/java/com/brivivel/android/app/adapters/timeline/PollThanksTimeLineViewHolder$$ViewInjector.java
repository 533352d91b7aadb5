/*
 * Binds the thanks card's show results button and time text into the holder after the parent
 * class's bindings are done. The button is stored in a field and also wired to showResults. reset
 * clears both fields.
 */
package com.brivivel.android.app.adapters.timeline;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.brivivel.conversionsgoogle.R;

public class PollThanksTimeLineViewHolder$$ViewInjector {
    public static void inject(Finder finder, PollThanksTimeLineViewHolder target, Object source) {
        TimelineViewHolder$$ViewInjector.inject(finder, target, source);
        // One lookup serves both as the field value and as the click target, since the same view
        // is needed for both.
        View view = finder.findRequiredView(source, R.id.show_results, "field 'showResultsButton' and method 'showResults'");
        target.showResultsButton = (Button) view;
        view.setOnClickListener(new PollThanksTimeLineViewHolder$$ViewInjector$1(target));
        target.timeTextView = (TextView) finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
    }

    public static void reset(PollThanksTimeLineViewHolder target) {
        TimelineViewHolder$$ViewInjector.reset(target);
        target.showResultsButton = null;
        target.timeTextView = null;
    }
}
