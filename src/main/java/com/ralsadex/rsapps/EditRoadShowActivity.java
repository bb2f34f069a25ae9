/*
 * Edit screen for an existing roadshow project. It is prefilled from intent extras and lets the
 * user change the name, address, start and end dates, budget, head count and store. Saving checks
 * that no field is blank, then sends a multipart form from a background thread; the reply is
 * handed back to the UI thread through a Handler and decides whether the screen closes. The store
 * comes either from a server list for the user's area or from a typed name with a generated code,
 * and idPilToko carries that code into the save request. Province and city lookups (GetNilai2 and
 * the select dialogs) feed a second store query keyed by the chosen ids.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditRoadShowActivity extends BaseActivity {

	public static final String TAG = "com.ralsadex.rsapps.EditRoadShowActivity";
		
	
	private Context ctx;
	private Activity act;
	private GetNilai2 gTX;
	/**
	 * The save request and both store-list requests write their reply here before posting a UI
	 * runnable, so this field always holds the last reply received. An empty string marks a failed
	 * or empty response.
	 */
	private String data = "";
	private int id = 0;
	
	private Button btSave;
	
	private EditText edNamaProject,edAlamat,edBudget,edOrang;
	private TextView edTglAwal,edTglAkhir,edEvent; 
	/**
	 * Unpadded day, 1-based month and year strings. Both date pickers share them, so each picker
	 * opens on the last date chosen in either one.
	 */
	private String hari1,bulan1,tahun1;
	/**
	 * koderoadshow identifies the edited project and is sent back unchanged. The other values only
	 * prefill the form; the save request reads the on-screen text instead.
	 */
	private String koderoadshow = "",tglawal,tglakhir,namaroadshow,alamatroadshow,budget,orang,namatoko;
	private Dialog dialogToko;
	
	/**
	 * The latest store list and its adapter. The filter box in TokoDialog acts on whatever adapter
	 * is stored here.
	 */
	private ArrayList<TokoModel> arrToko;
	private TokoAdapter adapterToko; 
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;
		
		Intent intent = getIntent();
        // Any extra missing from the intent arrives as null. setText shows null as empty text, so
        // that field then fails the blank check on save.
        koderoadshow = intent.getStringExtra("koderoadshow");
        tglawal  = intent.getStringExtra("tglawal");
        tglakhir  = intent.getStringExtra("tglakhir");
        namaroadshow = intent.getStringExtra("namaroadshow");
        alamatroadshow = intent.getStringExtra("alamatroadshow");
        budget = intent.getStringExtra("budget");
        orang = intent.getStringExtra("orang");
        namatoko = intent.getStringExtra("namatoko");
        // Assigning idPilToko here replaces its field initializer. An unchanged store selection is
        // therefore saved with the code it came in with.
        idPilToko = intent.getStringExtra("kodetoko");
        
        edNamaProject = (EditText) findViewById(R.id.editNamaProjectRoadshow);
        edAlamat = (EditText) findViewById(R.id.editAlamat);
        edTglAwal = (TextView) findViewById(R.id.editTglMulai);
        edTglAkhir = (TextView) findViewById(R.id.editTglAkhir);
        edBudget = (EditText) findViewById(R.id.editBudget);
        edOrang = (EditText) findViewById(R.id.editOrang);
        btSave = (Button) findViewById(R.id.buttonsave);
        edEvent = (TextView) findViewById(R.id.editEvent);
        
        edNamaProject.setText(namaroadshow);
		edAlamat.setText(alamatroadshow);
		edTglAwal.setText(tglawal);
		edTglAkhir.setText(tglakhir);
		edBudget.setText(budget);
		edOrang.setText(orang);
		edEvent.setText(namatoko);
        
		/* set kalender */
		final Date date = new Date();
		final SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
		final SimpleDateFormat tx = new SimpleDateFormat("yyyy");
		final SimpleDateFormat ty = new SimpleDateFormat("MM");
		final SimpleDateFormat tz = new SimpleDateFormat("dd");
		// Splits today's date into numbers and back into strings, which drops leading zeros: day
		// "07" becomes 7 and then "7". These become the pickers' starting date.
		int x = Integer.parseInt(tx.format(date));
		int y = Integer.parseInt(ty.format(date));
		int z = Integer.parseInt(tz.format(date));
		hari1 = String.valueOf(z);
		bulan1 = String.valueOf(y);
		tahun1 = String.valueOf(x);
		
		/* set kalender */
		edTglAwal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// Each tap builds a new dialog from the current hari1, bulan1 and tahun1, so it
				// reflects any date picked earlier.
				createDialogWithoutDateField(tahun1, bulan1, hari1).show();
				
			}
		});
		
		/* set kalender */
		edTglAkhir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				createDialogWithoutDateField2(tahun1, bulan1, hari1).show();
				
			}
		});
		
		View.OnClickListener signupOk = new View.OnClickListener() {
			public void onClick(View v) {
				int countKlik = 0;
				
				// Whitespace is stripped before the empty test, so a value of only spaces counts
				// as blank. Every field is checked without stopping early, so each blank field
				// gets its own error marker before the single toast.
				if (edNamaProject.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edNamaProject.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (edAlamat.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edAlamat.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (edTglAwal.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edTglAwal.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (edTglAkhir.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edTglAkhir.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (edBudget.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edBudget.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (edOrang.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edOrang.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (edEvent.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("") ) {
					edEvent.setError(getText(R.string.edittext_empty));
					countKlik = 1;	
				} 
				
				if (countKlik == 1) {
					Toast.makeText(ctx, R.string.empty, Toast.LENGTH_SHORT).show();
				} else {
					
					// The stored registration record supplies the creator id, name, email and area
					// that the form sends alongside the project fields.
					DatabaseHandler db = new DatabaseHandler(ctx);
					final RegisterModel tubcod = db.getRegisterItem();
					final ProgressDialog loading = new ProgressDialog(ctx);
					loading.setMessage("Proses...");
					// The dialog cannot be cancelled, which blocks a second tap on save while the
					// request is still running.
					loading.setCancelable(false);
					loading.show();
					
					// The Handler is created inside the click callback on the UI thread, so r2
					// runs on the UI thread once the worker posts it.
					final Handler mHandler = new Handler();
					
					final Runnable r2 = new Runnable() {
						public void run() {
							loading.dismiss();
							
							// An empty reply means an exception or an empty body. "OK" updates the
							// registration record and closes the screen, "FAILED" shows a failure
							// toast, and any other text is shown to the user as is.
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							} else {
								
								if (data.equalsIgnoreCase("OK")) {
									
									DatabaseHandler db = new DatabaseHandler(ctx);
									db.updateRegister(tubcod, false);
									Toast.makeText(ctx, "Simpan Project Berhasil", Toast.LENGTH_LONG).show();
									finish();
									
								} else if (data.equalsIgnoreCase("FAILED")) {
									Toast.makeText(ctx, "Simpan Project Gagal", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
								}
							}
						}
					};
				
					// The network call runs on its own thread because Android does not allow
					// network access on the main thread. The result goes to r2 only through the
					// data field.
					Thread wrt = new Thread(new Runnable() {
						
						@Override
						public void run() {
							
							try {
								HttpClient client = new HttpClient("https://api.example:9999/Apirs/addProjectRoadshow");
								client.connectForMultipart(ctx);
								
								client.addFormPart("koderoadshow", koderoadshow);
								client.addFormPart("namaroadshow", edNamaProject.getText().toString());
								client.addFormPart("alamatroadshow", edAlamat.getText().toString());
								client.addFormPart("tglawal", edTglAwal.getText().toString());
								client.addFormPart("tglakhir", edTglAkhir.getText().toString());
								client.addFormPart("budget", edBudget.getText().toString());
								client.addFormPart("orang", edOrang.getText().toString());
								client.addFormPart("idcreated", tubcod.getKode());
								client.addFormPart("namacreated", tubcod.getNama());
								// idPilToko holds the code from the intent, the code of a store
								// picked from the list, or the generated "E" code from a manually
								// typed name.
								client.addFormPart("kodetoko", idPilToko);
								client.addFormPart("namatoko", edEvent.getText().toString());
								client.addFormPart("created", tubcod.getEmail());
								client.addFormPart("area", tubcod.getArea());
								
								client.finishMultipart();
								data = client.getResponse().toString();										
							} catch (Exception e) {
								data = "";
							}
							
							// Posting happens after both the success and the exception paths, so
							// the loading dialog is always dismissed.
							mHandler.post(r2);
						}
					});
					wrt.start();
					
				}
				
			}
		};
		
		btSave.setOnClickListener(signupOk);
		
		View.OnClickListener saveOk = new View.OnClickListener() {
			public void onClick(View v) {
				
				// The labels are read again here so the tapped index can be compared with a known
				// label. The manual-entry label opens the typed-name dialog, and any other entry
				// opens the store list for the user's area.
				final String dialogNamaToko[] = getResources().getStringArray(R.array.jadwal_toko); 
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)
				       .setItems(R.array.jadwal_toko, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				               
				        	   if (dialogNamaToko[which].equalsIgnoreCase("Masukan Nama Toko")) {
								 
								 AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
								 // The explanation dialog has only an OK button, and only that
								 // button opens the typed-name dialog.
								 builder.setMessage("Masukan Nama Toko Digunakan Jika Nama Toko Tidak Ada Di List Toko Kemudian SPV atau PROMOTOR Harus Memasukan Data Toko Ini")
								        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
								            public void onClick(DialogInterface dialog, int id) {
								                
												eventDialog();
												
								            }
								        });
								 AlertDialog alert = builder.create();
								 alert.show();
								 
							} else {
								
								DatabaseHandler db = new DatabaseHandler(ctx);
								final RegisterModel tubcod = db.getRegisterItem();
								
								TokoDialog(tubcod.getArea());
								 
							}
				           }
				    });
				builder.create().show();
				
			}
		};
		
		edEvent.setOnClickListener(saveOk);
		
	}
	
	/**
	 * Collects a store name that is not on the server list and generates a code for it, so the
	 * save request still gets a non-empty kodetoko.
	 */
	private void eventDialog() {
		
		final Dialog dialog = new Dialog(ctx);
		// requestFeature must be called before setContentView, or Android throws, so this order
		// must stay.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_input_manual);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Both flags keep the dialog open until Yes succeeds or Cancel is pressed.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		
		dialog.show();
		
		TextView TextManual = (TextView) dialog.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialog.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		
		TextManual.setText("Masukan Nama Toko                          ");
		
		final TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		
		buttonYes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only plain spaces are removed here, unlike the save check, so a name of only
				// tabs or newlines passes.
				if (edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
					
					Toast.makeText(ctx, "Harap Isi Nama Toko", Toast.LENGTH_SHORT).show();
					
				} else {
					
					edEvent.setText(edManual.getText().toString());
					dialog.dismiss();
					Random r = new Random();
					int rand = r.nextInt(100000000);
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel tubcod = db.getRegisterItem();
					// The code is "E", the user's kode, a dash and a random number from 0 to
					// 99999999. For example, kode "A1" with draw 42 gives "EA1-42".
					idPilToko = "E"+tubcod.getKode()+"-"+String.valueOf(rand);
					
				}
				
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				dialog.dismiss();
				
			}
		});
		
	}
	
	/**
	 * Shows the server's store list for the given area in a near-full-screen dialog, with a text
	 * filter. Tapping a row copies its name and code into the form.
	 */
	public void TokoDialog(String area) {
		
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		// The title feature is requested before setContentView two lines below, as Android
		// requires.
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel tubcod = db.getRegisterItem();
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// The window is sized to 95% of the display, cut to an int. A display 1080 pixels wide
		// gives 1026.
		int width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		int height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.95);
		lp.width = width;
		lp.height = height;
		window.setAttributes(lp);
		
		final LinearLayout lay2 = (LinearLayout) dialogToko.findViewById(R.id.lay2);

		final TextView ViewTextArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
		final TextView ViewTextPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
		final TextView ViewTextKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
		
		final ListView listViewToko = (ListView) dialogToko.findViewById(R.id.listViewToko);
		
		final TextView buttonYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
		
		final TextView buttonAllVerif = (TextView) dialogToko.findViewById(R.id.buttonAllVerif);
		final TextView buttonVerif = (TextView) dialogToko.findViewById(R.id.buttonVerif);
		final TextView buttonNoverif = (TextView) dialogToko.findViewById(R.id.buttonNoverif);
		
		EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);
			
			// In this dialog the all and not-verified buttons are hidden and lay2 is shown.
			buttonAllVerif.setVisibility(View.GONE);
			buttonNoverif.setVisibility(View.GONE);
			
			lay2.setVisibility(View.VISIBLE);
		
		dialogToko.show();
		
		edFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
				// The list loads asynchronously, so until the first reply arrives adapterToko may
				// still be null or may hold an earlier list.
				if (adapterToko != null) {
					adapterToko.getFilter().filter(s);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		
		ViewTextArea.setText(area);
		// Starts the store query for the area as it appears in the dialog's area text.
		listTokoFromDatabaseServer(listViewToko,ViewTextArea.getText().toString(),tubcod.getKode());
			
		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				dialogToko.dismiss();
				
			}
		});
		
		listViewToko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long rowId) {
				
				// The item is read from the adapter attached to the list, so the tapped row maps
				// to an entry of the current adapter.
				TokoAdapter testadapter = (TokoAdapter)parent.getAdapter();
				TokoModel datas = testadapter.getItem(position);
				edEvent.setText(datas.getNama());
				idPilToko = datas.getKode();
				dialogToko.dismiss();
				
			}
		});
		
	}
	
	/* pop up dialog untuk kalender, set paramater tanggal, bulan, tahun */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        // Besides filling the start field, the listener writes the picked date back into the
        // shared day, month and year strings.
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

                // DatePicker months are 0-based, so 1 is added. The month and the day are padded
                // to two digits. Day 5 of month index 2 in year Y gives "Y-03-05".
                hari1 = String.valueOf(day);
                bulan1 = String.valueOf(month + 1);
                tahun1 = String.valueOf(year);
                String NM_BLN = "";
                
                if (bulan1.length() == 1) {
                	NM_BLN = "0" + String.valueOf(bulan1);
                } else {
                	NM_BLN = String.valueOf(bulan1);
                }
                edTglAwal.setText(tahun1+"-"+NM_BLN+"-" + (hari1.length() == 1 ? "0" + hari1 : hari1));
        }
	};
	
	/* pop up dialog untuk kalender, set paramater tanggal, bulan, tahun */
	private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {

        // Same conversion as the start listener, but it fills the end field. Day 12 of month index
        // 10 in year Y gives "Y-11-12".
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

                hari1 = String.valueOf(day);
                bulan1 = String.valueOf(month + 1);
                tahun1 = String.valueOf(year);
                String NM_BLN = "";
                
                if (bulan1.length() == 1) {
                	NM_BLN = "0" + String.valueOf(bulan1);
                } else {
                	NM_BLN = String.valueOf(bulan1);
                }
                edTglAkhir.setText(tahun1+"-"+NM_BLN+"-" + (hari1.length() == 1 ? "0" + hari1 : hari1));
        }
	};
	
	/* dialog kalender, day spinner tetap ditampilkan */
	private DatePickerDialog createDialogWithoutDateField(String thn, String bln, String hr) {
		
	    // bln holds a 1-based month, while DatePickerDialog takes a 0-based one, hence the minus
	    // one. The strings are never zero-padded, so parseInt reads them directly.
	    DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(thn), Integer.parseInt(bln) - 1, Integer.parseInt(hr));
	       
	    try {  
	        // Uses reflection to look for a private mDatePicker field declared on the dialog's own
	        // class, and inside it an mDaySpinner view, which is made visible. If a field is
	        // absent the loops change nothing. Any reflection error is swallowed and the dialog is
	        // returned unchanged.
	        Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
	           
	        for (Field datePickerDialogField : datePickerDialogFields) {  
	            if (datePickerDialogField.getName().equals("mDatePicker")) {  
	                datePickerDialogField.setAccessible(true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
	                Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields(); 
	                   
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
	       
	    return dpd;  
	} 
	
	/* dialog kalender, day spinner tetap ditampilkan */
	private DatePickerDialog createDialogWithoutDateField2(String thn, String bln, String hr) {
		
	    // Same as createDialogWithoutDateField, but wired to myDateListener2, so the picked date
	    // goes to the end-date field.
	    DatePickerDialog dpd = new DatePickerDialog(this, myDateListener2, Integer.parseInt(thn), Integer.parseInt(bln) - 1, Integer.parseInt(hr));
	       
	    try {  
	        Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
	           
	        for (Field datePickerDialogField : datePickerDialogFields) {  
	            if (datePickerDialogField.getName().equals("mDatePicker")) {  
	                datePickerDialogField.setAccessible(true);
	                DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
	                Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields(); 
	                   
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
	       
	    return dpd;  
	} 
	
	/* actionbar */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// The inflater is only obtained and no menu resource is inflated. Returning true still
		// lets the options menu be displayed.
		getMenuInflater();
		return true;
		
	}
	
	/* actionbar */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The home (up) button closes the screen, and the item is still passed to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected int getLayoutResource() {
		// Returns this screen's layout. The view ids looked up in onCreate are expected to exist
		// in it.
		return R.layout.activity_input_roadshow;
	}
	
	/* dialog untuk pilih propinsi dan kota hasil query server */
	private String lookupKind = "";
	private String IdSpvPromotorArr2[];
	private String NmSpvPromotorArr2[];
	private String StrSpvPromotor2 = "";
	private String IdSpvPromotorPil2 = "";
	/**
	 * Code of the selected store, sent as kodetoko on save.
	 */
	private String idPilToko = "";
	
	/**
	 * Loads the province list, or the city list for a province, from the server. location[0] picks
	 * the kind ("propinsi" or "kota") and location[1] is the province id for cities.
	 */
	private class GetNilai2 extends AsyncTask<String, Void, String> {

		TextView tvPropinsi2,tvKota2;
		ListView LVtoko;
		
		public GetNilai2(TextView tvPropinsi2,TextView tvKota2,ListView LVtoko) {
			 this.tvPropinsi2 = tvPropinsi2;
			 this.tvKota2 = tvKota2;
			 this.LVtoko = LVtoko;
		 }
		
		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... location) {
			
			// lookupKind is an activity field, so the UI callbacks and the select dialogs read the
			// kind stored here.
			lookupKind = location[0];
			
			String dataQ = "";
		    try {
		    	
		    	HttpClient client = null;
		    	
		    		if (lookupKind.equalsIgnoreCase("propinsi")) {
						client = new HttpClient("https://api.example:9999/Apirs/provinces");
						client.connectForMultipart(ctx);
						client.finishMultipart();
					}
					
					if (lookupKind.equalsIgnoreCase("kota")) {	
						client = new HttpClient("https://api.example:9999/Apirs/cities");
						client.connectForMultipart(ctx);
						client.addFormPart("province", location[1]);
						client.finishMultipart();
					}
		    		
	    			// If the kind matches neither branch, client stays null. The call then throws,
	    			// the catch swallows it, and an empty string is returned.
	    			dataQ = client.getResponse().toString();	
		    	
		    } catch (Exception e) {
		    }
		    
			return dataQ;
		}
		
		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Disables the field being looked up so it cannot be tapped again until
					// onPostExecute turns it back on.
					if (lookupKind.equalsIgnoreCase("propinsi")) {
						tvPropinsi2.setEnabled(false);
					} 
					if (lookupKind.equalsIgnoreCase("kota")) {
						tvKota2.setEnabled(false);
					} 
				}
			});
		}
		
		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty reply shows a connection toast. Either way both fields are
					// re-enabled and their errors cleared, so a failure never leaves them locked.
					if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						
						showSelectDialogPro2(0,lookupKind,dataQ,tvPropinsi2,tvKota2,LVtoko);
						
					} 
					tvPropinsi2.setError(null);
					tvPropinsi2.setEnabled(true);
					tvKota2.setError(null);
					tvKota2.setEnabled(true);
				}
			});
		}
	}
	
	private String IdSpvPromotorArr[];
	private String NmSpvPromotorArr[];
	private String StrSpvPromotor = "";
	private String IdSpvPromotorPil = "Pilih";
	
	private String IdPropinsiArr[];
	private String NmPropinsiArr[];
	private String StrPropinsi = "";
	private String IdPropinsiPil = "";
	
	private String AreaKotaPil = "";
	private String AreaKotaArr[];
	
	private String IdKotaArr[];
	private String NmKotaArr[];
	private String StrKota = "";
	private String IdKotaPil = "";
	
	/**
	 * Parses a reply of the form {"result":[{"nama":…,"id":…}]} into parallel name and id arrays
	 * at matching indices, and shows the names for selection. Picking a city reloads the store
	 * list for the chosen province and city.
	 */
	private void showSelectDialogProToko(int id,final String lookupKind,String data, 
							final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko) {
		
		ArrayList<CharSequence> items = new ArrayList<CharSequence>();
		
		try {
			JSONObject json = new JSONObject(data);
			JSONArray jArray = json.optJSONArray("result");
			
			if (lookupKind.equalsIgnoreCase("propinsi")) {
				// The arrays are replaced at the array's length before any check, so an empty
				// result makes the dialog show an empty list.
				NmPropinsiArr = new String[jArray.length()];
				IdPropinsiArr = new String[jArray.length()];
			}
			if (lookupKind.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[jArray.length()];
				IdKotaArr = new String[jArray.length()];
			}
			
			if (jArray.length() != 0) {
				
				if (lookupKind.equalsIgnoreCase("propinsi")) {
					// The raw reply is kept only when it has entries and is cleared otherwise.
					StrPropinsi = data;
				}
				if (lookupKind.equalsIgnoreCase("kota")) {	
					StrKota = data;
				}
				
				for (int i = 0; i < jArray.length(); i++) {
					
					JSONObject json_data = jArray.getJSONObject(i);
					
					if (lookupKind.equalsIgnoreCase("propinsi")) {
						NmPropinsiArr[i] = json_data.getString("nama");
						IdPropinsiArr[i] = json_data.getString("id");
					}
					if (lookupKind.equalsIgnoreCase("kota")) {	
						NmKotaArr[i] = json_data.getString("nama");
						IdKotaArr[i] = json_data.getString("id");
					}
					
					items.add(json_data.getString("nama"));		
				}					
			} else {
				
				if (lookupKind.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}
				if (lookupKind.equalsIgnoreCase("kota")) {	
					StrKota = "";
				}
			}
																
		} catch (final JSONException e1) {
			e1.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
		if (lookupKind.equalsIgnoreCase("propinsi")) {	
			builder.setTitle(R.string.select)
			       .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			               
			        	   // A new province makes the previous city invalid, so the city text, its
			        	   // id and the cached city reply are reset.
			        	   tvPropinsi.setText(NmPropinsiArr[which]);
			        	   IdPropinsiPil = IdPropinsiArr[which];
			        	   tvKota.setText("Pilih");
			        	   IdKotaPil = "";
			        	   StrKota = "";
			           }
			    });
		}
		
		if (lookupKind.equalsIgnoreCase("kota")) {	
			builder.setTitle(R.string.select)
			       .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
			        	   tvKota.setText(NmKotaArr[which]);
			        	   IdKotaPil = IdKotaArr[which];
			        	   // The city id stored just above is read by the store query, so it must
			        	   // be set before this call.
			        	   listTokoFromDatabaseServerRsm(LVtoko,"");
			           }
			    });
		}
		
		builder.create().show();
			
	}
	
	/**
	 * Same parsing and dialog as showSelectDialogProToko, with an extra area array filled from
	 * each city's "area" key. Picking a city records its area instead of reloading stores.
	 */
	private void showSelectDialogPro2(int id,final String lookupKind,String data, 
			final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko) {

		ArrayList<CharSequence> items = new ArrayList<CharSequence>();

		try {
			JSONObject json = new JSONObject(data);
			JSONArray jArray = json.optJSONArray("result");
			
			if (lookupKind.equalsIgnoreCase("propinsi")) {
				NmPropinsiArr = new String[jArray.length()];
				IdPropinsiArr = new String[jArray.length()];
			}
			if (lookupKind.equalsIgnoreCase("kota")) {
				NmKotaArr = new String[jArray.length()];
				IdKotaArr = new String[jArray.length()];
				// AreaKotaArr is filled in step with the city arrays, so the same index gives a
				// city's name, id and area.
				AreaKotaArr = new String[jArray.length()];
			}

			if (jArray.length() != 0) {

				if (lookupKind.equalsIgnoreCase("propinsi")) {
					StrPropinsi = data;
				}
				if (lookupKind.equalsIgnoreCase("kota")) {	
					StrKota = data;
				}

				for (int i = 0; i < jArray.length(); i++) {

					JSONObject json_data = jArray.getJSONObject(i);

					if (lookupKind.equalsIgnoreCase("propinsi")) {
						NmPropinsiArr[i] = json_data.getString("nama");
						IdPropinsiArr[i] = json_data.getString("id");
					}
					if (lookupKind.equalsIgnoreCase("kota")) {	
						NmKotaArr[i] = json_data.getString("nama");
						IdKotaArr[i] = json_data.getString("id");
						AreaKotaArr[i] = json_data.getString("area");
					}

					items.add(json_data.getString("nama"));		
				}					
			} else {

				if (lookupKind.equalsIgnoreCase("propinsi")) {
					StrPropinsi = "";
				}
				if (lookupKind.equalsIgnoreCase("kota")) {	
					StrKota = "";
				}
			}

		} catch (final JSONException e1) {
			e1.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if (lookupKind.equalsIgnoreCase("propinsi")) {	
			builder.setTitle(R.string.select)
			.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					tvPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					tvKota.setText("Pilih");
					IdKotaPil = "";
					// The city's area is cleared together with the city, because it belongs to the
					// old province's city.
					AreaKotaPil = "";
					StrKota = "";
				}
			});
		}

		if (lookupKind.equalsIgnoreCase("kota")) {	
			builder.setTitle(R.string.select)
			.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					AreaKotaPil = AreaKotaArr[which];
				}
			});
		}

		builder.create().show();

	}
	
	/* Thread untuk proses query listview toko dari API server */
	private void listTokoFromDatabaseServerRsm(final ListView tList,final String area) {
		
		final ProgressDialog mProgressDialog = new ProgressDialog(ctx);
		mProgressDialog.setMessage("Proses Cari Toko...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		
		// Created on the calling UI thread, so r runs there and may touch the list and the dialog.
		final Handler mHandler = new Handler();
		
		final Runnable r = new Runnable() {
			public void run() {
				mProgressDialog.dismiss();
				
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					
					JsonObjectParse jp = new JsonObjectParse();
					// A null result from the parser leaves the previous list and adapter in place.
					arrToko = jp.retriveTokoList(data);
					
					if (arrToko != null) {
						// The new adapter is stored in the field as well as set on the list, so
						// the filter box targets the fresh data.
						adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail,arrToko);
						
						if (adapterToko != null) {
							tList.setAdapter(adapterToko);
						}
					}
				}
			}
		};
		
		Thread wrt = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoList");
					client.connectForMultipart(ctx);
					// Empty strings are sent when no province or city has been chosen yet.
					client.addFormPart("kota", IdKotaPil);
					client.addFormPart("provinsi", IdPropinsiPil);
					client.addFormPart("jenistoko", "all");
					
					client.finishMultipart();
					data = client.getResponse().toString();
										
				} catch (Exception e) {
					data = "";
				}
				
				mHandler.post(r);
			}
		});
		wrt.start();
		
	}
	
	/* Thread untuk proses query listview toko dari API server */
	private void listTokoFromDatabaseServer(final ListView tList,final String area,final String switchcase) {
		
		final ProgressDialog mProgressDialog = new ProgressDialog(ctx);
		mProgressDialog.setMessage("Proses Cari Toko...");
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
		
		final Handler mHandler = new Handler();
		
		final Runnable r = new Runnable() {
			public void run() {
				mProgressDialog.dismiss();
				
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					
					JsonObjectParse jp = new JsonObjectParse();
					arrToko = jp.retriveTokoListVerif(data,true);
					
					if (arrToko != null) {
						adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail,arrToko);
						
						if (adapterToko != null) {
							tList.setAdapter(adapterToko);
						}
					}
				}
			}
		};
		
		Thread wrt = new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel tubcod = db.getRegisterItem();
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoForEvent");
					client.connectForMultipart(ctx);
					// Only the area is sent, and the store list depends on it alone.
					client.addFormPart("area", area);
					
					client.finishMultipart();
					data = client.getResponse().toString();
										
				} catch (Exception e) {
					data = "";
				}
				
				mHandler.post(r);
			}
		});
		wrt.start();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly, without asking and without saving.
		finish();
	}
	
}
