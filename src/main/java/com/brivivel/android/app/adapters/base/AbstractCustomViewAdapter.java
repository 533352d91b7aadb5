/*
 * Provides a base list adapter that inflates a row, builds a holder of the given class for it and
 * binds the holder's views with ButterKnife. The holder is kept as the row's tag, so a recycled
 * row reuses it and skips inflation. Each call to getView then reads the item, attaches the
 * optional click listener and hands everything to the subclass's bindView.
 */
package com.brivivel.android.app.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

public abstract class AbstractCustomViewAdapter<T, H> extends BaseAdapter {
    private final Context mContext;
    protected LayoutInflater inflater;
    private int mResource;
    protected Class<H> holderClass;
    public AbstractCustomViewAdapter(Context context, Class<H> holderClass) {
        // A resource of -1 means there is no default layout, so subclasses using this constructor
        // must override getItemLayoutId or newView.
        this(context, -1, holderClass);
    }

    public AbstractCustomViewAdapter(Context context, int resource, Class<H> holderClass) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        mResource = resource;
        this.holderClass = holderClass;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        H holder;
        // A null itemView means the list has no recycled row to give, so a new row and holder are
        // made here and kept together through the tag.
        if (itemView == null) {
            itemView = newView(getItemLayoutId(position), parent, position);
            try {
                // Reflection needs a public no-argument constructor, so a non-static inner holder
                // class ends up in the IllegalStateException below.
                holder = holderClass.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException("Holder class should have default public constructor", e);
            }
            ButterKnife.inject(holder, itemView);
            itemView.setTag(holder);
        } else {
            // The cast holds only while every row the list passes back was made by this adapter,
            // which stores a holder of type H as its tag.
            holder = (H) itemView.getTag();
        }

        T item = (T) getItem(position);
        if (mOnItemClickListener != null) {
            // The listener is set again on every bind, so a recycled row reports the item it now
            // shows, not the one it was made for.
            itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(item));
        }

        bindView(holder, item, position, itemView, parent);

        return itemView;
    }

    protected abstract void bindView(H holder, T item, int position, View parent, ViewGroup viewGroup);

    public Context getContext() {
        return mContext;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change whenever items are inserted or moved.
        return position;
    }

    /**
     * Returns the single constructor resource for every position; subclasses override this to
     * choose a layout per row.
     */
    protected int getItemLayoutId(int position) {
        return mResource;
    }

    protected View newView(int itemLayout, ViewGroup parent, int position) {
        return inflater.inflate(itemLayout, parent, false);
    }

    /**
     * Click handling. Use {@link #setOnItemClickListener(AbstractCustomViewAdapter.OnItemClickListener)} to set listener
     */
    public OnItemClickListener<T> mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T object);
    }
}
