/*
 * ButterKnife view binding for MentionsFragment: inject looks up the mention input, the list and
 * the exit view in source, stores the first two on the fragment, and routes item clicks to
 * onItemClick and exit clicks to onExitClick; reset clears the stored references.
 */
package com.brivivel.android.app.fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brivivel.conversionsgoogle.R;

/**
 * Binds the views and click listeners of {@link MentionsFragment}.
 */
public class MentionsFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MentionsFragment target, Object source) {
        target.mentionInput = (EditText) finder.findRequiredView(source, R.id.mention, "field 'mMention'");
        // findRequiredView throws if the id is missing from the layout; the quoted text only names
        // the binding in that error.
        View view = finder.findRequiredView(source, R.id.list, "field 'mListView' and method 'onItemClick'");
        target.attendeeList = (ListView) view;
        ((AdapterView<?>) view).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View clicked, int position, long id) {
                        // Only the position is forwarded, and the fragment reads the item back
                        // from its own list.
                        target.onItemClick(position);
                    }
                });
        view = finder.findRequiredView(source, R.id.exit, "method 'onExitClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    // The debouncing listener suppresses repeat clicks that arrive in quick
                    // succession.
                    @Override
                    public void doClick(View view) {
                        target.onExitClick();
                    }
                });
    }

    /**
     * Listeners stay on the views; only the field references are dropped.
     */
    public static void reset(MentionsFragment target) {
        target.mentionInput = null;
        target.attendeeList = null;
    }
}
