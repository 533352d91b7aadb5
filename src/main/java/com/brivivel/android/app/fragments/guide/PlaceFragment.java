/*
 * Shows one place's details and a map, starting from a place id kept in the arguments.
 * onViewCreated searches every MapFeature in the application config for a place with that id,
 * stores it in mPlace and reports the details view. It then fills the text views and pin icon and
 * adds a SupportMapFragment, whose onMapReady callback puts a marker at the place. getTitle,
 * onMapReady and onMoveToClick all read mPlace; onMoveToClick launches a geo: intent and falls
 * back to a google.navigation: intent.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.base.BaseTaggableFeatureItemDetailsFragment;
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
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import timber.log.Timber;

public class PlaceFragment extends BaseTaggableFeatureItemDetailsFragment
        implements OnMapReadyCallback {

    private static final String PARAM_PLACE_ID = "PlaceFragment.PARAM_PLACE_ID";

    protected TextView nameTextView;
    protected TextView addressTextView;
    protected ImageView mapPin;

    /**
     * mPlace stays null until a matching place is found; while it is null, getTitle returns "" and
     * onMapReady does nothing.
     */
    private Place mPlace;

    public static PlaceFragment newInstance(final String placeId) {
        final PlaceFragment fragment = new PlaceFragment();
        fragment.setArguments(Utils.fromStringPair(PARAM_PLACE_ID, placeId));
        return fragment;
    }

    @Override
    public String getItemID() {
        return getArguments().getString(PARAM_PLACE_ID);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_place;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so mPlace survives activity
        // recreation; onViewCreated still runs for each new view and repeats the lookup.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String placeId = getArguments().getString(PARAM_PLACE_ID);
        addSubscriptionOnDestroyView(getBaseActivity().getHoustonProvider()
                .getApplicationConfig().subscribe(config -> {
                    // The label lets the first match end both loops, so the details report is sent
                    // only once and later features with the same place id are skipped.
                    featureLoop:
                    for (MapFeature mapFeature : config.data.getFeaturesByClass(MapFeature.class)) {
                        for (Place place : mapFeature.places) {
                            // equals is called on placeId, so a place whose id is null never
                            // matches.
                            if (placeId.equals(place.id)) {
                                mPlace = place;

                                getBaseActivity().getKeenHelper()
                                        .reportObjectDetails(mapFeature.id, mPlace.type, mPlace.id);

                                break featureLoop;
                            }
                        }
                    }

                    // When no place matches, the views are left unfilled and no map is added.
                    if (mPlace != null) {
                        getBaseActivity().setupTitle(this);
                        Utils.setValueOrHide(mPlace.name, nameTextView);
                        Utils.setValueOrHide(mPlace.address, addressTextView);
                        // The pin uses the same icon resource as the map marker in onMapReady.
                        mapPin.setImageResource(mPlace.placeGroup.iconId);
                        // Each view creation makes a new map fragment and replaces it into the
                        // container. getMapAsync then calls onMapReady on this fragment once the
                        // map is ready.
                        final SupportMapFragment mapFragment = new SupportMapFragment();
                        mapFragment.getMapAsync(this);
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.fragment_map_root_container, mapFragment)
                                .commit();
                    }
                }));
    }

    public void onMoveToClick() {
        try {
            // The geo: URI with coordinates and address is tried first. If startActivity throws,
            // navigation by address alone is tried, and if that also throws, an alert is shown.
            startActivity(getGeoIntent(mPlace.lat, mPlace.lng, mPlace.address));
        } catch (Exception e) {
            Timber.e(e, "ERROR");
            try {
                startActivity(getGoogleNavigationIntent(mPlace.address));
            } catch (Exception e1) {
                Timber.e(e1, "ERROR");
                Utils.showAlert(getActivity(), "Can't find app to launch navigation");
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        if (mPlace != null) {
            final LatLng latLng = new LatLng(mPlace.lat, mPlace.lng);
            map.addMarker(new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(mPlace.placeGroup.iconId)));
            // The camera is centred on the marker at zoom level 10.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10));
        }
    }

    @Override
    public String getTitle(Context context) {
        return mPlace == null ? "" : mPlace.name;
    }

    public static Intent getGoogleNavigationIntent(final String address) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // Example: "Main St" gives google.navigation:q=Main+St, because URLEncoder turns spaces
        // into "+".
        StringBuilder b = new StringBuilder("google.navigation:");
        try {
            b.append("q=").append(URLEncoder.encode(address, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Timber.e(e, "ERROR");
        }

        intent.setData(Uri.parse(b.toString()));
        return intent;
    }

    /**
     * Example: lat 50.45, lng 30.52 and "Main St" give geo:50.45,30.52?q=Main+St. Spaces become
     * "+" and other reserved characters are percent-encoded. A null or empty address gives
     * coordinates only.
     */
    public static Intent getGeoIntent(final double lat, final double lng, final String address) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        StringBuilder b = new StringBuilder("geo:");
        // The coordinates are appended as doubles, so 50.45 and 30.52 give geo:50.45,30.52.
        b.append(lat).append(',').append(lng);
        if (!TextUtils.isEmpty(address)) {
            b.append("?q=").append(Uri.encode(address, " ").replace(' ', '+'));
        }
        intent.setData(Uri.parse(b.toString()));
        return intent;
    }
}
