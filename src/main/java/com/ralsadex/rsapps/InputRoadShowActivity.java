/*
 * Activity form for one project record: name, address, start and end dates, budget, orang count, a
 * chosen toko, checked kelengkapan items with counts, and stock entries by tipe. It posts the
 * record to the server as one multipart form. onCreate builds one checkbox-and-count row per
 * comma-separated entry of HomeActivity.ItemKelengkapan, then wires the two date pickers, the toko
 * chooser and the stock dialog. Those dialogs fill idPilToko, stockItems and the date text views,
 * which the save handler later reads. Thread-based requests write the shared data field, then post
 * a Runnable through a Handler made on the UI thread, where an empty data value means the request
 * failed.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.StockEventAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.StockModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputRoadShowActivity extends BaseActivity{
	public static final String TAG = InputRoadShowActivity.class.getName();
	private Context ctx;
	private Activity act;
	private EditText edNamaProject,edAlamat,edBudget,edOrang;
	private TextView edTglAwal,edTglAkhir;
	private Button btSave;
	/**
	 * Response text of the latest thread-based request. Background threads write it and the posted
	 * Runnable reads it, so the save and the toko loads share one slot and whichever finishes last
	 * overwrites it.
	 */
	private String data="";
	private String koderoadshow="";
	private int id=0;
	/**
	 * Stock entries added in the stock dialog. The field stays null until that dialog first opens,
	 * and the save handler treats null the same as an empty list.
	 */
	private ArrayList<StockModel> stockItems;
	private ArrayList<StockModel> stockItems2;
	private StockEventAdapter adapterStock;
	private LinearLayout layKelangkapan,layStock;
	/**
	 * Parallel arrays: cb[i] and ed[i] make up row i of the kelengkapan list and are always
	 * created together, so the same index refers to the same row in both.
	 */
	private CheckBox cb[];
	private EditText ed[];
	private GetNilai2 gTX;
	private String StrSpvPromotor="",StrSpvPromotor2="";
	private String IdSpvPromotorPil="Pilih",IdSpvPromotorPil2="";
	private Dialog dialogStock;
	private TextView addStock;
	private String lookupKind="";
	private ArrayList<TokoModel> arrToko;
	/**
	 * Code of the chosen toko. It is empty until a list row is tapped or eventDialog generates
	 * one, and save stops with a toast while it is empty.
	 */
	private String idPilToko="";
	private TokoAdapter adapterToko;
	/**
	 * Both tipe arrays are filled from the same type_name key, so the id and the name at each
	 * index are equal strings.
	 */
	private String[] IdTipeArr;
	private String[] NmTipeArr;
	private String StrTipe;
	private Dialog dialogToko;
	private TextView edEvent;
	/**
	 * Refilled by the select dialogs on every lookup. Index i of a name array always pairs with
	 * index i of the matching id array.
	 */
	private String[] NmPropinsiArr,IdPropinsiArr,NmKotaArr,IdKotaArr;
	private String[] IdSpvPromotorArr,NmSpvPromotorArr;
	private String[] IdSpvPromotorArr2,NmSpvPromotorArr2;
	private String StrKota="";private String StrPropinsi="";
	/**
	 * Current province and city ids. listTokoFromDatabaseServerRsm sends both, and picking a new
	 * province resets the city id to empty.
	 */
	private String IdPropinsiPil="",IdKotaPil="";
	private String[] AreaKotaArr;
	private String AreaKotaPil="";
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx = this;
		act=this;

		edNamaProject=(EditText)findViewById(R.id.editNamaProjectRoadshow);
		edAlamat=(EditText)findViewById(R.id.editAlamat);
		edTglAwal=(TextView)findViewById(R.id.editTglMulai);
		edTglAkhir=(TextView)findViewById(R.id.editTglAkhir);
		edBudget=(EditText)findViewById(R.id.editBudget);
		edOrang=(EditText)findViewById(R.id.editOrang);
		btSave=(Button)findViewById(R.id.buttonsave);
		edEvent=(TextView)findViewById(R.id.editEvent);
		layKelangkapan=(LinearLayout)findViewById(R.id.layKelangkapan);
		layStock=(LinearLayout)findViewById(R.id.layStock);
		addStock=(TextView)findViewById(R.id.addStock);

		stockItems2=new ArrayList<StockModel>();

		// With no kelengkapan list the activity closes at once. The return keeps the rest of
		// onCreate from building views on an activity that is finishing.
		if(HomeActivity.ItemKelengkapan.equalsIgnoreCase("")){
			Toast.makeText(ctx,"Tidak Ada Informasi Items Event Segera Hubungi Pusat",Toast.LENGTH_SHORT).show();
			finish();
			return;
		}		
		// Each comma-separated entry becomes one row, so "A,B" gives two rows. An entry between
		// two adjacent commas, as in "A,,B", gives a row with an empty label.
		String arrA[]=HomeActivity.ItemKelengkapan.split(",");		
		cb=new CheckBox[arrA.length];
		ed=new EditText[arrA.length];

		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);   

		// Widths are 0 so weight alone sizes the row: checkbox weight 4 and count weight 1 in a
		// row with weight sum 5 split the width 80/20.
		LinearLayout.LayoutParams cbLp = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);   
		cbLp.weight=4;	

		LinearLayout.LayoutParams edLp = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.WRAP_CONTENT);    
		edLp.weight=1; 
		edLp.gravity=Gravity.CENTER;
		edLp.setMargins(5, 5, 5, 5);

		for (int i=0;i<arrA.length;i++){
			LinearLayout ll=new LinearLayout(this);
			ll.setWeightSum(5f);
			ll.setLayoutParams(lparams);

			cb[i]=new CheckBox(this);
			cb[i].setTextSize(10f);
			cb[i].setText(arrA[i]);
			cb[i].setLayoutParams(cbLp);

			ed[i]=new EditText(this);
			ed[i].setTextSize(10f);
			// Every count starts as "0". Save treats "0" on a checked row as not filled in.
			ed[i].setText("0");
			ed[i].setHint("0");
			ed[i].setGravity(Gravity.CENTER);
			ed[i].setInputType(EditorInfo.TYPE_CLASS_NUMBER);
			ed[i].setLayoutParams(edLp);	
			// setBackground only exists from JELLY_BEAN (API 16). Older devices need the
			// deprecated setBackgroundDrawable instead.
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				ed[i].setBackgroundDrawable(getResources().getDrawable( R.drawable.edittext_custom) );
			}
			else {
				ed[i].setBackground(getResources().getDrawable( R.drawable.edittext_custom) );
			}

			ll.addView(cb[i]);
			ll.addView(ed[i]);
			layKelangkapan.addView(ll);
		}

		// Parsing today's parts to int and back drops leading zeros, so a day of "07" is stored in
		// hari1 as "7". These three strings seed both date pickers.
		Date date = new Date();
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy");
		String yearNow= simpleDateFormat1.format(date);
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("MM");
		String monthNow= simpleDateFormat2.format(date);
		SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("dd");
		String dayNow= simpleDateFormat3.format(date);

		int tahun=Integer.parseInt(yearNow);
		int bulan=Integer.parseInt(monthNow);
		int hari=Integer.parseInt(dayNow);
		hari1 = String.valueOf(hari);
		bulan1 = String.valueOf(bulan);
		tahun1 =String.valueOf(tahun);

		// The start picker opens at hari1/bulan1/tahun1. Both date listeners overwrite those
		// fields, so either picker reopens at whichever date was picked last.
		edTglAwal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DatePickerDialog mydate = createDialogWithoutDateField(tahun1, bulan1, hari1);
				mydate.show();
			}
		});


		edTglAkhir.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DatePickerDialog mydate = createDialogWithoutDateField2(tahun1, bulan1, hari1);
				mydate.show();
			}
		});

		btSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// cancel gathers every empty-field error before returning, so each empty field
				// gets its error mark at once. Whitespace is stripped first, so blank text counts
				// as empty.
				boolean cancel=false;

				if (edNamaProject.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edNamaProject.setError(getText(R.string.edittext_empty));
					cancel=true;
				}
				if (edAlamat.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edAlamat.setError(getText(R.string.edittext_empty));
					cancel=true;
				}
				if (edTglAwal.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edTglAwal.setError(getText(R.string.edittext_empty));
					cancel=true;
				}
				if (edTglAkhir.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edTglAkhir.setError(getText(R.string.edittext_empty));
					cancel=true;
				}
				if (edBudget.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edBudget.setError(getText(R.string.edittext_empty));
					cancel=true;
				}
				if (edOrang.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edOrang.setError(getText(R.string.edittext_empty));
					cancel=true;
				}
				if (edEvent.getText().toString().replaceAll("\\s+","").equalsIgnoreCase("")) {
					edEvent.setError(getText(R.string.edittext_empty));
					cancel=true;
				}

				// The stock and toko checks return before the cancel toast. When either fails, any
				// empty-field marks set above remain but the general toast is not shown.
				if(stockItems==null || stockItems.size()==0){
					Toast.makeText(ctx, "Informasi Stock Belum Ada", Toast.LENGTH_SHORT).show();
					return;
				}

				// Also rejects the choice while edEvent still shows its placeholder text.
				if(idPilToko.equalsIgnoreCase("") || edEvent.getText().toString().equalsIgnoreCase("Pilih Toko")){
					Toast.makeText(ctx, "Pilih Toko Dahulu", Toast.LENGTH_SHORT).show();
					return;
				}
				if(cancel) {
					Toast.makeText(ctx,R.string.empty, Toast.LENGTH_SHORT).show();
					return;
				}else{
					// The register record supplies the creator code, name, email and area sent
					// with the upload.
					DatabaseHandler db=new DatabaseHandler(ctx);
					final RegisterModel rm=db.getRegisterItem();

					boolean cancel2=false;
					String itemsArr="",tipeArr="";

					// Builds JSON text by concatenation. Checked rows "X" with 3 and "Y" with 1
					// give
					// [{"itemsevent":"X","itemstotal":"3"},{"itemsevent":"Y","itemstotal":"1"}].
					// The first checked row with an empty or "0" count ends the loop and aborts
					// the save, and with nothing checked the result is [].
					if(cb.length!=0){
						for(int i=0;i<cb.length;i++){
							if(cb[i].isChecked()){
								if (ed[i].getText().toString().equalsIgnoreCase("")||ed[i].getText().toString().equalsIgnoreCase("0")) {
									cancel2=true;
									break;
								}
								if(itemsArr.equalsIgnoreCase(""))
									itemsArr="{\"itemsevent\":\""+cb[i].getText()+"\",\"itemstotal\":\""+ed[i].getText()+"\"}";
								else
									itemsArr=itemsArr+","+"{\"itemsevent\":\""+cb[i].getText()+"\",\"itemstotal\":\""+ed[i].getText()+"\"}";
							}
						}			
					}

					if(cancel2) {
						Toast.makeText(ctx,"Total Kelengkapan Yang Di Centang Tidak Boleh 0", Toast.LENGTH_SHORT).show();
						return;
					}

					itemsArr="["+itemsArr+"]";

					// Same pattern for stock: tipe T with total 5 gives
					// [{"tipe":"T","total":"5"}]. The earlier size check means at least one entry
					// is present here.
					if(stockItems.size()!=0){
						for(int i=0;i<stockItems.size();i++){							
							if(tipeArr.equalsIgnoreCase(""))
								tipeArr="{\"tipe\":\""+stockItems.get(i).getTipe()+"\",\"total\":\""+stockItems.get(i).getTotal()+"\"}";
							else
								tipeArr=tipeArr+","+"{\"tipe\":\""+stockItems.get(i).getTipe()+"\",\"total\":\""+stockItems.get(i).getTotal()+"\"}";
						}			
					}

					tipeArr="["+tipeArr+"]";

					// A non-cancelable progress dialog blocks further taps until handlerRunnable
					// dismisses it on the UI thread.
					final ProgressDialog progressDialog1=new ProgressDialog(ctx);
					progressDialog1.setMessage("Proses...");
					progressDialog1.setCancelable(false);
					progressDialog1.show();			
					// The Handler is bound to the UI thread that creates it, so handlerRunnable
					// runs where toasts and finish() are allowed.
					final Handler handler = new Handler();			
					final Runnable handlerRunnable = new Runnable() {
						@Override
						public void run() {
							progressDialog1.dismiss();						
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
							} else {					
								JsonObjectParse p = new JsonObjectParse();								
								// "OK" in any case closes the form and "FAILED" shows a failure
								// toast. Any other non-empty reply is shown as it stands.
								if(data.equalsIgnoreCase("OK")){
									Toast.makeText(ctx, "Simpan Project Berhasil", Toast.LENGTH_LONG).show();
									finish();
								} else if(data.equalsIgnoreCase("FAILED")){	
									Toast.makeText(ctx, "Simpan Project Gagal", Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
								}
							}			
						}
					};
					// Final copies let the anonymous thread capture the built strings.
					final String itemsArr2=itemsArr;
					final String tipeArr2=tipeArr;
					// The thread reads widget text directly. Every part goes into one multipart
					// body, which finishMultipart must close before getResponse is read.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								String url="https://roadshow.example:9999/Apirs/addProjectRoadshowNew";
								HttpClient client = new HttpClient(url);
								client.connectForMultipart(ctx);
								client.addFormPart("koderoadshow",koderoadshow);
								client.addFormPart("namaroadshow",edNamaProject.getText().toString());		     
								client.addFormPart("alamatroadshow",edAlamat.getText().toString());
								client.addFormPart("tglawal",edTglAwal.getText().toString());
								client.addFormPart("tglakhir",edTglAkhir.getText().toString());
								client.addFormPart("budget",edBudget.getText().toString());
								client.addFormPart("orang",edOrang.getText().toString());					
								client.addFormPart("idcreated",rm.getKode());
								client.addFormPart("kodetoko",idPilToko);
								client.addFormPart("namatoko",edEvent.getText().toString());
								client.addFormPart("namacreated",rm.getNama());
								client.addFormPart("created",rm.getEmail());
								client.addFormPart("area",rm.getArea());	
								client.addFormPart("itemsarray",itemsArr2);
								client.addFormPart("tipeArray",tipeArr2);	
								client.finishMultipart();
								data = client.getResponse().toString();						    		       
							} catch (Exception e) {									
								// Any exception, network or parsing, leaves data empty, so the
								// runnable shows http_failed.
								data="";		
							}
							handler.post(handlerRunnable);					
						}
					}).start();


				}	

			}
		});

		// Opens the toko chooser for the area stored in the register record.
		edEvent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				DatabaseHandler db=new DatabaseHandler(ctx);
				RegisterModel rm=db.getRegisterItem();
				TokoDialog(rm.getArea());
			}
		});

		addStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				stockDialog();

			}
		});

	}



	/**
	 * Opens an 80% screen dialog where stock entries are added to stockItems through a tipe picker
	 * and a total field. buttonYes redraws the summary in layStock and closes the dialog.
	 * stockItems is created on the first open and kept afterwards, so entries persist across
	 * openings and each new adapter wraps that same list.
	 */
	public void stockDialog(){
		dialogStock=new Dialog(ctx);
		dialogStock.setCancelable(false);	
		// requestFeature has to come before setContentView; Android throws if a window feature is
		// requested after content is set.
		dialogStock.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogStock.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogStock.setContentView(R.layout.dialog_add_stock);
		dialogStock.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));	

		WindowManager.LayoutParams lpt = new WindowManager.LayoutParams();			
		Window window = dialogStock.getWindow();  
		// On a 1080x1920 display this gives a dialog of 864x1536 pixels.
		double width1=getWindowManager().getDefaultDisplay().getWidth()*0.8;			
		double height1=getWindowManager().getDefaultDisplay().getHeight()*0.8;	

		lpt.width=(int) (width1) ; 
		lpt.height=(int) (height1) ; 

		window.setAttributes(lpt); 

		RecyclerView recyclerView = (RecyclerView) dialogStock.findViewById(R.id.recycler_view);
		final TextView ViewTextTipe=(TextView)dialogStock.findViewById(R.id.ViewTextTipe);	
		final EditText editTextTotal = (EditText)dialogStock.findViewById(R.id.editTextTotal);
		final TextView buttonYes=(TextView)dialogStock.findViewById(R.id.buttonYes);
		Button btSimpan = (Button)dialogStock.findViewById(R.id.buttonsave);


		if(stockItems==null){
			stockItems = new ArrayList<StockModel>();
		}

		adapterStock = new StockEventAdapter(act,ctx,stockItems,R.layout.item_stock_event);

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ctx);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapterStock);

		dialogStock.show();	


		ViewTextTipe.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				DatabaseHandler db=new DatabaseHandler(ctx);
				// The tipe list JSON is read from the local database on every tap, so the list is
				// current each time it opens.
				StrTipe=db.getTipe();
				showSelectDialogPro(0, "tipe",StrTipe,ViewTextTipe);
			}
		});

		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Show the chosen stock as two entries per row
				layStock.removeAllViews();

				LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);    

				LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);  
				viewLp.weight=1;	
				viewLp.gravity= Gravity.CENTER;
				// a counts the slot in the current row. With three entries: i=0 starts a row
				// holding the first entry; i=1 adds the second and attaches the row; i=2 starts a
				// new row, and since it is the last entry it is attached alone.
				LinearLayout ll = null;
				int a=1;
				for(int i=0;i<stockItems.size();i++){
					if(a==2){
						TextView textTotal = new TextView(ctx);
						textTotal.setTextSize(12);
						textTotal.setGravity(Gravity.CENTER);	
						textTotal.setText(stockItems.get(i).getTipe()+" = "+stockItems.get(i).getTotal());
						textTotal.setLayoutParams(viewLp); 			
						textTotal.setPadding(5, 5, 5, 5);				
						ll.addView(textTotal);
						layStock.addView(ll);
						a=1;
						continue;
					}else{
						ll=new LinearLayout(ctx);
						ll.setWeightSum(2f);
						ll.setLayoutParams(lparams);
						TextView textTotal = new TextView(ctx);
						textTotal.setGravity(Gravity.CENTER);
						textTotal.setTextSize(12);
						textTotal.setPadding(5, 5, 5, 5);
						textTotal.setText(stockItems.get(i).getTipe()+" = "+stockItems.get(i).getTotal());
						textTotal.setLayoutParams(viewLp);	
						ll.addView(textTotal);
						// With an odd count the last entry has no partner to close its row, so its
						// row is attached here.
						if((stockItems.size()-1)==i)
							layStock.addView(ll);	
						a++;
					}
				}
				dialogStock.dismiss();

			}
		});

		btSimpan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				boolean cancel=false;

				boolean cancel2=false;

				// The placeholder "Pilih Tipe" still showing means no tipe has been picked yet.
				if (ViewTextTipe.getText().toString().equalsIgnoreCase("Pilih Tipe")) {
					cancel2=true;
				}

				if(cancel2){
					Toast.makeText(ctx,"Lengkapi Informasi", Toast.LENGTH_LONG).show();
					return;
				}

				// Rejects an empty total, the text "0", or any value isZeroOrInvalid flags.
				if (editTextTotal.getText().toString().equalsIgnoreCase("")||editTextTotal.getText().toString().equalsIgnoreCase("0")||isZeroOrInvalid(editTextTotal.getText().toString())) {
					cancel=true;
				}

				if(cancel) {
					Toast.makeText(ctx,"Lengkapi Informasi Total", Toast.LENGTH_LONG).show();
					return;
				}else{

					boolean cekklik=true;
					// Tipe names are compared ignoring case, so each tipe can appear once. A
					// repeat shows a toast and is not added.
					for(int y=0;y<stockItems.size();y++){
						if(stockItems.get(y).getTipe().equalsIgnoreCase(ViewTextTipe.getText().toString())){
							cekklik=false;
							Toast.makeText(ctx,"Sudah Ada", Toast.LENGTH_SHORT).show();
							break;
						}	

					}

					if(cekklik){
						StockModel model=new StockModel(ViewTextTipe.getText().toString(),editTextTotal.getText().toString());
						stockItems.add(model);
						adapterStock.notifyDataSetChanged();
					}


					// Both inputs are reset whether or not the entry was added, ready for the next
					// one.
					ViewTextTipe.setText("Pilih Tipe");
					editTextTotal.setText("");

				}
			}
		});	


	}




	/**
	 * Parses {"result":[{"type_name":...},...]} and shows a pick list, and a tap writes the chosen
	 * type_name into the given TextView. Only mode "tipe" fills the arrays and sets list items. On
	 * a JSONException the trace is printed and the dialog is still built from whatever the arrays
	 * hold.
	 */
	private void showSelectDialogPro(int index , String mode,String data,TextView ViewTextTipe){
		final ArrayList<String> item = new ArrayList<String>();
		JSONArray json_ = null;
		JSONObject obj = null;
		try {
			obj = new JSONObject(data);	
			json_ = obj.optJSONArray("result");	
			if(mode.equalsIgnoreCase("tipe")){
				NmTipeArr=new String[json_.length()];
				IdTipeArr=new String[json_.length()];
			}

			// StrTipe is cleared on an empty result and otherwise keeps the raw JSON text.
			if (json_.length()==0){
				if(mode.equalsIgnoreCase("tipe")){
					StrTipe="";
				}
			}else{
				if(mode.equalsIgnoreCase("tipe")){
					StrTipe=data;
				}
			}
			for (int i = 0; i < json_.length(); i++) {
				JSONObject obj2 = json_.getJSONObject(i);	
				if(mode.equalsIgnoreCase("tipe")){
					NmTipeArr[i]=obj2.getString("type_name");
					IdTipeArr[i]=obj2.getString("type_name");
				}
				item.add(obj2.getString("type_name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final TextView viewTextTipe=ViewTextTipe;

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(mode.equalsIgnoreCase("tipe")){
			builder.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					viewTextTipe.setText(IdTipeArr[which]);
				}
			});
		}



		builder.create().show();
	}


	/**
	 * Manual toko entry. A non-blank name is copied to edEvent, and idPilToko becomes "E", the
	 * register kode, "-", then a random int from 0 to 99999999. For example, kode K1 and a draw of
	 * 42 give "EK1-42".
	 */
	private void eventDialog() {
		final Dialog dialogChange = new Dialog(ctx);    
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();

		TextView TextManual = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);			
		edManual.requestFocus();
		// This local lookupKind shadows the field of the same name and only supplies the label
		// text.
		String lookupKind="Masukan Nama Toko                          ";
		TextManual.setText(lookupKind);
		TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				// Only space characters are stripped, so a name made of spaces alone is rejected
				// with a toast.
				if (edManual.getText().toString().replaceAll(" ","").equalsIgnoreCase("")) {
					Toast.makeText(ctx,"Harap Isi Nama Toko", Toast.LENGTH_SHORT).show();
				} else {
					edEvent.setText(edManual.getText().toString());
					dialogChange.dismiss();
					Random rn = new Random();
					int n = 100000000;
					int genYear = rn.nextInt(n) ;
					DatabaseHandler db=new DatabaseHandler(ctx);
					RegisterModel rm=db.getRegisterItem();
					idPilToko="E"+rm.getKode()+"-"+String.valueOf(genYear);
				}
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});		

	}	


	/**
	 * Opens a 95% screen dialog showing tvArea and loads that area's toko list from the server.
	 * The filter box narrows the loaded adapter, and tapping a row sets edEvent and idPilToko,
	 * then closes the dialog. buttonYes only dismisses it.
	 */
	public void TokoDialog(String tvArea){
		dialogToko=new Dialog(ctx);
		dialogToko.setCancelable(false);	
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		DatabaseHandler db=new DatabaseHandler(ctx);
		final RegisterModel rm=db.getRegisterItem();	

		WindowManager.LayoutParams lpt = new WindowManager.LayoutParams();			
		Window window = dialogToko.getWindow();  
		// copyFrom keeps the window's other attributes, so only width and height change.
		lpt.copyFrom(window.getAttributes());
		double width1=getWindowManager().getDefaultDisplay().getWidth()*0.95;			
		double height1=getWindowManager().getDefaultDisplay().getHeight()*0.95;	

		lpt.width=(int) (width1) ; 
		lpt.height=(int) (height1) ; 

		window.setAttributes(lpt); 


		final LinearLayout lay2=(LinearLayout)dialogToko.findViewById(R.id.lay2);
		final TextView ViewTextArea=(TextView)dialogToko.findViewById(R.id.ViewTextArea);
		final TextView ViewTextPropinsi=(TextView)dialogToko.findViewById(R.id.ViewTextPropinsi);
		final TextView ViewTextKota=(TextView)dialogToko.findViewById(R.id.ViewTextKota);
		final ListView listViewToko = (ListView)dialogToko.findViewById(R.id.listViewToko);	
		TextView buttonYes=(TextView)dialogToko.findViewById(R.id.buttonYes);
		TextView buttonAllVerif=(TextView)dialogToko.findViewById(R.id.buttonAllVerif);
		TextView buttonVerif=(TextView)dialogToko.findViewById(R.id.buttonVerif);
		TextView buttonNoverif=(TextView)dialogToko.findViewById(R.id.buttonNoverif);
		final EditText edFilter=(EditText)dialogToko.findViewById(R.id.edFilter);

		// Only buttonVerif of the three filter buttons stays visible, and lay2 is shown.
		buttonAllVerif.setVisibility(View.GONE);
		buttonNoverif.setVisibility(View.GONE);
		lay2.setVisibility(View.VISIBLE);

		dialogToko.show();


		edFilter.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// The list may not be loaded yet (e.g. after a failed request)
				if (adapterToko != null) {
					adapterToko.getFilter().filter(s);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}

			@Override
			public void afterTextChanged(Editable s) {				
			}
		});

		ViewTextArea.setText(tvArea);
		// The list request sends the area text shown in the dialog.
		listTokoFromDatabaseServer(listViewToko,ViewTextArea.getText().toString(),rm.getKode());

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});



		listViewToko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
			                        int position, long id) {
				// The row is read from the list's current adapter, so the adapter resolves which
				// item the tapped position refers to.
				TokoAdapter adapter = (TokoAdapter) parent.getAdapter();
				TokoModel gm = adapter.getItem(position);
				edEvent.setText(gm.getNama());
				idPilToko=gm.getKode();
				dialogToko.dismiss();
			}
		});

	}

	/**
	 * Shared by both pickers and both date listeners; see the start picker's click handler.
	 */
	private String hari1,bulan1,tahun1;
	/**
	 * Builds a DatePickerDialog from string parts, turning the 1-based month into Java's 0-based
	 * index, so bulan1 "3" opens at index 2. Reflection then looks up the private mDatePicker
	 * field and its mDaySpinner and makes that spinner visible. Any reflection failure is
	 * swallowed and the plain dialog is returned.
	 */
	private DatePickerDialog createDialogWithoutDateField(String year, String month, String day) {		
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));		
		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				// These are private platform field names. Where they don't exist the loops match
				// nothing and the dialog is left unchanged.
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {					
						if ("mDaySpinner".equals(datePickerField.getName())) {					
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);							
							((View) dayPicker).setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}		
		catch(Exception ex) {
		}		
		return dpd;
	}

	// the callback received when the user "sets" the Date in the DatePickerDialog
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		// Turns the 0-based month back to 1-based and zero-pads month and day. Month 2, day 7
		// writes yyyy-03-07 into edTglAwal. hari1 keeps the padded "07", which parseInt later
		// reads as 7.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			hari1 = String.valueOf(day);
			bulan1 = String.valueOf(month+1);
			tahun1 = String.valueOf(year);		

			String bb="";
			if(bulan1.length()==1)
				bb="0"+String.valueOf(bulan1);
			else
				bb=String.valueOf(bulan1);

			String bb1="";
			if(hari1.length()==1){
				bb1="0"+String.valueOf(hari1);
				hari1=bb1;
			}else{
				bb1=String.valueOf(hari1);
				hari1=bb1;
			}

			edTglAwal.setText(String.valueOf(tahun1)+"-"+bb+"-"+String.valueOf(hari1));

		}
	};

	/**
	 * Same as createDialogWithoutDateField, except it uses myDateListener2, so the chosen date
	 * goes into the end-date field.
	 */
	private DatePickerDialog createDialogWithoutDateField2(String year, String month, String day) {		
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener2, Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));		
		try {
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass().getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {					
						if ("mDaySpinner".equals(datePickerField.getName())) {					
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);							
							((View) dayPicker).setVisibility(View.VISIBLE);
						}
					}
				}
			}
		}		
		catch(Exception ex) {
		}		
		return dpd;
	}

	// the callback received when the user "sets" the Date in the DatePickerDialog
	private DatePickerDialog.OnDateSetListener myDateListener2 = new DatePickerDialog.OnDateSetListener() {
		// Stores the picked date in the shared fields and writes year-month-day into the end
		// field, with the month shifted from 0-based to 1-based and month and day zero-padded.
		public void onDateSet(DatePicker view, int year, int month, int day) {
			hari1 = String.valueOf(day);
			bulan1 = String.valueOf(month+1);
			tahun1 = String.valueOf(year);

			String bb="";
			if(bulan1.length()==1)
				bb="0"+String.valueOf(bulan1);
			else
				bb=String.valueOf(bulan1);

			if(hari1.length()==1)
				hari1="0"+hari1;

			edTglAkhir.setText(String.valueOf(tahun1)+"-"+bb+"-"+String.valueOf(hari1));

		}
	};





	/**
	 * Parses {"result":[{"nama","id"},...]} for mode "propinsi" or "kota" and shows a pick list.
	 * Choosing a province stores its id, resets the city text to "Pilih" and clears the city id
	 * and StrKota. Choosing a city stores its id and reloads LVtoko through
	 * listTokoFromDatabaseServerRsm with the current ids.
	 */
	private void showSelectDialogProToko(int index , String mode,String data,TextView tvPropinsi,TextView tvKota,ListView LVtoko){
		final ArrayList<String> item = new ArrayList<String>();
		JSONArray json_ = null;
		JSONObject obj = null;
		try {
			obj = new JSONObject(data);	
			json_ = obj.optJSONArray("result");	
			if(mode.equalsIgnoreCase("propinsi")){
				NmPropinsiArr=new String[json_.length()];
				IdPropinsiArr=new String[json_.length()];
			}

			if(mode.equalsIgnoreCase("kota")){
				NmKotaArr=new String[json_.length()];
				IdKotaArr=new String[json_.length()];
			}

			// StrPropinsi or StrKota is cleared on an empty result and otherwise keeps the raw
			// JSON of the last lookup.
			if (json_.length()==0){
				if(mode.equalsIgnoreCase("propinsi")){
					StrPropinsi="";}

				if(mode.equalsIgnoreCase("kota")){
					StrKota="";}

			}else{
				if(mode.equalsIgnoreCase("propinsi")){
					StrPropinsi=data;
				}	

				if(mode.equalsIgnoreCase("kota")){
					StrKota=data;
				}	

			}
			for (int i = 0; i < json_.length(); i++) {
				JSONObject obj2 = json_.getJSONObject(i);
				if(mode.equalsIgnoreCase("propinsi")){
					NmPropinsiArr[i]=obj2.getString("nama");
					IdPropinsiArr[i]=obj2.getString("id");
				}	

				if(mode.equalsIgnoreCase("kota")){
					NmKotaArr[i]=obj2.getString("nama");
					IdKotaArr[i]=obj2.getString("id");
				}	

				item.add(obj2.getString("nama"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final TextView viewText=tvPropinsi;
		final TextView viewText2=tvKota;
		final ListView viewText3=LVtoko;

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if(mode.equalsIgnoreCase("propinsi")){
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					viewText.setText(NmPropinsiArr[which]);
					IdPropinsiPil=IdPropinsiArr[which];
					viewText2.setText("Pilih");
					IdKotaPil="";
					StrKota="";
				}
			});
		}

		if(mode.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					viewText2.setText(NmKotaArr[which]);
					IdKotaPil=IdKotaArr[which];

					listTokoFromDatabaseServerRsm(viewText3,"");
				}
			});
		}		

		builder.create().show();
	}


	/**
	 * Same parsing as showSelectDialogProToko, but each city row also carries an "area" value
	 * stored in AreaKotaPil when picked. A province choice clears the city id, StrKota and
	 * AreaKotaPil. A city choice here does not reload any toko list.
	 */
	private void showSelectDialogPro2(int index , String mode,String data,TextView tvPropinsi2,TextView tvKota2,ListView listToko){
		final ArrayList<String> item = new ArrayList<String>();
		JSONArray json_ = null;
		JSONObject obj = null;
		try {
			obj = new JSONObject(data);	
			json_ = obj.optJSONArray("result");	
			if(mode.equalsIgnoreCase("propinsi")){
				NmPropinsiArr=new String[json_.length()];
				IdPropinsiArr=new String[json_.length()];
			}

			if(mode.equalsIgnoreCase("kota")){
				NmKotaArr=new String[json_.length()];
				IdKotaArr=new String[json_.length()];
				AreaKotaArr=new String[json_.length()];
			}

			if (json_.length()==0){
				if(mode.equalsIgnoreCase("propinsi")){
					StrPropinsi="";}

				if(mode.equalsIgnoreCase("kota")){
					StrKota="";}

			}else{
				if(mode.equalsIgnoreCase("propinsi")){
					StrPropinsi=data;
				}	

				if(mode.equalsIgnoreCase("kota")){
					StrKota=data;
				}	

			}
			for (int i = 0; i < json_.length(); i++) {
				JSONObject obj2 = json_.getJSONObject(i);
				if(mode.equalsIgnoreCase("propinsi")){
					NmPropinsiArr[i]=obj2.getString("nama");
					IdPropinsiArr[i]=obj2.getString("id");
				}	

				if(mode.equalsIgnoreCase("kota")){
					NmKotaArr[i]=obj2.getString("nama");
					IdKotaArr[i]=obj2.getString("id");
					// getString throws if a city row lacks "area". The catch then leaves the
					// remaining slots null.
					AreaKotaArr[i]=obj2.getString("area");
				}	

				item.add(obj2.getString("nama"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final TextView viewText=tvPropinsi2;
		final TextView viewText2=tvKota2;

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		if(mode.equalsIgnoreCase("propinsi")){
			builder.setTitle(R.string.select).setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					viewText.setText(NmPropinsiArr[which]);
					IdPropinsiPil=IdPropinsiArr[which];					
					viewText2.setText("Pilih");
					IdKotaPil="";
					AreaKotaPil="";
					StrKota="";
				}
			});
		}

		if(mode.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select).setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					viewText2.setText(NmKotaArr[which]);
					IdKotaPil=IdKotaArr[which];
					AreaKotaPil=AreaKotaArr[which];
				}
			});
		}

		builder.create().show();
	}


	/**
	 * Sends IdKotaPil, IdPropinsiPil and jenistoko "all" in a background thread, then parses the
	 * reply with retriveTokoList on the UI thread. On success it replaces arrToko and adapterToko,
	 * which the filter box then narrows.
	 */
	private void listTokoFromDatabaseServerRsm(final ListView LVtoko,final String keyword){
		final ProgressDialog progressDialog=new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();			
		final Handler handler = new Handler();			
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();						
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {				
					JsonObjectParse p = new JsonObjectParse();
					arrToko = JsonObjectParse.retriveTokoList(data);

					// A null parse result leaves the previous adapter on the list.
					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
						if (adapterToko != null) {
						    LVtoko.setAdapter(adapterToko);
						} 
					}				
				}			
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String url="https://roadshow.example:9999/Apirs/getTokoList";
					HttpClient client = new HttpClient(url);
					client.connectForMultipart(ctx);	
					client.addFormPart("kota",IdKotaPil);
					client.addFormPart("provinsi",IdPropinsiPil);
					client.addFormPart("jenistoko","all");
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
	 * Requests the toko list for one area and parses it with retriveTokoListVerif(data, true).
	 * Like the other loaders, it writes the shared data field and reads it in the posted runnable.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko,final String tvArea,final String kode){
		final ProgressDialog progressDialog=new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();			
		final Handler handler = new Handler();			
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();						
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {				
					JsonObjectParse p = new JsonObjectParse();
					arrToko = JsonObjectParse.retriveTokoListVerif(data,true);

					if (arrToko != null){
						adapterToko = new TokoAdapter(ctx,R.layout.item_toko_retail, arrToko);
						if (adapterToko != null) {
						    LVtoko.setAdapter(adapterToko);
						} 
					}				
				}			
			}
		};
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					DatabaseHandler db=new DatabaseHandler(ctx);
					RegisterModel rm=db.getRegisterItem();
					String url="https://roadshow.example:9999/Apirs/getTokoForEvent";
					HttpClient client = new HttpClient(url);
					client.connectForMultipart(ctx);								
					// Only the area text is sent with this request.
					client.addFormPart("area",tvArea);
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
	 * AsyncTask that fetches the province list (params[0] "propinsi") or the cities of province
	 * params[1] (params[0] "kota"), then hands the reply to showSelectDialogPro2. While a lookup
	 * runs it disables the TextView matching lookupKind, and afterwards it clears errors and
	 * re-enables both views.
	 */
	private class GetNilai2 extends AsyncTask<String, Void, String> {
		TextView tvPropinsi2;
		TextView tvKota2;		
		ListView LVtoko;
		public GetNilai2(TextView v1,TextView v2,ListView v3) {
			tvPropinsi2=v1;
			tvKota2=v2;
			LVtoko=v3;
		}
		@Override
		protected String doInBackground(String... params) {
			// Stored in the field so onPostExecute can pass the mode to showSelectDialogPro2.
			lookupKind=params[0];
			String ident="";
			HttpClient client = null;
			try{		
				if(lookupKind.equalsIgnoreCase("propinsi")){
					client = new HttpClient("https://roadshow.example:9999/Apirs/provinces");
					client.connectForMultipart(ctx);					
					client.finishMultipart();
				}

				if(lookupKind.equalsIgnoreCase("kota")){
					client = new HttpClient("https://roadshow.example:9999/Apirs/cities");
					client.connectForMultipart(ctx);
					client.addFormPart("province",params[1]);
					client.finishMultipart();
				}

				// If params[0] matches neither mode, client stays null and the resulting exception
				// is caught, so the empty string is returned like any other failure.
				ident = client.getResponse().toString();
			}catch(Exception ex){
			}
			return ident;						
		}
		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {					
					if(lookupKind.equalsIgnoreCase("propinsi")){
						tvPropinsi2.setEnabled(false);	
					}

					if(lookupKind.equalsIgnoreCase("kota")){
						tvKota2.setEnabled(false);	
					}


				}
			});
		}
		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty reply shows a toast instead of the pick list. Both views are
					// re-enabled either way.
					if(dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
						Toast.makeText(ctx,"Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						showSelectDialogPro2(0,lookupKind,dataQ,tvPropinsi2,tvKota2,LVtoko);
					}

					tvPropinsi2.setError(null);
					tvPropinsi2.setEnabled(true);	

					tvKota2.setError(null);
					tvKota2.setEnabled(true);


				}
			});
		}
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated, so the menu has no items. Returning true still lets it be
		// displayed.
		getMenuInflater();

		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home/up arrow closes the activity. The call still goes on to the superclass.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();


	}

	@Override
	public void onBackPressed() {
		// Back closes the activity directly without calling the superclass.
		finish();				
	}

	/**
	 * The layout resource for this screen, handed to BaseActivity.
	 */
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_input_roadshow;
	}
}
