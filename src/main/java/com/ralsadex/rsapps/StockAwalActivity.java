/*
 * Shows the current user's stock scan report grouped by store, and lets the user pick a store to
 * scan for or delete single scans. Each network call shows a blocking progress dialog and runs the
 * HTTP request on a worker thread. That thread writes the reply text into a field and posts a
 * runnable to a Handler, which reads the field and updates the UI. On every resume, listStock
 * reloads the report. Tapping a report row opens a detail dialog over that row's nested scan
 * array. The store picker fills its list either from the user's area or from a province and city
 * chosen from local database lists.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.StockScanAwalAdapter;
import com.ralsadex.rsapps.adapter.StockScanAwalDetailsAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockAwalActivity extends BaseActivity {

	/**
	 * Tag string built from the class name; nothing in this class reads it.
	 */
	public static final String TAG = StockAwalActivity.class.getName();
	private Context				ctx;
	private EditText edTotal;
	private Button btJadwal,btSave,btScan;
	/**
	 * Reply text of the last request started by listStock or by either store lookup. An empty
	 * string is how a failed or thrown request is signalled to the handler runnables.
	 */
	private String data = "";
	private ListView LVtoko,LVStock;
	private TextView tvTipe,edEvent;
	private Dialog dialogToko;
	
	private ArrayList<TokoModel> arrToko;
	private TokoAdapter adapterToko;
	/**
	 * Code and name of the store chosen in the picker dialog. btScan refuses to continue while
	 * idPilToko is still empty.
	 */
	private String idPilToko = "",nmPilToko = "";
	private String[] IdSpvPromotorArr,NmSpvPromotorArr,IdTipeArr,NmTipeArr;
	private String IdSpvPromotorPil = "",StrTipe;
	/**
	 * StrKota and StrPropinsi cache the raw JSON text of the city and province lists, so a later
	 * click reuses them instead of querying the database again. IdPropinsiPil and IdKotaPil hold
	 * the chosen ids sent to the city store lookup.
	 */
	private String StrKota = "",StrPropinsi = "",IdPropinsiPil = "",IdKotaPil = "";
	private String[] IdPropinsiArr,NmPropinsiArr,IdKotaArr,NmKotaArr;
	
	/**
	 * Parsed report rows, kept index-aligned with listdata so a clicked list position can be
	 * looked up here.
	 */
	private JSONArray jsonArray;
	private ArrayList<String> listdata;
	private StockScanAwalAdapter adapter;
	/**
	 * Detail rows of the open scan dialog, kept index-aligned with listdata2; hapusscan removes
	 * the same position from both.
	 */
	private JSONArray jsonArray2;
	private ArrayList<String> listdata2;
	private StockScanAwalDetailsAdapter adapter2;
	private Dialog dialogDetails;
	/**
	 * Reply of the delete request. It is kept apart from data and judged by the same rule: empty
	 * means failure, and "OK" means success.
	 */
	private String datax = "";
	/**
	 * Set to true by a successful delete; the detail dialog's close button then re-runs listStock.
	 */
	private boolean reload = false;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		btSave = (Button) findViewById(R.id.buttonsave);
		tvTipe = (TextView) findViewById(R.id.ViewTextTipe);
		edTotal = (EditText) findViewById(R.id.editTextTotal);
		btJadwal = (Button) findViewById(R.id.buttonJadwal);
		edEvent = (TextView) findViewById(R.id.editEvent);
		LVStock = (ListView)findViewById(R.id.listViewStock);
		btScan = (Button)findViewById(R.id.buttonScan);
		
		jsonArray = new JSONArray();
		listdata = new ArrayList<String>();
		adapter = new StockScanAwalAdapter(ctx,R.layout.item_stock_awal,listdata);
		LVStock.setAdapter(adapter);
		
		// Each report row must carry "data", "kodetoko" and "namatoko". A missing key throws
		// JSONException, which is only logged, so no dialog opens.
		LVStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
				try {
					JSONObject o = jsonArray.getJSONObject(position);
					// The "data" value is itself JSON text for an array of scan rows, and
					// scanDetailDialog parses it again.
					String data = o.getString("data");
					String kode = o.getString("kodetoko");
					String nama = o.getString("namatoko");
					scanDetailDialog(data,kode,nama);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		//register user
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel register = db.getRegisterItem();

    	// The picker dialog is built fresh on every tap, using the area stored in the local
    	// registration record.
    	edEvent.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			DatabaseHandler db = new DatabaseHandler(ctx);
    			RegisterModel register = db.getRegisterItem();
    			TokoDialog(register.getArea());
    		}
    	});
    	
    	//untuk pilih toko dahulu baru scan produk
    		btScan.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				// Both checks must pass: the label no longer shows the "Pilih Toko"
    				// placeholder text, compared ignoring case, and a store code was actually set
    				// by the picker.
    				if(edEvent.getText().toString().equalsIgnoreCase("Pilih Toko") || idPilToko.equalsIgnoreCase("") ){
    					Toast.makeText(ctx, "Pilih Toko Dahulu", Toast.LENGTH_SHORT).show();
    				}else{
    				
	    				Intent intent = new Intent(getApplicationContext(), ScanStockAwalActivity.class); //Intent pindah halaman
	    				// The chosen store's code and name go to the scan screen under these extra
	    				// keys.
	    				intent.putExtra("kodetokouser",idPilToko);
	    				intent.putExtra("namauser",nmPilToko);
						startActivity(intent);
    				}
	    		}
	    	});

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Because the load runs on each resume and not just in onCreate, the report also refreshes
		// after returning from ScanStockAwalActivity.
		listStock();
	}
	
	private void listStock(){
		
		// Not cancelable, so the user cannot act until the posted runnable dismisses it, on
		// success or failure alike.
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Check Laporan Stock...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		// Created on the calling UI thread, so the runnable posted from the worker thread runs
		// there and may touch views.
		final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
            	progressDialog.dismiss();
                // An empty reply is the failure marker set in the worker's catch block; in that
                // case only a toast is shown and the old list stays.
                if(data.equalsIgnoreCase("")){
                	Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                	try {
                		// If the reply is not a JSON array, the exception is logged and neither
                		// the list nor jsonArray changes. Otherwise the field is replaced before
                		// the loop refills listdata.
                		JSONArray jsonArray = new JSONArray(data);
                		StockAwalActivity.this.jsonArray = jsonArray;
                		listdata.clear();
                		int i=0;
                		while(i<jsonArray.length() ){
                			JSONObject jsonObject = jsonArray.getJSONObject(i);
                			// Each object is converted to text, re-parsed and converted back. For
                			// example, a two-object reply gives two strings in listdata, one per
                			// row, in the same order as jsonArray.
                			String jsonObjStr = jsonObject.toString() ;
                			JSONObject obj = new JSONObject(jsonObjStr);
                			listdata.add(obj.toString());
                			i++;
                		}
                		adapter.notifyDataSetChanged();
            		} catch (JSONException e) {
            			e.printStackTrace();
            		}
                }
            }
        };
        
        Thread dialogThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	try {
    				DatabaseHandler db = new DatabaseHandler(ctx);
    				RegisterModel register = db.getRegisterItem();
    				
    				// Multipart POST carrying only the user code from the local registration
    				// record. Any exception, including a missing record, ends in the empty-string
    				// failure marker.
    				final HttpClient client = new HttpClient("https://api.example:9999/Apirsscan/reportStockAwal");
    				client.connectForMultipart(ctx);
    		        client.addFormPart("kodeuser",register.getKode());
    				client.finishMultipart();
    				data = client.getResponse().toString();
    			} catch (Exception e) {
    				data = "";
    			}
            	
            	// Posted whether or not the request succeeded, so the progress dialog is always
            	// dismissed.
            	handler.post(handlerRunnable);
        }});
        dialogThread.start();
        
	}
	
	public void TokoDialog(String tvArea) {

    	dialogToko = new Dialog(ctx);
    	dialogToko.setCancelable(false);
    	dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	dialogToko.setContentView(R.layout.dialog_choose_toko);
    	dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    	Window window = dialogToko.getWindow();
    	lp.copyFrom(window.getAttributes());
    	// Dialog size is 90 percent of the display in each dimension; for example, a 1080 by 1920
    	// display gives 972 by 1728.
    	lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth()*0.9);
    	lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight()*0.9);
    	window.setAttributes(lp);
    	
    	TextView tvArea2 = (TextView)dialogToko.findViewById(R.id.ViewTextArea);
    	TextView tvPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
    	TextView tvKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
    	ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
    	TextView tvYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
    	
    	tvArea2.setText(tvArea);
    	
    	EditText editTextFilter = (EditText) dialogToko.findViewById(R.id.edFilter);
        editTextFilter.addTextChangedListener(new TextWatcher() {
        	@Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Filters only once a store list has arrived and adapterToko exists; typing before
            	// that has no effect.
            	if (adapterToko != null) adapterToko.getFilter().filter(s);
            }
        });
        
        // Closes the picker without changing the current store selection.
        tvYes.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			dialogToko.dismiss();
    	}});
        
        tvPropinsi.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    				// The first tap reads provinces for the user's area from the local database;
    				// later taps reuse the cached text. showSelectDialogProToko clears the cache
    				// again if the list was empty, so the next tap queries once more.
    				if (StrPropinsi.equalsIgnoreCase("")){
    					DatabaseHandler db = new DatabaseHandler(ctx);
    					RegisterModel register = db.getRegisterItem();
    					StrPropinsi = db.getProvinsi(register.getArea());
    					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
    				}else{
    					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
    				}
            }
    	});
        
        tvKota.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// A city list needs a chosen province. The label check relies on the layout's
    			// initial "Pilih Provinsi" text, which stays until a province is picked.
    			if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
    				Toast.makeText(ctx,"Pilih Provinsi Dahulu",Toast.LENGTH_LONG).show();
    			}else{
    				if (StrKota.equalsIgnoreCase("")){
    					DatabaseHandler db = new DatabaseHandler(ctx);
    					// Cities are read for IdPropinsiPil. A new province pick clears StrKota,
    					// so the cached city text never belongs to a different province.
    					StrKota = db.getKota(IdPropinsiPil);
    					showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
    				}else{
    					showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
    				}
    			}
            }
    	});
        
        LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The item is taken from the list's current adapter, the same one the filter box
                // works on.
                TokoAdapter Toko = (TokoAdapter) a.getAdapter();
                TokoModel tokomodel = Toko.getItem(position);
                edEvent.setText(tokomodel.getNama());
                idPilToko = tokomodel.getKode();
                nmPilToko = tokomodel.getNama();
                dialogToko.dismiss();
            }
    	});
        
        dialogToko.show();
        // Shows the dialog first, then fills the list with every store in the user's area.
        // Choosing a city later replaces that list.
        listTokoFromDatabaseServer(LVtoko,tvArea2.getText().toString());

    }
	
	public void scanDetailDialog(String data,String kodeToko,String namaToko) {

    	dialogDetails = new Dialog(ctx);
    	dialogDetails.setCancelable(false);
    	dialogDetails.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	dialogDetails.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	dialogDetails.setContentView(R.layout.dialog_scan_stock_details);
    	dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    	Window window = dialogDetails.getWindow();
    	lp.copyFrom(window.getAttributes());
    	// This dialog uses 95 percent of the display; for example, 1080 by 1920 gives 1026 by
    	// 1824.
    	lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth()*0.95);
    	lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight()*0.95);
    	window.setAttributes(lp);
    	
    	TextView tvTitle = (TextView) dialogDetails.findViewById(R.id.titledialog);
    	ListView LVDetails = (ListView) dialogDetails.findViewById(R.id.listViewDetails);
    	Button btTutup = (Button) dialogDetails.findViewById(R.id.tutup);

		// New array, list and adapter for each dialog, so the delete handler always works on the
		// rows of the dialog that is open.
		jsonArray2 = new JSONArray();
		listdata2 = new ArrayList<String>();
		adapter2 = new StockScanAwalDetailsAdapter(ctx,R.layout.item_stock_awal_details,listdata2);
		LVDetails.setAdapter(adapter2);
		
		try {
			// The text is parsed twice. The local array supplies the rows to copy, while
			// jsonArray2 stays as the field hapusscan reads ids from. Invalid JSON leaves the
			// dialog empty.
			JSONArray jsonArray = new JSONArray(data);
    		jsonArray2 = new JSONArray(data);
    		int i=0;
    		while(i<jsonArray2.length() ){
    			JSONObject jsonObject = jsonArray.getJSONObject(i);
    			String jsonObjStr = jsonObject.toString() ;
    			JSONObject obj = new JSONObject(jsonObjStr);
    			listdata2.add(obj.toString());
    			i++;
    		}
    		adapter2.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
    	tvTitle.setText(kodeToko + " "+ namaToko);
    	
    	btTutup.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			// After any successful delete the outer report is reloaded, because its per-store
    			// data text no longer matches.
    			if (reload == true){
    				//jika data sudah terdelete
    				listStock();
    			}
    			dialogDetails.dismiss();
    	}});
    	
    	LVDetails.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, final int position, long id) {
    			// The titles come from the same resource array passed to setItems, so pos indexes
    			// cmd directly. Only the entry whose text is "Hapus Scan", compared ignoring case,
    			// triggers anything.
    			final String[] cmd = getResources().getStringArray(R.array.array_sales_sent);
    			AlertDialog.Builder builderSingle = new AlertDialog.Builder(ctx);
    	        builderSingle.setTitle(R.string.select).setItems(R.array.array_sales_sent,
    	        		new DialogInterface.OnClickListener() {
    	            public void onClick(DialogInterface dialog,int pos) {
    	            	if (cmd[pos].equalsIgnoreCase("Hapus Scan")){
    	            		hapusscan(position);
    	            	}
    	            }});
    	        builderSingle.create().show();
    	        
            }
        });
        
        dialogDetails.show();
    }
	
	private void hapusscan(final int position){
		try {
			JSONObject o;
			// The row's "id" identifies the scan on the server. A row without it throws before any
			// dialog or request starts.
			o = jsonArray2.getJSONObject(position);
			final String id = o.getString("id");
	    		
	    	final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage("Proses Delete Scan...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			final Handler handler = new Handler();
	        final Runnable handlerRunnable = new Runnable() {
	            @Override
	            public void run() {
	            	progressDialog.dismiss();
	                if(datax.equalsIgnoreCase("")){
	                	Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
	                }else{
	                	// Only an "OK" reply, compared ignoring case, counts as success. Any other
	                	// non-empty reply is shown to the user as the error text.
	                	if(datax.equalsIgnoreCase("OK")){
	                		//hapus data di view dan di adapter
	                		Toast.makeText(ctx,"Delete Scan Success", Toast.LENGTH_SHORT).show();
	                		// Removing the same position from both jsonArray2 and listdata2 keeps
	                		// them aligned, so later taps still map to the right id.
	                		jsonArray2.remove(position);
	                		listdata2.remove(position);
	                		adapter2.notifyDataSetChanged();
	                		reload = true;
	                	}else{
	                		Toast.makeText(ctx,datax, Toast.LENGTH_SHORT).show();
	                	}
	                	
	                }
	            }
	        };
	        
	        Thread dialogThread = new Thread(new Runnable() {
	            @Override
	            public void run() {
	            	try {
	    				DatabaseHandler db = new DatabaseHandler(ctx);
	    				RegisterModel register = db.getRegisterItem();
	    				
	    				final HttpClient client = new HttpClient("https://api.example:9999/Apirsscan/deleteScanStockAwal");
	    				client.connectForMultipart(ctx);
	    		        // Sends the scan id together with the user code from the registration
	    		        // record.
	    		        client.addFormPart("id",id);
	    		        client.addFormPart("kodeuser",register.getKode());
	    				client.finishMultipart();
	    				datax = client.getResponse().toString();
	    			} catch (Exception e) {
	    				datax = "";
	    			}
	            	
	            	handler.post(handlerRunnable);
            }});
            dialogThread.start();
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Parses strjson as an object whose "result" array holds rows with "id" and "nama". For
	 * example, a result of [{"id":"11","nama":"X"}] gives name array ["X"] and id array ["11"],
	 * and shows a one-entry chooser. The jenis value "propinsi" or "kota" selects which arrays and
	 * cache are used.
	 */
	private void showSelectDialogProToko(int opt,String jenis,String strjson,final TextView w3,final TextView w4,final ListView LVtoko) {
	      final ArrayList<String> simpleList = new ArrayList<String>();

	      JSONObject obj = null;
	      JSONArray array = null;
	  		try {
				obj = new JSONObject(strjson);
				array = obj.optJSONArray("result");

				if (jenis.equalsIgnoreCase("propinsi"))  {
					// The arrays are resized to the new result length, so their indexes match the
					// chooser entries.
					NmPropinsiArr = new String[array.length()];
					IdPropinsiArr = new String[array.length()];
				}
				if (jenis.equalsIgnoreCase("kota"))  {
					NmKotaArr = new String[array.length()];
					IdKotaArr = new String[array.length()];
				}
				
				// A non-empty result is cached as the source text. An empty one clears the cache
				// so the next tap reloads from the database.
				if (array.length() != 0){
					if (jenis.equalsIgnoreCase("propinsi"))  {
		        		StrPropinsi =strjson;
					}
					if (jenis.equalsIgnoreCase("kota"))  {
		        		StrKota =strjson;
					}
		        	
		        	for (int i = 0; i < array.length(); i++) {
		        		JSONObject row = array.getJSONObject(i);
		        		
		        		if (jenis.equalsIgnoreCase("propinsi"))  {
			        		NmPropinsiArr[i] = row.getString("nama");
							IdPropinsiArr[i] = row.getString("id");
						}
						if (jenis.equalsIgnoreCase("kota"))  {
			        		NmKotaArr[i] = row.getString("nama");
							IdKotaArr[i] = row.getString("id");
						}
		                simpleList.add(row.getString("nama"));
	         	  }
		        }else{
		        	if (jenis.equalsIgnoreCase("propinsi"))  {
		        		StrPropinsi ="";
					}
					if (jenis.equalsIgnoreCase("kota"))  {
		        		StrKota ="";
					}
		        }
			} catch (JSONException e) {
				e.printStackTrace();
			}
	      
	      AlertDialog.Builder builderSingle = new AlertDialog.Builder(ctx);
	      if (jenis.equalsIgnoreCase("propinsi"))  {
			        builderSingle.setTitle(R.string.select).setItems(NmPropinsiArr,
			        		new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog,int pos) {
			                // Picking a province resets the city label, the city id and the city
			                // cache, because the previous city may not belong to the new province.
			                w3.setText(NmPropinsiArr[pos]);
			                IdPropinsiPil = IdPropinsiArr[pos];
			                w4.setText("Pilih");
			                IdKotaPil = "";
			                StrKota = "";
			          }});
	      }
	      if (jenis.equalsIgnoreCase("kota"))  {
				builderSingle.setTitle(R.string.select).setItems(NmKotaArr,
		        		new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog,int pos) {
		            	w4.setText(NmKotaArr[pos]);
		            	IdKotaPil = IdKotaArr[pos];
		            	// Picking a city immediately reloads the store list for the chosen
		            	// province and city ids.
		            	listTokoFromDatabaseServerRsm(LVtoko,"");
		          }});
	      }
	      builderSingle.create().show();
	}
	
	//list toko
	private void listTokoFromDatabaseServerRsm(final ListView Lv,final String kode){
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
            	progressDialog.dismiss();
                if(data.equalsIgnoreCase("")){
                	Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                	JsonObjectParse parser = new JsonObjectParse();
	    			// retriveTokoList returning null leaves the current list and adapter in place.
	    			arrToko = parser.retriveTokoList(data);
	    			
	    			if (arrToko != null ){
	    				// The new adapter replaces the list contents and becomes the one the
	    				// filter box uses.
	    				adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
	    				if ( adapterToko != null ) Lv.setAdapter(adapterToko);		
	    			}
                }
            }
        };
        
        Thread dialogThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	try {
				final HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoList");
				client.connectForMultipart(ctx);
		        client.addFormPart("kota",IdKotaPil);
		        client.addFormPart("provinsi",IdPropinsiPil);
		        client.addFormPart("jenistoko","all");
				client.finishMultipart();
				data = client.getResponse().toString();
			} catch (Exception e) {
				data = "";
			}
	    		
            handler.post(handlerRunnable);
        }});
        dialogThread.start();
        
	}
	
	//list toko
	private void listTokoFromDatabaseServer(final ListView Lv,final String area){
		
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		
		final Handler handler = new Handler();
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
            	progressDialog.dismiss();
                if(data.equalsIgnoreCase("")){
                	Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                	JsonObjectParse parser = new JsonObjectParse();
	    			arrToko = parser.retriveTokoList(data);
	    			
	    			if (arrToko != null ){
	    				adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
	    				if ( adapterToko != null ) Lv.setAdapter(adapterToko);		
	    			}
                }
            }
        };
        
        Thread dialogThread = new Thread(new Runnable() {
            @Override
            public void run() {
            	try {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel register = db.getRegisterItem();
				
				final HttpClient client = new HttpClient("https://api.example:9999/Apirsscan/getTokoListNew");
				client.connectForMultipart(ctx);
		        client.addFormPart("jabatan",register.getJabatan());
		        client.addFormPart("kodeuser",register.getKode());
		        client.addFormPart("area",area);
		        client.addFormPart("jenistoko","all");
				client.finishMultipart();
				data = client.getResponse().toString();
			} catch (Exception e) {
				data = "";
			}
            	
            	handler.post(handlerRunnable);
        }});
        dialogThread.start();
        
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without adding any items, so no options are shown from this method.
		getMenuInflater();
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// The action bar's home button closes the screen, just like back.
		if (itemId == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back always closes the activity directly, including while one of its dialogs is on
		// screen.
		finish();
	}

	@Override
	protected int getLayoutResource() {
		// Layout resource this activity reports through the BaseActivity hook; it holds the views
		// looked up in onCreate.
		return R.layout.activity_stock_awal;
	}
}
