/*
 * Shows a month's schedule entries, either for the registered user or for a team member picked
 * from a list. On every resume, users whose jabatan is "PRO" see entries from the local database,
 * and everyone else gets them from the server through getJadwal. Tapping the person label fetches
 * the team once with GetNilai and caches the raw JSON in StrSpvPromotor. showSelectDialogPro then
 * turns that JSON into a pick list, and picking an entry sets IdSpvPromotorPil and reloads. Worker
 * threads store server replies in the shared fields data and dataz, then post a Runnable to a
 * main-thread Handler that reads them and updates the UI.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.adapter.JadwalMyListAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JadwalMyActivity extends BaseActivity {
public static final String TAG = JadwalMyActivity.class.getCanonicalName();
private GridView gridHead;
private GridView gridAbsen;
private EditText edAlamat,edEvent,edUnit,edOmset;
private Dialog dialogToko;
private Button btSave;
private TextView textMonth,tvHd1,tvHd2,tvHd3;
private TextView tvSpvPromotor;
/**
 * Holds the most recently started team lookup; a new task is created for each tap that finds no
 * cached list.
 */
private GetNilai gTN;
/**
 * Raw server replies written by the getJadwal and deleteJadwal worker threads; an empty string
 * marks a failed request, and the posted Runnable reads the value only after the thread has set
 * it.
 */
private String data,dataz;
private Context ctx;
private JadwalAdapter adapter;
private ArrayList<JadwalModel> arram;
private ImageView addJadwal,imageErase;
private ListView LVjadwal;
private LinearLayout topHead,laysv;
private ScrollView sv;
private ProgressBar proSpvPromotor;
/**
 * Raw team JSON from the last non-empty lookup; while it is empty, tapping the person label goes
 * to the network instead of opening the cached list.
 */
private String StrSpvPromotor="",StrKota="";
/**
 * Starts as "Semua", which getJadwal, like "Jadwal Saya", replaces with the registered user's own
 * code when sending kodeuser.
 */
private String IdSpvPromotorPil="Semua",IdKotaPil="";
/**
 * Parallel arrays in which the same index gives a display label and its code, so a dialog position
 * maps straight to an id.
 */
private String NmPropinsiArr[],IdPropinsiArr[],NmKotaArr[],IdKotaArr[],NmSpvPromotorArr[],IdSpvPromotorArr[];
private String StrPropinsi="";
private String IdPropinsiPil="";
/**
 * bulan holds the month 1 to 12 without padding, bulans is its two-digit form built in getJadwal,
 * and tahun is the four-digit year.
 */
private String bulan,tahun,lookupKind="",bulans,idPilToko="",tglmasuk="",tgljadwal="";
private ImageView imageToko;
private RelativeLayout actJadwalInput;
private ArrayList<JadwalListModel> arrJadwal;
/**
 * Indexed from 0, so a month number m is shown as arrBulan[m-1].
 */
private String arrBulan[];

private DatePickerDialog.OnDateSetListener 
			myDateListener = new DatePickerDialog.OnDateSetListener() {
		//the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// DatePicker months are 0-based, so adding one gives bulan; for example month 2
			// becomes "3", and its label arrBulan[2] reads "Maret".
			bulan = String.valueOf(month+1);
			tahun = String.valueOf(year);
			textMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			getJadwal();
		}
	};

