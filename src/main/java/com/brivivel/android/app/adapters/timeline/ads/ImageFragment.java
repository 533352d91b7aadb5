/*
 * Fragment with a no-argument constructor whose onCreateView defers to Fragment's default, which
 * returns null, so it shows no view of its own.
 */
package com.brivivel.android.app.adapters.timeline.ads;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ImageFragment extends Fragment {
    public ImageFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
