// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a camera move; the stand-in map draws no tiles, so it carries nothing.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
