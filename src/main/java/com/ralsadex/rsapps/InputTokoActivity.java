/*
 * Starts from the toko that toko() returns (subclasses return an existing one) and fills the form
 * from it. Each of three photo slots is bound to a camera capture that writes to a fixed file
 * named after the toko's kode. The pickers keep their choice in view tags, which wajib and simpan
 * read. simpan copies the form into tm, replaces the local row and calls send. send reads that row
 * back, uploads it with the photos as Base64 on a worker thread, and lets
 * JsonObjectParse.updateToko judge the reply on the UI thread. onResume refreshes the coordinate
 * field from LocationTracker whenever the screen returns, including after the camera.
 */
package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;
import com.ralsadex.rsapps.tracker.LocationTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form of a new toko (extras "namatoko" and "kodetoko" of today's schedule, or empty for a new
 * code). Simpan stores the toko in the local table as unsent, with up to three photos as
 * .rs/<kode>_1..3.jpg, and sends it as the toko list's Send does; a toko the server did not take
 * stays among TokoActivity's unsent tokos. The edit and registration screens fill it from a toko.
 */
public class InputTokoActivity extends BaseActivity {

	/**
	 * Slots 0..2 use request codes 377, 378 and 379; onActivityResult subtracts this base to get
	 * the slot back.
	 */
	private static final int RESULT_OPEN_IMG1 = 377;
	protected Context ctx;
	private EditText edEmail, edNama, edAlamat, edKecamatan, edTlp, edCabangRek, edNorek, edNamarek, edLuas, edPic, edKoordinat;
	private TextView tvPropinsi, tvKota, tvJenisToko, tvRating, tvNamaBank;
	private ImageView[] img = new ImageView[3];
	/**
	 * Index i holds photo i + 1; the files live in .rs under external storage, named by tm's kode,
	 * so the photos follow the toko code.
	 */
	private File[] destination = new File[3];
	/** The toko being written: its kode and the fields the form does not show. */
	protected TokoModel tm;
	/**
	 * The upload reply, "" when the request failed.
	 */
	private String data = "";

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_toko_view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		edEmail = (EditText) findViewById(R.id.editTextEmail);
		edNama = (EditText) findViewById(R.id.editTextNama);
		edAlamat = (EditText) findViewById(R.id.editTextAlamat);
		edKecamatan = (EditText) findViewById(R.id.editTextKecamatan);
		edTlp = (EditText) findViewById(R.id.editTextTlp);
		edCabangRek = (EditText) findViewById(R.id.editTextBankCabang);
		edNorek = (EditText) findViewById(R.id.editTextNoRek);
		edNamarek = (EditText) findViewById(R.id.editTextNamaRek);
		edPic = (EditText) findViewById(R.id.editTextPIC);
		edLuas = (EditText) findViewById(R.id.editTextLuas);
		edKoordinat = (EditText) findViewById(R.id.editTextKoordinat);
		tvNamaBank = (TextView) findViewById(R.id.ViewTextNamaBank);
		tvPropinsi = (TextView) findViewById(R.id.ViewTextPropinsi);
		tvKota = (TextView) findViewById(R.id.ViewTextKota);
		tvJenisToko = (TextView) findViewById(R.id.ViewTextJenisToko);
		tvRating = (TextView) findViewById(R.id.ViewTextRating);
		img[0] = (ImageView) findViewById(R.id.img1);
		img[1] = (ImageView) findViewById(R.id.img2);
		img[2] = (ImageView) findViewById(R.id.img3);

		// Every field set below reads tm, so toko() must run first; EditTokoActivity's override
		// returns the toko passed in "arrToko".
		tm = toko();
		edEmail.setText(tm.getEmail());
		edNama.setText(tm.getNama());
		edAlamat.setText(tm.getAlamat());
		edKecamatan.setText(tm.getKecamatan());
		edTlp.setText(tm.getTlp());
		edCabangRek.setText(tm.getCabangRek());
		edNorek.setText(tm.getNorek());
		edNamarek.setText(tm.getNamarek());
		edPic.setText(tm.getPic());
		edLuas.setText(tm.getLuas());
		// The pickers keep their choice (its id, else its name) in the view's tag, "" for none; an
		// empty text keeps the layout's label.
		isi(tvPropinsi, tm.getProvinsi(), tm.getProvinsi_id());
		isi(tvKota, tm.getKota(), tm.getKota_id());
		isi(tvJenisToko, tm.getJenistoko(), tm.getJenistoko());
		isi(tvRating, tm.getRating(), tm.getRating());
		isi(tvNamaBank, tm.getBank(), tm.getBank());

