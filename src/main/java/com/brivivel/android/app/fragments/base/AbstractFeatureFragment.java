/*
 * Shows one app feature as a list. create packs the feature id and name into arguments, and
 * onCreate reads the id back. onViewCreated waits for the application config and looks that
 * feature up. When it is found, the empty-list label gets the feature's tinted icon, the action
 * bar gets its name, and the subclass receives it through onFeatureReady. When it is missing, the
 * activity switches to the time line. Pull-to-refresh asks HoustonProvider to refresh and mirrors
 * its progress on the spinner.
 */
package com.brivivel.android.app.fragments.base;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.FeaturesUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.conversionsgoogle.R;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.app.AppObservable;
import rx.functions.Action1;

public abstract class AbstractFeatureFragment<T extends Feature> extends SearchableFragment
        implements Injectable {

    /**
     * Builds the fragment by class name through Fragment.instantiate, so the arguments survive
     * re-creation; the two keys written here are read back in onCreate and getTitle.
     */
    public static <T extends Feature, F extends AbstractFeatureFragment<T>> F create(
            T feature, Class<F> clazz, Context context) {
        final Bundle args = new Bundle();
        args.putString("featureId", feature.id);
        args.putString("AbstractFeatureFragment.PARAM_TITLE", feature.name);
        return (F) Fragment.instantiate(context, clazz.getName(), args);
    }

    @Inject
    protected HoustonProvider mHoustonProvider;
    @BriefcaseEventId
    @Inject
    protected String mBriefcaseEventId;
    @Inject
    protected HelperRepository mHelperRepository;

    protected TextView emptyTextView;
    protected ListView listView;
    protected View listLayout;
    protected SwipeRefreshLayout swipeRefreshLayout;

    protected String featureId;

    protected abstract void onFeatureReady(T feature);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are required: a fragment not built through create has no Bundle, and this line
        // then throws.
        featureId = getArguments().getString("featureId");

        // Errors from the provider are only logged, and the subscription is cancelled when the
        // fragment is destroyed.
        final Subscription logErrors = mHoustonProvider.errors().subscribe(new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e("feature fragment", "checking error handling", throwable);
            }
        });

        addSubscriptionOnDestroy(logErrors);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_abstract_feature, container, false);
        // Inflated without a parent and then added to the swipe layout, so the list becomes its
        // refreshable child.
        listLayout = inflater.inflate(R.layout.list, null);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
        swipeRefreshLayout.addView(listLayout);

        // Injection runs after addView so that views inside the list layout can be found from
        // rootView.
        ButterKnife.inject(this, rootView);

        return rootView;
    }

    @Override
    public String getTitle(Context context) {
        return getArguments().getString("AbstractFeatureFragment.PARAM_TITLE");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each pull adds a new refresh subscription to the view-scoped set, and every Boolean
        // emitted turns the spinner on or off.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            Log.d("feature_fragment", "refreshing app");
            addSubscriptionOnDestroyView(mHoustonProvider.refresh().subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean inProgress) {
                    // update progress indicator
                    swipeRefreshLayout.setRefreshing(inProgress);
                }
            }));
        });
        swipeRefreshLayout.setColorScheme(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);

        // The callback runs once per config emission, so onFeatureReady can be called more than
        // once for the same view.
        addSubscriptionOnDestroyView(AppObservable
                .bindFragment(this, mHoustonProvider.getApplicationConfig())
                .subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(AppStageConfig config) {
                        final Feature feature = config.data.getFeatureById(featureId);

                        if (null == feature) {
                            // feature not found, redirect to time line
                            getBaseActivity().switchContent(new TimeLineFragment(), Source.FRAGMENT,
                                    true, false);
                        } else {
                            // set feature's icon for empty list label
                            final Drawable drawable = getResources().getDrawable(
                                    FeaturesUtils.getIconResource(getActivity(), feature));
                            // SRC_IN keeps the icon's shape but paints all its visible pixels in
                            // the subtitle color.
                            drawable.setColorFilter(getResources().getColor(R.color.default_text_sub_title_color),
                                    PorterDuff.Mode.SRC_IN);
                            emptyTextView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                            // set correct title
                            getBaseActivity().getSupportActionBar().setTitle(feature.name);
                            // Clears any subtitle so that only the feature name shows.
                            getBaseActivity().getSupportActionBar().setSubtitle(null);

                            // The cast is unchecked at runtime because of erasure, so the subclass
                            // receives the feature as its own T.
                            onFeatureReady((T) feature);
                        }
                    }
                })
        );
    }


    /**
     * Call only after onCreateView has bound the views; the label replaces the list whenever the
     * adapter has no items.
     */
    protected void bindAdapter(ListAdapter adapter) {
        listView.setEmptyView(emptyTextView);
        listView.setAdapter(adapter);
    }
}
