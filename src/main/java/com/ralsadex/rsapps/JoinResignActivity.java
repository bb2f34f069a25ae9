/*
 * Shows a team list fetched from the listJoinResign endpoint and lets the user edit or clear each
 * member's join or resign date through setJoinResign. onCreate wires the list item menu and then
 * calls getList. getList's background thread stores the reply in data and posts back to the UI
 * thread, which fills the list with JoinResignAdapter. Tapping an item reads that member's kode
 * and date from data at the same position. setTanggal then opens a dialog whose date text tgl is
 * set by the picker through myDateListener. Its save and erase buttons post the form on a worker
 * thread, leave the reply in respon, and reload the list when the reply is "ok".
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.JoinResignAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("InlinedApi")
public class JoinResignActivity extends BaseActivity {

	public static final String TAG = JoinResignActivity.class.getName();
	private Context ctx;
	private TextView tvJabatan;
	/**
	 * getList stores the list JSON here, or "" on any failure. Updates keep their reply in
	 * respon, so the item menu can keep parsing this as the list.
	 */
	private String data = "";
	/**
	 * respon holds the latest setJoinResign reply: "ok", "notok", some other text, or "" after any
	 * exception.
	 */
	private String respon = "";
	private ListView LVjoinresign;
	private TextView tgl;
	/**
	 * tahun, bulan and hari hold a date taken from a member or picked in the calendar. tahun1,
	 * bulan1 and hari1 hold today's date, used when a member's date is still the unset
	 * placeholder.
	 */
	private String tahun,bulan,hari,tahun1,bulan1,hari1;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		ctx = this;
		
		LVjoinresign = (ListView)findViewById(R.id.listViewJoinResign);
		
		Date myDate = new Date();
		SimpleDateFormat tahunInt = new SimpleDateFormat("yyyy");
		SimpleDateFormat bulanInt = new SimpleDateFormat("MM");
		SimpleDateFormat hariInt = new SimpleDateFormat("dd");
		// Parsing to int strips leading zeros, so 5 March gives bulan1 "3" and hari1 "5";
		// setTanggal pads them back.
		int tw = Integer.parseInt(tahunInt.format(myDate));
		int bl = Integer.parseInt(bulanInt.format(myDate));
		int hr = Integer.parseInt(hariInt.format(myDate));
		hari1 = String.valueOf(hr);
		bulan1 = String.valueOf(bl);
		tahun1 = String.valueOf(tw);
		
		LVjoinresign.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> vw, View the_view, final int position, long id) {
				// cmd mirrors the items shown, so which indexes the chosen label; the branches
				// below compare against the English label text, ignoring case.
				final String[] cmd = getResources().getStringArray(R.array.joinresign);
				Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select).setItems(R.array.joinresign, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cmd[which].equalsIgnoreCase("Edit Tanggal Masuk / Join")) {
							try{
								// A parse failure of data is swallowed, so no dialog opens.
								JSONObject js = new JSONObject(data);
								JSONArray array = new JSONArray(js.getString("result"));
								// Only the entry at the tapped position is used, which relies on
								// the adapter showing result in the same order; a position past
								// the array end opens nothing.
								for (int loop=0; loop<array.length(); loop++){
									if (loop == position){
										// 0000-00-00 marks an unset join date, so the editor
										// starts at today; otherwise "2023-05-09" splits into
										// tahun "2023", bulan "05" and hari "09".
										if (array.getJSONObject(position).getString("joindate").equalsIgnoreCase("0000-00-00")){
											setTanggal(position,"masuk",tahun1,bulan1,hari1,array.getJSONObject(position).getString("kode"));
										}else{
											String[] tgls = array.getJSONObject(position).getString("joindate").split("-");
											hari = tgls[2];
											bulan = tgls[1];
											tahun = tgls[0];
											setTanggal(position,"masuk",tahun,bulan,hari,array.getJSONObject(position).getString("kode"));
										}
									}
								}					
							}catch(JSONException e){
								
							}
						} else if (cmd[which].equalsIgnoreCase("Edit Tanggal Keluar / Resign")) {
							try{
								JSONObject js = new JSONObject(data);
								JSONArray array = new JSONArray(js.getString("result"));
								for (int loop=0; loop<array.length(); loop++){
									if (loop == position){
										// 9999-12-31 marks an open resign date, so the editor also
										// starts at today for it.
										if (array.getJSONObject(position).getString("enddate").equalsIgnoreCase("9999-12-31")){
											setTanggal(position,"keluar",tahun1,bulan1,hari1,array.getJSONObject(position).getString("kode"));
										}else{
											String[] tgls = array.getJSONObject(position).getString("enddate").split("-");
											hari = tgls[2];
											bulan = tgls[1];
											tahun = tgls[0];
											setTanggal(position,"keluar",tahun,bulan,hari,array.getJSONObject(position).getString("kode"));
										}
									}
								}					
							}catch(JSONException e){
								
							}
						}
					}
				});
				builder.create().show();				
			}
		});
		getList();
	}
	
	//Show SPV/PRO Dialog
	private void showSelectDialog(int loop,String ec){
		Builder builder = new AlertDialog.Builder(ctx);
		final String[] cmd = getResources().getStringArray(R.array.spvpro_arrays);
		
		builder.setTitle(R.string.select).setItems(R.array.spvpro_arrays, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Choosing a position writes it into tvJabatan, clears any error shown there and
				// reloads the list.
				tvJabatan.setText(cmd[which]);
				tvJabatan.setError(null);
				getList();
			}
		});
		
		builder.create().show();
	}
	
	/**
	 * Opens the editor for one member's date; mk is "masuk" for the join date or "keluar" for the
	 * resign date, and it is sent as the mk form part alongside kode.
	 */
	private void setTanggal(final int loop,final String mk,final String tahun,final String bulan,final String hari,final String kode){
		
		final Dialog dialogChangeTugas = new Dialog(ctx);
		// requestFeature has to come before setContentView, or Android throws.
		dialogChangeTugas.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChangeTugas.setContentView(R.layout.dialog_date_join_resign);
		dialogChangeTugas.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChangeTugas.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps are ignored, so the dialog closes only through its buttons.
        dialogChangeTugas.setCancelable(false);
        dialogChangeTugas.setCanceledOnTouchOutside(false);
        if(!dialogChangeTugas.isShowing())dialogChangeTugas.show();
		
		tgl = (TextView)dialogChangeTugas.findViewById(R.id.tgl);
		TextView kirim = (TextView)dialogChangeTugas.findViewById(R.id.buttonYes);
		// Pads one-digit parts, so tahun "2024", bulan "3" and hari "7" show as 2024-03-07, the
		// form later sent as tgl.
		String months = bulan.length() == 1?"0"+bulan:String.valueOf(bulan);
		tgl.setText(tahun+"-"+months+"-"+(hari.length() == 1?"0"+hari:hari));
		kirim.setText(R.string.ya);
		tgl.setOnClickListener(new OnClickListener() {
			
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Uses this method's parameters, not the fields myDateListener updates, so the
				// picker opens at the dialog's starting date each time it is tapped.
				createDialogWithoutDateField(tahun,bulan,hari).show();
			}
		});
		TextView kosong = (TextView)dialogChangeTugas.findViewById(R.id.buttonErase);
		TextView cancel = (TextView)dialogChangeTugas.findViewById(R.id.buttonCancel);
		cancel.setText(R.string.tidak);
		kirim.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ProgressDialog pDialog = new ProgressDialog(ctx);
				pDialog.setMessage("Proses ...");
				pDialog.setCancelable(false);
				pDialog.show();
				// The Handler is created on the UI thread, so rundelay posted from the worker runs
				// there and may touch views.
				final Handler delay = new Handler();
				final Runnable rundelay = new Runnable() {					
					@Override
					public void run() {
						pDialog.dismiss();
						// A reply other than "", "notok" or "ok" only closes the progress dialog
						// and leaves the editor open.
						if (respon.equalsIgnoreCase("")){
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}else{
							if(respon.equalsIgnoreCase("notok")){
								Toast.makeText(ctx, "Update Tidak Berhasil", Toast.LENGTH_SHORT).show();
							}else{
								if(respon.equalsIgnoreCase("ok")){
									Toast.makeText(ctx, "Update Berhasil", Toast.LENGTH_SHORT).show();
									dialogChangeTugas.dismiss();
									// Reloading the list also refreshes the list JSON in data
									// for the item menu.
									getList();
								}
							}
						}
					}
				};
				new Thread(new Runnable() {
					@Override
					public void run() {
						String urlString = "https://api.example:9999/Apirs/setJoinResign";
						try{
							DatabaseHandler db = new DatabaseHandler(ctx);
							db.getRegisterItem();
							HttpClient client = new HttpClient(urlString);
							client.connectForMultipart(ctx);
							client.addFormPart("kode", kode);
							// Sends whatever date tgl shows at the moment of the tap, in
							// yyyy-MM-dd form.
							client.addFormPart("tgl", tgl.getText().toString());
							client.addFormPart("mk", mk);
							client.finishMultipart();
							respon = client.getResponse().toString();
						}catch(Exception e){
							respon = "";
						}
						delay.post(rundelay);
					}
				}).start();
			}
		});
		kosong.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final ProgressDialog pDialog = new ProgressDialog(ctx);
				pDialog.setMessage("Proses ...");
				pDialog.setCancelable(false);
				pDialog.show();
				final Handler delay = new Handler();
				final Runnable rundelay = new Runnable() {					
					@Override
					public void run() {
						pDialog.dismiss();
						if (respon.equalsIgnoreCase("")){
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}else{
							if(respon.equalsIgnoreCase("notok")){
								Toast.makeText(ctx, "Update Tidak Berhasil", Toast.LENGTH_SHORT).show();
							}else{
								if(respon.equalsIgnoreCase("ok")){
									Toast.makeText(ctx, "Update Berhasil", Toast.LENGTH_SHORT).show();
									dialogChangeTugas.dismiss();
									getList();
								}
							}
						}
					}
				};
				new Thread(new Runnable() {
					@Override
					public void run() {
						String urlString = "https://api.example:9999/Apirs/setJoinResign";
						try{
							DatabaseHandler db = new DatabaseHandler(ctx);
							db.getRegisterItem();
							HttpClient client = new HttpClient(urlString);
							client.connectForMultipart(ctx);
							client.addFormPart("kode", kode);
							// Clearing sends the same placeholders the item menu treats as unset:
							// 0000-00-00 for join and 9999-12-31 for resign.
							if (mk.equalsIgnoreCase("masuk")){
								client.addFormPart("tgl", "0000-00-00");
							}else{
								client.addFormPart("tgl", "9999-12-31");
							}
							client.addFormPart("mk", mk);
							client.finishMultipart();
							respon = client.getResponse().toString();
						}catch(Exception e){
							respon = "";
						}
						delay.post(rundelay);
					}
				}).start();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogChangeTugas.dismiss();
			}
		});
	}
		
	
	@SuppressWarnings("deprecation")
	private DatePickerDialog createDialogWithoutDateField(String tahun, String bulan, String hari) {
	    // DatePickerDialog months are 0-based, so bulan "05" parses to 5 and opens at index 4,
	    // which is May.
	    DatePickerDialog dp = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, Integer.parseInt(hari));
	    try {
	        // Looks up the dialog's private mDatePicker and its mDaySpinner by reflection and
	        // makes the day spinner visible. Any failure, such as those fields being absent on the
	        // device's Android build, is ignored and the plain dialog is returned.
	        Field[] datePickerDialogFields = dp.getClass().getDeclaredFields();
	        for (Field datePickerDialogField : datePickerDialogFields) {
	            if (datePickerDialogField.getName().equals("mDatePicker")) {
	                datePickerDialogField.setAccessible(true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dp);
	                Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
	                for (Field datePickerField : datePickerFields) {
	                    if ("mDaySpinner".equals(datePickerField.getName())) {
	                        datePickerField.setAccessible(true);
	                        Object dayPicker = new Object();
	                        dayPicker = datePickerField.get(datePicker);
	                        ((View) dayPicker).setVisibility(View.VISIBLE);
	                        }
	                }
	            }
	        }
	    }
	    catch (Exception ex) {
	    }
	    return dp;
	}
	
	/**
	 * Writes into tgl of the most recently opened date dialog. monthOfYear is 0-based, so March
	 * (2) becomes "3" and is padded to "03". The day is padded too, so 7 March 2024 shows as
	 * 2024-03-07.
	 */
	private OnDateSetListener myDateListener = new OnDateSetListener() {       	
    	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    		hari = dayOfMonth < 10?"0"+dayOfMonth:String.valueOf(dayOfMonth);
    		bulan = String.valueOf(monthOfYear+1);
    		tahun = String.valueOf(year);
    		String months = bulan.length() == 1?"0"+bulan:String.valueOf(bulan);
    		tgl.setText(year+"-"+months+"-"+hari);
		}
    };

	private void getList(){
		// m is read on the UI thread for the adapter; the worker reads the register item again for
		// the form parts kode, area and jabatan.
		final RegisterModel m = new DatabaseHandler(ctx).getRegisterItem();
		final ProgressDialog pDialog = new ProgressDialog(ctx);
		pDialog.setMessage("Proses ...");
		pDialog.setCancelable(false);
		pDialog.show();
		final Handler delay = new Handler();
		final Runnable rundelay = new Runnable() {					
			@Override
			public void run() {
				pDialog.dismiss();
				// An empty data means the request failed; "nodata" or an empty result array clears
				// the list instead.
				if (data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					if(data.equalsIgnoreCase("nodata") || data.equalsIgnoreCase("{\"result\":[]}")){
						Toast.makeText(ctx, "Tidak Ada Team", Toast.LENGTH_SHORT).show();
						LVjoinresign.setAdapter(null);
					}else{
						// The adapter gets the raw JSON string, and the item menu later parses
						// this same data.
						JoinResignAdapter ad = new JoinResignAdapter(JoinResignActivity.this, R.layout.item_join_resign, data, m);
						LVjoinresign.setAdapter(ad);
					}
				}
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				String urlString = "https://api.example:9999/Apirs/listJoinResign";
				try{
					RegisterModel m = new DatabaseHandler(ctx).getRegisterItem();
					HttpClient client = new HttpClient(urlString);
					client.connectForMultipart(ctx);
					client.addFormPart("kode", m.getKode());
					client.addFormPart("area", m.getArea());
					client.addFormPart("jabatan", m.getJabatan());
					client.finishMultipart();
					data = client.getResponse().toString();
				}catch(Exception e){
					data = "";
				}
				delay.post(rundelay);
			}
		}).start();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu items are inflated; returning true still lets the options menu be shown.
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		// The home button closes the activity, and the event still goes on to super.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed() {
		// Back finishes the activity directly.
		finish();
	}	

	@Override
	protected int getLayoutResource() {
		// Names the layout that holds the list view onCreate looks up.
		return R.layout.activity_join_resign;
	}

}
