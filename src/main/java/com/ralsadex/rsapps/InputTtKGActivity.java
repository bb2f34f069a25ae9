/*
 * Collects per-type KG totals into a list and sends them, with an SPV code and password, as one
 * multipart request. When the intent's flag is "1", the list is prefilled from a JSON array passed
 * in the extras. Otherwise entries are added by picking a type from the local database and saving
 * a total. The static items list backs the ListView, the send payload and the exit check. The
 * request runs on a worker thread, which stores the reply in data and posts a Runnable back
 * through a Handler so the UI can react.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.TipeAdapter;
import com.ralsadex.rsapps.cryp.md5;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterTokoModel;
import com.ralsadex.rsapps.model.TipeModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputTtKGActivity extends BaseActivity 
{
	private Button btLapor,btSave;
	/**
	 * Static views and lists are shared across instances and are reassigned on every onCreate, so
	 * the latest activity owns them.
	 */
	public static TextView tvTipe;
	public static EditText edTotal,edEvent, edPass;
	/**
	 * data carries the server reply from the worker thread to the UI Runnable; flag and kodettkg
	 * come from the launching intent.
	 */
	private String flag, StrTipe,data,kodettkg;
	/**
	 * Recomputed from items each time Lapor is tapped; it is shown only in the confirmation
	 * dialog.
	 */
	public static int total;
	public static ArrayList<TipeModel> items,itemsold;
	private ListView  LVStock;
	private Context ctx;
	private JSONObject jObj;
    private JSONArray jArray;
    public static final String TAG = InputTtKGActivity.class.getName();
    	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ctx						=this;
		btSave					=(Button)findViewById(R.id.buttonsave);
		tvTipe					=(TextView)findViewById(R.id.ViewTextTipe);
		edTotal					=(EditText)findViewById(R.id.editTextTotal);
		btLapor 				=(Button)findViewById(R.id.buttonLapor);
		edEvent					=(EditText)findViewById(R.id.editEvent);
		edPass					=(EditText)findViewById(R.id.editPassword);
		LVStock					=(ListView)findViewById(R.id.listViewStock);
		items                   = new ArrayList<TipeModel>();
    	itemsold                = new ArrayList<TipeModel>(); 
		// The extras bundle and its "flag" value must be present, because flag is dereferenced
		// right away.
		Bundle extras = getIntent().getExtras();
		String result 			= extras.getString("message");
		kodettkg				= extras.getString("kodettkg");
		flag= extras.getString("flag");
		if(flag.equalsIgnoreCase("1"))
		{
			// The raw array text is wrapped so it parses as an object. For example, message
			// [{"tipe":"A","total":"5"}] becomes {"result": [...]}, and the array text under
			// "result" is parsed again.
			String tmp ="{\"result\": "+result+"}";
    	    try {
    	        jObj      = new JSONObject(tmp);
    	        jArray    = new JSONArray(jObj.getString("result"));
    	        for(int i=0;i<jArray.length();i++)
    	        {
    	        // Each prefilled row gets id 0 with its tipe and total strings as given.
    	        items.add(new TipeModel(0, jArray.getJSONObject(i).getString("tipe"), jArray.getJSONObject(i).getString("total")));
    	        }
    	    } catch (JSONException e) {
    	    	
    	    }
    	    TipeAdapter adapter = new TipeAdapter(ctx,R.layout.item_input_ttkg, items,"");
    	    LVStock.setAdapter(adapter);	
		}
		btLapor.setOnClickListener(new View.OnClickListener() 
		{
			@SuppressLint("DefaultLocale") @Override
			public void onClick(View v) 
			{
				// Whitespace is stripped first, so a code made only of spaces counts as empty.
				if(edEvent.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase(""))
				{
				 Toast.makeText(ctx, "Masukan Kode SPV Terlebih Dahulu", Toast.LENGTH_SHORT).show();	
				}
				else if(edPass.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase(""))
				{
				 Toast.makeText(ctx, "Masukan Password Terlebih Dahulu", Toast.LENGTH_SHORT).show();	
				}
				else if(items.size() == 0)
				{
					 Toast.makeText(ctx, "Data Kosong", Toast.LENGTH_SHORT).show();	
				}
				else
				{
					
				// Store code and name come from the locally registered store and are repeated in
				// every row.
				final DatabaseHandler db 		= new DatabaseHandler(ctx);
		  	    final RegisterTokoModel infoToko 	= db.getRegisterTokoItem();
				String rows = "";
				total =0;
				// Rows are joined by string concatenation, and only the first row has no leading
				// comma. Items A/5 and B/3 give
				// [{...,"tipe":"A","total":"5"},{...,"tipe":"B","total":"3"}] with total 8.
				for(int i =0;i<items.size();i++)
					{
					if(i==0)
					{
					 rows = "{\"kodetoko\":\""+infoToko.getKodesystem()+"\",\"namatoko\":\""+infoToko.getNama()+"\","+"\"tipe\":\""+items.get(i).getTipe()+"\",\"total\":\""+items.get(i).getTotal()+"\"}";	
					}
					else
					{
					 rows += ",{\"kodetoko\":\""+infoToko.getKodesystem()+"\",\"namatoko\":\""+infoToko.getNama()+"\","+"\"tipe\":\""+items.get(i).getTipe()+"\",\"total\":\""+items.get(i).getTotal()+"\"}";	
					}
					 // Every stored total must be an integer string, or parseInt throws here.
					 total +=Integer.parseInt(items.get(i).getTotal());
				    }
				final String arrayKG = "[" + rows+"]";

				// Nothing is sent until the user confirms with "Lanjut"; "Batal" just closes the
				// dialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle("Perhatian")
				.setMessage("Apakah Data Anda Telah Benar ? \n\n(Total KG = "+total+")\n\n"
						+ "Jika Iya Tekan Lanjut (Artinya Data Telah Di Setujui Dan Di Cek Dengan Benar Oleh Toko).")
				.setCancelable(false)
				.setPositiveButton("Lanjut",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
						final ProgressDialog progressDialog = new ProgressDialog(ctx);
						progressDialog.setMessage("Kirim Laporan ...");
						progressDialog.setCancelable(false);
						progressDialog.show();
						// The Handler is created on the UI thread inside the click, so r runs
						// there once the worker posts it.
						final Handler updateBarHandler =new Handler();
						
						final Runnable r = new Runnable()
					    {
					        public void run() 
					        {
					             progressDialog.dismiss();
					           // An empty data value marks a thrown exception. Replies are then
					           // matched case-insensitively, and a reply matching none of them
					           // only closes the progress dialog.
					           if(data.equalsIgnoreCase(""))
					           {
					        	  Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					           }
					           else
					           {
					        	  if(data.equalsIgnoreCase("NOTOK"))
					        	   {
					        		  Toast.makeText(ctx, "Gagal Kirim Data Ulangi Kembali", Toast.LENGTH_SHORT).show();   
					        	   }
					        	  else if(data.equalsIgnoreCase("nospv"))
					        	   {
					        		  Toast.makeText(ctx, "Kode SPV Salah", Toast.LENGTH_SHORT).show();   
					        	   }
					        	  else if(data.equalsIgnoreCase("editkgspvsalah"))
					        	   {
					        		  Toast.makeText(ctx, "Edit Tanda Terima KG Gagal Karena Kode SPV Tidak Sama", Toast.LENGTH_SHORT).show();   
					        	   }
					        	  else if(data.equalsIgnoreCase("passerror"))
					        	   {
					        		  Toast.makeText(ctx, "Kombinasi Kode dan Password Salah", Toast.LENGTH_SHORT).show();   
					        	   }
					        	  else if(data.equalsIgnoreCase("OK"))
					        	   {
								  	      Toast.makeText(ctx, "Success Kirim Data", Toast.LENGTH_SHORT).show();
								  	      // Only an "OK" reply closes the activity; every other
								  	      // outcome keeps the entries so the user can retry.
								  	      finish();
					        	   }
					           }
					           
					        }
					    };
					    
					     // The network call runs off the main thread, and the SPV code and
					     // password are read from the fields at send time.
					     new Thread(new Runnable() 
					     {
					         public void run() 
					          {
					                 try
					                 {
					                	 HttpClient multipart = new HttpClient("https://api.example:9999/Apirs/addKG");
					                	 multipart.connectForMultipart(ctx);
					                	         multipart.addFormPart("arrayKG",arrayKG);
					                	         multipart.addFormPart("kodespv", edEvent.getText().toString()); 
					                	         multipart.addFormPart("kodettkg",kodettkg); 
					                	         // The password is passed through md5.md5 before
					                	         // being added as the "pass" part.
					                	         multipart.addFormPart("pass", md5.md5(edPass.getText().toString())); 
					                	         multipart.finishMultipart();
					                	         data = multipart.getResponse().toString();
									 } 
									 catch (Exception exception) 
									 {
										data="";
					                    }
					                 // The post comes after the try/catch, so the progress dialog
					                 // is dismissed whether or not the request threw.
					                 updateBarHandler.post(r);
						}
					}).start();
						
					}
				})
				.setNegativeButton("Batal",new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

				}
			}
		});
		
		
		// Each tap reloads the type list JSON from the database and opens the picker.
		tvTipe.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				DatabaseHandler db  =new DatabaseHandler(ctx);
				StrTipe = db.getTipe();
                showSelectDialogPro(0,"tipe",StrTipe);
			}
		});
		
		btSave.setOnClickListener(new View.OnClickListener() 
		{
			
			public void onClick(View v) 
			{
				 // "Pilih Tipe" is the placeholder text, and it is restored after each save, so a
				 // type must be picked again for the next entry.
				 if(tvTipe.getText().toString().equalsIgnoreCase("Pilih Tipe"))
				{
					Toast.makeText(ctx, "Lengkapi Informasi",Toast.LENGTH_LONG).show();;
				}
				else if(edTotal.getText().toString().equalsIgnoreCase("") || edTotal.getText().toString().equalsIgnoreCase("0") || isZeroOrInvalid(edTotal.getText().toString()))
				{
					Toast.makeText(ctx, "Lengkapi Informasi Total",Toast.LENGTH_LONG).show();;
				}
				else{
				
				   // An earlier entry with the same type (case-insensitive) is removed, so the new
				   // total replaces it rather than adding a second row.
				   for(int i=0;i<items.size();i++)
					{
						if(items.get(i).getTipe().equalsIgnoreCase(tvTipe.getText().toString()))
						{
					       items.remove(i);
						}
				     }
					// The parse-and-format step normalises the number, for example "007" is stored
					// as "7".
					items.add(new TipeModel(0, tvTipe.getText().toString(),String.valueOf(Integer.parseInt(edTotal.getText().toString()))));
					tvTipe.setText("Pilih Tipe");
					edTotal.setText("0");
     	    	    // A new adapter is built each time so the ListView shows the updated list.
     	    	    TipeAdapter adapter = new TipeAdapter(ctx,R.layout.item_input_ttkg, items,"");
     	    	    LVStock.setAdapter(adapter);
				}	
				
			}
		});
	}
	
	//pilih tipe
		private String[] NmTipeArr;
		private String[] IdTipeArr;
		/**
		 * Expects {"result":[{"type_name":...},...]} and fills both arrays with type_name, so the
		 * picked label and the stored value are the same text.
		 */
		private void showSelectDialogPro(int kodeTukar,String cat,String StrList) 
		{
			JSONArray jsonArray;
			ArrayList<String> arrListName = new ArrayList<String>();
			try {
				JSONObject json = new JSONObject(StrList);
				jsonArray  = json.optJSONArray("result");
				if(cat.equalsIgnoreCase("tipe"))
				{
					NmTipeArr = new String[jsonArray.length()]; 
					IdTipeArr = new String[jsonArray.length()]; 
				}
				// An empty result array clears StrTipe and leaves the name arrays empty, so the
				// picker shows no items.
				if(jsonArray.length()!= 0)
				{
					if(cat.equalsIgnoreCase("tipe"))
					{
						StrTipe=StrList;
					}
					for(int i=0;i<(jsonArray.length());i++)
					{
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						if(cat.equalsIgnoreCase("tipe"))
						{
							NmTipeArr[i]=jsonobj.getString("type_name");
							IdTipeArr[i]=jsonobj.getString("type_name"); 
						}
						arrListName.add(jsonobj.getString("type_name"));
					}
				}
				else
				{
					if(cat.equalsIgnoreCase("tipe"))
					{
						StrTipe=""; 
					}
				}
				
			}
			catch (JSONException e1) {
				e1.printStackTrace();
			}
	
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			if(cat.equalsIgnoreCase("tipe"))
			{
				  // The tapped index picks the same position in IdTipeArr, which becomes the type
				  // shown in tvTipe.
				  builder.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
	               public void onClick(DialogInterface dialog, int which) 
					{
						    tvTipe.setText(IdTipeArr[which]);
						}	 
					});
				 
			}
		
			AlertDialog alert = builder.create();
			alert.show();
		}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The inflater is fetched but no menu resource is inflated; returning true keeps the menu
		// enabled.
		getMenuInflater();
		return true;
	}
	
	/**
	 * With flag "1" the activity closes at once. Otherwise, if unsent entries exist, a warning
	 * that they will be lost is shown first.
	 */
	public void DialogExit()
	{
		if(flag.equalsIgnoreCase("1"))
		{
			finish();
		}

		 else {
				    		
				if(items.size() > 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle("Perhatian")
					.setMessage("Data Tanda Terima KG Belum Di Kirim Ke Pusat, Jika Anda Keluar Maka Data Yang Anda Masukan Akan Hilang")
					.setCancelable(false)
					.setPositiveButton("Lanjut",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							finish();
						}
					})
					.setNegativeButton("Batal",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
				else
				{
					finish();
				}
		}
	}

	@Override
	protected int getLayoutResource() 
	{
		// Layout whose view ids onCreate looks up.
		return R.layout.activity_input_ttkg;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The toolbar home button goes through the same exit check as Back, then the event still
		// reaches the superclass.
		if (id == android.R.id.home) 
		{
			DialogExit();
		}
		return super.onOptionsItemSelected(item);
	}
	


	@Override
	public void onBackPressed() 
	{
		// Back never calls the superclass, so leaving always goes through DialogExit and its
		// finish calls.
		DialogExit();
	}


}
