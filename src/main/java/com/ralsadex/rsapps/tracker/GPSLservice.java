/*
 * Runs as a foreground service: onCreate posts the ongoing notification through keepForeground,
 * then registers this listener with each provider enabled at that moment, and onDestroy removes
 * the registration. keepForeground is shared with GPSservice, which passes id 1 against this
 * service's 2, so the two notifications stay separate.
 */
package com.ralsadex.rsapps.tracker;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.ralsadex.rsapps.R;

/**
 * Keeps the device's position fresh through Android's LocationManager, for devices without Play
 * services. The fixes stay with Android as its last known location, where LocationTracker reads
 * them.
 */
public class GPSLservice extends Service implements LocationListener {
    public static final String CHANNEL_ID = "rsapps";
    /**
     * 60 * 1000 is 60000 milliseconds, the minimum time between updates asked of each provider.
     */
    private static final long INTERVAL = 60 * 1000;
    private LocationManager locationManager;

    /**
     * Shows the service's ongoing notification, which a service started through
     * startForegroundService must do.
     */
    static void keepForeground(Service service, int id, String text) {
        // Notification channels exist only from API 26; on older versions the builder's channel id
        // is ignored and the notification still shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "RSapps", NotificationManager.IMPORTANCE_LOW));
        }
        service.startForeground(id, new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("RSapps")
                .setContentText(text)
                .build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        keepForeground(this, 2, "Layanan lokasi berjalan");
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // getProviders(true) lists only the providers enabled now, so a provider enabled later
            // is not registered until the service is created again.
            for (String provider : locationManager.getProviders(true)) {
                // A minimum distance of 0 means updates come by time alone, not by movement.
                locationManager.requestLocationUpdates(provider, INTERVAL, 0, this);
            }
        } catch (SecurityException e) {
            // Without location permission the request throws, and the service stops itself instead
            // of running with no updates.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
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
}
