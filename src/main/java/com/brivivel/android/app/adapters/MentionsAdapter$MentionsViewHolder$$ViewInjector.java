/*
 * Wires the four view fields of MentionsAdapter.MentionsViewHolder: inject finds the icon, name,
 * position and company views by id in the source, casting each one, and reset sets all four back
 * to null.
 */
package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class MentionsAdapter$MentionsViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final MentionsAdapter.MentionsViewHolder target, Object source) {
        // findRequiredView fails when an id is missing, and the quoted text names the field in
        // that failure.
        target.iconView = (ImageView) finder.findRequiredView(source, R.id.icon, "field 'icon'");
        target.nameView = (TextView) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.positionView = (TextView) finder.findRequiredView(source, R.id.position, "field 'position'");
        target.companyView = (TextView) finder.findRequiredView(source, R.id.company, "field 'company'");
    }

    public static void reset(MentionsAdapter.MentionsViewHolder target) {
        target.iconView = null;
        target.nameView = null;
        target.positionView = null;
        target.companyView = null;
    }
}
