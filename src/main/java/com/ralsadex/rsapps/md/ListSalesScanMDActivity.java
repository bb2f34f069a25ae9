/*
 * Lists the sales scans saved in the local database for the current MD, plus a button that opens
 * SalesScanMDActivity for a new scan. listImei runs on each onResume, so the list is rebuilt when
 * the user returns from the scan screen. Everything here is local, and no network call is made.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.SalesScanMDActivity;
import com.ralsadex.rsapps.adapter.ListSalesMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.TokoModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class ListSalesScanMDActivity extends BaseActivity {
	public static final String TAG = ListSalesScanMDActivity.class.getName();
	private Button newscan;
	private ListView LVscan;
	private Context ctx;
	private Activity act;
	private ArrayList<TokoModel> arrToko;
	
	/** Called when the activity is first created. */
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		LVscan = (ListView) findViewById(R.id.listViewImeiScan);
		newscan = (Button) findViewById(R.id.newscan);
		newscan.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {	
		    	// The kodetoko, tglpo and nopo extras are sent empty, with edit set to "0", on
		    	// every press.
		    	Intent myIntent = new Intent(getApplicationContext(), SalesScanMDActivity.class);
		    	myIntent.putExtra("kodetoko", "");
	            myIntent.putExtra("tglpo", "");
	            myIntent.putExtra("nopo", "");
	            myIntent.putExtra("edit", "0");
		    	startActivity(myIntent);
			}
		});
	}		
	
    protected void onResume(){
    	super.onResume();
    	listImei();
    }
	
	/**
	 * Fetches rows for the MD's kode, passing "" as the second argument. When there are no rows
	 * the adapter is cleared, so rows from an earlier resume do not stay on screen.
	 */
	public void listImei() {		
		DatabaseHandler db = new DatabaseHandler(ctx);		
		MDModel member = db.getMDItem();
		JSONArray cursor = db.getListSalesScanMD(member.getKode(), "");
        if (cursor.length()>0){        	
			ListSalesMDAdapter adapter = new ListSalesMDAdapter(ctx, R.layout.item_list_scan_imei_md, cursor);			
			LVscan.setAdapter(adapter);			
        }else{
        	LVscan.setAdapter(null);
        }
	}
        
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_list_sales_md;
	}   
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		switch (item.getItemId()){        
			// The Up button finishes the activity, as back does below, and returns to whichever
			// screen started it.
			case android.R.id.home://<- use this for up button function
			finish();
			break;
        default:
            break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
