/*
 * Shows a monthly sales report to a logged-in sales user, as a team-level group list or a
 * per-member detail list, both loaded from the server. onResume resets the choice to "Semua Tim"
 * and calls listSalesGroup. The month picker reloads the group list, and the team-member picker
 * (GetNilai, then showSelectDialogPro) loads the detail list through listSales. Each loader posts
 * a multipart form on a plain thread, stores the reply in a string field, and hands control back
 * to the main thread through a Handler that picks the adapter. The store dialog (TokoDialog,
 * listTokoFromDatabaseServer, showSelectDialogProToko) leads to manual IMEI entry or ScanActivity.
 * Back and Up step from the detail view to the group view before finishing, and many views and
 * month values are static, so all instances share them.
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
import android.view.Display;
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

import com.ralsadex.rsapps.adapter.SalesActivityReportGroupAdapter;
import com.ralsadex.rsapps.adapter.SalesActivityReportGroupAdapter2;
import com.ralsadex.rsapps.adapter.SalesReportAdapter;
import com.ralsadex.rsapps.adapter.SalesTokoReportGroupAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group and detail layouts share one screen. lyDetail and lyGroup are toggled between GONE and
 * VISIBLE, so only one report list is visible at a time.
 */
public class SalesActivityReportActivity extends BaseActivity {
	
	public static final String TAG = SalesActivity.class.getName();
	private Context ctx;
	private Dialog dialogToko;
	private TextView tvSpvPro;
	private ProgressBar proSpvPromotor;
	/**
	 * Raw server replies. listSales and listTokoFromDatabaseServer write data, and listSalesGroup
	 * writes datagroup. An empty string means the request threw, and the literal "nodata" means
	 * the server found no sales.
	 */
	private String data="",datagroup="";
	private ArrayList<TokoModel> arrToko;
	/**
	 * Parallel name/id arrays: index i of a name array belongs with index i of its id array, so
	 * the which index of a picker selects both. showSelectDialogProToko fills the Kota and
	 * Propinsi pairs, and showSelectDialogPro fills the SpvPromotor pair.
	 */
	private String[] NmKotaArr;
	private String[] IdKotaArr;
	private String[] NmSpvPromotorArr;
	private String[] IdSpvPromotorArr;
	private String[] NmPropinsiArr;
	private String[] IdPropinsiArr;
	private String[] NmTipeArr;
	private String[] IdTipeArr;
	private EditText edFilter;
	private GetNilai nilaiTask;
	/**
	 * Cached lookup JSON. An empty string means nothing is cached, so the next tap loads the list
	 * again. A lookup whose result array is empty resets its cache to empty.
	 */
	private String StrKota="",StrTipe="",StrPropinsi="",StrSpvPromotor="";
	private LinearLayout layviewimagescan,laySales;
	private ImageView viewimagescan;
	/**
	 * bulan holds the month number without padding (1 to 12), bulans holds its two-digit form
	 * built before each request, and tahun holds the four-digit year. Being static, they are
	 * shared by every instance of this activity.
	 */
	public static String bulan,bulans,tahun;
	public static LinearLayout lyDetail,lyGroup,lyFilter;
	public static ListView LVSales,LVSalesGroup;
	private File destination1;
	public static ArrayList<SalesModel> arrSales,arrSalesGroup;
	public static SalesReportAdapter adapterSales;
	public static TextView ket,kolom1,kolom2,kolom3,totalSales;
	/**
	 * Set by the team-member click handler and again by GetNilai.doInBackground. onPostExecute
	 * passes it to showSelectDialogPro.
	 */
	private String lookupKey = "";
	/**
	 * Selected ids used as request fields. IdSpvPromotorPil is set to "Semua Tim" in onResume and
	 * replaced by the team picker. listSales reads it, so onResume must run before the first
	 * detail load.
	 */
	private String IdPropinsiPil="",IdTipePil="",IdKotaPil="";
	private String IdSpvPromotorPil;
	private static int RESULT_OPEN_IMG1 = 377;
	private RegisterModel registerModel;
	/**
	 * bolMonth gates the month picker: while it is false, taps on tvMonth do nothing.
	 * openSpvReport makes back navigation restore datagroup2 and reset itself, instead of
	 * finishing.
	 */
	public static boolean openSpvReport,bolMonth=true;
	/**
	 * Group-report JSON that back and Up navigation show again while openSpvReport is true.
	 */
	public static String datagroup2="";
	public static TextView tvMonth;
	/**
	 * Month names indexed 0 to 11, matching both the 0-based DatePicker month and bulann-1.
	 */
	private String[] arrBulan;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are looked up only after super.onCreate returns.
		super.onCreate(savedInstanceState);
		ctx = this;
			
		LVSales = (ListView) findViewById(R.id.listViewSales);
		layviewimagescan = (LinearLayout) findViewById(R.id.layviewimagescan);
		viewimagescan = (ImageView) findViewById(R.id.viewimagescan);
		lyFilter = (LinearLayout) findViewById(R.id.lyFilter);
		laySales = (LinearLayout) findViewById(R.id.laySales);
		edFilter = (EditText) findViewById(R.id.edFilter);
		ket = (TextView) findViewById(R.id.ket);
		kolom1 = (TextView) findViewById(R.id.kolom1);
		kolom2 = (TextView) findViewById(R.id.kolom2);
		kolom3 = (TextView) findViewById(R.id.kolom3);
		tvMonth = (TextView) findViewById(R.id.textMonth);
		tvSpvPro = (TextView) findViewById(R.id.textSpvPro);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		
		totalSales = (TextView) findViewById(R.id.totalSales);
		lyDetail = (LinearLayout) findViewById(R.id.laporanDetail);
		lyGroup = (LinearLayout) findViewById(R.id.laporanGroup);
		LVSalesGroup = (ListView) findViewById(R.id.listViewSalesGroup);
		
