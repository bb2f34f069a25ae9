package com.ralsadex.rsapps;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The device's camera (robolectric.properties names it for every test and the start command): focusing
 * ends a moment later, and a shot hands back a real small JPEG, on the thread that opened the camera.
 */
@Implements(Camera.class)
public class DeviceCamera extends ShadowCamera {
	@RealObject
	private Camera camera;

	@Implementation
	@Override
	protected void autoFocus(final Camera.AutoFocusCallback callback) {
		super.autoFocus(callback);
		new Handler(Looper.getMainLooper()).postDelayed(() -> callback.onAutoFocus(true, camera), 300);
	}

	@Implementation
	@Override
	protected void takePicture(final Camera.ShutterCallback shutter, Camera.PictureCallback raw, final Camera.PictureCallback jpeg) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (shutter != null) shutter.onShutter();
			if (jpeg != null) jpeg.onPictureTaken(AppDriver.jpeg(), camera);
		});
	}
}
