/*
 * Shows the MD profile kept in the local database. onCreate binds the text fields, then
 * setMDProfile fills them from getMDItem. The data loads once each time the activity is created;
 * onResume adds nothing, so changes made elsewhere show only after the activity is recreated.
 */
package com.ralsadex.rsapps.md;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.MDModel;

public class ProfileMDActivity extends BaseActivity {
	public static final String TAG = ProfileMDActivity.class.getName();
	private Context ctx;
	private Activity act;	
	private EditText edKode, edNama, edAlamat, edKecamatan, edTlp, edEmail;
	private TextView tvPropinsi, tvKota;
	private ProgressBar proPropinsi, proKota;
	
	/** Called when the activity is first created. */
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;

		edKode = (EditText) findViewById(R.id.editKodeMD);
		edEmail = (EditText) findViewById(R.id.editTextEmail);		
		edNama = (EditText) findViewById(R.id.editTextNama);
		edAlamat = (EditText) findViewById(R.id.editTextAlamat);
		edKecamatan = (EditText) findViewById(R.id.editTextKecamatan);
		edTlp = (EditText) findViewById(R.id.editTextTlp);
		tvPropinsi = (TextView) findViewById(R.id.ViewTextPropinsi);
		tvKota = (TextView) findViewById(R.id.ViewTextKota);
		proPropinsi = (ProgressBar) findViewById(R.id.proPropinsi);
		proKota = (ProgressBar) findViewById(R.id.proKota);		
		// Runs after all views are bound, since it writes into every field.
		setMDProfile();
	}		
	
	private void setMDProfile(){
		DatabaseHandler db = new DatabaseHandler(ctx);		
		// Kota and provinsi go into TextViews and the other values into EditTexts; nothing typed
		// here is written back.
		MDModel md = db.getMDItem();
		edKode.setText(md.getKode());
		edEmail.setText(md.getEmail());
		edNama.setText(md.getNama());
		edAlamat.setText(md.getAlamat());
		tvKota.setText(md.getKota());
		tvPropinsi.setText(md.getProvinsi());
		edKecamatan.setText(md.getKecamatan());
		edTlp.setText(md.getTlp());
	}
	
	/**
	 * Only calls the superclass, so coming back to this screen does not reload the profile.
	 */
	protected void onResume(){
    	super.onResume();
    }
    
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_profile_md;
	}   
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {			
		switch (item.getItemId()){        
			case android.R.id.home://<- use this for up button function
			// The Up button closes the screen, and the superclass still handles the item.
			finish();
			break;
        default:
            break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Finishes the activity directly instead of using the default back handling.
		finish();
	}
}
