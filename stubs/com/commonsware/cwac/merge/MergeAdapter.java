// Stand-in for CWAC MergeAdapter (com.commonsware.cwac.merge.MergeAdapter): one ListAdapter over the adapters and single views added to it, in the order added.
package com.commonsware.cwac.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MergeAdapter extends BaseAdapter {
    private final List<ListAdapter> mPieces = new ArrayList<>();
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void addAdapter(ListAdapter adapter) {
        mPieces.add(adapter);
        adapter.registerDataSetObserver(mObserver);
        notifyDataSetChanged();
    }

    public void addView(View view) {
        addView(view, false);
    }

    public void addView(View view, boolean enabled) {
        addAdapter(new ViewAdapter(view, enabled));
    }

    /** Shows or hides a view added with addView. */
    public void setActive(View view, boolean active) {
        for (ListAdapter piece : mPieces) {
            if (piece instanceof ViewAdapter && ((ViewAdapter) piece).mView == view) {
                ((ViewAdapter) piece).mActive = active;
            }
        }
        notifyDataSetChanged();
    }

    /** The piece that shows the row at this position. */
    public ListAdapter getAdapter(int position) {
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                return piece;
            }
            position -= piece.getCount();
        }
        return null;
    }

    /** The position of the row inside its piece. */
    private int positionInPiece(int position) {
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                return position;
            }
            position -= piece.getCount();
        }
        return -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : mPieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A position at or past getCount() makes getAdapter return null, so this call and the
        // similar ones in getItemId, getView and isEnabled throw; CWAC's MergeAdapter instead
        // returns null, -1 or false for such a position.
        return getAdapter(position).getItem(positionInPiece(position));
    }

    @Override
    public long getItemId(int position) {
        return getAdapter(position).getItemId(positionInPiece(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getAdapter(position).getView(positionInPiece(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : mPieces) {
            count += piece.getViewTypeCount();
        }
        return Math.max(count, 1);
    }

    /** Each piece's view types follow those of the pieces before it. */
    @Override
    public int getItemViewType(int position) {
        int offset = 0;
        for (ListAdapter piece : mPieces) {
            if (position < piece.getCount()) {
                int type = piece.getItemViewType(position);
                // A negative type from a piece, such as IGNORE_ITEM_VIEW_TYPE, is passed through
                // unshifted here, while CWAC's MergeAdapter adds the offset to every type.
                return type < 0 ? type : offset + type;
            }
            position -= piece.getCount();
            offset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return getAdapter(position).isEnabled(positionInPiece(position));
    }

    /** A single view as a one-row piece; it is never recycled into other rows. */
    private static class ViewAdapter extends BaseAdapter {
        private final View mView;
        private final boolean mEnabled;
        private boolean mActive = true;

        ViewAdapter(View view, boolean enabled) {
            mView = view;
            mEnabled = enabled;
        }

        @Override
        public int getCount() {
            return mActive ? 1 : 0;
        }

        @Override
        public Object getItem(int position) {
            return mView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return mView;
        }

        @Override
        public int getItemViewType(int position) {
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public boolean isEnabled(int position) {
            return mEnabled;
        }
    }
}
