/*
 * Shows a monthly sales report for the user in the local register record, first as a group summary
 * and then as detail rows, fetched by multipart HTTP POST. onCreate wires views and listeners, and
 * onResume resets to the group panel with "Semua Tim" selected and calls listSalesGroup. Picking a
 * month or a team entry reloads through listSalesGroup or listSales; each runs its request on a
 * plain thread and posts the result back through a Handler. Static fields (views, month and year
 * strings, adapters, openSpvReport) carry state between these steps and the back navigation, which
 * moves between the group and detail panels. Further dialogs handle store lookup by province and
 * city, manual IMEI entry, price edits and deletions against the local DatabaseHandler store.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesTokoNPReportArrayAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoNPReportGroupAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many fields are public static and each onCreate overwrites them, so they point at the views of
 * the most recently created instance.
 */
public class SalesTokoNPReportActivity extends BaseActivity {
	public static final String TAG = SalesActivity.class.getName();
	private Context ctx;
	
	public static TextView tvMonth;
	public static TextView totalSales;
	public static TextView kolom1;
	public static TextView kolom2;
	public static TextView kolom3;
	public static TextView kolom4;
	private TextView tvSpvPro;
	private ProgressBar proSpvPromotor;
	private String[] arrBulan;
	/**
	 * Gates the month picker: tvMonth opens the dialog only while this is true; onResume and back
	 * navigation set it to true and restore tvMonth to full alpha.
	 */
	public static boolean bolMonth=true;
	
	public static ArrayList<SalesModel> arrSales;
	public static ArrayList<SalesModel> arrSalesGroup;
	/**
	 * Current detail adapter; it is replaced on every detail load and is the only adapter the text
	 * filter acts on.
	 */
	public static SalesTokoNPReportArrayAdapter adapterSales;
	public static ListView LVSales;
	public static ListView LVSalesGroup;
	private EditText edFilter;
	private LinearLayout laySales;
	private LinearLayout layviewimagescan;
	private ImageView viewimagescan;
	private RegisterModel registerModel;
	private Dialog dialogToko;
	private ArrayList<TokoModel> arrToko;
	
	private GetNilai nilaiTask;
	public static LinearLayout lyFilter;
	
	/**
	 * The two report panels; every branch in this class that changes them hides lyDetail and shows
	 * lyGroup.
	 */
	public static LinearLayout lyGroup;
	public static LinearLayout lyDetail;
	/**
	 * Group response restored when leaving the detail panel while openSpvReport is true; this
	 * class only reads it.
	 */
	public static String datagroup2="";
	
	/**
	 * onCreate resets this to false, and back navigation out of an SPV drill-down clears it; while
	 * true, leaving detail restores datagroup2 instead of datagroup.
	 */
	public static boolean openSpvReport;
	
	/**
	 * Raw response of the last listSales or listTokoFromDatabaseServer request; both write this
	 * same field, and an empty string marks a failed request.
	 */
	private String data="";
	/**
	 * Raw response of listSalesGroup, kept so back navigation can rebuild the group list without a
	 * new request.
	 */
	private String datagroup="";
	/**
	 * Two-digit month derived from bulan by listSales and listSalesGroup; the status buttons place
	 * it after tahun to build a comparable number.
	 */
	public static String bulans;
	/**
	 * Month as 1..12 without padding, with tahun holding the four-digit year, both as strings; set
	 * from the clock in onCreate and from the month picker.
	 */
	public static String bulan;
	public static String tahun;
	
	/**
	 * JSON caches for the lookup pickers: an empty string means not loaded, so the next tap reads
	 * the source again.
	 */
	private String StrKota="";
	private String StrTipe="";
	private String StrPropinsi="";
	private String IdPropinsiPil="";
	private String IdTipePil="";
	private String IdKotaPil="";
	/**
	 * Cached team-list JSON from GetNilai; it is filled only when the list has at least one row.
	 */
	private String StrSpvPromotor="";
	/**
	 * Code of the picked team entry or one of the fixed labels; onResume sets it to "Semua Tim"
	 * and listSales reads it, so it is non-null once the activity has resumed.
	 */
	private String IdSpvPromotorPil;
	/**
	 * Parallel arrays for the team picker: the same index holds the label and the code of one
	 * entry.
	 */
	private String[] NmSpvPromotorArr;
	private String[] IdSpvPromotorArr;
	private String[] NmTipeArr;
	private String[] IdTipeArr;
	private String[] NmKotaArr;
	private String[] IdKotaArr;
	private String[] NmPropinsiArr;
	private String[] IdPropinsiArr;
	private String queryKind="";
	/**
	 * Source JSON for the four status buttons, which filter it through retriveSalesArray; this
	 * class only reads it.
	 */
	public static String xmdata;
	
	private static int RESULT_OPEN_IMG1 = 377;
    /**
     * Image path probed by ImeiManualDialog while it looks for a random code with no file yet.
     */
    private File destination1;
    
    private TextView buttonAllVerif;
    private TextView buttonNoverif;
    private TextView buttonVerif;
    private TextView buttonNoStatus;
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;

		layviewimagescan = (LinearLayout) findViewById(R.id.layviewimagescan);
        viewimagescan = (ImageView) findViewById(R.id.viewimagescan);
		LVSales = (ListView) findViewById(R.id.listViewSales);
		lyFilter = (LinearLayout) findViewById(R.id.lyFilter);
		laySales = (LinearLayout) findViewById(R.id.laySales);
		edFilter = (EditText) findViewById(R.id.edFilter);
		kolom1 = (TextView) findViewById(R.id.kolom1);
		kolom2 = (TextView) findViewById(R.id.kolom2);
		kolom3 = (TextView) findViewById(R.id.kolom3);
		kolom4 = (TextView) findViewById(R.id.kolom4);
		tvMonth = (TextView) findViewById(R.id.textMonth);
		tvSpvPro = (TextView) findViewById(R.id.textSpvPro);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		totalSales = (TextView) findViewById(R.id.totalSales);
		lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
		LVSalesGroup = (ListView) findViewById(R.id.listViewSalesGroup);
		
		buttonAllVerif = (TextView) findViewById(R.id.buttonAllVerif);
		buttonNoverif = (TextView) findViewById(R.id.buttonNoverif);
		buttonVerif = (TextView) findViewById(R.id.buttonVerif);
		buttonNoStatus = (TextView) findViewById(R.id.buttonNoStatus);
		
		
		// A new instance starts outside the SPV drill-down, so back navigation uses datagroup
		// rather than datagroup2.
		openSpvReport=false;
		
