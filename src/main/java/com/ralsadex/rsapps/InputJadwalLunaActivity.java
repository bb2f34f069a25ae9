/*
 * Builds one month's calendar with JsonObjectParse.setAbsenCalendar and lets the user toggle days
 * between worked and free, then posts the result as multipart form fields. Each tap goes through
 * mark, which updates the tapped JadwalModel, records the day's task in tugasArray and redraws
 * through show. show rebuilds the grid adapter and the task list text from that state. save walks
 * arram to build the day lists and checks that at least one day is worked, plus a unit target
 * where one is needed. It posts on a worker thread, then reports the server's one-word reply on
 * the UI thread through a Handler.
 */
package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.DayAdapter;
import com.ralsadex.rsapps.adapter.JadwalAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * New Luna schedule for the promotor/SPV, month and toko that JadwalLunaActivity picked (extras
 * "kodeuser", "namauser", "jab", "bulan", "tahun", "kodetoko", "namatoko", "alamat"). Days are
 * marked on the month's calendar, ASM and RSM giving each a task unless jab is "2", and the
 * schedule goes to the server as EditJadwalLunaActivity sends one, without a kodejadwal yet.
 */
public class InputJadwalLunaActivity extends BaseActivity {

	private Context ctx;
	private GridView gridAbsen;
	private TextView tvSpvPromotor, edEvent, edTugas;
	private EditText edAlamat, edUnit, edOmset;
	private ArrayList<JadwalModel> arram;
	/**
	 * The logged-in user from the local register table: its jabatan decides tugas, and its kode
	 * and nama are sent as the creator.
	 */
	private RegisterModel rm;
	/**
	 * The last server reply, "" before any send or after a failure; show hands it to every new
	 * JadwalAdapter.
	 */
	private String kodeuser, kodetoko, ijab, bulans, tahun, data = "";
	/** The task of each day, at day - 1; "" for none. */
	private String[] tugasArray = new String[31];
	/**
	 * Set once in onCreate: true when each worked day carries a task instead of the schedule
	 * having a unit target.
	 */
	private boolean tugas;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_jadwal_luna_input;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		rm = new DatabaseHandler(ctx).getRegisterItem();
		Bundle b = getIntent().getExtras();
		kodeuser = b.getString("kodeuser");
		kodetoko = b.getString("kodetoko");
		ijab = b.getString("jab");
		tahun = b.getString("tahun");
		// The server takes a two-digit month: "3" becomes "03".
		bulans = b.getString("bulan").length() == 1 ? "0" + b.getString("bulan") : b.getString("bulan");
		// A new String[31] holds nulls, and show and mark call equalsIgnoreCase on the entries, so
		// every slot must start as "".
		Arrays.fill(tugasArray, "");

		gridAbsen = (GridView) findViewById(R.id.gridAbsen);
		tvSpvPromotor = (TextView) findViewById(R.id.textSpvPromotor);
		edEvent = (TextView) findViewById(R.id.editEvent);
		edTugas = (TextView) findViewById(R.id.editTugas);
		edAlamat = (EditText) findViewById(R.id.editAlamat);
		edUnit = (EditText) findViewById(R.id.editTargetUnit);
		edOmset = (EditText) findViewById(R.id.editTargetOmset);

		// The title uses bulans: "03" parses to 3 and picks arrBulan[2], "Maret"; a month outside
		// 1..12 would throw ArrayIndexOutOfBoundsException.
		String[] arrBulan = {"Januari", "Februari", "Maret", "April", "Mei", "Juni", "Juli", "Agustus", "September", "Oktober", "November", "Desember"};
		((TextView) findViewById(R.id.textMonth)).setText(arrBulan[Integer.parseInt(bulans) - 1] + " " + tahun);
		tvSpvPromotor.setText(b.getString("namauser"));
		edEvent.setText(b.getString("namatoko"));
		edAlamat.setText(b.getString("alamat"));
		// The person and the toko were picked on the list screen.
		tvSpvPromotor.setEnabled(false);
		edEvent.setEnabled(false);
		edAlamat.setEnabled(false);
		findViewById(R.id.imageToko).setVisibility(View.INVISIBLE);
		findViewById(R.id.imageErase).setVisibility(View.INVISIBLE);

