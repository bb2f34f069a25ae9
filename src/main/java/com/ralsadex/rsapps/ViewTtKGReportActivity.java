/*
 * Shows a tappable month/year label and fills a list with records fetched from a remote endpoint
 * for the chosen month, year and the registered user's code. onCreate binds the views, hides the
 * button and the ket label, and sets bulan and tahun to the current month and year. onResume and
 * the date listener both call listSalesGroup. That method shows a non-cancelable progress dialog
 * and sends a multipart request on a worker thread, storing the response text in datagroup. It
 * then posts a runnable through a Handler to the UI thread, which dismisses the dialog and either
 * shows a toast or binds TtKGAdapter.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TtKGAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewTtKGReportActivity extends BaseActivity {
	
	private String tahun;
    private String bulan,bulans;
    private Context ctx;
    private TextView ket;

	public final static String TAG = SalesActivity.class.getName();
	
    private String[] arrBulan;
    private TextView tvMonth;
    private String datagroup;
    private ListView LVGroup;
    private Button btEvent;
    private ProgressDialog pDialog;
    
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ctx = this;
        tvMonth = (TextView) findViewById(R.id.textMonth);
        LVGroup = (ListView)findViewById(R.id.listViewSales);
		btEvent = (Button)findViewById(R.id.buttonEvent);
		ket = (TextView)findViewById(R.id.ket);
        
        
		btEvent.setVisibility(View.GONE);
		ket.setVisibility(View.GONE);
		
        Date dt = new Date();
        SimpleDateFormat sftahun = new SimpleDateFormat("yyyy");
        SimpleDateFormat sfbulan = new SimpleDateFormat("MM");
    
        // Year and month are parsed as numbers and the month is 1-based, so "03" becomes 3 and
        // bulan holds "3" without padding.
        int t = Integer.parseInt(sftahun.format(dt));
        int b = Integer.parseInt(sfbulan.format(dt));
        bulan = String.valueOf(b);
        tahun = String.valueOf(t);
        
        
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
        // arrBulan is 0-based, so month b is read at b-1; for example, March (3) shows
        // arrBulan[2].
        tvMonth.setText(arrBulan[b-1] + " " + String.valueOf(t));

        tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                createDialogWithoutDateField().show();
            }
        });
        
        btEvent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 Intent myIntent = new Intent(getApplicationContext(), InputTtKGActivity.class);
				 myIntent.putExtra("message", "");
				 myIntent.putExtra("kodettkg", "");
				 myIntent.putExtra("flag", "");
				 myIntent.putExtra("kodeuser", "");
				 startActivity(myIntent);
			}
		});
    }

    // Month/year picker: the day spinner is hidden through reflection
    private DatePickerDialog createDialogWithoutDateField() {
        // DatePickerDialog takes a 0-based month, hence bulan minus one, and the day is fixed at 1
        // because only month and year are used.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan)-1, 1);
        try {
            // Searches the dialog's declared fields by name for its inner picker and that picker's
            // day spinner, then hides the spinner. If neither name exists on the running platform,
            // nothing matches and the full picker shows. Any exception from the reflection is
            // caught, so the dialog is still returned.
            Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker)datePickerDialogField.get(dpd);
                    Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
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

    private DatePickerDialog.OnDateSetListener myDateListener = new
    DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker arg0, int year, int month, int day) {
        // The listener's month is 0-based, so adding one keeps bulan in the same 1 to 12 form that
        // onCreate stores; arrBulan[month] uses the 0-based value directly.
        bulan = String.valueOf(month+1) ;
        tahun = String.valueOf(year);
        tvMonth.setText(arrBulan[month] + " " + String.valueOf(year));
        
        // Refetches the list for the newly chosen period.
        listSalesGroup();
        
        }
    };
    
    // Logs the message in chunks of 2000 characters
    public static void d(String tag,String message) {

        // size counts whole 2000-character chunks and the loop runs size+1 times. For 4500
        // characters, size is 2 and the pieces are 0 to 2000, 2000 to 4000 and 4000 to 4500, the
        // last one cut at the message length.
        int size = message.length() / 2000;
        for (int i = 0 ; i <= size ; i++) {
            int max = 2000 * (i + 1);

            if (max >= message.length()) {

                Log.d(tag,message.substring(2000 * i, message.length()));

            } else {

                Log.d(tag,message.substring(2000 * i, max));
            }
        }
    }      
       
    
	public void listSalesGroup() {
		// Pads a one-digit month to two digits, so "3" becomes "03"; bulans is the value sent as
		// bulan.
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		} else {
			bulans = bulan;
		}
       
		// Reads the stored registration record on the UI thread before the worker starts; its code
		// is sent as kodeuser.
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
        
        final ProgressDialog progressDialog = new ProgressDialog(ctx);
        progressDialog.setMessage("Proses ...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // Kept in a field so onDestroy can dismiss a dialog that is still showing.
        pDialog = progressDialog;
        
        // The Handler is created on the UI thread, so the posted runnable runs there and can
        // update the views.
        final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            
            @Override
            public void run() {
                // If the dialog is no longer showing, for example after onDestroy dismissed it,
                // the result is dropped.
                if (!progressDialog.isShowing()) {
                    return;
                }
                progressDialog.dismiss();
 
                
                    // datagroup holds the raw response text. An empty string is the failure marker
                    // set in the catch, "nodata" means no records, and any other text is passed as
                    // a string to TtKGAdapter.
                    if (datagroup.equalsIgnoreCase("")) {
                        Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    }
                    else if (datagroup.equalsIgnoreCase("nodata")){
                    	Toast.makeText(ctx, "Tidak Ada Catatan Tanda Terima", Toast.LENGTH_LONG).show();
                    }
                    else 
                    {
                        TtKGAdapter adapter = new TtKGAdapter(ctx, R.layout.item_ttkg, datagroup, "1");
                        LVGroup.setAdapter(adapter);
                        
                       
                    }    
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                	String url = null; 
            		url = "https://api.example:9999/Apirs/getTTKgSPV";
                	
                	// Calls run in this order: open the multipart connection, add the three form
                	// parts, finish, then read the response.
                	HttpClient httpClient = new HttpClient(url);
                    httpClient.connectForMultipart(ctx);
                    httpClient.addFormPart("bulan", bulans);
                    httpClient.addFormPart("tahun", tahun);
                    httpClient.addFormPart("kodeuser", rm.getKode());
                    httpClient.finishMultipart();

                    datagroup = httpClient.getResponse().toString();
                }
                catch (Exception e) {
                	datagroup ="";
                }
                // Posted after both success and exception, so the UI thread receives either the
                // response or the empty failure marker.
                handler.post(handlerRunnable);
            }
        }).start();
    }
	
	@Override
	protected void onResume() {
        super.onResume();
        tvMonth.setAlpha(1.0f);
        // Runs each time the activity returns to the foreground, including right after onCreate,
        // so the first load happens here.
        listSalesGroup();
    }

	@Override
	protected void onDestroy() {
        // Dismisses a dialog still showing from a pending request, which also makes that request's
        // result runnable return early.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        super.onDestroy();
    }

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_ttd_report;
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items to the menu.
		getMenuInflater();
		return true;
	}

	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
          // The action bar home button closes the activity.
          if (item.getItemId() == android.R.id.home) {
        	    finish();
          }
          return super.onOptionsItemSelected(item);
          }
    
    @Override
    public void onBackPressed() {
        // Back finishes the activity directly.
        finish();
    }    	

}