		DatabaseHandler dbHandler = new DatabaseHandler(ctx);
		dbHandler.getRegisterItem();
		// The register record supplies the role (getJabatan) that steers the month listener, back
		// navigation and the home button.
		registerModel=dbHandler.getRegisterItem();
		
		Date dates=new Date();
        SimpleDateFormat fmtYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat fmtMonth = new SimpleDateFormat("MM");
		
		// The month from the device clock is 1..12, so bulan holds e.g. "3", not "03"; padding
		// happens later in listSales and listSalesGroup.
		int year = Integer.parseInt(fmtYear.format(dates));
        int month = Integer.parseInt(fmtMonth.format(dates));
        bulan=String.valueOf(month);
        tahun=String.valueOf(year);

		 arrBulan=new String[12];
		 arrBulan[0]="Januari";
		 arrBulan[1]="Februari";
		 arrBulan[2]="Maret";
		 arrBulan[3]="April";
		 arrBulan[4]="Mei";
		 arrBulan[5]="Juni";
		 arrBulan[6]="Juli";
		 arrBulan[7]="Agustus";
		 arrBulan[8]="September";
		 arrBulan[9]="Oktober";
		 arrBulan[10]="November";
		 arrBulan[11]="Desember";
		 // arrBulan is zero-based, so month 3 shows arrBulan[2], "Maret", followed by the year.
		 tvMonth.setText(arrBulan[month-1]+" "+String.valueOf(year));
		 
		 tvMonth.setOnClickListener(new View.OnClickListener() {
		
			 @Override
			 public void onClick(View v) {
				 if (bolMonth){
					 createDialogWithoutDateField().show();	
				 }
			 }
		});
		 
		 tvSpvPro.setOnClickListener(new View.OnClickListener() {
				
			 @Override
			 public void onClick(final View v) {
				 // The first tap loads the team list in the background, and later taps reuse the
				 // cached JSON in StrSpvPromotor. The label stays disabled until GetNilai
				 // finishes, so a second tap cannot start a parallel request.
				 if (StrSpvPromotor.equalsIgnoreCase("")){
					 proSpvPromotor.setVisibility(View.VISIBLE);
					 String[] urldata=new String[1];
					 urldata[0]="spvpromotor";
					 
					 nilaiTask=new GetNilai();
					 tvSpvPro.setEnabled(false);
					 nilaiTask.execute(urldata);
				 }else{
					 showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
				 }
			 }
		});
		 
		 edFilter.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Before any detail load adapterSales can be null, and typing then has no
					// effect.
					if (adapterSales != null) {
						adapterSales.getFilter().filter(s);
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
		 
		 // The four status buttons share one flow and differ only in the status code passed to
		 // retriveSalesArray: "" here, then "0", "7" and "10".
		 buttonAllVerif.setOnClickListener(new View.OnClickListener() {
				
	        	@Override
	        	public void onClick(View v) {
	        		// Because bulans is zero padded, tahun+bulans reads as year*100+month; for
	        		// example, a year followed by "03" gives year*100+3, which orders by year and
	        		// then month. bulans is set by the listSalesGroup call in onResume before the
	        		// user can press this button.
	        		if (Integer.parseInt(tahun+bulans)>=201610){	
	        			ArrayList<JSONObject> list = new JsonObjectParse().retriveSalesArray(xmdata, "");
	        			// The total shown is the number of rows left after the status filter.
	        			totalSales.setText("Total\n\n" + String.valueOf(list.size()));
	        			totalSales.setVisibility(View.VISIBLE);
	        			adapterSales = new SalesTokoNPReportArrayAdapter(ctx,R.layout.item_sales_report, list, bulans, tahun);
	        			if (adapterSales != null) {
	        				LVSales.setAdapter(adapterSales);
	        			}
	        		}else{
	        			Toast.makeText(ctx,
	        					"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
	        					Toast.LENGTH_SHORT).show();	
	        		}
	        	 }
	        });
		 
		 // Same flow as buttonAllVerif, with status code "0".
		 buttonNoStatus.setOnClickListener(new View.OnClickListener() {
				
	        	@Override
	        	public void onClick(View v) {
	        		if (Integer.parseInt(tahun+bulans)>=201610){	
	        			ArrayList<JSONObject> list = new JsonObjectParse().retriveSalesArray(xmdata, "0");
	        			totalSales.setText("Total\n\n" + String.valueOf(list.size()));
	        			totalSales.setVisibility(View.VISIBLE);
	        			adapterSales = new SalesTokoNPReportArrayAdapter(ctx,R.layout.item_sales_report, list, bulans, tahun);
	        			if (adapterSales != null) {
	        				LVSales.setAdapter(adapterSales);
	        			}
	        		}else{
	        			Toast.makeText(ctx,
	        					"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
	        					Toast.LENGTH_SHORT).show();	
	        		}
	        	 }
	        });
		 
		 // Same flow as buttonAllVerif, with status code "7".
		 buttonNoverif.setOnClickListener(new View.OnClickListener() {
				
	        	@Override
	        	public void onClick(View v) {
	        		if (Integer.parseInt(tahun+bulans)>=201610){	
	        			ArrayList<JSONObject> list = new JsonObjectParse().retriveSalesArray(xmdata, "7");
	        			totalSales.setText("Total\n\n" + String.valueOf(list.size()));
	        			totalSales.setVisibility(View.VISIBLE);
	        			adapterSales = new SalesTokoNPReportArrayAdapter(ctx,R.layout.item_sales_report, list, bulans, tahun);
	        			if (adapterSales != null) {
	        				LVSales.setAdapter(adapterSales);
	        			}
	        		}else{
	        			Toast.makeText(ctx,
	        					"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
	        					Toast.LENGTH_SHORT).show();	
	        		}
	        	 }
	        });
		 
		 // Same flow as buttonAllVerif, with status code "10".
		 buttonVerif.setOnClickListener(new View.OnClickListener() {
				
	        	@Override
	        	public void onClick(View v) {
	        		if (Integer.parseInt(tahun+bulans)>=201610){	
	        			ArrayList<JSONObject> list = new JsonObjectParse().retriveSalesArray(xmdata, "10");
	        			totalSales.setText("Total\n\n" + String.valueOf(list.size()));
	        			totalSales.setVisibility(View.VISIBLE);
	        			adapterSales = new SalesTokoNPReportArrayAdapter(ctx,R.layout.item_sales_report, list, bulans, tahun);
	        			if (adapterSales != null) {
	        				LVSales.setAdapter(adapterSales);
	        			}
	        		}else{
	        			Toast.makeText(ctx,
	        					"Fitur Ini Hanya Bisa Digunakan Di Bulan Oktober 2016 dan Selanjutnya",
	        					Toast.LENGTH_SHORT).show();	
	        		}
	        	 }
	        });
	}
	
