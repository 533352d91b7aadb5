package com.brivivel.android.app.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Field holder filled by its ViewInjector; all four views are null until inject runs.
 */
public class MentionsAdapter$MentionsViewHolder {
    ImageView iconView;
    TextView nameView;
    TextView positionView;
    TextView companyView;
}
