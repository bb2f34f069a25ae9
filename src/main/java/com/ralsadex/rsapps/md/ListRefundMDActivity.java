/*
 * Lists the refund records stored in the local database for the current MD, with a button that
 * opens ScanRefundMDActivity. The list is rebuilt from the database in onResume, so entries added
 * on the scan screen appear when the user comes back. This screen makes no network call.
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
import com.ralsadex.rsapps.adapter.ListRefundMDAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MDModel;

import org.json.JSONArray;

public class ListRefundMDActivity extends BaseActivity {
	public static final String TAG = ListRefundMDActivity.class.getName();
	private Button newscan;
	private ListView LVscan;
	private Context ctx;
	private Activity act;
	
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
		    	// The program extras are sent empty and edit is "0", the same values on every
		    	// press.
		    	Intent myIntent = new Intent(getApplicationContext(), ScanRefundMDActivity.class);
		    	myIntent.putExtra("kodeprogram", "");
	            myIntent.putExtra("namaprogram", "");
	            myIntent.putExtra("tglmulai", "");
	            myIntent.putExtra("tglakhir", "");
	            myIntent.putExtra("tipe", "");
	            myIntent.putExtra("edit", "0");
		    	startActivity(myIntent);
			}
		});
		
	}		
	
    protected void onResume(){
    	super.onResume();
    	listRefund();
    }
	
	/**
	 * Reads the MD record first because the refunds are looked up by its kode. An empty array sets
	 * a null adapter, so rows from an earlier resume disappear.
	 */
	public void listRefund() {		
		DatabaseHandler db = new DatabaseHandler(ctx);		
		MDModel member = db.getMDItem();
		JSONArray cursor = db.getListRefundMD(member.getKode());
        if (cursor.length() > 0){        	
			ListRefundMDAdapter adapter = new ListRefundMDAdapter(ctx, R.layout.item_list_refund_md, cursor);
			LVscan.setAdapter(adapter);
        }else{
        	LVscan.setAdapter(null);
        }
	}
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_list_refund_md;
	}   
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		switch (item.getItemId()){        
			case android.R.id.home://<- use this for up button function
			// The Up button finishes the activity, and the item is still passed on to the
			// superclass.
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
