/*
 * Shows one month's claims fetched from a server and lets the user narrow them by status code or
 * by typed text. A tapped claim either opens InputKlaimActivity in a mode chosen by its menu label
 * or is deleted after a confirmation dialog. listRoadshow sends the selected month and year
 * together with the stored user's kode and jabatan on a worker thread. It keeps the raw reply in
 * data and posts a runnable back to the main thread, which rebuilds the list. The status buttons
 * and the text filter all work from that stored reply. A fetch runs on every resume, on each month
 * pick, and after each delete the server confirms.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.KlaimArrayAdapter;
import com.ralsadex.rsapps.adapter.TokoRegisterAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class KlaimActivity extends BaseActivity {
	public static final String TAG = SalesActivity.class.getName();
	/**
	 * Public and static, so it holds the list view of the most recently created instance.
	 */
	public static ListView LVroadshow;
	private Context ctx;
	private Button btEvent;
	private EditText edFilter;
	private ArrayList<TokoModel> arrToko = null;
	private TokoRegisterAdapter adapterGroup = null;
	/**
	 * Adapter currently on the list. It is replaced by each status button and by each successful
	 * fetch, and the text watcher filters whichever one is current.
	 */
	private KlaimArrayAdapter adapterArrayGroup = null;
	private TextView buttonAllVerif,buttonNoverif,buttonVerif,buttonReject;
	/**
	 * data is written by the worker thread of listRoadshow, and dataHapus by that of hapusKlaim.
	 * Each is read in the runnable posted after its write. "" always means the request threw.
	 */
	private String data="", dataHapus="", status="",result2,kodeklaim,namaklaim;
	/**
	 * Set to true whenever the full list is shown and to false after any of the three status
	 * buttons.
	 */
	private Boolean all=true;
	private String[] arrBulan;
	private TextView tvMonth;
	/**
	 * bulan holds the month as 1 to 12 without padding and tahun the four-digit year; listRoadshow
	 * writes a zero-padded copy of bulan into bulans. kodecreated is the creator code of the last
	 * tapped claim.
	 */
	private String bulan, tahun,bulans, kodecreated;
	
	
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ctx = this;
		
		btEvent = (Button)findViewById(R.id.buttonEvent);
		LVroadshow = (ListView) findViewById(R.id.listViewRoadShow);
		tvMonth = (TextView)findViewById(R.id.textMonth);
		buttonAllVerif = (TextView)findViewById(R.id.buttonAllVerif);	
		buttonNoverif = (TextView)findViewById(R.id.buttonNoverif);
		buttonVerif = (TextView)findViewById(R.id.buttonVerif);
		buttonReject = (TextView)findViewById(R.id.buttonVerifReject);
		edFilter = (EditText)findViewById(R.id.edFilter);
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		sdf = new SimpleDateFormat("yyyy");
		// Year and month come from separate format patterns, so month is 1-based: a date in March
		// gives 3.
		int year = Integer.parseInt(sdf.format(date));
		sdf = new SimpleDateFormat("MM");
		int month = Integer.parseInt(sdf.format(date));
		
		// Kept as strings because they are sent as form parts; bulan stays unpadded here, for
		// example "3".
		bulan = String.valueOf(month);
		tahun = String.valueOf(year);
		
		arrBulan = new String[12];
		arrBulan[0] = "Januari";
		arrBulan[1] = "Februari";
		arrBulan[2] = "Maret";
		arrBulan[3] = "April";
		arrBulan[4] = "Mei";
		arrBulan[5] = "Juni";
		arrBulan[6] = "Juli";
		arrBulan[7] = "Agustus";
		arrBulan[8] = "September";
		arrBulan[9] = "Oktober";
		arrBulan[10] = "November";
		arrBulan[11] = "Desember";
		
		// arrBulan is zero-based, hence month-1: month 3 shows arrBulan[2].
		tvMonth.setText(arrBulan[month-1] +" " + String.valueOf(year));
		
		tvMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createDialogWithoutDateField().show();
			}
		});
		
		// Rebuilds the full list from the last reply without fetching again. Clearing edFilter
		// first fires the text watcher on the old adapter before the new one is set.
		buttonAllVerif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				all=true;
				
				edFilter.setText("");
				ArrayList<JSONObject> objs = new JsonObjectParse().jsonToArrayList(data);
				adapterArrayGroup = new KlaimArrayAdapter(ctx, R.layout.item_klaim, objs);
				if(adapterArrayGroup!=null)
				{
					LVroadshow.setAdapter(adapterArrayGroup);
					
				}
			}
		});
		
		// The three status buttons differ only in the code given to jsonToArrayListFilter: "0"
		// here, "10" for buttonVerif and "11" for buttonReject. "0" and "11" are also the only
		// codes for which Edit and Hapus go ahead below.
		buttonNoverif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				all=false;
				
				edFilter.setText("");
				ArrayList<JSONObject> objs = new JsonObjectParse().jsonToArrayListFilter(data,"0");
				adapterArrayGroup = new KlaimArrayAdapter(ctx, R.layout.item_klaim, objs);
				if(adapterArrayGroup!=null)
				{
					LVroadshow.setAdapter(adapterArrayGroup);
					
				}
				
				
			}
		});
		
		buttonVerif.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				all=false;
				
				edFilter.setText("");
				ArrayList<JSONObject> objs = new JsonObjectParse().jsonToArrayListFilter(data,"10");
				adapterArrayGroup = new KlaimArrayAdapter(ctx, R.layout.item_klaim, objs);
				if(adapterArrayGroup!=null)
				{
					LVroadshow.setAdapter(adapterArrayGroup);
					
				}
				
			}
		});
		
		buttonReject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				all=false;
				
				edFilter.setText("");
				ArrayList<JSONObject> objs = new JsonObjectParse().jsonToArrayListFilter(data,"11");
				adapterArrayGroup = new KlaimArrayAdapter(ctx, R.layout.item_klaim, objs);
				if(adapterArrayGroup!=null)
				{
					LVroadshow.setAdapter(adapterArrayGroup);
					
				}
				
			}
		});
	
		

		
		
		btEvent.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				
				// Every extra is empty here, unlike the Edit, Detail and approve paths below,
				// which pass the tapped claim's values.
				Intent i = new Intent(getApplicationContext(), InputKlaimActivity.class);
				i.putExtra("result2","");
				i.putExtra("kodeklaim","");
				i.putExtra("namaklaim","");
				i.putExtra("mode","");
				startActivity(i);
			}
		});
		
		edFilter.addTextChangedListener(new TextWatcher() {
		
			public void onTextChanged(CharSequence s,
				int start, int before,
				int count) {
				// Has no effect until a first list has been shown, because adapterArrayGroup
				// starts as null.
				if(adapterArrayGroup!=null)
					adapterArrayGroup.getFilter().filter(s);
			}
		
			public void beforeTextChanged(
					CharSequence s,
					int start, int count,
					int after) {
		
			}
		
			public void afterTextChanged(
					Editable s) {
			}
		
		});
		
		LVroadshow.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) 
			{
				// Copies the tapped claim's fields into activity fields, which the menu handler
				// reads later. If a key is missing, the stack trace is printed; fields read before
				// it are updated and later ones keep their values from an earlier tap.
				JSONObject obj = ((KlaimArrayAdapter)parent.getAdapter()).getItem(position);
				
				try {
					status = obj.getString("status");
					result2 = obj.getString("result2");
					kodeklaim = obj.getString("kodeklaim");
					namaklaim = obj.getString("namaklaim");
					kodecreated = obj.getString("kodecreated");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				
				int ved=0;
				// A jabatan of ASM or RSM, in any case, gives the accept_edit_delete menu; any
				// other value gives view_edit_delete. rm was read once in onCreate.
				if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM"))
					ved = R.array.accept_edit_delete;
				else
					ved = R.array.view_edit_delete;
				
				// The same array id feeds both the dialog and cmd, so arg1 indexes the tapped
				// label. Actions are chosen by label text, so a label not matched below does
				// nothing.
				final String [] cmd = getResources().getStringArray(ved);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)
		               .setItems(ved, new DialogInterface.OnClickListener(){
		                   @Override	
						   public void onClick(DialogInterface arg0, int arg1) {
						
						if(cmd[arg1].equalsIgnoreCase("Edit"))
						{
							// only the creator of the claim may edit it
							Boolean kodecretor=false;
								// Compares kodecreated with the stored user's kode, ignoring case.
								if(kodecreated.equalsIgnoreCase(rm.getKode()))
								{
									kodecretor=true;
								}
								else
								{
									
									Toast.makeText(ctx, "Maaf Anda Tidak Bisa Melakukan Edit Ini, Hanya Yang Membuat Yang Dapat Melakukan Edit", Toast.LENGTH_SHORT).show();
									
								}
							
							if(kodecretor==true)
							{
								// Edit opens only for status "0" or "11"; any other status shows a
								// toast instead.
								if(status.equalsIgnoreCase("0")||status.equalsIgnoreCase("11"))
								{
									
									Intent i = new Intent(getApplicationContext(), InputKlaimActivity.class);
									i.putExtra("result2",result2);
									i.putExtra("kodeklaim",kodeklaim);
									i.putExtra("namaklaim",namaklaim);
									// Edit and Detail pass an empty status; only the approve path
									// below passes the claim's real status.
									i.putExtra("status","");
									i.putExtra("mode","edit");
									startActivity(i);
								}
								else
								{
									
									Toast.makeText(ctx, "Data Ini Tidak Bisa Di Edit Karena Dalam Tahap Pemeriksaan", Toast.LENGTH_SHORT).show();
									
								}
									
							}
							
							
						}
						else if(cmd[arg1].equalsIgnoreCase("Detail"))
						{
							
							Intent i = new Intent(getApplicationContext(), InputKlaimActivity.class);
							i.putExtra("result2",result2);
							i.putExtra("kodeklaim",kodeklaim);
							i.putExtra("namaklaim",namaklaim);
							i.putExtra("status","");
							i.putExtra("mode","detail");
							startActivity(i);
						}
						else if(cmd[arg1].equalsIgnoreCase("Detail/ Approve/ Reject"))
						{
							
							Intent i = new Intent(getApplicationContext(), InputKlaimActivity.class);
							i.putExtra("result2",result2);
							i.putExtra("kodeklaim",kodeklaim);
							i.putExtra("namaklaim",namaklaim);
							i.putExtra("status",status);
							i.putExtra("mode","approvereject");
							startActivity(i);
						}
						else if(cmd[arg1].equalsIgnoreCase("Hapus"))
						{
							// only the creator of the claim may delete it
							Boolean kodecretor=false;
								if(kodecreated.equalsIgnoreCase(rm.getKode()))
								{
									kodecretor=true;
								}
								else
								{
									
									Toast.makeText(ctx, "Maaf Anda Tidak Bisa Menghapus, Hanya Yang Membuat Yang Dapat Menghapusnya", Toast.LENGTH_SHORT).show();
									
								}
							
							if(kodecretor==true)
							{
								if(status.equalsIgnoreCase("0")||status.equalsIgnoreCase("11"))
								{
									
									
									// Yes passes the kodeklaim field as it stands at that moment
									// to hapusKlaim and closes the dialog. The list is reloaded
									// only after the server replies OK.
									final Dialog dialog = new Dialog(ctx);
						
									
									dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									dialog.setContentView(R.layout.dialog_confirmation);
									
									TextView info = (TextView) dialog.findViewById(R.id.textInfo);
									info.setText("Apakah anda yakin ingin menghapus klaim ini ?");
									
									TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
									buttonYes.setText(R.string.ya);
									buttonYes.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											
											hapusKlaim(kodeklaim);
											
											dialog.dismiss();
										}
									});
									
									TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
									buttonCancel.setText(R.string.tidak);
									buttonCancel.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
									
									dialog.show();
									
								}
								else
								{
									
									Toast.makeText(ctx, "Data Ini Tidak Bisa Di Hapus Karena Dalam Tahap Pemeriksaan", Toast.LENGTH_SHORT).show();
									
								}
									
							}
							
							
						}
						
					}
				});
				AlertDialog alert = builder.create();
		        alert.show();
				
			}
			
		});
	}
	
	// month/year picker: the day spinner is hidden via reflection
	private DatePickerDialog createDialogWithoutDateField() {
	    
		// DatePickerDialog months are zero-based, so bulan "3" is passed as 2. The day is fixed at
		// 1 because only month and year are used.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), (Integer.parseInt(bulan)-1), 1);
	    try {
	        // Finds the dialog's mDatePicker field and, inside it, mDaySpinner by name, then hides
	        // that spinner. If either name is not found nothing is hidden, and any exception is
	        // swallowed, so the dialog is still returned and shown.
	        java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
	        for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
	            if (datePickerDialogField.getName().equals("mDatePicker")) {
	                datePickerDialogField.setAccessible(true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
	                // Fields are looked up on the declared type of mDatePicker, not on the runtime
	                // class of the picker object.
	                java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
	                for (java.lang.reflect.Field datePickerField : datePickerFields) {
	                    if ("mDaySpinner".equals(datePickerField.getName())) {
	                        datePickerField.setAccessible(true);
	                        Object dayPicker = datePickerField.get(datePicker);
	                        ((View) dayPicker).setVisibility(View.GONE);
	                    }
	                }
	            }
	        }
	    }
	    catch (Exception ex) {
	    }
	    return dpd;
	}
	
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
	
		@Override
			public void onDateSet(DatePicker view, int year, int month_x, int day) {

		    	
		        // month_x is zero-based: picking April gives 3, stored as "4" and shown as
		        // arrBulan[3].
		        bulan = String.valueOf((month_x+1));
		        tahun = String.valueOf(year);
		        tvMonth.setText(arrBulan[month_x]+" "+String.valueOf(year));
		        listRoadshow();
		    
			}
		};
		
	public void listRoadshow()
	{
		// Pads single-digit months for the request: "4" becomes "04" and "11" stays as it is.
		if(bulan.length()==1)
		{
			bulans = "0"+bulan;
		}
		else
		{
			bulans = bulan;
		}
		
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
                   	
                   	// Not cancelable, so the screen stays blocked until the posted runnable
                   	// dismisses it.
                   	final ProgressDialog progressDialog = new ProgressDialog(ctx);
            		progressDialog.setMessage("Proses Cari Klaim...");
            		progressDialog.setCancelable(false);
            		progressDialog.show();
                   	
            		// The Handler is bound to the calling thread, so the runnable runs there.
            		// onResume, the date listener and hapusKlaim's callback all call this on the
            		// main thread.
            		final Handler handler = new Handler();
            		final Runnable handlerRunnable = new Runnable() {
            			@Override
            			public void run() {
            				progressDialog.dismiss();
            				// Order matters. "" is the failure marker. "nodata" or an empty result
            				// array, compared ignoring case, clears the list. Anything else is
            				// parsed as claims.
            				if(data.equalsIgnoreCase(""))
            				{
            					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show(); 
            					   
            				}
            				else
            				{
            					if(data.equalsIgnoreCase("nodata"))
                				{
                					Toast.makeText(ctx, "Tidak Ada Data Klaim", Toast.LENGTH_SHORT).show(); 
                					LVroadshow.setAdapter(null);
                				}
            					else if(data.equalsIgnoreCase("{\"result\":[]}"))
            					{
            						Toast.makeText(ctx, "Tidak Ada Data Klaim", Toast.LENGTH_SHORT).show(); 
            						LVroadshow.setAdapter(null);
            					}
                				else
                				{
                					// A fresh fetch always shows every status, even if a status
                					// button was active before.
                					all=true;
                					
                					ArrayList<JSONObject> objs = new JsonObjectParse().jsonToArrayList(data);
                					adapterArrayGroup = new KlaimArrayAdapter(ctx, R.layout.item_klaim, objs);
                					if(adapterArrayGroup!=null)
                					{
                						LVroadshow.setAdapter(adapterArrayGroup);
                					}
	                				
                				}
            				}
            				
		            		      				
                				 
            			};    
            		};
            		Thread thread = new Thread(new Runnable() {
    	    			public void run() {  
    	    				try {
    	    		    		// Sends the padded month, the year, and the stored user's kode and
    	    		    		// jabatan as form parts.
    	    		    		HttpClient httpclient = new HttpClient("https://api.example:9999/Apirs/getKlaimOperasional");
    	    		    		httpclient.connectForMultipart(ctx);
    	    		    		httpclient.addFormPart("bulan", bulans);
    	    		    		httpclient.addFormPart("tahun", tahun);
    	    		    		httpclient.addFormPart("kodeusers", rm.getKode());
    	    		    		httpclient.addFormPart("jabatan", rm.getJabatan());
    	    		    		
    	    		    		httpclient.finishMultipart();
    	    		    		
    	    		    		// Overwriting data also changes what the status buttons show;
    	    		    		// after a failure they parse "".
    	    		    		data = httpclient.getResponse().toString();	
    	    		    	
    	    				} catch (Exception e) {
    	    					data = "";
    	    				}
    	    				
    	    				// Posted after success and failure alike, so the progress dialog is
    	    				// always dismissed.
    	    				handler.post(handlerRunnable);
    	    		}});
    	    		thread.start();	
    	    		
            		
                   
	}
	
	/**
	 * Deletes one claim by kodeklaim for the stored user. It uses the same worker thread and
	 * Handler pattern as listRoadshow, but writes dataHapus, so the list reply in data stays
	 * untouched.
	 */
	public void hapusKlaim(final String kodeklaim)
	{
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		
                   	
                   	final ProgressDialog progressDialog = new ProgressDialog(ctx);
            		progressDialog.setMessage("Proses Hapus Klaim...");
            		progressDialog.setCancelable(false);
            		progressDialog.show();
                   	
            		final Handler handler = new Handler();
            		final Runnable handlerRunnable = new Runnable() {
            			@Override
            			public void run() {
            				progressDialog.dismiss();
            				if(dataHapus.equalsIgnoreCase(""))
            				{
            					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show(); 
            					   
            				}
            				else
            				{
            					// Only a reply equal to OK, ignoring case, counts as success and
            					// reloads the month. Any other non-empty reply shows a failure
            					// toast and leaves the list as it is.
            					if(dataHapus.equalsIgnoreCase("OK"))
                				{
                					listRoadshow();
                				}
                				else
                				{
                					Toast.makeText(ctx, "Hapus Klaim Gagal", Toast.LENGTH_SHORT).show(); 
	                				
                				}
            				}
            				
		            		      				
                				 
            			};    
            		};
            		Thread thread = new Thread(new Runnable() {
    	    			public void run() {  
    	    				try {
    	    		    		HttpClient httpclient = new HttpClient("https://api.example:9999/Apirs/deleteKlaim");
    	    		    		httpclient.connectForMultipart(ctx);
    	    		    		httpclient.addFormPart("kodeusers", rm.getKode());
    	    		    		httpclient.addFormPart("kodeklaim", kodeklaim);
    	    		    		
    	    		    		httpclient.finishMultipart();
    	    		    		
    	    		    		dataHapus = httpclient.getResponse().toString();	
    	    		    	
    	    				} catch (Exception e) {
    	    					dataHapus = "";
    	    				}
    	    				
    	    				handler.post(handlerRunnable);
    	    		}});
    	    		thread.start();	
    	    		
            		
                   
	}
	
	 @Override
	    protected void onResume() {
	        super.onResume();
	        // Also runs on first start after onCreate, and again on each return from
	        // InputKlaimActivity, so the list shows the server's current data.
	        listRoadshow();
	    }
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_klaim;
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home or up item closes the screen, the same as back does below.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    @Override
    public void onBackPressed() 
    {
    	finish();
    }
}
