/*
 * Shows one schedule passed in through Intent extras (its event or store name, address, unit
 * target and assigned user) above a month calendar grid built from the given year and month.
 * Tapping a locked calendar cell that has a date opens a dialog naming the schedule already on
 * that day. Helper methods send multipart POST requests to a server, parse a "result" JSON array
 * into parallel name and id arrays, and show pick dialogs. Picking a city starts a store-list
 * request that fills a ListView. The selected ids (IdSpvPromotorPil, IdPropinsiPil, IdKotaPil) and
 * the cached raw responses are fields shared by these dialogs and the requests.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewJadwalActivity extends BaseActivity {

	public static final String TAG = ViewJadwalActivity.class.getCanonicalName();

	private TextView tvUnit,tvSpvPromotor,textMonth,tvEvent,tvAlamat;
	private ProgressBar proSpvPromotor;
	private ListView LVtoko;
	private Dialog dialogToko;
	private ArrayList<TokoModel> arrToko;
	/**
	 * Each Nm*Arr[i] and Id*Arr[i] pair describes the same row of the last parsed "result" array.
	 * They are reallocated for every response of that type.
	 */
	private String [] NmSpvPromotorArr,NmPropinsiArr,NmKotaArr,IdSpvPromotorArr,IdKotaArr,IdPropinsiArr,arrBulan;
	/**
	 * The Str* fields hold the last non-empty raw JSON for their type and are reset to "" on an
	 * empty result or when a parent choice changes. The Id*Pil fields are the chosen ids sent as
	 * form parts.
	 */
	private String StrSpvPromotor = "",IdSpvPromotorPil = "",StrKota = "",StrPropinsi = "",IdPropinsiPil="",IdKotaPil="";

	private Context ctx;
	/**
	 * data starts as the Intent's "data" extra. listTokoFromDatabaseServer later overwrites it
	 * with the response body, or with "" on failure. bulans is the 1-based month string from the
	 * Intent; bulan and tahun are rewritten by the date listener.
	 */
	private String data,bulan,tahun,bulans;

	/**
	 * queryType is set from params[0] in GetNilai.doInBackground and read again in onPostExecute
	 * to choose which dialog to build.
	 */
	private String queryType = "", idPilToko = "",tglmasuk="",tgljadwal="",kodejadwal="";
	private GridView gridAbsen,gridHead;
	private GetNilai nilaiTask;
	private JadwalListModel arrJadwal;
	private JadwalAdapter adapter;
	private ArrayList<JadwalModel> arram;
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			bulan=String.valueOf(arg2+1);//ditambah 1 karena arg dimulai dgn 0 urutan bulan sementara angka yang diinginkan untuk bulan 1-12
			tahun=String.valueOf(arg1);
			// arg2 is the 0-based month, so it indexes arrBulan directly: arg2 = 2 shows "Maret"
			// followed by the year.
			textMonth.setText(arrBulan[arg2]+" "+String.valueOf(arg1));
		}
	};
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ctx=this;

		textMonth = (TextView) findViewById(R.id.textMonth);
		tvUnit = (TextView) findViewById(R.id.titleUnit);
		gridHead = (GridView) findViewById(R.id.gridHead);
		gridAbsen = (GridView) findViewById(R.id.gridAbsen);
		tvSpvPromotor = (TextView) findViewById(R.id.tvSpvPromotor);
		tvEvent = (TextView) findViewById(R.id.textEvent);
		tvAlamat = (TextView) findViewById(R.id.textAlamat);
		// getExtras() must not be null, and "data", "arrJadwal", "bulan" and "tahun" must all be
		// present. arrJadwal is dereferenced straight away below.
		data = getIntent().getExtras().getString("data");
		arrJadwal = getIntent().getExtras().getParcelable("arrJadwal");
		bulans = getIntent().getExtras().getString("bulan");
		tahun = getIntent().getExtras().getString("tahun");
		tvEvent.setText("Toko/Event :\n"+arrJadwal.getNamajadwal());
		tvAlamat.setText("Alamat :\n"+arrJadwal.getAlamatjadwal());
		tvUnit.setText("Target : "+arrJadwal.getTargetunit());
		tvSpvPromotor.setText(arrJadwal.getNamausers());
		// These schedule ids seed the selection fields and are handed to JadwalAdapter, so the
		// grid can relate cells to this schedule and user.
		idPilToko=arrJadwal.getKodetoko();
		IdSpvPromotorPil=arrJadwal.getKodeusers();
		kodejadwal=arrJadwal.getKodejadwal();
		// The index is month minus one, matching both the 1-based bulans string and the 0-based
		// month from DatePicker.
		arrBulan = new String [12];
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
		// For example, bulans "3" gives index 2 and shows "Maret" plus tahun. A non-numeric bulans
		// throws NumberFormatException here.
		textMonth.setText(arrBulan[Integer.parseInt(bulans)-1]+" "+tahun);
		textMonth.setTextColor(Color.BLACK);

		DatabaseHandler sess = new DatabaseHandler(ctx);
		RegisterModel jns = sess.getRegisterItem();

		gridHead.setAdapter(new DayAdapter(ctx));
		JsonObjectParse parsing = new JsonObjectParse();
		// The same arram list backs the adapter and the click listener, so a grid position indexes
		// arram directly.
		arram=parsing.setAbsenCalendar(tahun, bulans);
		adapter = new JadwalAdapter(ctx,arram,data,kodejadwal,IdSpvPromotorPil,false,jns,"","");
		gridAbsen.setAdapter(adapter);
		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A dialog opens only for a locked cell (gembok not "0") that has a date. Cells
				// with an empty tgl are ignored.
				if(!arram.get(position).getGembok().equalsIgnoreCase("0") && !arram.get(position).getTgl().equalsIgnoreCase("")){
					showDialog(arram.get(position).getNamajadwalgembok());
				}
			}
		});
	}

	/**
	 * Handles type "spvpromotor" or "kota". For example, a result of two rows gives a two-item
	 * dialog, and choosing item 1 stores the id at index 1 of the matching Id array.
	 */
	private void showSelectDialogPro(int pos, String type,String source){
		try{
			ArrayList<String> items = new ArrayList<String>();
			JSONObject response = new JSONObject(source);
			JSONArray result = response.optJSONArray("result");
			if(type.equalsIgnoreCase("spvpromotor")){
				NmSpvPromotorArr = new String [result.length()];
				IdSpvPromotorArr = new String [result.length()];
			}

			if(type.equalsIgnoreCase("kota")){
				NmKotaArr = new String [result.length()];
				IdKotaArr = new String [result.length()];
			}

			// With an empty result the arrays have length 0 and the cached string is cleared, so
			// the dialog has no items.
			if(result.length() != 0){

				if(type.equalsIgnoreCase("spvpromotor")){
					StrSpvPromotor = source;
				}
				if(type.equalsIgnoreCase("kota")){
					StrKota = source;
				}

				for( int i=0; i<result.length(); i++ ) {
					JSONObject current = result.getJSONObject(i);
					if(type.equalsIgnoreCase("spvpromotor")){
						NmSpvPromotorArr[i] = current.getString("nama");
						IdSpvPromotorArr[i] = current.getString("kode");
					}
					if(type.equalsIgnoreCase("kota")){
						NmKotaArr[i] = current.getString("nama");
						IdKotaArr[i] = current.getString("id");
					}



					items.add(current.getString("nama"));
				}
			}else{
				if(type.equalsIgnoreCase("spvpromotor")){
					StrSpvPromotor = "";
				}
				if(type.equalsIgnoreCase("kota")){
					StrKota = "";
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// the dialog is shown even when the response could not be parsed
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

		// Title and items are set only for a recognised type; any other type shows an empty
		// dialog.
		if(type.equalsIgnoreCase("spvpromotor")){
			builder.setTitle(R.string.select)
			.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tvSpvPromotor.setText(NmSpvPromotorArr[which]);
					IdSpvPromotorPil = IdSpvPromotorArr[which];
					// Choosing another supervisor or promoter drops the chosen city and its cached
					// list, so no city from the earlier selection remains.
					IdKotaPil = "";
					StrKota = "";
					
				}
			});
		}

		if(type.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select)
			.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					IdKotaPil = IdKotaArr[which];
					
				}
			});
		}


		builder.create().show();
	}

	/**
	 * Same parsing as showSelectDialogPro, but for "propinsi" and "kota". It updates the passed-in
	 * labels, and a city choice goes on to load stores into LVtoko.
	 */
	private void showSelectDialogProToko(int pos, String type,String source,final TextView tvPropinsi,final TextView tvKota, final ListView LVtoko){
		try{
			ArrayList<String> items = new ArrayList<String>();
			JSONObject response = new JSONObject(source);
			JSONArray result = response.optJSONArray("result");
			if(type.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String [result.length()];
				IdPropinsiArr = new String [result.length()];
			}

			if(type.equalsIgnoreCase("kota")){
				NmKotaArr = new String [result.length()];
				IdKotaArr = new String [result.length()];
			}

			if(result.length() != 0){

				if(type.equalsIgnoreCase("propinsi")){
					StrPropinsi = source;
				}
				if(type.equalsIgnoreCase("kota")){
					StrKota = source;
				}

				for( int i=0; i<result.length(); i++ ) {
					JSONObject current = result.getJSONObject(i);
					if(type.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i] = current.getString("nama");
						IdPropinsiArr[i] = current.getString("id");
					}
					if(type.equalsIgnoreCase("kota")){
						NmKotaArr[i] = current.getString("nama");
						IdKotaArr[i] = current.getString("id");
					}



					items.add(current.getString("nama"));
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
			builder.setTitle(R.string.select)
			.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tvPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					// A new province invalidates the city, so the label goes back to "Pilih" and
					// the city id and cache are cleared.
					tvKota.setText("Pilih");
					IdKotaPil = "";
					StrKota = "";
				}
			});
		}

		if(type.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select)
			.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					// The empty area selects the getTokoList endpoint, which filters by the
					// province and city ids chosen here.
					listTokoFromDatabaseServer(LVtoko, "");
				}
			});
		}


		builder.create().show();
	}

	/**
	 * Posts area and jenistoko "all" on a worker thread (an empty area, after a city pick, asks
	 * getTokoList for the chosen province and city), then fills LVtoko from the response on
	 * the calling thread.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea){

		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The Handler binds to the calling thread's Looper, so handlerRunnable runs back on that
		// thread. The caller must therefore be a thread with a Looper, such as the UI thread.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				// "" is the failure marker written by the catch block in the worker thread.
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx,R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse parsing = new JsonObjectParse();
					
					arrToko=parsing.retriveTokoList(data);
				// If parsing yields null, the list keeps whatever adapter it already had.
				if(arrToko!=null){
					TokoAdapter adapter = new TokoAdapter(ctx,R.layout.item_toko_retail,arrToko);
					LVtoko.setAdapter(adapter);
				}
				}


			}
		};

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String url = "";

				try {
					HttpClient client = null;

					// An empty tvArea picks getTokoList; any other value picks getTokoListNew.
					url = tvArea.equalsIgnoreCase("") ? "https://app.example:9999/Apirs/getTokoList"
							: "https://app.example:9999/Apirs/getTokoListNew";
					client = new HttpClient(url);
					// Like every request here, this follows connect, add form parts, finish, then
					// read the response.
					client.connectForMultipart(ctx);
					client.addFormPart("area", tvArea);
					client.addFormPart("kota", IdKotaPil);
					client.addFormPart("provinsi", IdPropinsiPil);
					client.addFormPart("jenistoko", "all");

					client.finishMultipart();
					data = client.getResponse().toString();

				} catch (Exception e) {
					data="";
				}
				// Posted on both success and failure, so the progress dialog is always dismissed.
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}

	private void hideSoftKeyboard(EditText input){
		// The keyboard is hidden only while an EditText has focus, using the given input's window
		// token.
		if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText){
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		}
	}

	/**
	 * Reuses the confirmation layout with both buttons hidden. Because the dialog is cancelable,
	 * it closes by back press or an outside touch.
	 */
	private void showDialog(String info) {
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.setCancelable(true);
		TextView text = (TextView) dialog.findViewById(R.id.textInfo);
		text.setText("Sudah Terisi Jadwal : "+info);
		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView buttonNo = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonYes.setVisibility(View.GONE);
		buttonNo.setVisibility(View.GONE);
		dialog.show();
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int menuItem = item.getItemId();

		// The toolbar home button closes the screen, just as back does.
		if(menuItem == android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back press always finishes this activity without calling super.
		finish();
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_jadwal_detail;
	}

	/**
	 * params[0] selects the request ("spvpromotor" or "kota"); for "kota", params[1] is the
	 * province id. The result is the raw response body, or "" when any exception occurs.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {



		@Override
		protected String doInBackground(String... params) {

			String url = "";
			queryType = params[0];
			String returnPost="";

			try {
				HttpClient client = null;
				DatabaseHandler sess = new DatabaseHandler(ctx);
				RegisterModel jns = sess.getRegisterItem();

				if(queryType.equalsIgnoreCase("spvpromotor")){
					url = "https://app.example:9999/Apirs/myInfoteam";
					client = new HttpClient(url);
					client.connectForMultipart(ctx);
					// The logged-in user's email, code and position are read from the local
					// DatabaseHandler register row.
					client.addFormPart("email", jns.getEmail());
					client.addFormPart("kode", jns.getKode());
					client.addFormPart("typ", jns.getJabatan());
					client.finishMultipart();
				}

				if(queryType.equalsIgnoreCase("kota")){
					url = "https://app.example:9999/Apirs/cities";
					client = new HttpClient(url);
					client.connectForMultipart(ctx);
					client.addFormPart("province", params[1]);
					client.finishMultipart();
				}

				// If the type matches neither branch, client is still null. The resulting
				// exception is caught and "" is returned.
				returnPost = client.getResponse().toString();


			} catch (Exception e) {

			}
			return returnPost;
		}

		@Override
		protected void onPreExecute()
		{
			runOnUiThread(new Runnable(){

				@Override
				public void run()
				{
					if(queryType.equalsIgnoreCase("spvpromotor")){
						tvSpvPromotor.setEnabled(false);
					}

				}});// end of runOnUiThread
		}

		@Override
		protected void onPostExecute(final String dataQ)
		{
			runOnUiThread(new Runnable(){

				@Override
				public void run()
				{
					// An empty response shows the "Koneksi Terputus" toast instead of a pick
					// dialog.
					if(!dataQ.equalsIgnoreCase(null) && !dataQ.equalsIgnoreCase("")){
						showSelectDialogPro(0, queryType,dataQ);
					}else{
						Toast.makeText(ctx,"Koneksi Terputus", Toast.LENGTH_SHORT).show();
					}
					// The supervisor field is re-enabled and its error cleared whatever the
					// outcome, undoing the disable done before the request.
					tvSpvPromotor.setError(null);
					tvSpvPromotor.setEnabled(true);
					proSpvPromotor.setVisibility(View.INVISIBLE);

				}});// end of runOnUiThread
		}

	}

}
