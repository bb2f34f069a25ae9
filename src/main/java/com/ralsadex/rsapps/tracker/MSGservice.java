package com.ralsadex.rsapps.tracker;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

/**
 * Asks the server for the logged-in user's messages every minute. JsonObjectParse.setMessage
 * stores new or changed ones and notifies the user; when it stored any, HomeActivity is told
 * through a broadcast with action "com.ralsadex.rsapps.tracker.MSGservice" and "newmessage" "ok".
 */
public class MSGservice extends Service {
    private static final long INTERVAL = 60 * 1000;
    private Handler handler;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                public void run() {
                    checkMessage();
                }
            }).start();
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        GPSLservice.keepForeground(this, 3, "Layanan pesan berjalan");
        handler = new Handler();
        handler.post(check);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkMessage() {
        try {
            DatabaseHandler db = new DatabaseHandler(this);
            RegisterModel rm = db.getRegisterItem();
            HttpClient client = new HttpClient("https://api.example:9999/Apirs/getMessageAndroid");
            client.connectForMultipart(this);
            client.addFormPart("kodeuser", rm.getKode());
            client.finishMultipart();
            String data = client.getResponse().toString();
            if (JsonObjectParse.setMessage(data, new MessageModel(), db, "backService", this)) {
                Intent intent = new Intent("com.ralsadex.rsapps.tracker.MSGservice");
                intent.setPackage(getPackageName());
                intent.putExtra("newmessage", "ok");
                sendBroadcast(intent);
            }
        } catch (Exception e) {
            // No user, no connection or no answer: the next round asks again.
        }
    }
}
