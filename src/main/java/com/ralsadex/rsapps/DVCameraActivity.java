/*
 * Runs a portrait camera screen that lays an asset image over the live preview at adjustable
 * opacity, takes one photo, rotates it and saves it as PNG to the path in the launch intent's
 * "des" extra. onCreate checks for a camera and mounted external storage, reads the saved overlay
 * opacity from a hidden file, opens the camera chosen by the "frtx" extra and wires the touch
 * handlers. The capture button or either volume key hides the button, autofocuses and hands the
 * JPEG bytes to onPictureTaken. The switch button relaunches the same intent, whose "frtx" extra
 * getCameraInstance has already flipped. The activity finishes after a successful save, on back,
 * and on every pause.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Camera.AutoFocusCallback;
import android.hardware.Camera.PictureCallback;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

@SuppressLint("NewApi")
public class DVCameraActivity extends Activity implements PictureCallback{

	private Camera mCamera;
	private CameraPreviewBak mCameraPreview;
	private Intent launchIntent, secondIntent;
	private String destination, goTarget, savedAlpha;
	private ImageView captureButton, BackInt, FrtCam, ImgMod, ImCam;
	private SeekBar alphaControl = null;
	/**
	 * Overlay opacity on the 0–255 scale used by ImageView.setAlpha(int); 255 is fully opaque and
	 * stays the value when the saved file is missing or empty.
	 */
	private int alphaValue = 255;
	private Context ctx = this;
	private TextView TxCam;
	private AssetManager assetManager;
	/**
	 * Index of the camera getCameraInstance opened, 0 or 1, kept static so it can be read without
	 * a reference to this activity.
	 */
	public static int camX;
	public static FrameLayout preview;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_view);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Photos and the opacity setting both live on external storage, so the screen cannot work
		// unless it is mounted.
		Boolean isSDPresent2 = android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		// Periksa Ketersediaan Kamera
		
		if (cameraNotDetected()) {
			//// Toast Untuk Ketersediaan Kamera
			Toast.makeText(this, "Sorry This Device Not Have Camera",
					Toast.LENGTH_LONG).show();
			// finish() does not return from onCreate, but the rest of the setup sits in the final
			// else branch, so it is skipped.
			finish();
		} else if(isSDPresent2 == false)
		{
			// Periksa Ketersediaan SdCard/Memori Eksternal
			Toast.makeText(this, "Sorry This Device No SdCard",
					Toast.LENGTH_LONG).show();
			finish();
		}
		else 
		{
			// Baca file .ZalpHa
			File sdCard = Environment.getExternalStorageDirectory();
			File dir = new File(sdCard.getAbsolutePath() + File.separator + "WahanaSysMobile" + File.separator
					+ ".ZalpHa");
			try {
				FileInputStream fis = new FileInputStream(dir);
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						fis));

				StringBuilder sb = new StringBuilder();
				String line = null;
				// Lines are joined without separators, so a file holding "12" and "8" on two lines
				// reads as "128".
				while ((line = reader.readLine()) != null) {
					sb.append(line);
					}
				savedAlpha = sb.toString();
				reader.close();
				fis.close();
				}
				catch (FileNotFoundException e) {
						e.printStackTrace();
						savedAlpha = "255";
					} 
				catch (IOException e) {
						savedAlpha = "255";
					e.printStackTrace();
				} 
			
			// Set ZalpHa value
			if ((savedAlpha.equalsIgnoreCase(null))||(savedAlpha.equalsIgnoreCase(""))){
				alphaValue = 255;
			} else {
				// The joined text is parsed as is; non-numeric content throws
				// NumberFormatException, which nothing in onCreate catches.
				alphaValue = Integer.valueOf(savedAlpha);	
			}
			preview = (FrameLayout) findViewById(R.id.camera_preview);
			ImCam = (ImageView) findViewById(R.id.ImageCam);
			
			assetManager = getAssets();
		    InputStream istr;
		    Bitmap bitmap;
		    
		    try {
		        istr = assetManager.open("sea.jpg");
		        bitmap = BitmapFactory.decodeStream(istr);
		        istr.close();
		        DisplayMetrics metrics = new DisplayMetrics();
		        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		        // get the screen's height & width
		        int height = metrics.heightPixels;
		        int width = metrics.widthPixels;
		        int srcWidth = bitmap.getWidth();
		        int srcHeight = bitmap.getHeight();
		        Bitmap resizeBitmap;
		        Matrix matrix = new Matrix();
		        // Width and height are scaled separately to fill the screen, so the aspect ratio
		        // is not kept; for example a 1080x1920 screen and an 800x800 asset give factors
		        // 1.35 and 2.4.
		        matrix.postScale(width/(float)srcWidth, height/(float)srcHeight);
		        resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, false);
		        ImCam.setImageBitmap(resizeBitmap);
		        
		    } catch (IOException e) {
		        // If the asset cannot be opened the overlay keeps whatever image the layout gave
		        // it.
		        e.printStackTrace();
		    }
		    
			TxCam = (TextView) findViewById(R.id.TextCam);
			// Count of saved photos; onPictureTaken parses this text and adds one.
			TxCam.setText("0");
			
			launchIntent = getIntent();
			destination = launchIntent.getStringExtra("des");
			goTarget = launchIntent.getStringExtra("go");
			String camera = launchIntent.getStringExtra("frtx");
			// Besides opening the camera, this writes the opposite camera choice into
			// launchIntent, which the switch button later reuses.
			mCamera = getCameraInstance(camera);
			if (mCamera == null) {
				Toast.makeText(this, "Sorry The Camera Cannot Be Opened",
						Toast.LENGTH_LONG).show();
				finish();
				return;
			}
	
			// Get the width and height of the screen in pixels
			Display display = getWindowManager().getDefaultDisplay();
			int checkWidth = display.getWidth();
			int checkHeight = display.getHeight();
	
			// The screen size in pixels is passed on so the preview can size itself to the
			// display.
			mCameraPreview = new CameraPreviewBak(DVCameraActivity.this, mCamera,
					checkWidth, checkHeight);
			preview.addView(mCameraPreview);
	
			captureButton = (ImageView) findViewById(R.id.button_capture);
			captureButton.setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						captureButton.setImageDrawable(getResources()
								.getDrawable(R.drawable.red1));
						
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// Hiding the button marks a capture in progress; the volume key handlers
						// check this so a second takePicture cannot start before onPictureTaken
						// shows the button again.
						captureButton.setVisibility(ImageView.INVISIBLE);
						mCamera.autoFocus(new AutoFocusCallback() {
	
							@Override
							public void onAutoFocus(boolean success, Camera camera) {
								// The photo is taken whether or not focusing succeeded.
								mCamera.takePicture(null, null,
										DVCameraActivity.this);
	
							}
						});
	
					}
					return true;
	
				}
			});
	
			BackInt = (ImageView) findViewById(R.id.imgBack);
			FrtCam = (ImageView) findViewById(R.id.ImageRot);
					
			FrtCam.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						FrtCam.setImageDrawable(getResources().getDrawable(R.drawable.grey1));
					} else if(event.getAction() == MotionEvent.ACTION_UP) {
						FrtCam.setImageDrawable(getResources().getDrawable(R.drawable.grey));
						mCameraPreview.surfaceDestroyed(null);
						finish();
						// launchIntent now carries the other camera in "frtx", so the new instance
						// opens the opposite camera.
						startActivity(launchIntent);
					}
					
					return true;
				}
			});
			BackInt.setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						BackInt.setImageDrawable(getResources().getDrawable(
								R.drawable.green1));
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						BackInt.setImageDrawable(getResources().getDrawable(
								R.drawable.green));
						finish();
					}
					return true;
				}
			});
			
			ImgMod = (ImageView) findViewById(R.id.imgMod);
			ImgMod.setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						ImgMod.setImageDrawable(getResources().getDrawable(
								R.drawable.blue1));
						// The overlay is toggled on press rather than on release, so each touch
						// flips it once.
						if (ImCam.getVisibility() == View.GONE) {
							ImCam.setVisibility(View.VISIBLE);
						} else {
							ImCam.setVisibility(View.GONE);
						}
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						ImgMod.setImageDrawable(getResources().getDrawable(
								R.drawable.blue));
					}
					return true;
				}
			});
			
			alphaControl = (SeekBar) findViewById(R.id.alphaBar);
			// Set before the listener is attached, so restoring the saved value does not trigger a
			// file write.
			alphaControl.setProgress(alphaValue);
			alphaControl
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
	
						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {
							ImCam.setAlpha(progress);
							Boolean isSDPresent = android.os.Environment
									.getExternalStorageState().equals(
											android.os.Environment.MEDIA_MOUNTED);
	
							// Every progress step rewrites the file, so the last position is what
							// the next launch reads.
							if (isSDPresent == true) {
								String value = String.valueOf(progress);
	
								File sdCard = Environment.getExternalStorageDirectory();
								File dir = new File(sdCard.getAbsolutePath() + File.separator + "WahanaSysMobile" + File.separator
										+ ".ZalpHa");
								if (!dir.exists()) {
									try {
										dir.createNewFile();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
	
								// The value is stored as decimal text, for example progress 128
								// becomes the three bytes of "128"; FileOutputStream truncates the
								// old content first.
								byte[] bytes = new String(value).getBytes();
	
								OutputStream fostream = null;
	
								try {
									fostream = new FileOutputStream(dir);
									// Save the alpha value to the file
									fostream.write(bytes);
									fostream.close();
								} catch (IOException e) {
									e.printStackTrace();
									if (fostream != null) {
										try {
											fostream.close();
										} catch (IOException ignored) {
										}
									}
								}
							}
						}
	
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}
	
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}
					});
		}
	}

	/*
	 * This method takes a bitmap and a target we want to scale to The bitmap is
	 * assumed to be a square image. If not, it will only scale based on the
	 * larger dimension.
	 */
	public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
			boolean filter) {
		// The smaller of the two factors is used so both sides fit inside a maxImageSize square
		// with the aspect kept; a 4000x3000 image with maxImageSize 1000 gives min(0.25, 0.333) =
		// 0.25 and a 1000x750 result. Images smaller than the box are scaled up.
		float ratio = Math.min(maxImageSize / realImage.getWidth(),
				maxImageSize / realImage.getHeight());
		int width = Math.round(ratio * realImage.getWidth());
		int height = Math.round(ratio * realImage.getHeight());

		Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height,
				filter);
		return newBitmap;
	}

	private boolean cameraNotDetected() {
		// Checks the general camera feature reported by the package manager, not which camera
		// indexes exist.
		return !getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
	}

	/** A safe way to get an instance of the Camera object. */
	private Camera getCameraInstance(String camera) {
		Camera c = null;
		try {
			// Opens camera 0 for "bck" or any other value and camera 1 for "frt". It also writes
			// the opposite choice back into launchIntent so that relaunching with it switches
			// cameras. A null string is treated like any other value.
			if("bck".equalsIgnoreCase(camera)){
				c = Camera.open(0);
				launchIntent.putExtra("frtx", "frt");
				camX = 0;
			} else if("frt".equalsIgnoreCase(camera)){
				c = Camera.open(1);
				launchIntent.putExtra("frtx", "bck");
				camX = 1;
			} else {
				c = Camera.open(0);
				launchIntent.putExtra("frtx", "frt");
				camX = 0;
			}
		} catch (Exception e) {
			// Camera.open throws when the camera is in use or the index does not exist; the
			// exception is swallowed so onCreate's null check can show a message instead.
			e.printStackTrace();
		}
		return c; // returns null if camera is unavailable
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	finish();
            return true;
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // A hidden button means a capture is already running, so the key is consumed and
            // ignored.
            if (captureButton.getVisibility() != ImageView.VISIBLE) return true;
            captureButton.setImageDrawable(getResources().getDrawable(R.drawable.red1));
            captureButton.setVisibility(ImageView.INVISIBLE);
            mCamera.autoFocus(new AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                     mCamera.takePicture(null, null,
                             DVCameraActivity.this);

                }
            });
            return true;
    
        } else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (captureButton.getVisibility() != ImageView.VISIBLE) return true;
        	captureButton.setImageDrawable(getResources().getDrawable(R.drawable.red1));
            captureButton.setVisibility(ImageView.INVISIBLE);
            mCamera.autoFocus(new AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                     mCamera.takePicture(null, null,
                             DVCameraActivity.this);
                }
            });
            return true;
        } 
        
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		// The "des" extra must be present; a null path would make this constructor throw
		// NullPointerException, which none of the catch clauses handle.
		File pictureFile = new File(destination);

		try {
			Bitmap realImage = BitmapFactory.decodeStream(new ByteArrayInputStream(
					data));
			byte[] b = null;

			if (realImage != null) {
				int width = realImage.getWidth();
				int height = realImage.getHeight();

				// create a matrix for the manipulation
				Matrix matrix = new Matrix();
				// A 90-degree turn swaps the sides, so a 1600x1200 frame is saved as 1200x1600.
				matrix.postRotate(90);

				Bitmap newBitmap = Bitmap.createBitmap(realImage, 0, 0, width,
							height, matrix, true);
				
				// The rotated copy is a separate bitmap, so the original can be freed before
				// compressing.
				realImage.recycle();
				realImage = newBitmap;

				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 has no effect on the output.
				realImage.compress(Bitmap.CompressFormat.PNG, 100, bs);
				b = bs.toByteArray();
				realImage.recycle();
			}

			FileOutputStream fos = new FileOutputStream(pictureFile);
			try {
				fos.write(b);
			} finally {
				fos.close();
			}
			
			int increment = Integer.parseInt(TxCam.getText().toString())+1; 
			 TxCam.setText(Integer.toString(increment));
			
			// Asks the media scanner to index the new file so it shows up in gallery apps.
			sendBroadcast(new Intent(
			        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
			        Uri.fromFile(pictureFile)));
			
			// Restart the camera preview.
			mCamera.stopPreview();
			mCamera.startPreview();
			
			captureButton.setImageDrawable(getResources().getDrawable(R.drawable.red));
			captureButton.setVisibility(ImageView.VISIBLE);
			
			// The activity ends after one successful save, so the counter and preview restart
			// above are only briefly shown.
			finish();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(this, "Sorry The Picture Cannot Be Saved",
					Toast.LENGTH_LONG).show();
			// On a failed save the preview and button are restored so the user can try again
			// without leaving the screen.
			mCamera.startPreview();
			captureButton.setImageDrawable(getResources().getDrawable(R.drawable.red));
			captureButton.setVisibility(ImageView.VISIBLE);
		} catch (IOException e) {
		}

	}
    
	@Override 
	protected void onPause(){
	    super.onPause();
	    // Any pause, including the switch button's relaunch or leaving the app, ends this instance
	    // instead of keeping it in the background.
	    finish();
	}


}
