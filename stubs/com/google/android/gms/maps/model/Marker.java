// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): a marker placed on the stand-in map.
package com.google.android.gms.maps.model;

public final class Marker {
    private final MarkerOptions mOptions;

    public Marker(MarkerOptions options) {
        mOptions = options;
    }

    public String getTitle() {
        return mOptions.mTitle;
    }
}
