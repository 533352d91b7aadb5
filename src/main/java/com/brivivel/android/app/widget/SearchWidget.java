/*
 * Wraps the search action item of an already inflated menu. `from()` builds the widget, and the
 * private constructor finds the item, styles its SearchView and routes its events to one optional
 * listener. Each text change is passed on as onSearchQueryChanged, while the close button and
 * collapsing the action item both end in onSearchClosed. Submitting only logs the query. The
 * listener may be set or replaced at any time after creation, and events before that are dropped.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import com.brivivel.conversionsgoogle.R;

public class SearchWidget {

    /**
     * Null until setOnSearchQuerryChangedListener is called; every callback checks it before use.
     */
    OnSearchQuerryChangedListener mOnSearchQuerryChangedListener;

    private MenuItem mMenuItem;
    private SearchWidget(Context context, Menu menu) {
        // The menu must already contain the action_search item with a SearchView action view, or
        // the cast and the calls below fail.
        mMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(mMenuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("Search",  "onQueryTextSubmit: " + query);
                // Returning true marks the submit as handled, so the SearchView takes no default
                // action for it.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("Search", "onQueryTextChange: " + newText);
                if(mOnSearchQuerryChangedListener!=null) {
                    mOnSearchQuerryChangedListener.onSearchQueryChanged(newText);
                }
                return true;
            }
        });

        // handleSearchClosed returns true, which tells SearchView to skip its own default close
        // handling of clearing the text and iconifying.
        searchView.setOnCloseListener(() -> handleSearchClosed());

        MenuItemCompat.setOnActionExpandListener(mMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                if(mOnSearchQuerryChangedListener!=null) {
                    mOnSearchQuerryChangedListener.onSearchClosed();
                }
                return true;
            }

        });
        SearchView.SearchAutoComplete searchAutoComplete =
                ((SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text));

        Drawable searchDrawable =
                context.getResources().getDrawable(R.drawable.ic_action_search);

        // The three leading spaces make room for the icon: the span on index 1 to 2 replaces the
        // middle space with the drawable, leaving a space on each side before the localized text.
        SpannableStringBuilder ssb = new SpannableStringBuilder("   " + context.getString(R.string.search));
        // The icon is sized from the field's text size, e.g. 16 px text gives a 20 px square icon
        // after the cast truncates.
        int textSize = (int) (searchAutoComplete.getTextSize() * 1.25);
        searchDrawable.setBounds(0, 0, textSize, textSize);
        ssb.setSpan(new ImageSpan(searchDrawable), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        searchAutoComplete.setHint(ssb);
        searchAutoComplete.setHintTextColor(0xFFFFFFFF);
        searchAutoComplete.setTextColor(0xFFFFFFFF);
        searchAutoComplete.setImeOptions(268435456);
        {
            //This customizes the searchview
            searchView.findViewById(R.id.search_plate).setBackgroundResource(R.drawable.textfield_searchview);
            ImageView view = (ImageView) searchView.findViewById(R.id.search_close_btn);
            view.setImageResource(R.drawable.ic_action_remove);
        }
        // Starts with an empty query, and with saving from the parent turned off, a recreated
        // screen does not bring back the previous text.
        searchView.setQuery("", true);
        searchView.setSaveFromParentEnabled(false);
    }

    final boolean handleSearchClosed() {
        if(mOnSearchQuerryChangedListener!=null) {
            mOnSearchQuerryChangedListener.onSearchClosed();
        }
        return true;
    }
    /**
     * Initialize menu item and setup listener
     *
     * @param menu menu which contains search view
     */
    public static SearchWidget from(Context context, Menu menu) {
       return new SearchWidget(context, menu);
    }


    public interface OnSearchQuerryChangedListener {
        void onSearchQueryChanged(String query);

        void onSearchClosed();
    }

    public void setOnSearchQuerryChangedListener(
            OnSearchQuerryChangedListener onSearchQuerryChangedListener)
    {
        this.mOnSearchQuerryChangedListener = onSearchQuerryChangedListener;
    }

    public void setVisible(boolean visible) {
        mMenuItem.setVisible(visible);
    }
}