	/**
	 * DatePicker reports a zero-based month, so month 0 becomes bulan "1" and the label
	 * arrBulan[0].
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(android.widget.DatePicker view, int year, int month,
				int day) {
			
				bulan=String.valueOf(month+1);
				tahun=String.valueOf(year);
				tvMonth.setText(arrBulan[month]+" "+ String.valueOf(year));
             	 // PRO also hides the team picker. Every known role shows the group panel and
             	 // reloads the group report, as onResume does; any other role only updates the
             	 // month label.
             	 if (registerModel.getJabatan().equalsIgnoreCase("PRO")){
            		 tvSpvPro.setVisibility(View.GONE);
            		 lyDetail.setVisibility(View.GONE);
        			lyGroup.setVisibility(View.VISIBLE);
        			listSalesGroup();
            	 } else if (registerModel.getJabatan().equalsIgnoreCase("SPV")){
            		 lyDetail.setVisibility(View.GONE);
             	 	 lyGroup.setVisibility(View.VISIBLE);
             	 	listSalesGroup();
            	 } else if (registerModel.getJabatan().equalsIgnoreCase("ASM")){
            		 lyDetail.setVisibility(View.GONE);
             	 	 lyGroup.setVisibility(View.VISIBLE);
         	 	 	 listSalesGroup();
            	 } else if (registerModel.getJabatan().equalsIgnoreCase("RSM")){
            		 lyDetail.setVisibility(View.GONE);
             	 	 lyGroup.setVisibility(View.VISIBLE);
         	 	 	listSalesGroup();
            	 }
		}
	};
	
	// Month/year picker: the day spinner is hidden through reflection
	private DatePickerDialog createDialogWithoutDateField() {
        // Opens on day 1 of the stored month; DatePicker months are zero-based, so bulan "3" opens
        // at index 2.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);

        // Any reflection failure falls into the empty catch, and the dialog is returned unchanged
        // with its day spinner.
        try {
            // getDeclaredFields lists only fields declared on the runtime class itself, not
            // inherited ones; if neither private name is found, nothing is hidden.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
               
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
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
	
	/**
	 * Builds the team picker from the GetNilai JSON, whose "result" array holds objects with kode,
	 * nama and jabatan. For lookupKind "spvpromotor" it fills the parallel arrays with the n
	 * server rows and then appends fixed entries. Selecting any entry stores its code and reloads
	 * the detail rows through listSales.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void showSelectDialogPro(final int which, final String lookupKind,final String result){
		 
		ArrayList<String> list = new ArrayList<String>();
		DatabaseHandler banner = new DatabaseHandler(ctx);  
		RegisterModel imodel=banner.getRegisterItem();
		try {
			 JSONObject jsonResponse = new JSONObject(result);
			 JSONArray jsonMainNode = jsonResponse.optJSONArray("result");
			 
			 if (lookupKind.equalsIgnoreCase("spvpromotor")) {
				 if (imodel.getJabatan().equalsIgnoreCase("ASM")) {
					 // ASM and RSM get three extra slots and every other role gets two. For
					 // example, 4 team rows for an ASM give arrays of length 7, with indexes 4, 5
					 // and 6 holding "Semua Promotor", "Semua SPV" and "Semua Tim".
					 NmSpvPromotorArr = new String[jsonMainNode.length()+3];
					 IdSpvPromotorArr = new String[jsonMainNode.length()+3];
				 } else if (imodel.getJabatan().equalsIgnoreCase("RSM")){
					 NmSpvPromotorArr = new String[jsonMainNode.length()+3];
					 IdSpvPromotorArr = new String[jsonMainNode.length()+3];
				 } else {
					 NmSpvPromotorArr = new String[jsonMainNode.length() + 2];
					 IdSpvPromotorArr = new String[jsonMainNode.length() + 2];
				 }
			 }

			 // The JSON is cached only when it has at least one row, so an empty team list is
			 // fetched again on the next tap.
			 if (jsonMainNode.length()!=0){
				 if (lookupKind.equalsIgnoreCase("spvpromotor")) StrSpvPromotor=result;
				
				 for (int i = 0; i < jsonMainNode.length(); i++) {
					 JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					 if (lookupKind.equalsIgnoreCase("spvpromotor")){
						 // Members whose jabatan is SPV get an "(SPV)" prefix on their label; the
						 // code array holds the bare kode in both cases.
						 if  (jsonChildNode.getString("jabatan").equalsIgnoreCase("SPV")){
							 NmSpvPromotorArr[i]="(SPV)"+jsonChildNode.getString("kode")+" / "+jsonChildNode.getString("nama");
							 IdSpvPromotorArr[i]=jsonChildNode.getString("kode");
						 }else{
							 NmSpvPromotorArr[i]=jsonChildNode.getString("kode")+" / "+jsonChildNode.getString("nama");
							 IdSpvPromotorArr[i]=jsonChildNode.getString("kode");
						 }
					 }
					 list.add(jsonChildNode.getString("nama"));
				 }
				 if (imodel.getJabatan().equalsIgnoreCase("ASM")){
					 NmSpvPromotorArr[jsonMainNode.length()]="Semua Promotor";
					 IdSpvPromotorArr[jsonMainNode.length()]="Semua Promotor";
					 NmSpvPromotorArr[jsonMainNode.length()+1]="Semua SPV";
					 IdSpvPromotorArr[jsonMainNode.length()+1]="Semua SPV";
					 NmSpvPromotorArr[jsonMainNode.length()+2]="Semua Tim";
					 IdSpvPromotorArr[jsonMainNode.length()+2]="Semua Tim";
				 } else if (imodel.getJabatan().equalsIgnoreCase("RSM")){
					 NmSpvPromotorArr[jsonMainNode.length()]="Semua Promotor";
					 IdSpvPromotorArr[jsonMainNode.length()]="Semua Promotor";
					 NmSpvPromotorArr[jsonMainNode.length()+1]="Semua SPV";
					 IdSpvPromotorArr[jsonMainNode.length()+1]="Semua SPV";
					 NmSpvPromotorArr[jsonMainNode.length()+2]="Semua Tim";
					 IdSpvPromotorArr[jsonMainNode.length()+2]="Semua Tim";
				 } else {
					 // For other roles, index n is "Semua Promotor" and n+1 is "Penjualan Saya";
					 // for example, 2 rows give entries at indexes 0 to 3.
					 NmSpvPromotorArr[jsonMainNode.length() + 1] = "Penjualan Saya";
					 IdSpvPromotorArr[jsonMainNode.length() + 1] = "Penjualan Saya";
					 NmSpvPromotorArr[jsonMainNode.length()]="Semua Promotor";
					 IdSpvPromotorArr[jsonMainNode.length()]="Semua Promotor";
				 }
			 }else{
				 if (lookupKind.equalsIgnoreCase("spvpromotor")) StrSpvPromotor="";
				 if (lookupKind.equalsIgnoreCase("kota")) StrKota="";
			 }
		    
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (lookupKind.equalsIgnoreCase("spvpromotor")) {
			builder.setTitle(R.string.select)
			.setItems(NmSpvPromotorArr,
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog,
						int which) {
					// Changing the team drops any city choice and its cache, then reloads the
					// detail rows.
					tvSpvPro.setText(NmSpvPromotorArr[which]);
					IdSpvPromotorPil = IdSpvPromotorArr[which];
					IdKotaPil = "";
					StrKota = "";
					listSales();									
				}
			});
		}
		// For any lookupKind other than "spvpromotor", the builder has no items and the dialog
		// shows only what was set on it.
		builder.create().show();

	}
	
	// Writes a long message to the debug log in chunks of 2000 characters
	public static void d(String tag, String message) {
	    int maxLength = 2000;
	    // The loop runs length/2000+1 times, so 4500 characters log as 0-2000, 2000-4000 and
	    // 4000-4500; an empty message logs one empty line.
	    for (int i = 0; i <= message.length() / maxLength; i++) {
	        int start = i * maxLength;
	        int end = (i + 1) * maxLength;
	        end = end > message.length() ? message.length() : end;
	        Log.d(tag, message.substring(start, end));
	    }
	}
	
	/**
	 * Loads the group summary for the stored month and year and the user's code, role and area.
	 * The request runs on a new thread, and the Handler created here runs r back on the calling
	 * thread, so this must be called from the UI thread. In r, an empty datagroup means the
	 * request failed, "nodata" clears the list and shows a zero total, and anything else goes to
	 * SalesTokoNPReportGroupAdapter as raw text.
	 */
	public void listSalesGroup() {
		// Pads a single-digit month: bulan "3" becomes bulans "03", while "11" stays "11".
		if  (bulan.length()==1) {
			bulans="0"+bulan;
		}else{
			bulans=bulan;
		}
				
		final DatabaseHandler banner = new DatabaseHandler(ctx);
		final RegisterModel mssgsModel=banner.getRegisterItem();
		
		final ProgressDialog progressDialog = new ProgressDialog(this.ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		// The dialog cannot be cancelled, so the screen stays blocked until r dismisses it, which
		// happens on both success and failure.
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
		     public void run() {
		    	 progressDialog.dismiss();
		    	 if (datagroup.equalsIgnoreCase("")) {
	            	 Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
		         } else {
		        	if (datagroup.equalsIgnoreCase("nodata")) {
		        		Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();				        		
		        		LVSalesGroup.setAdapter(null);
    	        		totalSales.setText("Total\n\n" + "0");
    	        	}else{
		        		SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup);
					    LVSalesGroup.setAdapter(adapter);
    	        	}
				 }
		     }
		};
		
