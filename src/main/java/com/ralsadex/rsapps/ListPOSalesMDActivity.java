/*
 * Shows a month's purchase-order list fetched from a server and lets the user start a new order.
 * Tapping the period field opens a date picker, and the chosen date is written to that field as
 * year and month. checkServer then posts that period with the registered user's code in a
 * multipart request on a worker thread. The reply is stored in the shared data field, and a
 * Handler runs the result step on the thread that called checkServer; that step shows a toast, a
 * logout dialog or a list adapter and closes the progress dialog. Each onResume repeats the fetch
 * for the period already shown.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.ListPOSalesMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.utils.DialogLogOut;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPOSalesMDActivity extends BaseActivity implements  View.OnClickListener {

    /** Tag identifier. */
    public static final String TAG = "com.ralsadex.rsapps.ListPOSalesMDActivity";

    //layout
    private ListView LVscan;
    private TextView periode;
    private Button newPO;

    //variabel
    private DatePickerDialog fromDatePickerDialog,toDatePickerDialog;
    /**
     * Pattern keeps only year and month, so any day picked within one month produces the same
     * period text.
     */
    private SimpleDateFormat dateFormatter;
    private Activity act;
    private Context ctx;
    /**
     * Raw server reply, written by the worker thread in checkServer and read afterwards by the
     * posted Runnable; an empty string marks a failed request.
     */
    private String data;
    private ArrayList<TokoModel> arrToko;

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx=this;
        act=this;

        dateFormatter = new SimpleDateFormat("yyyy-MM", Locale.US);

        LVscan=(ListView)findViewById(R.id.listViewImeiScan);
        periode=(TextView)findViewById(R.id.periode);
        newPO=(Button)findViewById(R.id.newPO);

        newPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty store and order codes with edit set to "0" open the order screen for a new
                // order rather than an existing one.
                Intent intent = new Intent(ctx,POSalesMDActivity.class);
                intent.putExtra("kodetoko", "");
                intent.putExtra("kodepo", "");
                intent.putExtra("namatoko", "");
                intent.putExtra("edit", "0");
                startActivity(intent);
            }
        });

        setDateTimeField();
    }
    
    private void setDateTimeField() {
        periode.setOnClickListener(this);

        Calendar newCalendar = Calendar.getInstance();
        // The initial selection is the current day; onDateSet receives a zero-based month, which
        // Calendar.set expects as is.
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                periode.setText(dateFormatter.format(newDate.getTime()));
                // Each pick reloads the list right away for the new period.
                checkServer();
            }
        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                periode.setText(dateFormatter.format(newDate.getTime()));
                checkServer();
            }

        },newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View view) {
    	// Only the period field is registered with this listener, in setDateTimeField.
    	if(view == periode) {
	        fromDatePickerDialog.show();
    	}
    }

    private void checkServer(){
    	// Nothing is fetched until a period has been picked, so the onResume call on first launch
    	// leaves the list empty.
    	if(periode.getText().toString().equalsIgnoreCase("")){
    		return;
    	}
    	
    	final ProgressDialog prog = new ProgressDialog(ctx);
		prog.setMessage("Proses Check Data Server ...");
		prog.setCancelable(false);
		prog.show();
		
    	// Created on the calling UI thread, so the posted Runnable may touch views and dismiss the
    	// dialog there.
    	final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // Checks run in order: an empty reply means the request failed, the exact text
                // "session expired" forces logout, and an exact empty-result JSON shows a no-sales
                // message; anything else is parsed.
                if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					if(data.equalsIgnoreCase("session expired")){
						new DialogLogOut(ctx, act).autoExitDialog("Session Expired");
					}else{
						if(data.equalsIgnoreCase("{\"result\":[]}")){
							Toast.makeText(ctx, "Belum Ada Penjualan Di Periode Ini", Toast.LENGTH_SHORT).show();
							LVscan.setAdapter(null);
						}else{
							try {
								JSONObject json = new JSONObject(data);
								JSONArray result = json.getJSONArray("result");
								// A parsed but empty array, or malformed JSON below, also clears
								// the list, so rows from an earlier period don't stay visible.
								if(result.length()>0){
									ListPOSalesMDAdapter adapter = new ListPOSalesMDAdapter(ctx, R.layout.item_list_po_sales_md, result);
			                        LVscan.setAdapter(adapter);
								}else{
									LVscan.setAdapter(null);
								}
							} catch (JSONException e) {
								e.printStackTrace();
								LVscan.setAdapter(null);
							}
						}
					}
				}
				// Reached after every branch above, so the non-cancelable dialog is closed in each
				// case.
				prog.dismiss();
            }
        };

        final Thread mRunnable = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                	DatabaseHandler db = new DatabaseHandler(ctx);
                	RegisterModel register = db.getRegisterItem();
    				HttpClient client = new HttpClient("https://api.example:9999/Apirs/getPOSalesMD");
                    client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", register.getKode());
					client.addFormPart("periode", periode.getText().toString());
					client.finishMultipart();
                    data = client.getResponse().toString();
                } catch (Exception e) {
                	// Any exception while opening the database, building the request or reading
                	// the reply falls into the empty-string case shown as http_failed.
                	data="";
                }
                handler.post(handlerRunnable);
            }
        });
        mRunnable.start();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// Refreshes the list whenever the screen returns to the foreground, such as after leaving
    	// the order screen.
    	checkServer();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home action closes this screen; super is still called and its result returned.
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        this.finish();
    }

	@Override
	protected int getLayoutResource() {
		// Layout whose views are looked up by id in onCreate.
		return R.layout.activity_list_po_sales_md;
	}
}
