/*
 * Builds a team list and submits it to a remote service. The user's stored registration record
 * decides which pickers are shown. A picker tap fetches a candidate list in the background through
 * GetNilai, and showSelectDialogPro turns the JSON reply into parallel label and id arrays and
 * shows a choice dialog whose picks are appended to arrPromotor unless that code is already there.
 * Save turns arrPromotor's codes into a JSON array string and posts it with creator and updater
 * details on a worker thread, then reports the outcome on the UI thread through a Handler. The
 * lookupKind field carries the request type from a click handler into the task, and data carries
 * the save reply from the worker thread to the Handler callback.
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

public class InputTeamActivity extends BaseActivity {
	public static final String TAG = "com.ralsadex.rsapps.InputTeamActivity";
	/**
	 * StrPromotor, StrSpv and StrArea hold the last raw reply for their type, or "" when that
	 * reply's result array was empty; the two area arrays are filled only by an "area" reply.
	 */
	private String StrPromotor= "",StrSpv= "",IdAreaArr[],NmAreaArr[];
	/**
	 * IdPromotorPil and IdSpvPil hold the code of the latest pick; lookupKind is written by a
	 * click handler just before execute, because GetNilai.onPreExecute reads it.
	 */
	private String IdPromotorPil= "",IdSpvPil= "",lookupKind="";
	private TextView tvNamaTeam,tvPromotor,tvSpv,tvCrewPromotor,tvTitleAreaTeam,tvSpvColumn;	
	/**
	 * Parallel arrays: index i of a name array matches index i of the id and email arrays of the
	 * same kind, and all are reallocated on every reply of that kind.
	 */
	private String NmPromotorArr[],IdPromotorArr[],NmSpvArr[],IdSpvArr[];
	private String EmailSpvArr[],EmailPromotorArr[];
	private Context ctx;
	private Activity act;
	/**
	 * arrteam is rebuilt from arrPromotor on each save; IdAreaPil starts as the registered area.
	 */
	private String arrteam="",StrArea="",IdAreaPil="";
	private Button btSave;
	/**
	 * The updated values are copied from the registration record in onCreate; the created values
	 * are set only when a pick is made in a dialog, so they stay null until then.
	 */
	private String xcreated,xemailupdated,xnamaupdated,xidupdated,xidcreated,xnamecreated;
	private ListView LVpromotor;
	/**
	 * The team being assembled; the kode of each element is what save sends, and list taps can
	 * remove elements.
	 */
	private ArrayList<TeamModel> arrPromotor;
	private TeamAdapter adapter;
	private ProgressBar proPromotor,proSpv;
	/**
	 * data is written by the save worker thread before the Handler callback reads it; most other
	 * fields are refilled by GetUserDevice on each resume.
	 */
	private String gcmId, data,imei,app_ver,os,latlon,Lat,Lon,brand,model;
	/**
	 * A fresh task is created for every lookup, since an AsyncTask instance can be executed only
	 * once.
	 */
	private GetNilai gTN;
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;
		arrPromotor = new ArrayList<TeamModel>();
		adapter = null;
		LVpromotor=(ListView)findViewById(R.id.listViewTeam);
		tvPromotor=(TextView)findViewById(R.id.viewTextPromotor);
		tvSpv=(TextView)findViewById(R.id.viewTextSPV);
		tvCrewPromotor=(TextView)findViewById(R.id.textCrewPromotor);
		tvTitleAreaTeam=(TextView)findViewById(R.id.tvAreaTeam);
		tvNamaTeam = (TextView)findViewById(R.id.viewTextNamaTeam);
		tvSpvColumn=(TextView)findViewById(R.id.spvnoteam);
		DatabaseHandler db= new DatabaseHandler(ctx);
		// Kept final so the SPV click listener can test the role; the listeners below re-read the
		// record themselves.
		final RegisterModel rm = db.getRegisterItem();
		tvNamaTeam.setText(rm.getArea());
		IdAreaPil=rm.getArea();
		xnamaupdated=rm.getNama();
		xidupdated=rm.getKode();
		xemailupdated=rm.getEmail();
		/* Auto Set SPV */
		if(rm.getJabatan().equalsIgnoreCase("spv"))
		{
			// An spv user is their own SPV: the field shows their name and is disabled, and
			// because the text is no longer "Pilih" the promotor check on tap passes.
			tvSpv.setText(rm.getNama());
			tvSpv.setEnabled(false);
		}
		else if(rm.getJabatan().equalsIgnoreCase("RSM")) 
		{
			 // For RSM the SPV field stays as the only picker, fed by the "rsm" lookup, and the
			 // promotor picker is hidden.
			 tvSpvColumn.setText("SPV Tanpa ASM");
			 tvCrewPromotor.setVisibility(View.GONE);
			 tvPromotor.setVisibility(View.GONE);
			 tvTitleAreaTeam.setText("Area");
		}
		else
		{
			 // Any other role, ASM included, keeps only the SPV picker visible.
			 tvCrewPromotor.setVisibility(View.GONE);
			 tvPromotor.setVisibility(View.GONE);
			 tvTitleAreaTeam.setText("Area");
		}
		btSave = (Button)findViewById(R.id.buttonsave);
		proPromotor=(ProgressBar)findViewById(R.id.proPromotor);
		proSpv=(ProgressBar)findViewById(R.id.proSPV);
			tvNamaTeam.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
				}
			});	
			
			tvSpv.setOnClickListener(new View.OnClickListener(){
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					hideSoftKeyboard();
					// Only ASM and RSM start a lookup here; for other roles the tap does nothing
					// beyond hiding the keyboard. params[0] is the lookup kind and params[1] the
					// department.
					if(rm.getJabatan().equalsIgnoreCase("ASM")) 
					{
						DatabaseHandler db= new DatabaseHandler(ctx);
						RegisterModel rm = db.getRegisterItem();
						proSpv.setVisibility(View.VISIBLE);
						String[] params = new String[2];
						params[0] = "spv";
						lookupKind=params[0];
						params[1] = rm.getDept();
						gTN = new GetNilai();
						gTN.execute(params);					
					}
					if(rm.getJabatan().equalsIgnoreCase("RSM")) 
					{
						DatabaseHandler db= new DatabaseHandler(ctx);
						RegisterModel rm = db.getRegisterItem();
						proSpv.setVisibility(View.VISIBLE);
						String[] params = new String[2];
						// The "rsm" kind goes to the getRsm endpoint, and its labels also include
						// the area.
						params[0] = "rsm";
						lookupKind=params[0];
						params[1] = rm.getDept();
						gTN = new GetNilai();
						gTN.execute(params);					
					}
				}				
			});	
			
			tvPromotor.setOnClickListener(new View.OnClickListener(){
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {
					hideSoftKeyboard();
					DatabaseHandler db= new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					// The lookup is refused while the SPV field text equals "pilih" in any letter
					// case.
					if(tvSpv.getText().toString().equalsIgnoreCase("pilih"))
					{
						Toast.makeText(ctx, "Pilih SPV Dahulu", Toast.LENGTH_LONG).show();
					}
					else
					{
						proPromotor.setVisibility(View.VISIBLE);
						String[] params = new String[2];
						params[0] = "promotor";
						lookupKind=params[0];
						params[1] = rm.getDept();
						gTN = new GetNilai();
						gTN.execute(params);					
					}
				}				
			});		
	
		btSave.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) 
			{
				/* Cek SPV */
				String Xgroup="ASM";
				// Xgroup defaults to "ASM"; spv and rsm users send their stored role string
				// instead. Every branch rejects an empty team.
				DatabaseHandler db= new DatabaseHandler(ctx);
				RegisterModel rms = db.getRegisterItem();
				if(rms.getJabatan().equalsIgnoreCase("spv"))
				{
					if(arrPromotor.size()==0)
					{
						Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						Xgroup=rms.getJabatan();
					}
				}	
				else if(rms.getJabatan().equalsIgnoreCase("rsm"))
				{
					if(arrPromotor.size()==0)
					{
						Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show();
						return;
					}
					else
					{
						Xgroup=rms.getJabatan();
					}
				}	
				else
				{
					if(arrPromotor.size()==0)
					{
						Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				
				// The team name with spaces removed must be non-empty, and the SPV field must not
				// read "pilih"; a name of "  " fails.
				if(!tvNamaTeam.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")&&!tvSpv.getText().toString().replaceAll(" ", "").equalsIgnoreCase("pilih"))
				{
					// Produces comma-joined objects; codes A1 and B2 give
					// {"team":"A1"},{"team":"B2"}, which are wrapped in brackets when sent. The
					// i==0 branch overwrites the previous value, so earlier saves do not pile up.
					for(int i=0;i<arrPromotor.size();i++)
					{
						if(i==0)
						{
							arrteam = "{\"team\":\""+arrPromotor.get(i).getKode()+"\"}";
						}
						else
						{
							arrteam += ",{\"team\":\""+arrPromotor.get(i).getKode()+"\"}";
						}
					}		
					// Not cancelable, so the screen stays blocked until the posted runnable
					// dismisses it.
					final ProgressDialog pd = new ProgressDialog(ctx);
					pd.setMessage("Proses ...");
					pd.setCancelable(false);
					pd.show();
					// Created on the UI thread, so the posted runnable runs there, where toasts
					// and finish are allowed.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						@Override
						public void run() {
							pd.dismiss();
							// "" means the request threw, "ok" in any case means success and
							// closes the screen, and any other reply counts as failure.
							if(data.equalsIgnoreCase(""))
							{
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							}
							else 
							{
								if(data.equalsIgnoreCase("ok"))
								{
									Toast.makeText(ctx, "Input Team Berhasil", Toast.LENGTH_SHORT).show();
									finish();	
								}
								else
								{
									Toast.makeText(ctx, "Input Team Gagal Coba Kembali", Toast.LENGTH_SHORT).show();								
								}
							}
						}
					};
					// Copied into a final local so the anonymous thread class can read it.
					final String finalXgroup=Xgroup;
					// The network call runs off the UI thread; data is assigned before the result
					// is posted back.
					new Thread(new Runnable() {
						public void run() {
							 try {
								HttpClient http=new HttpClient("https://api.example:9999/Apirs/addTeam");
								http.connectForMultipart(ctx);
								http.addFormPart("created", xcreated);
								http.addFormPart("namacreated", xnamecreated);
								http.addFormPart("idcreated", xidcreated);
								http.addFormPart("nama", tvNamaTeam.getText().toString());
								http.addFormPart("xgroup", finalXgroup);
								http.addFormPart("list", "["+arrteam+"]");
								http.addFormPart("namaupdated", xnamaupdated);
								http.addFormPart("idupdated", xidupdated);
								http.addFormPart("emailupdated", xemailupdated);
								http.finishMultipart();
								data =http.getResponse().toString();
							} catch (Exception e) {
								// Any exception becomes an empty reply, which the callback reports
								// as a connection failure.
								data="";
							}
							handler.post(handlerRunnable);
						}
					}).start();	
				}
				else
				{
					Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show();
				}
				
			}				
		});	
		
		LVpromotor.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onItemClick(AdapterView<?> parent,
					android.view.View view, final int position, long id) {
				// The labels are read so that the tapped index maps to a label; only "hapus"
				// removes an item.
				final String cmd[]=getResources().getStringArray(R.array.delete);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			    builder.setTitle(R.string.select).setItems(R.array.delete,
			            new DialogInterface.OnClickListener() {
			                public void onClick(DialogInterface dialog, int which) {
			                	if(cmd[which].equalsIgnoreCase("hapus"))
			                	{
			                		// position is the list row tapped before the dialog opened;
			                		// the adapter is rebuilt over the same list afterwards.
			                		arrPromotor.remove(position);
			                		adapter.notifyDataSetChanged();
			                		LVpromotor.setAdapter(null);
			        				adapter= new TeamAdapter(ctx, R.layout.item_team, arrPromotor);
			        				LVpromotor.setAdapter(adapter);	
			                	}
			            }
			        });
			    builder.create().show();
				
			}
		});
		  
	}
	
    /**
     * Parses a reply of the form {"result":[...]}, sizes the arrays of the given type to the
     * result length, keeps the raw reply or "", and fills one entry per object. It then shows a
     * dialog whose items depend on tipe. For example, two promotor objects give NmPromotorArr of
     * length 2, with entries like "kodenew / nama", plus "**" when roadshow is "1".
     */
    private void showSelectDialogPro(final int kodeX,final String tipe,String arrdata) {
    	
    	ArrayList<String> posval=new ArrayList<String>();
        JSONObject reader;
         try {
        	 reader = new JSONObject(arrdata);
 			final JSONArray data = reader.optJSONArray("result");
 			
             if(tipe.equalsIgnoreCase("rsm")){NmSpvArr=new String[data.length()];IdSpvArr=new String[data.length()];EmailSpvArr=new String[data.length()];}
             if(tipe.equalsIgnoreCase("spv")){NmSpvArr=new String[data.length()];IdSpvArr=new String[data.length()];EmailSpvArr=new String[data.length()];}
 			 if(tipe.equalsIgnoreCase("promotor")){NmPromotorArr=new String[data.length()];IdPromotorArr=new String[data.length()];EmailPromotorArr=new String[data.length()];}
 			 if(tipe.equalsIgnoreCase("area")){NmAreaArr=new String[data.length()];IdAreaArr=new String[data.length()];}
 			 
 			// A non-empty result keeps the raw reply for that type; an empty one clears it to "".
 			if(data.length()!=0)
 			 {
 	             if(tipe.equalsIgnoreCase("rsm")){StrSpv=arrdata;}
 	             if(tipe.equalsIgnoreCase("spv")){StrSpv=arrdata;}
 	 			 if(tipe.equalsIgnoreCase("promotor")){StrPromotor=arrdata;}
 	 			 if(tipe.equalsIgnoreCase("area")){StrArea=arrdata;}
 			 }
 			 else
 			 {
 				 if(tipe.equalsIgnoreCase("rsm")){StrSpv="";}
 	             if(tipe.equalsIgnoreCase("spv")){StrSpv="";}
 	 			 if(tipe.equalsIgnoreCase("promotor")){StrPromotor="";}
 	 			if(tipe.equalsIgnoreCase("area")){StrArea="";}
 			 }
             for(int i=0;i<data.length();i++)
             {
                 JSONObject item = data.getJSONObject(i);
                     if(tipe.equalsIgnoreCase("rsm")){
                    	 // RSM labels are "kodenew / nama / area", with "**" appended when
                    	 // roadshow equals "1"; the kode goes into IdSpvArr and is the value later
                    	 // added to the team.
                    	 if(item.getString("roadshow").equalsIgnoreCase("1")){ NmSpvArr[i]=item.getString("kodenew")+" / "+item.getString("nama")+" / "+item.getString("area")+"**";} else{NmSpvArr[i]=item.getString("kodenew")+" / "+item.getString("nama")+" / "+item.getString("area");}IdSpvArr[i]=item.getString("kode");EmailSpvArr[i]=item.getString("email");posval.add(item.getString("nama"));		                     
                     }
                     if(tipe.equalsIgnoreCase("spv")){
                    	 if(item.getString("roadshow").equalsIgnoreCase("1")){ NmSpvArr[i]=item.getString("kodenew")+" / "+item.getString("nama")+"**";} else{NmSpvArr[i]=item.getString("kodenew")+" / "+item.getString("nama");}IdSpvArr[i]=item.getString("kode");EmailSpvArr[i]=item.getString("email");posval.add(item.getString("nama"));		                     
                     }
                     if(tipe.equalsIgnoreCase("promotor")){
                    	 if(item.getString("roadshow").equalsIgnoreCase("1")){ NmPromotorArr[i]=item.getString("kodenew")+" / "+item.getString("nama")+"**";}else{NmPromotorArr[i]=item.getString("kodenew")+" / "+item.getString("nama");}IdPromotorArr[i]=item.getString("kode");EmailPromotorArr[i]=item.getString("email");posval.add(item.getString("nama"));
                     }
					 // Area labels are "kodearea area"; the id is kodearea alone.
					 if(tipe.equalsIgnoreCase("area")){NmAreaArr[i]=item.getString("kodearea")+" "+item.getString("area");IdAreaArr[i]=item.getString("kodearea");}
             }   

         } catch (JSONException e1) {
			// Parse errors are printed and no dialog is shown.
			e1.printStackTrace();
			return;
		}

    // Starts with the area items; the setItems call below that matches tipe replaces them, because
    // a later setItems on the same builder wins.
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    builder.setTitle(R.string.select).setItems(IdAreaArr,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                		// An area pick shows the code in the name field and stores it as
                		// IdAreaPil.
                		tvNamaTeam.setText(IdAreaArr[which]);
                		IdAreaPil=IdAreaArr[which];
                        // The 'which' argument contains the index position                              
                        // of the selected item                                                 
                }         
            });
    if(tipe.equalsIgnoreCase("rsm")){
    builder.setTitle(R.string.select).setItems(NmSpvArr,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                		// An RSM pick shows the label, stores its id, resets the promotor choice
                		// to "Pilih", and records the creator details from the registration
                		// record.
                		tvSpv.setText(NmSpvArr[which]);
                		IdSpvPil=IdSpvArr[which];
                		tvPromotor.setText("Pilih");IdPromotorPil="";StrPromotor="";
                		DatabaseHandler db= new DatabaseHandler(ctx);
                		boolean ex=false;
                		RegisterModel rm = db.getRegisterItem();
                		xidcreated=rm.getKode();xnamecreated=rm.getNama();xcreated=rm.getEmail();
            			// A duplicate check on kode that ignores case; one match is enough to
            			// refuse the add.
            			for (int i = 0; i < arrPromotor.size(); i++) {
            				if (arrPromotor.get(i).getKode().equalsIgnoreCase(IdSpvArr[which])) {
            					ex = true;
            				} 
            			}
            			if (ex) {
            				Toast.makeText(ctx, "Sudah Ada",Toast.LENGTH_SHORT).show();
            			} else {
            				// The adapter is rebuilt over arrPromotor so the list shows the new
            				// member.
            				arrPromotor.add(new TeamModel(1, IdSpvArr[which], "", NmSpvArr[which]));
            				LVpromotor.setAdapter(null);
            				adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
            				LVpromotor.setAdapter(adapter);
            			}
                        // The 'which' argument contains the index position                              
                        // of the selected item                               
                }         
            });
    }
    if(tipe.equalsIgnoreCase("spv")){
        builder.setTitle(R.string.select).setItems(NmSpvArr,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    		tvSpv.setText(NmSpvArr[which]);
                    		IdSpvPil=IdSpvArr[which];
                    		tvPromotor.setText("Pilih");IdPromotorPil="";StrPromotor="";
                    		DatabaseHandler db= new DatabaseHandler(ctx);
                    		RegisterModel rm = db.getRegisterItem();
                    		xidcreated=rm.getKode();xnamecreated=rm.getNama();xcreated=rm.getEmail();
                    		// For an spv user a pick only updates the fields; only other roles
                    		// append the chosen SPV to the team.
                    		if(!rm.getJabatan().equalsIgnoreCase("spv")){
                    			xidcreated=rm.getKode();xnamecreated=rm.getNama();xcreated=rm.getEmail();
                    			boolean ex=false;
		                		for (int i = 0; i < arrPromotor.size(); i++) {
		    	    				if (arrPromotor.get(i).getKode().equalsIgnoreCase(IdSpvArr[which])) {
		    	    					ex = true;
		    	    				} 
		    	    			}
		    	    			if (ex) {
		    	    				Toast.makeText(ctx, "Sudah Ada",Toast.LENGTH_SHORT).show();
		    	    			} else {
		    	    				arrPromotor.add(new TeamModel(1, IdSpvArr[which], "", NmSpvArr[which]));
		    	    				LVpromotor.setAdapter(null);
		    	    				adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
		    	    				LVpromotor.setAdapter(adapter);
		    	    			}
                    		}
                            // The 'which' argument contains the index position                              
                            // of the selected item                                                 
                    }         
                });
        }

    if(tipe.equalsIgnoreCase("promotor")){
        builder.setTitle(R.string.select).setItems(NmPromotorArr,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    		// A promotor pick shows its label, stores its id and creator details,
                    		// then appends it unless its code is already in the team.
                    		tvPromotor.setText(NmPromotorArr[which]);
                    		IdPromotorPil=IdPromotorArr[which];
                    		DatabaseHandler db= new DatabaseHandler(ctx);
                    		RegisterModel rm = db.getRegisterItem();
                    		xidcreated=rm.getKode();xnamecreated=rm.getNama();xcreated=rm.getEmail();
                    		boolean ex=false;
                    		for (int i = 0; i < arrPromotor.size(); i++) {
        	    				if (arrPromotor.get(i).getKode().equalsIgnoreCase(IdPromotorArr[which])) {
        	    					ex = true;
        	    				} 
        	    			}
	    	    			if (ex) {
	    	    				Toast.makeText(ctx, "Sudah Ada",Toast.LENGTH_SHORT).show();
	    	    			} else {
	    	    				arrPromotor.add(new TeamModel(1, IdPromotorArr[which], "", NmPromotorArr[which]));
	    	    				adapter = new TeamAdapter(ctx, R.layout.item_team,arrPromotor);
	    	    				LVpromotor.setAdapter(adapter);
	    	    			}
                            // The 'which' argument contains the index position                              
                            // of the selected item                               
                    }         
                });
    }

    // Reached only when parsing succeeded; a JSONException returns before any dialog is built.
    AlertDialog dialog = builder.create();
    dialog.show();
    }	
	
	/**
	 * Takes {kind, dept}, returns the raw reply body or "" on any failure, and hands a non-empty
	 * reply to showSelectDialogPro on the UI thread.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		private String tipeReq="";
		@Override
		protected void onPreExecute() {
			// The kind is saved when the task starts, so onPostExecute builds the dialog for the
			// request actually sent.
			tipeReq=lookupKind;
			// onPreExecute already runs on the UI thread, where runOnUiThread runs the block at
			// once.
			runOnUiThread(new Runnable() {
				 public void run() {
					 if(lookupKind.equalsIgnoreCase("spv"))
						{
							// Disabling the tapped field keeps a second tap from starting another
							// request until onPostExecute enables it again.
							tvSpv.setEnabled(false);
						}
						if(lookupKind.equalsIgnoreCase("rsm"))
						{
							tvSpv.setEnabled(false);
						}
						if(lookupKind.equalsIgnoreCase("promotor"))
						{
							tvPromotor.setEnabled(false);
						}

				 }
			 });		
		}

		protected  String doInBackground(String... param) {
			String response="";
			// The request type is taken from the parameters, so a later request cannot change it
			// while this one runs; onPostExecute reads the type kept in onPreExecute.
			String lookupKind=param[0];
			try {  
				String url="";
				DatabaseHandler db= new DatabaseHandler(ctx);
				HttpClient httpa =null;
				RegisterModel rm = db.getRegisterItem();
				// Each kind picks its endpoint; typ is "notall" for an spv user and "all"
				// otherwise, and the rsm request always sends "all".
				if(lookupKind.equalsIgnoreCase("spv")){
					url="https://api.example:9999/Apirs/getSpv";
					httpa=new HttpClient(url);
					httpa.connectForMultipart(ctx);
					httpa.addFormPart("dept", param[1]);
					if(rm.getJabatan().equalsIgnoreCase("spv")){
					httpa.addFormPart("typ", "notall");}
					else{
					httpa.addFormPart("typ", "all");}
					httpa.addFormPart("xidcreated", rm.getKode());
					httpa.finishMultipart();
				}
				if(lookupKind.equalsIgnoreCase("rsm")){
					url="https://api.example:9999/Apirs/getRsm";
					httpa=new HttpClient(url);
					httpa.connectForMultipart(ctx);
					httpa.addFormPart("dept", param[1]);
					httpa.addFormPart("typ", "all");
					httpa.addFormPart("xidcreated", rm.getKode());
					httpa.finishMultipart();
				}
				if(lookupKind.equalsIgnoreCase("promotor")){
					url="https://api.example:9999/Apirs/getPromotorNew";
					httpa=new HttpClient(url);
					httpa.connectForMultipart(ctx);
					httpa.addFormPart("dept", param[1]);
					if(rm.getJabatan().equalsIgnoreCase("spv")){
					httpa.addFormPart("typ", "notall");
					}
					else
					{
						httpa.addFormPart("typ", "all");
					}
					httpa.addFormPart("xidcreated", rm.getKode());
					httpa.finishMultipart();
				}				
		    	// If the kind matched none of the three branches, httpa is still null; the
		    	// exception that follows is caught and "" is returned.
		    	response = httpa.getResponse().toString();
			} catch (Exception e) {
			}
			return response;
		}
		
	

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				 public void run() {
					 // A null or empty reply shows a connection-lost toast instead of a dialog.
					 if(null != dataQ && !dataQ.equalsIgnoreCase("")) {	
						   showSelectDialogPro(0,tipeReq,dataQ);
					 }
					 else
					 {
						 Toast.makeText(ctx, "Koneksi Terputus",Toast.LENGTH_SHORT).show();
					 }
					 // Both pickers and both spinners are reset whatever the request type was.
					 tvSpv.setError(null);tvSpv.setEnabled(true);
					 tvPromotor.setError(null);tvPromotor.setEnabled(true);
					 proSpv.setVisibility(View.INVISIBLE);
					 proPromotor.setVisibility(View.INVISIBLE);
				 }
			 });		
		}

	


	}	
	/**
	 * Fills imei, Lat, Lon, latlon, app_ver, os, brand and model from the telephony helper, the
	 * location tracker and the package manager.
	 */
	private void GetUserDevice() {
		TelephonyInfo telephonyInfo = TelephonyInfo.getInstance(getApplicationContext());
		LocationTracker locationTracker = new LocationTracker(getApplicationContext(),act);
		imei            = telephonyInfo.getImeiSIM1();
		Lat             = String.valueOf(locationTracker.getLatitude());
		Lon             = String.valueOf(locationTracker.getLongitude());
		 PackageManager manager = this.getPackageManager();
		    PackageInfo info;
			try {
				info = manager.getPackageInfo(this.getPackageName(), 0);
				// app_ver holds the versionCode as text, and "" if this package cannot be found.
				app_ver         = String.valueOf(info.versionCode);
			} catch (PackageManager.NameNotFoundException e) {
				app_ver="";
			}
		os              = "ANDROID " + Build.VERSION.RELEASE;
		// Joined with a comma, so latitude -6.2 and longitude 106.8 give "-6.2,106.8".
		latlon 			=Lat+","+Lon;
		brand 			=telephonyInfo.getManufacturer();
		model 			=telephonyInfo.getModel();
	}
	public void hideSoftKeyboard() {
	    // Does nothing unless a view has focus, since the window token comes from that view.
	    if(getCurrentFocus()!=null) {
	        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
	    }
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Device and location details are gathered again on each resume.
		GetUserDevice();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Closes the screen on the toolbar's home button, and still passes the item on to the
		// superclass.
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {
		// Closes the screen directly without calling the superclass.
		finish();
	}
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_team_input;
	}
	
}