		openSpvReport = false;
		DatabaseHandler db = new DatabaseHandler(ctx);
		db.getRegisterItem();
		RegisterModel rm = db.getRegisterItem();
		// The registered user's jabatan decides the report flow in onDateSet, on Up, and on back.
		// It is cached here for those callers.
		this.registerModel = rm;
		
		Date date=new Date();
		SimpleDateFormat thnFormat = new SimpleDateFormat("yyyy");
		SimpleDateFormat blnFormat = new SimpleDateFormat("MM");
		
		// Format then parse: "MM" gives 01 to 12 and parseInt drops the zero. For example, March
		// becomes bulan "3", which listSales later pads back to "03" as bulans.
		int tahunn = Integer.parseInt(thnFormat.format(date));
		int bulann = Integer.parseInt(blnFormat.format(date));
		bulan = String.valueOf(bulann);
		tahun = String.valueOf(tahunn);
		
		arrBulan = new String[12];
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
		
		// bulann is 1-based, so the index is bulann-1. For example, 10 and 2016 show "Oktober
		// 2016".
		tvMonth.setText(arrBulan[bulann-1]+" "+String.valueOf(tahunn));
		// The same year-and-month legend rule as in onDateSet.
		if (tahunn * 100 + bulann < 201610) {
			// For example, September 2016 packs to 201609, which is below 201610, so this legend
			// with separate R and F columns is shown.
			ket.setText("A=Absen, T=Target Sampai Hari Ini (Target 1 Bulan), S=Total Sales, R=Total Sales Regular, F=Total Sales Tipe Focus, P=Pencapaian Harian (Pencapaian Bulanan)");
		}else{
			ket.setText("A=Absen, T=Target Sampai Hari Ini (Target 1 Bulan), S=Total Sales, R=Total Point, P=Pencapaian Harian (Pencapaian Bulanan)");
		}
		
