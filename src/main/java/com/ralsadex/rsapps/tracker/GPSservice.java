/*
 * onCreate posts the ongoing notification with id 1, builds a one-minute high-accuracy request and
 * starts connecting the client; updates are requested only once onConnected fires, and onDestroy
 * removes them only if the client is still connected. A suspended connection reconnects, while a
 * failed connection or a missing permission stops the service.
 */
package com.ralsadex.rsapps.tracker;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Keeps the device's position fresh through Play services' fused location. The fixes stay with
 * Android as its last known location, where LocationTracker reads them.
 */
public class GPSservice extends Service implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {
    private static final long INTERVAL = 60 * 1000;
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    @Override
    public void onCreate() {
        super.onCreate();
        GPSLservice.keepForeground(this, 1, "Layanan lokasi berjalan");
        // The request is built before connect() so that onConnected, which may come any time
        // after, always finds it set.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(INTERVAL);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after it is killed, which runs
        // onCreate and the connection again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // removeLocationUpdates needs a connected client, so updates are removed only while the
        // client is connected.
        if (googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            googleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        try {
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        } catch (SecurityException e) {
            stopSelf();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnects after a suspension; onConnected then requests updates again.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        stopSelf();
    }

    @Override
    public void onLocationChanged(Location location) {
    }
}
