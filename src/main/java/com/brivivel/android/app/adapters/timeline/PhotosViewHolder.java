/*
 * Shows a timeline group of photos as a swipeable pager with one caption that follows the selected
 * page. bindView hands the group's photo list to the inner pager adapter and restores the last
 * page the user viewed from the adapter's custom store. It then calls switchPhoto, which makes
 * that photo current, rebinds the shared content header to it and saves the page index back into
 * the store. Edit, content-id and click handling all act on whichever photo switchPhoto last
 * selected. inflateView must run before bindView, because it creates the pager adapter that
 * bindView fills and reads from.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pools;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.create_post.EditMessageFragment;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhoto;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.providers.timeline.ContentEditAction;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.providers.timeline.SendingStatus;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.PagerContainer;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PhotosViewHolder extends ContentViewHolder {
    TextView mMessageTextView;
    ViewPager mViewPager;
    PagerContainer mPagerContainer;

    TimeLineDisplayGroup mDisplayGroup;
    private TimeLinePhoto mCurrentPhoto;
    private PhotosPagerAdapter mAdapter;

    public PhotosViewHolder(BaseSocialContentAdapter adapter) {
        super(adapter);
        // The timeline manager is taken from the owning adapter; switchPhoto and
        // createEditMessageFragment read pending edits from it.
        mLocalTimelineManager = adapter.mLocalTimelineManager;
    }

    private LocalTimelineManager mLocalTimelineManager;

    @Override
    public void bindView(TimeLineItem item, Context context) {
        mDisplayGroup = (TimeLineDisplayGroup) item;
        final List<TimeLinePhoto> entry = mDisplayGroup.entry;
        // Must come before the count check below, because getCount reflects the list set here.
        mAdapter.setPhotos(entry);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                mPagerContainer.onPageScrolled(i, v, i2);
            }

            @Override
            public void onPageSelected(int i) {
                mPagerContainer.onPageSelected(i);
                TimeLinePhoto photo = entry.get(i);
                switchPhoto(i, photo);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                mPagerContainer.onPageScrollStateChanged(i);
                // Swipe-to-refresh is disabled while the pager is dragging or settling and enabled
                // again once it is idle, so a horizontal swipe is not taken as a pull to refresh.
                getBaseSocialContentAdapter().getSocialAdapterContainer().disableSwipeToRefresh(i != ViewPager.SCROLL_STATE_IDLE);
            }
        });
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setPageMargin(10);
        mViewPager.setClipChildren(false);

        Object value = getBaseSocialContentAdapter().getCustomStore().get(mDisplayGroup.id);
        // A stored position is used only if it is an Integer below the page count; otherwise the
        // pager starts at 0. For example, a stored 3 for a group now holding 2 photos gives 0.
        final int pos = (value != null && (value instanceof Integer) &&
                ((Integer) value) < mViewPager.getAdapter().getCount()) ? (Integer) value : 0;
        mViewPager.setCurrentItem(pos);
        TimeLinePhoto timeLinePhoto = entry.get(pos);
        // setCurrentItem may not fire onPageSelected for the page already showing, so the caption
        // and header are bound explicitly here.
        switchPhoto(pos, timeLinePhoto);

        // The caption is hidden only when there is a single photo with an empty title; with
        // several photos it stays visible, because other pages may have text.
        if (mViewPager.getAdapter().getCount() == 1 && TextUtils.isEmpty(entry.get(pos).entry.attrs.title)) {
            mMessageTextView.setVisibility(View.GONE);
        } else {
            mMessageTextView.setVisibility(View.VISIBLE);
        }
    }

    final void switchPhoto(final int pos, TimeLinePhoto timeLinePhoto) {
        mCurrentPhoto = timeLinePhoto;
        String text = timeLinePhoto.entry.attrs.title;
        List<Attachment> attachments = timeLinePhoto.entry.attachments;
        ContentEditAction edit = mLocalTimelineManager.getContentEdit(timeLinePhoto.id);
        // A pending edit replaces the shown text and attachments unless its send failed, in which
        // case the saved text is shown.
        if (edit != null && edit.status != SendingStatus.FAILED) {
            text = edit.text;
            attachments = edit.attachments;
        }
        CharSequence markedText = MentionsHelper.markMentions(
                text,
                attachments,
                getBaseSocialContentAdapter().getSocialAdapterContainer()
                        .getBaseActivity()
        );

        mMessageTextView.setText(markedText);
        // Rebinds the base content views to the selected photo, not the whole group, so they
        // follow the page being viewed.
        super.bindView(timeLinePhoto, getBaseSocialContentAdapter().getContext());

        // Saving the index keyed by group id lets a later bindView for the same group reopen this
        // page.
        getBaseSocialContentAdapter().getCustomStore().put(mDisplayGroup.id, pos);
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup root) {
        View view = super.inflateView(inflater, root);
        ViewGroup contentFrame = (ViewGroup) view.findViewById(R.id.content_frame);
        inflater.inflate(R.layout.timeline_photos, contentFrame, true);

        ViewPager pager = (ViewPager) contentFrame.findViewById(R.id.pager);
        mAdapter = new PhotosPagerAdapter(this);
        pager.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected String getContentId() {
        // Relies on switchPhoto having set mCurrentPhoto during bindView.
        return mCurrentPhoto.id;
    }

    @Override
    protected EditMessageFragment createEditMessageFragment() {
        String revision = mCurrentPhoto.entry.rev;
        String postText = mCurrentPhoto.entry.attrs.title;
        List<Attachment> attachments = mCurrentPhoto.entry.attachments;

        // Unlike switchPhoto, this uses any pending edit, failed ones included, so the editor
        // opens with the last text the user entered.
        ContentEditAction action = mLocalTimelineManager.getContentEdit(mCurrentPhoto.id);
        if (action != null) {
            revision = action.rev;
            postText = action.text;
            attachments = action.attachments;
        }
        return EditMessageFragment.newInstance(Uri.parse(mCurrentPhoto.entry.attrs.url),
                mCurrentPhoto.id,
                revision,
                postText,
                attachments);
    }

    @Override
    protected int getIconResource() {
        return R.drawable.ic_timeline_icon_photo;
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isNetworkAvailable(v.getContext())) {
            Utils.showAlert(v.getContext(),
                    v.getContext().getString(R.string.alert),
                    v.getContext().getString(R.string.no_internet_connection));
        } else {
            getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                    PhotoDetailsFragment.newInstance(mDisplayGroup, mViewPager.getCurrentItem()));
        }
    }

    class PhotosPagerAdapter extends PagerAdapter {
        private List<TimeLinePhoto> photos;
        /**
         * Keeps up to 10 page layouts that destroyItem has released, so that instantiateItem can
         * reuse them instead of inflating new ones.
         */
        private Pools.Pool<RelativeLayout> layoutPool = new Pools.SimplePool<>(10);
        final PhotosViewHolder holder;

        PhotosPagerAdapter(PhotosViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returns the object's index in photos, or POSITION_NONE when photos is unset or the
            // object is not in it. POSITION_NONE makes the ViewPager remove and recreate that page
            // after notifyDataSetChanged.
            int index = photos != null ? photos.indexOf(object) : POSITION_NONE;
            return index == -1 ? POSITION_NONE : index;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            RelativeLayout layout = layoutPool.acquire();
            if (layout == null) {
                LayoutInflater in = LayoutInflater.from(container.getContext());
                // Inflated without a parent because the layout is added to the container
                // explicitly below.
                layout = (RelativeLayout) in.inflate(R.layout.timeline_photo_item, null);
            }
            final View progressView = layout.findViewById(R.id.progress);
            final ImageView imageView = (ImageView) layout.findViewById(R.id.image_view);
            final View hiddenLayout = layout.findViewById(R.id.hidden_layout);

            TimeLinePhoto photo = photos.get(position);
            // The spinner stays visible until Picasso reports success or error, since a pooled
            // layout may still show it from an earlier load.
            progressView.setVisibility(View.VISIBLE);

            // Prefers the remote url; a photo with no url yet is loaded from its local image uri.
            Uri uri = photo.entry.attrs.url != null ?
                    Uri.parse(photo.entry.attrs.url)
                    :
                    photo.entry.attrs.localImageUri;

            Picasso.with(container.getContext())
                    .load(uri)
                    .noFade()
                    .fit()
                    .centerCrop()
                    .into(imageView, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError() {
                            imageView.setImageResource(R.drawable.timeline_photo_error);
                            progressView.setVisibility(View.GONE);
                        }
                    });
            // Reads the photo's hidden flag, with false as the fallback passed to Utils.nullSafe.
            Boolean hiddenB = Utils.nullSafe(
                    () -> getHiddenStatus(photo),
                    false);

            hiddenLayout.setVisibility(hiddenB ? View.VISIBLE : View.GONE);
            container.addView(layout, 0);
            // Captures this page's position, so a tap opens the details screen at the tapped
            // photo.
            imageView.setOnClickListener(v -> handlePhotoClick(position, v));
            return layout;
        }

        Boolean getHiddenStatus(TimeLinePhoto timeLinePhoto) {
            return timeLinePhoto.entry.hidden.status;
        }

        final void handlePhotoClick(final int position, View v) {
            if (!Utils.isNetworkAvailable(v.getContext())) {
                Utils.showAlert(v.getContext(),
                        v.getContext().getString(R.string.alert),
                        v.getContext().getString(R.string.no_internet_connection));
            } else {
                holder.getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent(
                        PhotoDetailsFragment.newInstance(holder.mDisplayGroup, position)
                );
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Returns the layout to the pool. When the pool already holds 10 layouts, the layout
            // is not kept and is left for garbage collection.
            layoutPool.release((RelativeLayout) object);
        }

        @Override
        public int getCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Each page's key object is its layout view, so a page matches only the view returned
            // by instantiateItem.
            return view.equals(o);
        }

        public void setPhotos(List<TimeLinePhoto> photos) {
            this.photos = photos;
            // Notifying the pager makes it check existing pages through getItemPosition against
            // the new list.
            notifyDataSetChanged();
        }
    }
}
