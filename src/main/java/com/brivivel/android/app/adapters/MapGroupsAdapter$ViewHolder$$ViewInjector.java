/*
 * Wires the four view fields of MapGroupsAdapter.ViewHolder to a row: inject looks each one up by
 * id in the given source through the ButterKnife finder, and reset sets the same four fields back
 * to null.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class MapGroupsAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MapGroupsAdapter.ViewHolder target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted text names the field in
        // that failure; colorView and containerLayout stay plain View, so they need no cast.
        target.colorView = finder.findRequiredView(source, R.id.color, "field 'color'");
        target.nameView = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.checkedView = (ImageView) finder.findRequiredView(source, R.id.checked, "field 'checked'");
        target.containerLayout = finder.findRequiredView(source, R.id.container_layout, "field 'containerLayout'");
    }

    public static void reset(MapGroupsAdapter.ViewHolder target) {
        target.colorView = null;
        target.nameView = null;
        target.checkedView = null;
        target.containerLayout = null;
    }
}
