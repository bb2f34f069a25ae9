package com.ralsadex.rsapps;

import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.io.File;

/**
 * The video ad, started with PictureActivity's extras (durasi, filepath, filename, id): its flow
 * (the file kept under rsapps_ads and downloaded when missing, the countdown, the report and the
 * way back), with the video played behind its views.
 */
public class VideoActivity extends PictureActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/rsapps_ads",
                getIntent().getStringExtra("filename"));
        VideoView videoView = new VideoView(this);
        ((ViewGroup) findViewById(R.id.imgAds).getParent()).addView(videoView, 0);
        // While the file is still being downloaded, the video plays from the same address.
        videoView.setVideoPath(video.exists() ? video.getPath()
                : "https://api.example:9999/" + getIntent().getStringExtra("filepath"));
        videoView.start();
    }
}
