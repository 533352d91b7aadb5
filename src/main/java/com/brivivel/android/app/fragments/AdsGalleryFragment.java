/*
 * Shows an advertisement as a full-screen, swipeable gallery of its images, with a header
 * describing the ad's target and a button that opens the ad's link. newInstance serializes the
 * Advertisement to JSON into the arguments, and onCreate reads it back with the injected
 * ObjectMapper, picks the starting page and builds a PagerAdapter over the ad's image list.
 * onViewCreated then fills the target header, attaches that adapter to the ViewPager and wires the
 * clicks, so onCreate must run before it. Tapping a photo fades the control overlay in or out, and
 * the current page is saved across recreation.
 */
package com.brivivel.android.app.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivel.android.app.adapters.guide.GuideIconTarget;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.ExhibitorDetailsFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.fragments.guide.SponsorDetailsFragment;
import com.brivivel.android.app.model.ads.AdsTarget;
import com.brivivel.android.app.model.ads.Advertisement;
import com.brivivel.android.app.model.config.Image;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.IntentUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import uk.co.senab.photoview.PhotoView;

public class AdsGalleryFragment extends BaseAppFragment implements Injectable {
    /**
     * These are argument keys, and SELECTED_ITEM is also the key for the page saved in
     * onSaveInstanceState.
     */
    private static final String PARAM_PLACEHOLDER = "param_placeholder";
    private static final String PARAM_ADVERTISEMENT = "ad_serialized";
    private static final String SELECTED_ITEM = "selected_item";
    /**
     * Must be set before onCreate, which deserializes the arguments with it.
     */
    @Inject
    ObjectMapper objectMapper;
    ViewPager viewPager;
    ViewGroup controlsViewGroup;
    ImageView targetImageView;
    TextView targetName;
    TextView targetSubtitle;
    TextView targetSubsubtitle;
    TextView adsButton;
    View targetView;
    /**
     * Restored from the arguments in onCreate and read in onViewCreated, so all four depend on
     * onCreate having run first.
     */
    private Advertisement mAdvertisement;
    private int mPlaceholderRes;
    private int mSelected;
    private PagerAdapter mAdapter;

