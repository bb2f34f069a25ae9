package com.ralsadex.rsapps;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * The camera's preview. DVCameraActivity gives it an open camera and the display size (the frame
 * it is put in sizes it). The scan screens give it an OnScanListener: it then opens the back
 * camera itself, decodes each preview frame (NV21) with zxing and hands over each code that
 * differs from the one before, so a code held in front of the lens counts once.
 */
public class CameraPreviewBak extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnScanListener {
        void onScan(String text);
    }

    private Camera mCamera;
    private OnScanListener listener;
    private Camera.Size size;
    private String last = "";
    private final MultiFormatReader reader = new MultiFormatReader();

    public CameraPreviewBak(Context context, Camera camera, int width, int height) {
        super(context);
        mCamera = camera;
        getHolder().addCallback(this);
    }

    public CameraPreviewBak(Context context, OnScanListener listener) {
        this(context, Camera.open(0), 0, 0);
        this.listener = listener;
        size = mCamera.getParameters().getPreviewSize();
        mCamera.setPreviewCallback(this);
    }

    /** The open camera, or null once released; the start command feeds its frames. */
    public Camera getCamera() {
        return mCamera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera.setPreviewDisplay(holder);
            // The screens showing it are portrait.
            mCamera.setDisplayOrientation(90);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /** Releases the camera; called by Android, or by the screen itself (holder null). */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false)))).getText();
            if (!text.equals(last)) {
                last = text;
                listener.onScan(text);
            }
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            reader.reset();
        }
    }
}
