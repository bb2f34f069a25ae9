// Stand-in for Google Play services (not the real library): a camera move; no map is drawn.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
