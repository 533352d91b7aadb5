/*
 * Binds the four AddTagFragment view fields for Butter Knife by looking each id up in the given
 * source. findRequiredView fails when an id is missing, and the quoted field name is used in that
 * failure message. reset sets the same fields back to null so the fragment stops holding the old
 * views.
 */
package com.brivivel.android.app.fragments.note;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.conversionsgoogle.R;

public class AddTagFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.brivivel.android.app.fragments.note.AddTagFragment target, Object source) {
        target.tagView = (EditText) finder.findRequiredView(source, R.id.tag, "field 'mTagView'");
        target.listView = (ListView) finder.findRequiredView(source, R.id.suggestions_list, "field 'mListView'");
        target.emptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
        target.emptyTextView = (TextView) finder.findRequiredView(source, R.id.empty_text, "field 'mEmptyTextView'");
    }

    public static void reset(com.brivivel.android.app.fragments.note.AddTagFragment target) {
        target.tagView = null;
        target.listView = null;
        target.emptyView = null;
        target.emptyTextView = null;
    }
}
