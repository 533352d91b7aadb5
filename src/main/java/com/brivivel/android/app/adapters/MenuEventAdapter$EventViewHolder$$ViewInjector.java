/*
 * Wires the three view fields of MenuEventAdapter.EventViewHolder by id through the ButterKnife
 * finder, casting each view, and reset sets all three back to null.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class MenuEventAdapter$EventViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MenuEventAdapter.EventViewHolder target, Object source) {
        target.icon = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.name = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
        // The checkout id is bound to the checkoutView field, as the quoted name shows.
        target.checkoutView = (ImageView) finder.findRequiredView(source, R.id.checkout, "field 'checkoutView'");
    }

    public static void reset(MenuEventAdapter.EventViewHolder target) {
        target.icon = null;
        target.name = null;
        target.checkoutView = null;
    }
}
