/*
 * Shows one TokoModel record passed in the launching Intent and lets the user view its three
 * photos. onCreate binds the views and calls setToko, which fills the fields and loads each photo
 * through Glide as a circular thumbnail, taken from a local file or a cloud URL. Each Glide
 * callback stores the delivered bitmap through setPreviewBitmap, and tapping a thumbnail shows
 * that stored bitmap in a full-size overlay that back press closes first. onResume reads device
 * and location data and writes the coordinates into edKoordinat. The GetNilai task fetches list
 * data, and showSelectDialogPro turns the response into a selection dialog; the listType field is
 * shared between the two.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewTokoActivity extends BaseActivity {
	public static final String TAG = ViewTokoActivity.class.getName();

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_toko_view;
	}

	/**
	 * Request codes for the three image slots; onActivityResult matches 377, 378 and 379 to
	 * destination1, destination2 and destination3.
	 */
	private static int RESULT_OPEN_IMG1 = 377;
	private static int RESULT_OPEN_IMG2 = 378;
	private static int RESULT_OPEN_IMG3 = 379;
	private String gcmId;
	private EditText edEmail, edNama, edAlamat, edKecamatan, edTlp, edCabangRek,
			edNorek, edNamarek, edLuas, edPic, edKoordinat;
	private TextView tvPropinsi, tvKota, tvJenisToko, tvNamaBank, tvRating;
	private String data;
	private ImageView imageProfile1, imageProfile2, imageProfile3;
	private Context ctx;
	private Activity act;
	private String latlon, Lat, Lon;
	private String app_ver, imei, os, brand, model, kodeFoto;
	private int randno1 = 0;
	private File destination1, destination2, destination3;
	private Button btSave;
	private ProgressBar proPropinsi, proKota;
	
	/**
	 * Holds the list type of the latest GetNilai run; doInBackground sets it from params[0], and
	 * onPostExecute passes it on to showSelectDialogPro.
	 */
	private String listType = "";
	/**
	 * Raw response text of the last non-empty list fetch; cleared when the fetched list is empty
	 * or when a new propinsi is picked.
	 */
	private String StrKota = "";
	private String StrPropinsi = "";

	/**
	 * Parallel arrays filled by showSelectDialogPro: index i of a name array and of its id array
	 * come from the same JSON entry.
	 */
	private String[] NmPropinsiArr, IdPropinsiArr, NmKotaArr, IdKotaArr;

	/**
	 * Ids of the current selections; setToko seeds them from the record and the dialogs replace
	 * them.
	 */
	private String IdPropinsiPil = "";
	private String IdKotaPil = "";
	
	/**
	 * Last bitmap delivered for each thumbnail; null until Glide delivers one, so a tap before
	 * that shows an empty overlay.
	 */
	private Bitmap myBitmap1, myBitmap2, myBitmap3;
	
	private LinearLayout layviewimagetoko; 
	private ImageView viewimagetoko;
	
	private GetNilai nilaiTask;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;
		gcmId = "";
		
		edEmail = (EditText) findViewById(R.id.editTextEmail);
		edNama = (EditText) findViewById(R.id.editTextNama);
		edAlamat = (EditText) findViewById(R.id.editTextAlamat);
		edKecamatan = (EditText) findViewById(R.id.editTextKecamatan);
		edTlp = (EditText) findViewById(R.id.editTextTlp);
		tvNamaBank = (TextView) findViewById(R.id.ViewTextNamaBank);
		edCabangRek = (EditText) findViewById(R.id.editTextBankCabang);
		edNorek = (EditText) findViewById(R.id.editTextNoRek);
		edNamarek = (EditText) findViewById(R.id.editTextNamaRek);
		edPic = (EditText) findViewById(R.id.editTextPIC);
		edLuas = (EditText) findViewById(R.id.editTextLuas);
		tvPropinsi = (TextView) findViewById(R.id.ViewTextPropinsi);
		tvKota = (TextView) findViewById(R.id.ViewTextKota);
		tvJenisToko = (TextView) findViewById(R.id.ViewTextJenisToko);
		tvRating = (TextView) findViewById(R.id.ViewTextRating);
		imageProfile1 = (ImageView) findViewById(R.id.img1);
		imageProfile2 = (ImageView) findViewById(R.id.img2);
		imageProfile3 = (ImageView) findViewById(R.id.img3);
		edKoordinat = (EditText) findViewById(R.id.editTextKoordinat);
		layviewimagetoko = (LinearLayout) findViewById(R.id.layviewimagetoko);
		viewimagetoko = (ImageView) findViewById(R.id.viewimagetoko);

		btSave = (Button) findViewById(R.id.buttonsave);

		proPropinsi = (ProgressBar) findViewById(R.id.proPropinsi);
		proKota = (ProgressBar) findViewById(R.id.proKota);
		
		
		// Requires Intent extras holding "kode", the "arrToko" parcelable and "frmDb"; setToko
		// reads the photo code from the parcel, not from "kode".
		setToko (getIntent().getExtras().getString("kode"), (TokoModel) getIntent().getExtras().getParcelable("arrToko"), getIntent().getExtras().getString("frmDb"));

		// Each thumbnail opens the overlay with its own stored bitmap, so slot N always previews
		// myBitmapN.
		imageProfile1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layviewimagetoko.setVisibility(View.VISIBLE);
				viewimagetoko.setImageBitmap(myBitmap1);
			}
		});

		imageProfile2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layviewimagetoko.setVisibility(View.VISIBLE);
				viewimagetoko.setImageBitmap(myBitmap2);
			}
		});

		imageProfile3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				layviewimagetoko.setVisibility(View.VISIBLE);
				viewimagetoko.setImageBitmap(myBitmap3);
			}
		});

	}

	/**
	 * Copies every record field into its view, then chooses a source for each photo: with frmDb
	 * "1" a local file is preferred when it exists, and otherwise all three come from the cloud.
	 */
	private void setToko (String kode, TokoModel cdb, String frmDb) {
		kodeFoto = cdb.getKode();
		edEmail.setText(cdb.getEmail());
		edNama.setText(cdb.getNama());
		edAlamat.setText(cdb.getAlamat());
		IdKotaPil = cdb.getKota_id();
		tvKota.setText(cdb.getKota());
		IdPropinsiPil = cdb.getProvinsi_id();
		tvPropinsi.setText(cdb.getProvinsi());
		edKecamatan.setText(cdb.getKecamatan());
		edKoordinat.setText(cdb.getLatlon());
		tvJenisToko.setText(cdb.getJenistoko());
		tvRating.setText(cdb.getRating());
		edPic.setText(cdb.getPic());
		edLuas.setText(cdb.getLuas());
		tvNamaBank.setText(cdb.getBank());
		edCabangRek.setText(cdb.getCabangRek());
		edNorek.setText(cdb.getNorek());
		edNamarek.setText(cdb.getNamarek());
		edTlp.setText(cdb.getTlp());		
		
		// Local photos sit in the ".rs" folder of external storage as <kode>_<n>.jpg; for code
		// "K7" the first one is ".rs/K7_1.jpg".
		destination1 = new File(Environment.getExternalStorageDirectory()+ "/.rs", kodeFoto + "_1.jpg");
		destination2 = new File(Environment.getExternalStorageDirectory()+ "/.rs", kodeFoto + "_2.jpg");
		destination3 = new File(Environment.getExternalStorageDirectory()+ "/.rs", kodeFoto + "_3.jpg");
		
		// The cloud name joins the code with getTglsystem stripped of spaces, colons and dashes;
		// code "K7" and a stamp "12-34 56:78" give "K712345678_1.jpg". getTglsystem must not be
		// null.
		String cloudUrl1 = "https://api.example:9999/tokoimage/" +  cdb.getKode() + cdb.getTglsystem().replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "") + "_1.jpg";
		String cloudUrl2 = "https://api.example:9999/tokoimage/" +  cdb.getKode() + cdb.getTglsystem().replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "") + "_2.jpg";
		String cloudUrl3 = "https://api.example:9999/tokoimage/" +  cdb.getKode() + cdb.getTglsystem().replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "") + "_3.jpg";
		
		
		// The frmDb check ignores case; any value other than "1" skips the local files entirely.
		if (frmDb.equalsIgnoreCase("1")) {
			if (destination1.exists()) glideLocal(destination1, imageProfile1, R.drawable.man);
			else {
				glideCloud(cloudUrl1, imageProfile1, R.drawable.man);
			}
			if (destination2.exists()) glideLocal(destination2, imageProfile2, R.drawable.man);
			else {
				glideCloud(cloudUrl2, imageProfile2, R.drawable.man);
			}
			if (destination3.exists()) glideLocal(destination3, imageProfile3, R.drawable.man);
			else {
				glideCloud(cloudUrl3, imageProfile3, R.drawable.man);
			}
		} else {
			glideCloud(cloudUrl1, imageProfile1, R.drawable.man);
			glideCloud(cloudUrl2, imageProfile2, R.drawable.man);
			glideCloud(cloudUrl3, imageProfile3, R.drawable.man);
		}
				
		
	}

	// keeps the loaded bitmap of each thumbnail for its full-size preview
	private void setPreviewBitmap (ImageView imageProfile, Bitmap bitmap) {
		// Views are compared by identity; any view that is neither imageProfile2 nor imageProfile3
		// is stored in slot 1.
		if (imageProfile == imageProfile2) {
			myBitmap2 = bitmap;
		} else if (imageProfile == imageProfile3) {
			myBitmap3 = bitmap;
		} else {
			myBitmap1 = bitmap;
		}
	}
	
	/**
	 * Memory and disk caching are both off, so the file is decoded again on every call and a
	 * rewritten photo is never shown stale. The loadimage drawable appears while loading and on
	 * failure.
	 */
	private void glideLocal (File f1, final ImageView imageProfile, final int loadimage) {
		Glide
			.with(ctx)
			.load(f1) 
			.asBitmap()
			.skipMemoryCache(true)
		    .diskCacheStrategy(DiskCacheStrategy.NONE)
			.centerCrop()
			.placeholder(loadimage)
			.error(loadimage)
			.into(new BitmapImageViewTarget(imageProfile) {
				@Override
				protected void setResource(Bitmap resource) {
					try {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(ctx.getResources(), resource);
	
						circularBitmapDrawable.setCircular(true);
						imageProfile.setImageDrawable(circularBitmapDrawable);
						setPreviewBitmap(imageProfile, resource);
					} catch (Exception ex) {
						imageProfile.setImageResource(loadimage);
						setPreviewBitmap(imageProfile, BitmapFactory.decodeResource(getResources(), loadimage));
					}
				}
			});
	}
	
	/**
	 * Works like glideLocal but loads from the URL. With caching off, every call fetches the image
	 * from the network again.
	 */
	private void glideCloud (String cloudUrl, final ImageView imageProfile, final int loadimage) {

		Glide
			.with(ctx)
			.load(cloudUrl) 
			.asBitmap()
			.skipMemoryCache(true)
		    .diskCacheStrategy(DiskCacheStrategy.NONE)
			.centerCrop()
			.placeholder(loadimage)
			.error(loadimage)
			.into(new BitmapImageViewTarget(imageProfile) {
				@Override
				protected void setResource(Bitmap resource) {
					try {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
								.create(ctx.getResources(), resource);
	
						circularBitmapDrawable.setCircular(true);
						imageProfile.setImageDrawable(circularBitmapDrawable);
						setPreviewBitmap(imageProfile, resource);
					} catch (Exception ex) {
						imageProfile.setImageResource(loadimage);
						setPreviewBitmap(imageProfile, BitmapFactory.decodeResource(getResources(), loadimage));
					}
				}
			});
	}

	/**
	 * Parses pdata's "result" array into the name and id arrays for the given list type, then
	 * shows a dialog of the names. Input {"result":[{"id":"11","nama":"X"}]} gives names ["X"] and
	 * ids ["11"]. The "result" key must hold an array: optJSONArray returns null otherwise, and
	 * the length call then throws a NullPointerException that the JSONException handler does not
	 * catch.
	 */
	private void showSelectDialogPro(final int position, final String listType, final String pdata) {
		final ArrayList<String> strList = new ArrayList<String>();
		JSONObject reader;
		try {
			reader = new JSONObject(pdata);
			JSONArray arrArr = reader.optJSONArray("result");
			if (listType.equalsIgnoreCase("propinsi")) {
				NmPropinsiArr = new String[arrArr.length()]; 
				IdPropinsiArr = new String[arrArr.length()]; 
			}
			if (listType.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[arrArr.length()]; 
				IdKotaArr = new String[arrArr.length()]; 
			}	
			if (arrArr.length() == 0) {
				if (listType.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}
				if (listType.equalsIgnoreCase("kota")) {
					StrKota = "";
				}		
			} else {
				if (listType.equalsIgnoreCase("propinsi")) {
					StrPropinsi = pdata;
				}
				if (listType.equalsIgnoreCase("kota")) {
					StrKota = pdata;
				}								
				// A JSONException partway through leaves the later array slots null, and the
				// dialog is still built from the arrays below.
				for (int i = 0; i < arrArr.length(); ++i) {
					JSONObject obj = arrArr.getJSONObject(i);
					if (listType.equalsIgnoreCase("propinsi")) {
						NmPropinsiArr[i] = obj.getString("nama");
						IdPropinsiArr[i] = obj.getString("id");
					}
					if (listType.equalsIgnoreCase("kota")) {
						NmKotaArr[i] = obj.getString("nama");
						IdKotaArr[i] = obj.getString("id");
					}				
					strList.add(obj.getString("nama"));
				}	
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dialog is built after parsing whatever the outcome; a list type other than
		// "propinsi" or "kota" shows a dialog with only a title.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (listType.equalsIgnoreCase("propinsi")) {
			builder.setTitle(R.string.select).setItems(NmPropinsiArr,
					new DialogInterface.OnClickListener() {
						// Picking a propinsi also clears the kota label, id and cached kota
						// response, because the stored kota belonged to the old choice.
						public void onClick(DialogInterface dialog, int which) {
							tvPropinsi.setText(NmPropinsiArr[which]);
							IdPropinsiPil = IdPropinsiArr[which];
							tvKota.setText("Pilih");
							IdKotaPil = "";
							StrKota = "";
						}
					});
		}	
		if (listType.equalsIgnoreCase("kota")) {
			builder.setTitle(R.string.select).setItems(NmKotaArr,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvKota.setText(NmKotaArr[which]);
							IdKotaPil = IdKotaArr[which];
						}
					});
		}	
		builder.create().show();		
	}

	
	/**
	 * Compresses the bitmap in the given format and quality and returns the bytes as Base64 on one
	 * line, since NO_WRAP leaves out line breaks.
	 */
	public static String encodeToBase64(Bitmap bmp, Bitmap.CompressFormat cf, int quality) {
		ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
		bmp.compress(cf, quality, byteArrayBitmapStream);
		byte[] b = byteArrayBitmapStream.toByteArray();
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	/**
	 * Shows a picker built from a fixed resource array; a pick sets the label and clears any error
	 * shown on it.
	 */
	private void showSelectDialog(final int position, final String listType) {
		Resources res = ctx.getResources();
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (listType.equalsIgnoreCase("jenistoko")) {
			final String[] member_arrays = res
					.getStringArray(R.array.jenistoko_arrays);
			builder.setTitle(R.string.select).setItems(
					R.array.jenistoko_arrays,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvJenisToko.setText(member_arrays[which]);
							tvJenisToko.setError(null);
						}
					});
		}
		if (listType.equalsIgnoreCase("rating")) {
			final String[] member_arrays = res
					.getStringArray(R.array.rating_arrays);
			builder.setTitle(R.string.select).setItems(R.array.rating_arrays,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							tvRating.setText(member_arrays[which]);
							tvRating.setError(null);
						}
					});
		}

		builder.create().show();
	}

	
	/**
	 * For each image request code with RESULT_OK, decodes the slot's file, scales it so the longer
	 * side is 500 while keeping the aspect ratio, then reloads the thumbnail. The file must exist
	 * and decode, since decodeFile returns null otherwise and getWidth would then throw.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
		if (requestCode == RESULT_OPEN_IMG1 && resultCode == RESULT_OK) {
			Bitmap myBitmap = BitmapFactory.decodeFile(destination1.getPath());
	        float dst_w = 500.0F;
	        float dst_h = 500.0F;
			int w = myBitmap.getWidth();
	        int h = myBitmap.getHeight();	
	        // A 2000x1000 image takes the first branch: height = 500/2000*1000 = 250, giving
	        // 500x250. Square images take the else branch and stay 500x500.
	        if (w > h) {
	        	dst_h = (dst_w/w) * h;
	        } else {
	        	dst_w = (dst_h/h) * w;
	        }
	        // intValue truncates, so a scaled side of 333.33 becomes 333.
	        Float dst_wf = new Float(dst_w);
	        Float dst_hf = new Float(dst_h);
			Bitmap orig = Bitmap.createScaledBitmap(myBitmap, dst_wf.intValue(), dst_hf.intValue(), false);

			
			ByteArrayOutputStream out1 = new ByteArrayOutputStream();
			orig.compress(Bitmap.CompressFormat.JPEG, 100, out1);
			
			encodeToBase64(orig, Bitmap.CompressFormat.PNG, 100);
			// Reloads slot 1 from its file with caches off so the new file is shown. This callback
			// sets only the thumbnail; myBitmap1 keeps the bitmap stored earlier.
			Glide
				.with(ctx)
				.load(destination1) 
				.asBitmap()
				.centerCrop()
				.skipMemoryCache(true)
			    .diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.man)
				.error(R.drawable.man)
				.into(new BitmapImageViewTarget(imageProfile1) {
					@Override
					protected void setResource(Bitmap resource) {
						try {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(ctx.getResources(), resource);
		
							circularBitmapDrawable.setCircular(true);
							imageProfile1.setImageDrawable(circularBitmapDrawable);
						} catch (Exception ex) {
							imageProfile1.setImageResource(R.drawable.man);
						}
					}
				});
					
		}
		// Same scaling and reload for slot 2 and destination2.
		if (requestCode == RESULT_OPEN_IMG2 && resultCode == RESULT_OK) {
			Bitmap myBitmap = BitmapFactory.decodeFile(destination2.getPath());
	        float dst_w = 500.0F;
	        float dst_h = 500.0F;
			int w = myBitmap.getWidth();
	        int h = myBitmap.getHeight();	
	        if (w > h) {
	        	dst_h = (dst_w/w) * h;
	        } else {
	        	dst_w = (dst_h/h) * w;
	        }
	        Float dst_wf = new Float(dst_w);
	        Float dst_hf = new Float(dst_h);
	        Bitmap orig = Bitmap.createScaledBitmap(myBitmap, dst_wf.intValue(), dst_hf.intValue(), false);
		
			
			ByteArrayOutputStream out1 = new ByteArrayOutputStream();
			orig.compress(Bitmap.CompressFormat.JPEG, 100, out1);
			
			encodeToBase64(orig, Bitmap.CompressFormat.PNG, 100);

			Glide
				.with(ctx)
				.load(destination2) 
				.asBitmap()
				.centerCrop()
				.skipMemoryCache(true)
			    .diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.man)
				.error(R.drawable.man)
				.into(new BitmapImageViewTarget(imageProfile2) {
					@Override
					protected void setResource(Bitmap resource) {
						try {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(ctx.getResources(), resource);
		
							circularBitmapDrawable.setCircular(true);
							imageProfile2.setImageDrawable(circularBitmapDrawable);
						} catch (Exception ex) {
							imageProfile2.setImageResource(R.drawable.man);
						}
					}
				});
					
		}
		// Same scaling and reload for slot 3 and destination3.
		if (requestCode == RESULT_OPEN_IMG3 && resultCode == RESULT_OK) {
			Bitmap myBitmap = BitmapFactory.decodeFile(destination3.getPath());
	        float dst_w = 500.0F;
	        float dst_h = 500.0F;
			int w = myBitmap.getWidth();
	        int h = myBitmap.getHeight();	
	        if (w > h) {
	        	dst_h = (dst_w/w) * h;
	        } else {
	        	dst_w = (dst_h/h) * w;
	        }
	        Float dst_wf = new Float(dst_w);
	        Float dst_hf = new Float(dst_h);
	        Bitmap orig = Bitmap.createScaledBitmap(myBitmap, dst_wf.intValue(), dst_hf.intValue(), false);		
			
			ByteArrayOutputStream out1 = new ByteArrayOutputStream();
			orig.compress(Bitmap.CompressFormat.JPEG, 100, out1);
			
			encodeToBase64(orig, Bitmap.CompressFormat.PNG, 100);

			Glide
				.with(ctx)
				.load(destination3) 
				.asBitmap()
				.centerCrop()
				.skipMemoryCache(true)
			    .diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.man)
				.error(R.drawable.man)
				.into(new BitmapImageViewTarget(imageProfile3) {
					@Override
					protected void setResource(Bitmap resource) {
						try {
							RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory
									.create(ctx.getResources(), resource);
		
							circularBitmapDrawable.setCircular(true);
							imageProfile3.setImageDrawable(circularBitmapDrawable);
						} catch (Exception ex) {
							imageProfile3.setImageResource(R.drawable.man);
						}
					}
				});
					
		}
		
	}

	/**
	 * Collects the SIM1 IMEI, the tracker's latitude and longitude, the app version code, the OS
	 * release, the brand and the model into fields. It writes "lat,lon" into edKoordinat, so
	 * latitude 1.5 and longitude 2.25 show as "1.5,2.25".
	 */
	private void GetUserDevice () {
		TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
		LocationTracker gps = new LocationTracker(getApplicationContext(), act);
		imei = telephonyInfo.getImeiSIM1();
		Lat = String.valueOf(gps.getLatitude());
		Lon = String.valueOf(gps.getLongitude());
		PackageManager pm = this.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(getPackageName(), 0 );
			// The version code is stored as text; an empty string stands in when the package
			// lookup fails.
			app_ver = String.valueOf(pInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			app_ver = "";
		}

		os = "ANDROID " + Build.VERSION.RELEASE;
		latlon = Lat + "," + Lon;
		edKoordinat.setText(latlon);
		brand = telephonyInfo.getManufacturer();
		model = telephonyInfo.getModel();
	}

	@Override
	protected void onResume() {
		super.onResume();
		GetUserDevice();
	}

	/**
	 * params[0] selects the list ("propinsi" or "kota"), and for "kota" params[1] is sent as the
	 * "province" form field. The task returns the response text, or "" after any exception.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		
		@Override
		protected String doInBackground(String... params) {
			listType = params[0];
			String respQ = "";
			HttpClient client = null;
			try {					
				if (listType.equalsIgnoreCase("propinsi")) {
					client = new HttpClient("https://api.example:9999/Apirs/provinces");
					client.connectForMultipart(ctx);
					client.finishMultipart();
				}
				if (listType.equalsIgnoreCase("kota")) {
					client = new HttpClient("https://api.example:9999/Apirs/cities");
					client.connectForMultipart(ctx);
					client.addFormPart("province", params[1]);
					client.finishMultipart();
				}					
				// With an unknown list type the client stays null, and the exception this raises
				// here is swallowed, giving "".
				respQ = client.getResponse().toString();	
				
			} catch (Exception e1) {
				//Error
			}

			return respQ;
		}

		// -- called before the task is executed
		@Override
		protected void onPreExecute() {
			// Disables the field that started the fetch, so it can't be tapped again while the
			// request runs.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (listType.equalsIgnoreCase("propinsi")) {
						tvPropinsi.setEnabled(false);			
					}
					if (listType.equalsIgnoreCase("kota")) {
						tvKota.setEnabled(false);
					}
				}
			});
		}

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
	                // An empty response shows a connection toast; anything else goes to the
	                // selection dialog.
	                if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {  
	                		Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
	                } else {
	                	showSelectDialogPro(0, listType, dataQ);
	                }
	                
					// Whatever the outcome, both fields are re-enabled with their errors cleared
					// and both progress bars are hidden.
					tvPropinsi.setError(null);
					tvPropinsi.setEnabled(true);					
					tvKota.setError(null);
					tvKota.setEnabled(true);

					proPropinsi.setVisibility(View.INVISIBLE); 
					proKota.setVisibility(View.INVISIBLE);
				}
			});
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int i = item.getItemId();
		// The toolbar home button closes the screen; the item is still passed on to the
		// superclass.
		if (i == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	
	
	@Override
	public void onBackPressed() {
		// With the overlay open, the first back press only hides it; the next one closes the
		// screen.
		if (layviewimagetoko.getVisibility() == View.VISIBLE) {
			layviewimagetoko.setVisibility(View.GONE);
		} else {
			finish();
		}
	}	
}
