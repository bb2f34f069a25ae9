// Stand-in for Google Play services (not the real library): positions come from Android's
// LocationManager, from every enabled provider.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    private static LocationManager manager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest last known location of the enabled providers, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        LocationManager manager = manager(client);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                       final LocationListener listener) {
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                listener.onLocationChanged(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        LocationManager manager = manager(client);
        for (String provider : manager.getProviders(true)) {
            // Updates always arrive on the main looper, whatever thread asked. Only providers
            // enabled at this moment are registered.
            manager.requestLocationUpdates(provider, request.interval, request.smallestDisplacement,
                    forward, Looper.getMainLooper());
        }
        listeners.put(listener, forward);
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            manager(client).removeUpdates(forward);
        }
    }
}
