/*
 * ViewPager adapter that shows a list of ad images. Page layouts are reused through a pool holding
 * up to 10. Each page loads its image with Picasso, hides the spinner on success or error, and is
 * clickable when a listener is set. setImages replaces the list and notifies the pager, and each
 * page is keyed by its layout object.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivel.android.app.model.config.Image;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class AdsGalleryPagerAdapter extends PagerAdapter {

    private List<Image> images;
    private Pools.Pool<RelativeLayout> pool = new Pools.SimplePool<>(10);
    private AdsClickListener adsClickListener = null;

    public void setAdsClickListener(AdsClickListener adsClickListener) {
        this.adsClickListener = adsClickListener;
    }

    @Override
    public int getItemPosition(Object object) {
        // A null list or a miss from indexOf both give POSITION_NONE, which tells the pager to
        // drop and recreate that page after notifyDataSetChanged.
        int result = -1;
        if (images != null) {
            result = images.indexOf(object);
        }
        return (result != -1) ? result : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Reuses a released layout when one is available. Otherwise it inflates with no parent,
        // because container.addView attaches it below.
        RelativeLayout itemLayout = pool.acquire();
        if (itemLayout == null) {
            itemLayout = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.timeline_photo_item, null);
        }
        final View progress = itemLayout.findViewById(R.id.progress);
        final ImageView imageView = (ImageView) itemLayout.findViewById(R.id.image_view);
        final View hiddenView = itemLayout.findViewById(R.id.hidden_layout);
        final String url = images.get(position).getURL();
        // Reset to visible on every bind, since a pooled layout may still have the spinner hidden
        // from its previous image.
        progress.setVisibility(View.VISIBLE);
        final RequestCreator creator = Picasso.with(container.getContext())
                .load(url)
                .noFade()
                .fit()
                .error(R.drawable.timeline_photo_error);
        // fit with centerCrop scales the image to the view's measured size and crops it to fill.
        // The error drawable appears on failure.
        creator.centerCrop().into(imageView, new Callback() {

            @Override
            public void onSuccess() {
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onError() {
                progress.setVisibility(View.GONE);
            }
        });
            hiddenView.setVisibility(View.GONE);


        if (adsClickListener != null) {
            // The captured position is passed to onAdClicked so the listener can index into its
            // own copy of the image list.
            itemLayout.setOnClickListener(v -> adsClickListener.onAdClicked(position));
            itemLayout.setContentDescription(container.getContext().getString(R.string.open_ad));
        }

        container.addView(itemLayout, 0);
        return itemLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Released after removal so a later instantiateItem can reuse it. The pool keeps at most
        // 10, and a layout offered when it is full is not kept.
        pool.release((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    public void setImages(List<Image> images) {
        this.images = images;
        notifyDataSetChanged();
    }

    public interface AdsClickListener {
        void onAdClicked(int position);
    }
}
