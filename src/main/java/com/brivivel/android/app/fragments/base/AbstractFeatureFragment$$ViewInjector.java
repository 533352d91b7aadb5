/*
 * Copies the empty-state label and list from an inflated view tree into an
 * AbstractFeatureFragment's fields, and clears both fields again in reset.
 */
package com.brivivel.android.app.fragments.base;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

/**
 * A class injecting views of {@link AbstractFeatureFragment}.
 */
public class AbstractFeatureFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AbstractFeatureFragment target, Object source) {
    // findRequiredView throws when the id is absent, and the quoted field name is used only in
    // that error message.
    target.emptyTextView = (TextView) finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    target.listView = (ListView) finder.findRequiredView(source, R.id.list, "field 'mListView'");
  }

  public static void reset(AbstractFeatureFragment target) {
    target.emptyTextView = null;
    target.listView = null;
  }
}
