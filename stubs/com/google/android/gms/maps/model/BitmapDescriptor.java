// Stand-in for Google Maps' BitmapDescriptor (com.google.android.gms.maps.model): the image of a marker, by resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int mResourceId;

    BitmapDescriptor(int resourceId) {
        mResourceId = resourceId;
    }
}
