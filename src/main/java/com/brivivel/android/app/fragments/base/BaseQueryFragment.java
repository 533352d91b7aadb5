/*
 * Base for query screens. It supplies the fragment_query layout so that BaseAppFragment inflates
 * it and binds the list, swipe and progress views, then colors the refresh spinner once the view
 * exists. It also defines argument keys and an empty onQuerySelected hook.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conversionsgoogle.R;

public abstract class BaseQueryFragment extends BaseAppFragment {

    /**
     * Keys are prefixed with the simple class name, so PARAM_ID is "BaseQueryFragment.PARAM_ID".
     */
    public static final String PARAM_ID = BaseQueryFragment.class.getSimpleName() + ".PARAM_ID";
    public static final String PARAM_TYPE = BaseQueryFragment.class.getSimpleName() + ".PARAM_TYPE";
    public static final String PARAM_ICON = BaseQueryFragment.class.getSimpleName() + ".PARAM_ICON";

    public static final String PARAM_FEATURE_NAME = BaseQueryFragment.class.getSimpleName()
            + ".PARAM_FEATURE_NAME";
    public static final String PARAM_FEATURE_ID = BaseQueryFragment.class.getSimpleName()
            + ".PARAM_FEATURE_ID";

    public static final String PARAM_ARG = BaseQueryFragment.class.getSimpleName() + ".PARAM_ARG";

    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected ProgressLayout progressLayout;

    /**
     * Empty by default, so calling it on a subclass that does not override it has no effect.
     */
    public void onQuerySelected(final KeenHelper keenHelper, final String queryName) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // swipeRefreshLayout is non-null here because view binding ran during onCreateView.
        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_query;
    }
}