@SuppressLint("NewApi")
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	ctx=this;
	final DatabaseHandler db= new DatabaseHandler(ctx);
	 final RegisterModel rm=db.getRegisterItem();
	
	textMonth = (TextView)findViewById(R.id.textMonth);
	tvSpvPromotor=(TextView)findViewById(R.id.textSpvPromotor);
	proSpvPromotor=(ProgressBar)findViewById(R.id.proSpvPromotor);
	LVjadwal=(ListView)findViewById(R.id.listViewJadwal);
	addJadwal=(ImageView)findViewById(R.id.addJadwal);
	
	topHead=(LinearLayout)findViewById(R.id.topHead);
	
	tvHd1=(TextView)findViewById(R.id.nmHead1);
	tvHd2=(TextView)findViewById(R.id.nmHead2);
	tvHd3=(TextView)findViewById(R.id.nmHead3);
	new SimpleDateFormat("dd-MM-yyyy");
	Date date = new Date();
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
	SimpleDateFormat formatter2 = new SimpleDateFormat("MM");
	String temp = formatter.format(date);
	String temp2 = formatter2.format(date);
	// The "MM" pattern yields a padded value such as "03", and parsing drops the zero so bulan
	// becomes "3".
	int months = Integer.parseInt(temp2);
	int tahuns = Integer.parseInt(temp);
	bulan=String.valueOf(months);
	tahun=String.valueOf(tahuns);
	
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
	
	
	textMonth.setTextColor(Color.BLACK);
	// For March, months is 3, which selects arrBulan[2] to give "Maret 2024"-style text.
	textMonth.setText(arrBulan[months-1]+" "+String.valueOf(tahuns));
	textMonth.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			
		}
	});
	
	tvSpvPromotor.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			
			// Only the first tap, or a tap after an empty or unparsable reply, hits the network;
			// later taps reopen the cached list.
			if(StrSpvPromotor.equalsIgnoreCase("")){
				proSpvPromotor.setVisibility(View.VISIBLE);
				String url[]=new String[1];
				url[0]="spvpromotor";
				// Set before execute because onPreExecute runs first and reads lookupKind to
				// disable the label.
				lookupKind=url[0];
				 gTN=new GetNilai();
				gTN.execute(url);
			}else{
				showSelectDialogPro(0,"spvpromotor",StrSpvPromotor);
			}
			
		}
	});
	
	LVjadwal.setOnItemClickListener(new OnItemClickListener() {


		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			 rm.getJabatan().equalsIgnoreCase("PRO");
		}
	});
	
	addJadwal.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The check uses the label text, which showSelectDialogPro sets to the chosen entry,
			// so the two summary choices are rejected and only a specific person can receive a new
			// entry.
			if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Semua")){
				Toast.makeText(ctx, 
		                 "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
			}else if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")){
				Toast.makeText(ctx, 
		                 "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
			}
			else{
				Intent i=new Intent(getApplicationContext(),InputJadwalActivity.class);
				// Passes the selected code and its label on to the input screen.
				i.putExtra("kodeuser", IdSpvPromotorPil);
				i.putExtra("namauser", tvSpvPromotor.getText().toString());
				startActivity(i);
			}
		}
	});
}


/**
 * Must be called on the main thread, because the Handler it creates binds to the caller's looper.
 * The reply "ok" shows success and reloads the list, an empty reply means the request threw, and
 * any other text is reported as a failed delete.
 */