		for (int i = 0; i < 3; i++) {
			final int slot = i;
			// Example: kode "12345" gives .rs/12345_1.jpg, .rs/12345_2.jpg and .rs/12345_3.jpg.
			destination[i] = new File(Environment.getExternalStorageDirectory() + "/.rs", tm.getKode() + "_" + (i + 1) + ".jpg");
			// A photo taken here and not sent yet wins over the one on the server.
			if (destination[i].exists()) {
				img[i].setImageBitmap(BitmapFactory.decodeFile(destination[i].getPath()));
			} else if (!tm.getTglsystem().equalsIgnoreCase("")) {
				Glide.with(ctx).load("https://api.example:9999/tokoimage/" + tm.getKode() + tm.getTglsystem().replaceAll(" ", "").replaceAll(":", "").replaceAll("-", "") + "_" + (i + 1) + ".jpg").into(img[i]);
			}
			img[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The camera writes the full image straight into the slot's file, and
					// onActivityResult reads it back from there.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination[slot]));
					// Without an app that can take the photo, the tap does nothing.
					if (intent.resolveActivity(getPackageManager()) != null) {
						startActivityForResult(intent, RESULT_OPEN_IMG1 + slot);
					}
				}
			});
		}

		final DatabaseHandler db = new DatabaseHandler(ctx);
		tvPropinsi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pilih(tvPropinsi, db.getProvinsi("all"));
			}
		});
		tvKota.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The city list depends on the province id in the tag, which is "" until a
				// province is known or after the province changes.
				if (tvPropinsi.getTag().toString().equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
				} else {
					pilih(tvKota, db.getKota(tvPropinsi.getTag().toString()));
				}
			}
		});
		tvJenisToko.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null id list makes the tag hold the chosen name.
				pilih(tvJenisToko, getResources().getStringArray(R.array.jenistoko_arrays), null);
			}
		});
		tvRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pilih(tvRating, getResources().getStringArray(R.array.rating_arrays), null);
			}
		});
		tvNamaBank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Handler handler = new Handler();
				// The bank list is fetched on every tap on a worker thread. A failure yields "",
				// which pilih(json) rejects with the "Koneksi Terputus" toast.
				new Thread(new Runnable() {
					public void run() {
						String bank;
						try {
							HttpClient client = new HttpClient("https://api.example:9999/Apirs/getnamabank2");
							client.connectForMultipart(ctx);
							client.finishMultipart();
							bank = client.getResponse().toString();
						} catch (Exception e) {
							bank = "";
						}
						final String json = bank;
						handler.post(new Runnable() {
							public void run() {
								pilih(tvNamaBank, json);
							}
						});
					}
				}).start();
			}
		});

		findViewById(R.id.buttonsave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// & rather than && makes every wajib call run, so each empty field shows its error
				// at once instead of only the first.
				boolean ok = wajib(edNama) & wajib(edAlamat) & wajib(edTlp) & wajib(edPic)
						& wajib(tvKota) & wajib(tvJenisToko) & wajib(tvRating);
				if (ok) {
					simpan();
				}
			}
		});
	}

	/** The toko the form starts from: a new one, named and coded after the schedule when given. */
	protected TokoModel toko() {
		TokoModel t = new TokoModel();
		t.setNama(getIntent().getStringExtra("namatoko") == null ? "" : getIntent().getStringExtra("namatoko"));
		String kode = getIntent().getStringExtra("kodetoko");
		// A random code in 0..99999999, drawn again while a first photo with that name already
		// exists.
		if (kode == null || kode.equalsIgnoreCase("")) {
			// A new code must not meet photos left under the same name.
			do {
				kode = String.valueOf(new Random().nextInt(100000000));
			} while (new File(Environment.getExternalStorageDirectory() + "/.rs", kode + "_1.jpg").exists());
		}
		t.setKode(kode);
		return t;
	}

	private void isi(TextView tv, String text, String id) {
		if (!text.equalsIgnoreCase("")) {
			tv.setText(text);
		}
		tv.setTag(id);
	}

	private boolean wajib(TextView tv) {
		// An EditText is judged by its trimmed text and a picker by its tag, so a picker still
		// showing the layout's label counts as empty.
		if ((tv instanceof EditText ? tv.getText().toString().trim() : tv.getTag().toString()).equalsIgnoreCase("")) {
			tv.setError("Harus Diisi");
			return false;
		}
		return true;
	}

	/** {"result":[{"id","nama"}...]} from the local table or the server, as a picker. */
	private void pilih(TextView tv, String json) {
		try {
			JSONArray arr = new JSONObject(json).getJSONArray("result");
			String[] nama = new String[arr.length()];
			String[] id = new String[arr.length()];
			for (int i = 0; i < arr.length(); i++) {
				nama[i] = arr.getJSONObject(i).getString("nama");
				// Entries without "id" use their name as the id, so the tag still gets a value.
				id[i] = arr.getJSONObject(i).optString("id", nama[i]);
			}
			pilih(tv, nama, id);
		} catch (JSONException e) {
			Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
		}
	}

	private void pilih(final TextView tv, final String[] nama, final String[] id) {
		new AlertDialog.Builder(ctx).setTitle(R.string.select).setItems(nama, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				tv.setText(nama[which]);
				tv.setError(null);
				tv.setTag(id == null ? nama[which] : id[which]);
				// a new province invalidates the chosen city
				if (tv == tvPropinsi) {
					tvKota.setText("Pilih Kota");
					tvKota.setTag("");
				}
			}
		}).create().show();
	}

	/** Stores the form's toko in the local table as unsent and sends it. */
	protected void simpan() {
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
		tm.setEmail(edEmail.getText().toString());
		tm.setNama(edNama.getText().toString());
		tm.setAlamat(edAlamat.getText().toString());
		tm.setProvinsi_id(tvPropinsi.getTag().toString());
		tm.setProvinsi(tvPropinsi.getText().toString());
		tm.setKota_id(tvKota.getTag().toString());
		tm.setKota(tvKota.getText().toString());
		tm.setKecamatan(edKecamatan.getText().toString());
		tm.setLatlon(edKoordinat.getText().toString());
		tm.setJenistoko(tvJenisToko.getText().toString());
		tm.setRating(tvRating.getText().toString());
		tm.setPic(edPic.getText().toString());
		tm.setLuas(edLuas.getText().toString());
		// The bank name is stored only when a bank was chosen or given (non-empty tag), so the
		// picker's label is never saved as a bank.
		tm.setBank(tvNamaBank.getTag().toString().equalsIgnoreCase("") ? "" : tvNamaBank.getText().toString());
		tm.setCabangRek(edCabangRek.getText().toString());
		tm.setNorek(edNorek.getText().toString());
		tm.setNamarek(edNamarek.getText().toString());
		tm.setTlp(edTlp.getText().toString());
		// An empty created marks the first save; creator, area and creation time are set then and
		// kept on later edits.
		if (tm.getCreated().equalsIgnoreCase("")) {
			tm.setCreated(rm.getEmail());
			tm.setArea(rm.getArea());
			tm.setTglcreated(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		}
		// A toko without an SPV/ASM gets the user who writes or verifies it.
		if (tm.getNamaCreated().equalsIgnoreCase("")) {
			tm.setIdCreated(rm.getKode());
			tm.setNamaCreated(rm.getNama());
		}
		// Unsent (the local table's mark) until the server's reply gives back its system code and date.
		tm.setTglsystem("");
		tm.setKodesystem("");
		// Removing by kode before adding makes a second save of the same toko replace its row
		// instead of duplicating it.
		db.removeToko(tm.getKode());
		db.addToko(tm);
		TokoActivity.bolInput = true;
		send(db);
	}

	private void send(final DatabaseHandler db) {
		// Reads back, on the UI thread before the worker starts, the row just written under this
		// kode.
		final String arrtoko = db.getTokoNotUpdateOne(tm.getKode());
		final ProgressDialog dialog = new ProgressDialog(ctx);
		dialog.setMessage("Proses Upload Toko...");
		dialog.setCancelable(false);
		dialog.show();
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/addToko");
					client.connectForMultipart(ctx);
					client.addFormPart("arrtoko", arrtoko);
					// A slot without a photo sends "" for its part.
					client.addFormPart("foto1", foto(destination[0]));
					client.addFormPart("foto2", foto(destination[1]));
					client.addFormPart("foto3", foto(destination[2]));
					client.addFormPart("kode", tm.getKode());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					data = "";
				}
				handler.post(new Runnable() {
					public void run() {
						dialog.dismiss();
						// Success needs a non-empty reply that updateToko accepts. Either way the
						// local row stays and the screen closes.
						if (!data.equalsIgnoreCase("") && JsonObjectParse.updateToko(data, db)) {
							Toast.makeText(ctx, "Success", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(ctx, "Toko Tersimpan Di Belum Terkirim, Kirim Ulang Dari Menu Toko", Toast.LENGTH_LONG).show();
						}
						finish();
					}
				});
			}
		}).start();
	}

	/** The photo as Base64 for the upload, "" when there is none. */
	private static String foto(File f) {
		if (!f.exists()) {
			return "";
		}
		try {
			// The whole file is read into memory; NO_WRAP makes the Base64 one line with no line
			// breaks.
			InputStream in = new FileInputStream(f);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		int slot = requestCode - RESULT_OPEN_IMG1;
		// Other request codes fall outside 0..2 and are ignored, as are cancelled captures.
		if (slot < 0 || slot > 2 || resultCode != RESULT_OK) {
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(destination[slot].getPath());
		// decodeFile gives null when the file is missing or not a readable image.
		if (bitmap == null) {
			return;
		}
		// The longer side becomes 500 px, as the other toko screens scale their photos.
		float scale = 500f / Math.max(bitmap.getWidth(), bitmap.getHeight());
		bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), false);
		try {
			// Overwrites the camera's file, so foto later sends the reduced JPEG, written at
			// quality 100.
			FileOutputStream out = new FileOutputStream(destination[slot]);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		img[slot].setImageBitmap(bitmap);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The toko's position is where the user stands now.
		LocationTracker gps = new LocationTracker(getApplicationContext(), this);
		// Runs after onCreate and after every return from the camera, so any typed coordinate is
		// replaced each time.
		edKoordinat.setText(gps.getLatitude() + "," + gps.getLongitude());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up leaves without storing or sending the toko.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
