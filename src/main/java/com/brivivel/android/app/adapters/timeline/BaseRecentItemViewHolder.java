/*
 * Shows a timeline card that holds a horizontal pager of recent entries followed by a final "more"
 * page. inflateView creates the pager and its RecentPagerAdapter once per holder. bindView then
 * hands the adapter the new RecentItem, routes page events to the PagerContainer and the host
 * list, and fills the title, button and time texts. It also restores the last selected page from
 * the adapter's custom store. Subclasses supply the entry views, the texts, the more layout and
 * the click handling.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.recent.RecentItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.conversionsgoogle.R;

public abstract class BaseRecentItemViewHolder<T> extends TimelineViewHolder {

    TextView titleTextView;
    ViewPager viewPager;
    PagerContainer pagerContainer;
    private RecentPagerAdapter mAdapter;
    TextView showAllView;
    TextView timeTextView;

    /**
     * The key depends only on the concrete subclass, so all holders of one subclass in the same
     * list adapter share one remembered page index.
     */
    final String CUSTOM_STORE_KEY = "recent-"+getClass().getSimpleName();

    public BaseRecentItemViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindView(final TimeLineItem item, final Context context) {
        final RecentItem recentItem = (RecentItem) item;
        // mAdapter is created in inflateView, so inflateView must run before bindView.
        mAdapter.setRecentItem(recentItem);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                pagerContainer.onPageScrolled(i, v, i2);
            }

            @Override
            public void onPageSelected(int i) {
                pagerContainer.onPageSelected(i);
                // Saves the selected page so that a later rebind of a holder of this subclass
                // reopens it.
                getBaseSocialContentAdapter().getCustomStore().put(CUSTOM_STORE_KEY, i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                pagerContainer.onPageScrollStateChanged(i);
                // Swipe-to-refresh is off while the pager is dragging or settling and comes back
                // only at SCROLL_STATE_IDLE, so horizontal swipes don't start a refresh.
                getBaseSocialContentAdapter().getSocialAdapterContainer().disableSwipeToRefresh(i != ViewPager.SCROLL_STATE_IDLE);
            }
        });
        titleTextView.setText(getTitle(recentItem));
        showAllView.setText(getBottomButtonText());
        showAllView.setOnClickListener(v -> BaseRecentItemViewHolder.this.handleMoreItemsClick());
        timeTextView.setText(Utils.getRelativeTimeSpanString(recentItem.getTimeStamp().getTime(), context));

        int currentItem = 0;
        final Object currentItemObj = getBaseSocialContentAdapter().getCustomStore().get(CUSTOM_STORE_KEY);
        // A stored value is used only if it is an Integer below the current page count. For
        // example, a stored 5 with 3 entries (4 pages) falls back to page 0.
        if (currentItemObj != null && currentItemObj instanceof Integer && ((int) currentItemObj) < viewPager.getAdapter().getCount()) {
            currentItem = (int) currentItemObj;
        }
        // Passing false jumps to the page without a scroll animation.
        viewPager.setCurrentItem(currentItem, false);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        final View view = inflater.inflate(R.layout.adapter_item_recent, container, false);
        final ViewPager viewPager = (ViewPager) view.findViewById(R.id.pager);
        viewPager.setPageMargin(10);
        // Keeps up to two pages on each side of the current one alive, so these pages are not
        // destroyed and rebuilt while swiping nearby.
        viewPager.setOffscreenPageLimit(2);
        mAdapter = new RecentPagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        return view;
    }

    protected Context getAdapterContext() {
        return getBaseSocialContentAdapter().getContext();
    }

    public abstract View createItemView(ViewGroup container, int pos);

    public abstract String getTitle(final RecentItem<T> data);

    public abstract String getBottomButtonText();

    public abstract int getMoreLayoutResource();

    public abstract void handleMoreItemsClick();

    public abstract void bindRecentView(View view, T data);

    /**
     * Pages are the RecentItem's entries plus one final "more" page. Entry views are recycled
     * through a pool that holds up to 10. The more page is inflated each time and tagged so it
     * never enters the pool.
     */
    public class RecentPagerAdapter extends PagerAdapter {

        final BaseRecentItemViewHolder holder;

        private static final String LAST = "LAST";

        private Pools.Pool<View> pool = new Pools.SimplePool<>(10);

        private RecentItem recentItem;


        protected RecentPagerAdapter(BaseRecentItemViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public int getItemPosition(Object object) {
            // Looks the page object up in the entry list. A missing object or a null list yields
            // POSITION_NONE, which makes ViewPager drop that page and create it again after
            // notifyDataSetChanged.
            int index = POSITION_NONE;
            if (recentItem.getItems() != null) {
                index = recentItem.getItems().indexOf(object);
            }
            return index != -1 ? index : POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Adds one for the more page. For example, 3 entries give 4 pages, with the more page
            // at position 3. Before the first setRecentItem there are 0 pages.
            return recentItem != null ? recentItem.getItems().size()+1 : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page object is its own view, so this is a direct equality check.
            return view.equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            // The last position is always the more page. Its clicks reach the same handler as the
            // bottom button.
            if (position == getCount() - 1) {
                view = LayoutInflater.from(container.getContext()).inflate(holder.getMoreLayoutResource(), container, false);
                view.setOnClickListener(v -> holder.handleMoreItemsClick());
                view.setTag(LAST);
            } else {
                // Reuses a released entry view when the pool has one, otherwise the subclass
                // creates one. In both cases the view is rebound to the entry at this position.
                view = pool.acquire();
                final View itemView = view != null ? view : holder.createItemView(container, position);
                final Object item = recentItem.getItems().get(position);
                holder.bindRecentView(itemView, item);
                view = itemView;
            }

            container.addView(view, 0);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            final View view = (View) object;
            container.removeView(view);
            // The tag is compared by reference to the LAST constant, which keeps more pages out of
            // the pool. When the pool already holds 10 views, release does not keep the view.
            if (view.getTag() != LAST) {
                 pool.release((View) object);
            }
        }

        public void setRecentItem(RecentItem recentItem) {
            this.recentItem = recentItem;
            // notifyDataSetChanged makes ViewPager read getCount again and call getItemPosition
            // for each live page.
            notifyDataSetChanged();
        }
    }
 }
