/*
 * Binds the poll question card's views into the holder's fields and attaches click listeners after
 * the parent class's bindings are done. Five option buttons report to itemClicked and the submit
 * button reports to submit. The same five buttons are also gathered into the list that the holder
 * indexes by position. reset clears the fields but leaves the listeners attached to the views.
 */
package com.brivivel.android.app.adapters.timeline;

import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brivivel.android.app.widget.QuickPollButton;
import com.brivivel.conversionsgoogle.R;

public class PollQuestionTimeLineViewHolder$$ViewInjector {
    public static void inject(Finder finder, PollQuestionTimeLineViewHolder target, Object source) {
        // The parent bindings run first, so the fields shared with TimelineViewHolder are set
        // before this subclass adds its own.
        TimelineViewHolder$$ViewInjector.inject(finder, target, source);
        target.questionTextView = (TextView) finder.findRequiredView(source, R.id.question, "field 'mQuestionTextView'");
        target.timeTextView = (TextView) finder.findRequiredView(source, R.id.time_text_view, "field 'mTimeTextView'");
        // Every option button gets its own listener instance, yet all of them call the same
        // itemClicked, which works out the index from the view.
        finder.findRequiredView(source, R.id.item_1, "method 'itemClicked'").setOnClickListener(new PollQuestionTimeLineViewHolder$$ViewInjector$1(target));
        finder.findRequiredView(source, R.id.item_2, "method 'itemClicked'").setOnClickListener(new PollQuestionTimeLineViewHolder$$ViewInjector$2(target));
        finder.findRequiredView(source, R.id.item_3, "method 'itemClicked'").setOnClickListener(new PollQuestionTimeLineViewHolder$$ViewInjector$3(target));
        finder.findRequiredView(source, R.id.item_4, "method 'itemClicked'").setOnClickListener(new PollQuestionTimeLineViewHolder$$ViewInjector$4(target));
        finder.findRequiredView(source, R.id.item_5, "method 'itemClicked'").setOnClickListener(new PollQuestionTimeLineViewHolder$$ViewInjector$5(target));
        finder.findRequiredView(source, R.id.submit_button, "method 'submit'").setOnClickListener(new PollQuestionTimeLineViewHolder$$ViewInjector$6(target));
        // The list order fixes the option index: item_1 is index 0 and item_5 is index 4. bindView
        // and itemClicked both rely on exactly five entries in this order.
        target.buttons = ButterKnife.Finder.listOf(new QuickPollButton[]{(QuickPollButton) finder.findRequiredView(source, R.id.item_1, "mButtons"), (QuickPollButton) finder.findRequiredView(source, R.id.item_2, "mButtons"), (QuickPollButton) finder.findRequiredView(source, R.id.item_3, "mButtons"), (QuickPollButton) finder.findRequiredView(source, R.id.item_4, "mButtons"), (QuickPollButton) finder.findRequiredView(source, R.id.item_5, "mButtons")});
    }

    public static void reset(PollQuestionTimeLineViewHolder target) {
        // Parent fields are cleared as well, mirroring the order used in inject.
        TimelineViewHolder$$ViewInjector.reset(target);
        target.questionTextView = null;
        target.timeTextView = null;
        target.buttons = null;
    }
}
