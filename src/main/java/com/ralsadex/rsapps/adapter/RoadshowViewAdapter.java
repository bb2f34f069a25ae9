/*
 * Binds each RoadshowModel into a list row and shows a status label derived from the status and
 * noedit codes. Tapping a row's action group opens a menu whose items depend on those codes: a
 * details dialog, a TL picker that posts a schedule, a stock editor that posts a JSON array, or
 * EditRoadShowActivity. Network calls run on plain threads that write the shared data field, then
 * post a Runnable back through a Handler, which reads data. RoadShowActivity's static fields hold
 * the cached SPV promotor list and the current pick, which GetNilai, showSelectDialogPro3 and
 * changeSPV share; ItemFilter swaps arrProfile for a filtered copy of arrProfileOri.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.BaseActivity;
import com.ralsadex.rsapps.EditRoadShowActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.RoadShowActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.RoadshowModel;
import com.ralsadex.rsapps.model.StockModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class RoadshowViewAdapter extends RecyclerView.Adapter<RoadshowViewAdapter.MyViewHolder> {

	/**
	 * data holds the last server response: background threads write it, and the Runnable they post
	 * reads it, with "" meaning the request threw. StrTipe holds the tipe JSON from the local
	 * database, and bulans holds bulan padded to two digits for listRoadshow.
	 */
	private String data, StrTipe, bulans;

	private int layout;

	/**
	 * arrProfile is the list the rows read from, and ItemFilter replaces it. arrProfileOri keeps
	 * the constructor's list, and filtering always starts from it. Both start as the same
	 * reference, so until the first filter they are one object.
	 */
	private ArrayList<RoadshowModel> arrProfile;
	private final ArrayList<RoadshowModel> arrProfileOri;

	private Context mContext;

	/**
	 * Filled by showSelectDialogPro for the "tipe" picker; index i of each array belongs to the
	 * same JSON entry.
	 */
	private String[] NmTipeArr, IdTipeArr;

	private Activity act;

	/**
	 * Kept as a field because GetNilai creates it in onPreExecute and dismisses it in
	 * onPostExecute.
	 */
	private ProgressDialog progressDialog2;

	/**
	 * Rebuilt on every stockDialog call and shared by reference with that dialog's
	 * StockEventAdapter, so additions from buttonSave show after notifyDataSetChanged.
	 */
	private ArrayList<StockModel> stockItems;

	private String bulan, tahun;

	private RegisterModel rm;

	private ItemFilter mFilter = new ItemFilter();

	/**
	 * act is used to size dialogs from its display and is passed to child adapters. bulan and
	 * tahun are used only by listRoadshow to re-query the server.
	 */
	public RoadshowViewAdapter(Activity act, Context mContext, int layout, ArrayList<RoadshowModel> arrProfile, String bulan, String tahun, RegisterModel rm){
		this.mContext = mContext;
		this.act = act;
		this.arrProfile = arrProfile;
		this.arrProfileOri = arrProfile;
		this.layout = layout;
		this.rm = rm;

		this.bulan = bulan;
		this.tahun = tahun;
		this.rm = rm;
	}

	/**
	 * Looks up each child view once per inflated row, so binding only sets text and listeners.
	 */
	public class MyViewHolder extends RecyclerView.ViewHolder{
		TextView tvTglAwal, tvTglAkhir, tvNamaRoadshow, tvAlamatRoadshow, kolom3, tvBudget, tvOrang, tvToko, tvKelengkapan, tvStock, tvTL;
		LinearLayout actReportGroup;
		LinearLayout layKeterangan;

		public MyViewHolder(View view){
			super(view);
			tvTglAwal = (TextView)view.findViewById(R.id.tvTglAwal);
			tvTglAkhir = (TextView)view.findViewById(R.id.tvTglAkhir);
			tvNamaRoadshow = (TextView)view.findViewById(R.id.tvNamaRoadshow);
			tvAlamatRoadshow = (TextView)view.findViewById(R.id.tvAlamatRoadshow);
			tvBudget = (TextView)view.findViewById(R.id.tvBudget);
			tvOrang = (TextView)view.findViewById(R.id.tvOrang);
			tvToko = (TextView)view.findViewById(R.id.tvToko);
			kolom3 = (TextView)view.findViewById(R.id.tvKolom3);
			actReportGroup = (LinearLayout) view.findViewById(R.id.actReportGroup);
			layKeterangan = (LinearLayout) view.findViewById(R.id.layKeterangan);
			tvKelengkapan = (TextView)view.findViewById(R.id.tvKelengkapan);
			tvStock = (TextView)view.findViewById(R.id.tvStock);
			tvTL = (TextView)view.findViewById(R.id.tvTL);
		}
	}

	@Override
	public int getItemCount() {
		return arrProfile.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returning the position makes every row its own view type, so a holder is only ever reused
	 * for the same position; onCreateViewHolder ignores the type and inflates the same layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	/**
	 * Only triggers a full rebind of every row; the position argument is not read.
	 */
	public void remove(int position) {
		super.notifyDataSetChanged();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(layout, parent, false);

		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		holder.tvTglAwal.setText(arrProfile.get(position).gettglawal());
		holder.tvTglAkhir.setText(arrProfile.get(position).gettglakhir());
		holder.tvNamaRoadshow.setText(arrProfile.get(position).getkoderoadshow() + " - " + arrProfile.get(position).getnamaroadshow());
		holder.tvAlamatRoadshow.setText(arrProfile.get(position).getalamatroadshow());
		holder.tvBudget.setText(arrProfile.get(position).getbiaya());
		holder.tvOrang.setText(arrProfile.get(position).getorang());
		holder.tvToko.setText(arrProfile.get(position).getnamatoko());

		// The kelengkapan count is the number of comma-separated parts and the stock count the
		// number of semicolon-separated entries. For example, "a,b,c" shows 3, and an
		// empty string still splits into one element and shows 1.
		String[] Kel = arrProfile.get(position).getkelengkapan().split(",");
		int KelLength = Kel.length;
		String[] Stock = arrProfile.get(position).getstock().split(";");
		int StockLength = Stock.length;

		holder.tvKelengkapan.setText(String.valueOf(KelLength));
		holder.tvStock.setText(String.valueOf(StockLength));
		holder.tvTL.setText("TL : " + arrProfile.get(position).getnamapro());

		// These locals are read when the row is bound and are captured by the click listeners
		// below, so the Edit intent carries the values from bind time.
		String koderoadshow = arrProfile.get(position).getkoderoadshow();
		String tglawal = arrProfile.get(position).gettglawal();
		String tglakhir = arrProfile.get(position).gettglakhir();
		String namaroadshow = arrProfile.get(position).getnamaroadshow();
		String alamatroadshow = arrProfile.get(position).getalamatroadshow();
		String budget = arrProfile.get(position).getbudgetx();
		String orang = arrProfile.get(position).getorang();
		String noedit = arrProfile.get(position).getnoedit();
		String kodetoko = arrProfile.get(position).getkodetoko();
		String namatoko = arrProfile.get(position).getnamatoko();
		String status = arrProfile.get(position).getstatus();

		// Maps the status and noedit pair to a label, for example status "1" with noedit "2" gives
		// "Outstanding", and status "2" gives "Reject" whatever noedit is. For any pair outside
		// these branches, kolom3 keeps the text it already had.
		if(status.equalsIgnoreCase("0") && noedit.equalsIgnoreCase("0")){
			holder.kolom3.setText("Need\nApprove");
		}
		else if(status.equalsIgnoreCase("0") && noedit.equalsIgnoreCase("1")){
			holder.kolom3.setText("Lewat\nWaktu");
		}
		else if(status.equalsIgnoreCase("0") && noedit.equalsIgnoreCase("2")){
			holder.kolom3.setText("Lewat\nWaktu");
		}
		else if(status.equalsIgnoreCase("1") && noedit.equalsIgnoreCase("0")){
			holder.kolom3.setText("Approve");
		}
		else if(status.equalsIgnoreCase("1") && noedit.equalsIgnoreCase("1")){
			holder.kolom3.setText("Approve\n&\nBerjalan");
		}
		else if(status.equalsIgnoreCase("1") && noedit.equalsIgnoreCase("2")){
			holder.kolom3.setText("Outstanding");
		}
		else if(status.equalsIgnoreCase("2")){
			holder.kolom3.setText("Reject");
		}

		holder.actReportGroup.setOnClickListener(new View.OnClickListener() {
			public void onClick(View p1) {
				// Approved events (running or not yet started) keep the "tl2" menu
				int res = R.array.roadshowdetailtl2;
				// Only status "0" with noedit "0" gets roadshowdetailtl. Every pair except "1"/"0"
				// and "1"/"1" falls to roadshowdetail, for example status "2", or status "0" with
				// noedit "1".
				if(status.equalsIgnoreCase("0") && noedit.equalsIgnoreCase("0")){
					res = R.array.roadshowdetailtl;
				}
				else if(!(status.equalsIgnoreCase("1") && noedit.equalsIgnoreCase("0"))
						&& !(status.equalsIgnoreCase("1") && noedit.equalsIgnoreCase("1"))){
					res = R.array.roadshowdetail;
				}
				// cmd comes from the same array id given to setItems, so which indexes both alike.
				// Actions are chosen by label text, and a label matching none of the four does
				// nothing.
				final String[] cmd = mContext.getResources().getStringArray(res);
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				String title = mContext.getString(R.string.select);
				builder.setTitle(title)
						.setItems(res, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(cmd[which].equalsIgnoreCase("Details")) {
									// arrProfile is read again when the item is clicked, using the
									// position captured at bind time, so the item comes from
									// whichever list the filter has set by then.
									detailsDialog(arrProfile.get(position));
								}
								else if(cmd[which].equalsIgnoreCase("Pilih TL")) {
									changeSPV(arrProfile.get(position));
								}
								else if(cmd[which].equalsIgnoreCase("Edit Stock")) {
									stockDialog(arrProfile.get(position));
								}
								else if(cmd[which].equalsIgnoreCase("Edit")) {
									// The Edit screen receives getbudgetx as "budget", while the
									// row itself shows getbiaya.
									Intent intent = new Intent(mContext, EditRoadShowActivity.class);
									intent.putExtra("koderoadshow", koderoadshow);
									intent.putExtra("tglawal", tglawal);
									intent.putExtra("tglakhir", tglakhir);
									intent.putExtra("namaroadshow", namaroadshow);
									intent.putExtra("alamatroadshow", alamatroadshow);
									intent.putExtra("budget", budget);
									intent.putExtra("orang", orang);
									intent.putExtra("namatoko", namatoko);
									intent.putExtra("kodetoko", kodetoko);
									mContext.startActivity(intent);
								}
							}
						});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
	}

	/**
	 * Parses the stock string as "tipe:total" entries separated by ";", for example "A:5;B:2"
	 * gives two StockModel items. An empty string gives an empty list, and an entry with no ":"
	 * throws ArrayIndexOutOfBoundsException at stk[1].
	 */
	public void stockDialog(RoadshowModel getstockModel){
		String stockArray = getstockModel.getstock();
		stockItems = new ArrayList<StockModel>();
		if(stockArray.equalsIgnoreCase("")){
		}
		else{
			String[] stock = stockArray.split(";");
			for(int x = 0; x < stock.length; x++){
				String[] stk = stock[x].split(":");
				StockModel stockModel = new StockModel(stk[0], stk[1]);
				stockItems.add(stockModel);
			}
		}
		final Dialog dialogStock = new Dialog(mContext);
		dialogStock.setCancelable(false);
		dialogStock.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogStock.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogStock.setContentView(R.layout.dialog_add_stock2);
		dialogStock.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = dialogStock.getWindow();
		params.copyFrom(window.getAttributes());
		// Sizes the dialog to 90% of the display width and 85% of its height; on a 1080x1920
		// display that is 972x1632 after truncation to int.
		params.width = (int) (act.getWindowManager().getDefaultDisplay().getWidth()*0.9);
		params.height = (int) (act.getWindowManager().getDefaultDisplay().getHeight()*0.85);
		window.setAttributes(params);

		final RecyclerView recyclerView = (RecyclerView) dialogStock.findViewById(R.id.recycler_view);

		final TextView ViewTextTipe = (TextView) dialogStock.findViewById(R.id.ViewTextTipe);
		final EditText editTextTotal = (EditText) dialogStock.findViewById(R.id.editTextTotal);
		TextView buttonYes = (TextView) dialogStock.findViewById(R.id.buttonYes);
		TextView buttonClose = (TextView) dialogStock.findViewById(R.id.buttonClose);
		Button buttonSave = (Button)dialogStock.findViewById(R.id.buttonsave);

		final StockEventAdapter adapterStock = new StockEventAdapter(act, mContext, stockItems, R.layout.item_stock_event);

		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapterStock);

		dialogStock.show();

		// Re-reads the tipe list from the local database on every tap, so the picker reflects the
		// current stored JSON.
		ViewTextTipe.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				DatabaseHandler db = new DatabaseHandler(mContext);
				StrTipe = db.getTipe();
				showSelectDialogPro(0, "tipe", StrTipe, ViewTextTipe);
			}
		});

		buttonClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialogStock.dismiss();
			}
		});

		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view){
				// Concatenates one JSON object per stock item, with a comma between objects, for
				// example two items give [{"tipe":"A","total":"5"},{"tipe":"B","total":"2"}].
				// Values are inserted as they are, with no escaping.
				String tipeInsert = "";
				if(stockItems.size() == 0){

				}
				else{
					for(int i = 0; i < stockItems.size(); i++){
						if(tipeInsert.equalsIgnoreCase("")){
							tipeInsert = "{\"tipe\":\"" + stockItems.get(i).getTipe() + "\",\"total\":\"" + stockItems.get(i).getTotal() + "\"}";
						}
						else{
							tipeInsert = tipeInsert + ",{\"tipe\":\"" + stockItems.get(i).getTipe() + "\",\"total\":\"" + stockItems.get(i).getTotal() + "\"}";
						}
					}
				}
				final String tipeArray = "[" + tipeInsert + "]";

				// With no stock items the array is "[]", so a toast is shown and no request is
				// made.
				if(tipeArray.equalsIgnoreCase("[]")){
					Toast.makeText(mContext, "Stock Harus Diisi", Toast.LENGTH_SHORT).show();
				}
				else{
					final ProgressDialog progressDialog = new ProgressDialog(mContext);
					progressDialog.setMessage("Proses...");
					progressDialog.setCancelable(false);
					progressDialog.show();

					// The Handler is created here in the click callback, so handlerRunnable runs
					// on the UI thread, where it can dismiss dialogs and show toasts.
					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						public void run() {
							progressDialog.dismiss();
							// "" means the request threw. "OK" refreshes the list through
							// RoadShowActivity and closes the dialog, "FAILED" keeps the dialog
							// open, and any other response is shown as the toast text. All
							// comparisons ignore case.
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
							} else {
								JsonObjectParse jsonObject = new JsonObjectParse();
								if (data.equalsIgnoreCase("OK")) {
									Toast.makeText(mContext, "Update Stock Berhasil", Toast.LENGTH_LONG).show();
									RoadShowActivity.goListroadshow();
									dialogStock.dismiss();
								} else if (data.equalsIgnoreCase("FAILED")) {
									Toast.makeText(mContext, "Update Stock Gagal", Toast.LENGTH_SHORT).show();
								} else {
									Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
								}
							}
						}
					};

					// Sends koderoadshow and the built tipeArray as multipart form parts. Any
					// exception, including a failed connection, sets data to "" before the result
					// is posted back.
					new Thread(new Runnable() {
						public void run() {
							try {
								String url = "https://api.example:9999/Apirs/updateStockRoadshow";
								HttpClient httpClient = new HttpClient(url);
								httpClient.connectForMultipart(mContext);
								httpClient.addFormPart("koderoadshow", getstockModel.getkoderoadshow());
								httpClient.addFormPart("tipeArray", tipeArray);
								httpClient.finishMultipart();
								data = httpClient.getResponse().toString();
							} catch (Exception e) {
								data = "";
							}
							handler.post(handlerRunnable);
						}
					}).start();
				}
			}
		});

		// Adds an entry to the local list only; nothing is sent until buttonYes. The text "Pilih
		// Tipe" means no tipe was picked, and a total that is empty, "0" or rejected by
		// isZeroOrInvalid is refused. A tipe already in the list, compared ignoring case, gives a
		// "Sudah Ada" toast instead. Both inputs are reset once validation passes.
		buttonSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (ViewTextTipe.getText().toString().equalsIgnoreCase("Pilih Tipe")) {
					Toast.makeText(mContext, "Lengkapi Informasi", Toast.LENGTH_LONG).show();
				} else {
					if (editTextTotal.getText().toString().equalsIgnoreCase("") || editTextTotal.getText().toString().equalsIgnoreCase("0") || BaseActivity.isZeroOrInvalid(editTextTotal.getText().toString())) {
						Toast.makeText(mContext, "Lengkapi Informasi Total", Toast.LENGTH_LONG).show();
					} else {
						int count = 0;
						for(int z = 0; z < stockItems.size(); z++){
							if(stockItems.get(z).getTipe().equalsIgnoreCase(ViewTextTipe.getText().toString())){
								count = 1;
								Toast.makeText(mContext, "Sudah Ada", Toast.LENGTH_SHORT).show();
								break;
							}
						}
						if(count == 0){
							StockModel stockModel = new StockModel(ViewTextTipe.getText().toString(), editTextTotal.getText().toString());
							stockItems.add(stockModel);
							adapterStock.notifyDataSetChanged();
						}

						ViewTextTipe.setText("Pilih Tipe");
						editTextTotal.setText("");
					}
				}
			}
		});
	}

	/**
	 * Expects JSON shaped as {"result":[{"type_name":...}]}. Only the "tipe" type fills the arrays
	 * and gets a clickable item list, so any other type opens a dialog with a title and no items.
	 */
	private void showSelectDialogPro(int text_id, final String type, String outputjson, final TextView viewTextTipe) {
		ArrayList<String> StrID = new ArrayList<>();
		try {
			JSONObject json = new JSONObject(outputjson);
			JSONArray Array = json.optJSONArray("result");
			if (type.equalsIgnoreCase("tipe")) {
				NmTipeArr = new String[Array.length()];
				IdTipeArr = new String[Array.length()];
			}
			// An empty result clears StrTipe; otherwise StrTipe keeps the JSON it was given.
			if (Array.length() == 0) {
				if (type.equalsIgnoreCase("tipe")) {
					StrTipe = "";
				}
			} else {
				if (type.equalsIgnoreCase("tipe")) {
					StrTipe = outputjson;
				}
				for (int i = 0; i < Array.length(); i++) {
					JSONObject jsonObject = Array.getJSONObject(i);
					if (type.equalsIgnoreCase("tipe")) {
						NmTipeArr[i] = jsonObject.getString("type_name");
						// Both arrays take type_name, so the label the user picks is exactly the
						// text written into viewTextTipe.
						IdTipeArr[i] = jsonObject.getString("type_name");
					}
					StrID.add(jsonObject.getString("type_name"));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		if (type.equalsIgnoreCase("tipe")) {
			builder.setTitle(R.string.select).setItems(NmTipeArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					viewTextTipe.setText(IdTipeArr[which]);
				}
			});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Opens a non-cancelable dialog in which the user picks a TL from the SPV promotor list, then
	 * posts a schedule for this roadshow with that TL.
	 */
	private void changeSPV(RoadshowModel json){
		final Dialog dialogChange = new Dialog(mContext);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_change_spv);
		dialogChange .getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();

		final TextView tvGroupx = (TextView)dialogChange.findViewById(R.id.ViewTextGroup);

		TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		buttonYes.setText("Pilih");

		TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);

		tvGroupx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// An empty StrSpvPromotor means no list is cached, so it is fetched through
				// GetNilai. Otherwise the cached JSON is parsed again, with no network call.
				if(RoadShowActivity.StrSpvPromotor.equalsIgnoreCase("")){
					String[] myTaskParams = new String[]{"spvpromotor3"};
					GetNilai getBudget = new GetNilai(tvGroupx);
					getBudget.execute(myTaskParams);
				}
				else{
					showSelectDialogPro3(0, RoadShowActivity.StrSpvPromotor, tvGroupx);
				}
			}
		});

		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The text "Pilih" means no TL has been chosen yet. A pick in showSelectDialogPro3
				// replaces it and sets IdSpvPromotorPil3 and NamaSpvPromotorPil3, which the
				// request below reads.
				if (tvGroupx.getText().toString().equalsIgnoreCase("Pilih")) {
					Toast.makeText(mContext, "Pilih SPV", Toast.LENGTH_SHORT).show();
				} else {
					final ProgressDialog progressDialog = new ProgressDialog(mContext);
					progressDialog.setMessage("Proses ...");
					progressDialog.setCancelable(false);
					progressDialog.show();

					final Handler handler = new Handler();
					final Runnable handlerRunnable = new Runnable() {
						public void run() {
							progressDialog.dismiss();
							// Handles "", "failed", "exists" and "ok" (ignoring case). Only "ok"
							// closes the dialog and reloads the list; any other response only
							// dismisses the progress dialog.
							if (data.equalsIgnoreCase("")) {
								Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
							} else if (data.equalsIgnoreCase("failed")) {
								Toast.makeText(mContext, "Penjadwalan Gagal, Coba Lagi!!", Toast.LENGTH_SHORT).show();
							}
							else if (data.equalsIgnoreCase("exists")) {
								Toast.makeText(mContext, "Jadwal Team Event Dalam 1 Hari Tidak Boleh Lebih Dari 1 Event", Toast.LENGTH_SHORT).show();
							}
							else if (data.equalsIgnoreCase("ok")) {
								Toast.makeText(mContext, "Penjadwalan Berhasil", Toast.LENGTH_SHORT).show();
								dialogChange.dismiss();
								RoadShowActivity.listRoadshow();
							}
						}
					};


					// Posts the event's code, dates, name, address and store, the chosen TL's id
					// and label from RoadShowActivity, and the creator's kode and nama from rm.
					// Any exception sets data to "".
					new Thread(new Runnable() {
						public void run() {
							try {
								String url = "https://api.example:9999/Apirs/addJadwalEvent";
								HttpClient httpClient = new HttpClient(url);
								httpClient.connectForMultipart(mContext);
								httpClient.addFormPart("koderoadshow", json.getkoderoadshow());
								httpClient.addFormPart("tglmulai", json.gettglawal());
								httpClient.addFormPart("tglakhir", json.gettglakhir());
								httpClient.addFormPart("kodepro", RoadShowActivity.IdSpvPromotorPil3);
								httpClient.addFormPart("namapro", RoadShowActivity.NamaSpvPromotorPil3);
								httpClient.addFormPart("namaroadshow", json.getnamaroadshow());
								httpClient.addFormPart("alamatroadshow", json.getalamatroadshow());
								httpClient.addFormPart("kodetoko", json.getkodetoko());
								httpClient.addFormPart("namatoko", json.getnamatoko());
								httpClient.addFormPart("idcreated", rm.getKode());
								httpClient.addFormPart("namacreated", rm.getNama());
								httpClient.finishMultipart();
								data = httpClient.getResponse().toString();
							} catch (Exception e) {
								data = "";
							}
							handler.post(handlerRunnable);
						}
					}).start();
				}
			}
		});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogChange.dismiss();
			}
		});
	}

	/**
	 * Shows every field of one event in a fixed-size dialog. The budget string has each ";" turned
	 * into a line break, so "a;b" shows on two lines, and the status label follows the same status
	 * and noedit mapping as the row.
	 */
	private void detailsDialog(RoadshowModel detailsEvent){
		final Dialog dialogDetails = new Dialog(mContext);
		dialogDetails.setCancelable(false);
		dialogDetails.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogDetails.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogDetails.setContentView(R.layout.dialog_event_details);
		dialogDetails.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = dialogDetails.getWindow();
		params.copyFrom(window.getAttributes());
		params.width = (int) (act.getWindowManager().getDefaultDisplay().getWidth()*0.9);
		params.height = (int) (act.getWindowManager().getDefaultDisplay().getHeight()*0.85);
		window.setAttributes(params);
		dialogDetails.show();

		TextView tvNoProject = (TextView)dialogDetails.findViewById(R.id.noproject);
		TextView tvNamaProject = (TextView)dialogDetails.findViewById(R.id.namaproject);
		TextView tvAlamatProject = (TextView)dialogDetails.findViewById(R.id.alamatproject);
		TextView tvKodeTokoProject = (TextView)dialogDetails.findViewById(R.id.kodetokoproject);
		TextView tvNamaTokoProject = (TextView)dialogDetails.findViewById(R.id.namatokoproject);
		TextView tvBudgetProject = (TextView)dialogDetails.findViewById(R.id.budgetproject);
		TextView tvPersonelProject = (TextView)dialogDetails.findViewById(R.id.personelproject);
		TextView tvKelengkapanProject = (TextView)dialogDetails.findViewById(R.id.kelengkapanproject);
		TextView tvStockProject = (TextView)dialogDetails.findViewById(R.id.stockproject);
		TextView tvPromoProject = (TextView)dialogDetails.findViewById(R.id.promoproject);
		TextView tvStatusProject = (TextView)dialogDetails.findViewById(R.id.statusproject);
		TextView tvPeriodeProject = (TextView)dialogDetails.findViewById(R.id.periodeproject);
		TextView tvTlProject = (TextView)dialogDetails.findViewById(R.id.tlproject);

		TextView buttonYes = (TextView) dialogDetails.findViewById(R.id.buttonYes);
		dialogDetails.show();

		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogDetails.dismiss();
			}
		});

		tvNoProject.setText(detailsEvent.getkoderoadshow());
		tvNamaProject.setText(detailsEvent.getnamaroadshow());
		tvAlamatProject.setText(detailsEvent.getalamatroadshow());
		tvKodeTokoProject.setText(detailsEvent.getkodetoko());
		tvNamaTokoProject.setText(detailsEvent.getnamatoko());
		tvBudgetProject.setText(detailsEvent.getbudgetx().replace(";", "\n"));
		tvPersonelProject.setText(detailsEvent.getorang());
		tvKelengkapanProject.setText(detailsEvent.getkelengkapan());
		tvStockProject.setText(detailsEvent.getstock());
		tvPromoProject.setText(detailsEvent.getpromo());
		tvPeriodeProject.setText(detailsEvent.gettglawal() + " s/d " + detailsEvent.gettglakhir());
		tvTlProject.setText(detailsEvent.getnamapro());
		if(detailsEvent.getstatus().equalsIgnoreCase("0") && detailsEvent.getnoedit().equalsIgnoreCase("0")){
			tvStatusProject.setText("Need\nApprove");
		}
		else if(detailsEvent.getstatus().equalsIgnoreCase("0") && detailsEvent.getnoedit().equalsIgnoreCase("1")){
			tvStatusProject.setText("Lewat\nWaktu");
		}
		else if(detailsEvent.getstatus().equalsIgnoreCase("0") && detailsEvent.getnoedit().equalsIgnoreCase("2")){
			tvStatusProject.setText("Lewat\nWaktu");
		}
		else if(detailsEvent.getstatus().equalsIgnoreCase("1") && detailsEvent.getnoedit().equalsIgnoreCase("0")){
			tvStatusProject.setText("Approve");
		}
		else if(detailsEvent.getstatus().equalsIgnoreCase("1") && detailsEvent.getnoedit().equalsIgnoreCase("1")){
			tvStatusProject.setText("Approve\n&\nBerjalan");
		}
		else if(detailsEvent.getstatus().equalsIgnoreCase("1") && detailsEvent.getnoedit().equalsIgnoreCase("2")){
			tvStatusProject.setText("Outstanding");
		}
		else if(detailsEvent.getstatus().equalsIgnoreCase("2")){
			tvStatusProject.setText("Reject");
		}
	}

	/**
	 * Fetches the team list for the registered user. db and rm are field initializers, so they are
	 * read from the local database when the task is constructed. This rm belongs to the task, not
	 * to the adapter.
	 */
	private class GetNilai extends AsyncTask<String,Void,String> {

		DatabaseHandler db = new DatabaseHandler(mContext);
		RegisterModel rm = db.getRegisterItem();

		TextView tvGroupx;

		public GetNilai(TextView tvGroupx){
			this.tvGroupx = tvGroupx;
		}

		@Override
		protected String doInBackground(String... voids) {
			String data = "";
			try {
				String url = "https://api.example:9999/Apirs/myInfoteamroadshow";
				HttpClient httpClient = new HttpClient(url);
				httpClient.connectForMultipart(mContext);
				// Sends the user's email, kode and jabatan as form parts.
				httpClient.addFormPart("email", rm.getEmail());
				httpClient.addFormPart("kode", rm.getKode());
				httpClient.addFormPart("typ", rm.getJabatan());
				httpClient.finishMultipart();
				data = httpClient.getResponse().toString();
			} catch (Exception e) {
			}
			// Any exception leaves data as "", which onPostExecute reports as a lost connection.
			return data;
		}

		@Override
		protected void onPreExecute(){
			progressDialog2 = new ProgressDialog(mContext);
			progressDialog2.setMessage("Proses ...");
			progressDialog2.setCancelable(false);
			progressDialog2.show();
			tvGroupx.setEnabled(false);
		}

		@Override
		protected void onPostExecute(final String data) {
			// For non-null data, equalsIgnoreCase(null) is false, so the empty-string test is what
			// catches a failed request.
			if(data.equalsIgnoreCase(null) || data.equalsIgnoreCase("")) {
				Toast.makeText(mContext, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
			}
			else{
				// "noteam" gets a different message depending on whether the user's jabatan is
				// "SPV"; any other response is treated as the list JSON.
				if(data.equalsIgnoreCase("noteam")){
					if(rm.getJabatan().equalsIgnoreCase("SPV")){
						Toast.makeText(mContext, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
					}
					else{
						Toast.makeText(mContext, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
					}
				}
				else{
					showSelectDialogPro3(0, data, tvGroupx);
				}
			}
			// Runs after every branch, so the progress dialog always closes and the picker is
			// enabled again.
			progressDialog2.dismiss();
			tvGroupx.setEnabled(true);
		}
	}

	/**
	 * Parses {"result":[...]} into RoadShowActivity's static arrays. Each label is kodenew, " / ",
	 * nama and "**", and each id is kode; for example kodenew "K1", nama "N" and kode "7" give "K1
	 * / N**" and "7". On a JSONException the cache is cleared, the raw response is shown as a
	 * toast, and no dialog opens.
	 */
	private void showSelectDialogPro3(int text_id, String StrID, final TextView tvGroupx) {
		DatabaseHandler db = new DatabaseHandler(mContext);
		RegisterModel rm = db.getRegisterItem();

		try {
			JSONObject json = new JSONObject(StrID);
			JSONArray Array = json.optJSONArray("result");
			RoadShowActivity.NmSpvPromotorArr = new String[Array.length()];
			RoadShowActivity.IdSpvPromotorArr = new String[Array.length()];
			// An empty result clears the cache, so the next tap fetches again. A non-empty result
			// is cached, so later taps skip the network.
			if (Array.length() == 0) {
				RoadShowActivity.StrSpvPromotor = "";
			} else {
				RoadShowActivity.StrSpvPromotor = StrID;
				for (int i = 0; i < Array.length(); i++) {
					JSONObject jsonObject = Array.getJSONObject(i);
					RoadShowActivity.NmSpvPromotorArr[i] = jsonObject.getString("kodenew") + " / " + jsonObject.getString("nama") + "**";
					RoadShowActivity.IdSpvPromotorArr[i] = jsonObject.getString("kode");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			RoadShowActivity.StrSpvPromotor = "";
			Toast.makeText(mContext, StrID, Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.select).setItems(RoadShowActivity.NmSpvPromotorArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tvGroupx.setText(RoadShowActivity.NmSpvPromotorArr[which]);
				// NamaSpvPromotorPil3 stores the whole label, including kodenew and the trailing
				// "**", and that is what changeSPV sends as namapro.
				RoadShowActivity.IdSpvPromotorPil3 = RoadShowActivity.IdSpvPromotorArr[which];
				RoadShowActivity.NamaSpvPromotorPil3 = RoadShowActivity.NmSpvPromotorArr[which];
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Asks for confirmation, then posts koderoadshow for deletion. Only an "OK" response reloads
	 * the list and closes the dialog; "" reports an HTTP failure and any other text reports that
	 * the delete failed.
	 */
	private void deleteRoadshow(final Context mContext, final String xkode){
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);

		TextView text = (TextView) dialog.findViewById(R.id.textInfo);
		text.setText("Apakah anda yakin ingin hapus hasil event ini ?");

		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.ya);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final ProgressDialog progressDialog = new ProgressDialog(mContext);
				progressDialog.setMessage("Proses Hapus Event...");
				progressDialog.setCancelable(false);
				progressDialog.show();

				final Handler handler = new Handler();
				final Runnable handlerRunnable = new Runnable() {
					public void run() {
						progressDialog.dismiss();
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
						} else {
							if (data.equalsIgnoreCase("OK")) {
								Toast.makeText(mContext, "Hapus Event Berhasil", Toast.LENGTH_SHORT).show();
								listRoadshow();
								dialog.dismiss();
							} else {
								Toast.makeText(mContext, "Hapus Event Gagal", Toast.LENGTH_SHORT).show();
							}
						}
					}
				};

				new Thread(new Runnable() {

					public void run() {
						try {

							String url = "https://api.example:9999/Apirs/deleteRoadshow";
							HttpClient httpClient = new HttpClient(url);
							httpClient.connectForMultipart(mContext);
							httpClient.addFormPart("koderoadshow", xkode);
							httpClient.finishMultipart();
							data = httpClient.getResponse().toString();
						} catch (Exception e) {
							data = "";
						}
						handler.post(handlerRunnable);
					}
				}).start();
			}
		});

		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	/**
	 * Pads a one-digit month, for example "3" becomes "03" and "11" stays "11", then posts bulan,
	 * tahun and the registered user's kode, jabatan and area. "nodata" clears
	 * RoadShowActivity.LVroadshow; any other non-empty response is handed whole to a new
	 * RoadShowAdapter set on that list.
	 */
	public void listRoadshow(){
		if(bulan.length() == 1){
			bulans = "0" + bulan;
		}
		else{
			bulans = bulan;
		}

		// This rm is read from the local database and is the one the thread below captures, not
		// the adapter's field.
		RegisterModel rm = new DatabaseHandler(mContext).getRegisterItem();
		final ProgressDialog progressDialog = new ProgressDialog(mContext);
		progressDialog.setMessage("Proses Cari Event...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if(data.equalsIgnoreCase("")){
					Toast.makeText(mContext, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}
				else{
					if (data.equalsIgnoreCase("nodata")) {
						Toast.makeText(mContext, "Tidak Ada Event", Toast.LENGTH_SHORT).show();
						RoadShowActivity.LVroadshow.setAdapter(null);
					} else {
						RoadShowAdapter RoadShowAdapter = new RoadShowAdapter(act, mContext, R.layout.item_roadshow, data, bulan,
								tahun, rm);
						RoadShowActivity.LVroadshow.setAdapter(RoadShowAdapter);
					}
				}
			}
		};

		new Thread(new Runnable() {
			public void run() {
				try {

					String url = "https://api.example:9999/Apirs/getRoadshow";
					HttpClient httpClient = new HttpClient(url);
					httpClient.connectForMultipart(mContext);
					httpClient.addFormPart("bulan", bulans);
					httpClient.addFormPart("tahun", tahun);
					httpClient.addFormPart("kodeusers", rm.getKode());
					httpClient.addFormPart("typ", rm.getJabatan());
					httpClient.addFormPart("area", rm.getArea());
					httpClient.finishMultipart();
					data = httpClient.getResponse().toString();
				}
				catch (Exception e) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();
	}

	/**
	 * Both read the current, possibly filtered, arrProfile, like getItemCount.
	 */
	public int getCount() {
		return arrProfile.size();
	}

	public RoadshowModel getItem(int position) {
		return arrProfile.get(position);
	}

	public Filter getFilter() {
		if(mFilter== null) {
			mFilter =new ItemFilter();
		}
		return mFilter;
	}


	/**
	 * performFiltering runs on Filter's worker thread and publishResults on the UI thread. A row
	 * matches when the query, ignoring case, is a substring of its address, store name, roadshow
	 * name, end date, start date or TL name; for example "jak" matches "Jakarta". A null or empty
	 * query restores arrProfileOri.
	 */
	private class ItemFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if (constraint != null && constraint.length() != 0) {
				ArrayList<RoadshowModel> arrayLists = new ArrayList<RoadshowModel>();
				// This searches arrProfileOri, so each non-empty query starts from the
				// unfiltered list.
				for (RoadshowModel c : arrProfileOri) {
					if ((c.getalamatroadshow().toString().toLowerCase().contains(constraint.toString().toLowerCase())) ||
							(c.getnamatoko().toString().toLowerCase().contains(constraint.toString().toLowerCase())) ||
							(c.getnamaroadshow().toString().toLowerCase().contains(constraint.toString().toLowerCase())) ||
							(c.gettglakhir().toString().toLowerCase().contains(constraint.toString().toLowerCase())) ||
							(c.gettglawal().toString().toLowerCase().contains(constraint.toString().toLowerCase())) ||
							(c.getnamapro().toString().toLowerCase().contains(constraint.toString().toLowerCase()))) {
						arrayLists.add(c);
					}
				}
				results.values = arrayLists;
				results.count = arrayLists.size();
			}
			else
			{
				results.values = arrProfileOri;
				results.count = arrProfileOri.size();
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// Replaces the arrProfile reference instead of copying items into it, so arrProfileOri
			// stays untouched and can be searched again.
			arrProfile = (ArrayList<RoadshowModel>) results.values;
			notifyDataSetChanged();
		}
	}
}
