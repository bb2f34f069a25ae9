/*
 * Lets a user enter a monthly store schedule on a calendar grid and send it to a server. onCreate
 * fills the form from intent extras, builds the month's cells with
 * JsonObjectParse.setAbsenCalendar and shows them through JadwalAdapter. Tapping cells marks or
 * unmarks days; for ASM and RSM users, unless jab is "2", each marked day first needs a task
 * picked in tugasDialog, kept by day in the static tglArray and tugasArray. A store comes either
 * from a server list opened by TokoDialog, which then loads any existing schedule through
 * getJadwal, or from a name typed in eventDialog. Every request runs on a plain Thread, writes its
 * reply into the shared field data and posts a Runnable back through a Handler made on the UI
 * thread. The save button turns the cells into comma-separated strings, posts them to
 * insertJadwalNew and closes the screen on an "ok" reply.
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
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputJadwalActivity extends BaseActivity {

	public final static String TAG = "com.ralsadex.rsapps.InputJadwalActivity";

	private Context ctx;
	/**
	 * Filled by getJadwal from the server's schedule list and set to null when the reply is
	 * "nodata". Being static, it is shared by every instance of this activity.
	 */
	public static ArrayList<JadwalListModel> arrJadwal;
	private ArrayList<TokoModel> arrToko;
	/**
	 * Calendar cells of the shown month, rebuilt by setAbsenCalendar in onCreate, getAll and
	 * getJadwal. The grid click listener and the save button index into it, so it must be set
	 * before either can run.
	 */
	private ArrayList<JadwalModel> arram = null;
    private ImageView imageToko,imageErase;
    /**
     * Static label that lists the chosen day-task pairs for ASM and RSM users. setEdtgas fills it
     * and the role checks in onCreate hide or empty it.
     */
    public static TextView edTugas;
	private EditText edAlamat, edUnit, edOmset;
	private TextView textMonth, tvSpvPromotor, edEvent, tvOmset, tvUnit,tvTugas;
	private ProgressBar proSpvPromotor;
    private Button btSave;
    private RelativeLayout actJadwalInput;
    private ScrollView sv;

    /**
     * Empty until getJadwal loads an existing schedule, which sets it to that schedule's code.
     * Every JadwalAdapter built from the fields receives it.
     */
    private String kodejadwal = "";
	private String bulan, tahun;
	private String[] arrBulan;
	private JadwalAdapter adapter;
	private TokoAdapter adapterToko;
	private Dialog dialogToko;
	private ListView LVtoko;

	/**
	 * Slot per day of month at index day minus one, holding the day number as a string or "" when
	 * that day has no task. Static, so onCreate clears it before use.
	 */
	public static String[] tglArray = new String[31];
	/**
	 * Built by the save button: the task text of every calendar day, comma separated, in grid
	 * order.
	 */
	private String tgsmasuk = "";
	/**
	 * Task text for the same day index as tglArray. Kept in step with it by tugasDialog,
	 * lainnyaDialog and the unmark branch of the grid listener.
	 */
	public static String[] tugasArray = new String[31];
	/**
	 * Built by the save button: "b" plus each day number, comma separated.
	 */
	private String tgsjadwal = "";

	/**
	 * Raw JSON of the last non-empty promoter list, kept by showSelectDialogPro.
	 */
	private String StrSpvPromotor = "";
	private String[] NmSpvPromotorArr, IdSpvPromotorArr;
	/**
	 * Raw JSON of the last non-empty city and province lists. The province and city click handlers
	 * in TokoDialog reuse a non-empty value instead of reading the database again.
	 */
	private String StrKota = "", StrPropinsi = "";
	private String[] NmKotaArr, IdKotaArr, NmPropinsiArr, IdPropinsiArr;
	/**
	 * Code of the user whose schedule is read and saved. Starts as the kodeuser extra and is
	 * replaced by getJadwal when an existing schedule is loaded.
	 */
	private String IdSpvPromotorPil = "";
	private String IdKotaPil = "";
	private String IdPropinsiPil = "";

    private String bulans;
	private String namauser;
	/**
	 * Set from cmd[0] in GetNilai.doInBackground. onPostExecute reads it to decide which list the
	 * reply belongs to.
	 */
	private String lookupKind = "";
	private String itahun,kodeuser;
	private GetNilai gTN;
	/**
	 * Code of the chosen listed store; "" means the store name was typed in eventDialog, and then
	 * the save button requires an address.
	 */
	private String ibulan,idPilToko = "";
	/**
	 * Reply text of the most recent server request, "" when the request threw. Every request in
	 * this activity writes here, and the value is also handed to each JadwalAdapter.
	 */
	private String data,ikodetoko,inamatoko,ialamat,ijab;
	private LinearLayout laysv;
	private GridView gridAbsen, gridHead;
	/**
	 * Built by the save button: tglmasuk holds each day's masuk value and tgljadwal holds "a" plus
	 * each day number, both comma separated.
	 */
	private String tglmasuk = "", tgljadwal = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceSate) {
		super.onCreate(savedInstanceSate);

		ctx = this;
        textMonth = (TextView) findViewById(R.id.textMonth);
        tvOmset = (TextView) findViewById(R.id.titleOmset);
        tvUnit = (TextView) findViewById(R.id.titleUnit);
		gridHead = (GridView) findViewById(R.id.gridHead);
		gridAbsen = (GridView) findViewById(R.id.gridAbsen);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		proSpvPromotor = (ProgressBar) findViewById(R.id.proSpvPromotor);
		edEvent = (TextView) findViewById(R.id.editEvent);
        imageToko = (ImageView) findViewById(R.id.imageToko);
		edAlamat = (EditText) findViewById(R.id.editAlamat);
		edUnit = (EditText) findViewById(R.id.editTargetUnit);
		edOmset = (EditText) findViewById(R.id.editTargetOmset);
        edTugas = (TextView) findViewById(R.id.editTugas);
        tvTugas = (TextView) findViewById(R.id.textTugas);
        btSave = (Button) findViewById(R.id.buttonsave);
        imageErase = (ImageView) findViewById(R.id.imageErase);
        actJadwalInput = (RelativeLayout) findViewById(R.id.actJadwalInput);
		sv = (ScrollView) findViewById(R.id.sv);
		laysv = (LinearLayout) findViewById(R.id.laysv);

        // The day and task arrays are static, so values left by an earlier visit to this screen
        // are wiped here.
        for (int x=0;x<tglArray.length;x++){
			tglArray[x] = "";
			tugasArray[x] = "";
		}
		DatabaseHandler db = new DatabaseHandler(ctx);
		// Register record of the signed-in user. Its jabatan decides which fields are shown,
		// whether a task is asked per day, and which unit check the save button applies.
		RegisterModel mod = db.getRegisterItem();

		// getExtras must not be null here. bulan is expected as a 1-based month number string and
		// tahun as a year string, since both are parsed as integers.
		Bundle b = getIntent().getExtras();
		kodeuser = b.getString("kodeuser");
        namauser = b.getString("namauser");
		ibulan = b.getString("bulan");
		itahun = b.getString("tahun");

		ikodetoko = b.getString("kodetoko");
		inamatoko = b.getString("namatoko");
		ialamat = b.getString("alamat");
		ijab = b.getString("jab");
        // The store passed in counts as already chosen, so the address check on save does not
        // apply to it.
        idPilToko = ikodetoko;

        edEvent.setText(inamatoko);
		edAlamat.setText(ialamat);
        // The promoter is fixed to the passed user: the field is disabled and dimmed, and its code
        // becomes the one used in requests.
        tvSpvPromotor.setText(namauser);
		tvSpvPromotor.setEnabled(false);
		tvSpvPromotor.setAlpha(0.5f);
		IdSpvPromotorPil = kodeuser;

		Date datenow = new Date();

		SimpleDateFormat formatyear2 = new SimpleDateFormat("yyyy");
		SimpleDateFormat formatmonth = new SimpleDateFormat("MM");
		String getyear = formatyear2.format(datenow);
		String getmonth = formatmonth.format(datenow);
		int dayNow = Integer.parseInt(getyear);
		int monthNow = Integer.parseInt(getmonth);

		bulan = ibulan;
		tahun = itahun;

		arrBulan = new String[12];
		arrBulan[0] = "Januari";
		arrBulan[1] = "Februari";
		arrBulan[2] = "Maret";
		arrBulan[3] = "April";
		arrBulan[4] = "Mei";
		arrBulan[5] = "Juni";
		arrBulan[6] = "Juli";
		arrBulan[7] = "Agustus";
		arrBulan[8] = "September";
		arrBulan[9] = "Oktober";
		arrBulan[10] = "November";
		arrBulan[11] = "Desember";

        // ibulan "3" picks arrBulan[2], so the header reads "Maret" followed by the year.
        textMonth.setText(arrBulan[Integer.parseInt(ibulan) - 1] + " " + itahun);

		// Only unlocked cells (gembok "0") that carry a day number react to a tap. Yellow or merah
		// cells become green, and green cells go back to their earlier colour. Locked cells with a
		// day only show their existing schedule name.
		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				if (arram.get(i).getGembok().equalsIgnoreCase("0")){
					if (!arram.get(i).getTgl().equalsIgnoreCase("")){
						if (arram.get(i).getWarna().equalsIgnoreCase("yellow")){
							// With jab "2" the day is marked at once for any role, without asking
							// a task.
							if (ijab.equalsIgnoreCase("2")){
								arram.get(i).setWarna("green");
								arram.get(i).setMasuk("1");
								adapter.notifyDataSetChanged();
								// The grid gets a fresh JadwalAdapter over the same arram list
								// with the editable flag true, so every cell is redrawn from the
								// updated models.
								gridAbsen.setAdapter(null);
								adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
								gridAbsen.setAdapter(adapter);
								// Updates the day-task list for ASM and RSM users; for other roles
								// setEdtgas does nothing.
								setEdtgas(mod);
							}else {
								// ASM and RSM users go through tugasDialog, and the cell turns
								// green only when a task is confirmed there. The adapter rebuilt
								// inside that dialog receives "" as its schedule code.
								if (mod.getJabatan().equalsIgnoreCase("ASM")) {
									tugasDialog(arram.get(i), arram, data, "", IdSpvPromotorPil, true, mod);
								}else {
									if (mod.getJabatan().equalsIgnoreCase("RSM")) {
										tugasDialog(arram.get(i), arram, data, "", IdSpvPromotorPil, true, mod);
									}else {
										// Any other role marks the day directly. masuk "1" is the
										// value later sent in tglmasuk for this day.
										arram.get(i).setWarna("green");
										arram.get(i).setMasuk("1");
										adapter.notifyDataSetChanged();
										gridAbsen.setAdapter(null);
										adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
										gridAbsen.setAdapter(adapter);
										setEdtgas(mod);
									}
								}
							}
						}else {
							// merah cells follow exactly the same rules as yellow ones.
							if (arram.get(i).getWarna().equalsIgnoreCase("merah")) {
								if (ijab.equalsIgnoreCase("2")) {
									arram.get(i).setWarna("green");
									arram.get(i).setMasuk("1");
									adapter.notifyDataSetChanged();
									gridAbsen.setAdapter(null);
									adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
									gridAbsen.setAdapter(adapter);
									setEdtgas(mod);
								} else {
									if (mod.getJabatan().equalsIgnoreCase("ASM")) {
										tugasDialog(arram.get(i), arram, data, "", IdSpvPromotorPil, true, mod);
									} else {
										if (mod.getJabatan().equalsIgnoreCase("RSM")) {
											tugasDialog(arram.get(i), arram, data, "", IdSpvPromotorPil, true, mod);
										}else {
											arram.get(i).setWarna("green");
											arram.get(i).setMasuk("1");
											adapter.notifyDataSetChanged();
											gridAbsen.setAdapter(null);
											adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
											gridAbsen.setAdapter(adapter);
											setEdtgas(mod);
										}
									}
								}
							} else {
								// Unmarking a green cell resets masuk to "0" and empties its task.
								// A cell with minggu "1" goes back to yellow and every other cell
								// to merah.
								if (arram.get(i).getWarna().equalsIgnoreCase("green")) {
									arram.get(i).setMasuk("0");
									arram.get(i).setTugasjadwal("");
									if (arram.get(i).getMinggu().equalsIgnoreCase("1")) {
										arram.get(i).setWarna("yellow");
									} else {
										arram.get(i).setWarna("merah");
									}
									// Empties this day's task slots too. For example, day 14
									// clears index 13 of both arrays, so the save step and the
									// task list no longer include it.
									tglArray[Integer.parseInt(arram.get(i).getTgl()) - 1] = "";
									tugasArray[Integer.parseInt(arram.get(i).getTgl()) - 1] = "";
									adapter.notifyDataSetChanged();
									gridAbsen.setAdapter(null);
									adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
									gridAbsen.setAdapter(adapter);
									setEdtgas(mod);
								}
							}
						}
					}
				}else {
					// Locked cells without a day number are ignored as well.
					if (!arram.get(i).getTgl().equalsIgnoreCase("")) {
						showDialog(arram.get(i).getNamajadwalgembok());
					}
				}
			}
		});
		// SPV users go straight to the store list for their area. Others first choose from
		// R.array.jadwal_toko: the "Masukan Nama Toko" entry shows a note and then opens
		// eventDialog, and any other entry opens TokoDialog.
		edEvent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				DatabaseHandler db = new DatabaseHandler(ctx);
				final RegisterModel regM = db.getRegisterItem();
				if (regM.getJabatan().equalsIgnoreCase("SPV")) {
					TokoDialog(regM.getArea());
				} else {
					final String[] cmd = getResources().getStringArray(R.array.jadwal_toko);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)
							.setItems(R.array.jadwal_toko, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (cmd[which].equalsIgnoreCase("Masukan Nama Toko")){
										AlertDialog.Builder b = new AlertDialog.Builder(ctx);
										b.setMessage("Masukan Nama Toko Digunakan Jika Nama Toko Tidak Ada Di List Toko Kemudian SPV atau PROMOTOR Harus Memasukan Data Toko Ini");
										b.setPositiveButton("OK", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialogInterface, int i) {
												eventDialog();
											}
										});
										b.create().show();
									}else {
										TokoDialog(regM.getArea());
									}
								}
							});
					builder.create().show();
				}
			}
		});
		btSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Every cell with a day number adds one item to each of the four strings, in grid
				// order. For example, day 1 with masuk "1" and task "Visit" and day 2 with masuk
				// "0" and task "" give tglmasuk "1,0", tgljadwal "a1,a2", tgsjadwal "b1,b2" and
				// tgsmasuk "Visit,".
				tglmasuk = "";
				int x = 0;
				for (int i = 0; i < arram.size(); i++) {
					if (!arram.get(i).getTgl().equalsIgnoreCase("")){
						arram.get(i).getMasuk().equalsIgnoreCase("1");
						String stat = "";
						String stat2 = "";
						// A day with masuk "3" is sent as "0" in both tglmasuk and tgsmasuk.
						if (arram.get(i).getMasuk().equalsIgnoreCase("3")){
							stat = "0";
							stat2 = "0";
						}else {
							stat = arram.get(i).getMasuk();
							stat2 = arram.get(i).getTugasjadwal();
						}
						// x counts the items added so far, so only the first item goes without a
						// leading comma.
						if (x == 0) {
							tglmasuk += stat;
							tgljadwal = "a" + arram.get(i).getTgl();
							tgsjadwal = "b" + arram.get(i).getTgl();
							tgsmasuk = "" + stat2;
						}else {
							tglmasuk += "," + stat;
							tgljadwal += ",a" + arram.get(i).getTgl();
							tgsjadwal += ",b" + arram.get(i).getTgl();
                            tgsmasuk += "," + stat2;
						}
						x++;
					}
				}
				// An address is required only when no listed store is chosen, meaning the name was
				// typed in.
				if (idPilToko.equalsIgnoreCase("") && edAlamat.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx,"Lengkapi Informasi Alamat",Toast.LENGTH_SHORT).show();
				}else {
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel regM = db.getRegisterItem();
					// ASM and RSM users must give a unit target only when jab is "2"; every other
					// role always must. Both "0" and "" are rejected.
					if (regM.getJabatan().equalsIgnoreCase("ASM")){
						if (ijab.equalsIgnoreCase("2")){
							if (edUnit.getText().toString().equalsIgnoreCase("0") || edUnit.getText().toString().equalsIgnoreCase("")) {
								Toast.makeText(ctx, "Lengkapi Informasi Unit", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}else {
						if (regM.getJabatan().equalsIgnoreCase("RSM")){
							if (ijab.equalsIgnoreCase("2")){
								if (edUnit.getText().toString().equalsIgnoreCase("0") || edUnit.getText().toString().equalsIgnoreCase("")) {
									Toast.makeText(ctx, "Lengkapi Informasi Unit", Toast.LENGTH_SHORT).show();
									return;
								}
							}
						}else {
							if (edUnit.getText().toString().equalsIgnoreCase("0") || edUnit.getText().toString().equalsIgnoreCase("")) {
								Toast.makeText(ctx, "Lengkapi Informasi Unit", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					}
					// The placeholder texts mean that no promoter or no store has been picked yet.
					if (tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih") || edEvent.getText().toString().equalsIgnoreCase("Pilih Toko / Input Event")) {
						Toast.makeText(ctx, "Lengkapi Informasi", Toast.LENGTH_SHORT).show();
					}else{
						// Cannot be cancelled by the user; the result runnable dismisses it once
						// the request ends.
						final ProgressDialog dialog = new ProgressDialog(ctx);
						dialog.setMessage("Proses Insert Jadwal...");
						dialog.setCancelable(false);
						dialog.show();

						// The Handler is made here on the UI thread, so the posted runnable shows
						// its dialogs and toasts on that thread.
						final Handler handler = new Handler();
						final Runnable runnable = new Runnable() {

							// Maps the reply: "" means the request threw, "ok" closes the screen,
							// and the known codes "register", "passall", "morethan" and "exists"
							// get their own messages. Any other reply text is shown as it is.
							@Override
							public void run() {
								dialog.dismiss();
								if (data.equalsIgnoreCase("")) {
									Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
								}else{
									if (data.equalsIgnoreCase("ok")) {
										Toast.makeText(ctx, "Insert Jadwal Sukses", Toast.LENGTH_SHORT).show();
										finish();
									}else{
										if (data.equalsIgnoreCase("register")) {
											Toast.makeText(ctx, "Toko Tidak Bisa Dijadwalkan Karena Terdaftar Mengikuti Program Sebagai Toko Non Promotor", Toast.LENGTH_SHORT).show();
										}else {
											if (data.equalsIgnoreCase("passall")) {
												Toast.makeText(ctx, "Tanggal Yang Anda Masukan Telah Lewat", Toast.LENGTH_SHORT).show();
											}
											else {
												if (data.equalsIgnoreCase("morethan")) {
													Toast.makeText(ctx, "Toko Ini Tidak Boleh Memiliki Promotor Lebih Dari Yang Ditentukan", Toast.LENGTH_SHORT).show();
												}else {
													if (data.equalsIgnoreCase("exists")) {
														Toast.makeText(ctx, "Jadwal Ditoko "+edEvent.getText().toString()+" Telah Anda Jadwalkan", Toast.LENGTH_LONG).show();
													}else{
														Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
													}
												}
											}
										}
									}
								}
							}
						};
						// Runs the request off the UI thread and also reads the form texts from
						// there.
						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {
								DatabaseHandler db = new DatabaseHandler(ctx);
								RegisterModel regM = db.getRegisterItem();
								try{
									// For ASM and RSM only, builds "day~task" pairs joined by "|"
									// from every used slot whose day is not before today's day of
									// month. Example: slots for day 5 "Visit" and day 12 "Audit"
									// on the 8th give "12~Audit". For a later month than the
									// current one, every used slot is kept.
									Date currentTime = new Date();
									SimpleDateFormat format = new SimpleDateFormat("dd");
									String realdate = format.format(currentTime);
									int dayNow = Integer.parseInt(realdate);
									// bulans is zero-padded, so both sides are six-digit yyyyMM
									// strings and comparing them as text follows month order.
									if ((tahun + bulans).compareTo(new SimpleDateFormat("yyyyMM").format(currentTime)) > 0) {
										dayNow = 0;
									}
									String tugas = "";
									if (regM.getJabatan().toString().equalsIgnoreCase("ASM")){
										for (int i=0;i<tglArray.length;i++){
											if (tglArray[i] != ""){
												if (Integer.parseInt(tglArray[i]) >= dayNow) {
													if (tugas.equalsIgnoreCase("")) {
														tugas = tglArray[i] + "~" + tugasArray[i];
													} else {
														tugas += "|" + tglArray[i] + "~" + tugasArray[i];
													}
												}
											}
										}
									}
									if (regM.getJabatan().toString().equalsIgnoreCase("RSM")){
										for (int i=0;i<tglArray.length;i++){
											if (tglArray[i] != ""){
												if (Integer.parseInt(tglArray[i]) >= dayNow) {
													if (tugas.equalsIgnoreCase("")) {
														tugas = tglArray[i] + "~" + tugasArray[i];
													} else {
														tugas += "|" + tglArray[i] + "~" + tugasArray[i];
													}
												}
											}
										}
									}
									// Sends the form, the per-day strings, the zero-padded month
									// and the year. tugas stays "" for roles other than ASM and
									// RSM.
									HttpClient client = new HttpClient("https://app.example:9999/Apirs/insertJadwalNew");
									client.connectForMultipart(ctx);
									client.addFormPart("kodetoko", idPilToko);
									client.addFormPart("kodepro", IdSpvPromotorPil);
									client.addFormPart("namapro", tvSpvPromotor.getText().toString());
									client.addFormPart("namajadwal", edEvent.getText().toString());
									client.addFormPart("alamatjadwal", edAlamat.getText().toString());
									client.addFormPart("targetunit", edUnit.getText().toString());
									client.addFormPart("targetomset", edOmset.getText().toString());
									client.addFormPart("idcreated", regM.getKode());
									client.addFormPart("namacreated", regM.getNama());
									// With jab "2" the request names the role SPV instead of the
									// user's own role.
									if (ijab.equalsIgnoreCase("2")) {
										client.addFormPart("jabatan", "SPV");
									}else {
										client.addFormPart("jabatan", regM.getJabatan());
									}
									client.addFormPart("tglmasuk", tglmasuk);
									client.addFormPart("tgljadwal", tgljadwal);
                                    client.addFormPart("tgsjadwal", tgsjadwal);
                                    client.addFormPart("tgsmasuk", tgsmasuk);
									client.addFormPart("bulan", bulans);
									client.addFormPart("tahun", tahun);
									client.addFormPart("tugas", tugas);
									client.finishMultipart();
									// The reply goes into the shared data field, which the
									// runnable reads after the post.
									data = client.getResponse().toString();
								}catch (Exception e){
									data = "";	
								}								
								// Posted after a failure too, so the progress dialog is always
								// closed.
								handler.post(runnable);
							}
						});
						thread.start();
					}
				}
			}
		});

        // Omset is hidden for every role. ASM and RSM show the task list, or, when jab is "2",
        // show the unit target instead and empty the list. Other roles show only the unit target,
        // with the list emptied.
        if (mod.getJabatan().equalsIgnoreCase("ASM")){
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
			if (ijab.equalsIgnoreCase("2")){
				tvTugas.setVisibility(View.GONE);
				edTugas.setVisibility(View.GONE);
                edTugas.setText("");
				edUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
			}else {
				tvTugas.setVisibility(View.VISIBLE);
				edTugas.setVisibility(View.VISIBLE);
				edUnit.setVisibility(View.GONE);
				tvUnit.setVisibility(View.GONE);
			}
        }else {
        	if (mod.getJabatan().equalsIgnoreCase("RSM")){
				edOmset.setVisibility(View.GONE);
				tvOmset.setVisibility(View.GONE);
				if (ijab.equalsIgnoreCase("2")){
					tvTugas.setVisibility(View.GONE);
					edTugas.setVisibility(View.GONE);
                    edTugas.setText("");
					edUnit.setVisibility(View.VISIBLE);
					tvUnit.setVisibility(View.VISIBLE);
				}else {
					tvTugas.setVisibility(View.VISIBLE);
					edTugas.setVisibility(View.VISIBLE);
					edUnit.setVisibility(View.GONE);
					tvUnit.setVisibility(View.GONE);
				}
			}else {
				edUnit.setVisibility(View.VISIBLE);
				tvUnit.setVisibility(View.VISIBLE);
				edOmset.setVisibility(View.GONE);
				tvOmset.setVisibility(View.GONE);
				tvTugas.setVisibility(View.GONE);
                edTugas.setVisibility(View.GONE);
                edTugas.setText("");
			}
        }

		// Zero-pads the month for the calendar and the requests, so "3" becomes "03" and "11"
		// stays "11".
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		}else{
			bulans = bulan;
		}
		gridHead.setAdapter(new DayAdapter(ctx));
		JsonObjectParse parser = new JsonObjectParse();
		// The first grid is built locally with no request. data is still null here, because no
		// request has run yet in onCreate.
		arram = parser.setAbsenCalendar(tahun, bulans);
		gridAbsen.setVisibility(View.VISIBLE);
		adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
		gridAbsen.setAdapter(adapter);
	}

	/**
	 * The picker gives a 0-based month. month 2 sets bulan to "3" and the header to "Maret" and
	 * the year, and getAll then reloads the grid for that month.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
           bulan = ((Integer.parseInt(String.valueOf(month)) + 1)) + "";
            tahun = String.valueOf(year);

            textMonth.setText(arrBulan[Integer.parseInt(String.valueOf(month))] + " " + String.valueOf(year));
            getAll();
        }
    };

	/**
	 * Fetches a lookup list. cmd[0] is "spvpromotor" or "kota", and "kota" also needs the province
	 * in cmd[1]. Any failure, including an unknown kind that leaves client null, is caught and
	 * returns "".
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... cmd) {
			lookupKind = cmd[0];
			String dataQ = "";
			try {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel regM = db.getRegisterItem();
				HttpClient client = null;
				if (lookupKind.equalsIgnoreCase("spvpromotor")){
					client = new HttpClient("https://app.example:9999/Apirs/myInfoteam");
					client.connectForMultipart(ctx);
					client.addFormPart("email", regM.getEmail());
					client.addFormPart("kode", regM.getKode());
					client.addFormPart("typ", regM.getJabatan());
					client.finishMultipart();
				}
				if (lookupKind.equalsIgnoreCase("kota")) {
					client = new HttpClient("https://app.example:9999/Apirs/cities");
					client.connectForMultipart(ctx);
					client.addFormPart("province", cmd[1]);
					client.finishMultipart();
				}
				dataQ = client.getResponse().toString();
			} catch (Exception e) {}
			return dataQ;
		}

		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (lookupKind.equalsIgnoreCase("spvpromotor")){
						tvSpvPromotor.setEnabled(false);
					}
				}
			});
		}

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase(""))
					Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
				else {
					showSelectDialogPro(0, lookupKind, dataQ);
				}
				tvSpvPromotor.setError(null);
				tvSpvPromotor.setEnabled(true);
				proSpvPromotor.setVisibility(View.INVISIBLE);
            }
          });
        }
	}

	/**
	 * Hides the keyboard of e's window only while the focused view is an EditText.
	 */
	private void hideSoftKeyboard(EditText e) {
		if(getCurrentFocus() != null && getCurrentFocus() instanceof EditText){
		      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		      imm.hideSoftInputFromWindow(e.getWindowToken(), 0);
		 }
	}

	/**
	 * Asks for a task before a day is marked green. Picking an entry from R.array.jadwal_tugas
	 * writes the day and task into the static slots right away, before Yes is pressed. Cancel
	 * closes the dialog and empties that day's slots again. The entry whose text is "Lainnya" opens
	 * free-text input instead.
	 */
	private void tugasDialog(final JadwalModel am, final ArrayList<JadwalModel> arram, final String data, final String kodejadwal, final String tglMasuk, final boolean set, final RegisterModel mod) {
		final Dialog dialogChangeTugas = new Dialog(ctx);

		dialogChangeTugas.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChangeTugas.setContentView(R.layout.dialog_input_jadwal_tugas);
		dialogChangeTugas.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChangeTugas.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogChangeTugas.setCancelable(false);
		dialogChangeTugas.setCanceledOnTouchOutside(false);
		// A new Dialog is not yet showing, so it is always shown here.
		if (!dialogChangeTugas.isShowing()) {
			dialogChangeTugas.show();
		}
		final TextView editTugas = (TextView) dialogChangeTugas.findViewById(R.id.editTugas);
		final TextView buttonYes = (TextView) dialogChangeTugas.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.ya);
		editTugas.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final String[] cmd = getResources().getStringArray(R.array.jadwal_tugas);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)
						.setItems(R.array.jadwal_tugas, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// "Lainnya" opens free-text input, which fills the day's slots
								// only when its own Yes is accepted.
								if (cmd[which].equalsIgnoreCase("Lainnya")){
									lainnyaDialog(editTugas,am.getTgl());
								}else {
									// The day number picks the slot, so day "7" writes index 6 of
									// both arrays.
									tglArray[Integer.parseInt(am.getTgl()) - 1] = am.getTgl();
									tugasArray[Integer.parseInt(am.getTgl()) - 1] = cmd[which];
									editTugas.setText(cmd[which]);
                                }
							}
						});
				builder.create().show();
			}
		});
		final TextView buttonCancel = (TextView) dialogChangeTugas.findViewById(R.id.buttonCancel);
		buttonCancel.setText(R.string.tidak);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Yes does nothing while the label still reads "Pilih Tugas".
				if (!editTugas.getText().toString().equalsIgnoreCase("Pilih Tugas")) {
					am.setWarna("green");
					am.setMasuk("1");
					// The chosen task is stored on the cell, so the save button sends it in
					// tgsmasuk.
					am.setTugasjadwal(editTugas.getText().toString());
					adapter.notifyDataSetChanged();
					gridAbsen.setAdapter(null);
					// kodejadwal here is the parameter, which the grid listener passes as "", not
					// the field.
					adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
					gridAbsen.setAdapter(adapter);
					dialogChangeTugas.dismiss();

					setEdtgas(mod);
				}
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                tglArray[Integer.parseInt(am.getTgl()) - 1] = "";
                tugasArray[Integer.parseInt(am.getTgl()) - 1] = "";
                dialogChangeTugas.dismiss();
			}
		});
	}

	/**
	 * Only for ASM and RSM: after 500 ms it lists every used slot as day, dot, task, one per line.
	 * For example, day 3 "Visit" and day 10 "Audit" give "3.Visit" and "10.Audit" on two lines.
	 */
	private void setEdtgas(RegisterModel mod){
		if (mod.getJabatan().toString().equalsIgnoreCase("ASM") || mod.getJabatan().toString().equalsIgnoreCase("RSM")) {
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					String list = "";
					for (int x=0;x<tglArray.length;x++){
						if (tglArray[x] != ""){
							if (list.equalsIgnoreCase("")) {
								list = tglArray[x] + "." + tugasArray[x];
							}else{
								list += "\n" +  tglArray[x] + "." + tugasArray[x];
							}
						}
					}
					edTugas.setText(list);
				}
			}, 500);
		}
	}

	/**
	 * Free-text task for one day. Yes rejects text made only of spaces, then writes the day's
	 * slots and sets the label of the task dialog. Cancel leaves the slots as they were.
	 */
	private void lainnyaDialog(final TextView editTugas, final String tgl) {
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();

		final TextView textManual = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		textManual.setText("Masukan Tugas Lainnya                           ");
		final TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only spaces are removed before the empty check, so other whitespace counts as
				// content.
				if (edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
					Toast.makeText(ctx,"Harap Isi Tugas Lainnya",Toast.LENGTH_SHORT).show();
				}else{
					tglArray[Integer.parseInt(tgl) - 1] = tgl;
					tugasArray[Integer.parseInt(tgl) - 1] = edManual.getText().toString();
					editTugas.setText(edManual.getText().toString());
					dialogChange.dismiss();
				}
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialogChange.dismiss();
			}
		});
	}

	/**
	 * Free-text store name. The address is emptied so it must be typed. idPilToko is emptied, so
	 * no listed store stays chosen.
	 */
	private void eventDialog() {
		final Dialog dialogChange = new Dialog(ctx);
		dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogChange.setContentView(R.layout.dialog_input_manual);
		dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();

		final TextView textManual = (TextView) dialogChange.findViewById(R.id.TextManual);
		final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
		textManual.setText("Masukan Nama Toko                          ");
		final TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
		final TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Only spaces are stripped before this check, so a name made of spaces is refused.
				if (edManual.getText().toString().replaceAll(" ", "").equalsIgnoreCase("")){
					Toast.makeText(ctx,"Harap Isi Nama Toko",Toast.LENGTH_SHORT).show();
				}else{
					edEvent.setText(edManual.getText().toString());
					edAlamat.setText("");
					idPilToko = "";
					dialogChange.dismiss();
                }
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					dialogChange.dismiss();
            }
		});
	}

	/**
	 * Sends getJadwal for the current user, month and year. After the reply both branches rebuild
	 * the calendar locally and hand the reply to JadwalAdapter, so "nodata" and other replies are
	 * drawn the same way here.
	 */
	private void getAll() {
		if (bulan.length() == 1) {
			bulans = "0" + bulan;
		}else{
			bulans = bulan;
		}

		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("Proses Cek Jadwal...");
		dialog.setCancelable(false);
		dialog.show();
		
		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel mod = db.getRegisterItem();
				// An empty reply means the request threw, and the grid is left as it was.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					if (data.equalsIgnoreCase("nodata")) {
						gridHead.setAdapter(new DayAdapter(ctx));
						JsonObjectParse parser = new JsonObjectParse();
						arram = parser.setAbsenCalendar(tahun, bulans);
						gridAbsen.setVisibility(View.VISIBLE);
						adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
						gridAbsen.setAdapter(adapter);
						setEdtgas(mod);
					}else{
						gridHead.setAdapter(new DayAdapter(ctx));
						JsonObjectParse parser = new JsonObjectParse();
						arram = parser.setAbsenCalendar(tahun, bulans);
						gridAbsen.setVisibility(View.VISIBLE);
						adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
						gridAbsen.setAdapter(adapter);
						setEdtgas(mod);
					}
				}				
			}
		};
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel reg = db.getRegisterItem();
				try{
					HttpClient client = new HttpClient("https://app.example:9999/Apirs/getJadwal");
					client.connectForMultipart(ctx);
					client.addFormPart("kodeuser", IdSpvPromotorPil);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.finishMultipart();
					data = client.getResponse().toString();
				}catch (Exception e){
					data = "";	
				}								
				handler.post(runnable);
			}
		});
		thread.start();
	}

	// Month/year picker: hides the day spinner of the date picker via reflection
	private DatePickerDialog createDialogWithoutDateField() {
        // Opens on day 1 of the shown month. bulan is 1-based and the picker's month 0-based,
        // hence the minus one.
        DatePickerDialog dpd = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
        // Looks up the private fields "mDatePicker" and "mDaySpinner" by name. If either is absent
        // or anything throws, the dialog is returned with its day field still visible.
        try {
            for (Field datePickerDialogField : dpd.getClass().getDeclaredFields()) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(dpd);
                    for (Field datePickerField : datePickerDialogField.getType().getDeclaredFields()) {
                        if ("mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = new Object();
                            dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        catch (Exception ex) {
        }
        return dpd;
    }
    
    private void showSelectDialogPro(int req, String name, final String list) {
		final List<String> NmArea = new ArrayList<String>();

		try {
			JSONObject json = new JSONObject(list);
            JSONArray arr = json.optJSONArray("result");
			if (name.equalsIgnoreCase("spvpromotor")){
				NmSpvPromotorArr = new String[arr.length()];
				IdSpvPromotorArr = new String[arr.length()];
			}
			if (name.equalsIgnoreCase("kota")){
                NmKotaArr = new String[arr.length()];
                IdKotaArr = new String[arr.length()];
			}
			if (arr.length() == 0) {
				if (name.equalsIgnoreCase("spvpromotor")){
					StrSpvPromotor = "";
				}
				if (name.equalsIgnoreCase("kota")){
                    StrKota = "";
				}
			} else {
				if (name.equalsIgnoreCase("spvpromotor")){
					StrSpvPromotor = list;
				}
				if (name.equalsIgnoreCase("kota")){
                    StrKota = list;
                }
				for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonO = arr.getJSONObject(i);
					if (name.equalsIgnoreCase("spvpromotor")) {
						NmSpvPromotorArr[i] = jsonO.getString("nama");
						IdSpvPromotorArr[i] = jsonO.getString("kode");
					}
					if (name.equalsIgnoreCase("kota")) {
						NmKotaArr[i] = jsonO.getString("nama");
                        IdKotaArr[i] = jsonO.getString("id");
					}
					NmArea.add(jsonO.getString("nama"));
				}
			}
		} catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if (name.equalsIgnoreCase("spvpromotor")){
			builder.setTitle(R.string.select)
					.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 tvSpvPromotor.setText(NmSpvPromotorArr[which]);
							 IdSpvPromotorPil = IdSpvPromotorArr[which];
							 IdKotaPil = "";
                             StrKota = "";
						}
					});
		}
		if (name.equalsIgnoreCase("kota")){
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

	public void TokoDialog(String area) {
        dialogToko = new Dialog(ctx);
        dialogToko.setCancelable(false);
        dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogToko.setContentView(R.layout.dialog_choose_toko);
        dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final DatabaseHandler db = new DatabaseHandler(ctx);
        final RegisterModel regM = db.getRegisterItem();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogToko.getWindow();
        lp.copyFrom(window.getAttributes());
        // Size the dialog to 90% of the screen
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();

        lp.width = (int) (width * 0.9);
        lp.height = (int) (height * 0.9);
        window.setAttributes(lp);

        LinearLayout lay2;
        lay2 = (LinearLayout) dialogToko.findViewById(R.id.lay2);
        final TextView tvArea = (TextView) dialogToko.findViewById(R.id.ViewTextArea);
        final TextView tvPropinsi = (TextView) dialogToko.findViewById(R.id.ViewTextPropinsi);
        final TextView tvKota = (TextView) dialogToko.findViewById(R.id.ViewTextKota);
        final ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
        TextView buttonYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
        final EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);

        lay2.setVisibility(View.VISIBLE);
        dialogToko.show();

        // Filters the list only once adapterToko exists, that is after a store list has loaded.
        edFilter.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        // With the user's own area "TRI" or the role RSM, the list waits for a province and then a
        // city to be picked. Every other case loads the stores of the given area at once.
        tvArea.setText(area);
        if (regM.getArea().equalsIgnoreCase("TRI")) {
            tvArea.setVisibility(View.GONE);
            tvPropinsi.setVisibility(View.VISIBLE);
            tvKota.setVisibility(View.VISIBLE);
		}else{
			if (regM.getJabatan().equalsIgnoreCase("RSM")) {
				tvArea.setVisibility(View.GONE);
				tvPropinsi.setVisibility(View.VISIBLE);
				tvKota.setVisibility(View.VISIBLE);
			}else{
				listTokoFromDatabaseServer(LVtoko, tvArea.getText().toString());
			}
		}

        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogToko.dismiss();
            }
        });
        // RSM users get every province and others only those of their area. A non-empty
        // StrPropinsi is reused without reading the database again.
        tvPropinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (regM.getJabatan().equalsIgnoreCase("RSM")){
					if (StrPropinsi.equalsIgnoreCase("")){
						StrPropinsi = db.getProvinsi("all");
						showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
					}else{
						showSelectDialogProToko(0,"propinsi",StrPropinsi,tvPropinsi,tvKota,LVtoko);
					}
				}else {
                    if (StrPropinsi.equalsIgnoreCase("")) {
                        StrPropinsi = db.getProvinsi(regM.getArea());
                        showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
                    } else {
                        showSelectDialogProToko(0, "propinsi", StrPropinsi, tvPropinsi, tvKota, LVtoko);
                    }
				}
            }
        });
        // A province must be picked first, which is detected by its label still reading "Pilih
        // Provinsi". The city list is read for IdPropinsiPil and cached in StrKota until a new
        // province is chosen.
        tvKota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
					Toast.makeText(ctx,"Pilih Provinsi Dahulu",Toast.LENGTH_LONG).show();
				}else{
                    if (StrKota.equalsIgnoreCase("")) {
                        DatabaseHandler db = new DatabaseHandler(ctx);
                        StrKota = db.getKota(IdPropinsiPil);
                        showSelectDialogProToko(0, "kota", StrKota, tvPropinsi, tvKota, LVtoko);
                    } else {
                        showSelectDialogProToko(0, "kota", StrKota, tvPropinsi, tvKota, LVtoko);
                    }
                }
            }
        });

        // The adapter is taken from the list itself, so the position matches the filtered rows.
        // Picking a store fills name and address, shows the erase icon, records its code and loads
        // any schedule it already has.
        LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos,
                                    long id) {
                TokoAdapter adapter = (TokoAdapter) parent.getAdapter();
                TokoModel mdl = adapter.getItem(pos);
                edEvent.setText(mdl.getNama());
                edAlamat.setText(mdl.getAlamat());
                imageErase.setVisibility(View.VISIBLE);
                idPilToko = mdl.getKode();
                dialogToko.dismiss();

                getJadwal(mdl.getKode());

            }
        });
    }

    /**
     * Asks getJadwalSpesific for the schedule of one store in the shown month. "nodata" gives an
     * empty editable calendar. Any other reply is parsed, and its first entry fills the form.
     */
    public void getJadwal(final String kodetoko) {
        if (bulan.length() == 1) {
            bulans = "0" + bulan;
        }else{
            bulans = bulan;
        }

        final ProgressDialog dialog = new ProgressDialog(ctx);
        dialog.setMessage("Proses Cek Jadwal...");
        dialog.setCancelable(false);
        dialog.show();

        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                dialog.dismiss();
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel mod = db.getRegisterItem();
				if (data.equalsIgnoreCase("")) {
                    Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                }else{
                    if (data.equalsIgnoreCase("nodata")) {
                        arrJadwal = null;

						gridHead.setAdapter(new DayAdapter(ctx));
						JsonObjectParse parser = new JsonObjectParse();
						arram = parser.setAbsenCalendar(tahun, bulans);
						gridAbsen.setVisibility(View.VISIBLE);
						adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, true, mod,"input",ijab);
						gridAbsen.setAdapter(adapter);
						setEdtgas(mod);
                    }else{
                        JsonObjectParse parser = new JsonObjectParse();
                        arrJadwal = parser.retriveJadwalList(data, "");
						gridHead.setAdapter(new DayAdapter(ctx));
						arram = parser.setAbsenCalendar(tahun, bulans);
						// Assumes a non-"nodata" reply parses into at least one entry, since the
						// first is read directly.
						edEvent.setText(arrJadwal.get(0).getNamajadwal());
						edAlamat.setText(arrJadwal.get(0).getAlamatjadwal());
						edUnit.setText(arrJadwal.get(0).getTargetunit());
						edOmset.setText(arrJadwal.get(0).getTargetomset());
						tvSpvPromotor.setText(arrJadwal.get(0).getNamausers());
						idPilToko = arrJadwal.get(0).getKodetoko();
						// The schedule's owner and code replace the current ones, so a later save
						// goes to that user and the grid is told the schedule code.
						IdSpvPromotorPil = arrJadwal.get(0).getKodeusers();
						kodejadwal = arrJadwal.get(0).getKodejadwal();
						// Built with false here, unlike every other JadwalAdapter in this class,
						// which gets true.
						adapter = new JadwalAdapter(ctx, arram, data, kodejadwal, IdSpvPromotorPil, false, mod,"input",ijab);
						gridAbsen.setAdapter(adapter);
						setEdtgas(mod);
                    }
                }
            }
        };
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                DatabaseHandler db = new DatabaseHandler(ctx);
                RegisterModel reg = db.getRegisterItem();
                try {
                    HttpClient client = new HttpClient("https://app.example:9999/Apirs/getJadwalSpesific");
                    client.connectForMultipart(ctx);
                    client.addFormPart("kode", reg.getKode());
                    client.addFormPart("kodeuser", IdSpvPromotorPil);
                    client.addFormPart("bulan", bulans);
                    client.addFormPart("tahun", tahun);
                    // hari is sent empty, so the request covers the whole month.
                    client.addFormPart("hari", "");
                    client.addFormPart("jabatan", reg.getJabatan());
                    client.addFormPart("kodetoko", kodetoko);
                    client.finishMultipart();
                    data = client.getResponse().toString();
                }catch (Exception e){
                    data = "";
                }
                handler.post(runnable);
            }
        });
        thread.start();
    }

    /**
     * Parses {"result":[{"nama","id"}]} into parallel name and id arrays for provinces or cities,
     * keeps the raw JSON when the list is not empty, and offers the names in a picker.
     */
    private void showSelectDialogProToko(int req, String name, final String list, final TextView tvPropinsi, final TextView tvKota, final ListView LVToko) {
        final List<String> NmArea = new ArrayList<String>();

        try {
            JSONObject json = new JSONObject(list);
            JSONArray arr = json.optJSONArray("result");
            if (name.equalsIgnoreCase("propinsi")){
                NmPropinsiArr = new String[arr.length()];
                IdPropinsiArr = new String[arr.length()];
            }
            if (name.equalsIgnoreCase("kota")){
                NmKotaArr = new String[arr.length()];
                IdKotaArr = new String[arr.length()];
            }
            if (arr.length() == 0) {
                if (name.equalsIgnoreCase("propinsi")){
                    StrPropinsi = "";
                }
                if (name.equalsIgnoreCase("kota")){
                    StrKota = "";
                }
            } else {
                if (name.equalsIgnoreCase("propinsi")){
                    StrPropinsi = list;
                }
                if (name.equalsIgnoreCase("kota")){
                    StrKota = list;
                }
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jsonO = arr.getJSONObject(i);
                    if (name.equalsIgnoreCase("propinsi")) {
                        NmPropinsiArr[i] = jsonO.getString("nama");
                        IdPropinsiArr[i] = jsonO.getString("id");
                    }
                    if (name.equalsIgnoreCase("kota")) {
                        NmKotaArr[i] = jsonO.getString("nama");
                        IdKotaArr[i] = jsonO.getString("id");
                    }
                    NmArea.add(jsonO.getString("nama"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        if (name.equalsIgnoreCase("propinsi")){
            builder.setTitle(R.string.select)
                    .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new province resets the city label and clears StrKota, so the next
                            // city tap reads the cities of this province.
                            tvPropinsi.setText(NmPropinsiArr[which]);
                            IdPropinsiPil = IdPropinsiArr[which];
                            tvKota.setText("Pilih");
                            IdKotaPil = "";
                            StrKota = "";
                        }
                    });
        }
        if (name.equalsIgnoreCase("kota")){
            builder.setTitle(R.string.select)
                    .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing a city loads its stores. The second argument is not used by
                            // listTokoFromDatabaseServerRsm.
                            tvKota.setText(NmKotaArr[which]);
                            IdKotaPil = IdKotaArr[which];
                            listTokoFromDatabaseServerRsm(LVToko,"");
                        }
                    });
        }
        builder.create().show();
    }

    /**
     * Loads stores of one area from getTokoListNew. adapterToko is kept so the filter box in
     * TokoDialog can filter it, and an empty reply leaves the list unchanged.
     */
    private void listTokoFromDatabaseServer(final ListView LVToko, final String tvArea) {

		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("Proses Cari Toko...");
		dialog.setCancelable(false);
		dialog.show();

		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse parser = new JsonObjectParse();
					arrToko = parser.retriveTokoList(data);
					if (arrToko!=null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
						if (adapterToko!=null){
							LVToko.setAdapter(adapterToko);
						}
					}	
				}				
			}
		};
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					HttpClient client = new HttpClient("https://app.example:9999/Apirs/getTokoListNew");
					client.connectForMultipart(ctx);
					client.addFormPart("area", tvArea);
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();
					data = client.getResponse().toString();
				}catch (Exception e){
					data = "";	
				}								
				handler.post(runnable);
			}
		});
		thread.start();
	}
	
	/**
	 * Same flow as the area version, but asks getTokoList with the chosen city and province codes.
	 */
	private void listTokoFromDatabaseServerRsm(final ListView LVToko, final String tvArea) {

		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("Proses Cari Toko...");
		dialog.setCancelable(false);
		dialog.show();

		final Handler handler = new Handler();
		final Runnable runnable = new Runnable() {

			@Override
			public void run() {
				dialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else{
					JsonObjectParse parser = new JsonObjectParse();
					arrToko = parser.retriveTokoList(data);
					if (arrToko!=null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
						if (adapterToko!=null){
							LVToko.setAdapter(adapterToko);
						}
					}	
				}				
			}
		};
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				try{
					HttpClient client = new HttpClient("https://app.example:9999/Apirs/getTokoList");
					client.connectForMultipart(ctx);
					client.addFormPart("kota", IdKotaPil);
					client.addFormPart("provinsi", IdPropinsiPil);
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();
					data = client.getResponse().toString();
				}catch (Exception e){
					data = "";
				}
				handler.post(runnable);
			}
		});
		thread.start();
	}

	/**
	 * Information only: both buttons are hidden and the dialog is cancelable, so the back key
	 * closes it.
	 */
	private void showDialog(String tugas) {
        final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.setCancelable(true);

        final TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        textInfo.setText("Sudah Terisi Jadwal : "+tugas);

        final TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        final TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonYes.setVisibility(View.GONE);
        buttonCancel.setVisibility(View.GONE);
        dialog.show();
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The up arrow in the action bar closes this screen.
		if (menuItem.getItemId() == android.R.id.home) {
      		finish();
		}
		return super.onOptionsItemSelected(menuItem);
	}
	
	@Override
	public void onBackPressed() {
		// Closes the screen directly without calling the superclass method.
		finish();
	}

	@Override
	protected int getLayoutResource() {
		// Layout that holds every view looked up in onCreate.
		return R.layout.activity_jadwal_input;
	}
}
