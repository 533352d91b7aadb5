package com.brivivel.android.app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder filled by its ViewInjector; the fields stay null until inject runs.
 */
public class MapGroupsAdapter$ViewHolder {
    View colorView;
    TextView nameView;
    ImageView checkedView;
    View containerLayout;
}
