/*
 * Lets a user pick a store, choose a type from a locally cached list, enter a total and send each
 * entry to the server, then shows the server's reply in the stock list. onCreate reads the store,
 * PO code and edit flag from the launching intent and wires the buttons. Every server call runs on
 * a new thread, writes its reply into the shared field data, and posts a runnable to a Handler
 * made on the main thread, which reads data and updates the views. The PO code kodepo starts empty
 * and is filled from the first successful save. Both listStock and clearAllDialog stop early while
 * kodepo is empty, and onResume refreshes the list each time the screen returns.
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

import com.ralsadex.rsapps.adapter.StockAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TacModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class POSalesMDActivity extends BaseActivity {
	public static final String TAG = "com.ralsadex.rsapps.POSalesMDActivity";
	private Button btSave,btClearAll;
	private EditText edTotal,edEvent;
	private TextView tvTipe;
	private ListView LVStock,LVtoko;
	private Context ctx;
	/**
	 * Holds the reply of whichever server call finished last, or "" when that call threw. Worker
	 * threads write it, and the runnable they post reads it on the main thread. Each call replaces
	 * what the others left here, so the stock list click reads its own copy in dataStock.
	 */
	private String data = "";
	/**
	 * The stock reply currently shown in LVStock. It is set only from a save whose status is "ok"
	 * or from any non-empty report reply, so a row click indexes into the same JSON the adapter
	 * was built from.
	 */
	private String dataStock = "";
	private Dialog dialogToko;
	/**
	 * Code of the chosen store; empty means no store is chosen yet, which blocks saving. It comes
	 * from the intent in edit mode or from a click in the store dialog, and it is sent with the
	 * save, report and delete calls.
	 */
	private String idPilToko = "";
	private ArrayList<TokoModel> arrToko;
	private TokoAdapter adapterToko;
	/**
	 * Parallel arrays indexed by the position clicked in a selection dialog. showSelectDialogPro
	 * fills both type arrays with the same "type_name" value.
	 */
	private String[] NmTipeArr,IdTipeArr,NmSpvPromotorArr,IdSpvPromotorArr;
	/**
	 * strEdit equal to "1" marks edit mode, in which the store and PO code come from the intent
	 * and stay fixed.
	 */
	private String IdSpvPromotorPil="",strKodetoko,strNamatoko,strKodepo,strEdit;
	private String StrKota = "",StrPropinsi="",StrTipe;
	/**
	 * Name and id arrays for provinces and cities, filled by showSelectDialogProToko so that a
	 * clicked position maps to its id.
	 */
	private String[] NmPropinsiArr,IdPropinsiArr,NmKotaArr,IdKotaArr;
	/**
	 * The chosen province and city ids are sent as filters on every store search. kodepo stays
	 * empty until a save reply returns one.
	 */
	private String IdPropinsiPil="",IdKotaPil="",kodepo = "";
	@Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		btSave = (Button) findViewById(R.id.buttonsave);
		tvTipe = (TextView)findViewById(R.id.ViewTextTipe);	
		edTotal = (EditText)findViewById(R.id.editTextTotal);
		btClearAll = (Button)findViewById(R.id.buttonClearAll);
		edEvent = (EditText)findViewById(R.id.editEvent);	
		LVStock = (ListView)findViewById(R.id.listViewStock);	
		// The launching intent must carry these extras, because strEdit is dereferenced right
		// below.
		strKodetoko = this.getIntent().getExtras().getString("kodetoko");		
		strKodepo = this.getIntent().getExtras().getString("kodepo");		
		strNamatoko = this.getIntent().getExtras().getString("namatoko");
		strEdit = this.getIntent().getExtras().getString("edit");
		// In edit mode the store field is disabled, so its click listener cannot open the store
		// dialog. The first onResume then lists the existing PO using these values.
		if(strEdit.equalsIgnoreCase("1")){
			edEvent.setText(strNamatoko);
			idPilToko = strKodetoko;
			kodepo = strKodepo;
			edEvent.setEnabled(false);
		}
		LVStock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override		
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// untuk ubah Item
				try {
					// Reads the row from the last stock reply kept in dataStock, expecting a "result"
					// array in the same order as the list. If dataStock holds anything else, the parse
					// throws and the click does nothing.
					JSONObject jos = new JSONObject(dataStock);
					JSONArray result = new JSONArray(jos.getString("result"));
					tvTipe.setText(result.getJSONObject(position).getString("tipe"));
					edTotal.setText(result.getJSONObject(position).getString("total"));		
				} catch (JSONException e) {

				}
			}
		});
		btClearAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				clearAllDialog();						

			}
		});
		// Read once here; the role check and the user code sent by the type sync and save calls
		// both use this copy.
		final RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
		edEvent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Users whose role equals "PRO" (case-insensitively) cannot open the store dialog.
				// For everyone else it opens filtered by the area stored at registration.
				if(!rm.getJabatan().equalsIgnoreCase("PRO")){
					RegisterModel registerModel = new DatabaseHandler(ctx).getRegisterItem();
					TokoDialog(registerModel.getArea());
				}
			}
		});
		tvTipe.setOnClickListener(new View.OnClickListener() {

			@Override 
			public void onClick(View arg0) {
				DatabaseHandler dbTac = new DatabaseHandler(ctx);
				// The cached type list is stored as JSON text. Only this exact empty form triggers
				// a sync; any other value, including other spellings of an empty result, goes
				// straight to the selection dialog.
				StrTipe = dbTac.getTipe();	
				if(StrTipe.equalsIgnoreCase("{\"result\": []}")){					
					final ProgressDialog progressDialog = new ProgressDialog(ctx);
					progressDialog.setMessage("Sync Data TAC / TIPE..."+"\n"+"Jangan Di Tekan-tekan Tunggu Sampai Selesai");
					progressDialog.setCancelable(false);
					progressDialog.show();				
					// The Handler is created on the main thread inside the click, so runnables
					// posted to it from the worker thread touch the views safely.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						@Override
						public void run() {
							DatabaseHandler dbTac = new DatabaseHandler(ctx);
							// An empty reply means the request threw and shows a failure toast. An
							// empty result array means nothing new arrived. Anything else replaces
							// the local type table and then opens the dialog from the refreshed
							// cache.
							if (data.equalsIgnoreCase("")){
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();		
							}else{
								if(data.equalsIgnoreCase("{\"result\":[]}")){
									Toast.makeText(ctx, "Tidak Ada Pembaharuan TAC / TIPE", Toast.LENGTH_SHORT).show();
								}else{
									//clear
									dbTac.truncateTAC();
									JsonObjectParse JOP = new JsonObjectParse();
									DatabaseHandler dbTacParse = new DatabaseHandler(ctx);									
									// Parse JSON
									TacModel m = new TacModel();
									JOP.setTac(data,m,dbTacParse);
									Toast.makeText(ctx, "Pembaharuan TAC / TIPE Selesai", Toast.LENGTH_SHORT).show();
									StrTipe = dbTac.getTipe();
									showSelectDialogPro(0, "tipe",StrTipe);
								}
							}
							progressDialog.dismiss();
						}
					};
					// Runnable untuk send data
					Runnable sendRunnable = new Runnable() {
						@Override
						public void run() {
							try {												
								HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getTac");
								httpClient.connectForMultipart(ctx);								
								httpClient.addFormPart("kodeuser",rm.getKode());								
								httpClient.finishMultipart();
								// The reply goes into the shared field. The handler is posted
								// whether or not the call succeeded, so the progress dialog is
								// always dismissed.
								data = httpClient.getResponse().toString();
							} catch (Exception e) {
								data="";
							}
							// Dismiss progress dialog
							handler.post(handlerRunnable);
						}
					};
					Thread sendThread = new Thread(sendRunnable);
					sendThread.start();
				}else{
					showSelectDialogPro(0, "tipe",StrTipe);
				}								
			}
		});
		btSave.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				// The checks run in this order, store first, then type, then total. Only the first
				// missing field is reported.
				if(idPilToko.equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Toko", Toast.LENGTH_LONG).show();
				}else if(tvTipe.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Tipe", Toast.LENGTH_LONG).show();
				}else if(edTotal.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Total", Toast.LENGTH_LONG).show();
				}else{
					final ProgressDialog progressDialog = new ProgressDialog(ctx);
					progressDialog.setMessage("Proses ...");
					progressDialog.setCancelable(false);
					progressDialog.show();					
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
							}else{
								try {
									// A reply whose status is "ok" becomes both the list source
									// and dataStock. Its "kodepo" is kept for later saves and
									// locks the store field, and type and total are cleared for
									// the next entry. Any other status is shown as a toast.
									JSONObject jsonList = new JSONObject(data);
									String status = jsonList.getString("status");
									if(status.equalsIgnoreCase("ok")){									
										dataStock = data;
										StockAdapter adapter = new StockAdapter(ctx,R.layout.item_po_sales_md, data); 	
										LVStock.setAdapter(adapter);
										// This read comes after the adapter is set. A reply
										// without "kodepo" therefore still updates the list, and
										// the exception only shows a toast.
										kodepo = jsonList.getString("kodepo");										
										edEvent.setEnabled(false);	
										tvTipe.setText("");
										edTotal.setText("");
									}else{
										Toast.makeText(ctx,status, Toast.LENGTH_SHORT).show();
									}									
								} catch (JSONException e) {
									Toast.makeText(ctx,e.toString(), Toast.LENGTH_SHORT).show();
								}
								
							}
						}
					};
					
					// Runnable untuk send data
					Runnable sendRunnable = new Runnable() {
						@Override
						public void run() {
							try {
								HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/inputSalesMD");
								httpClient.connectForMultipart(ctx);
								httpClient.addFormPart("kodeuser",rm.getKode());
								httpClient.addFormPart("namauser",rm.getNama());
								httpClient.addFormPart("kodetoko",idPilToko);
								httpClient.addFormPart("namatoko",edEvent.getText().toString());								
								httpClient.addFormPart("tipe",tvTipe.getText().toString());
								httpClient.addFormPart("total",edTotal.getText().toString());	
								// On the first save kodepo is still empty, and the reply supplies
								// the code that the following saves reuse.
								httpClient.addFormPart("kodepo",kodepo);
								httpClient.finishMultipart();								
								data = httpClient.getResponse().toString();
							} catch (Exception e) {
								data= "";
							}
							// Dismiss progress dialog
							handler.post(handlerRunnable);
						}
					};
					Thread sendThread = new Thread(sendRunnable);
					sendThread.start();
				}
			}
		});
	}		
	/**
	 * Fetches the entries of the current PO for the chosen store. It does nothing while kodepo is
	 * empty. The plain reply "nodata" clears the list; any other non-empty reply is handed to
	 * StockAdapter as it is.
	 */
	private void listStock(){
		if (kodepo.equalsIgnoreCase("")){
			return;
		}
		// Inisialisasi progress dialog
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Check ...");
		progressDialog.setCancelable(false);
		progressDialog.show();


		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();

				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					// dataStock is assigned before the "nodata" check. After such a reply a row
					// click fails to parse and does nothing.
					dataStock = data;
					if(data.equalsIgnoreCase("nodata")){
						Toast.makeText(ctx, "Belum Ada PO", Toast.LENGTH_SHORT).show();
						LVStock.setAdapter(null);
					}else{						
						StockAdapter adapter = new StockAdapter(ctx,R.layout.item_po_sales_md, data); 
						LVStock.setAdapter(adapter);
					}
				}
			}
		};

		// Runnable untuk send data
		Runnable sendRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RegisterModel registerModel = new DatabaseHandler(ctx).getRegisterItem();
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/reportSalesMD");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("kodeuser",registerModel.getKode());
					httpClient.addFormPart("kodetoko",idPilToko); 
					httpClient.addFormPart("kodepo", kodepo);
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data= "";
				}
				// Dismiss progress dialog
				handler.post(handlerRunnable);
			}
		};
		Thread sendThread = new Thread(sendRunnable);
		sendThread.start();
	}
	/**
	 * Builds a single-choice dialog from a {"result": [...]} string. For "tipe" it caches the
	 * string in StrTipe, or clears StrTipe when the array is empty. For example, a result of
	 * [{"type_name":"A"},{"type_name":"B"}] gives NmTipeArr {"A","B"}, and clicking the second row
	 * sets tvTipe to "B".
	 */
	private void showSelectDialogPro(int index,String type,String res){
		ArrayList<String> strArr = new ArrayList<String>();
		try {
			JSONObject jObject = new JSONObject(res);
			JSONArray jCity = jObject.optJSONArray("result");			
			if(type.equalsIgnoreCase("tipe")){
				NmTipeArr = new String[jCity.length()];
				IdTipeArr = new String[jCity.length()];
			}
			if(jCity.length()!=0){
				if(type.equalsIgnoreCase("tipe")){
					StrTipe = res;
				}
				// Get each item
				for (int i = 0; i < jCity.length(); i++){
					JSONObject jCityObject = jCity.getJSONObject(i);
					if(type.equalsIgnoreCase("tipe")){
						NmTipeArr[i] = jCityObject.getString("type_name");
						IdTipeArr[i] = jCityObject.getString("type_name");
					}					
					strArr.add(jCityObject.getString("type_name"));
				}
			}else{
				if(type.equalsIgnoreCase("tipe")){
					StrTipe = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(type.equalsIgnoreCase("tipe")){
			builder.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvTipe.setText(IdTipeArr[which]);
					// Changing the type clears the total, so a total entered for the previous type
					// is not sent with the new one.
					edTotal.setText("");
				}
			});
		}
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	@Override
	protected void onResume() {
		super.onResume();		
		// Runs after onCreate too, so edit mode loads the existing PO as soon as the screen opens.
		// Each later return to the screen refreshes the list.
		listStock();
	}
	/**
	 * Opens a full-screen, non-cancelable store picker for the given area and starts loading its
	 * list right after showing it. Picking a store fills the store field, records its code, closes
	 * the dialog and calls listStock, which returns at once until a PO code exists.
	 */
	public void TokoDialog(String area){
		dialogToko = new Dialog(this);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko_md);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// Make the dialog take up 90% of the screen
		lp.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = (int) (this.getWindowManager().getDefaultDisplay().getHeight() * 0.9);		
		window.setAttributes(lp);

		TextView tvArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
		TextView tvPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
		TextView tvKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
		final ListView listToko = (ListView) dialogToko.findViewById(R.id.listViewToko);
		TextView tvYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
		tvArea.setText(area);

		// Set text listener
		EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);
		edFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// adapterToko stays null until the first store reply arrives, so typing before
				// that is ignored. Since the field is shared, the filter always acts on the most
				// recently loaded list.
				if (adapterToko != null) {
					adapterToko.getFilter().filter(s);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Set OK button listener
		tvYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});
		// Pick a store from the list
		listToko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The store is read from the adapter attached to the list at the time of the
				// click.
				TokoModel m = ((TokoAdapter) parent.getAdapter()).getItem(position);
				edEvent.setText(m.getNama());
				idPilToko = m.getKode();
				
				dialogToko.dismiss();
				listStock();
			}
		});
		dialogToko.show();
		listTokoFromDatabaseServer(listToko,tvArea.getText().toString());
	}
	/**
	 * Same pattern as showSelectDialogPro, but for "propinsi" and "kota" entries with "nama" and
	 * "id" keys. Picking a province resets the city label, the chosen city id and the city cache.
	 * Picking a city reloads the store list with an empty area and the chosen ids as filters.
	 */
	private void showSelectDialogProToko(int index,String type,String res,final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko){
		ArrayList<String> strArr = new ArrayList<String>();
		try {
			JSONObject jObject = new JSONObject(res);
			JSONArray jCity = jObject.optJSONArray("result");
			if(type.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String[jCity.length()];
				IdPropinsiArr = new String[jCity.length()];
			}
			if(type.equalsIgnoreCase("kota")){
				NmKotaArr = new String[jCity.length()];
				IdKotaArr = new String[jCity.length()];
			}
			if(jCity.length()!=0){
				if(type.equalsIgnoreCase("propinsi")){
					StrPropinsi = res;
				}
				if(type.equalsIgnoreCase("kota")){
					StrKota = res;
				}
				// Get each item
				for (int i = 0; i < jCity.length(); i++){
					JSONObject jCityObject = jCity.getJSONObject(i);
					if(type.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i] = jCityObject.getString("nama");
						IdPropinsiArr[i] = jCityObject.getString("id");
					}
					if(type.equalsIgnoreCase("kota")){
						NmKotaArr[i] = jCityObject.getString("nama");
						IdKotaArr[i] = jCityObject.getString("id");
					}
					strArr.add(jCityObject.getString("nama"));
				}
			}else{
				if(type.equalsIgnoreCase("propinsi")){
					StrPropinsi = "";
				}
				if(type.equalsIgnoreCase("kota")){
					StrKota = "";
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(type.equalsIgnoreCase("propinsi")){
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					tvKota.setText("Pilih");
					IdKotaPil = "";
					StrKota = "";
				}
			});
		}
		if(type.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					listTokoFromDatabaseServer(LVtoko,"");
				}
			});
		}
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * Requests the stores for the user code, the area and the chosen province and city ids, then
	 * parses the reply with retriveTokoList. When the parse returns null, the previous adapter and
	 * list stay in place.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko,final String area){
		// Inisialisasi progress dialog
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();

				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse JOP = new JsonObjectParse();
					arrToko = JOP.retriveTokoList(data);
					if (arrToko != null) {
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
						if (adapterToko != null) {
							LVtoko.setAdapter(adapterToko);
						}
					}
				}
			}
		};

		// Runnable untuk send data
		Runnable sendRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					RegisterModel registerModel = new DatabaseHandler(ctx).getRegisterItem();
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getTokoListNewSalesMD");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("kodemd", registerModel.getKode());
					httpClient.addFormPart("area", area);
					httpClient.addFormPart("propinsi", IdPropinsiPil);
					httpClient.addFormPart("kota", IdKotaPil);
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				} catch (Exception e) {
					data= "";
				}
				// Dismiss progress dialog
				handler.post(handlerRunnable);
			}
		};
		Thread sendThread = new Thread(sendRunnable);
		sendThread.start();
	}
	/**
	 * Deletes every entry of the current PO after a typed confirmation. Without a PO code there is
	 * nothing to delete, so it only re-enables the store field, except in edit mode.
	 */
	private void clearAllDialog(){		
		if(kodepo.equalsIgnoreCase("")){
			if(!strEdit.equalsIgnoreCase("1")){
				edEvent.setEnabled(true);
			}
			return;
		}
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);   
		dialogChange.setContentView(R.layout.dialog_database);  
		dialogChange.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		TextView tvEmail = (TextView)dialogChange.findViewById(R.id.TextEmail);
		final EditText editPassword = (EditText)dialogChange.findViewById(R.id.editPassword);
		tvEmail.setText("Ketik YA Untuk Menghapus Semua");
		
		TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);

		// OK button onclick
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				// The compare ignores case, so "ya" is also accepted. Any other text leaves the
				// dialog open and does nothing.
				if(!editPassword.getText().toString().equalsIgnoreCase("YA")){
					return;
				}
				// Inisialisasi progress dialog
				final ProgressDialog progressDialog = new ProgressDialog(ctx);
				progressDialog.setMessage("Proses Cari Toko...");
				progressDialog.setCancelable(false);
				progressDialog.show();


				final Handler handler = new Handler();
				final Runnable handlerRunnable = new Runnable() {
					@Override
					public void run() {
						progressDialog.dismiss();
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}else{
							try{
								JSONObject jsonList = new JSONObject(data);
								String status = jsonList.getString("status");
								// After the server confirms, the list is emptied, the PO code is dropped
								// and the store can be chosen again, except in edit mode, where both stay fixed.
								if(status.equalsIgnoreCase("ok")){	
									LVStock.setAdapter(null);
									if(!strEdit.equalsIgnoreCase("1")){
										edEvent.setEnabled(true);
										kodepo = "";
									}									
								}else{
									Toast.makeText(ctx,status, Toast.LENGTH_SHORT).show();
								}									
							}catch(JSONException e){
									Toast.makeText(ctx,e.toString(), Toast.LENGTH_SHORT).show();
							}
						}
					}
				};

				// Runnable untuk send data
				Runnable sendRunnable = new Runnable() {
					@Override
					public void run() {
						try {
							RegisterModel rm = new DatabaseHandler(ctx).getRegisterItem();
							HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/deleteAllSalesMD");
							httpClient.connectForMultipart(ctx);
							httpClient.addFormPart("kodeuser",rm.getKode());
							httpClient.addFormPart("namauser",rm.getNama());
							httpClient.addFormPart("kodetoko",idPilToko);
							httpClient.addFormPart("namatoko",edEvent.getText().toString());       
							httpClient.addFormPart("tipe",tvTipe.getText().toString());
							httpClient.addFormPart("total",edTotal.getText().toString());      
							// The delete call sends the same fields as a save, including the PO
							// code that identifies what is removed.
							httpClient.addFormPart("kodepo",kodepo);
							httpClient.finishMultipart();
							data = httpClient.getResponse().toString();
						} catch (Exception e) {
							data= "";
						}
						// Dismiss progress dialog
						handler.post(handlerRunnable);
					}
				};
				Thread sendThread = new Thread(sendRunnable);
				sendThread.start();			

				// The confirmation dialog closes as soon as the request starts, and the
				// non-cancelable progress dialog covers the wait for the reply.
				dialogChange.dismiss();
			}
		});

		// Batal button onclick
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
		dialogChange.show();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater();
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Respond to the action bar's Up/Home button
		if (item.getItemId() == android.R.id.home)
			finish();
		return super.onOptionsItemSelected(item);
	}
	@Override
	public void onBackPressed() {		
		// Closes the activity directly instead of passing the event to the superclass.
		finish();
	}
	@Override
	protected int getLayoutResource() {
		// Supplies the layout of this screen to BaseActivity.
		return R.layout.activity_po_sales_md;
	}
}
