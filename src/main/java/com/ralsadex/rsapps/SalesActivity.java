/*
 * Lists the user's locally stored sales scans and lets each row be given a price, card number,
 * type or photo, be deleted, or be uploaded alone or in bulk. It also starts new scans. Depending
 * on the registered user's role and roadshow flag, it opens today's schedule entry (downloading
 * schedules first when none is stored) or a store picker filtered by province and city, then a
 * manual IMEI form or a scan activity. Network calls run on a plain thread, write the reply into
 * the shared field data, and post a Runnable through a Handler made on the UI thread, which then
 * reads data. listSales replaces arrSales and the adapter together, and the camera photo path in
 * destination1 survives recreation so the capture can be shrunk in place.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesActivity extends BaseActivity{
	public static final String TAG = "com.ralsadex.rsapps.SalesActivity";
	/**
	 * Checked after a successful upload: empty leads to the success path, anything else to a
	 * warning dialog. listSales resets it to empty, and being static it is shared by every
	 * instance of this activity.
	 */
	public static String checkTipe = "";
	private LinearLayout layviewimagescan,laySales;
	private Context ctx;
	private Button btLaporan,sendAllSales,btTipe,btScan,btJadwal,btBantuan;
	private ListView LVSales;
	/**
	 * Rows currently shown in LVSales; item clicks read it by position, and listSales replaces it
	 * together with the adapter so the two match.
	 */
	private ArrayList<SalesModel> arrSales;
	/**
	 * Request code that ties the camera result in onActivityResult to the Masukan Foto menu
	 * action.
	 */
	private static int RESULT_OPEN_IMG1 = 377;
	/**
	 * data is the single hand-off slot between each worker thread and the UI Runnable it posts;
	 * every network call writes the reply body there, or an empty string on any exception.
	 * StrTipe, StrPropinsi and StrKota cache the JSON last loaded for the pickers, so the database
	 * is read only while they are empty; IdPropinsiPil and IdKotaPil hold the chosen ids sent with
	 * the store search.
	 */
	private String 	data ="",StrKota="",StrTipe="",StrPropinsi="",
			IdPropinsiPil="",IdTipePil="",IdKotaPil="";
	/**
	 * Parallel name and id arrays filled by the picker parsers; the index of a picker click reads
	 * both, so each pair is built from the same JSON array.
	 */
	private String[] IdKotaArr, IdPropinsiArr,IdTipeArr,
			NmKotaArr,NmPropinsiArr,NmTipeArr;
	/**
	 * Photo file of the row last tapped, or of the last manual entry; the camera writes to it and
	 * onActivityResult rescales the same file, so it has to point at that file when the result
	 * arrives.
	 */
	private File destination1;
	/**
	 * Store and schedule values from the starting intent, sent as extra form fields by the
	 * roadshow upload.
	 */
	public static String kodetoko;
	public static String namatoko;
	public static String kodejadwal;
	/**
	 * Store picker dialog, kept in a field so its accept button and list clicks can dismiss it.
	 */
	private Dialog dialogToko;
	/**
	 * Stores shown in the picker list; replaced by each search result, and store clicks read it by
	 * position.
	 */
	private ArrayList<TokoModel> arrToko;
	private ImageView viewimagescan;

	/**
	 * Handles the camera result for the Masukan Foto action. The full-size capture in destination1
	 * is scaled so its longer side is at most 1000 pixels, re-encoded as JPEG over the same file,
	 * then added to the device media gallery. Other request codes and cancelled captures leave the
	 * file untouched.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_OPEN_IMG1 && resultCode == RESULT_OK) {
			//compress image
			Bitmap bitmap = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				bitmap = BitmapFactory.decodeFile(destination1.getPath());
			} else {
				bitmap = BitmapFactory.decodeFile(destination1.getPath());
			}
			// Sides are held as floats so the ratio below is not cut to zero by integer division:
			// 1000 / 4000f gives 0.25 rather than 0.
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			int maxResolution = 1000;
			// Aspect ratio is kept by scaling both sides with one ratio. Example: 4000x3000 gives
			// ratio 0.25, so 1000x750; a 3000x4000 portrait gives 750x1000; an 800x600 image stays
			// 800x600.
			if (width > maxResolution || height > maxResolution) {
				if (width > height) {
					float ratio = maxResolution / width;
					width = maxResolution;
					height = height * ratio;
				} else {
					float ratio = maxResolution / height;
					height = maxResolution;
					width = width * ratio;
				}
			}
			// intValue truncates: a 1600x900 capture gives ratio 0.625 and a height of 562.5,
			// which becomes 562 pixels.
			Float float1Float = new Float(width);
			Float float2Float = new Float(height);

			// A new bitmap is made even when no resize was needed, at the source size in that
			// case; filtering is off.
			Bitmap scaledImage = Bitmap.createScaledBitmap(bitmap, float1Float.intValue(), float2Float.intValue(), false);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 keeps the re-encode as close to the capture as JPEG allows; the size
			// saving comes from the smaller dimensions.
			scaledImage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			// The capture is removed and the same path is rewritten with the compressed bytes, so
			// later photo actions see the smaller image.
			if(destination1.exists()){
				destination1.delete();
			}
			FileOutputStream Out = null;
			try {
				Out = new FileOutputStream(destination1);
				baos.writeTo(Out);
				Out.flush();
			}catch (Exception e){
				e.printStackTrace();
			}finally {
				if(Out != null){
					try { Out.close(); } catch (Exception e) { e.printStackTrace(); }
				}
			}
			// The gallery entry is made from the rewritten file; a FileNotFoundException is only
			// logged and the local file stays where it is.
			try {
				MediaStore.Images.Media.insertImage(getContentResolver(),
						destination1.getAbsolutePath(), destination1.getName(), destination1.getName());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_sales;
	}

	/**
	 * Binds the views and click handlers, reads the store and schedule extras from the starting
	 * intent, and may start the scan flow at once. The intent has to carry extras, since getExtras
	 * is read without a null check.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ctx is set before listSales, which opens the database with it.
		ctx = this;
		// Restores the photo path when the activity is recreated, for example after the system
		// ended it while the camera app was in front, so onActivityResult still finds the capture.
		if(savedInstanceState != null && savedInstanceState.getString("destination1") != null){
			destination1 = new File(savedInstanceState.getString("destination1"));
		}
		// listSales looks up the ListView itself because LVSales is not yet assigned at this
		// point.
		listSales();
		sendAllSales = (Button)findViewById(R.id.sendAllSales);
		btLaporan = (Button)findViewById(R.id.buttonLaporan);
		btTipe = (Button)findViewById(R.id.buttonTipe);
		btBantuan = (Button)findViewById(R.id.buttonBantuan);
		btScan = (Button)findViewById(R.id.buttonScan);
		btJadwal = (Button)findViewById(R.id.buttonJadwal);
		LVSales = (ListView)findViewById(R.id.listViewSales);
		layviewimagescan = (LinearLayout)findViewById(R.id.layviewimagescan);
		viewimagescan = (ImageView)findViewById(R.id.viewimagescan);
		laySales=(LinearLayout)findViewById(R.id.laySales);


		// Stored in static fields so the upload threads and later clicks read the values of the
		// most recent launch.
		kodetoko = getIntent().getExtras().getString("kodetoko");
		namatoko = getIntent().getExtras().getString("namatoko");
		kodejadwal = getIntent().getExtras().getString("kodejadwal");

		// This button opens the TAC and type sync form, not a type picker.
		btTipe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				databaseDialog();
			}
		});
		
		// The report screen depends on the roadshow flag: 1 opens the event report, any other
		// value the normal sales report.
		btLaporan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				if(rm.getRoadshow().equalsIgnoreCase("1")) {
					Intent intent = new Intent(getApplicationContext(), SalesEventReportActivity.class);
					startActivity(intent);
				}else {
					Intent intent = new Intent(getApplicationContext(), SalesReportActivity.class);
					startActivity(intent);
				}
			}
		});
		
		btScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goscan();
				
			}
		});
		
		btJadwal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), JadwalMyActivity.class);
				startActivity(intent);
			}
		});
		
		btBantuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helpDialog();
			}
		});
		
		// Bulk upload: a confirmation dialog first, then every pending row is sent in one request.
		sendAllSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(ctx);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setCancelable(false);
				dialog.setContentView(R.layout.dialog_confirmation);
				dialog.getWindow()
						.setBackgroundDrawable(new ColorDrawable(0));
				TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
				DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel rm = db.getRegisterItem();
				// Users whose stu is 2 see the requirements without the second IMEI; every other
				// user is also told a second IMEI is needed.
				if(rm.getStu().equalsIgnoreCase("2")){
					textInfo.setText("Pastikan Semua Imei Yang Akan Dikirim Sudah Ada Harga, Tipe, Jika Tidak Maka Tidak Bisa Dikirim Semua Nya atau Gunakan Send Satu Satu (Klik Imei -> Send");
				}else{
					textInfo.setText("Pastikan Semua Imei Yang Akan Dikirim Sudah Ada Harga, Tipe, Imei 2, Jika Tidak Maka Tidak Bisa Dikirim Semua Nya atau Gunakan Send Satu Satu (Klik Imei -> Send");
				}
				
				TextView tvAccept = (TextView) dialog
						.findViewById(R.id.buttonYes);
				tvAccept.setText("Send All");
				tvAccept.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final DatabaseHandler db = new DatabaseHandler(ctx);
						final RegisterModel rm = db.getRegisterItem();
						// getSalesNotUpdate returns either the payload to send or a marker: []
						// when nothing is pending, or notipe, noprice or noimei when a pending row
						// lacks a type, price or second IMEI. Only a payload reaches the upload.
						final String arrSales = db.getSalesNotUpdate(rm.getStu());
						if(arrSales.equalsIgnoreCase("[]")){
							Toast.makeText(ctx, "Sudah Terkirim Semua", Toast.LENGTH_LONG).show();
						}else if(arrSales.equalsIgnoreCase("notipe")){
							Toast.makeText(ctx, "Tidak Ada Tipe Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
						}else if(arrSales.equalsIgnoreCase("noprice")){
							Toast.makeText(ctx, "Tidak Ada Harga Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
						}else if(arrSales.equalsIgnoreCase("noimei")){
							Toast.makeText(ctx, "Imei harus 2, Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
						}else{
							// The progress dialog cannot be cancelled, so the user cannot start
							// another request that would overwrite data before this callback reads
							// it.
							final ProgressDialog progressDialog = new ProgressDialog(ctx);
							progressDialog.setMessage("Proses Upload Sales...");
							progressDialog.setCancelable(false);
							progressDialog.show(); 
							
							// The Handler is created on the UI thread, so handlerRunnable runs
							// there and may touch dialogs, toasts and the list.
							final Handler  handler = new Handler();
							final Runnable handlerRunnable = new Runnable(){
								public void run(){
									progressDialog.dismiss();
									// An empty data means the request threw; any other body goes
									// to updateSales, and nothing more happens when that returns
									// false.
									if(data.equalsIgnoreCase("")){
										Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
									}else{
										JsonObjectParse jp = new JsonObjectParse();
										if(jp.updateSales(data, db)){
											// Full success refreshes the list and opens the report
											// screen chosen by the roadshow flag, as the report
											// button does.
											if(checkTipe.equalsIgnoreCase("")){
												Toast.makeText(ctx, "Success", Toast.LENGTH_SHORT).show();
												listSales();
												DatabaseHandler db = new DatabaseHandler(ctx);
												RegisterModel rm = db.getRegisterItem();
												if(rm.getRoadshow().equalsIgnoreCase("1")) {
													Intent intent = new Intent(getApplicationContext(), SalesEventReportActivity.class);
													startActivity(intent);
												}else {
													Intent intent = new Intent(getApplicationContext(), SalesReportActivity.class);
													startActivity(intent);
												}
											}else{
												// A non-empty checkTipe shows a warning instead; the
												// list is refreshed only when the user closes it.
												AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
												alertDialog.setTitle("Peringatan");
												alertDialog.setMessage("Tidak Semua Data Terkirim Karena Ada Imei Tanpa Tipe");        
												alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
													@Override
													public void onClick(DialogInterface dialog, int which) {
														listSales();
													}
												});
												alertDialog.show();
											}
										}
									}
								}
							};
							
							Thread thread = new Thread(new Runnable(){
								public void run(){
									try{
										// Endpoint choice is ordered: a modern user goes to the
										// modern endpoint even when the roadshow flag is also 1,
										// and only roadshow users add the store, schedule and user
										// codes.
										if(rm.getModern().equalsIgnoreCase("1")){
											HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addSalesNewModern");
											httpClient.connectForMultipart(ctx);
											httpClient.addFormPart("arrsales", arrSales);
											httpClient.finishMultipart();
											data = httpClient.getResponse().toString();
										}else if(rm.getRoadshow().equalsIgnoreCase("1")){
											HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addSalesNewRoadShow");
											httpClient.connectForMultipart(ctx);
											httpClient.addFormPart("arrsales", arrSales);
											httpClient.addFormPart("kodetoko", kodetoko);
											httpClient.addFormPart("namatoko", namatoko);
											httpClient.addFormPart("kodejadwal", kodejadwal);
											httpClient.addFormPart("kodeusers", rm.getKode());
											httpClient.finishMultipart();
											data = httpClient.getResponse().toString();
										}else{
											HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addSalesNew");
											httpClient.connectForMultipart(ctx);
											httpClient.addFormPart("arrsales", arrSales);
											httpClient.finishMultipart();
											data = httpClient.getResponse().toString();
										}
									}catch(Exception e){
										// Any exception leaves data empty, which the UI callback
										// turns into the failure toast.
										data = "";
									}
									// Posted in both the success and the failure case, so the
									// progress dialog is dismissed either way.
									handler.post(handlerRunnable);
								}
							});
							thread.start(); 
						}
						// The confirmation closes right after a marker toast or once the thread
						// has started; the progress dialog stays until the reply is handled.
						dialog.dismiss();
					}
				});
				TextView tvCancel = (TextView) dialog
						.findViewById(R.id.buttonCancel);
				tvCancel.setText("Batal");
				tvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
		
		// Builds the action menu for the tapped row; the menu offered depends on whether the row
		// has a system code other than 00 and whether its photo exists.
		LVSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Position indexes arrSales, which matches the adapter because listSales sets both
				// at once.
				final String xkode = arrSales.get(position).getKode();
				String kodesystem = arrSales.get(position).getKodesystem();
				//setup camera
				destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs",xkode+"_sales.jpg");
				// Menu choice: kodesystem 00, as written by the manual entry form, gives
				// array_sales with a photo and array_sales2 without; any other kodesystem gives
				// array_sales_sent with a photo and array_delete without.
				int arr = R.array.array_sales2;
				if(!(kodesystem.equalsIgnoreCase("00"))){
					if(destination1.exists()){
						arr = R.array.array_sales_sent;
					}else{
						arr = R.array.array_delete;
					}
				}else{
					if(destination1.exists()){
						arr = R.array.array_sales;
					}
				}
				// Actions are matched on the label text of the chosen item, so each label in these
				// string arrays has to equal one of the literals below, ignoring case; a label
				// with no match does nothing.
				final String[] cmd = getResources().getStringArray(arr);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)
				.setItems(arr, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
						   if(cmd[which].equalsIgnoreCase("Masukan Harga")){
							   PriceDialog(xkode);
						   }else if(cmd[which].equalsIgnoreCase("Masukan No Kartu")){
							   NoKartuDialog(xkode);
						   }else if(cmd[which].equalsIgnoreCase("Masukan Tipe")){
						    	// Types are read from the database once and cached in StrTipe;
						    	// showSelectDialogPro clears the cache when the list is empty, so
						    	// the next tap reads again.
						    	if(StrTipe.equalsIgnoreCase("")){
						        	final DatabaseHandler db = new DatabaseHandler(ctx);
						    	StrTipe=db.getTipe();
						    	showSelectDialogPro(0,"tipe",StrTipe,xkode);
						    	}else{
						    	showSelectDialogPro(0,"tipe",StrTipe,xkode);
						    	}
						   }else if(cmd[which].equalsIgnoreCase("Send")){
							   final DatabaseHandler db = new DatabaseHandler(ctx);
							   final RegisterModel rm = db.getRegisterItem();
							   // Same markers and outcomes as the bulk send, limited to this row's
							   // code.
							   final String arrSales = db.getSalesNotUpdateOne(xkode,rm.getStu());
							   if(arrSales.equalsIgnoreCase("[]")){
									Toast.makeText(ctx, "Sudah Terkirim", Toast.LENGTH_LONG).show();
								}else if(arrSales.equalsIgnoreCase("notipe")){
									Toast.makeText(ctx, "Tidak Ada Tipe Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
								}else if(arrSales.equalsIgnoreCase("noprice")){
									Toast.makeText(ctx, "Tidak Ada Harga Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
								}else if(arrSales.equalsIgnoreCase("noimei")){
									Toast.makeText(ctx, "Imei harus 2, Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
								}else{
								    final ProgressDialog progressDialog = new ProgressDialog(ctx);
								    progressDialog.setMessage("Proses Upload Sales...");
								    progressDialog.setCancelable(false);
								    progressDialog.show(); 
										
								    final Handler  handler = new Handler();
								    final Runnable handlerRunnable = new Runnable(){
										public void run(){
											progressDialog.dismiss();
											 if(data.equalsIgnoreCase("")){
												Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
											}else{
											    JsonObjectParse jp = new JsonObjectParse();
											    if(jp.updateSales(data, db)){
												    	if(checkTipe.equalsIgnoreCase("")){
													   Toast.makeText(ctx, "Success", Toast.LENGTH_SHORT).show();
													   listSales();
														DatabaseHandler db = new DatabaseHandler(ctx);
														RegisterModel rm = db.getRegisterItem();
														if(rm.getRoadshow().equalsIgnoreCase("1")) {
															Intent intent = new Intent(getApplicationContext(), SalesEventReportActivity.class);
															startActivity(intent);
														}else {
															Intent intent = new Intent(getApplicationContext(), SalesReportActivity.class);
															startActivity(intent);
														}
												}else{
													AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
													alertDialog.setTitle("Peringatan");
											        alertDialog.setMessage("Tidak Semua Data Terkirim Karena Ada Imei Tanpa Tipe");        
											        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
											            @Override
											            public void onClick(DialogInterface dialog, int which) {
											            	listSales();
											            }
											        });
											        alertDialog.show();
												}
											}
											}
										}
								    };
										
								    // Same endpoint order and form fields as the bulk upload.
								    Thread thread = new Thread(new Runnable(){
								        public void run(){
								        	try{
							            		if(rm.getModern().equalsIgnoreCase("1")){
													HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addSalesNewModern");
													httpClient.connectForMultipart(ctx);
													httpClient.addFormPart("arrsales", arrSales);
													httpClient.finishMultipart();
													data = httpClient.getResponse().toString();
												}else if(rm.getRoadshow().equalsIgnoreCase("1")){
													HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addSalesNewRoadShow");
													httpClient.connectForMultipart(ctx);
													httpClient.addFormPart("arrsales", arrSales);
													httpClient.addFormPart("kodetoko", kodetoko);
													httpClient.addFormPart("namatoko", namatoko);
													httpClient.addFormPart("kodejadwal", kodejadwal);
													httpClient.addFormPart("kodeusers", rm.getKode());
													httpClient.finishMultipart();
													data = httpClient.getResponse().toString();
												}else{
													HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/addSalesNew");
													httpClient.connectForMultipart(ctx);
													httpClient.addFormPart("arrsales", arrSales);
													Log.d("arrsales", arrSales);
													httpClient.finishMultipart();
													data = httpClient.getResponse().toString();
												}
											}catch(Exception e){
							            		data = "";
							            	}
										handler.post(handlerRunnable);
								        }
								    });
								    thread.start(); 
							   }
						   }else if(cmd[which].equalsIgnoreCase("Masukan Merchant")){
							   // no action for merchant entry
						   }else if(cmd[which].equalsIgnoreCase("Lihat Foto")){
								// The photo opens in an overlay and the list layout is disabled;
								// the back key or the home button hides it again.
								if(destination1.exists()){
									layviewimagescan.setVisibility(View.VISIBLE);
									Bitmap bmImg = BitmapFactory.decodeFile(destination1.getPath());
									viewimagescan.setImageBitmap(bmImg);
									laySales.setEnabled(false);
								}else{
									Toast.makeText(ctx, "Foto Belum Ada", Toast.LENGTH_SHORT).show();
								}
							}else if(cmd[which].equalsIgnoreCase("Masukan Foto")){
								// The camera app writes the full image to destination1, and the
								// result returns to onActivityResult under RESULT_OPEN_IMG1.
								Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination1));
								startActivityForResult(cameraIntent, RESULT_OPEN_IMG1);
							}else if(cmd[which].equalsIgnoreCase("Hapus Foto")){
								// Only the photo file is removed; the sales row stays.
								hapusFotoDialog(destination1);
							}else if(cmd[which].equalsIgnoreCase("Hapus Scan")){
								// Removes the sales row itself after confirmation; its photo file
								// is not touched here.
								hapusScanDialog(xkode);
							}
					   }
				});
				builder.create().show();
			}
		});
		
		// getStringExtra gives null when goscan is absent, so launchers of this screen set it; the
		// value ok, in any case, starts the scan flow before the user touches anything.
		if(getIntent().getStringExtra("goscan").equalsIgnoreCase("ok")){
			goscan();
		}
	}
	
	/**
	 * Parses a result array of objects with type_name into NmTipeArr and IdTipeArr, which both
	 * hold the name, and shows them as a picker; picking one stores that type on sales row kode. A
	 * non-empty list is cached in StrTipe and an empty one clears the cache. Only tipe equal to
	 * tipe fills the picker; any other value shows a dialog without items. On a JSONException the
	 * arrays keep what was filled before the error.
	 */
	private void showSelectDialogPro(int id, String tipe, String data,final String kode) {
		JSONArray jsonarray = null;
		JSONObject jsonobject = null;
		ArrayList<String> categorieslist = new ArrayList<String>();
		try {
			jsonobject = new JSONObject(data);
			jsonarray = jsonobject.optJSONArray("result");
			if(tipe.equalsIgnoreCase("tipe")){
				NmTipeArr = new String[jsonarray.length()];
				IdTipeArr=new String[jsonarray.length()];
			}
			if(jsonarray.length()!=0){
				if(tipe.equalsIgnoreCase("tipe")){StrTipe=data;}
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobj = jsonarray.getJSONObject(i); 
					if(tipe.equalsIgnoreCase("tipe")){
						NmTipeArr[i]=jsonobj.getString("type_name");
						IdTipeArr[i]=jsonobj.getString("type_name");
					}
					categorieslist.add(jsonobj.getString("type_name"));
				}
			}else{
				if(tipe.equalsIgnoreCase("tipe")){
					StrTipe="";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(tipe.equalsIgnoreCase("tipe")){
		builder.setTitle(R.string.select)
		.setItems(NmTipeArr, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			DatabaseHandler db = new DatabaseHandler(ctx);
			RegisterModel rm = db.getRegisterItem();
			
			// The row is addressed by kode and updated in mode tipe with the picked name and an
			// empty sellby.
			SalesModel sm = new SalesModel();
			sm.setKode(String.valueOf(kode));
			sm.setTipe(IdTipeArr[which]);
			sm.setSellby("");
			db.updateSales(sm,"tipe");
			listSales();
		}});
		}
		builder.create().show();
	}
	
	// logs long text in chunks of 2000 characters
	public static void d(String TAG, String str){
		int i = 0;
		// Runs length/2000 + 1 times: 4500 characters log 0 to 2000, 2000 to 4000 and 4000 to
		// 4500; an exact multiple such as 4000 ends with an empty chunk, and an empty string logs
		// one empty line.
		while(i <= str.length() / 2000){
			int start = i * 2000;
			i++;
			int end = i * 2000;
			if(end > str.length()){
				end = str.length();
			}
			Log.d(TAG, str.substring(start, end));
		}
    }
	/**
	 * Reloads the user's sales rows by email and installs a new SalesAdapter that also receives
	 * the stu value; checkTipe is reset to empty before the adapter is built.
	 */
	public void listSales(){
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();	
		LVSales = (ListView)findViewById(R.id.listViewSales);
		arrSales = db.getSales(rm.getEmail());

		checkTipe="";
		SalesAdapter sd = new SalesAdapter(ctx, R.layout.item_sales, arrSales,rm.getStu());
		LVSales.setAdapter(sd);	
	}
	
	/**
	 * Shows the static help layout with a single close button; the accept button is hidden.
	 */
	private void helpDialog(){
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tvAccept = (TextView) dialog.findViewById(R.id.buttonYes);
		tvAccept.setVisibility(View.GONE);
		TextView tvCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		tvCancel.setText(R.string.close);
		tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog.dismiss();}});
		dialog.show();
	}
	
	/**
	 * Asks before deleting the given photo file; a file already gone is skipped. The list is not
	 * reloaded, but the row menu checks the file again on its next tap.
	 */
	private void hapusFotoDialog(final File fotopath){
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tvInfo = (TextView) dialog.findViewById(R.id.textInfo);
		tvInfo.setText("Apakah anda yakin ingin hapus foto ini ?");
		TextView tvAccept = (TextView) dialog.findViewById(R.id.buttonYes);
		tvAccept.setText(R.string.ya);
		tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			if(fotopath.exists()){fotopath.delete();}
			dialog.dismiss();
		}});
		TextView tvCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		tvCancel.setText(R.string.tidak);
		tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog.dismiss();}});
		dialog.show();
	}
	
	/**
	 * Deletes the sales row by code after confirmation and reloads the list so positions match the
	 * new arrSales.
	 */
	private void hapusScanDialog(final String xkode){
		final Dialog dialog = new Dialog(this);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		TextView tvInfo = (TextView) dialog.findViewById(R.id.textInfo);
		tvInfo.setText("Apakah anda yakin ingin hapus hasil scan ini ?");
		TextView tvAccept = (TextView) dialog.findViewById(R.id.buttonYes);
		tvAccept.setText(R.string.ya);
		tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			DatabaseHandler db = new DatabaseHandler(ctx);
			db.deleteSales(xkode);
			listSales();
			dialog.dismiss();
		}});
		TextView tvCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		tvCancel.setText(R.string.tidak);
		tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {dialog.dismiss();}});
		dialog.show();
	}
	
	/**
	 * Lets the user give the card number for row kode by hand or through ScanNoKartuActivity,
	 * which receives the code as the extra kode.
	 */
	private void NoKartuDialog(final String kode){
    	final String[] cmd = getResources().getStringArray(R.array.manual_scan);
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.select)
		.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
			   if(cmd[which].equalsIgnoreCase("Manual")){
				   NoKartuManualDialog(kode);
			   }else if(cmd[which].equalsIgnoreCase("Scan")){
				   Intent intent = new Intent(getApplicationContext(), ScanNoKartuActivity.class);
					intent.putExtra("kode", kode);
					startActivity(intent);
			   }
		   }
		});
		builder.create().show();
	}
	
	/**
	 * Full-screen, non-cancelable price entry for row kode; only its two buttons close it. Status
	 * and sellby are cleared with the price.
	 */
	private void PriceDialog(final String kode){
		final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_price_sales);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();
        final EditText edPrice = (EditText) dialogChange.findViewById(R.id.editTextPrice);
        edPrice.requestFocus();
        final TextView tvAccept = (TextView) dialogChange.findViewById(R.id.buttonYes);
        final TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        
        tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	DatabaseHandler db = new DatabaseHandler(ctx);
        	RegisterModel rm = db.getRegisterItem();
			
			SalesModel sm = new SalesModel();
			sm.setKode(String.valueOf(kode));
			sm.setStatus("");
			sm.setSellby("");
			// An empty field is stored as price 0; any other text is stored as typed.
			if(edPrice.getText().toString().equalsIgnoreCase("")){
				sm.setPrice("0");
			}else{
				sm.setPrice(edPrice.getText().toString());
			}
			
			db.updateSales(sm,"price");
			listSales();
        	dialogChange.dismiss();
        }});
        
        tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	dialogChange.dismiss();
        }});
	}
	
	/**
	 * Form for a new sales row with one or two IMEIs at the given store. Checks run in order and
	 * stop at the first failure: IMEI 1 present, exactly 15 characters, letters and digits only;
	 * then, only if IMEI 2 is filled, the same length and character rules; finally the two must
	 * differ. A valid entry gets a random code, a type from the TAC table and the markers 00, is
	 * saved, and the list reloads.
	 */
	private void ImeiManualDialog(final String kodetoko,final String namatoko){
		final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_imei_manual);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();
        final EditText imei1 = (EditText) dialogChange.findViewById(R.id.editImei1);
        final EditText imei2 = (EditText) dialogChange.findViewById(R.id.editImei2);
        imei1.requestFocus();
        final TextView tvAccept = (TextView) dialogChange.findViewById(R.id.buttonYes);
        final TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        
        tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	// Blank is judged after removing spaces, but the length check uses the raw text: 15
        	// characters that include a space pass the length check and then fail the
        	// letters-and-digits pattern.
        	if(imei1.getText().toString().replaceAll(" ","").equalsIgnoreCase("")){
        		Toast.makeText(ctx, "Masukan No Imei 1", Toast.LENGTH_SHORT).show();		
        	}else if(imei1.getText().toString().length()!=15){
				final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Peringatan");
		        alertDialog.setMessage("Imei1 Salah Kurang/Lebih Dari 15 Digit");        
		        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                alertDialog.dismiss();
		            }
		        });
		        alertDialog.show();
        	}else if(!imei1.getText().toString().matches("^([A-Za-z]|[0-9])+$")){
				final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Peringatan");
		        alertDialog.setMessage("Imei1 Salah Input Karakter");        
		        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                alertDialog.dismiss();
		            }
		        });
		        alertDialog.show();
			}else if((!imei2.getText().toString().replaceAll(" ","").equalsIgnoreCase(""))&&(imei2.getText().toString().length()!=15)){
				final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Peringatan");
		        alertDialog.setMessage("Imei2 Salah Kurang/Lebih Dari 15 Digit");        
		        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                alertDialog.dismiss();
		            }
		        });
		        alertDialog.show();
        	}else if((!imei2.getText().toString().replaceAll(" ","").equalsIgnoreCase(""))&&(!imei2.getText().toString().matches("^([A-Za-z]|[0-9])+$"))){
				final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Peringatan");
		        alertDialog.setMessage("Imei2 Salah Input Karakter");        
		        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                alertDialog.dismiss();
		            }
		        });
		        alertDialog.show();
			}else{
				// Comparison ignores case; an empty IMEI 2 cannot equal a valid IMEI 1, so an
				// entry with a single IMEI passes.
				if(imei1.getText().toString().equalsIgnoreCase(imei2.getText().toString())==false){
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				
				// The row's type comes from IMEI 1 alone; the IMEI 2 lookup below does not change
				// it.
				String type = db.getTacNamaType(imei1.getText().toString());
				if(!imei2.getText().toString().equalsIgnoreCase("")){
					String type2 = db.getTacNamaType(imei2.getText().toString());
					if(!type.equalsIgnoreCase(type2)){
						// differing types of both IMEIs are still accepted
					}
				}
				
				// pick a random code whose photo file does not exist yet
				String name = "";
				int i1 = 0;
				int existing = 0;
				Random rand = new Random();
				do	{
					// Codes range from 0 to 99,999,999, and the loop repeats while the drawn
					// code's photo exists. Because existing starts at 0, a first draw of 0 also
					// repeats. The loop leaves destination1 pointing at the new code's photo path.
					i1 = rand.nextInt(100000000);
					name=String.valueOf(i1);
					destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs",name+"_sales.jpg");
					if(destination1.exists()) {existing=i1;}
				}while(existing==i1);
				 
				SalesModel sm = new SalesModel();
				sm.setKode(String.valueOf(i1));
				sm.setTipe(type);
				sm.setCreated(rm.getEmail());
				sm.setIdCreated(rm.getKode());
				sm.setNamaCreated(rm.getNama());
				// The row menu compares kodesystem with 00 to choose its actions, so rows made
				// here get the 00 menus.
				sm.setKodesystem("00");
				sm.setTglsystem("00");
				sm.setKodetoko(kodetoko);
				sm.setNamatoko(namatoko);
				sm.setImei1(imei1.getText().toString());
				sm.setImei2(imei2.getText().toString());
				sm.setMerchant("");
				sm.setStatus("");
				sm.setSellby("");
				
				// Scan time is local time formatted as yyyy-MM-dd HH:mm:ss.
				Date now = new Date();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String formattedDate = sdf.format(now);
				sm.setTglscan(formattedDate);

					// Saved in mode imei2; the form closes only here, so a failed check keeps the
					// entered text in place.
					db.addSales(sm,"imei2");
					
					listSales();
					
					dialogChange.dismiss();
				}else{
					Toast.makeText(ctx, "Imei 1 Dan Imei 2 Sama", Toast.LENGTH_SHORT).show();
				}
			}
        }});
        
        tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	dialogChange.dismiss();
        }});
		
		// The store notice opens right after the form, on top of it, and is acknowledged before
		// IMEIs can be entered.
		scanWarning(namatoko);
	}
	
	/**
	 * Card number entry for row kode. Blank input, anything shorter than 18 characters and
	 * anything not made of letters and digits are rejected; there is no upper limit. The value is
	 * saved into the row's merchant field in mode nokartu.
	 */
	private void NoKartuManualDialog(final String kode){
		final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_nokartu_manual);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();
        final EditText NoKartu = (EditText) dialogChange.findViewById(R.id.editNoKartu);
        NoKartu.requestFocus();
        final TextView tvAccept = (TextView) dialogChange.findViewById(R.id.buttonYes);
        final TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        
        tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	if(NoKartu.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
        		Toast.makeText(ctx, "Masukan No Kartu", Toast.LENGTH_SHORT).show();
        	}else if(NoKartu.getText().toString().length()<18){
        		final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Peringatan");
		        alertDialog.setMessage("No Kartu Salah Kurang Dari 18 Digit");        
		        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                alertDialog.dismiss();
		            }
		        });
		        alertDialog.show();
			}else if(!NoKartu.getText().toString().matches("^([A-Za-z]|[0-9])+$")){
				final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
				alertDialog.setTitle("Peringatan");
		        alertDialog.setMessage("No Kartu Salah Input Karakter");        
		        alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() { 
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                alertDialog.dismiss();
		            }
		        });
		        alertDialog.show();
			}else{
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				
				SalesModel sm = new SalesModel();
				sm.setKode(String.valueOf(kode));
				sm.setStatus("");
				sm.setSellby("");
				sm.setMerchant(NoKartu.getText().toString());
				
				db.updateSales(sm,"nokartu");
				listSales();
				dialogChange.dismiss();
			}
        }});
        
        tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	dialogChange.dismiss();
        }});
	}
	
	/**
	 * Blocking notice showing the chosen store name in upper case with a single OK button; the
	 * cancel button is hidden, and setCancelable(false) stops the back key from closing it.
	 */
	public void scanWarning(String namatoko){
		final Dialog dialog = new Dialog(ctx);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setCancelable(false);
		TextView tvInfo = (TextView) dialog.findViewById(R.id.textInfo);
		tvInfo.setText("TOKO yang anda scan adalah"+"\n\n\n"+namatoko.toUpperCase()+"\n\n\nPastikan TOKO ini adalah benar - benar tempat anda bekerja dan sesuai dengan cap KG, jika tidak benar segera hubungi SPV / ASM kalian"+"\n\n(JIKA ANDA MELAKUKAN SCAN KG DAN BERBEDA ANTARA CAP KG DAN TOKO TEMPAT ANDA BEKERJA MAKA KG ANDA TIDAK AKAN DI HITUNG)");
		TextView tvAccept = (TextView) dialog.findViewById(R.id.buttonYes);
		tvAccept.setText(R.string.button_ok);
		tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			dialog.dismiss();
		}});
		TextView tvCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		tvCancel.setVisibility(View.GONE);
		dialog.show();
	}
	
	/**
	 * Store picker that first searches stores for area. Picking a province resets the city, and
	 * picking a city searches again by province and city with an empty area. Tapping a store
	 * closes the picker and offers manual IMEI entry or ScanActivity for that store, without a
	 * schedule code.
	 */
	public void TokoDialog(String area){
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// Width and height are 90% of the display each: a 1080x1920 display gives 972x1728, and
		// the int cast drops fractions.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		window.setAttributes(lp);
		
		final TextView ViewTextArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
	
		final TextView ViewTextPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
		final TextView ViewTextKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
		final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
		TextView tvAccept = (TextView) dialogToko.findViewById(R.id.buttonYes);
		
		ViewTextArea.setText(area);
		listTokoFromDatabaseServer(LVtoko,ViewTextArea.getText().toString());
		tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			dialogToko.dismiss();	
		}});
		
		ViewTextPropinsi.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			if(StrPropinsi.equalsIgnoreCase("")){
	        	final DatabaseHandler db = new DatabaseHandler(ctx);
	        	final RegisterModel rm = db.getRegisterItem();
	        	StrPropinsi=db.getProvinsi(rm.getArea());
	        	showSelectDialogProToko(0,"propinsi",StrPropinsi,ViewTextPropinsi,ViewTextKota,LVtoko);
	    	}else{
	    		showSelectDialogProToko(0,"propinsi",StrPropinsi,ViewTextPropinsi,ViewTextKota,LVtoko);
	    	}
        }});
		
		ViewTextKota.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			// The city list needs a province id, so the label text Pilih Provinsi is treated as no
			// province chosen yet.
			if(ViewTextPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
				Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();		
			}else{
				// Cities are cached in StrKota; choosing a province clears it, so the next tap
				// loads the cities of the new province.
				if(StrKota.equalsIgnoreCase("")){
		        	DatabaseHandler db = new DatabaseHandler(ctx);
		        	StrKota=db.getKota(IdPropinsiPil);
		        	showSelectDialogProToko(0,"kota",StrKota,ViewTextPropinsi,ViewTextKota,LVtoko);
		    	}else{
		    		showSelectDialogProToko(0,"kota",StrKota,ViewTextPropinsi,ViewTextKota,LVtoko);
		    	}
			}
        }});
		
		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,long id) {
				dialogToko.dismiss();
				final String[] cmd = getResources().getStringArray(R.array.manual_scan);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)
				.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   if(cmd[which].equalsIgnoreCase("Manual")){
						   // Store code first and name second, matching ImeiManualDialog's
						   // parameter order.
						   ImeiManualDialog(arrToko.get(position).getKode(),arrToko.get(position).getNama());
					   }else if(cmd[which].equalsIgnoreCase("Scan")){
						    Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
							intent.putExtra("kodetoko", arrToko.get(position).getKode());
							intent.putExtra("namatoko", arrToko.get(position).getNama());
							intent.putExtra("ab", "");
							startActivity(intent);
					   }
				   }
				});
				builder.create().show();
			}
		});
		dialogToko.show();
	}
	
	/**
	 * Fills a store list from the local database for the user's email instead of the server
	 * search, replacing arrToko the same way.
	 */
	public void listToko(ListView LVtoko){
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();	
		arrToko = db.getToko(rm.getEmail());
		TokoAdapter sd = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
		LVtoko.setAdapter(sd);
	}
	
	/**
	 * Parses result entries with nama and id into the province or city arrays, caches non-empty
	 * JSON in StrPropinsi or StrKota and clears the cache on an empty list, then shows the names
	 * as a picker. tipe selects propinsi or kota; any other value shows a dialog without items.
	 */
	private void showSelectDialogProToko(int id, String tipe, String data,final TextView ViewTextPropinsi,final TextView ViewTextKota,final ListView LVtoko) {
		JSONArray jsonarray = null;
		JSONObject jsonobject = null;
		ArrayList<String> categorieslist = new ArrayList<String>();
		try {
			jsonobject = new JSONObject(data);
			jsonarray = jsonobject.optJSONArray("result");
			if(tipe.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String[jsonarray.length()];
				IdPropinsiArr=new String[jsonarray.length()];	
			}
			if(tipe.equalsIgnoreCase("kota")){
				NmKotaArr = new String[jsonarray.length()];
				IdKotaArr=new String[jsonarray.length()];	
			}
			if(jsonarray.length()!=0){
				if(tipe.equalsIgnoreCase("propinsi")){StrPropinsi=data;}
				if(tipe.equalsIgnoreCase("kota")){StrKota=data;}
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobj = jsonarray.getJSONObject(i); 
					if(tipe.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i]=jsonobj.getString("nama");
						IdPropinsiArr[i]=jsonobj.getString("id");
					}
					if(tipe.equalsIgnoreCase("kota")){
						NmKotaArr[i]=jsonobj.getString("nama");
						IdKotaArr[i]=jsonobj.getString("id");
					}
					categorieslist.add(jsonobj.getString("nama"));
				}
			}else{
				if(tipe.equalsIgnoreCase("propinsi")){
					StrPropinsi="";
				}
				if(tipe.equalsIgnoreCase("kota")){
					StrKota="";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(tipe.equalsIgnoreCase("propinsi")){
		builder.setTitle(R.string.select)
		.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Choosing a province resets the city label, id and cache, so a city of the previous
			// province is not sent with the new one.
			ViewTextPropinsi.setText(NmPropinsiArr[which]);
			IdPropinsiPil = IdPropinsiArr[which];
			ViewTextKota.setText("Pilih");
			IdKotaPil ="";
			StrKota="";
		}});
		}
		if(tipe.equalsIgnoreCase("kota")){
		builder.setTitle(R.string.select)
		.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			ViewTextKota.setText(NmKotaArr[which]);
			IdKotaPil = IdKotaArr[which];
			// An empty area makes the search rely on the chosen province and city instead of the
			// area.
			listTokoFromDatabaseServer(LVtoko,"");
		}});
		}
		builder.create().show();
	}
	
	/**
	 * Confirmation form that re-syncs the TAC and type table from the server. A failed request
	 * keeps the form open for another try; a reply written exactly as {"result":[]} keeps the
	 * table and closes the form; any other reply clears the table and refills it through setTac.
	 */
	private void databaseDialog(){
		final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_database);
        dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        final EditText edpassword = (EditText) dialogChange.findViewById(R.id.editPassword);
        final TextView tvAccept = (TextView) dialogChange.findViewById(R.id.buttonYes);
        final TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
        tvCancel.setText(R.string.tidak);
        tvAccept.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
			final DatabaseHandler db = new DatabaseHandler(ctx);
			final RegisterModel rm = db.getRegisterItem();
        	// YA, in any case, is the typed confirmation; other text only shows a hint and keeps
        	// the form open.
        	if(edpassword.getText().toString().equalsIgnoreCase("YA")){
    			final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage("Sync Data TAC / TIPE..."+ "\n"+"Jangan Di Tekan-tekan Tunggu Sampai Selesai");
				progressDialog.setCancelable(false);
				progressDialog.show(); 
	        	
				final Handler  handler = new Handler();
		        final Runnable handlerRunnable = new Runnable(){
		            public void run(){
			            if(data.equalsIgnoreCase("")){
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}else if(data.equalsIgnoreCase("{\"result\":[]}")){
							Toast.makeText(ctx, "Tidak Ada Pembaharuan TAC / TIPE", Toast.LENGTH_SHORT).show();
							dialogChange.dismiss();
						}else{
							// The old rows are cleared before setTac parses the reply into the
							// database.
							db.truncateTAC();
							JsonObjectParse jp = new JsonObjectParse();
							DatabaseHandler db = new DatabaseHandler(ctx);
							TacModel tacmodel = new TacModel();
							jp.setTac(data, tacmodel, db);
							Toast.makeText(ctx, "Pembaharuan TAC / TIPE Selesai", Toast.LENGTH_SHORT).show();
							dialogChange.dismiss();
						}
		            	// The progress dialog closes after the branch above, whichever branch ran.
		            	progressDialog.dismiss();
		            }
		        };
		        
		        // Sends only the user code; the whole reply is stored as one string in data.
		        Thread thread = new Thread(new Runnable(){
		            public void run(){
		            	try{
		            		HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getTac");
							httpClient.connectForMultipart(ctx);
							httpClient.addFormPart("kodeuser", rm.getKode());
							httpClient.finishMultipart();
							data = httpClient.getResponse().toString();
		            	}catch(Exception e){
		            		data = "";
		            	}
		                handler.post(handlerRunnable);
		            }
		        });
		        thread.start();
        	}else{
        		Toast.makeText(ctx, "Ketik  YA  jika ingin memperbaharui data", Toast.LENGTH_SHORT).show();
        	}
        }});
        tvCancel.setOnClickListener(new View.OnClickListener() {public void onClick(View v) {
        	dialogChange.dismiss();
        }});
		dialogChange.show();
	}
	
	/**
	 * Fetches every store type for the area, or for the chosen province and city when the area is
	 * empty (after a city pick). A null parse result keeps the previous adapter.
	 * arrToko is replaced, so store clicks index the newest list.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String area){
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler  handler = new Handler();
        final Runnable handlerRunnable = new Runnable(){
            public void run(){
            	progressDialog.dismiss();
            	if(data.equalsIgnoreCase("")){
            		Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    			}else{
    				JsonObjectParse jp = new JsonObjectParse();
    				arrToko = jp.retriveTokoList(data);
    				if(arrToko!=null){
    					TokoAdapter sd = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
							LVtoko.setAdapter(sd);	
    				}
                }
            }
        };
        
        Thread thread = new Thread(new Runnable(){
				public void run(){
					try{
						// The endpoint depends on whether area is empty; all four form fields are
						// sent either way, with jenistoko fixed to all, so the province and city
						// ids also go out on the area search.
						HttpClient httpClient = new HttpClient(area.equalsIgnoreCase("")
								? "https://api.example:9999/Apirs/getTokoList" : "https://api.example:9999/Apirs/getTokoListNew");
						httpClient.connectForMultipart(ctx);
						httpClient.addFormPart("area", area);
						httpClient.addFormPart("kota", IdKotaPil);
						httpClient.addFormPart("provinsi", IdPropinsiPil);
						httpClient.addFormPart("jenistoko", "all");
						httpClient.finishMultipart();
						data = httpClient.getResponse().toString();
					}catch(Exception e){
						data = "";
					}
				    handler.post(handlerRunnable);
				}
		});
        thread.start();
	}

	/**
	 * Keeps the photo path so a recreated activity can still process the camera result; onCreate
	 * reads the same key.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if(destination1 != null){
			outState.putString("destination1", destination1.getPath());
		}
	}

	/**
	 * Reloads the list on each return, so rows added or changed by other screens, such as the scan
	 * activities, show without a manual refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		listSales();
	}
	
	/**
	 * Returns true without adding any items, so no menu entries appear.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater();
		return true;
	}
	
	/**
	 * The home button first closes the photo overlay when it is showing and only finishes the
	 * activity otherwise; onBackPressed does the same for the back key.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		if(item.getItemId()==android.R.id.home){
			if(layviewimagescan.getVisibility()==View.VISIBLE){
				layviewimagescan.setVisibility(View.GONE);
				laySales.setEnabled(true);
			}else{
				finish();
			}
		}
		return super.onOptionsItemSelected(item);
	}


	/**
	 * Starts a new scan. SPV and ASM users without the roadshow flag get the store picker for
	 * their area. Every other user goes through today's schedule: the stored entry for today is
	 * used when present, otherwise schedules are downloaded first. All three schedule branches run
	 * the same steps.
	 */
	private void goscan() {
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		if(rm.getJabatan().equalsIgnoreCase("SPV") || rm.getJabatan().equalsIgnoreCase("ASM")){
			if(rm.getRoadshow().equalsIgnoreCase("1")) {
				Date now = new Date();
				// Today's date is passed to getJadwal as separate day (dd), month (MM) and year
				// (yyyy) strings in local time.
				final SimpleDateFormat formattedDate = new SimpleDateFormat("dd");
				SimpleDateFormat format1 = new SimpleDateFormat("MM");
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
				String text1 = format1.format(now);
				String text2 = format2.format(now);
				String text3 = formattedDate.format(now);
				if(text3.length()<2){
					text3 = "0"+formattedDate.format(now);
				}else{
					text3 =formattedDate.format(now);
				}
				String JadwalStores = db.getJadwal(text3, text1, text2);

				// An empty string means no schedule for today; downloadJadwal then refreshes the
				// table and hands over to goScan2, which warns and closes the screen if there is
				// still none.
				if(JadwalStores.equalsIgnoreCase("")){
					downloadJadwal(rm.getKode());
				} else {
					// The schedule string is split on ';' into store name, store code and schedule
					// code; Manual reads two parts and Scan three. Example: StoreA;S01;J01 opens
					// ImeiManualDialog(S01, StoreA) or ScanActivity with those three extras.
					final String[] jm = JadwalStores.split(";");

					final String[] cmd = getResources().getStringArray(R.array.manual_scan);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)
							.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (cmd[which].equalsIgnoreCase("Manual")) {
										ImeiManualDialog(jm[1], jm[0]);
									} else if (cmd[which].equalsIgnoreCase("Scan")) {
										Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
										intent.putExtra("namatoko", jm[0]);
										intent.putExtra("kodetoko", jm[1]);
										intent.putExtra("kodejadwal", jm[2]);
										intent.putExtra("ab", "");
										startActivity(intent);
									}
								}
							});
					builder.create().show();
				}
			}else {
				TokoDialog(rm.getArea());
			}
		}else {
			if(rm.getRoadshow().equalsIgnoreCase("1")) {
				Date now = new Date();
				final SimpleDateFormat formattedDate = new SimpleDateFormat("dd");
				SimpleDateFormat format1 = new SimpleDateFormat("MM");
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
				String text1 = format1.format(now);
				String text2 = format2.format(now);
				String text3 = formattedDate.format(now);
				if (text3.length() < 2) {
					text3 = "0" + formattedDate.format(now);
				} else {
					text3 = formattedDate.format(now);
				}
				String JadwalStores = db.getJadwal(text3, text1, text2);

				if (JadwalStores.equalsIgnoreCase("")) {
					downloadJadwal(rm.getKode());
				} else {
					final String[] jm = JadwalStores.split(";");

					final String[] cmd = getResources().getStringArray(R.array.manual_scan);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)
							.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (cmd[which].equalsIgnoreCase("Manual")) {
										ImeiManualDialog(jm[1], jm[0]);
									} else if (cmd[which].equalsIgnoreCase("Scan")) {
										Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
										intent.putExtra("namatoko", jm[0]);
										intent.putExtra("kodetoko", jm[1]);
										intent.putExtra("kodejadwal", jm[2]);
										intent.putExtra("ab", "");
										startActivity(intent);
									}
								}
							});
					builder.create().show();
				}
			}else {
				Date now = new Date();
				final SimpleDateFormat formattedDate = new SimpleDateFormat("dd");
				SimpleDateFormat format1 = new SimpleDateFormat("MM");
				SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
				String text1 = format1.format(now);
				String text2 = format2.format(now);
				String text3 = formattedDate.format(now);
				if (text3.length() < 2) {
					text3 = "0" + formattedDate.format(now);
				} else {
					text3 = formattedDate.format(now);
				}
				String JadwalStores = db.getJadwal(text3, text1, text2);

				if (JadwalStores.equalsIgnoreCase("")) {
					downloadJadwal(rm.getKode());
				} else {
					final String[] jm = JadwalStores.split(";");

					final String[] cmd = getResources().getStringArray(R.array.manual_scan);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)
							.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if (cmd[which].equalsIgnoreCase("Manual")) {
										ImeiManualDialog(jm[1], jm[0]);
									} else if (cmd[which].equalsIgnoreCase("Scan")) {
										Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
										intent.putExtra("namatoko", jm[0]);
										intent.putExtra("kodetoko", jm[1]);
										intent.putExtra("kodejadwal", jm[2]);
										intent.putExtra("ab", "");
										startActivity(intent);
									}
								}
							});
					builder.create().show();
				}
			}
		}
	}

	/**
	 * Tells the user there is no schedule for today, adding the app's version name, or the word
	 * Version if the package lookup fails; OK closes the dialog and finishes the activity.
	 */
	private void warn(){
		PackageManager manager = getPackageManager();
		String version = "Version";
		try {
			int code = manager.getPackageInfo(getPackageName(),0).versionCode;
			version = String.valueOf(manager.getPackageInfo(getPackageName(),0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		    alertDialog.setTitle("Peringatan");        
		    alertDialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Silahkan Hubungi SPV atau ASM Kalian (Ver "+version+")");
		    alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
		            new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int which) {
		                    dialog.dismiss();
		                    finish();
		                }
		    });
		    alertDialog.show();
	}

	/**
	 * Downloads the schedules for user kode on a worker thread. A failed request or an empty
	 * result keeps the stored table; any other reply clears the table and refills it through
	 * setJadwal. Each outcome ends in goScan2, so the scan flow continues or the no-schedule
	 * warning closes the screen.
	 */
	private void downloadJadwal(final String kode){
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Sync Data Jadwal..."+ "\n"+"Jangan Di Tekan-tekan Tunggu Sampai Selesai");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler  handler = new Handler();
		final Runnable handlerRunnable = new Runnable(){
			public void run(){
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					DatabaseHandler db = new DatabaseHandler(ctx);
					goScan2(db);
				}else if(data.equalsIgnoreCase("{\"result\":[]}")){


					progressDialog.dismiss();
					DatabaseHandler db = new DatabaseHandler(ctx);
					goScan2(db);
				}else{
					JsonObjectParse jp = new JsonObjectParse();
					DatabaseHandler db = new DatabaseHandler(ctx);
					// The table is cleared before setJadwal parses the reply into it.
					db.truncateJadwal();
					JadwalListModel jlm = new JadwalListModel();
					RegisterModel rm = new RegisterModel();
					jp.setJadwal(data, jlm,db);
					Toast.makeText(ctx, "Pembaharuan Selesai", Toast.LENGTH_SHORT).show();
					progressDialog.dismiss();
					goScan2(db);
				}
			}
		};

		Thread thread = new Thread(new Runnable(){
			public void run(){
				try{
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getJadwallogin");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("kodeuser", kode);
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				}catch(Exception e){
					data = "";
				}
				handler.post(handlerRunnable);
			}
		});
		thread.start();

	}

	/**
	 * Same schedule lookup and Manual or Scan choice as goscan, but an empty result calls warn
	 * instead of downloading again, so a schedule still missing after the download ends the screen
	 * rather than looping.
	 */
	public void goScan2(DatabaseHandler db){
		Date now = new Date();
		final SimpleDateFormat formattedDate = new SimpleDateFormat("dd");
		SimpleDateFormat format1 = new SimpleDateFormat("MM");
		SimpleDateFormat format2 = new SimpleDateFormat("yyyy");
		String text1 = format1.format(now);
		String text2 = format2.format(now);
		String text3 = formattedDate.format(now);
		if(text3.length()<2){text3="0"+formattedDate.format(now);}else{text3=formattedDate.format(now);}
		String JadwalStores = db.getJadwal(text3,text1,text2);
		if(JadwalStores.equalsIgnoreCase("")){warn();
		}else{
			final String[] jm = JadwalStores.split(";");
			
			final String[] cmd = getResources().getStringArray(R.array.manual_scan);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle(R.string.select)
			.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
				   if(cmd[which].equalsIgnoreCase("Manual")){
					   ImeiManualDialog(jm[1],jm[0]);
				   }else if(cmd[which].equalsIgnoreCase("Scan")){
						Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
						intent.putExtra("namatoko", jm[0]);
						intent.putExtra("kodetoko", jm[1]);
						intent.putExtra("kodejadwal", jm[2]);
					intent.putExtra("ab", "");
						startActivity(intent);
				   }
			   }
			});
			builder.create().show();
		}
	}
	
	/**
	 * Back first closes the photo overlay and re-enables the list layout; only when no overlay is
	 * showing does it finish the activity, without calling the superclass.
	 */
	@Override
	public void onBackPressed() {
			if(layviewimagescan.getVisibility()==View.VISIBLE){
				layviewimagescan.setVisibility(View.GONE);
				laySales.setEnabled(true);
			}else{
				finish();
			}
	}
}