		Thread t = new Thread(new Runnable(){
	        @Override
	        public void run() {
	        	try {
	        		HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesTokoNPReportGroup");
		            client.connectForMultipart(ctx);
		            client.addFormPart("bulan", bulans);
		            client.addFormPart("tahun", tahun);
		            // The server receives the user's code, role and area alongside the two-digit
		            // month and the year.
		            client.addFormPart("kodeusers", mssgsModel.getKode());
		            client.addFormPart("typ", mssgsModel.getJabatan());
		            client.addFormPart("area", mssgsModel.getArea());
		            client.finishMultipart();
		            datagroup = client.getResponse().toString();
	        	} catch (Exception e) {
	        		// Any exception, including a failed connection, leaves datagroup empty, and r
	        		// reports that as an HTTP failure.
	        		datagroup = "";
	        	}
	        	// The post comes after the write, so r on the UI thread sees this response in
	        	// datagroup.
	        	handler.post(r);
	        }
	    });

		t.start();
		
	}

	/**
	 * Loads detail rows for the stored month and the picked team entry, using the same thread and
	 * Handler hand-off as listSalesGroup. The response goes into data and is parsed by
	 * retriveSalesArray with an empty status code before SalesTokoNPReportArrayAdapter shows it.
	 * The local-edit dialogs below also call it to refresh.
	 */
	public void listSales() {
		if  (bulan.length()==1) {
			bulans="0"+bulan;
		}else{
			bulans=bulan;
		}
				
		final DatabaseHandler banner = new DatabaseHandler(ctx);
		final RegisterModel mssgsModel=banner.getRegisterItem();
		
		final ProgressDialog progressDialog = new ProgressDialog(this.ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		
		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
		     public void run() {
		    	 progressDialog.dismiss();
		    	 if (data.equalsIgnoreCase("")) {
	            	 Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
		         } else {
		        	if (data.equalsIgnoreCase("nodata")) {
		        		Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();				        		
		        		LVSales.setAdapter(null);
    	        		totalSales.setText("Total\n\n" + "0");
    	        	}else{
    	        		JsonObjectParse jchc = new JsonObjectParse();
    	        		// The total is the number of parsed rows.
    	        		ArrayList<JSONObject> list = jchc.retriveSalesArray(data,"");
    	    	        totalSales.setText("Total\n\n" + String.valueOf(list.size()));
		        		adapterSales = new SalesTokoNPReportArrayAdapter(ctx,R.layout.item_sales_report, list, bulans, tahun);
					     				    
						if (adapterSales != null) {
					    	 LVSales.setAdapter(adapterSales);
					     }
    	        	}
				 }
		     }
		};
		
		Thread t = new Thread(new Runnable(){
	        @Override
	        public void run() {
	        	try {
	        		HttpClient client = new HttpClient("https://api.example:9999/Apirs/getSalesReport");
		            client.connectForMultipart(ctx);
		            client.addFormPart("bulan", bulans);
		            client.addFormPart("tahun", tahun);
		            // The picked member's sales; the "Semua ..." and "Penjualan Saya" entries ask for the user's own team.
		            client.addFormPart("kodeusers", (IdSpvPromotorPil.startsWith("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Penjualan Saya")) ? mssgsModel.getKode() : IdSpvPromotorPil);
		            client.addFormPart("jabatan", mssgsModel.getJabatan());
		            client.addFormPart("kolom", "");
		            client.finishMultipart();
		            data = client.getResponse().toString();
	        	} catch (Exception e) {
	        		// A failure leaves data empty, which r reports as an HTTP failure; the list
	        		// keeps its previous adapter.
	        		data = "";
	        	}
	        	handler.post(r);
	        }
	    });

		t.start();
		
	}
	
	/**
	 * Shows the help layout with its confirm button hidden, so the close button is the only way
	 * out.
	 */
	private void helpDialog(){
		final Dialog hDialog = new Dialog(this);
		 hDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 hDialog.setContentView(R.layout.dialog_help);
		 
		 TextView buttonYes = (TextView) hDialog.findViewById(R.id.buttonYes);
		 buttonYes.setVisibility(View.GONE);
		 
		 TextView buttonCancel = (TextView)hDialog.findViewById(R.id.buttonCancel);
		 buttonCancel.setText(R.string.close);


		 buttonCancel.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	hDialog.dismiss();                
		    }
		 });

		 hDialog.show();
	}
	
	/**
	 * Asks for confirmation, then deletes the given image file if it exists; no list is reloaded.
	 */
	private void hapusFotoDialog(final File fotopath){
		final Dialog hDialog = new Dialog(this);
		 hDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 hDialog.setContentView(R.layout.dialog_confirmation);
		 
		 TextView tvTitle = (TextView) hDialog.findViewById(R.id.textInfo);
		 tvTitle.setText("Apakah anda yakin ingin hapus foto ini ?");
		 
		 TextView buttonYes = (TextView) hDialog.findViewById(R.id.buttonYes);
		 buttonYes.setText(R.string.ya);
		 buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
		    public void onClick(View v) {
				if (fotopath.exists()) fotopath.delete();
				
				hDialog.dismiss();
			}    
		 });
		 
		 TextView buttonCancel = (TextView) hDialog.findViewById(R.id.buttonCancel);
		 buttonCancel.setText(R.string.tidak);
		 buttonCancel.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	hDialog.dismiss();                
		    }
		 });

		 hDialog.show();
		 
	}
	
	/**
	 * On confirmation, removes the sales row with code xkode from the local database, then reloads
	 * the detail rows through listSales.
	 */
	private void hapusScanDialog(final String xkode){
		final Dialog hDialog = new Dialog(this);
		 hDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 hDialog.setContentView(R.layout.dialog_confirmation);
		 
		 TextView tvTitle = (TextView) hDialog.findViewById(R.id.textInfo);
		 tvTitle.setText("Apakah anda yakin ingin hapus hasil scan ini ?");
		 
		 TextView buttonYes = (TextView) hDialog.findViewById(R.id.buttonYes);
		 buttonYes.setText(R.string.ya);
		 buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
		    public void onClick(View v) {
				DatabaseHandler banner = new DatabaseHandler(ctx);
				banner.deleteSales(xkode);
				listSales();
				
				hDialog.dismiss();
			}    
		 });
		 
		 TextView buttonCancel = (TextView) hDialog.findViewById(R.id.buttonCancel);
		 buttonCancel.setText(R.string.tidak);
		 buttonCancel.setOnClickListener(new View.OnClickListener() {

		    @Override
		    public void onClick(View v) {
		    	hDialog.dismiss();                
		    }
		 });

		 hDialog.show();
		 
	}
		
	
	/**
	 * Edits the price of the local sales row with the given code; status is written as empty and
	 * updateSales is called with the "price" mode.
	 */
	private void PriceDialog(final String kode){
		final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_price_sales);
        dialogChange.getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(
        			new ColorDrawable(Color.TRANSPARENT));
        // Neither back nor a tap outside closes it; only the two buttons do.
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();
        
        final EditText edPrice = (EditText)dialogChange.findViewById(R.id.editTextPrice);
        
        edPrice.requestFocus();
        
        
        final TextView saveButton = (TextView)dialogChange.findViewById(R.id.buttonYes);
        TextView cancelButton = (TextView)dialogChange.findViewById(R.id.buttonCancel);
        
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
              public void onClick(View v) {
            	DatabaseHandler xdb=new DatabaseHandler(SalesTokoNPReportActivity.this.ctx);
           		xdb.getRegisterItem();
           		
           		SalesModel mod=new SalesModel();
           		mod.setKode(String.valueOf(kode));
           		mod.setStatus("");
           		// A blank price is stored as "0"; any other text is stored exactly as typed.
           		if (edPrice.getText().toString().equalsIgnoreCase("")) {
           			mod.setPrice("0");
           		}else{
           			mod.setPrice(edPrice.getText().toString());	
           		}
           		
                xdb.updateSales(mod, "price");
                	
            	listSales();
            	
            	dialogChange.dismiss();
              }
            });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
              public void onClick(View v) {
        	
        	dialogChange.dismiss();
        }
            });
        
	}
	
	/**
	 * Records a sale for the chosen store from IMEI numbers typed by hand; IMEI 1 must be
	 * non-blank after spaces are removed, while IMEI 2 may be empty.
	 */
	private void ImeiManualDialog(final String kodetoko,final String namatoko){
		final Dialog dialogChange = new Dialog(ctx);
        dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogChange.setContentView(R.layout.dialog_imei_manual);
        dialogChange.getWindow().setFlags(
        			WindowManager.LayoutParams.FLAG_FULLSCREEN,
        			WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogChange.getWindow().setBackgroundDrawable(
        			new ColorDrawable(Color.TRANSPARENT));
        dialogChange.setCancelable(false);
        dialogChange.setCanceledOnTouchOutside(false);
        dialogChange.show();
        
        final EditText imei1 = (EditText)dialogChange.findViewById(R.id.editImei1);
        final EditText imei2 = (EditText)dialogChange.findViewById(R.id.editImei2);
        
        imei1.requestFocus();
        
        
        final TextView saveButton = (TextView)dialogChange.findViewById(R.id.buttonYes);
        TextView cancelButton = (TextView)dialogChange.findViewById(R.id.buttonCancel);
        
        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
              public void onClick(View v) {
            	  if (imei1.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")) {
            		  Toast.makeText(ctx, "Masukan No Imei 1", Toast.LENGTH_SHORT).show();
            	  } else {
            		  Random r = new Random();
            		  int xKode = 0;
  		        	  int xCheck = 0;
  		        	  // Pick a random code whose image file does not exist yet
  		        	  do {
	  		        	  // Codes range over 0..99999999. xCheck follows xKode only when that
	  		        	  // code's file exists, so the loop draws again for taken codes; because
	  		        	  // xCheck starts at 0, a first draw of 0 also repeats.
	  		        	  xKode = r.nextInt(100000000);
	  		        	   
	  		        	  destination1 = new File(
			              				Environment.getExternalStorageDirectory() + "/"
			                            + ".rs", xKode + "_" + "sales.jpg");
		              	  
			              	  if (destination1.exists()) {
			              		xCheck = xKode;
			              	  }
  		        	  } while (xCheck == xKode);
  		        	
            		  DatabaseHandler banner = new DatabaseHandler(ctx);
            		  RegisterModel mssgsModel = banner.getRegisterItem();
  		        	  SalesModel model = new SalesModel();
		              	
		              model.setKode(String.valueOf(xKode));
		              // The model name comes from a local lookup on the first IMEI.
		              model.setTipe(banner.getTacNamaType(imei1.getText().toString()));
		              model.setCreated(mssgsModel.getEmail());
		              model.setIdCreated(mssgsModel.getKode());
		              model.setNamaCreated(mssgsModel.getNama());
		              // Hand-entered sales get "00" for both kodesystem and tglsystem.
		              model.setKodesystem("00");
		              model.setTglsystem("00");
		              model.setKodetoko(kodetoko);
		              model.setNamatoko(namatoko);
		              model.setImei1(imei1.getText().toString());
		              model.setImei2(imei2.getText().toString());
		              // The row is saved locally with the "imei2" mode, then the detail list is
		              // refreshed from the server.
		              banner.addSales(model, "imei2");
                	
		              listSales();
		              dialogChange.dismiss();
            	  }
              }
            });
        
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
              public void onClick(View v) {
        	
        	dialogChange.dismiss();
        }
            });
        
	}
	
	/**
	 * Store chooser for the given area: it loads that area's stores from the server and lets the
	 * user narrow them by province and city. Picking a store closes it and offers Manual, which
	 * opens ImeiManualDialog, or Scan, which opens ScanActivity with the store's code and name.
	 */
	public void TokoDialog(String xarea){
		
		 dialogToko = new Dialog(ctx);
		 dialogToko.setCancelable(false);
		 dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		 dialogToko.getWindow()
			.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 dialogToko.setContentView(R.layout.dialog_choose_toko);
		 dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         
         WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
         Window window = dialogToko.getWindow();
         lp.copyFrom(window.getAttributes());
         
         // The dialog takes 90 percent of each display dimension; for example, a 1080-pixel-wide
         // display gives a 972-pixel width.
         lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
         lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
         
         window.setAttributes(lp);

		 final TextView view=(TextView)dialogToko.findViewById(R.id.ViewTextArea);
		 final TextView tvPropinsi=(TextView)dialogToko.findViewById(R.id.ViewTextPropinsi);
		 final TextView tvKota=(TextView)dialogToko.findViewById(R.id.ViewTextKota);
		 final ListView LVtoko=(ListView)dialogToko.findViewById(R.id.listViewToko);
		 final TextView buttonYes = (TextView)dialogToko.findViewById(R.id.buttonYes);
		 
		 view.setText(xarea);
		 
		 listTokoFromDatabaseServer(LVtoko,view.getText().toString());
		 
		 buttonYes.setOnClickListener(new View.OnClickListener() {

	        @Override
	          public void onClick(View v) {
	        	dialogToko.dismiss();
	        }
	            });
		 
		 tvPropinsi.setOnClickListener(new android.view.View.OnClickListener() {
			 public void onClick(final View v) {
				 // Provinces come from the local database for the user's area and stay cached in
				 // StrPropinsi after the first non-empty result.
				 if (StrPropinsi.equalsIgnoreCase("")) {
					 final DatabaseHandler banner = new DatabaseHandler(ctx);
					 RegisterModel imodel=banner.getRegisterItem();
					 StrPropinsi=banner.getProvinsi(imodel.getArea());
					 showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				 }else{				 
					 showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				 }
	         }
		});
		 
		 
		 tvKota.setOnClickListener(new android.view.View.OnClickListener() {
			 public void onClick(final View v) {
				 // While the province label still reads "Pilih Provinsi", no province was picked,
				 // so cities cannot be listed yet.
				 if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					 Toast.makeText(ctx,
							 "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
				 }else if (StrKota.equalsIgnoreCase("")){
					 final DatabaseHandler banner = new DatabaseHandler(ctx);
					 // Cities are read for IdPropinsiPil, the last province picked; picking a new
					 // province clears StrKota, so this branch reloads for it.
					 StrKota=banner.getKota(IdPropinsiPil);
					 showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
				 }else{				 
					 showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
				 }
	         }
		});
		 
		 LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int position, long arg3) {
                  // position indexes arrToko, which listTokoFromDatabaseServer assigns together
                  // with the adapter, so list rows and models line up.
                  dialogToko.dismiss();
					
                  final String[] manual_scan = getResources().getStringArray(R.array.manual_scan);
                  AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                  builder.setTitle(R.string.select)
                          .setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
                              public void onClick(DialogInterface dialog, int which) {
                                  // The 'which' argument contains the index position
                                  // of the selected item
                              	  if  (manual_scan[which].equalsIgnoreCase("Manual")){
                              	 ImeiManualDialog (arrToko.get(position).getKode(),arrToko.get(position).getNama());
                                 } else if (manual_scan[which].equalsIgnoreCase("Scan")){
                                 	 Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
              	        			 intent.putExtra("kodetoko", arrToko.get(position).getKode());
              	        			 intent.putExtra("namatoko", arrToko.get(position).getNama());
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
	 * Fills the given list from the local store table for the user's email and replaces arrToko.
	 */
	public void listToko(ListView listSales) {
		final DatabaseHandler banner = new DatabaseHandler(ctx);
		RegisterModel mssgsModel=banner.getRegisterItem();
		
		arrToko=banner.getToko(mssgsModel.getEmail());
 		TokoAdapter adapter = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
		listSales.setAdapter(adapter);
	}
	
	/**
	 * Parses JSON shaped like {"result":[{id,nama}]} into the province or city arrays, chosen by
	 * lookupKind, and shows them as a picker. An empty result clears the matching cache so the
	 * next tap reads the database again; a non-empty result is kept.
	 */
	@SuppressWarnings("rawtypes")
	@SuppressLint("NewApi")
	private void showSelectDialogProToko(final int which, final String lookupKind,final String result,final TextView tvPropinsi,final TextView tvKota,final ListView listview){
		 
		ArrayList<String> list = new ArrayList<String>();
		try {
			 JSONObject jsonResponse = new JSONObject(result);
			 JSONArray jsonMainNode = jsonResponse.optJSONArray("result");
			 
			 if (lookupKind.equalsIgnoreCase("propinsi")) {
				 NmPropinsiArr = new String[jsonMainNode.length()];
				 IdPropinsiArr = new String[jsonMainNode.length()];
			 }
			 if (lookupKind.equalsIgnoreCase("kota")) {
				 NmKotaArr = new String[jsonMainNode.length()];
				 IdKotaArr = new String[jsonMainNode.length()];
			 }

			 if (jsonMainNode.length()!=0){
				 if (lookupKind.equalsIgnoreCase("propinsi")) StrPropinsi=result;
				 if (lookupKind.equalsIgnoreCase("kota")) StrKota=result;
				
				 for (int i = 0; i < jsonMainNode.length(); i++) {
					 JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
					 if (lookupKind.equalsIgnoreCase("propinsi")) {
						 NmPropinsiArr[i]=jsonChildNode.getString("nama");
						 IdPropinsiArr[i]=jsonChildNode.getString("id");
					 }
					 if (lookupKind.equalsIgnoreCase("kota")) {
						 NmKotaArr[i]=jsonChildNode.getString("nama");
						 IdKotaArr[i]=jsonChildNode.getString("id");
					 }
					 list.add(jsonChildNode.getString("nama"));
				 }
			 }else{
				 if (lookupKind.equalsIgnoreCase("propinsi")) StrPropinsi="";
				 if (lookupKind.equalsIgnoreCase("kota")) StrKota="";
			 }
		    
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (lookupKind.equalsIgnoreCase("propinsi")) {
			builder.setTitle(R.string.select)
			.setItems(NmPropinsiArr,
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog,
						int which) {
					// A new province invalidates the city: its label resets to "Pilih" and its id
					// and cache are cleared.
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
			.setItems(NmKotaArr,
					new DialogInterface.OnClickListener() {
				public void onClick(
						DialogInterface dialog,
						int which) {
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					// Picking a city reloads the store list, sending an empty area.
					listTokoFromDatabaseServer(listview,"");
				}
			});
		}
		builder.create().show();

	}
	
	
	
	/**
	 * Fetches stores for area, with all store kinds, on a worker thread and shows them in XLVtoko
	 * through the Handler, following the same pattern as listSales. The response shares the data
	 * field with listSales; if parsing gives null, no adapter is set.
	 */
	private void listTokoFromDatabaseServer(final ListView XLVtoko,final String area) {
		final ProgressDialog progressDialog = new ProgressDialog(this.ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable r = new Runnable() {
			public void run() {
				progressDialog.dismiss();
				
				if (SalesTokoNPReportActivity.this.data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
				} else {
					JsonObjectParse jparser = new JsonObjectParse();
					arrToko = jparser.retriveTokoList(SalesTokoNPReportActivity.this.data);
					if (arrToko != null) {
						TokoAdapter adapter = new TokoAdapter( ctx, R.layout.item_toko_retail,arrToko);
					 	XLVtoko.setAdapter(adapter);

					}
				}
			}
		};

		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoListNew");
					client.connectForMultipart(ctx);
					client.addFormPart("area",area);
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();
					data = client.getResponse().toString();
					
					} catch (Exception e) {
						SalesTokoNPReportActivity.this.data = "";
					}
					handler.post(r);
				}
			});
			t.start();

		}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_sales_toko_pro_report;
	}
	
	/**
	 * Runs after onCreate and on every return to the activity, so the screen comes back to the
	 * group panel for "Semua Tim", with the filter hidden and fresh data from listSalesGroup. It
	 * also sets IdSpvPromotorPil before listSales can read it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IdSpvPromotorPil = "Semua Tim";
		tvSpvPro.setText("Semua Tim");
		
		lyDetail.setVisibility(View.GONE);
		lyGroup.setVisibility(View.VISIBLE);
		lyFilter.setVisibility(View.GONE);
		bolMonth=true;
		tvMonth.setAlpha(1.0f);
		// Column headers for the group list; back navigation switches them to SPV headings when
		// leaving an SPV drill-down.
		kolom1.setText("Toko");
		kolom2.setText("Nama Promotor");
		kolom3.setText("Unit");
		kolom4.setText("Poin");
		listSalesGroup();
		
		
	}
	
	/**
	 * The result of getMenuInflater is not used, so no items are added; returning true still lets
	 * the menu be shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 getMenuInflater();
		 return true;
	}
	       
	/**
	 * The home button follows the same steps as onBackPressed. PRO users leave at once; from the
	 * detail panel the group panel returns with datagroup2 or datagroup, depending on
	 * openSpvReport; from an SPV drill-down the SPV headings and datagroup come back; otherwise
	 * the activity finishes. super is called for every item.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		if (item.getItemId() == android.R.id.home) {
			if (registerModel.getJabatan().toString().equalsIgnoreCase("PRO")) {
				SalesTokoNPReportActivity.this.finish();
		   } else if (SalesTokoNPReportActivity.lyDetail.getVisibility() == View.VISIBLE) {
			   SalesTokoNPReportActivity.this.lyDetail.setVisibility(View.GONE);
			   SalesTokoNPReportActivity.this.lyGroup.setVisibility(View.VISIBLE);
			   SalesTokoNPReportActivity.this.lyFilter.setVisibility(View.GONE);
			   SalesTokoNPReportActivity.this.totalSales.setText("");
			   if (SalesTokoNPReportActivity.this.openSpvReport) {
		        	SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup2);
				    SalesTokoNPReportActivity.this.LVSalesGroup.setAdapter(adapter);
				} else {
					SalesTokoNPReportActivity.this.bolMonth = true;
					SalesTokoNPReportActivity.this.tvMonth.setAlpha(1.0f);
					SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup);
				    SalesTokoNPReportActivity.this.LVSalesGroup.setAdapter(adapter);
				}			   
		   } else {
			   if (SalesTokoNPReportActivity.this.openSpvReport) {
					SalesTokoNPReportActivity.this.totalSales.setText("");
					kolom1.setText("SPV");
		    		kolom2.setText("Sales SPV");
		    		kolom3.setText("Sales PRO");
		    		kolom4.setText("");
					SalesTokoNPReportActivity.this.bolMonth = true;
				    SalesTokoNPReportActivity.this.tvMonth.setAlpha(1.0f);
					SalesTokoNPReportActivity.this.openSpvReport = false;
					SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup);
				    SalesTokoNPReportActivity.this.LVSalesGroup.setAdapter(adapter);
           	 } else {
           		SalesTokoNPReportActivity.this.finish();
           	 }
		   }
		}
				
		return super.onOptionsItemSelected(item);
	}

	/**
	 * SPV, ASM and RSM users choose a store from their area. Any other role goes straight to
	 * ScanActivity for the store in today's schedule, or sees a warning when there is none.
	 */
	@SuppressWarnings("deprecation")
	private void goscan() {
		final DatabaseHandler banner = new DatabaseHandler(ctx);
		RegisterModel mssgsModel=banner.getRegisterItem();
		
		
		 if  (mssgsModel.getJabatan().equalsIgnoreCase("SPV") || mssgsModel.getJabatan().equalsIgnoreCase("ASM")||	 mssgsModel.getJabatan().equalsIgnoreCase("RSM")	) {
			 TokoDialog(mssgsModel.getArea());
		 }else{
			 Date d=new Date();
			 SimpleDateFormat sdf=new SimpleDateFormat("dd");
			 SimpleDateFormat sdfMonth=new SimpleDateFormat("MM");
			 SimpleDateFormat sdfYear=new SimpleDateFormat("yyyy");
			 String xBulan=sdfMonth.format(d);
			 String xTahun=sdfYear.format(d);
			 String xHari=sdf.format(d);
			 if (sdf.format(d).length()<2) xHari="0"+sdf.format(d);
			 // Today's schedule is looked up by two-digit day and month and four-digit year; an
			 // empty result means no schedule.
			 String xIdtoko=banner.getJadwal(xHari, xBulan, xTahun);
			 if (xIdtoko.equalsIgnoreCase("")) {

                 AlertDialog xalert = new AlertDialog.Builder(SalesTokoNPReportActivity.this).create();
                 xalert.setTitle("Peringatan");
                 xalert.setMessage("Anda Belum Mendapatkan Jadwal, Silahkan Hubungi SPV atau ASM Kalian");
                 xalert.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                         new DialogInterface.OnClickListener() {

                             public void onClick(DialogInterface dialog, int which) {

                                 dialog.dismiss();
                             }
                         });
                 xalert.show();
			 }else{
				 // The schedule string is name;code, so "Toko A;T01" sends kodetoko "T01" and
				 // namatoko "Toko A".
				 String[] werrna=xIdtoko.split(";");
				 Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
	  			 intent.putExtra("kodetoko", werrna[1]);
	  			 intent.putExtra("namatoko", werrna[0]);
	  			 startActivity(intent);
			}
		 }
	}

	/**
	 * Back steps out one level at a time: detail to group, SPV drill-down to the top group list,
	 * and only then finishes the activity; PRO users always finish directly.
	 */
	@Override
	public void onBackPressed() {
		if (registerModel.getJabatan().toString().equalsIgnoreCase("PRO")) {
			SalesTokoNPReportActivity.this.finish();
	   } else if (SalesTokoNPReportActivity.lyDetail.getVisibility() == View.VISIBLE) {
		   SalesTokoNPReportActivity.this.lyDetail.setVisibility(View.GONE);
		   SalesTokoNPReportActivity.this.lyGroup.setVisibility(View.VISIBLE);
		   SalesTokoNPReportActivity.this.lyFilter.setVisibility(View.GONE);
		   
		   if (SalesTokoNPReportActivity.this.openSpvReport) {
			    SalesTokoNPReportActivity.this.totalSales.setText("");
	        	SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup2);
			    SalesTokoNPReportActivity.this.LVSalesGroup.setAdapter(adapter);

			} else {
				// Leaving detail for the top group list makes the month picker usable again.
				SalesTokoNPReportActivity.this.bolMonth = true;
				SalesTokoNPReportActivity.this.tvMonth.setAlpha(1.0f);
				SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup);
			    SalesTokoNPReportActivity.this.LVSalesGroup.setAdapter(adapter);
			}			   
	   } else {
		   if (SalesTokoNPReportActivity.this.openSpvReport) {
			   SalesTokoNPReportActivity.this.totalSales.setText("");
			   kolom1.setText("SPV");
	    		kolom2.setText("Sales SPV");
	    		kolom3.setText("Sales PRO");
	    		kolom4.setText("");
			   SalesTokoNPReportActivity.this.bolMonth = true;
			   SalesTokoNPReportActivity.this.tvMonth.setAlpha(1.0f);
			   SalesTokoNPReportActivity.this.openSpvReport = false;
			   SalesTokoNPReportGroupAdapter adapter = new SalesTokoNPReportGroupAdapter(ctx,R.layout.item_sales_toko_pro_report_group, datagroup);
			   SalesTokoNPReportActivity.this.LVSalesGroup.setAdapter(adapter);
			        } else {
			        	SalesTokoNPReportActivity.this.finish();
			        }
	   }
	}
		        
	

	/**
	 * Background fetch of the team list for the picker. db and rm are read when the task object is
	 * created, on the creating thread. doInBackground posts email, code and role and returns the
	 * response text, or "" on any exception.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
        DatabaseHandler db = new DatabaseHandler(ctx);
        RegisterModel rm=db.getRegisterItem();

	    protected String doInBackground(final String... qr) {
	    	// queryKind is stored on the activity so that onPostExecute knows which picker to
	    	// open.
	    	queryKind=qr[0];
	       String response = "";
	 		try {
	 			HttpClient client = null;
	 			 
	 	  		if (queryKind.equalsIgnoreCase("spvpromotor")) {
	 	  			client = new HttpClient("https://api.example:9999/Apirs/myInfoTeamSales");
	 	  			client.connectForMultipart(ctx);
		            client.addFormPart("email", rm.getEmail());
		            client.addFormPart("kode", rm.getKode());
		            client.addFormPart("typ", rm.getJabatan());
		            client.finishMultipart();
	 	   		}
	 			response = client.getResponse().toString();
		        
	        } catch (Exception e) {
	        }

	        return response;
	    }

	    @Override
	    protected void onPreExecute() {
	        runOnUiThread(new Runnable() {
	        	
	            public void run() {
                    if  (queryKind.equalsIgnoreCase("spvpromotor")){
	                   	 tvSpvPro.setEnabled(false);
	                    }
	            }
	        });
	    }

	    @Override
	    protected void onPostExecute(final String result) {

	        runOnUiThread(new Runnable() {
	            
				public void run() {
                    if (result.equalsIgnoreCase(null) || result.equalsIgnoreCase("")) {
                    	Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();

                    } else {
                    	if (result.equalsIgnoreCase("noteam")) {
                    		if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                    			Toast.makeText(SalesTokoNPReportActivity.this.ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
                    		} else {
                    			Toast.makeText(SalesTokoNPReportActivity.this.ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
                    		}
                    	} else {
	                    	showSelectDialogPro(0,queryKind,result);
                    	}
                    }

            		 tvSpvPro.setError(null);
		        	 tvSpvPro.setEnabled(true);
		        	 proSpvPromotor.setVisibility(View.INVISIBLE);
	            }
	        });
	    }
}
}