		tvMonth.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {
				// onResume and back navigation set bolMonth to true again and restore tvMonth's
				// alpha to 1.0.
				if (bolMonth) {
					Dialog dateDialog = createDialogWithoutDateField();
					dateDialog.show();
				}
			}
		});
		
		tvSpvPro.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {
				// The first tap shows the spinner and fetches the team list through a new GetNilai
				// task. Later taps reuse the JSON that showSelectDialogPro cached in
				// StrSpvPromotor.
				if(StrSpvPromotor.equalsIgnoreCase("")){
					proSpvPromotor.setVisibility(ProgressBar.VISIBLE);
					String lawan = "spvpromotor";
					lookupKey = lawan;
					nilaiTask = new GetNilai();
					nilaiTask.execute(lawan);					
				}else{
					showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
				}
			}
		});
		
		edFilter.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
				// Each keystroke filters the detail list through adapterSales, which listSales
				// replaces with every new result.
				adapterSales.getFilter().filter(charSequence);
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
	
	
	/**
	 * DatePicker months are 0-based, so the month is stored 1-based in bulan. Only PRO, SPV, ASM
	 * and RSM users get the group list reloaded; any other jabatan only updates the label and the
	 * legend.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int year, int month, int day) {
			// For example, month 9 (October) becomes bulan "10", and listSalesGroup pads nothing.
			bulan = String.valueOf(month+1);
			tahun = String.valueOf(year);
			
			// The legend follows the yyyyMM threshold of listSalesGroup. Months before October
			// 2016 show the R/F legend and later months show the point legend.
			if (year * 100 + month + 1 < 201610) {
				ket.setText("A=Absen, T=Target Sampai Hari Ini (Target 1 Bulan), S=Total Sales, R=Total Sales Regular, F=Total Sales Tipe Focus, P=Pencapaian Harian (Pencapaian Bulanan)");
			}else{
				ket.setText("A=Absen, T=Target Sampai Hari Ini (Target 1 Bulan), S=Total Sales, R=Total Point, P=Pencapaian Harian (Pencapaian Bulanan)");
			}
			tvMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			if(registerModel.getJabatan().equalsIgnoreCase("PRO")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			}else if(registerModel.getJabatan().equalsIgnoreCase("SPV")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();				
			}else if(registerModel.getJabatan().equalsIgnoreCase("ASM")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			}else if(registerModel.getJabatan().equalsIgnoreCase("RSM")) {
				lyDetail.setVisibility(View.GONE);
				lyGroup.setVisibility(View.VISIBLE);
				listSalesGroup();
			}
		}
	};
	
	// Month/year picker: hides the day spinner of the date picker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
		// bulan is 1-based, so it is reduced by one for the picker. The day is fixed at 1 because
		// the day spinner is hidden.
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
	     try {
	         // The loop looks for the dialog's private mDatePicker field, then for an mDaySpinner
	         // field declared on that field's type, and hides that view. If neither name exists,
	         // nothing is hidden and the full picker shows.
	         java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
	         for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
	             if (datePickerDialogField.getName().equals("mDatePicker")) {
	                 datePickerDialogField.setAccessible(true);
	                 DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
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
		// Any reflection exception is caught and ignored, so the dialog is still returned and
		// usable.
		return dpd;
	}
	
	
	 /**
	  * Builds the team picker from JSON shaped as {"result":[{"kode","nama","jabatan"}]}. Members
	  * take indices 0 to n-1. ASM and RSM users get three trailing "Semua" entries, and everyone
	  * else gets "Semua Promotor" then "Penjualan Saya". Picking an entry stores its id and loads
	  * the detail list.
	  */
	 private void showSelectDialogPro(final int lawan, final String lookupKey, String DataQ) {
			ArrayList<String> listGroup = new ArrayList<String>();
					   
			RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
				
			try {
				JSONObject json = new JSONObject(DataQ);
				JSONArray result = json.optJSONArray("result");
					 
				if(lookupKey.equalsIgnoreCase("spvpromotor")){
					if(rm.getJabatan().equalsIgnoreCase("ASM")){
						// For example, an ASM with 4 members gets arrays of 7: members at 0 to 3,
						// then "Semua Promotor" at 4, "Semua SPV" at 5 and "Semua Tim" at 6.
						NmSpvPromotorArr = new String[(result.length()+3)];
						IdSpvPromotorArr = new String[(result.length()+3)];
					}else if(rm.getJabatan().equalsIgnoreCase("RSM")){
						NmSpvPromotorArr = new String[(result.length()+3)];
						IdSpvPromotorArr = new String[(result.length()+3)];
					}else{
						// For example, 4 members give 6 slots: "Semua Promotor" at index 4 and
						// "Penjualan Saya" at index 5.
						NmSpvPromotorArr = new String[(result.length()+2)]; //yang + 1 buat penjualan saya
						IdSpvPromotorArr = new String[(result.length()+2)];
					}
					
				}
					 
				if (result.length() != 0){
					if(lookupKey.equalsIgnoreCase("spvpromotor")){
						// The JSON is cached only when it has rows, so an empty team list is
						// fetched again on the next tap.
						StrSpvPromotor = DataQ;
					}
					
					for (int i = 0; i < result.length(); i++) {
						JSONObject zoneNoObject = result.getJSONObject(i);
							  
						if(lookupKey.equalsIgnoreCase("spvpromotor")){
							// SPV members get an "(SPV)" prefix on the label. The id is the bare
							// kode in both cases.
							if(zoneNoObject.getString("jabatan").equalsIgnoreCase("SPV")){
								NmSpvPromotorArr[i] = "(SPV)"+zoneNoObject.getString("kode")+" / "+zoneNoObject.getString("nama");
								IdSpvPromotorArr[i] = zoneNoObject.getString("kode");
							}else{
								NmSpvPromotorArr[i] = zoneNoObject.getString("kode")+" / "+zoneNoObject.getString("nama");
								IdSpvPromotorArr[i] = zoneNoObject.getString("kode");
							}
						}
							  
						listGroup.add(zoneNoObject.getString("nama"));
					} 
						
					if(rm.getJabatan().equalsIgnoreCase("ASM") ){
						NmSpvPromotorArr[(result.length())] = "Semua Promotor";
						IdSpvPromotorArr[(result.length())] = "Semua Promotor";
						
						NmSpvPromotorArr[(result.length()+1)] = "Semua SPV";
						IdSpvPromotorArr[(result.length()+1)] = "Semua SPV";
						
						NmSpvPromotorArr[(result.length()+2)] = "Semua Tim";
						IdSpvPromotorArr[(result.length()+2)] = "Semua Tim";
						
					}else if(rm.getJabatan().equalsIgnoreCase("RSM") ){
						NmSpvPromotorArr[(result.length())] = "Semua Promotor";
						IdSpvPromotorArr[(result.length())] = "Semua Promotor";
						
						NmSpvPromotorArr[(result.length()+1)] = "Semua SPV";
						IdSpvPromotorArr[(result.length()+1)] = "Semua SPV";
						
						NmSpvPromotorArr[(result.length()+2)] = "Semua Tim";
						IdSpvPromotorArr[(result.length()+2)] = "Semua Tim";
						
					}else{
						NmSpvPromotorArr[(result.length()+1)] = "Penjualan Saya";
						IdSpvPromotorArr[(result.length()+1)] = "Penjualan Saya";
						
						NmSpvPromotorArr[(result.length())] = "Semua Promotor";
						IdSpvPromotorArr[(result.length())] = "Semua Promotor";
					}
						
				}else{
					if(lookupKey.equalsIgnoreCase("spvpromotor")){
						StrSpvPromotor = "";
					}
					if(lookupKey.equalsIgnoreCase("kota")){
						StrKota = "";
					}
				}

			} catch (JSONException e) {
				 e.printStackTrace();
			}
				
			// set the Alert Dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			  
			// Items are attached only for the spvpromotor key, which is the only key this method
			// is called with in the shown code.
			if(lookupKey.equalsIgnoreCase("spvpromotor")){
				builder.setTitle(R.string.select).setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tvSpvPro.setText(NmSpvPromotorArr[which]);				
						IdSpvPromotorPil = IdSpvPromotorArr[which];				
						// Changing the team member clears the chosen city id and the cached city
						// list, then reloads the detail report for the new id.
						IdKotaPil = "";
						StrKota = "";
						listSales();
					}
				});
			}
				
			AlertDialog alert = builder.create();
			alert.show();
	 }
	    
	    // Logs a long message in chunks of 2000 characters
	    public static void d(String tag, String message) {
	        final int segmentSize = 2 * 1000;
	        int i = 0;
	        while (i <= message.length() / segmentSize) {
	            int start = i * segmentSize;
	            i++;
	            int end = i * segmentSize;
	            end = end > message.length() ? message.length() : end;
	            Log.d(tag, message.substring(start, end));
	        }
	    }
	
	
	/**
	 * Pads the month, shows a non-cancellable progress dialog, and runs the request on a new
	 * thread. The Handler is created here on the calling UI thread, so the posted Runnable runs
	 * there and can touch views.
	 */
	public void listSalesGroup(){
		// For example, bulan "3" becomes bulans "03", and "11" is used unchanged.
		if(bulan.length() == 1) {
			bulans = "0" + bulan;
		}else{
			bulans = bulan;
		}
		
		RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler2 = new Handler();
        final Runnable handlerRunnable2 = new Runnable() {
            @Override
            public void run() {
            	progressDialog.dismiss();
    			
        		// An empty datagroup means the request threw, and the failure toast is shown.
        		// "nodata" clears the list and sets the total to 0.
        		if(datagroup.equalsIgnoreCase("")){
    				Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    			}else{
    				if(datagroup.equalsIgnoreCase("nodata")){
    					Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
    					LVSalesGroup.setAdapter(null);
    					totalSales.setText("Total\n\n0");
    				}else{

    					// tahun and bulans are joined as text before parsing. For example,
    					// "2016"+"09" gives 201609, which takes the older adapter, and "2016"+"10"
    					// gives 201610, which takes SalesActivityReportGroupAdapter2.
    					int param1 = Integer.parseInt(tahun+bulans);
    					int param2 = Integer.parseInt("201610");
    					
    					// reports before October 2016 use the old group adapter
    					if(param1 < param2){
    						SalesActivityReportGroupAdapter adapterGroup = new SalesActivityReportGroupAdapter(ctx,R.layout.item_sales_activity_report_group, datagroup, rm);							
        					LVSalesGroup.setAdapter(adapterGroup);							
    					}else{
    						SalesActivityReportGroupAdapter2 adapterGroup = new SalesActivityReportGroupAdapter2(ctx,R.layout.item_sales_activity_report_group, datagroup, rm);							
        					LVSalesGroup.setAdapter(adapterGroup);	
    					}    					
    				}
    			}
            }
        };
        new Thread(new Runnable() {
            public void run() {
                try{
        			// The form sends the padded month, the year, and the user's kode, jabatan (as
        			// typ) and area. Any exception leaves datagroup empty so the failure toast
        			// shows.
        			String url = "https://sales-api.example:9999/Apirs/getSalesActivity";

        			HttpClient httpClient = new HttpClient(url);
        			httpClient.connectForMultipart(ctx);
        			httpClient.addFormPart("bulan", bulans);
        			httpClient.addFormPart("tahun", tahun);
        			httpClient.addFormPart("kodeusers", rm.getKode());
        			httpClient.addFormPart("typ", rm.getJabatan());
        			httpClient.addFormPart("area", rm.getArea());
        					
        			httpClient.finishMultipart();
        			datagroup = httpClient.getResponse().toString();        			
				} catch (Exception e) {
					datagroup = "";
				}
				// The post runs after the try in both outcomes, so the progress dialog is always
				// dismissed.
				handler2.post(handlerRunnable2);					
			}
		}).start();	
	}
	
	
	
	
	/**
	 * Loads the detail list the same way as listSalesGroup, but writes data instead of datagroup
	 * and sends the chosen team-member id. The parsed rows also become adapterSales, the target of
	 * the text filter.
	 */
	public void listSales(){
		if(bulan.length() == 1) {
			bulans = "0" + bulan;
		}else{
			bulans = bulan;
		}
		
		RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Penjualan...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
            	progressDialog.dismiss();
    			
        		if(data.equalsIgnoreCase("")){
    				Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    			}else{
    				if(data.equalsIgnoreCase("nodata")){
    					Toast.makeText(ctx, "Belum Ada Penjualan", Toast.LENGTH_SHORT).show();
    					LVSales.setAdapter(null);
    					totalSales.setText("Total\n\n0");
    				}else{
    					JsonObjectParse jArr = new JsonObjectParse();
    					arrSales = jArr.retriveSales(data);
    					// The total is the number of parsed rows. For example, 12 sales show
    					// "Total", a blank line, then 12.
    					totalSales.setText("Total\n\n" + String.valueOf(arrSales.size()));
    					// The adapter takes its month and year from this activity's selected
    					// bulans and tahun.
    					adapterSales = new SalesReportAdapter(ctx,R.layout.item_sales_report, arrSales, bulans, tahun);
    					if(adapterSales != null) {
    						LVSales.setAdapter(adapterSales);
    					}
    				}
    			}
            }
        };
        new Thread(new Runnable() {
            public void run() {
                try{
        			String url = "https://sales-api.example:9999/Apirs/getSalesReport";

        			HttpClient httpClient = new HttpClient(url);
        			httpClient.connectForMultipart(ctx);
        			httpClient.addFormPart("bulan", bulans);
        			httpClient.addFormPart("tahun", tahun);
        			// The picked member's sales; the "Semua ..." and "Penjualan Saya" entries ask for the user's own team.
        			httpClient.addFormPart("kodeusers", (IdSpvPromotorPil.startsWith("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Penjualan Saya")) ? rm.getKode() : IdSpvPromotorPil);
        			httpClient.addFormPart("jabatan", rm.getJabatan());
        			// kolom is always sent as an empty form field.
        			httpClient.addFormPart("kolom", "");
        					
        			httpClient.finishMultipart();
        			data = httpClient.getResponse().toString();        			
				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);					
			}
		}).start();	
	}
	
	
	
	
	
	/**
	 * Reuses the help layout as an information box: the yes button is hidden and the cancel button
	 * is relabelled to close.
	 */
	private void helpDialog(){
		final Dialog exitDialog = new Dialog(SalesActivityReportActivity.this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.dialog_help);
		
		TextView textTitle = (TextView) exitDialog.findViewById(R.id.buttonYes);
		textTitle.setVisibility(View.GONE);
		TextView textTitle2 = (TextView) exitDialog.findViewById(R.id.buttonCancel);
		textTitle2.setText(R.string.close);
		
		textTitle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss(); 				
			}
		});
		exitDialog.show();		
	}	
	
	/**
	 * Deletes the photo only if the file exists, and dismisses the dialog either way. Cancel only
	 * dismisses it.
	 */
	private void hapusFotoDialog(final File fotopath){
		final Dialog exitDialog = new Dialog(SalesActivityReportActivity.this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.dialog_confirmation);
		TextView textInfo = (TextView) exitDialog.findViewById(R.id.textInfo);
		textInfo.setText("Apakah anda yakin ingin hapus foto ini ?");
		TextView textTitle = (TextView) exitDialog.findViewById(R.id.buttonYes);
		textTitle.setText(R.string.ya);
		
		textTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fotopath.exists()){              
					fotopath.delete();
				}
				
				exitDialog.dismiss(); 				
			}
		});
		TextView textTitle2 = (TextView) exitDialog.findViewById(R.id.buttonCancel);
		textTitle2.setText(R.string.tidak);
		
		textTitle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss(); 				
			}
		});
		exitDialog.show();		
	}	
	
	
	/**
	 * Confirming removes the local sales row with this code, then reloads the detail list from the
	 * server through listSales.
	 */
	private void hapusScanDialog(final String xkode){
		final Dialog exitDialog = new Dialog(SalesActivityReportActivity.this);
		exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		exitDialog.setContentView(R.layout.dialog_confirmation);
		TextView textInfo = (TextView) exitDialog.findViewById(R.id.textInfo);
		textInfo.setText("Apakah anda yakin ingin hapus hasil scan ini ?");
		TextView textTitle = (TextView) exitDialog.findViewById(R.id.buttonYes);
		textTitle.setText(R.string.ya);
		
		textTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(ctx);
				db.deleteSales(xkode);
				listSales();
				exitDialog.dismiss(); 				
			}
		});
		TextView textTitle2 = (TextView) exitDialog.findViewById(R.id.buttonCancel);
		textTitle2.setText(R.string.tidak);
		
		textTitle2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				exitDialog.dismiss(); 				
			}
		});
		exitDialog.show();		
	}
	
	/**
	 * Full-screen price entry for a local sales row. On confirm it clears the row's status, stores
	 * the price and reloads the list. Empty input is stored as "0", and any other text is stored
	 * as typed.
	 */
	private void PriceDialog(final String kode){
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_price_sales);
		dialogChange.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		final EditText edPrice = (EditText) dialogChange.findViewById(R.id.editTextPrice);
		// Focus goes to the price field as soon as the dialog is shown.
		edPrice.requestFocus();
			
		TextView tvYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
			
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(ctx);
				db.getRegisterItem();
				
				SalesModel sales = new SalesModel();
				sales.setKode(String.valueOf(kode));
				sales.setStatus("");
				if(edPrice.getText().toString().equalsIgnoreCase("")) {
					sales.setPrice("0");
				}else{
					sales.setPrice(edPrice.getText().toString());
				}
				db.updateSales(sales, "price");
				listSales();
					
				dialogChange.dismiss();					
			}
		});
			
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}
	
	/**
	 * Manual IMEI entry for the chosen store. IMEI 1 must contain something other than spaces, and
	 * IMEI 2 may be empty.
	 */
	private void ImeiManualDialog(final String kodetoko, final String namatoko){
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_imei_manual);
		dialogChange.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);

		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
		final EditText imei1 = (EditText) dialogChange.findViewById(R.id.editImei1);
		final EditText imei2 = (EditText) dialogChange.findViewById(R.id.editImei2);
		imei1.requestFocus();
			
		TextView tvYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView tvCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
			
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(imei1.getText().toString().replaceAll(" ","").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Masukan No Imei 1", Toast.LENGTH_SHORT).show();
				}else{
					Random random = new Random();
					int xkode=0,temp=0;
					
					// pick a random code whose photo file does not exist yet
					do {
						// If a photo file already exists for the drawn code, temp takes that code
						// and the loop draws again. A fresh code leaves temp different and ends
						// the loop. Codes range from 0 to 99999999, and a draw of 0 also repeats
						// while temp is still 0.
						xkode = random.nextInt(100000000);
						destination1 = new File(Environment.getExternalStorageDirectory()+ "/" + ".rs", xkode + "_sales.jpg");
						if(destination1.exists()) temp=xkode;
					} while (temp==xkode) ;
	
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel register = db.getRegisterItem();
					
					SalesModel sales = new SalesModel();
					sales.setKode(String.valueOf(xkode));
					// The type is looked up in the local database from the IMEI 1 text.
					sales.setTipe(db.getTacNamaType(imei1.getText().toString()));
					// Creator fields come from the registered user: email, kode and nama.
					sales.setCreated(register.getEmail());
					sales.setIdCreated(register.getKode());
					sales.setNamaCreated(register.getNama());
					sales.setKodesystem("00");
					sales.setTglsystem("00");
					sales.setKodetoko(kodetoko);
					sales.setNamatoko(namatoko);
					sales.setImei1(imei1.getText().toString());
					sales.setImei2(imei2.getText().toString());
					// The new row is saved locally, then listSales refreshes the detail list from
					// the server.
					db.addSales(sales, "imei2");
					
					listSales();
					
					dialogChange.dismiss();					
				}
			}
		});
			
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}
	

	
	/**
	 * Opens a full-screen store chooser that is first loaded for the given area. Province and city
	 * pickers narrow the list. Tapping a store closes the dialog and offers the manual_scan
	 * choices for that store.
	 */
	public void TokoDialog(String area){		
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);	
		dialogToko.getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	    Window window = dialogToko.getWindow();
	    lp.copyFrom(window.getAttributes());
	    // the dialog takes 90% of the screen width and height
	    Display display = getWindowManager().getDefaultDisplay();
	    // For example, a 1080 by 1920 display gives a 972 by 1728 dialog.
	    lp.width = (int)(display.getWidth()*0.9);
	    lp.height = (int)(display.getHeight()*0.9);
	    window.setAttributes(lp);
		
		final TextView edToko = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
		final TextView tvPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);        
	    final TextView tvKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);			
		
		final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
		TextView btnClose = (TextView) dialogToko.findViewById(R.id.buttonYes);
		
		edToko.setText(area);
		// A non-empty area makes listTokoFromDatabaseServer use the area-based endpoint. A later
		// city pick passes an empty area instead.
		listTokoFromDatabaseServer(LVtoko, edToko.getText().toString());
		
		btnClose.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});
		
		tvPropinsi.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {
				// The province list comes from the local database for the user's area and is then
				// kept in StrPropinsi. Both branches open the same picker.
				if(StrPropinsi.equalsIgnoreCase("")){
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel register = db.getRegisterItem();
					StrPropinsi = db.getProvinsi(register.getArea());
					showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
					
				}else{
					showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
				}
			}
		});
		
		tvKota.setOnClickListener(new View.OnClickListener() {							
			@Override
			public void onClick(View v) {
				// A city can be picked only after a province. The label still reading "Pilih
				// Provinsi" means no province has been chosen.
				if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();	
				}else{
					if(StrKota.equalsIgnoreCase("")){
						DatabaseHandler db = new DatabaseHandler(ctx);
						// Cities are read locally for IdPropinsiPil. Picking a new province
						// empties StrKota, so this reload happens again.
						StrKota = db.getKota(IdPropinsiPil);
						showSelectDialogProToko(0, "kota", StrKota,tvPropinsi,tvKota,LVtoko);
						
					}else{
						showSelectDialogProToko(0, "kota", StrKota,tvPropinsi,tvKota,LVtoko);
					}
				}
			}
		});
		
		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0,View arg1, final int position, long arg3) {
				// The store dialog closes before the choice appears. position is final, so the
				// later choice still reads the same arrToko entry.
				dialogToko.dismiss();	
				final String[] cmd = getResources().getStringArray(R.array.manual_scan);
	       		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	       		
				builder.setTitle(R.string.select);
				builder.setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Matches the manual_scan entries by text: "Manual" opens IMEI entry,
						// "Scan" starts ScanActivity with the store code and name, and any other
						// entry does nothing.
						if(cmd[which].equalsIgnoreCase("Manual")){									
							ImeiManualDialog(arrToko.get(position).getKode(), arrToko.get(position).getNama());
						}else{
							if(cmd[which].equalsIgnoreCase("Scan")) {						
								Intent pindahIntent = new Intent(getApplicationContext(), ScanActivity.class);
								pindahIntent.putExtra("kodetoko", arrToko.get(position).getKode());
								pindahIntent.putExtra("namatoko", arrToko.get(position).getNama());
								startActivity(pindahIntent);
							}
						}
					}						
				});
				
				AlertDialog dialogSelect = builder.create();
				dialogSelect.show();
			}								
		});
		dialogToko.show();
	}
	
	/**
	 * Fills a store list from the local database, keyed by the user's email, and keeps it in
	 * arrToko for the item clicks.
	 */
	public void listToko(ListView LVtoko){
		DatabaseHandler db= new DatabaseHandler(ctx);
		RegisterModel register = db.getRegisterItem();
		arrToko = db.getToko(register.getEmail());
		
		TokoAdapter adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
		LVtoko.setAdapter(adapterToko);
	}
	
	/**
	 * Builds the province or city picker from JSON shaped as {"result":[{"id","nama"}]}, with
	 * arrays sized exactly to the result. Picking a province resets the city label, id and cache.
	 * Picking a city reloads stores with an empty area, so the province and city ids filter them.
	 */
	private void showSelectDialogProToko(final int lawan, final String lookupKey, String DataQ, final TextView tvPropinsi, final TextView tvKota, final ListView LVtoko) {
		ArrayList<String> listGroup = new ArrayList<String>();
					
		try {
			JSONObject json = new JSONObject(DataQ);
			JSONArray result = json.optJSONArray("result");
					 
			if(lookupKey.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String[result.length()];
				IdPropinsiArr = new String[result.length()];					
			}
			if(lookupKey.equalsIgnoreCase("kota")){
				NmKotaArr = new String[result.length()];
				IdKotaArr = new String[result.length()];											
			}		
					 
			// Caches the JSON only when it has rows. An empty result clears the cache so the next
			// tap loads it again.
			if (result.length() != 0){
				if(lookupKey.equalsIgnoreCase("propinsi")){
					StrPropinsi = DataQ;
				}
				if(lookupKey.equalsIgnoreCase("kota")){
					StrKota = DataQ;
				}	
									
				for (int i = 0; i < result.length(); i++) {
					JSONObject zoneNoObject = result.getJSONObject(i);
							  
					if(lookupKey.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i] = zoneNoObject.getString("nama");
						IdPropinsiArr[i] = zoneNoObject.getString("id");
					}
					
					if(lookupKey.equalsIgnoreCase("kota")){
						NmKotaArr[i] = zoneNoObject.getString("nama");
						IdKotaArr[i] = zoneNoObject.getString("id");
					}					  
					listGroup.add(zoneNoObject.getString("nama"));
				} 
			}else{			
				if(lookupKey.equalsIgnoreCase("propinsi")){
					StrPropinsi = "";
				}
				if(lookupKey.equalsIgnoreCase("kota")){
					StrKota = "";
				}
			}
		} catch (JSONException e) {
			 e.printStackTrace();
		}
				
		// set the Alert Dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
		if(lookupKey.equalsIgnoreCase("propinsi")){
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvPropinsi.setText(NmPropinsiArr[which]);				
					IdPropinsiPil = IdPropinsiArr[which];	
					// The city label is reset to "Pilih", so the next city tap goes through the
					// province check and reloads cities.
					tvKota.setText("Pilih");
					IdKotaPil = "";
					StrKota = "";
				}
			});
		}
		if(lookupKey.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvKota.setText(NmKotaArr[which]);				
					IdKotaPil = IdKotaArr[which];	
					listTokoFromDatabaseServer(LVtoko, "");
				}
			});
		}
				
		AlertDialog alert = builder.create();
		alert.show();
	 }
	
	/**
	 * Fetches the store list for an area, or for the chosen province and city when the area is
	 * empty (after a city pick), into the dialog's list. It writes the same data field
	 * that listSales reads, so the two requests must not overlap.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String area){	
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
					
				// Empty data means the request threw. Otherwise the parsed list replaces arrToko,
				// which store taps read by position.
				if(data.equalsIgnoreCase("")){					
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse jArr = new JsonObjectParse();
					arrToko = jArr.retriveTokoList(data);	
							
					if(arrToko != null) {
						TokoAdapter adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
						LVtoko.setAdapter(adapterToko);
				    }
				}
            }
        };
        new Thread(new Runnable() {
            public void run() {
            	try{
            		String url = area.equalsIgnoreCase("") ? "https://sales-api.example:9999/Apirs/getTokoList"
            				: "https://sales-api.example:9999/Apirs/getTokoListNew";
																		
					HttpClient httpClient = new HttpClient(url);
					httpClient.connectForMultipart(ctx);
					
					// The area, city id and province id are all sent. With an empty area, the two
					// ids chosen in the pickers do the filtering.
					httpClient.addFormPart("area", area);
					httpClient.addFormPart("kota", IdKotaPil);
					httpClient.addFormPart("provinsi", IdPropinsiPil);
					httpClient.addFormPart("jenistoko", "all");
					
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();					
				} catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);	
			}
		}).start();	
	}	
	
	/**
	 * Runs on every return to the screen, including back from ScanActivity. It resets the choice
	 * to the whole team, shows the group view with the filter hidden, re-enables the month picker,
	 * and reloads the group list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		IdSpvPromotorPil = "Semua Tim";
		tvSpvPro.setText("Semua Tim");
		
		lyDetail.setVisibility(View.GONE);
		lyGroup.setVisibility(View.VISIBLE);
		lyFilter.setVisibility(View.GONE);
		
		bolMonth = true;
		tvMonth.setAlpha((float) 1.0);
	
		listSalesGroup();
	}
	
	/**
	 * Fetches the team list off the main thread for the spvpromotor key. Its db and rm fields are
	 * set when the task object is built, on the thread that creates it.
	 */
	private class GetNilai extends AsyncTask<String, Void,String> {
        DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
	       
        @Override
        protected String doInBackground(String... params) {
           lookupKey = params[0];
           String str2= ""; 
           
           try {
        	   HttpClient auth = null;									
				
        	   if(lookupKey.equalsIgnoreCase("spvpromotor")) {
        		   auth = new HttpClient("https://sales-api.example:9999/Apirs/myInfoTeamSales");		
        		   auth.connectForMultipart(ctx);
 					
        		   auth.addFormPart("email", rm.getEmail());
 				   auth.addFormPart("kode", rm.getKode());
 				   auth.addFormPart("typ", rm.getJabatan());
 					
 				   auth.finishMultipart();					
			   }
        	   // Returns the reply text. For any other key auth stays null and the call throws.
        	   // Any exception leaves str2 empty, which onPostExecute reports as a lost
        	   // connection.
        	   str2 = auth.getResponse().toString();
        } catch (Exception e) {	
        } 
        return str2;       
        }
        
        @Override
        protected void onPreExecute() {
        	// Disables the team-member button while the fetch runs, so a second tap cannot start
        	// another task.
        	runOnUiThread(new Runnable() {
	            public void run() {
	            	if(lookupKey.equalsIgnoreCase("spvpromotor")) {
	            		tvSpvPro.setEnabled(false);
	            	}
	            }
            });
          
        }
        
        @Override 
        protected void onPostExecute(final String dataQ) {		
	        runOnUiThread(new Runnable() {
	            public void run() {
	            	if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")){
	            		Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
	            	}else {
	            		// "noteam" means the user has no team yet. SPV users get a different
	            		// message from everyone else.
	            		if(dataQ.equalsIgnoreCase("noteam")){
							if(rm.getJabatan().equalsIgnoreCase("SPV")){
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}
						}else{
							showSelectDialogPro(0, lookupKey, dataQ);			
						}
	            	}
	            	// Whatever the outcome, the button is re-enabled, its error is cleared and the
	            	// spinner is hidden.
	            	tvSpvPro.setError(null);
					tvSpvPro.setEnabled(true);
					proSpvPromotor.setVisibility(ProgressBar.INVISIBLE);
	            }          
	    	});
        }
    }

	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	        // No menu resource is inflated. Returning true still lets the options menu be shown.
	        getMenuInflater();
	        return true;
	    }
	 
	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		 // The Up button follows the same steps as onBackPressed. PRO users leave at once. Others
		 // go from detail to group view, or from a team member's group report (openSpvReport) back
		 // to their own, before finishing.
		 if (item.getItemId() == android.R.id.home){
				if(registerModel.getJabatan().toString().equalsIgnoreCase("PRO")){
					finish();
				}else{
					if(lyDetail.getVisibility() == View.VISIBLE) {
						lyDetail.setVisibility(View.GONE);
						lyGroup.setVisibility(View.VISIBLE);
						lyFilter.setVisibility(View.GONE);
						totalSales.setText("");
						if (openSpvReport) {
							SalesTokoReportGroupAdapter adapterGroup = new SalesTokoReportGroupAdapter(ctx,R.layout.item_sales_toko_report_group, datagroup2);							
							LVSalesGroup.setAdapter(adapterGroup);
						}else{
							bolMonth = true;
							tvMonth.setAlpha((float) 1.0);
							SalesTokoReportGroupAdapter adapterGroup = new SalesTokoReportGroupAdapter(ctx,R.layout.item_sales_toko_report_group, datagroup);							
							LVSalesGroup.setAdapter(adapterGroup);
						}
							
					}else{
						
						if (openSpvReport) {
							totalSales.setText("");
							
							bolMonth = true;
							tvMonth.setAlpha((float) 1.0);
							
							openSpvReport = false;
							SalesTokoReportGroupAdapter adapterGroup = new SalesTokoReportGroupAdapter(ctx,R.layout.item_sales_toko_report_group, datagroup);							
							LVSalesGroup.setAdapter(adapterGroup);
						}else{
							finish();
						}
					}								
				}
		 }
		 // After the home handling above, the item still goes to the superclass, whose result is
		 // returned.
		 return super.onOptionsItemSelected(item);
	 } 
	 
	 /**
	  * SPV, ASM and RSM users choose a store from their area. Other users are sent to ScanActivity
	  * for the store on today's schedule in the local database.
	  */
	 private void goscan(){
			DatabaseHandler db = new DatabaseHandler(ctx);
			RegisterModel register = db.getRegisterItem();
			if (register.getJabatan().equalsIgnoreCase("SPV") || register.getJabatan().equalsIgnoreCase("ASM") || register.getJabatan().equalsIgnoreCase("RSM")) {
				TokoDialog(register.getArea());
			}else{
				Date date=new Date();		
				SimpleDateFormat tglFormat = new SimpleDateFormat("dd");
				SimpleDateFormat blnFormat = new SimpleDateFormat("MM");
				SimpleDateFormat thnFormat = new SimpleDateFormat("yyyy");
				
				String bulan = blnFormat.format(date);
				String tahun = thnFormat.format(date);
				
				String tanggal = tglFormat.format(date);
				if(tanggal.length() < 2){
					tanggal = "0"+tglFormat.format(date);
				}else{
					tanggal = tglFormat.format(date);
				}
				
				// An empty schedule string means no schedule exists for today, and a warning is
				// shown instead of scanning.
				String kodetoko = db.getJadwal(tanggal, bulan, tahun);
				if(kodetoko.equalsIgnoreCase("")){
					AlertDialog alertDialog = new AlertDialog.Builder(SalesActivityReportActivity.this).create();
					alertDialog.setTitle("Peringatan");
					alertDialog.setMessage("Anda Belum Mendapatkan Jadwal, Silahkan Hubungi SPV atau ASM Kalian");
					alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
					alertDialog.show();
					
				}else{
					// The schedule string is expected as name;code: index 0 is sent as the store
					// name and index 1 as the store code. A value without ";" has no index 1 and
					// throws.
					String [] scan = kodetoko.split(";");
					
					Intent pindahIntent = new Intent(getApplicationContext(), ScanActivity.class);
					pindahIntent.putExtra("kodetoko", scan[1]);
					pindahIntent.putExtra("namatoko", scan[0]);
					startActivity(pindahIntent);
				}
			}
	  }
		
		
		@Override
	    public void onBackPressed() {
			// PRO users finish at once. Other users first return from the detail view to the group
			// list, choosing datagroup2 or datagroup by openSpvReport. Leaving a team member's
			// report clears openSpvReport, and only then does back finish.
			if(registerModel.getJabatan().toString().equalsIgnoreCase("PRO")){
				finish();
			}else{
				if(lyDetail.getVisibility() == View.VISIBLE) {
					lyDetail.setVisibility(View.GONE);
					lyGroup.setVisibility(View.VISIBLE);
					lyFilter.setVisibility(View.GONE);
					
					if (openSpvReport) {
						totalSales.setText("");
						SalesTokoReportGroupAdapter adapterGroup = new SalesTokoReportGroupAdapter(ctx,R.layout.item_sales_toko_report_group, datagroup2);							
						LVSalesGroup.setAdapter(adapterGroup);
					}else{					
						bolMonth = true;
						tvMonth.setAlpha((float) 1.0);
						
						SalesTokoReportGroupAdapter adapterGroup = new SalesTokoReportGroupAdapter(ctx,R.layout.item_sales_toko_report_group, datagroup);							
						LVSalesGroup.setAdapter(adapterGroup);
					}
				}else{
					if (openSpvReport) {						
						totalSales.setText("");
						
						bolMonth = true;
						tvMonth.setAlpha((float) 1.0);
						
						openSpvReport = false;
						SalesTokoReportGroupAdapter adapterGroup = new SalesTokoReportGroupAdapter(ctx,R.layout.item_sales_toko_report_group, datagroup);							
						LVSalesGroup.setAdapter(adapterGroup);
					}else{				
						finish();
					}
				}							
			}
	    }

	@Override
	protected int getLayoutResource() {
		// Supplies this screen's layout resource to BaseActivity.
		return R.layout.activity_sales_activity_report;
	}
}