		// Example: a user with jabatan "asm" and jab "1" gets tugas true, so days take tasks and
		// the unit target is hidden. With jab "2", or any other jabatan, the task list is hidden
		// and a unit target is required. Omset is hidden in both cases.
		tugas = (rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")) && !ijab.equalsIgnoreCase("2");
		edOmset.setVisibility(View.GONE);
		findViewById(R.id.titleOmset).setVisibility(View.GONE);
		if (tugas) {
			edUnit.setVisibility(View.GONE);
			findViewById(R.id.titleUnit).setVisibility(View.GONE);
		} else {
			edTugas.setVisibility(View.GONE);
			findViewById(R.id.textTugas).setVisibility(View.GONE);
		}

		((GridView) findViewById(R.id.gridHead)).setAdapter(new DayAdapter(ctx));
		// One JadwalModel per grid cell; cells with tgl "" pad the grid outside the month and are
		// skipped both on tap and in save.
		arram = JsonObjectParse.setAbsenCalendar(tahun, bulans);
		show();

		gridAbsen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JadwalModel m = arram.get(position);
				if (m.getTgl().equalsIgnoreCase("")) {
					return;
				}
				// A green day is worked, so tapping it frees it and clears its task. With tugas, a
				// free day turns green only once a task is chosen in the dialog.
				if (m.getWarna().equalsIgnoreCase("green")) {
					mark(m, false, "");
				} else if (tugas) {
					tugasDialog(m);
				} else {
					mark(m, true, "");
				}
			}
		});

		findViewById(R.id.buttonsave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void show() {
		// A fresh adapter is set on every change so the grid shows arram's current colours.
		gridAbsen.setAdapter(new JadwalAdapter(ctx, arram, data, "", kodeuser, true, rm, "input", ijab));
		// one "day.task" line per day with a task, as the other schedule screens list them
		String list = "";
		for (int i = 0; i < tugasArray.length; i++) {
			if (!tugasArray[i].equalsIgnoreCase("")) {
				// Example: task "A" on day 3 and "B" on day 10 give "3.A\n10.B".
				list += (list.equalsIgnoreCase("") ? "" : "\n") + (i + 1) + "." + tugasArray[i];
			}
		}
		edTugas.setText(list);
	}

	/** Marks the day as worked with task t, or back to free (yellow on Sundays, else red). */
	private void mark(JadwalModel m, boolean masuk, String t) {
		m.setMasuk(masuk ? "1" : "0");
		m.setWarna(masuk ? "green" : m.getMinggu().equalsIgnoreCase("1") ? "yellow" : "merah");
		m.setTugasjadwal(t);
		// tgl "1".."31" maps to index 0..30.
		tugasArray[Integer.parseInt(m.getTgl()) - 1] = t;
		show();
	}

	/** The day's task from R.array.jadwal_tugas, or typed in for "Lainnya"; the day turns green. */
	private void tugasDialog(final JadwalModel m) {
		final String[] cmd = getResources().getStringArray(R.array.jadwal_tugas);
		new AlertDialog.Builder(ctx).setTitle(R.string.select).setItems(cmd, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any item but "Lainnya" becomes the task at once.
				if (!cmd[which].equalsIgnoreCase("Lainnya")) {
					mark(m, true, cmd[which]);
					return;
				}
				final EditText edManual = new EditText(ctx);
				new AlertDialog.Builder(ctx).setTitle("Masukan Tugas Lainnya").setView(edManual)
						.setPositiveButton(R.string.ya, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface d, int w) {
								// Blank text only shows a toast: the dialog closes and the day
								// keeps its old state.
								if (edManual.getText().toString().trim().equalsIgnoreCase("")) {
									Toast.makeText(ctx, "Harap Isi Tugas Lainnya", Toast.LENGTH_SHORT).show();
								} else {
									mark(m, true, edManual.getText().toString());
								}
							}
						}).create().show();
			}
		}).create().show();
	}

	private void save() {
		// Four lists in calendar order, one entry per day: "1"/"0", "a<day>", "b<day>", the task.
		String tglmasuk = "", tgljadwal = "", tgsjadwal = "", tgsmasuk = "", reqTgs = "";
		boolean masuk = false;
		for (JadwalModel m : arram) {
			if (m.getTgl().equalsIgnoreCase("")) {
				continue;
			}
			masuk |= m.getMasuk().equalsIgnoreCase("1");
			// tgljadwal gains an entry for every real day, so basing the separator on it keeps all
			// four lists the same length.
			String sep = tgljadwal.equalsIgnoreCase("") ? "" : ",";
			tglmasuk += sep + m.getMasuk();
			tgljadwal += sep + "a" + m.getTgl();
			tgsjadwal += sep + "b" + m.getTgl();
			tgsmasuk += sep + m.getTugasjadwal();
			if (!m.getTugasjadwal().equalsIgnoreCase("")) {
				reqTgs += (reqTgs.equalsIgnoreCase("") ? "" : "|") + m.getTgl() + "~" + m.getTugasjadwal();
			}
		}
		if (!masuk) {
			Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
			return;
		}
		// A unit target of "" or "0" is refused only without tugas; with tugas the hidden field is
		// sent as it stands.
		if (!tugas && (edUnit.getText().toString().equalsIgnoreCase("") || edUnit.getText().toString().equalsIgnoreCase("0"))) {
			Toast.makeText(ctx, "Lengkapi Informasi Unit", Toast.LENGTH_SHORT).show();
			return;
		}
		// Name/value pairs, a name at each even index and its value after it; the send loop steps
		// by two and relies on the even length. kodejadwal is "" because the schedule is new.
		final String[] parts = {
				"kodejadwal", "",
				"kodetoko", kodetoko,
				"kodepro", kodeuser,
				"namapro", tvSpvPromotor.getText().toString(),
				"namajadwal", edEvent.getText().toString(),
				"alamatjadwal", edAlamat.getText().toString(),
				"targetunit", edUnit.getText().toString(),
				"targetomset", edOmset.getText().toString(),
				"idcreated", rm.getKode(),
				"namacreated", rm.getNama(),
				"tglmasuk", tglmasuk,
				"tgljadwal", tgljadwal,
				"tgsjadwal", tgsjadwal,
				"tgsmasuk", tgsmasuk,
				"bulan", bulans,
				"tahun", tahun,
				"tugas", reqTgs};

		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("Proses Insert Jadwal...");
		dialog.setCancelable(false);
		dialog.show();
		// Created on the UI thread, so the runnable posted after the request runs there, where the
		// dialog and toasts may be touched.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient client = new HttpClient("https://server.example:9999/Apirsluna/updateJadwalNew");
					client.connectForMultipart(ctx);
					for (int i = 0; i < parts.length; i += 2) {
						client.addFormPart(parts[i], parts[i + 1]);
					}
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					// Any failure in connecting or reading turns into "", which the UI step
					// reports as http_failed.
					data = "";
				}
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						if (data.equalsIgnoreCase("")) {
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						} else if (data.equalsIgnoreCase("ok")) {
							Toast.makeText(ctx, "Insert Jadwal Sukses", Toast.LENGTH_SHORT).show();
							finish();
						} else if (data.equalsIgnoreCase("register")) {
							Toast.makeText(ctx, "Toko Tidak Bisa Dijadwalkan Karena Terdaftar Mengikuti Program Sebagai Toko Non Promotor", Toast.LENGTH_SHORT).show();
						} else if (data.equalsIgnoreCase("passall")) {
							Toast.makeText(ctx, "Tanggal Yang Anda Masukan Telah Lewat", Toast.LENGTH_SHORT).show();
						} else if (data.equalsIgnoreCase("exists")) {
							Toast.makeText(ctx, "Jadwal Ditoko " + edEvent.getText().toString() + " Telah Anda Jadwalkan", Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up closes the screen without saving the marked days.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
