/*
 * Shows the places of one map feature as markers on a Google map, limited to the selected groups
 * when a selection is given. A SupportMapFragment child supplies the map through onMapReady, which
 * pushes it into a BehaviorSubject so it can be combined with the place list whichever arrives
 * first. Each combined emission redraws every marker, installs a click handler that opens the
 * place's screen, and moves the camera to fit the places. featureId and selectedGroups come from
 * the fragment arguments through MapFragmentBuilder.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.Display;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conversionsgoogle.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class MapFragment extends BaseAppFragment implements OnMapReadyCallback {
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_map;
    }

    String featureId;
    ArrayList<String> selectedGroups;

    /**
     * Replays the latest map, so combineLatest still receives it when onMapReady ran before the
     * subscription in onViewCreated.
     */
    private BehaviorSubject<GoogleMap> googleMapSubject = BehaviorSubject.create();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map fragment is only added on first creation; after a restore the child fragment
        // manager brings it back and onViewCreated registers the callback on it again.
        if (savedInstanceState == null) {
            final SupportMapFragment supportMapFragment = new SupportMapFragment();
            supportMapFragment.getMapAsync(this);
            getChildFragmentManager().beginTransaction().add(R.id.fragment_map_root_container,
                    supportMapFragment).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The restored child is found by its container id, and getMapAsync is called so that
        // onMapReady reaches this instance.
        if (savedInstanceState != null) {
            final SupportMapFragment supportMapFragment = (SupportMapFragment)
                    getChildFragmentManager().findFragmentById(R.id.fragment_map_root_container);
            supportMapFragment.getMapAsync(this);
        }

        // A feature missing from the config raises IllegalStateException, which ends in the error
        // handler of the subscription below.
        final Observable<List<Place>> placesSource = getBaseActivity().getHoustonProvider().getApplicationConfig()
                .map(stageConfig -> {
                    MapFeature mapFeature = (MapFeature) stageConfig.data.getFeatureById(featureId);
                    if (mapFeature == null)
                        throw new IllegalStateException("Feature not found");
                    return Observable.from(mapFeature.places);
                })
                .flatMap(sourceList -> {
                    // without selected groups every place is shown
                    final Observable<Place> placeObservable = sourceList
                            .filter(place -> {
                                // Places with a group id are kept when that id is selected; places
                                // without one are kept only when "id_uncategorized" is selected.
                                // Example: a selection holding only "id_uncategorized" shows just
                                // the places with no group id.
                                if (place.getGroupId() != null)
                                    return selectedGroups.contains(place.getGroupId());
                                return selectedGroups.contains("id_uncategorized");
                            });

                    return selectedGroups == null ? sourceList.toList() : placeObservable.toList();
                });

        // combineLatest waits for both a map and a place list, then emits again whenever either
        // changes, so a new config emission redraws the map.
        addSubscriptionOnDestroyView(
                Observable.combineLatest(
                        googleMapSubject,
                        placesSource,
                        (googleMap, places) -> Pair.create(googleMap, places)
                ).subscribe(pair -> {
                    final GoogleMap googleMap = pair.first;
                    final List<Place> placeList = pair.second;
                    // Markers are matched back to places through their title, the string form of
                    // their position; when two places share a position the first in the list
                    // opens. Returning false leaves the click to the map's default handling.
                    googleMap.setOnMarkerClickListener(marker -> {
                        for (Place place : placeList) {
                            LatLng position = new LatLng(place.lat, place.lng);
                            if (position.toString().equals(marker.getTitle())) {
                                getBaseActivity().switchContent(PlaceFragment.newInstance(place.id));
                                return true;
                            }
                        }
                        return false;
                    });

                    final Display display = getActivity().getWindowManager().getDefaultDisplay();

                    final int screenWidth = display.getWidth();
                    final int screenHeight = display.getHeight();


                    // The bounds cover every place but are only used when there are at least two.
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (Place place : placeList) {
                        builder.include(new LatLng(place.lat,
                                place.lng));
                    }

                    try {
                        // Clearing first stops a repeated emission from stacking duplicate
                        // markers.
                        googleMap.clear();
                        for (Place place : placeList) {
                            LatLng position = new LatLng(place.lat, place.lng);
                            googleMap.addMarker(new MarkerOptions().position(position).title(position.toString())
                                    .icon(BitmapDescriptorFactory.fromResource(place.placeGroup.iconId)));
                        }
                        final FragmentActivity activity = getActivity();
                        if (activity != null)
                            if (placeList.size() > 1) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), screenWidth,
                                        screenHeight - Utils.dipToPixels(activity, 80),
                                        100));
                            } else if (placeList.size() == 1) {
                                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(placeList.get(0).lat,
                                        placeList.get(0).lng), 13));
                            }
                    } catch (Exception ex) {
                        // Errors from drawing markers or moving the camera are only logged at
                        // debug level and do not end the subscription.
                        Timber.d(ex, "ERROR");
                    }
                }, throwable -> Timber.e(throwable, "Could not load map places"))
        );
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Each getMapAsync registration delivers the map here, feeding the subject that the
        // combined stream reads.
        googleMapSubject.onNext(googleMap);
    }
}
