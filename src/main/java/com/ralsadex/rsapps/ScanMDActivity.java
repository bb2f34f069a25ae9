package com.ralsadex.rsapps;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * ScanMDDeviceActivity fed by the camera instead of a hardware scanner: each decoded code is typed
 * into the IMEI field and ended with Enter, as the scanner does, so it takes the same path.
 */
public class ScanMDActivity extends ScanMDDeviceActivity implements CameraPreviewBak.OnScanListener {

    private CameraPreviewBak preview;

    @Override
    public void onScan(String imei) {
        EditText edImei = (EditText) findViewById(R.id.imei);
        edImei.setText(imei);
        edImei.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    @Override
    protected void onResume() {
        super.onResume();
        preview = new CameraPreviewBak(this, this);
        ((LinearLayout) findViewById(R.id.laySales)).addView(preview, 0,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
    }

    @Override
    protected void onPause() {
        super.onPause();
        preview.surfaceDestroyed(null);
        ((LinearLayout) findViewById(R.id.laySales)).removeView(preview);
    }
}
