/*
 * Screen for editing a team's member list and sending it to the server. onCreate reads the intent
 * extras and the stored registration record, fills arrPromotor from newline-separated code and
 * name lists, and wires the click handlers. Tapping tvSpv or tvPromotor fetches a candidate list
 * with GetNilai the first time. Later taps reuse the cached JSON in StrSpv or StrPromotor.
 * showSelectDialogPro parses that JSON and appends the picked entry to arrPromotor unless its code
 * is already there. Save posts the codes to addTeam or updateTeam, and erase posts to eraseTeam;
 * each runs on a worker thread that hands the response back through the shared data field.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TeamAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TeamModel;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTeamActivity extends BaseActivity{
	/**
	 * Holds the most recent GetNilai task. A fresh instance is created for every fetch because an
	 * AsyncTask can be executed only once.
	 */
	private GetNilai gTN;
	private ProgressBar proPromotor,proSpv;
	private Context ctx ;
	private Activity act;
	private TextView tvPromotor,tvSpv,tvSpvColumn;
	private Button btSave,btErase;
	/**
	 * Parallel arrays rebuilt by showSelectDialogPro. Index j of each names, codes and emails the
	 * same JSON entry, so the dialog position maps straight to the code.
	 */
	private String[]NmSpvArr,NmPromotorArr;
	private String[]IdSpvArr,IdPromotorArr;
	private String[]EmailSpvArr,EmailPromotorArr;
	private ListView LVpromotor;
	/**
	 * The team rows shown in LVpromotor and serialized on save. It holds promotors when asmeditspv
	 * is true and SPV entries otherwise.
	 */
	private ArrayList<TeamModel>arrPromotor;
	private TextView tvTitleAreaTeam,tvCrewPromotor;
	private TextView tvNamaTeam;
	private TeamAdapter adapter;
	/**
	 * Read from the "asmeditspv" extra. It chooses between editing the promotors under one fixed
	 * SPV (true) and editing a list of SPVs (false).
	 */
	private boolean asmeditspv;
	
	/**
	 * Cached JSON text of the last lookup that returned at least one entry. An empty value makes
	 * the next tap fetch from the server again.
	 */
	private String StrSpv = "";
	private String StrPromotor = "";
	
	/**
	 * Code of the entry last picked in the SPV dialog.
	 */
	private String IdSpvPil = "";
	private String IdPromotorPil = "";
	
	/**
	 * Identity and grouping values sent as form parts on save and erase. An empty xkode makes save
	 * call addTeam instead of updateTeam.
	 */
	private String xidcreated,xcreated,xnamecreated,xnamaupdated,xidupdated,xemailupdated,xgroup,xkode;
	/**
	 * data is written by the worker threads and read by the posted Runnables on the main thread;
	 * an empty value means the request failed. lookupKind names the list the current GetNilai call
	 * fetches, and onPostExecute uses it to pick the dialog.
	 */
	private String data,lookupKind = "",arrteam = "";

    /**
     * Device and location details, refilled by GetUserDevice on every onResume.
     */
    private String imei;
    private String Lat ;
    private String Lon ;
    private String app_ver ;
    private String os;
    private String brand;
    private String model;
    private String latlon;
    private String gcmId;
    public static final String TAG = "com.ralsadex.rsapps.EditTeamActivity";
    
    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		this.ctx = this;
		this.act = this;
		arrPromotor = new ArrayList<TeamModel>();
		adapter = null;
		
		LVpromotor  = (ListView) findViewById(R.id.listViewTeam);
		tvPromotor = (TextView)findViewById(R.id.viewTextPromotor);
		tvSpv      = (TextView)findViewById(R.id.viewTextSPV);
		
		tvTitleAreaTeam      = (TextView)findViewById(R.id.tvAreaTeam);
		tvCrewPromotor       = (TextView)findViewById(R.id.textCrewPromotor);
		tvNamaTeam  		 = (TextView)findViewById(R.id.viewTextNamaTeam);
		tvSpvColumn 		 = (TextView)findViewById(R.id.spvnoteam);
		
		
		
		// getExtras() must be non-null. Bundle.getString returns null for a key that is absent.
		String kodeUser  = getIntent().getExtras().getString("kodeuser");
		String namaUser  = getIntent().getExtras().getString("namauser");
		String area  	 = getIntent().getExtras().getString("area");
		String namaUserPromotor  = getIntent().getExtras().getString("namauserpromotor");
		String kodeUserPromotor  = getIntent().getExtras().getString("kodeuserpromotor");
		String emailUser  	 = getIntent().getExtras().getString("emailuser");
		String kode  = getIntent().getExtras().getString("kode");
		String kodeSpv  = getIntent().getExtras().getString("kodespv");
		getIntent().getExtras().getString("namaspv");
		
		String listIdSpv  = getIntent().getExtras().getString("listIdSPV");
		String listNamaSpv  = getIntent().getExtras().getString("listNamaSPV");
		asmeditspv 			= getIntent().getExtras().getBoolean("asmeditspv");
		
		
		
		// Registration record of the signed-in user. Its role (getJabatan) decides who is recorded
		// as creator and which lists are offered.
		RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
		
		// An SPV records itself as creator. Any other role records the user passed in the extras,
		// and an RSM also gets a different label on the SPV column.
		if(regModel.getJabatan().equalsIgnoreCase("SPV")){
			xidcreated = regModel.getKode();
			xcreated   = regModel.getEmail();
		}else{
			xidcreated = kodeUser;
			xcreated   = emailUser;
			
			if(regModel.getJabatan().equalsIgnoreCase("RSM")){
				tvSpvColumn.setText("SPV Tanpa ASM");
			}
		}
		
		
		xnamecreated = namaUser;
		xnamaupdated = regModel.getNama();
		xidupdated   = regModel.getKode();
		xemailupdated  = regModel.getEmail();
		
		// Tapping a row opens a chooser built from R.array.delete. Only the option equal to
		// "hapus" (ignoring case) removes that row, and the ListView then gets a new adapter over
		// the same list.
		LVpromotor.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int index, long arg3) {

				
				final String[]cmd  		 	= getResources().getStringArray(R.array.delete);
				AlertDialog.Builder builder 	= new AlertDialog.Builder(ctx);
						builder.setTitle(R.string.select)
								.setItems(R.array.delete, new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0, int arg1) {

										if(cmd[arg1].equalsIgnoreCase("hapus")){
											
											// index is the position captured when the row was
											// tapped. It is still valid because the dialog is
											// modal and nothing else changes the list meanwhile.
											arrPromotor.remove(index);
											adapter.notifyDataSetChanged();
									    	adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
									    	LVpromotor.setAdapter(adapter);
										}
									}
								});
						AlertDialog alert_dialog = builder.create();
								   alert_dialog.show();
			}
		});
		
		// The SPV-edit mode keeps a fixed SPV and shows the promotor picker. The other mode hides
		// it and lets the SPV picker add rows.
		if(asmeditspv){
			
			tvNamaTeam.setText(area);
			
			tvNamaTeam.setVisibility(View.GONE);
			tvTitleAreaTeam.setVisibility(View.GONE);
			
			// In this mode the group is always "SPV", and the team key comes from the "kodespv"
			// extra.
			xgroup = "SPV";
			xkode  = kodeSpv;
			
			tvTitleAreaTeam.setText("Area");
			tvCrewPromotor.setVisibility(View.VISIBLE);
			tvPromotor.setVisibility(View.VISIBLE);
			

			tvSpv.setText(namaUser);
			
			// Both extras must be present and split on newline into matching lists, with kod at
			// least as long as nama. For example, names "A\nB" and codes "k1\nk2" yield rows (k1,
			// A) and (k2, B).
			String [] nama = namaUserPromotor.split("\n");
			String [] kod  = kodeUserPromotor.split("\n");
			
			for (int i = 0; i < nama.length; i++) {
				arrPromotor.add(new TeamModel(1,kod[i],"",nama[i]));
			}

			// The adapter is replaced rather than refreshed. Every change to arrPromotor in this
			// class follows the same null-then-new-adapter pattern.
			LVpromotor.setAdapter(null);
	    	adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
	    	LVpromotor.setAdapter(adapter);
	    	
		}else{
			tvNamaTeam.setText(area);
			tvNamaTeam.setVisibility(View.VISIBLE);
			tvTitleAreaTeam.setVisibility(View.VISIBLE);
			
			// Here the group sent to the server is the user's own role, and the team key comes
			// from the "kode" extra.
			xgroup = regModel.getJabatan();
			xkode  = kode;
			
			tvTitleAreaTeam.setText("Area");
			tvCrewPromotor.setVisibility(View.GONE);
			tvPromotor.setVisibility(View.GONE);
			
			
			// Same newline pairing rule, applied to the "listNamaSPV" and "listIdSPV" extras.
			String [] nama = listNamaSpv.split("\n");
			String [] kod  = listIdSpv.split("\n");
			
			for (int i = 0; i < nama.length; i++) {
				arrPromotor.add(new TeamModel(1,kod[i],"",nama[i]));
			}

			LVpromotor.setAdapter(null);
	    	adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
	    	LVpromotor.setAdapter(adapter);
		}
		
		btSave     = (Button)findViewById(R.id.buttonsave);
		btErase    = (Button)findViewById(R.id.buttonEraseAll);
		
		proPromotor = (ProgressBar)findViewById(R.id.proPromotor);
		proSpv      = (ProgressBar)findViewById(R.id.proSPV);
		
		btErase.setVisibility(View.VISIBLE);
		
		
		// The SPV picker only acts when asmeditspv is false. The first tap starts a fetch with a
		// progress bar, and later taps open the dialog from the cached StrSpv.
		tvSpv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideSoftKeyboard();
				if(!asmeditspv){
					RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
					
					if(StrSpv.equalsIgnoreCase("")){
						
						proSpv.setVisibility(View.VISIBLE);
						
						String[]arr = null;
						
						// ASM users are offered the "spv" list. Every other role gets the "rsm"
						// list, and both are filtered by the user's department.
						if(regModel.getJabatan().equalsIgnoreCase("ASM")){
							String[]st = {"spv",regModel.getDept()};
							arr = st;
						}else{
							String[]st = {"rsm",regModel.getDept()};
							arr = st;
						}

				    	gTN = new GetNilai();
				    	// lookupKind is set before execute because onPreExecute runs right away on
				    	// this thread and reads it to disable the right view.
				    	lookupKind = arr[0];
		       		    gTN.execute(arr);
			    	}else{
			    		if(regModel.getJabatan().equalsIgnoreCase("ASM")){
			    			showSelectDialogPro(0,"spv",StrSpv);
			    		}else{
			    			showSelectDialogPro(0,"rsm",StrSpv);
			    		}
				    	
			    		
			    	}
				}
			}
		});
		
		
		// The promotor list is only fetched once the SPV label no longer reads "pilih" (ignoring
		// case), which means an SPV has been chosen.
		tvPromotor.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				hideSoftKeyboard();
				RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
				
				if(tvSpv.getText().toString().equalsIgnoreCase("pilih")){
					
					Toast toa = Toast.makeText(ctx, "Pilih SPV Dahulu", Toast.LENGTH_LONG);
					toa.show();
					
				}else{
					
					if(StrPromotor.equalsIgnoreCase("")){
						
						proPromotor.setVisibility(View.VISIBLE);
						
						String[]arr = null;
						
						String[]st = {"promotor",regModel.getDept()};
						arr = st;
						
						gTN = new GetNilai();
						lookupKind = arr[0];
				   		gTN.execute(arr);

					}else{
						showSelectDialogPro(0,"promotor",StrPromotor);
					}
				}
			}
		});
		
		
		
		// In SPV-edit mode the SPV label must not read "pilih" (spaces removed) and the list must
		// have at least one row. In both modes the team name must not be blank.
		btSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(asmeditspv){
					if( 
							(tvSpv.getText().toString().replaceAll(" ", "").equalsIgnoreCase("pilih"))
							||
							(arrPromotor.size() == 0)
					   	){
						Toast toa = Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT);
						toa.show();
						return;
					}
				}
				
				// Removing spaces first makes a name of only spaces count as empty.
				if(tvNamaTeam.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
					Toast toa = Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT);
					toa.show();
				}else{
					saveTeam();
				}

				
			}
			
			
			// Serializes the member codes, shows a blocking progress dialog and sends the request
			// on a new thread. The outcome comes back to the main thread through a Handler.
			private void saveTeam() {
				
				new DatabaseHandler(ctx).getRegisterItem();
				
				// Build the JSON list of team member codes
				arrteam = "";
				// Builds comma-joined objects from the row codes. For codes k1 and k2 the result
				// is {"team":"k1"},{"team":"k2"}, and an empty list leaves "" so the server
				// receives "[]".
				for (int i = 0; i < arrPromotor.size(); i++) {
					
					if(i == 0){
						arrteam ="{"+"\"team\""+":"+"\""+arrPromotor.get(i).getKode()+"\""+"}";
					}else{
						arrteam =  arrteam+","+"{"+"\"team\""+":"+"\""+arrPromotor.get(i).getKode()+"\""+"}";
					}
				}
				
				// Not cancelable, so the user cannot act until handlerRunnable dismisses it.
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
		    		 progressDialog.setMessage("Proses ...");
		    		 progressDialog.setCancelable(false);
		    		 progressDialog.show();

		    		 // The Handler is created inside a click callback, so it is bound to the main
		    		 // thread. That is required because handlerRunnable shows Toasts and calls
		    		 // finish().
		    		 final Handler handler = new Handler();
		    		 final Runnable handlerRunnable = new Runnable() {
		    			 @Override
		    			 public void run() {
		    				 
		    				 progressDialog.dismiss();
		    				 
		    				 // Maps the response: "" is a connection failure, "ok" confirms
		    				 // success and closes the screen, "noasm" gets its own message, and
		    				 // any other text is shown as is.
		    				 if(data.equalsIgnoreCase("")){
		    					 Toast toa = Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT);
								 toa.show();
		    				 }else if(data.equalsIgnoreCase("ok")){
		    					 
		    					 Toast toa = Toast.makeText(ctx, "Update Team Berhasil", Toast.LENGTH_SHORT);
								 toa.show();

								 finish();
									
		    				 }else if(data.equalsIgnoreCase("noasm")){
		    					 
		    					 Toast toa = Toast.makeText(ctx, "Anda Belum Mempunyai ASM Tidak Dapat Memilih Promotor", Toast.LENGTH_LONG);
								 toa.show();
								 
									
		    				 }else if(data.equalsIgnoreCase("")){
		    					 Toast toa = Toast.makeText(ctx, "Update Team Gagal Coba Kembali", Toast.LENGTH_LONG);
								 toa.show();
		    				 }else{
		    					 
		    					 Toast toa = Toast.makeText(ctx, data, Toast.LENGTH_LONG);
								 toa.show();
		    					 
		    				 }
							}
						};
			
						new Thread(new Runnable() {
		    		 	   public void run() {        
		    		 		   
		    		 		   try{
		    		 			   
		    		 			   String url    =  "https://api.example:9999";
		    		 			   HttpClient hc =  new HttpClient(url+"/Apirs/updateTeam");
		    		 			   		   
		    		 			   // The endpoint depends on xkode. An empty key creates a team
		    		 			   // and any other key updates the existing one.
		    		 			   if(xkode.equalsIgnoreCase("")){
		    		 				   hc = new HttpClient(url+"/Apirs/addTeam");
		    		 			   }else{
		    		 				   hc = new HttpClient(url+"/Apirs/updateTeam");
		    		 			   }
		    		 			   
		    		 			   // The request is opened as multipart, filled with form parts,
		    		 			   // closed with finishMultipart, and only then is the response
		    		 			   // read.
		    		 			   hc.connectForMultipart(ctx);
		    		 			   hc.addFormPart("kode",xkode);
	    		 			       hc.addFormPart("created",xcreated);
	    		 			       hc.addFormPart("namacreated",xnamecreated);
	    		 			       hc.addFormPart("idcreated",xidcreated);
	    		 			       hc.addFormPart("nama",tvNamaTeam.getText().toString());
	    		 			       hc.addFormPart("xgroup",xgroup);
	    		 			       // Wraps the joined objects into a JSON array string.
	    		 			       hc.addFormPart("list","["+arrteam+"]");
	    		 			       hc.addFormPart("namaupdated",xnamaupdated);
	    		 			       hc.addFormPart("idupdated",xidupdated);
	    		 			       hc.addFormPart("emailupdated",xemailupdated);
		    		 			    
		    		 			   hc.finishMultipart();
		    		 			   
		    		 			   // Any exception, including a failed connection, sets data to
		    		 			   // "", which handlerRunnable reports as a failure.
		    		 			   data = hc.getResponse().toString();
		    		 			   
		    		 		   }catch(Exception e){
		    		 			   
		    		 			   data = "";
		    		 		   }
		    		 		   
		    		 		   // The result is posted on both success and failure, so the progress
		    		 		   // dialog is always dismissed.
		    		 		   handler.post(handlerRunnable);
		    		 	   }
		    		 	}).start();
				
			}
		});
		
		// Erase asks for confirmation, then sends the same identity fields as save without the
		// member list.
		btErase.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Cleared so a result from an earlier request cannot be read as this one's.
				data = "";

				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					   builder
					   .setTitle("Perhatian")
					   .setMessage("Yakin Untuk Menghapus Seluruh Anggota Team ?")
					   .setCancelable(false)
					   .setPositiveButton("Lanjut",new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The confirmation dialog is closed before the progress dialog
								// appears.
								dialog.cancel();
				
								final ProgressDialog progressDialog = new ProgressDialog(ctx);
					    		 progressDialog.setMessage("Proses ...");
					    		 progressDialog.setCancelable(false);
					    		 progressDialog.show();

					    		 final Handler handler = new Handler();
					    		 // Same response mapping as save, with messages about erasing;
					    		 // "ok" closes the screen.
					    		 final Runnable handlerRunnable = new Runnable() {
					    			 @Override
					    			 public void run() {
					    				 
					    				 progressDialog.dismiss();
					    				 
					    				 if(data.equalsIgnoreCase("")){
					    					 Toast toa = Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT);
											 toa.show();
					    				 }else if(data.equalsIgnoreCase("ok")){
					    					 
					    					 Toast toa = Toast.makeText(ctx, "Hapus Semua Anggota Team Berhasil", Toast.LENGTH_SHORT);
											 toa.show();

											 finish();
												
					    				 }else if(data.equalsIgnoreCase("noasm")){
					    					 
					    					 Toast toa = Toast.makeText(ctx, "Anda Belum Mempunyai ASM Tidak Dapat Memilih Promotor", Toast.LENGTH_LONG);
											 toa.show();
											 
												
					    				 }else if(data.equalsIgnoreCase("")){
					    					 Toast toa = Toast.makeText(ctx, "Hapus Semua Anggota Team Gagal, Coba Kembali", Toast.LENGTH_LONG);
											 toa.show();
					    				 }else{
					    					 
					    					 Toast toa = Toast.makeText(ctx, data, Toast.LENGTH_LONG);
											 toa.show();
					    					 
					    				 }
									}
								};
					
								new Thread(new Runnable() {
				    		 	   public void run() {        
				    		 		   
				    		 		   try{
				    		 			   
				    		 			   String url    =  "https://api.example:9999";
				    		 			   // Same multipart order as save: connect, form parts,
				    		 			   // finishMultipart, then read the response.
				    		 			   HttpClient hc =  new HttpClient(url+"/Apirs/eraseTeam");
				
				    		 			   hc.connectForMultipart(ctx);
				    		 			   hc.addFormPart("kode",xkode);
			    		 			       hc.addFormPart("created",xcreated);
			    		 			       hc.addFormPart("namacreated",xnamecreated);
			    		 			       hc.addFormPart("idcreated",xidcreated);
			    		 			       hc.addFormPart("nama",tvNamaTeam.getText().toString());
			    		 			       hc.addFormPart("xgroup",xgroup);
			    		 			       hc.addFormPart("namaupdated",xnamaupdated);
			    		 			       hc.addFormPart("idupdated",xidupdated);
			    		 			       hc.addFormPart("emailupdated",xemailupdated);
				    		 			    
				    		 			   hc.finishMultipart();
				    		 			   
				    		 			   data = hc.getResponse().toString();
				    		 			   
				    		 		   }catch(Exception e){
				    		 			   
				    		 			   data = "";
				    		 		   }
				    		 		   
				    		 		   handler.post(handlerRunnable);
				    		 	   }
				    		 	}).start();
															
								
							}
					}).setNegativeButton("Batal",
									new DialogInterface.OnClickListener() {
											
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										});
					    AlertDialog alert_update = builder.create();						    
							  				   alert_update.show();
			}
		});
	}
	

	/**
	 * Parses the "result" array of the JSON text and rebuilds the label, code and email arrays for
	 * the kind in jenis. It then shows a chooser whose click appends the picked entry to
	 * arrPromotor unless that code is already listed. On JSONException the dialog is still built
	 * from whatever the arrays hold.
	 */
	private void showSelectDialogPro(final int pos,final String jenis, String data) {
		
		RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
		ArrayList<String> arrayList = new ArrayList<String>();
	    JSONObject json_data;
	    
	    try {
	    	
	    	JSONObject jsonn = new JSONObject(data);
	    	JSONArray jsonArray = jsonn.optJSONArray("result");
	    	
	    	// A zero count clears the matching cache so the next tap fetches again. Only a
	    	// non-empty result is cached.
	    	int items = jsonArray.length();
	    	
	    	if(jenis.equalsIgnoreCase("rsm")){
	    		// "rsm" and "spv" both fill the Spv arrays, so the two kinds share one cache and
	    		// one set of arrays.
	    		NmSpvArr    	  = new String[jsonArray.length()];
		    	IdSpvArr   	  = new String[jsonArray.length()];
		    	EmailSpvArr  = new String[jsonArray.length()];
	    	}

	    	
	    	if(jenis.equalsIgnoreCase("spv")){
	    		NmSpvArr    	  = new String[jsonArray.length()];
		    	IdSpvArr   	  = new String[jsonArray.length()];
		    	EmailSpvArr  = new String[jsonArray.length()];
	    	}
	    	
	    	if(jenis.equalsIgnoreCase("promotor")){
		    	NmPromotorArr    	 = new String[jsonArray.length()];
		    	IdPromotorArr   	 = new String[jsonArray.length()];
		    	EmailPromotorArr     = new String[jsonArray.length()];
	    	}
	    	
	    	if(items != 0){
	    		
	    		if(jenis.equalsIgnoreCase("rsm"))StrSpv    = data;
	    		if(jenis.equalsIgnoreCase("spv"))StrSpv    = data;
	    		if(jenis.equalsIgnoreCase("promotor"))StrPromotor = data;
	    		
	    		for(int j = 0 ;j < jsonArray.length(); j++){
	    			
	                json_data = jsonArray.getJSONObject(j);
	                
	                if(jenis.equalsIgnoreCase("rsm")){
	                	
			    	    // The RSM label is kodenew / nama / area. For example, S01, N and A1 with
			    	    // roadshow "1" give "S01 / N / A1**".
			    	    if(json_data.getString("roadshow").equalsIgnoreCase("1")){
			    	    	NmSpvArr[j] = json_data.getString("kodenew") + " / " + json_data.getString("nama") + " / " + json_data.getString("area") +"**";
			    	    }else{
			    	    	NmSpvArr[j] = json_data.getString("kodenew") + " / " + json_data.getString("nama") + " / " + json_data.getString("area");
			    	    }
	                	
			    	    IdSpvArr[j] = json_data.getString("kode");
			    	    EmailSpvArr[j] = json_data.getString("email");
			    	    arrayList.add(json_data.getString("nama"));
	                }
	                
	                if(jenis.equalsIgnoreCase("spv")){
	                	
			    	    // In the SPV list, "**" is appended only when both the entry's and the
			    	    // signed-in user's roadshow equal "1".
			    	    if((json_data.getString("roadshow").equalsIgnoreCase("1")) && (regModel.getRoadshow().equalsIgnoreCase("1"))){
			    	    	NmSpvArr[j] = json_data.getString("kodenew") + " / " + json_data.getString("nama") +"**";
			    	    }else{
			    	    	NmSpvArr[j] = json_data.getString("kodenew") + " / " + json_data.getString("nama");
			    	    }
	                	
			    	    IdSpvArr[j] = json_data.getString("kode");
			    	    EmailSpvArr[j] = json_data.getString("email");
			    	    arrayList.add(json_data.getString("nama"));
	                }
	                
		            if(jenis.equalsIgnoreCase("promotor")){
		            	
		            	// Promotor labels get "**" whenever the entry's own roadshow is "1".
		            	if(json_data.getString("roadshow").equalsIgnoreCase("1")){
		            		NmPromotorArr[j] = json_data.getString("kodenew") + " / " + json_data.getString("nama") +"**";
		            	}else{
		            		NmPromotorArr[j] = json_data.getString("kodenew") + " / " + json_data.getString("nama");
		            	}
		            	
			    	    IdPromotorArr[j] = json_data.getString("kode");
			    	    EmailPromotorArr[j] = json_data.getString("email");
			    	    arrayList.add(json_data.getString("nama"));
		            }
	    		}
	    	}else{
	    		if(jenis.equalsIgnoreCase("rsm"))StrSpv    = "";
	    		if(jenis.equalsIgnoreCase("spv"))StrSpv    = "";
	    		if(jenis.equalsIgnoreCase("promotor"))StrPromotor = "";
	    	}
	    	
		} catch (JSONException e) {
			e.printStackTrace();
		}

	    
		// Exactly one items list is attached, chosen by jenis. Any other jenis leaves the dialog
		// with only its default content.
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		
			if(jenis.equalsIgnoreCase("rsm")){
				
				builder.setTitle(R.string.select)
	    	    .setItems(NmSpvArr, new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int which) {
	    	               // The 'which' argument contains the index position
	    	               // of the selected item
	    	        	   
	    	        	   tvSpv.setText(NmSpvArr[which]);
	    	        	   // which indexes the arrays filled above, so the label and the code
	    	        	   // refer to the same entry.
	    	        	   IdSpvPil = IdSpvArr[which];
		    	        	  
	    					// Picking a supervisor resets the promotor label, the picked promotor
	    					// and the promotor cache. The next promotor tap therefore fetches
	    					// again.
	    					tvPromotor.setText("Pilih");
	    					IdPromotorPil    = "";
	    					StrPromotor      = "";
	    					
	    					RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
	    					
	    					// The creator fields now point to the signed-in user, overwriting what
	    					// onCreate set from the extras.
	    					xidcreated = regModel.getKode();
	    					xnamecreated = regModel.getNama();
	    					xcreated   = regModel.getEmail();
	    					
	    					
	    					
	    					// Duplicate check on code, ignoring case. A match shows a Toast and
	    					// leaves the list unchanged; otherwise the entry is added and the
	    					// adapter replaced.
	    					boolean cek =false;
							
							for (int i = 0; i < arrPromotor.size(); i++) {
								
								if(arrPromotor.get(i).getKode().equalsIgnoreCase(IdSpvArr[which])){
									cek=true;
								}	
							}
							
							if(cek){
								
								Toast toa = Toast.makeText(ctx, "Sudah Ada", Toast.LENGTH_SHORT);
								toa.show();
								
							}else{
								arrPromotor.add(new TeamModel(1,IdSpvArr[which],"",NmSpvArr[which]));
								
								LVpromotor.setAdapter(null);
								adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
						    	LVpromotor.setAdapter(adapter);
							}
	    	           }
	                });
			}
			
			if(jenis.equalsIgnoreCase("spv")){
				
				builder.setTitle(R.string.select)
	    	    .setItems(NmSpvArr, new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int which) {
	    	               // The 'which' argument contains the index position
	    	               // of the selected item
	    	        	   
	    	        	   tvSpv.setText(NmSpvArr[which]);
	    	        	   IdSpvPil = IdSpvArr[which];
	    	        	   tvPromotor.setText("Pilih");
	    					IdPromotorPil    = "";
	    					StrPromotor      = "";
	    					
	    	           tvSpv.setText(NmSpvArr[which]);
	       	        	   IdSpvPil = IdSpvArr[which];
	       	        	   tvPromotor.setText("Pilih");
	    					IdPromotorPil    = "";
	    					StrPromotor      = "";
	       	        	   
	    					RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
	    					
	    					xidcreated = regModel.getKode();
	    					xnamecreated = regModel.getNama();
	    					xcreated   = regModel.getEmail();
	    					
	    					// Users whose role is SPV only change the label and the picked code
	    					// here; other roles also add the entry to the team list.
	    					if(!regModel.getJabatan().equalsIgnoreCase("spv")){
	    						
	    						xidcreated = regModel.getKode();
		    					xnamecreated = regModel.getNama();
		    					xcreated   = regModel.getEmail();
		    					
		    					boolean cek =false;
		    					
		    					for (int i = 0; i < arrPromotor.size(); i++) {
		    						
		    						// Compares each row's code with the picked code, ignoring
		    						// case.
		    						if(arrPromotor.get(i).getKode().equalsIgnoreCase(IdSpvArr[which])){
		    							cek=true;
		    						}	
		    					}
		    					
		    					if(cek){
		    						
		    						Toast toa = Toast.makeText(ctx, "Sudah Ada", Toast.LENGTH_SHORT);
		    						toa.show();
		    						
		    					}else{
		    						arrPromotor.add(new TeamModel(1,IdSpvArr[which],"",NmSpvArr[which]));
		    						
		    						LVpromotor.setAdapter(null);
		    						adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
		    				    	LVpromotor.setAdapter(adapter);
		    					}
	    					}
	    					
	    	           }
	                });
			}
			
			if(jenis.equalsIgnoreCase("promotor")){
				
				builder.setTitle(R.string.select)
	    	    .setItems(NmPromotorArr, new DialogInterface.OnClickListener() {
	    	           public void onClick(DialogInterface dialog, int which) {
	    	               // The 'which' argument contains the index position
	    	               // of the selected item
	    	        	   
	    	        	   tvPromotor.setText(NmPromotorArr[which]);
	    	        	   // The picked promotor is checked against every row's code before it is
	    	        	   // appended.
	    	        	   IdPromotorPil = IdPromotorArr[which];
		    	        	  
	    					boolean cek =false;
							
							for (int i = 0; i < arrPromotor.size(); i++) {
								
								if(arrPromotor.get(i).getKode().equalsIgnoreCase(IdPromotorArr[which])){
									cek=true;
								}	
							}
							
							if(cek){
								
								Toast toa = Toast.makeText(ctx, "Sudah Ada", Toast.LENGTH_SHORT);
								toa.show();
								
							}else{
								arrPromotor.add(new TeamModel(1,IdPromotorArr[which],"",NmPromotorArr[which]));
								
								LVpromotor.setAdapter(null);
								adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
						    	LVpromotor.setAdapter(adapter);
							}
	    	           }
	                });
			}
			
    	AlertDialog alert = builder.create();
    				alert.show();
	}

	/**
	 * Hides the soft keyboard only when some view has focus, because the window token comes from
	 * that view.
	 */
	public void hideSoftKeyboard() {
	    if(getCurrentFocus()!=null) {
	        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
	
	/**
	 * Gathers the IMEI, location, version code, OS release, maker and model into the fields.
	 * app_ver becomes "" when the package lookup fails, and latlon joins the two values, e.g.
	 * "-6.2,106.8".
	 */
	private void GetUserDevice() {
		
			 TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
			 
			 LocationTracker tracker = new LocationTracker(getApplicationContext(), act);
			 
			 imei  = telephonyInfo.getImeiSIM1();
			 Lat   = String.valueOf(tracker.getLatitude());
			 Lon = String.valueOf(tracker.getLongitude());
			 
		    PackageManager manager = this.getPackageManager();
		    PackageInfo info;
			try {
				info = manager.getPackageInfo(this.getPackageName(),0);
				app_ver   = String.valueOf(info.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				app_ver = "";
			}
            
    		os        = "ANDROID " + android.os.Build.VERSION.RELEASE;
    		latlon    = Lat +","+ Lon;
    		brand     = telephonyInfo.getManufacturer();
    		model     = telephonyInfo.getModel();
	}
	
	/**
	 * Refreshes the device details each time the screen returns to the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GetUserDevice();
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen. The event is still passed on to the
        // superclass afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen without calling the superclass handler.
        finish();
    }

    @Override
    protected int getLayoutResource() {
        // Layout resource returned to BaseActivity.
        return R.layout.activity_team_input;
    }
    
    /**
     * Background lookup that takes params[0] as the list kind and params[1] as the department. It
     * posts to getSpv, getRsm or getPromotorNew and returns the response re-serialized as JSON, or
     * "" on any failure.
     */
    private class GetNilai extends AsyncTask<String, Void, String> {
    	 @Override
         protected String doInBackground(String... params) {

    		// params[0] is the list type, params[1] the department

    		 lookupKind = params[0];
    		 
    		 try {
    			 
    		 	 RegisterModel regModel = new DatabaseHandler(ctx).getRegisterItem();
    			 String url             =  "https://api.example:9999";
    			 
    			 HttpClient hc = null;
    			 
    			 if(lookupKind.equalsIgnoreCase("spv")){
    				 hc = new HttpClient(url+"/Apirs/getSpv");
        			 hc.connectForMultipart(ctx);
        			 hc.addFormPart("dept", params[1]);
        			 
        			 // SPV-role users ask with typ "notall"; every other role asks with "all".
        			 if(regModel.getJabatan().equalsIgnoreCase("spv"))hc.addFormPart("typ", "notall");
        			 else hc.addFormPart("typ", "all");
        			 hc.finishMultipart();
    			 }
    	    	 
    	    	 if(lookupKind.equalsIgnoreCase("rsm")){
    				 hc = new HttpClient(url+"/Apirs/getRsm");
        			 hc.connectForMultipart(ctx);
        			 hc.addFormPart("dept", params[1]);
        			 hc.addFormPart("typ","all");
        			 // The RSM request always asks for "all" and passes the signed-in user's code
        			 // as xidcreated.
        			 hc.addFormPart("xidcreated",regModel.getKode());
        			 hc.finishMultipart();
    			 }
    	    	 
    	    	 if(lookupKind.equalsIgnoreCase("promotor")){
    				 hc = new HttpClient(url+"/Apirs/getPromotorNew");
        			 hc.connectForMultipart(ctx);
        			 hc.addFormPart("dept", params[1]);
        			 
        			 if(regModel.getJabatan().equalsIgnoreCase("spv"))hc.addFormPart("typ", "notall");
        			 else hc.addFormPart("typ", "all");
        			 // Sends the xidcreated field, which can have been replaced by a supervisor
        			 // pick in showSelectDialogPro.
        			 hc.addFormPart("xidcreated", xidcreated);
        			 
        			 hc.finishMultipart();
    			 }

	    		// The response must parse as a JSON object. If it does not, or if lookupKind
	    		// matched no branch and hc is still null, the exception makes the method return
	    		// "".
	    		JSONObject json            = new JSONObject(hc.getResponse());
	    		
	    		return json.toString();
	    		
    		 } catch (Exception e) {
    			 return "";

	    	 }
    		 
         }
    	 
         @Override
         protected void onPreExecute() {
             
             // Disables the view that started the fetch so repeated taps cannot start parallel
             // lookups.
             runOnUiThread(new Runnable() {
    	           public void run() {
    	        	   
    	        	   if(lookupKind.equalsIgnoreCase("spv")){
	   	        		tvSpv.setEnabled(false);
	   	    		 }
	   	    		 
	   	    		 if(lookupKind.equalsIgnoreCase("rsm")){
	   	    			 tvSpv.setEnabled(false);
	   	    		 }
	   	    		 
	   	    		 if(lookupKind.equalsIgnoreCase("promotor")){
	   	    			 tvPromotor.setEnabled(false);
	   	    		 }
    	           }
             });
         }

         @Override
         protected void onPostExecute(final String dataQ) {
             
             runOnUiThread(new Runnable() {
     	           public void run() {
     	        	   
     	        	  // An empty result only shows a Toast. Otherwise the dialog opens for
     	        	  // lookupKind.
     	        	  if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")){
  	        			  
  	        			   Toast toa = Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT);
  						   toa.show();
  	        			   
 	        		   }else{
 	        			   showSelectDialogPro(0,lookupKind,dataQ);
 	        		   }

     	        	   // Both pickers are re-enabled and both progress bars hidden whatever the
     	        	   // result, since either fetch may have shown one.
     	        	   tvSpv.setError(null);
     	        	   tvSpv.setEnabled(true);
     	        	   
     	        	   tvPromotor.setError(null);
     	        	   tvPromotor.setEnabled(true);
     	        	   
     	        	   proSpv.setVisibility(View.INVISIBLE);
     	        	   proPromotor.setVisibility(View.INVISIBLE);
     	           }
              });
         }
    }
}