public void deleteJadwal(final String kodejadwal) {
	ProgressDialog mProgressDialog = new ProgressDialog(ctx);
	 mProgressDialog.setMessage("Proses Delete Jadwal...");
	 mProgressDialog.setCancelable(false);
	 mProgressDialog.show();
		final ProgressDialog dProgress = mProgressDialog;
	// Posting the result through this Handler moves the Toasts and the list reload back onto the
	// UI thread.
	final Handler handler = new Handler();
	final Runnable handlerRunnable = new Runnable() {
	    public void run() {
	    	dProgress.dismiss();
	       if(dataz.equalsIgnoreCase("")){
	    	   Toast.makeText(ctx, 
	                   R.string.http_failed, Toast.LENGTH_SHORT).show();
	       }else{
	    	  if(dataz.equalsIgnoreCase("ok")){
	    		  Toast.makeText(ctx, 
	                      "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
	    		  getJadwal();
	    	  }else{
	    		  Toast.makeText(ctx, 
	    				  "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show(); 
	    	  }
	       }
	       
	    }
	};
	new Thread(new Runnable(){
	    public void run() {
	    	new DatabaseHandler(ctx).getRegisterItem();
	    	try{
	    		 
				HttpClient client = new HttpClient("https://api.example:9999/Apirs/deleteJadwal");
			    client.connectForMultipart(ctx);
				client.addFormPart("kodejadwal", kodejadwal);
				
				client.finishMultipart();
				dataz = client.getResponse().toString();
				
			  	} catch (Exception e) {
					// Any exception, whether from connecting, the form parts or reading the
					// response, is reduced to an empty string, which the Runnable reports as
					// http_failed.
					dataz=""; 
				}
	       handler.post(handlerRunnable);
	    }

	    
	  }).start();
	  
}






/**
 * Parses prm as an object whose "result" array lists team members. Users whose jabatan is ASM get
 * n+1 slots so that "Semua" can follow the members, and everyone else gets n+2 slots so that
 * "Jadwal Saya" comes last; with three members and a non-ASM user, indices 0 to 2 are people, 3 is
 * "Semua" and 4 is "Jadwal Saya".
 */
private void showSelectDialogPro(int i,String lookupKind,String prm) {
	ArrayList<String> listItems = new ArrayList<>();
	DatabaseHandler db= new DatabaseHandler(ctx);
	
	RegisterModel rm=db.getRegisterItem();
	
	JSONArray jArray;
	
	try {
		JSONObject json =new JSONObject(prm);
		jArray = json.optJSONArray("result");
		if(lookupKind.equalsIgnoreCase("spvpromotor")){
			if(rm.getJabatan().equalsIgnoreCase("ASM")){
				NmSpvPromotorArr=new String[jArray.length()+1];
				IdSpvPromotorArr=new String[jArray.length()+1];
			}else{
				NmSpvPromotorArr=new String[jArray.length()+2];
				IdSpvPromotorArr=new String[jArray.length()+2];
			}
			
		}
		
		// Only a non-empty result is cached, so an empty team list is requested again on the next
		// tap.
		if(jArray.length()!=0){
			if(lookupKind.equalsIgnoreCase("spvpromotor")){
				StrSpvPromotor=prm;
			}
		    for (int j = 0; j < jArray.length(); j++) {
		        JSONObject jObject = jArray.getJSONObject(j);
		        
		      
		        if(lookupKind.equalsIgnoreCase("spvpromotor")){
		        	// The label combines kodenew and nama, while the code stored for the selection
		        	// is kode.
		        	NmSpvPromotorArr[j]=jObject.getString("kodenew")+" / "+jObject.getString("nama");
		        	IdSpvPromotorArr[j]=jObject.getString("kode");
		        }
		        listItems.add(jObject.getString("nama"));
		        
		    }
		}
		    // The summary entries go right after the last member, at index jArray.length() and the
		    // index after it.
		    if(rm.getJabatan().equalsIgnoreCase("ASM")){
		    	NmSpvPromotorArr[jArray.length()]="Semua";
		    	IdSpvPromotorArr[jArray.length()]="Semua";
		    }else{
		    	NmSpvPromotorArr[jArray.length()]="Semua";
		    	IdSpvPromotorArr[jArray.length()]="Semua";
		    	
		    	NmSpvPromotorArr[jArray.length()+1]="Jadwal Saya";
		    	IdSpvPromotorArr[jArray.length()+1]="Jadwal Saya";
		    }
		   
		// With no members, the caches are cleared so the next tap fetches again; the dialog still
		// opens with only the summary entries.
		if(jArray.length()==0){
			if(lookupKind.equalsIgnoreCase("spvpromotor")){
				StrSpvPromotor="";
			}
			if(lookupKind.equalsIgnoreCase("kota")){
				StrKota="";
			}
			
			
			
			
		}
		
	} catch (JSONException e) {
		e.printStackTrace();
		// When parsing fails, the cache is dropped and the method returns before any dialog is
		// built.
		if(lookupKind.equalsIgnoreCase("spvpromotor")){
			StrSpvPromotor="";
		}
		return;
	}
    
 
      AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
      
       if(lookupKind.equalsIgnoreCase("spvpromotor")){
      builder.setTitle(R.string.select)
             .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {
                     // The 'which' argument contains the index position
                     // of the selected item
                     	
                 		
                 		tvSpvPromotor.setText(NmSpvPromotorArr[which]);
                 		// Choosing an entry also clears the kota selection and its cache, then
                 		// reloads the schedule for the new code.
                 		IdSpvPromotorPil=IdSpvPromotorArr[which];
                 		IdKotaPil="";
                 		StrKota="";
                 		getJadwal();
                 		
                    
                 }
             });
       }
       
       
             AlertDialog dialog = builder.create();
             dialog.show();
      
     
}

