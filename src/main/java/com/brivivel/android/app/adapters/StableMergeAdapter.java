package com.brivivel.android.app.adapters;

import com.commonsware.cwac.merge.MergeAdapter;

/**
 * MergeAdapter with stable ids: a row's id is its piece's own id, set apart from equal ids of other
 * pieces by the identity of the piece, so rows keep their views across data changes.
 */
public class StableMergeAdapter extends MergeAdapter {

    @Override
    public long getItemId(int position) {
        return ((long) System.identityHashCode(getAdapter(position)) << 32) ^ super.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
