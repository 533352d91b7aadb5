package com.brivivel.android.app.adapters.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one list of items. The list is never changed here: {@link #swap(List)}
 * replaces it as a whole and redraws the rows.
 */
public abstract class ImmutableListCustomViewAdapter<T, H> extends AbstractCustomViewAdapter<T, H> {
    private List<T> mItems;

    public ImmutableListCustomViewAdapter(Context context, Class<H> holderClass) {
        this(context, -1, holderClass);
    }

    public ImmutableListCustomViewAdapter(Context context, int resource, Class<H> holderClass) {
        this(context, resource, new ArrayList<T>(), holderClass);
    }

    public ImmutableListCustomViewAdapter(Context context, int resource, List<T> items, Class<H> holderClass) {
        super(context, resource, holderClass);
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int position) {
        return mItems.get(position);
    }

    public List<T> getItems() {
        return mItems;
    }

    public void swap(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
