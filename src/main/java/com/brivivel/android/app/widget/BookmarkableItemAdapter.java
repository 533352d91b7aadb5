/*
 * A list adapter that wraps each item layout in a shared bookmarkable container, attaches a
 * bookmark controller to every bound row, and tracks which item ids are currently followed. The
 * followed-id set is rebuilt from the briefcase helper by the constructors that take items, on
 * swap, and whenever a controller reports that bookmarks need invalidating. Each rebuild calls
 * notifyDataSetChanged, so rows rebind and updateBookmarkIcon can reflect the new set. String item
 * ids are mapped to stable long ids, handed out in the order they are first requested.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.GeneralBookmarkController;
import com.brivivel.android.app.widget.controller.base.BaseBookmarkController;
import com.brivivel.conversionsgoogle.R;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class BookmarkableItemAdapter<T extends Bookmarkable, H>
        extends ImmutableListCustomViewAdapter<T, H>
        implements BaseBookmarkController.OnBookmarksNeedInvalidateListener {

    protected int contentColumns = 0;

    /**
     * Maps each item's string id to the long returned by getItemId, so an item keeps the same row
     * id across swaps and rebinds. Entries are never removed.
     */
    private Map<String, Long> ids = new ConcurrentHashMap<>();
    /**
     * Hands out 0, 1, 2 and so on to ids in the order getItemId first sees them.
     */
    private AtomicLong idGenerator = new AtomicLong(0);
    private HelperRepository mHelperRepository;
    /**
     * Target ids of followed briefcases that are not hidden, checked by updateBookmarkIcon.
     */
    private Set<String> mBookmarkedIds = new HashSet<>();
    private String mBriefcaseEventId;
    private boolean mDontSetBackground;

    /**
     * This constructor does not load bookmarked ids, so updateBookmarkIcon shows no bookmarks
     * until swap or an invalidate callback fills the set.
     */
    public BookmarkableItemAdapter(Context context, int type, Class<H> holderClass, HelperRepository helperRepository, String briefcaseEventId) {
        super(context, type, holderClass);
        this.mHelperRepository = helperRepository;
        this.mBriefcaseEventId = briefcaseEventId;
    }

    public BookmarkableItemAdapter(Context context, int type, List<T> items, Class<H> holderClass, HelperRepository helperRepository, String briefcaseEventId) {
        this(context, type, items, holderClass, helperRepository, briefcaseEventId, 0);
    }

    public BookmarkableItemAdapter(Context context, int type, List<T> items, Class<H> holderClass, HelperRepository helperRepository, String briefcaseEventId, int contentColumns) {
        super(context, type, items, holderClass);
        this.mHelperRepository = helperRepository;
        this.mBriefcaseEventId = briefcaseEventId;
        this.contentColumns = contentColumns;
        onBookmarksNeedInvalidate();
    }

    @Override
    protected View newView(int resLayout, ViewGroup parent, int position) {
        // Every row is the container layout with the subclass's resLayout added into its main
        // group. Inflating against mainContainer with attachToRoot false gives the content the
        // right layout params without attaching it twice.
        View v = inflater.inflate(R.layout.adapter_item_bookmarkable_container, parent, false);
        ViewGroup mainContainer = (ViewGroup) v.findViewById(R.id.main);
        View content = inflater.inflate(resLayout, mainContainer, false);
        mainContainer.addView(content);

        return v;
    }

    @Override
    protected void bindView(H holder, T item, int position,
                              View convertView, ViewGroup parent) {
        // Position 0 gets the full border and every later row the variant without a top edge,
        // unless setDontSetBackground turned this off.
        if (!mDontSetBackground) {
            if (position == 0) {
                Utils.setupBackgroundResource(convertView, R.drawable.border);
            } else {
                Utils.setupBackgroundResource(convertView, R.drawable.border_without_top);
            }
        }

        // A new controller is built on every bind for the current item and view. Its invalidate
        // callback comes back to this adapter, which then rebuilds the bookmarked set.
        GeneralBookmarkController bookmarkController =
                new GeneralBookmarkController(mHelperRepository.briefcaseHelper, mBriefcaseEventId, item, convertView);
        bookmarkController.setOnBookmarksNeedInvalidateListener(this);
    }

    @Override
    public void onBookmarksNeedInvalidate() {
        // Clearing first means briefcases removed or hidden since the last rebuild stop counting
        // as bookmarked.
        mBookmarkedIds.clear();

        mHelperRepository.briefcaseHelper.forEach(FollowBriefcase.class, briefcase -> {
            if (!briefcase.hidden.status) {
                mBookmarkedIds.add(briefcase.attrs.targetId);
            }
        });

        // Rebinds all rows so that updateBookmarkIcon sees the rebuilt set.
        notifyDataSetChanged();
    }

    @Override
    public void swap(List<T> list) {
        super.swap(list);
        // Rebuilding after the list changes keeps bookmark icons in step with the new items. It is
        // skipped while no repository is set.
        if (mHelperRepository != null) {
            onBookmarksNeedInvalidate();
        }
    }

    protected void updateBookmarkIcon(T item, TextView addToBriefcase) {
        // Matching compares the item's string id against briefcase target ids. A match puts the
        // bookmarked icon on the left with small padding; otherwise all compound drawables are
        // cleared.
        if (mBookmarkedIds.contains(item.getId())) {
            addToBriefcase.setCompoundDrawablesWithIntrinsicBounds(
                    getContext().getResources().getDrawable(
                            R.drawable.ic_bookmarked), null, null, null);
            addToBriefcase.setCompoundDrawablePadding(
                    getContext().getResources().getDimensionPixelSize(R.dimen.extra_small_margin));
        } else {
            addToBriefcase.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * When true, bindView leaves row backgrounds untouched.
     */
    public void setDontSetBackground(boolean dontSetBackground) {
        mDontSetBackground = dontSetBackground;
    }

    @Override
    public long getItemId(int position) {
        // The first request for an id assigns the next counter value and later requests return the
        // stored one. For example, ids A, B, A requested in that order give 0, 1, 0.
        T item = getItem(position);
        String id = item.getId();
        Long guideId = ids.get(id);
        if (guideId != null) {
            return guideId;
        } else {
            Long newId = idGenerator.getAndIncrement();
            ids.put(id, newId);
            return newId;
        }
    }

    @Override
    public boolean hasStableIds() {
        // Backed by getItemId always returning the same long for the same string id.
        return true;
    }
}