/**
 * Pads the month to two digits for the request, so "3" becomes "03" while "11" stays "11", then
 * fetches on a worker thread and applies the reply on the main thread.
 */
private void getJadwal() {
	if(bulan.length()==1){
		bulans="0"+bulan;
	}else{
		bulans=bulan;
	}
	
	
	ProgressDialog mProgressDialog = new ProgressDialog(ctx);
	 mProgressDialog.setMessage("Proses Cek Jadwal...");
	 mProgressDialog.setCancelable(false);
	 mProgressDialog.show();
		final ProgressDialog dProgress = mProgressDialog;
	final Handler handler = new Handler();
	final Runnable handlerRunnable = new Runnable() {
	    public void run() {
	    	dProgress.dismiss();
	       // An empty reply means the request failed and "nodata" clears the list. Any other reply
	       // is parsed into JadwalListModel items, and a null parse result leaves the current
	       // adapter in place.
	       if(data.equalsIgnoreCase("")){
	    	   Toast.makeText(ctx, 
	                   R.string.http_failed, Toast.LENGTH_SHORT).show();
	       }else{
	    	   if(data.equalsIgnoreCase("nodata")){
	    		   
	    		   arrJadwal=null;  
	    		   
	    		   LVjadwal.setAdapter(null);
					
	    	   }else{
	    		   JsonObjectParse jparse=new JsonObjectParse();
	    		   arrJadwal=jparse.retriveJadwalMyList(data);
	    		   
	    		   RegisterModel rm=new DatabaseHandler(ctx).getRegisterItem();
	    		   
	    		   
		    		   
		    		   if(arrJadwal!=null){
		    			   JadwalMyListAdapter adapter = new JadwalMyListAdapter(ctx,
			    		    		R.layout.item_jadwal_mylist, arrJadwal,rm.getJabatan());
			    	   
			    	   LVjadwal.setAdapter(adapter);
		    		   }   
	    		  
	    	    
	    	   }
	    	} 
 	   }
	};
	new Thread(new Runnable(){
	    public void run() {
	    	RegisterModel rm=new DatabaseHandler(ctx).getRegisterItem();
	    	try{
	    		 
				HttpClient client = new HttpClient("https://api.example:9999/Apirs/getJadwalPos");
			    client.connectForMultipart(ctx);
			    // kode is the registered user; kodeuser is the chosen person, or the registered user for "Semua" and "Jadwal Saya".
			    client.addFormPart("kode", rm.getKode());
			    client.addFormPart("kodeuser", (IdSpvPromotorPil.equalsIgnoreCase("Semua") || IdSpvPromotorPil.equalsIgnoreCase("Jadwal Saya")) ? rm.getKode() : IdSpvPromotorPil);
				client.addFormPart("bulan", bulans);
				client.addFormPart("tahun", tahun);
				// The role is sent along with the codes and the padded month and year.
				client.addFormPart("jabatan", rm.getJabatan());
			
			    
				client.finishMultipart();
				
				data = client.getResponse().toString();
				
			  	} catch (Exception e) {
					data=""; 
				}
	       handler.post(handlerRunnable);
	    }

	    
	  }).start();
	  
	
}
/**
 * Fills the list from every entry held in the local database, with no month filter, and relabels
 * the column headers while hiding the top header row.
 */