    /**
     * Packs the advertisement as a JSON string, plus the start page and placeholder drawable, into
     * the arguments, so the fragment can be rebuilt from its Bundle alone.
     */
    public static AdsGalleryFragment newInstance(Advertisement advertisement
            , int selectedItem
            , int placeholderRes
            , ObjectMapper objectMapper) {
        try {
            Bundle args = new Bundle();
            args.putInt(SELECTED_ITEM, selectedItem);
            args.putString(PARAM_ADVERTISEMENT, objectMapper.writeValueAsString(advertisement));
            args.putInt(PARAM_PLACEHOLDER, placeholderRes);

            AdsGalleryFragment fragment = new AdsGalleryFragment();
            fragment.setArguments(args);
            return fragment;
        } catch (JsonProcessingException e) {
            // A serialization failure is rethrown unchecked, and the return null only satisfies
            // the compiler, since the call isn't declared to end the method.
            Utils.throwUnchecked(e);
            return null;
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ads_gallery;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reverses the serialization done in newInstance, and the next line dereferences the
        // result, so the stored string must decode to an Advertisement with attrs set.
        mAdvertisement = Utils.swallowExceptions(() -> objectMapper.readValue(
                getArguments().getString(PARAM_ADVERTISEMENT), Advertisement.class));

        final List<Image> images = mAdvertisement.attrs.images;

        // A saved page wins over the argument, so after recreation the gallery reopens on the page
        // last shown rather than the one first requested.
        mSelected = savedInstanceState != null ?
                savedInstanceState.getInt(SELECTED_ITEM) :
                getArguments().getInt(SELECTED_ITEM);

        mPlaceholderRes = getArguments().getInt(PARAM_PLACEHOLDER);

        // Built once per fragment instance over the captured image list, and handed to the pager
        // each time a view is created.
        mAdapter = new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a layout holding a zoomable PhotoView, with a centered spinner over
                // it until Picasso finishes loading.
                RelativeLayout relativeLayout = new RelativeLayout(container.getContext());
                final PhotoView photoView = new PhotoView(container.getContext());
                final ProgressBar progressBar = new ProgressBar(container.getContext());
                relativeLayout.addView(photoView, new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                progressParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout.addView(progressBar, progressParams);

                photoView.setOnPhotoTapListener((view, x, y) -> onPhotoTap(view, x, y));

                // The layout itself is returned below as the page key, which isViewFromObject
                // relies on.
                container.addView(relativeLayout, 0);

                // The spinner is hidden on both success and failure, so a broken image URL still
                // leaves an idle, empty page.
                Picasso.with(getActivity())
                        .load(images.get(position).getURL())
                        .into(photoView, new Callback() {
                            @Override
                            public void onSuccess() {
                                progressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onError() {
                                progressBar.setVisibility(View.GONE);
                            }
                        });

                return relativeLayout;
            }

            void onPhotoTap(View view, float x, float y) {
                toggleControls();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Matches because instantiateItem returns the page view itself as its key.
                return view.equals(object);
            }
        };

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the page actually on screen, not the starting one, under the same key that
        // onCreate checks first.
        outState.putInt(SELECTED_ITEM, viewPager.getCurrentItem());
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ActionBar supportActionBar = getBaseActivity().getSupportActionBar();
        // The action bar is hidden as soon as the fragment attaches, before any view exists.
        supportActionBar.hide();
    }

    /**
     * Only a fully opaque overlay counts as shown: alpha 1.0 fades to 0.0 over 200 ms and ends
     * GONE, while any other alpha, such as 0.4 mid-fade, fades up to 1.0.
     */
    final void toggleControls() {
        boolean visible = controlsViewGroup.getAlpha() == 1.0f;
        // Made visible first so that a fade-in from a GONE overlay can be seen.
        controlsViewGroup.setVisibility(View.VISIBLE);
        final float endAlpha = visible ? 0.0f : 1.0f;
        controlsViewGroup
                .animate()
                .alpha(endAlpha)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Fixes the final alpha so the next toggle's exact comparison with 1.0
                        // holds, then takes a hidden overlay out of layout.
                        controlsViewGroup.setAlpha(endAlpha);
                        if (endAlpha == 0.0f) {
                            controlsViewGroup.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        targetImageView.setBackgroundResource(R.drawable.bg_photo_image_view_white);

        // The target's runtime type decides both the icon width here and the details screen opened
        // by the click handler below.
        final AdsTarget target = mAdvertisement.entities.target;

        targetName.setText(target.getTitle());
        Utils.setValueOrHide(target.getSubtitle(), targetSubtitle);
        Utils.setValueOrHide(target.getSubsubtitle(), targetSubsubtitle);

        Picasso.with(getActivity())
                .load(target.getIconUrl())
                .placeholder(mPlaceholderRes)
                .into(new GuideIconTarget(targetImageView));

        // Speakers get a 62 dp icon and every other target 90 dp, converted to pixels before being
        // set as the view's width.
        int iconWidth = target instanceof Speaker ? 62 : 90;
        targetImageView.getLayoutParams().width = Utils.dipToPixels(getActivity(), iconWidth);

        // Keeps two pages on each side of the current one alive, so up to five image pages may
        // exist and load at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mAdapter);

        // Applied after the adapter is set, so the pager can move to page mSelected among the
        // images.
        viewPager.setCurrentItem(mSelected);

        Advertisement.AdAttrs attrs = mAdvertisement.attrs;

        final String url = attrs.url;
        adsButton.setText(attrs.button);
        adsButton.setOnClickListener(ignore -> IntentUtils.openBrowser(getActivity(), url));

        targetView.setOnClickListener(ignore -> {
            final String targetId = mAdvertisement.targetId;

            // Speaker, Sponsor and Exhibitor each open their own details screen with the ad's
            // target id, and a target of any other type makes the click do nothing.
            if (target instanceof Speaker) {
                getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(
                        null, targetId, (Speaker) target));
            } else if (target instanceof Sponsor) {
                getBaseActivity().switchContent(SponsorDetailsFragment.newInstance(
                        null, targetId, (Sponsor) target));
            } else if (target instanceof Exhibitor) {
                getBaseActivity().switchContent(ExhibitorDetailsFragment.newInstance(
                        null, targetId, (Exhibitor) target));
            }
        });
    }
}
