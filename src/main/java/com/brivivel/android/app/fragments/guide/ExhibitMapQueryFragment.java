/*
 * Replaces the inherited list with a zoomable PhotoView and, through Picasso, loads into it the
 * image whose URL is in the PARAM_ARG argument. The progress layout shows progress until the load
 * calls back, then switches to the content or to an error message. Selecting this page reports the
 * object details through the given KeenHelper, using the page's type and id arguments.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of an exhibit-map feature: the map image at the page's query URL, which can be zoomed
 * and panned.
 */
public class ExhibitMapQueryFragment extends BaseQueryFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map takes the list's place. Pull to refresh is off, so that dragging pans the map.
        final PhotoView mapView = new PhotoView(getActivity());
        // The map is added to the list's own parent after the list is removed, so it fills the
        // place the list had; listView must already have a parent here.
        final ViewGroup listParent = (ViewGroup) listView.getParent();
        listParent.removeView(listView);
        listParent.addView(mapView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pull to refresh is turned off because there is no list left to refresh.
        swipeRefreshLayout.setEnabled(false);

        // Read before the asynchronous load; calling getString from the callback after the
        // fragment has been detached would throw.
        final String error = getString(R.string.sorry_image_loadin_error);
        progressLayout.switchState(ProgressLayout.State.PROGRESS);
        Picasso.with(getActivity())
                .load(getArguments().getString(PARAM_ARG))
                .into(mapView, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressLayout.switchState(ProgressLayout.State.CONTENT);
                    }

                    @Override
                    public void onError() {
                        progressLayout.switchState(ProgressLayout.State.ERROR, error);
                    }
                });
    }

    @Override
    public void onQuerySelected(KeenHelper keenHelper, String featureName) {
        keenHelper.reportObjectDetails(featureName, getArguments().getString(PARAM_TYPE), getArguments().getString(PARAM_ID));
    }
}