private void getJadwalLocal() {
	tvHd1.setText("Nama Toko / Event");
	tvHd2.setText("Nama Toko (Event) / Tanggal");;
	tvHd3.setText("Target Unit");;
	topHead.setVisibility(View.GONE);
	DatabaseHandler db=new DatabaseHandler(ctx);
	RegisterModel rm=db.getRegisterItem();
	arrJadwal=db.getJadwalArrayAll();
	JadwalListAdapter adapter = new JadwalListAdapter(ctx,
    		R.layout.item_jadwal_mylist, arrJadwal,rm.getJabatan(),"","");
    	
   LVjadwal.setAdapter(adapter);
}

@Override
protected void onResume() {
	super.onResume();
	final DatabaseHandler db= new DatabaseHandler(ctx);
	 RegisterModel rm=db.getRegisterItem();
	 // Runs each time the screen returns to the front, for example after InputJadwalActivity
	 // closes, so the list reflects new entries.
	 if(rm.getJabatan().equalsIgnoreCase("PRO")){
	 getJadwalLocal();
	 }else{
		 getJadwal(); 
	 }
	 
}


/**
 * Reads the registered user when the task is constructed, on the UI thread inside the click
 * handler. doInBackground only makes a request when lookupKind is "spvpromotor"; any other kind
 * returns an empty string.
 */
private class GetNilai extends AsyncTask<String, Void, String> {
	DatabaseHandler db=new DatabaseHandler(ctx);
	RegisterModel rm=db.getRegisterItem();
	@Override
	protected String doInBackground(String... params) {
		 // lookupKind keeps the request kind so onPostExecute can pass it on to showSelectDialogPro.
		 lookupKind=params[0];
		
		 String balikan="";
		 
		 try {
			 if(lookupKind.equalsIgnoreCase("spvpromotor")){
			 HttpClient client = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
			client.connectForMultipart(ctx);
			client.addFormPart("email", rm.getEmail());
			client.addFormPart("kode", rm.getKode());
			client.addFormPart("typ", rm.getJabatan());
			client.finishMultipart();
			balikan = client.getResponse().toString();
			 }
		
			
		} catch (Exception e) {
			balikan="";
		}
		
		return balikan;
	}
	
	@Override
	protected void onPreExecute() {
		// onPreExecute already runs on the UI thread, so runOnUiThread executes this Runnable at
		// once.
		runOnUiThread(new Runnable() {
		     public void run() {
		    	
		    			if(lookupKind.equalsIgnoreCase("spvpromotor")){
		    				tvSpvPromotor.setEnabled(false);
		    			}
		       }
		  });
	}

	@Override
	protected void onPostExecute(final String dataz) {
	runOnUiThread(new Runnable() {
	     public void run() {
   	   
	    	// An empty reply, produced whenever the request throws, is shown as a lost-connection
	    	// message.
	    	if(dataz.equalsIgnoreCase(null) || dataz.equalsIgnoreCase("")){
	    							
									 Toast.makeText(ctx, 
								        	        "Koneksi Terputus", Toast.LENGTH_SHORT).show();
												
	    	}else{
	    		// The reply "noteam" means the user has no team; SPV users are told to ask their
	    		// ASM, and others are pointed to the team management menu.
	    		if(dataz.equalsIgnoreCase("noteam")){
						if(rm.getJabatan().equalsIgnoreCase("SPV")){ 
	    		     Toast.makeText(ctx, 
								      "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(ctx, 
								      "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
						}
	    		}else{
	    			showSelectDialogPro(0,lookupKind,dataz);
	    		}
    	}
	    	
	    	// The label is re-enabled and the spinner hidden in every outcome, so the user can tap
	    	// again after a failure.
	    	tvSpvPromotor.setError(null);
	    	tvSpvPromotor.setEnabled(true);
	    	
	    	 proSpvPromotor.setVisibility(View.INVISIBLE);
    	
    	
    	
	    }
	});
	}
  }


