/*
 * Records PO sales lines for one store: the user picks a store, a type and a total, saves each
 * line to the server, and the list below shows the lines stored under the current kodepo. Stores
 * are chosen through a province, then city, then store dialog, with the store list fetched from
 * the server. Types come from the local database and are synced from the server when that table is
 * empty. Every network call runs on a worker thread that writes the shared field data, then posts
 * a Runnable through a Handler created on the UI thread, which reads data there. kodepo either
 * comes from the intent in edit mode or from the first successful save, and listing and clearing
 * both depend on it.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.ralsadex.rsapps.adapter.ReportStockAdapter;
import com.ralsadex.rsapps.adapter.StockAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.http.HttpClientMD;
import com.ralsadex.rsapps.model.MDModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportPOSalesMDActivity extends BaseActivity {
	
	public static final String TAG = "com.ralsadex.rsapps.ReportPOSalesMDActivity";
	/**
	 * data holds whatever response came back last. dataStock keeps the response the stock list was
	 * last built from, and the stock list click handler parses that one.
	 */
	private String data="",dataStock="",StrTipe,strKodepo,strKodetoko,strNamatoko,strEdit,strKodeusers;
	private ArrayList<TokoModel> arrToko;
	private TokoAdapter adapterToko;
	private Button btSave,btClearAll;
	private ListView LVtoko,LVStock;
	private Context ctx;
	private Dialog dialogToko;
	private EditText edEvent,edTotal;
	private TextView tvTipe;
	/**
	 * Code of the chosen store. Empty means no store is chosen yet, and save refuses to run while
	 * it is empty.
	 */
	private String idPilToko			= "";
	/**
	 * StrKota and StrPropinsi cache the JSON lists behind the city and province pickers. An empty
	 * string means the list is read again from the local database on the next tap.
	 */
	private String IdSpvPromotorPil 	= "", StrKota = "",StrPropinsi = "";
	private String[] NmSpvPromotorArr,IdSpvPromotorArr;
	private String[] NmTipeArr,IdTipeArr;
	private String[] NmKotaArr,IdKotaArr,NmPropinsiArr,IdPropinsiArr;
	/**
	 * IdPropinsiPil and IdKotaPil are sent to the store lookup. kodepo stays empty until edit mode
	 * supplies it or a save returns one, and listStock and clearAllDialog both branch on whether
	 * it is empty.
	 */
	private String IdPropinsiPil = "",IdKotaPil = "",kodepo="";
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx		= this;
		btSave	= (Button)findViewById(R.id.buttonsave);
		tvTipe	=(TextView)findViewById(R.id.ViewTextTipe);
		edTotal = (EditText) findViewById(R.id.editTextTotal);
		btClearAll = (Button)findViewById(R.id.buttonClearAll);
		edEvent = (EditText) findViewById(R.id.editEvent);
		LVStock	= (ListView)findViewById(R.id.listViewStock);
		// The intent must carry extras. A missing "edit" key gives null, and the equalsIgnoreCase
		// call below would then throw.
		strKodetoko = getIntent().getExtras().getString("kodetoko");
		strKodepo = getIntent().getExtras().getString("kodepo");
		strNamatoko = getIntent().getExtras().getString("namatoko");
		strEdit = getIntent().getExtras().getString("edit");
		strKodeusers = getIntent().getExtras().getString("kodeusers");
		// In edit mode ("1") the store comes fixed from the extras and its field is locked. kodepo
		// is preloaded, so the onResume call to listStock fetches the existing lines at once.
		if (strEdit.equalsIgnoreCase("1")) {
			edEvent.setText(strNamatoko);
			idPilToko=strKodetoko;
			kodepo=strKodepo;
			edEvent.setEnabled(false);
		}
		LVStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions are mapped onto dataStock's "result" array, the response the rows
				// were built from. A reply that cannot be parsed throws JSONException, which is
				// ignored, so the tap does nothing.
				try {
					JSONObject jobjectStock	= new JSONObject(dataStock);
					JSONArray jarrayStock = new JSONArray(jobjectStock.getString("result"));
					tvTipe.setText(jarrayStock.getJSONObject(position).getString("tipe"));
					edTotal.setText(jarrayStock.getJSONObject(position).getString("total"));
					
				} catch (JSONException e) {
				}
			}
		});
		
		btClearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clearAllDialog();
			}


		});
		// Read once on the UI thread. The click handlers and worker threads below capture this
		// object for kodeuser and namauser.
		final RegisterModel rm		= new DatabaseHandler(ctx).getRegisterItem();
		edEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Users whose jabatan is PRO cannot open the store picker, so tapping the field
				// does nothing for them.
				if(!rm.getJabatan().equalsIgnoreCase("PRO")){
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm		= db.getRegisterItem();
					TokoDialog(rm.getArea());	
				}
				
			}
		});
		
		tvTipe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The local type table is read as JSON. Only this exact text (with a space after
				// the colon) counts as empty and triggers a server sync; any other text goes
				// straight to the picker.
				DatabaseHandler db = new DatabaseHandler(ctx);
				StrTipe		= db.getTipe();
				if(StrTipe.equalsIgnoreCase("{\"result\": []}")){
					final ProgressDialog progress = new ProgressDialog(ctx);
					progress.setMessage("Sync Data TAC / TIPE...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
					progress.setCancelable(false);
					progress.show();
					// The Handler is created on the UI thread, so handlerRunnable runs there and
					// can safely touch views and dialogs.
					final Handler handler		= new Handler();
					final Runnable handlerRunnable	= new Runnable(){
						@Override
						public void run() {
							DatabaseHandler db		= new DatabaseHandler(ctx);
							
							// There are three outcomes. "" means the request failed, an empty
							// result means there is nothing new, and anything else replaces the
							// local table and reopens the picker from the refreshed rows.
							if(data.equalsIgnoreCase(""))
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							else if(data.equalsIgnoreCase("{\"result\":[]}"))
								Toast.makeText(ctx,"Tidak Ada Pembaharuan TAC / TIPE", Toast.LENGTH_SHORT).show();
							else
							{
								// The table is truncated before parsing, so it ends up holding
								// only the list the server just sent.
								db.truncateTAC();
								
								JsonObjectParse jsonObjectParse	= new JsonObjectParse();
								DatabaseHandler db2				= new DatabaseHandler(ctx);
								TacModel tacModel	 			= new TacModel();
								jsonObjectParse.setTac(data, tacModel, db2);
								Toast.makeText(ctx,"Pembaharuan TAC / TIPE Selesai", Toast.LENGTH_SHORT).show();
								StrTipe	= db.getTipe();
								showSelectDialogPro(0,"tipe",StrTipe);
							}	
							progress.dismiss();
						}
					};
					// The request runs off the main thread. Any exception sets data to "", which
					// the posted Runnable reports as an HTTP failure.
					Thread thread = new Thread(new Runnable(){
						@SuppressWarnings("finally")
						@Override
						public void run() {
							String link;
							String response;
							try {
								link	= "https://api.example:9999/Apirs/getTac";
								HttpClient httpClient	= new HttpClient(link);	
								httpClient.connectForMultipart(ctx);
								httpClient.addFormPart("kodeuser", rm.getKode());
								httpClient.finishMultipart();
								response				= httpClient.getResponse().toString();
								data					= response;
							} catch (Exception e) {
								data	= "";
							}
							finally {
								// Posting from finally means the progress dialog is dismissed
								// whether or not the request succeeded.
								handler.post(handlerRunnable);
							}
						}
					});
					thread.start();
				}else{
					// The local table already has types, so the picker opens without a network
					// call.
					showSelectDialogPro(0,"tipe", StrTipe);
				}
				
			}

		});
		
		btSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Inputs are checked in order: store, then type, then total. Only the first
				// missing one is reported.
				if(idPilToko.equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Toko", Toast.LENGTH_LONG).show();
				}else if(tvTipe.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Tipe", Toast.LENGTH_LONG).show();
				}else if(edTotal.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Total", Toast.LENGTH_LONG).show();
				}else{
					final ProgressDialog progress = new ProgressDialog(ctx);
					progress.setMessage("Proses ...");
					progress.setCancelable(false);
					progress.show();
					final Handler handler		= new Handler();
					
					final Runnable handlerRunnable	= new Runnable(){
						@Override
						public void run() {
							progress.dismiss();
							if(data.equalsIgnoreCase(""))
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							else
							{
								// On status "ok", the save response itself is turned into the list
								// rows and kept in dataStock for row taps. Its kodepo is stored so
								// later saves add to the same PO, the store is locked, and type
								// and total are cleared for the next line. Any other status is
								// shown as a toast, and an unparsable reply shows the exception
								// text.
								try{
									JSONObject jObj = new JSONObject(data);
									String stat		= jObj.getString("status");
									if(stat.equalsIgnoreCase("ok"))
									{
										ReportStockAdapter stockAdapter = new ReportStockAdapter(ctx, R.layout.item_report_po_sales_md, data);
										LVStock.setAdapter(stockAdapter);
										dataStock = data;
										String sRefCode = jObj.getString("kodepo");
										kodepo=sRefCode;
										edEvent.setEnabled(false);
										tvTipe.setText("");
										edTotal.setText("");
										
										
									}
									else
									{
										
										Toast.makeText(ctx, stat, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
								}
								
							}	
						}
					};
					Thread thread = new Thread(new Runnable(){
						@SuppressWarnings("finally")
						@Override
						public void run() {
							String link;
							String response;
							try {
								link	= "https://api.example:9999/Apirs/inputSalesMD";
								HttpClientMD httpClientMD	= new HttpClientMD(link);	
								
								httpClientMD.connectForMultipart(ctx);
								
		
								httpClientMD.addFormPart("kodeuser", rm.getKode());
								httpClientMD.addFormPart("namauser", rm.getNama());
								httpClientMD.addFormPart("kodetoko", idPilToko);
								httpClientMD.addFormPart("namatoko", edEvent.getText().toString());
								httpClientMD.addFormPart("tipe", tvTipe.getText().toString());
								httpClientMD.addFormPart("total", edTotal.getText().toString());
								// Outside edit mode, kodepo is empty on the first save, and the
								// server's reply to that save supplies one.
								httpClientMD.addFormPart("kodepo", kodepo);
								httpClientMD.finishMultipart();
								
								response				= httpClientMD.getResponse().toString();
								data					= response;
							} catch (Exception e) {
								data	= "";
							}
							finally {
								handler.post(handlerRunnable);
							}
						}
					});
					thread.start();
				}
				
			}
		});
		
		
	}
	/**
	 * Fetches the lines already saved under kodepo and does nothing while kodepo is empty. It is
	 * called from onResume and after a store is picked. The reply "nodata" empties the list; any
	 * other non-empty reply builds the rows and becomes dataStock.
	 */
	private void listStock()
	{
		if((kodepo.equalsIgnoreCase(""))){
			
		}else{
			final ProgressDialog progress = new ProgressDialog(ctx);
			progress.setMessage("Check ...");
			progress.setCancelable(false);
			progress.show();
			final Handler handler		= new Handler();
			
			final Runnable handlerRunnable	= new Runnable(){
				@Override
				public void run() {
					progress.dismiss();
					if(data.equalsIgnoreCase(""))
						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					else if(data.equalsIgnoreCase("nodata")){
						Toast.makeText(ctx, "Belum Ada PO", Toast.LENGTH_SHORT).show();
						LVStock.setAdapter(null);
					}
					else
					{
						StockAdapter stockAdapter = new StockAdapter(ctx, R.layout.item_report_po_sales_md, data);
						LVStock.setAdapter(stockAdapter);
						dataStock = data;
						
					}	
				}
			};
			Thread thread = new Thread(new Runnable(){
				@SuppressWarnings("finally")
				@Override
				public void run() {
					String link;
					String response;
					try {
						
						DatabaseHandler db			= new DatabaseHandler(ctx);
						// The MD record's kode is sent as kodemd. Any exception in this block,
						// including one from reading that record, ends as data "" and the failure
						// toast.
						MDModel mdModel	 		= db.getMDItem();
						link	= "https://api.example:9999/Api/ApirsMD/reportSalesMD";
						HttpClientMD httpClientMD	= new HttpClientMD(link);	
						
						httpClientMD.connectForMultipart(ctx);
						httpClientMD.addFormPart("kodemd", mdModel.getKode());
						httpClientMD.addFormPart("kodetoko", idPilToko);
						httpClientMD.addFormPart("kodepo", kodepo);
						httpClientMD.addFormPart("kodeuser", strKodeusers);
						httpClientMD.finishMultipart();
						
						response				= httpClientMD.getResponse().toString();
						data					= response;
					} catch (Exception e) {
						data	= "";
					}
					finally {
						handler.post(handlerRunnable);
					}
				}
			});
			thread.start();
		}
		
		
	}
	/**
	 * Parses strData's "result" array and fills NmTipeArr and IdTipeArr, both with type_name. It
	 * then shows them in a selection dialog, where picking an item sets the type and clears the
	 * total.
	 */
	private void showSelectDialogPro(int i,String tipe,String strData)
	{
		ArrayList<String> friendlyName = new ArrayList<String>();
		try{
			JSONObject 	jObj 		= new JSONObject(strData);
			JSONArray jArrList  	= jObj.optJSONArray("result");	
			if(tipe.equalsIgnoreCase("tipe")){
				// The arrays are reallocated on every call so their length matches this list. A
				// tap index from the dialog therefore lines up with the entry shown.
				NmTipeArr		= new String[jArrList.length()];
				IdTipeArr	= new String[jArrList.length()];
			}
			
			// A non-empty list is cached in StrTipe and an empty one resets StrTipe to "". For
			// example, a result of two rows with type_name "A" and "B" gives arrays of length 2,
			// and tapping the second item sets the type to "B".
			if(jArrList.length()	!= 0){
				if(tipe.equalsIgnoreCase("tipe")){
					StrTipe = strData;
				}
				for (int k = 0; k < jArrList.length(); k++)
				{
					JSONObject jData = jArrList.getJSONObject(k);
					
					if(tipe.equalsIgnoreCase("tipe")){
						NmTipeArr[k]		= jData.getString("type_name");
						IdTipeArr[k]	= jData.getString("type_name");
					}
					
					friendlyName.add(jData.getString("type_name"));
				}
				
			}else{
				if(tipe.equalsIgnoreCase("tipe")){
					StrTipe = "";
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(tipe.equalsIgnoreCase("tipe")){
			builder.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, final int which) {
					tvTipe.setText(IdTipeArr[which]);
					edTotal.setText("");
				}
			});
		}
		
		builder.create().show();
	}
	
	
	/**
	 * Runs on first start as well as on every return to this screen, so the line list is reloaded
	 * each time.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		listStock();
	}
	/**
	 * Opens a non-cancelable store picker sized to 90% of the display. The user chooses a
	 * province, then a city, which loads stores from the server into the list; tapping a store
	 * records it, closes the dialog and lists its lines.
	 */
	public void TokoDialog(String StrKodeArea)
	{
		
		dialogToko 			= new Dialog(ctx);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko_md);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// The width is truncated to an int. For example, a 1080-pixel-wide display gives 1080 *
		// 0.9 = 972, and a height of 1920 gives 1728.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		window.setAttributes(lp);
		
		TextView tvArea			= (TextView) dialogToko.findViewById(R.id.ViewTextArea);
		final TextView tvPropinsi	= (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
		final TextView tvKota	= (TextView) dialogToko.findViewById(R.id.ViewTextKota);
		final ListView LVtoko	= (ListView) dialogToko.findViewById(R.id.listViewToko);
		TextView tvYes					= (TextView) dialogToko.findViewById(R.id.buttonYes);
		tvArea.setText(StrKodeArea);
		EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);
		edFilter.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// the store list is only loaded after a city is chosen
				if(adapterToko != null)
					adapterToko.getFilter().filter(s);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		

		// Closes the picker without changing the chosen store.
		tvYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				dialogToko.dismiss();
			}

		});
		tvPropinsi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The province list is kept in StrPropinsi across openings of this dialog. It is
				// loaded from the local database with "all" only while that cache is empty.
				if(!StrPropinsi.equalsIgnoreCase("")){
					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
				}else{
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm		= db.getRegisterItem();
					StrPropinsi		= db.getProvinsi("all");
					showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);	
				}
			}

		});
		tvKota.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A province counts as chosen once its label no longer reads exactly "Pilih
				// Provinsi".
				if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
				}
				else{
					// StrKota is reset whenever a province is picked, so the first city tap after
					// that reloads the cities for IdPropinsiPil.
					if(StrKota.equalsIgnoreCase("")){
						
						DatabaseHandler db = new DatabaseHandler(ctx);
						StrKota		= db.getKota(IdPropinsiPil);
						showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
					}else{
						showSelectDialogProToko(0,"kota",StrKota,tvPropinsi,tvKota,LVtoko);
					}
				}
				
			}


		});
		
		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The store is taken from the adapter currently attached to the list, using the
				// tapped position.
				TokoAdapter adapterToko1	= (TokoAdapter)parent.getAdapter();
				TokoModel tokoModel 	= adapterToko1.getItem(position);
				edEvent.setText(tokoModel.getNama());
				idPilToko=tokoModel.getKode();
				dialogToko.dismiss();
				// With an empty kodepo this call returns without a request, so lines appear only
				// once a PO exists.
				listStock();
			}
		});
		dialogToko.show();
		
	}
	/**
	 * Works like showSelectDialogPro for provinces and cities, reading "nama" for labels and "id"
	 * for codes. Picking a province resets the city label, IdKotaPil and StrKota so the city list
	 * is rebuilt for it. Picking a city stores its id and fetches the stores.
	 */
	private void showSelectDialogProToko(int i,String tipe,String strData,TextView viewpro,TextView viewkota,ListView LVToko1)
	{
		
		ArrayList<String> friendlyName = new ArrayList<String>();
		try{
			JSONObject 	jObj 		= new JSONObject(strData);
			JSONArray jArrList  	= jObj.optJSONArray("result");	
			if(tipe.equalsIgnoreCase("propinsi")){
				NmPropinsiArr		= new String[jArrList.length()];
				IdPropinsiArr		= new String[jArrList.length()];
			}
			if(tipe.equalsIgnoreCase("kota")){
				NmKotaArr		= new String[jArrList.length()];
				IdKotaArr		= new String[jArrList.length()];
			}
			
			if(jArrList.length()	!= 0){
				if(tipe.equalsIgnoreCase("propinsi")){
					StrPropinsi = strData;
				}
				if(tipe.equalsIgnoreCase("kota")){
					StrKota = strData;
				}
				for (int k = 0; k < jArrList.length(); k++)
				{
					JSONObject jData = jArrList.getJSONObject(k);
					
					if(tipe.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[k]		= jData.getString("nama");
						IdPropinsiArr[k]	= jData.getString("id");
					}
					if(tipe.equalsIgnoreCase("kota")){
						NmKotaArr[k]		= jData.getString("nama");
						IdKotaArr[k]	= jData.getString("id");
					}
					friendlyName.add(jData.getString("nama"));
				}
				
			}else{
				if(tipe.equalsIgnoreCase("propinsi")){
					StrPropinsi = "";
				}
				if(tipe.equalsIgnoreCase("kota")){
					StrKota = "";
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(tipe.equalsIgnoreCase("propinsi")){
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, final int which) {
					
					viewpro.setText(NmPropinsiArr[which]);
					IdPropinsiPil=IdPropinsiArr[which];
					viewkota.setText("Pilih");
					IdKotaPil="";
					StrKota		= "";
				}
			});
		}
		if(tipe.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, final int which) {
					viewkota.setText(NmKotaArr[which]);
					IdKotaPil=IdKotaArr[which];
					listTokoFromDatabaseServer(LVToko1,"");
					
				}
			});
		}
		
		builder.create().show();
	}
	/**
	 * Sends the register kode as kodemd together with the chosen province and city ids. The reply
	 * goes through retriveTokoList; a null result leaves the list unchanged. The adapter is kept
	 * in adapterToko so the filter box can act on it.
	 */
	private void listTokoFromDatabaseServer(final ListView LVToko1,String kodeEvent)
	{
		final ProgressDialog progress = new ProgressDialog(ctx);
		progress.setMessage("Proses Cari Toko...");
		progress.setCancelable(false);
		progress.show();
		final Handler handler		= new Handler();
		
		final Runnable handlerRunnable	= new Runnable(){
			@Override
			public void run() {
				progress.dismiss();
				if(data.equalsIgnoreCase(""))
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				else
				{
					JsonObjectParse jsonObjectParse		= new JsonObjectParse();
					arrToko 		= jsonObjectParse.retriveTokoList(data);
					if(arrToko != null)
					{
						
						adapterToko			= new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
						
						if(adapterToko != null)
							LVToko1.setAdapter(adapterToko);
						
					}
				}
			}
		};
		Thread thread = new Thread(new Runnable(){
			@SuppressWarnings("finally")
			@Override
			public void run() {
				String link;
				String response;
				try {
					DatabaseHandler dh= new DatabaseHandler(ctx);
					RegisterModel rm= dh.getRegisterItem();
					link	= "https://api.example:9999/Apirs/getTokoListNewSalesMD";
					HttpClient httpClient	= new HttpClient(link);	
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("kodemd", rm.getKode());
					httpClient.addFormPart("propinsi", IdPropinsiPil);
					httpClient.addFormPart("kota", IdKotaPil);
					httpClient.finishMultipart();
					
					response				= httpClient.getResponse().toString();
					data					= response;
				} catch (Exception e) {
					data	= "";
				}
				finally {
					handler.post(handlerRunnable);
				}
			}
		});
		thread.start();
		
		
	}
	/**
	 * With no kodepo there is nothing on the server to clear, so outside edit mode it only unlocks
	 * the store field. Otherwise it asks the user to type "YA" before posting a delete for the
	 * current kodepo.
	 */
	private void clearAllDialog(){
		if((kodepo.equalsIgnoreCase(""))){
			if(!strEdit.equalsIgnoreCase("1")){
				edEvent.setEnabled(true);
			}
		}else{
			
			final Dialog clearAll= new Dialog(ctx);
			clearAll.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			clearAll.setContentView(R.layout.dialog_database);
			clearAll.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			clearAll.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			clearAll.setCancelable(false);
			clearAll.setCanceledOnTouchOutside(false);
			TextView tvMessage = (TextView) clearAll.findViewById(R.id.TextEmail);
			final EditText edPassword = (EditText) clearAll.findViewById(R.id.editPassword);
			tvMessage.setText("Ketik YA Untuk Menghapus Semua");
			TextView tvYes = (TextView) clearAll.findViewById(R.id.buttonYes);
			TextView tvNo = (TextView) clearAll.findViewById(R.id.buttonCancel);
			tvNo.setText(R.string.tidak);
			tvYes.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("ShowToast")
				@Override
				public void onClick(View v) {
					// The match ignores case, so "ya" is accepted as well.
					if(!edPassword.getText().toString().equalsIgnoreCase("YA")){
						Toast.makeText(ctx, "Ketik YA Untuk Menghapus Semua", Toast.LENGTH_SHORT).show();
						return;
					}
					final ProgressDialog progress = new ProgressDialog(ctx);
					progress.setMessage("Proses Cari Toko...");
					progress.setCancelable(false);
					progress.show();
					final Handler handler		= new Handler();
					
					final Runnable handlerRunnable	= new Runnable(){
						@Override
						public void run() {
							progress.dismiss();
							if(data.equalsIgnoreCase(""))
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							else
							{
								try{
									
									JSONObject jObj = new JSONObject(data);
									String stat		= jObj.getString("status");
									if(stat.equalsIgnoreCase("ok"))
									{
										
										// After the server confirms, the lines are cleared and the
										// store field is unlocked again (not in edit mode). Outside
										// edit mode kodepo is reset too.
										LVStock.setAdapter(null);
										if(!strEdit.equalsIgnoreCase("1")){
											kodepo="";
											edEvent.setEnabled(true);
										}
										
										
									}
									else
									{
										Toast.makeText(ctx, stat, Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									Toast.makeText(ctx, e.toString(), Toast.LENGTH_SHORT).show();
								}
								
							}	
						}
					};
					Thread thread = new Thread(new Runnable(){
						@SuppressWarnings("finally")
						@Override
						public void run() {
							String link;
							String response;
							try {
								DatabaseHandler dh= new DatabaseHandler(ctx);
								RegisterModel rm= dh.getRegisterItem();
								// The delete request sends the same fields as a save, including
								// the current kodepo.
								link	= "https://api.example:9999/Apirs/deleteAllSalesMD";
								HttpClient httpClient	= new HttpClient(link);	
								httpClient.connectForMultipart(ctx);
								httpClient.addFormPart("kodeuser", rm.getKode());
								httpClient.addFormPart("namauser", rm.getNama());
								httpClient.addFormPart("kodetoko", idPilToko);
								httpClient.addFormPart("namatoko", edEvent.getText().toString());
								httpClient.addFormPart("tipe", tvTipe.getText().toString());
								httpClient.addFormPart("total", edTotal.getText().toString());
								httpClient.addFormPart("kodepo", kodepo);
								
								httpClient.finishMultipart();
								
								response				= httpClient.getResponse().toString();
								data					= response;
							} catch (Exception e) {
								data	= "";
							}
							finally {
								handler.post(handlerRunnable);
							}
						}
					});
					thread.start();
					// The confirmation closes as soon as the request starts. The progress dialog
					// stays up until the reply is handled.
					clearAll.dismiss();
				}
			});
			tvNo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clearAll.dismiss();
				}
			});
			clearAll.show();
		}
		
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No items are inflated here; returning true lets the menu be shown.
		getMenuInflater();
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The action bar's home button closes this screen.
		case android.R.id.home:
			finish();
			break;
		default: break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity directly, without calling the superclass.
		finish();
	}
	@Override
	protected int getLayoutResource() {
		// The views looked up in onCreate are found by id in this layout.
		return R.layout.activity_report_po_sales_md;
	}
}
