/*
 * Shows the places of one map feature as a list, narrowed by the search query and, when given, by
 * a set of group ids, and reports the place count to the parent MapFeatureFragment. featureId and
 * selectedGroups come from the builder's arguments, the views from the view injector, and the
 * repository and event id from the Dagger adapter. onViewCreated reads the feature from the
 * application config, filters its places, then pairs each list with the feature to choose a
 * layout: an empty adapter, titled sections per group, or one sorted list. Pull-to-refresh asks
 * the provider to reload, and tapping a place opens PlaceFragment.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.annotations.BriefcaseEventId;
import com.brivivel.android.app.fragments.base.SearchableFragment;
import com.brivivel.android.app.fragments.maps.MapFeatureFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.repository.HelperRepository;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.Injectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conversionsgoogle.R;
import com.commonsware.cwac.merge.MergeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class MapListFragment extends SearchableFragment
    implements SwipeRefreshLayout.OnRefreshListener, Injectable{

    // bound by MapListFragment$$ViewInjector
    protected ListView mListView;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    // set by MapListFragmentBuilder.injectArguments
    String featureId;
    /**
     * When this is null, no group filter applies; otherwise a place is kept only if its group id
     * is in this list.
     */
    ArrayList<String> selectedGroups;

    @Inject @BriefcaseEventId String mBriefcaseEventId;
    @Inject HelperRepository mHelperRepository;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorScheme(R.color.appearance_light_blue,
            R.color.appearance_green,
            R.color.appearance_yellow,
            R.color.appearance_red);


        // A missing feature id makes the map step throw, and that error reaches the logging error
        // handler at the end instead of showing a list.
        final Observable<MapFeature> mapFeatureObservable = getBaseActivity().getHoustonProvider().getApplicationConfig()
            .map(appStageConfig -> {
                MapFeature f = (MapFeature) appStageConfig.data.getFeatureById(featureId);
                if (f == null) {
                    throw new IllegalStateException("Feature not found");
                }
                return f;
            });

        // Each search result is an observable of places that flatMap collects into one list. For
        // example, with selectedGroups ["a"], a place in group "a" is kept, and a place with no
        // group id is kept only if the list also holds "id_uncategorized".
        Observable<List<Place>> placesObs =
            RxUtils.<Place>search(searchObs, mapFeatureObservable.map(mapFeature -> Observable.from(mapFeature.places)))
                .flatMap(places -> selectedGroups == null ? places.toList() :
                    places.filter(place -> {
                        if (place.getGroupId() != null) {
                            return selectedGroups.contains(place.getGroupId());
                        } else {
                            // places without a group count as uncategorized
                            return selectedGroups.contains("id_uncategorized");
                        }
                    }).toList());

        // combineLatest emits again whenever either the filtered list or the feature changes, so
        // the adapter is rebuilt on each new search result or config.
        addSubscriptionOnDestroyView(Observable.combineLatest(placesObs, mapFeatureObservable, Pair::create)
            .subscribe(places -> {
                    List<Place> dataList = places.first;
                    MapFeature mapFeature = places.second;

                    // The parent fragment is cast without a check, so this fragment must be hosted
                    // inside a MapFeatureFragment.
                    final MapFeatureFragment mapFeatureFragment =
                        ((MapFeatureFragment) getParentFragment());
                    mapFeatureFragment.setCount(dataList.size());

                    // An empty MergeAdapter replaces any previous adapter, so the old results
                    // disappear when nothing matches.
                    if (dataList.size() == 0) {
                        mListView.setAdapter(new MergeAdapter());
                    } else if (!TextUtils.isEmpty(mapFeature.sorting)
                        && !mapFeature.sorting.equals("manual")){
                        // one titled section per place group
                        final MergeAdapter adapter = new MergeAdapter();

                        // Sections are used when the feature's sorting is set and is not "manual".
                        // Places are grouped by their placeGroup object, each group is paired with
                        // its list, and the pairs are ordered by GROUPS_SORT_FUNC on the group.
                        // toBlocking makes the sorted list arrive at once, so the adapter is
                        // complete before it is set on the list below.
                        Observable.from(Utils.emptyIfNull(dataList))
                            .groupBy(place -> place.placeGroup)
                            .flatMap(group -> group.toList().map(
                                (groupPlaces) -> Pair.create(group.getKey(), groupPlaces)))
                            .toSortedList((first, second) ->
                                MapFeature.GROUPS_SORT_FUNC.call(first.first, second.first)).toBlocking()
                            .forEach(groupsWithPlaces -> {
                                for (Pair<Group, List<Place>> pair : groupsWithPlaces) {
                                    Group g = pair.first;
                                    List<Place> places1 = pair.second;

                                    // The title view is added before the group's adapter, so each
                                    // heading sits above its own places.
                                    adapter.addView(Utils.generateTitle(getActivity(), g.name));
                                    PlacesAdapter a = new PlacesAdapter(getActivity(), places1,
                                        mHelperRepository,
                                        mBriefcaseEventId);
                                    a.setOnItemClickListener(obj -> onPlaceClick(obj));
                                    adapter.addAdapter(a);
                                }
                            });

                        mListView.setAdapter(adapter);

                    } else {
                        // just sort and go
                        Collections.sort(dataList, new DataUtils.PriorityComparator());
                        // dataList was just sorted in place by priority, so this adapter shows the
                        // places in that order.
                        final PlacesAdapter a = new PlacesAdapter(getActivity(), dataList,
                            mHelperRepository,
                            mBriefcaseEventId);
                        a.setOnItemClickListener(obj -> onPlaceClick(obj));
                        mListView.setAdapter(a);
                    }
                },
                throwable -> Timber.e(throwable, "Could not load places")
            ));
    }

    @Override
    public void onRefresh() {
        // refresh emits booleans that go straight to setRefreshing; observeOn moves them to the
        // main thread, where views may be changed.
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider().refresh()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(mSwipeRefreshLayout::setRefreshing));
    }

    private void onPlaceClick(Place place) {
        // The detail screen gets only the place id and takes the place of the current content.
        getBaseActivity().switchContent(PlaceFragment.newInstance(place.id));
    }
}
