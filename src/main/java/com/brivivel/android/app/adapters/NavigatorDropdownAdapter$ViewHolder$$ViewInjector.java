/*
 * Wires the single text view of NavigatorDropdownAdapter.ViewHolder by the id text, and reset sets
 * it back to null.
 */
package com.brivivel.android.app.adapters;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class NavigatorDropdownAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final NavigatorDropdownAdapter.ViewHolder target, Object source) {
        // The lookup fails if the row layout has no view with the id text.
        target.textView = (TextView) finder.findRequiredView(source, R.id.text, "field 'text'");
    }

    public static void reset(NavigatorDropdownAdapter.ViewHolder target) {
        target.textView = null;
    }
}