	/**
	 * Asks for confirmation before deleting; the position must refer to arrJadwal as currently
	 * shown, since the entry's kodejadwal is read from that list.
	 */
	private void deleteDialog(final int position) {
	final Dialog dialog=new Dialog(JadwalMyActivity.this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialog_confirmation);
	TextView textInfo=(TextView) dialog.findViewById(R.id.textInfo);
	textInfo.setText("Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
	TextView buttonYes=(TextView) dialog.findViewById(R.id.buttonYes);
	TextView buttonCancel=(TextView) dialog.findViewById(R.id.buttonCancel);
	buttonYes.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			deleteJadwal(arrJadwal.get(position).getKodejadwal());
			
			dialog.dismiss();	
			}
	});
	
	buttonCancel.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {		
			dialog.dismiss();	
		}
	});
	
	dialog.show();
	}
	
/**
 * Opens the help layout with the confirm button hidden, leaving only a close button.
 */
private void helpJadwalDialog() {
	final Dialog dialog=new Dialog(JadwalMyActivity.this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialog_help_toko);
	TextView buttonYes=(TextView) dialog.findViewById(R.id.buttonYes);
	buttonYes.setVisibility(View.GONE);
	TextView buttonCancel=(TextView) dialog.findViewById(R.id.buttonCancel);
	buttonCancel.setText(R.string.close);
	buttonCancel.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View v) {		
			dialog.dismiss();	
		}
	});
	
	dialog.show();
	}
	

@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater();
	return true;
}
	
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch (item.getItemId()) {
	// Unlike the addJadwal image, this path opens the input screen without the kodeuser and
	// namauser extras.
	case R.id.addJadwal:
		Intent intent = new Intent(getApplicationContext(),InputJadwalActivity.class);
		startActivity(intent);
		break;
	case R.id.helpJadwal:
		helpJadwalDialog();
		break;
	case android.R.id.home:
		finish();
		break;
	default:
		break;
	}
	// The superclass handler still runs after each case.
	return super.onOptionsItemSelected(item);
}
  		
		/**
		 * Builds a month-and-year picker for the current bulan and tahun. Reflection looks for a
		 * field named mDatePicker declared directly on the dialog's class, then for mDaySpinner
		 * inside the picker, and hides the day spinner. Any reflection error is swallowed, and the
		 * dialog is returned with the day field still visible.
		 */
		private DatePickerDialog createDialogWithoutDateField() {
			// bulan is converted back to a 0-based month, and the day is fixed at 1 because only
			// month and year matter.
			DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), 
					Integer.parseInt(bulan)-1,1);
			try {
				java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
				for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
					
					if (datePickerDialogField.getName().equals("mDatePicker")) {
						datePickerDialogField.setAccessible(true);
						DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
						java.lang.reflect.Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
						for (java.lang.reflect.Field datePickerField : datePickerFields) {
							
							if ("mDaySpinner".equals(datePickerField.getName())) {
								datePickerField.setAccessible(true);
								Object dayPicker = datePickerField.get(datePicker);
								((View) dayPicker).setVisibility(View.GONE);

							}
						}
					}
				}
			} catch (Exception ex) {
			}
			return dpd;
		}
  		 
  		 


@Override
public void onBackPressed() {
	// Back always closes this screen outright.
	finish();
}

@Override
protected int getLayoutResource() {
	// Supplies this screen's layout; onCreate looks up its views right after super.onCreate.
	return R.layout.activity_myjadwal;
}
}
