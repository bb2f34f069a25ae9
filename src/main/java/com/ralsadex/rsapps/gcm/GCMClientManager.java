/*
 * Returns the push registration id kept in the private "gcm" preferences, or gets a new one from
 * GoogleCloudMessaging on a worker thread and stores it. registerIfNeeded reads the preference
 * first. A stored id goes straight to onSuccess with isNewRegistration false, before the method
 * returns. Otherwise the network call runs off the calling thread, and its result or IOException
 * message is posted back through a Handler made on that thread.
 */
package com.ralsadex.rsapps.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Gets the push registration id once and keeps it; later calls hand back the kept id. The handler
 * is called on the thread that called registerIfNeeded.
 */
public class GCMClientManager {
    public static final String TAG = GCMClientManager.class.getName();
    private static final String PREFS = "gcm";
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String SENDER_ID = "rsapps";

    private final Activity activity;

    public abstract static class RegistrationCompletedHandler {
        public abstract void onSuccess(String registrationId, boolean isNewRegistration);

        public void onFailure(String ex) {
            Log.e(TAG, String.valueOf(ex));
        }
    }

    public GCMClientManager(Activity activity) {
        this.activity = activity;
    }

    public void registerIfNeeded(final RegistrationCompletedHandler handler) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // An empty string stands for no stored id, so only a non-empty value skips the network
        // call.
        String regid = prefs.getString(PROPERTY_REG_ID, "");
        if (!regid.isEmpty()) {
            handler.onSuccess(regid, false);
            return;
        }
        // Created before the worker starts so that it binds to the calling thread's Looper; the
        // calling thread therefore needs a Looper.
        final Handler post = new Handler();
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String id = GoogleCloudMessaging.getInstance(activity).register(SENDER_ID);
                    // commit writes synchronously on the worker, so the id is stored before
                    // onSuccess runs; a failed register stores nothing, and the next call tries
                    // again.
                    prefs.edit().putString(PROPERTY_REG_ID, id).commit();
                    post.post(new Runnable() {
                        public void run() {
                            handler.onSuccess(id, true);
                        }
                    });
                } catch (final IOException e) {
                    post.post(new Runnable() {
                        public void run() {
                            handler.onFailure(e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }
}
