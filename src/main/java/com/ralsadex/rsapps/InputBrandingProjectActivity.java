/*
 * Runs a form that creates a branding project. The user enters a project name and notes, picks a
 * store from a server list, enters the owner's name and phone, adds branding items picked from a
 * second server list, and attaches four photos. The photos live in four files in the hidden .rs
 * folder of external storage: onCreate deletes them, camera or gallery results rewrite them, and
 * submit reads them back as Base64. Each server call runs off the main thread and returns its text
 * to the UI thread, through the shared data field or through an AsyncTask. Sending needs every
 * check to pass, all four photo files to exist, and the word YA typed into a confirmation dialog.
 */
package com.ralsadex.rsapps;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ralsadex.rsapps.adapter.BrandingInputAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.adapter.VendorAdapter;
import com.ralsadex.rsapps.cryp.ResizeBitmap;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.BrandingModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.model.VendorModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in fields of the activity. The dialogs opened from onCreate write their
 * selections back into these fields, and the submit handler reads them when it builds the request.
 */
@SuppressLint({ "DefaultLocale", "CutPasteId", "InflateParams" })
public class InputBrandingProjectActivity extends BaseActivity {

	// Container view whose visible rectangle is the end position of the photo zoom in
	// zoomImageFromThumb.
	private View viewRel;
	// Vendor list and its adapter are filled by listVendorFromDatabaseServer. The adapter stays
	// null until a vendor response has been parsed, and the search box checks for that.
	private ArrayList<VendorModel> arrVendor;
	private VendorAdapter adapterVendor;
	// Photo thumbnails; thumbnail N is paired with destinationN, RESULT_OPEN_IMGN and
	// PICK_FROM_GALLARYN throughout the class.
	private ImageView src1, src2, src3, src4;
	// Items added so far. The same list instance is handed to the RecyclerView adapter, so adding
	// here and calling notifyDataSetChanged updates the list on screen. The submit check and the
	// duplicate-name check also read it.
	private ArrayList<BrandingModel> brandingItems;
	private BrandingInputAdapter adapter;
	private EditText edKeterangan, edProject;
	private TextView buttonOK;
	private LinearLayout header, layExpandedImageView, layFotoSrc;
	private EditText edNama, edNoTlp, edMaterial;
	private TextView edToko, edVendor, addItems, txItemBranding;
	// idPilToko and idPilTokoSystem are set only when a store is picked. fox1 to fox4 receive the
	// Base64 text of the four photo files during submit and are sent as foto1 to foto4.
	private String idPilToko, idPilTokoSystem, idPilVendor, fox1 = "", fox2 = "", fox3 = "", fox4 = "";
	private TokoAdapter adapterToko;
	private ArrayList<TokoModel> arrToko;
	private Context ctx;

	private Dialog dialogToko, dialogItems, dialogVendor;
	private DatabaseHandler db;
	private RegisterModel rm;
	// The eight request codes are all different (131, 135, 138, 133, 223 to 226), so
	// onActivityResult can tell both the thumbnail and the source, camera or gallery, from the
	// code alone.
	private static int RESULT_OPEN_IMG1 = 131, RESULT_OPEN_IMG2 = 135, RESULT_OPEN_IMG3 = 138, RESULT_OPEN_IMG4 = 133;
	private int PICK_FROM_GALLARY1 = 223, PICK_FROM_GALLARY2 = 224, PICK_FROM_GALLARY3 = 225, PICK_FROM_GALLARY4 = 226;
	// Fixed photo files; their existence is the only record that a photo was attached.
	private File destination1, destination2, destination3, destination4;
	private RecyclerView recyclerView;
	// Progress dialog owned by GetNilai: shown in onPreExecute and dismissed in onPostExecute.
	private ProgressDialog progressDialogItems;
	private GetNilai gTN;
	// StrItems caches the raw JSON of the item list; while it is empty the next tap on the item
	// label fetches again. IdItemPil and CatItemPil hold the code and category of the chosen item.
	// data is the response text shared by every worker thread and its UI callback.
	private String StrItems = "", IdItemPil = "", CatItemPil = "", data;
	// Index-aligned arrays from one parse of the item list: entry i of each describes the same
	// item, so the chooser position maps straight to its code and category.
	private String[] NmItemArr, IdItemArr, CatItemArr;
	private TextView tvItems;
	// Views of the current item dialog; itemsDialog reassigns them each time it opens, so the
	// showSelectDialog callbacks change the dialog that is open now.
	private LinearLayout layFoto, layKetFoto, layUkuran;

	// Fetches the branding item list in the background, then opens the chooser on the UI thread.
	// The TextView passed in is handed to showSelectDialog, which presets it to 4 when an item is
	// chosen. Its db and rm fields are built when the task is constructed and use ctx, so the task
	// must be created after onCreate has set ctx.
	private class GetNilai extends AsyncTask<String, Void, String> {

		TextView tvFoto;
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();

		public GetNilai(TextView tv1) {
			tvFoto = tv1;
		}

		@Override
		protected String doInBackground(String... params) {
			// An empty string is the failure signal: any exception during the request leaves dataQ
			// empty, and onPostExecute reports it as a lost connection.
			String dataQ = "";
			try {
				// The request sends an empty multipart body: no form parts are added between
				// connect and finish.
				HttpClient client = new HttpClient("https://api.example:9999/Apirs/getBrandingItemList");
				client.connectForMultipart(ctx);
				client.finishMultipart();
				dataQ = client.getResponse().toString();
			} catch (Exception exception) {
				dataQ = "";
			}
			return dataQ;
		}

		@Override
		protected void onPreExecute() {
			// AsyncTask already calls onPreExecute on the UI thread, so runOnUiThread runs this
			// Runnable at once and the dialog is visible before the background work begins.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialogItems = new ProgressDialog(ctx);
					progressDialogItems.setMessage("Proses Cari Items...");
					progressDialogItems.setCancelable(false);
					progressDialogItems.show();
				}
			});
		}

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Three outcomes: an empty response shows "Koneksi Terputus"; "noteam",
					// ignoring case, shows a team message; any other text is treated as item-list
					// JSON and opens the chooser.
					if (!dataQ.equalsIgnoreCase(null) && !dataQ.equalsIgnoreCase("")) {
						if (dataQ.equalsIgnoreCase("noteam")) {
							// The noteam message depends on getJabatan(): SPV, ignoring case, gets
							// one text and every other value gets the other.
							if (rm.getJabatan().equalsIgnoreCase("SPV")) {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", 0).show();
							} else {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", 0).show();
							}

						} else {
							// The item label text view is passed through so that choosing an item
							// can preset the photo count on it.
							showSelectDialog(0, "", dataQ, tvFoto);
						}
					} else {
						Toast.makeText(ctx, "Koneksi Terputus", 0).show();
					}
					// Runs after every branch, so the progress dialog closes whether the fetch
					// succeeded, failed or returned noteam.
					progressDialogItems.dismiss();
				}
			});
		}

	}

	// The home arrow closes the activity; the call still goes on to the superclass afterwards.
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	// Wires up the whole form. It looks up the views, clears the four photo files, attaches the
	// photo menus, the store, vendor and item dialogs, and the submit handler. No network call
	// starts here; each one begins only from a user tap.
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ctx must be set first: the DatabaseHandler, every dialog, every toast and GetNilai use
		// it.
		ctx = this;
		db = new DatabaseHandler(ctx);
		rm = db.getRegisterItem();
		// Starts empty so the kodevendor part is sent as an empty string when no vendor was
		// picked.
		idPilVendor = "";
		edNama = (EditText) findViewById(R.id.editNama);
		edNoTlp = (EditText) findViewById(R.id.editNotlp);
		edToko = (TextView) findViewById(R.id.editEvent);
		edVendor = (TextView) findViewById(R.id.editVendor);
		addItems = (TextView) findViewById(R.id.addItems);
		txItemBranding = (TextView) findViewById(R.id.txItemBranding);
		header = (LinearLayout) findViewById(R.id.header);
		layExpandedImageView = (LinearLayout) findViewById(R.id.lay_expanded_image);
		layFotoSrc = (LinearLayout) findViewById(R.id.layFotoSrc);

		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		edProject = (EditText) findViewById(R.id.editProject);
		edKeterangan = (EditText) findViewById(R.id.editKeterangan);
		buttonOK = (TextView) findViewById(R.id.buttonOK);

		src1 = (ImageView) findViewById(R.id.src1);
		src2 = (ImageView) findViewById(R.id.src2);
		src3 = (ImageView) findViewById(R.id.src3);
		src4 = (ImageView) findViewById(R.id.src4);
		expandedImageView = (ImageView) findViewById(R.id.expanded_image);
		viewRel = findViewById(R.id.container);

		// The four photos sit in the .rs folder of external storage under the names toko1.jpg to
		// toko4.jpg.
		destination1 = new File(Environment.getExternalStorageDirectory() + "/.rs", "toko1.jpg");
		destination2 = new File(Environment.getExternalStorageDirectory() + "/.rs", "toko2.jpg");
		destination3 = new File(Environment.getExternalStorageDirectory() + "/.rs", "toko3.jpg");
		destination4 = new File(Environment.getExternalStorageDirectory() + "/.rs", "toko4.jpg");

		// Deleting leftover files from an earlier visit makes submit's exists() checks pass only
		// for photos attached during this visit.
		if (destination1.exists()) {
			destination1.delete();
		}
		if (destination2.exists()) {
			destination2.delete();
		}
		if (destination3.exists()) {
			destination3.delete();
		}
		if (destination4.exists()) {
			destination4.delete();
		}

		// Each thumbnail opens the same menu. The action is chosen by comparing the tapped label
		// with fixed texts, so renaming an entry in R.array.view_upload2 without changing these
		// strings makes that entry do nothing.
		src1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				final String[] cmd = getResources().getStringArray(R.array.view_upload2);
				builder.setTitle(R.string.select).setItems(R.array.view_upload2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cmd[which].equalsIgnoreCase("Lihat Foto")) {
							// Opens the zoom view from this thumbnail and loads the full file into
							// it.
							zoomImageFromThumb(src1, expandedImageView, viewRel, destination1.getAbsolutePath());
						} else if (cmd[which].equalsIgnoreCase("Pilih Foto")) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, PICK_FROM_GALLARY1);
						} else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
							// The camera app is told to write its image straight into
							// destination1. The RESULT_OPEN_IMG1 branch of onActivityResult then
							// shrinks that file in place. If no app can handle the intent, the tap
							// does nothing.
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination1));
							if (intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent, RESULT_OPEN_IMG1);
							}
						} else if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
							// Removing the file also resets the thumbnail to the placeholder, and
							// submit will refuse to send until a new photo is attached.
							if (destination1.exists()) {
								destination1.delete();
							}
							src1.setImageResource(R.drawable.man);
						}
					}
				});
				builder.create().show();

			}
		});

		// Same menu as the first thumbnail, bound to destination2 and its request codes.
		src2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				final String[] cmd = getResources().getStringArray(R.array.view_upload2);
				builder.setTitle(R.string.select).setItems(R.array.view_upload2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cmd[which].equalsIgnoreCase("Lihat Foto")) {
							zoomImageFromThumb(src2, expandedImageView, viewRel, destination2.getAbsolutePath());
						} else if (cmd[which].equalsIgnoreCase("Pilih Foto")) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, PICK_FROM_GALLARY2);
						} else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination2));
							if (intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent, RESULT_OPEN_IMG2);
							}
						} else if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
							if (destination2.exists()) {
								destination2.delete();
							}
							src2.setImageResource(R.drawable.man);
						}
					}
				});
				builder.create().show();
			}
		});

		// Same menu as the first thumbnail, bound to destination3 and its request codes.
		src3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				final String[] cmd = getResources().getStringArray(R.array.view_upload2);
				builder.setTitle(R.string.select).setItems(R.array.view_upload2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cmd[which].equalsIgnoreCase("Lihat Foto")) {
							zoomImageFromThumb(src3, expandedImageView, viewRel, destination3.getAbsolutePath());
						} else if (cmd[which].equalsIgnoreCase("Pilih Foto")) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, PICK_FROM_GALLARY3);
						} else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination3));
							if (intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent, RESULT_OPEN_IMG3);
							}
						} else if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
							if (destination3.exists()) {
								destination3.delete();
							}
							src3.setImageResource(R.drawable.man);
						}
					}
				});
				builder.create().show();
			}
		});

		// Same menu as the first thumbnail, bound to destination4 and its request codes.
		src4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				final String[] cmd = getResources().getStringArray(R.array.view_upload2);
				builder.setTitle(R.string.select).setItems(R.array.view_upload2, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cmd[which].equalsIgnoreCase("Lihat Foto")) {
							zoomImageFromThumb(src4, expandedImageView, viewRel, destination4.getAbsolutePath());
						} else if (cmd[which].equalsIgnoreCase("Pilih Foto")) {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, PICK_FROM_GALLARY4);
						} else if (cmd[which].equalsIgnoreCase("Upload Foto")) {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination4));
							if (intent.resolveActivity(getPackageManager()) != null) {
								startActivityForResult(intent, RESULT_OPEN_IMG4);
							}
						} else if (cmd[which].equalsIgnoreCase("Hapus Foto")) {
							if (destination4.exists()) {
								destination4.delete();
							}
							src4.setImageResource(R.drawable.man);
						}
					}
				});
				builder.create().show();
			}
		});

		// The list is created once per activity; itemsDialog adds to it and notifies this adapter.
		brandingItems = new ArrayList<BrandingModel>();
		adapter = new BrandingInputAdapter(ctx, brandingItems, R.layout.item_branding_input, rm);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ctx);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		// The store picker opens only after the project name and notes are filled. Whitespace is
		// removed before the check, so a value of only spaces counts as empty.
		edToko.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edProject.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Nama Project", Toast.LENGTH_SHORT).show();
				} else if (edKeterangan.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Keterangan Tambahan", Toast.LENGTH_SHORT).show();
				} else {
					TokoDialog(rm.getArea());
				}
			}
		});

		// The vendor field is hidden, so idPilVendor normally keeps the empty value set above.
		edVendor.setVisibility(View.GONE);
		edVendor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VendorDialog(rm.getArea());
			}
		});

		addItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemsDialog();
			}
		});

		// Checks run in order and the first failure shows its toast and stops: project name,
		// notes, store chosen (the label no longer reads "Pilih Toko"), owner name, owner phone,
		// at least one item. After that come the four photo files, and last the typed
		// confirmation.
		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (edProject.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Nama Project", Toast.LENGTH_SHORT).show();
				} else if (edKeterangan.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Keterangan Tambahan", Toast.LENGTH_SHORT).show();
				} else if (edToko.getText().toString().equalsIgnoreCase("Pilih Toko")) {
					Toast.makeText(ctx, "Pilih Toko", Toast.LENGTH_SHORT).show();
				} else if (edNama.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Nama Pemilik Toko", Toast.LENGTH_SHORT).show();
				} else if (edNoTlp.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi No Tlp Pemilik Toko", Toast.LENGTH_SHORT).show();
				} else if (brandingItems.size() < 1) {
					Toast.makeText(ctx, "Isi Informasi Items Branding", Toast.LENGTH_SHORT).show();
				} else {
					// Photos are read in the order 1 to 4. A missing or unreadable file returns at
					// once with the same toast, so fox values for later photos are not touched in
					// that attempt.
					if (destination1.exists()) {
						try {
							InputStream inputStream = new FileInputStream(destination1);
							// Reads in chunks of 10 * 1024 * 1024 = 10,485,760 bytes and appends
							// each chunk to buffer until read returns -1, so files of any size are
							// read whole.
							byte[] n = new byte[10 * 1024 * 1024];
							ByteArrayOutputStream buffer = new ByteArrayOutputStream();
							int bytesRead;
							while ((bytesRead = inputStream.read(n)) != -1) {
								buffer.write(n, 0, bytesRead);
							}
							inputStream.close();
							byte[] data = buffer.toByteArray();
							// NO_WRAP gives one line of Base64 with no line breaks; every 3 input
							// bytes become 4 characters, so a 300,000-byte file gives 400,000
							// characters.
							fox1 = Base64.encodeToString(data, Base64.NO_WRAP);
						} catch (IOException e) {
							e.printStackTrace();
							fox1 = "";
							Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						fox1 = "";
						Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
						return;
					}

					// Same read and encode for the second photo into fox2.
					if (destination2.exists()) {
						try {
							InputStream inputStream = new FileInputStream(destination2);
							byte[] n = new byte[10 * 1024 * 1024];
							ByteArrayOutputStream buffer = new ByteArrayOutputStream();
							int bytesRead;
							while ((bytesRead = inputStream.read(n)) != -1) {
								buffer.write(n, 0, bytesRead);
							}
							inputStream.close();
							byte[] data = buffer.toByteArray();
							fox2 = Base64.encodeToString(data, Base64.NO_WRAP);
						} catch (IOException e) {
							e.printStackTrace();
							fox2 = "";
							Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						fox2 = "";
						Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
						return;
					}

					// Same read and encode for the third photo into fox3.
					if (destination3.exists()) {
						try {
							InputStream inputStream = new FileInputStream(destination3);
							byte[] n = new byte[10 * 1024 * 1024];
							ByteArrayOutputStream buffer = new ByteArrayOutputStream();
							int bytesRead;
							while ((bytesRead = inputStream.read(n)) != -1) {
								buffer.write(n, 0, bytesRead);
							}
							inputStream.close();
							byte[] data = buffer.toByteArray();
							fox3 = Base64.encodeToString(data, Base64.NO_WRAP);
						} catch (IOException e) {
							e.printStackTrace();
							fox3 = "";
							Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						fox3 = "";
						Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
						return;
					}

					// Same read and encode for the fourth photo into fox4.
					if (destination4.exists()) {
						try {
							InputStream inputStream = new FileInputStream(destination4);
							byte[] n = new byte[10 * 1024 * 1024];
							ByteArrayOutputStream buffer = new ByteArrayOutputStream();
							int bytesRead;
							while ((bytesRead = inputStream.read(n)) != -1) {
								buffer.write(n, 0, bytesRead);
							}
							inputStream.close();
							byte[] data = buffer.toByteArray();
							fox4 = Base64.encodeToString(data, Base64.NO_WRAP);
						} catch (IOException e) {
							e.printStackTrace();
							fox4 = "";
							Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
							return;
						}
					} else {
						fox4 = "";
						Toast.makeText(ctx, "Lengkapi Foto Terlebih Dahulu", Toast.LENGTH_LONG).show();
						return;
					}

					// Confirmation dialog: the user must type "YA" before the project is sent
					final Dialog dialogChange = new Dialog(ctx);
					// requestFeature has to be called before setContentView; calling it after the
					// content is set throws.
					dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
					dialogChange.setContentView(R.layout.dialog_branding_ok);
					dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					// With both flags off, only the two buttons close the dialog; back and outside
					// taps do not.
					dialogChange.setCancelable(false);
					dialogChange.setCanceledOnTouchOutside(false);

					final EditText edpassword = (EditText) dialogChange.findViewById(R.id.editPassword);
					TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
					TextView buttonNo = (TextView) dialogChange.findViewById(R.id.buttonCancel);
					buttonNo.setText(R.string.tidak);

					buttonYes.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// equalsIgnoreCase lets "ya" or "Ya" through too, but any extra
							// character, a trailing space included, fails and shows the mismatch
							// toast.
							if (edpassword.getText().toString().equalsIgnoreCase("YA")) {
								dialogChange.dismiss();

								// Builds the objects with commas between them but no brackets; the
								// "items" part wraps them in [ ] later. Two items give {"items":
								// "A",...},{"items": "B",...}, and the comma is added only when
								// items is already non-empty.
								String items = "";
								for (int i = 0; i < brandingItems.size(); i++) {
									if (items.equalsIgnoreCase("")) {
										items = "{\"items\": \"" + brandingItems.get(i).getItembranding()
												+ "\",\"iditems\": \"" + brandingItems.get(i).getIditembranding()
												+ "\", \"ukuran\": \"" + brandingItems.get(i).getUkuran()
												+ "\", \"material\": \"" + brandingItems.get(i).getMaterial()
												+ "\", \"totalfoto\": \"" + brandingItems.get(i).getTotalfoto()
												+ "\", \"ketfoto\": \"" + brandingItems.get(i).getKeteranganfoto()
												+ "\"}";
									} else {
										items += ",{\"items\": \"" + brandingItems.get(i).getItembranding()
												+ "\",\"iditems\": \"" + brandingItems.get(i).getIditembranding()
												+ "\", \"ukuran\": \"" + brandingItems.get(i).getUkuran()
												+ "\", \"material\": \"" + brandingItems.get(i).getMaterial()
												+ "\", \"totalfoto\": \"" + brandingItems.get(i).getTotalfoto()
												+ "\", \"ketfoto\": \"" + brandingItems.get(i).getKeteranganfoto()
												+ "\"}";
									}
								}

								// Shown before the worker starts and dismissed at the end of
								// handlerRunnable, whatever the outcome.
								final ProgressDialog progressDialog = new ProgressDialog(ctx);
								progressDialog.setMessage("Proses ...");
								progressDialog.setCancelable(false);
								progressDialog.show();
								// A Handler made with no arguments on the UI thread posts to the
								// main looper, so handlerRunnable can touch views and show toasts.
								final android.os.Handler handler = new android.os.Handler();
								final Runnable handlerRunnable = new Runnable() {
									@Override
									public void run() {
										// An empty data means the request threw and shows
										// http_failed. "OK", ignoring case, means success and
										// closes the activity. Any other reply shows the failure
										// toast and keeps the form so it can be sent again.
										if (data.equalsIgnoreCase("")) {
											Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
										} else {
											if (data.equalsIgnoreCase("OK")) {
												Toast.makeText(ctx, "Create Project Branding Success",
														Toast.LENGTH_SHORT).show();
												finish();
											} else {
												Toast.makeText(ctx, "Create Project Branding Failed",
														Toast.LENGTH_SHORT).show();
											}
										}
										progressDialog.dismiss();
									}
								};
								// Copied into a final local so the anonymous Runnable below can
								// capture it.
								final String finalItems = items;
								Thread thread = new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											// Sends the user code, the store codes, the vendor
											// code, the title, the description, the item array,
											// the owner's name and phone, and the four Base64
											// photos as multipart form parts, then reads the reply
											// into data.
											HttpClient client = new HttpClient("https://api.example:9999/Apirs/inputBrandingProjectNew");
											client.connectForMultipart(ctx);
											client.addFormPart("kodeusers", rm.getKode());
											client.addFormPart("kodetoko", idPilToko);
											client.addFormPart("kodesystem", idPilTokoSystem);
											client.addFormPart("kodevendor", idPilVendor);
											client.addFormPart("title", edProject.getText().toString());
											client.addFormPart("description", edKeterangan.getText().toString());
											client.addFormPart("items", "[" + finalItems + "]");
											client.addFormPart("namaowner", edNama.getText().toString());
											client.addFormPart("notlpowner", edNoTlp.getText().toString());
											client.addFormPart("foto1", fox1);
											client.addFormPart("foto2", fox2);
											client.addFormPart("foto3", fox3);
											client.addFormPart("foto4", fox4);
											client.finishMultipart();
											// Written on the worker thread; handlerRunnable reads
											// it only after the post below, so it sees this
											// request's result.
											data = client.getResponse().toString();
										} catch (Exception exception) {
											data = "";
										}
										handler.post(handlerRunnable);
									}
								});
								thread.start();
							} else {
								Toast.makeText(ctx, "Anda salah masukan kata", Toast.LENGTH_SHORT).show();
							}
						}
					});

					// Closing without sending leaves every field as it was; fox1 to fox4 are
					// computed again on the next submit.
					buttonNo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogChange.dismiss();
						}
					});

					dialogChange.show();
				}
			}
		});
	}

	// Opens the store chooser at 90% of the screen and starts loading the list at once. It wires a
	// search box to the adapter filter. A tap on a store writes its name and codes into the form,
	// reveals the item, photo and owner fields, and closes the dialog.
	public void TokoDialog(String area) {
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// Uses 90% of the display size; on a 1080 x 1920 screen that is 972 x 1728 pixels.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.90);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.90);
		window.setAttributes(lp);

		ListView LVtoko = (ListView) dialogToko.findViewById(R.id.listViewToko);
		// The view with id buttonYes in this layout acts as the close button.
		TextView buttonNo = (TextView) dialogToko.findViewById(R.id.buttonYes);
		EditText edSearch = (EditText) dialogToko.findViewById(R.id.edFilter);
		dialogToko.show();

		edSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing before any store list has loaded does nothing, because the filter is
				// applied only when an adapter exists.
				if (adapterToko != null) adapterToko.getFilter().filter(s);
			}
		});

		// The list loads after the dialog is shown, so its progress dialog appears over it.
		listTokoFromDatabaseServer(LVtoko, rm.getArea());
		buttonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogToko.dismiss();
			}
		});

		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The chosen store comes from the list's adapter at the tapped position.
				TokoAdapter adapternya = (TokoAdapter) adapterView.getAdapter();
				TokoModel pilihToko = adapternya.getItem(i);
				edToko.setText(pilihToko.getNama());
				idPilToko = pilihToko.getKode();
				idPilTokoSystem = pilihToko.getKodesystem();
				// These fields stay hidden until a store is chosen; the branches below unhide
				// them.
				addItems.setVisibility(View.VISIBLE);
				layFotoSrc.setVisibility(View.VISIBLE);
				edNama.setVisibility(View.VISIBLE);
				edNoTlp.setVisibility(View.VISIBLE);
				dialogToko.dismiss();
			}
		});
	}

	// Same layout and flow as TokoDialog, for vendors, using dialog_choose_toko_branding. Choosing
	// a vendor sets the label and idPilVendor and reveals only the add-items control.
	public void VendorDialog(String area) {

		dialogVendor = new Dialog(ctx);
		dialogVendor.setCancelable(false);
		dialogVendor.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogVendor.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogVendor.setContentView(R.layout.dialog_choose_toko_branding);
		dialogVendor.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogVendor.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.90);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.90);
		window.setAttributes(lp);

		ListView LVtoko = (ListView) dialogVendor.findViewById(R.id.listViewToko);
		TextView buttonNo = (TextView) dialogVendor.findViewById(R.id.buttonYes);
		EditText edSearch = (EditText) dialogVendor.findViewById(R.id.edFilter);
		dialogVendor.show();

		edSearch.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (adapterVendor != null) adapterVendor.getFilter().filter(s);
			}
		});

		// Loads the vendor list into this dialog's ListView.
		listVendorFromDatabaseServer(LVtoko, rm.getArea());
		buttonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogVendor.dismiss();
			}
		});

		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				VendorAdapter adapternya = (VendorAdapter) adapterView.getAdapter();
				VendorModel pilihToko = adapternya.getItem(i);
				// Only the vendor name is shown; the code goes to idPilVendor for the kodevendor
				// part.
				edVendor.setText(pilihToko.getName());
				idPilVendor = pilihToko.getCode();
				addItems.setVisibility(View.VISIBLE);
				dialogVendor.dismiss();
			}
		});
	}

	// Opens the dialog that adds one branding item: the item name from the server chooser, three
	// size values, a photo count and one description per photo. A valid entry is appended to
	// brandingItems, and the list and submit button are revealed.
	public void itemsDialog() {
		dialogItems = new Dialog(ctx);
		dialogItems.setCancelable(false);
		dialogItems.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogItems.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogItems.setContentView(R.layout.dialog_items_branding);
		dialogItems.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogItems.getWindow();
		// The item dialog is 80% wide and 60% high; on a 1080 x 1920 screen that is 864 x 1152
		// pixels.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.80);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.60);

		window.setAttributes(lp);

		// Kept in fields so showSelectDialog can show the size and photo sections and rebuild the
		// description fields of this dialog.
		layFoto = (LinearLayout) dialogItems.findViewById(R.id.layFoto);
		layKetFoto = (LinearLayout) dialogItems.findViewById(R.id.layKetFoto);
		layUkuran = (LinearLayout) dialogItems.findViewById(R.id.layUkuran);

		TextView buttonYes = (TextView) dialogItems.findViewById(R.id.buttonYes);
		TextView buttonNo = (TextView) dialogItems.findViewById(R.id.buttonNo);
		tvItems = (TextView) dialogItems.findViewById(R.id.tvItems);
		final EditText edUkuran1 = (EditText) dialogItems.findViewById(R.id.edUkuran1);
		final EditText edUkuran2 = (EditText) dialogItems.findViewById(R.id.edUkuran2);
		final EditText edUkuran3 = (EditText) dialogItems.findViewById(R.id.edUkuran3);
		edMaterial = (EditText) dialogItems.findViewById(R.id.edMaterial);

		final TextView tvFoto = (TextView) dialogItems.findViewById(R.id.tvFoto);

		tvFoto.setEnabled(true);

		dialogItems.show();

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Checks run in order: an item chosen (the label no longer reads "Pilih Item"),
				// all three sizes filled, and a photo count chosen (the label no longer reads
				// "Foto").
				if (tvItems.getText().toString().equalsIgnoreCase("Pilih Item")) {
					Toast.makeText(ctx, "Lengkapi Informasi Nama Item Branding", Toast.LENGTH_SHORT).show();
				} else if (edUkuran1.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Lengkapi Informasi Ukuran", Toast.LENGTH_SHORT).show();
				} else if (edUkuran2.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Lengkapi Informasi Ukuran", Toast.LENGTH_SHORT).show();
				} else if (edUkuran3.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Lengkapi Informasi Ukuran", Toast.LENGTH_SHORT).show();
				} else if (tvFoto.getText().toString().equalsIgnoreCase("Foto")) {
					Toast.makeText(ctx, "Lengkapi Informasi Total Foto", Toast.LENGTH_SHORT).show();
				} else {
					// The count comes from the label, and editTextKetFoto was rebuilt with exactly
					// that many fields in the same step that set the label, so the indexes 0 to
					// ulang - 1 exist.
					int ulang = Integer.parseInt(tvFoto.getText().toString());
					String keterangankFoto = "";
					boolean Cek = false;
					for (int i = 0; i < ulang; i++) {
						// Every description ends with ";", so the four defaults give "Foto
						// Jauh;Foto Dekat;Foto Kanan;Foto Kiri;". Cek turns true if any field is
						// blank after removing whitespace.
						keterangankFoto = keterangankFoto + editTextKetFoto[i].getText().toString() + ";";
						if (editTextKetFoto[i].getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
							Cek = true;
						}
					}

					if (Cek == true) {
						Toast.makeText(ctx, "Lengkapi Informasi Keterangan Foto", Toast.LENGTH_SHORT).show();
					} else {
						// The three sizes are joined with "x"; entries 2, 3 and 1 give "2x3x1".
						String Ukuran = edUkuran1.getText().toString() + "x" + edUkuran2.getText().toString() + "x"
								+ edUkuran3.getText().toString();
						// Constructor order: item name, item code, material, size, photo count,
						// descriptions; the submit loop reads these back through the getters for
						// its JSON.
						brandingItems.add(new BrandingModel(tvItems.getText().toString(), IdItemPil,
								edMaterial.getText().toString(), Ukuran, tvFoto.getText().toString(), keterangankFoto));
						adapter.notifyDataSetChanged();
						// After the add the size is at least one, so the items list, its header
						// and the submit button always appear here.
						if (brandingItems.size() > 0) {
							txItemBranding.setVisibility(View.VISIBLE);
							header.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.VISIBLE);
							buttonOK.setVisibility(View.VISIBLE);
						}
						dialogItems.dismiss();
					}
				}
			}
		});

		buttonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogItems.dismiss();
			}
		});

		tvItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Load the item list from the server once; afterwards reuse the cached response
				if (StrItems.equalsIgnoreCase("")) {
					// doInBackground reads no parameters, so an empty array is enough.
					String[] str = {};
					// A new task is built on each tap because an AsyncTask instance can be
					// executed only once.
					gTN = new GetNilai(tvFoto);
					gTN.execute(str);
				} else {
					showSelectDialog(0, "", StrItems, tvFoto);
				}
			}
		});

		tvFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing a count rebuilds the description fields. Each entry of
				// R.array.totalfoto_array must parse as an int, or Integer.parseInt throws.
				final String[] cmd = getResources().getStringArray(R.array.totalfoto_array);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select).setItems(R.array.totalfoto_array, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						tvFoto.setText(cmd[which]);
						int ulang = Integer.parseInt(cmd[which]);
						// Old fields are removed before the new array is made, so the layout and
						// editTextKetFoto always hold the same fields.
						layKetFoto.removeAllViews();
						editTextKetFoto = new EditText[ulang];
						for (int i = 1; i <= ulang; i++) {
							createKetFoto(layKetFoto, i);
						}
					}
				});
				builder.create().show();
			}
		});
	}

	// Parses a reply shaped as {"result":[{"name","code","category"},...]} into the three parallel
	// arrays and shows the names in a chooser. A choice whose name is already in brandingItems is
	// refused. Any other choice stores its code and category, hides material, shows the size and
	// photo sections, and presets four described photos.
	private void showSelectDialog(int which, String nilai, final String itemsData, final TextView tvfoto) {
		try {
			JSONObject hasil = new JSONObject(itemsData);
			JSONArray list = hasil.optJSONArray("result");
			NmItemArr = new String[list.length()];
			IdItemArr = new String[list.length()];
			CatItemArr = new String[list.length()];
			// An empty result clears the cache, so the next tap asks the server again; a non-empty
			// one is cached in StrItems for later taps.
			if (!(list.length() != 0)) {
				StrItems = "";
			} else {
				StrItems = itemsData;

				for (int i = 0; i < list.length(); i++) {
					JSONObject jo = list.getJSONObject(i);
					NmItemArr[i] = jo.getString("name");
					IdItemArr[i] = jo.getString("code");
					CatItemArr[i] = jo.getString("category");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.select).setItems(NmItemArr, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Duplicates are found by name, ignoring case: with "Banner" already added,
				// choosing "banner" shows the "already added" toast and changes nothing.
				if (brandingItems.size() > 0) {
					boolean sudahAda = false;
					for (int i = 0; i < brandingItems.size(); i++) {
						if (brandingItems.get(i).getItembranding().equalsIgnoreCase(NmItemArr[which])) {
							sudahAda = true;
						}
					}
					if (sudahAda) {
						Toast.makeText(ctx, "Item Ini Sudah Dimasukan", Toast.LENGTH_SHORT).show();
					} else {
						tvItems.setText(NmItemArr[which]);
						IdItemPil = IdItemArr[which];
						CatItemPil = CatItemArr[which];
						edMaterial.setVisibility(View.GONE);
						layUkuran.setVisibility(View.VISIBLE);
						layFoto.setVisibility(View.VISIBLE);
						// Presets the photo count to 4 and builds the four described fields;
						// Integer.parseInt("4") gives 4, so indexes 0 to 3 get the defaults from
						// createKetFoto.
						tvfoto.setText("4");
						int ulang = Integer.parseInt("4");
						layKetFoto.removeAllViews();
						editTextKetFoto = new EditText[ulang];
						for (int ic = 1; ic <= ulang; ic++) {
							createKetFoto(layKetFoto, ic);
						}
					}
				} else {
					// Same selection steps for the first item, when there is nothing to check for
					// duplicates.
					tvItems.setText(NmItemArr[which]);
					IdItemPil = IdItemArr[which];
					CatItemPil = CatItemArr[which];
					edMaterial.setVisibility(View.GONE);
					layUkuran.setVisibility(View.VISIBLE);
					layFoto.setVisibility(View.VISIBLE);
					tvfoto.setText("4");
					int ulang = Integer.parseInt("4");
					layKetFoto.removeAllViews();
					editTextKetFoto = new EditText[ulang];
					for (int ic = 1; ic <= ulang; ic++) {
						createKetFoto(layKetFoto, ic);
					}
				}
			}
		});
		builder.create().show();
	}

	// Holds the description fields of the open item dialog; slot rz - 1 holds field number rz.
	private EditText[] editTextKetFoto;

	// Builds description field number rz, counting from 1, and adds it to layF; editTextKetFoto
	// must already have at least rz slots. The field is disabled, so its text is fixed. The first
	// four get preset texts, and any field past the fourth keeps only its hint, which buttonYes
	// would count as empty.
	private void createKetFoto(LinearLayout layF, int rz) {
		LinearLayout.LayoutParams layparam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels: every field after the first gets a 10 px gap above it.
		if (rz > 1) {
			layparam.setMargins(0, 10, 0, 0);
		}
		editTextKetFoto[(rz - 1)] = new EditText(this);
		editTextKetFoto[(rz - 1)].setLayoutParams(layparam);
		// Ids run from 1 to the count, and the tag "ktFoto" + rz names each field, so field 3 gets
		// id 3 and tag ktFoto3.
		editTextKetFoto[(rz - 1)].setId(rz);
		editTextKetFoto[(rz - 1)].setTag("ktFoto" + rz);
		editTextKetFoto[(rz - 1)].setHint("Keterangan Foto : " + String.valueOf(rz));
		editTextKetFoto[(rz - 1)].setSingleLine();
		editTextKetFoto[(rz - 1)].setTextColor(Color.BLUE);
		editTextKetFoto[(rz - 1)].setTextSize(12);

		if ((rz - 1) == 0) editTextKetFoto[(rz - 1)].setText("Foto Jauh");
		if ((rz - 1) == 1) editTextKetFoto[(rz - 1)].setText("Foto Dekat");
		if ((rz - 1) == 2) editTextKetFoto[(rz - 1)].setText("Foto Kanan");
		if ((rz - 1) == 3) editTextKetFoto[(rz - 1)].setText("Foto Kiri");

		editTextKetFoto[(rz - 1)].setEnabled(false);
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			editTextKetFoto[(rz - 1)].setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_custom));
		} else if (Build.VERSION.SDK_INT >= 16) {
			editTextKetFoto[(rz - 1)].setBackground(getResources().getDrawable(R.drawable.edittext_custom));
		}
		layF.addView(editTextKetFoto[(rz - 1)]);
	}

	// Posts the area and jenistoko "all", then fills LVtoko on the UI thread. An empty reply shows
	// http_failed. A null result from retriveTokoList leaves the list without an adapter, and the
	// filter keeps whatever adapterToko held before.
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final android.os.Handler handler = new android.os.Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				// Dismissed before parsing, so the progress dialog closes even if parsing fails.
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					JsonObjectParse parser = new JsonObjectParse();
					arrToko = parser.retriveTokoList(data);
					if (arrToko != null) {
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
						if (adapterToko != null) LVtoko.setAdapter(adapterToko);
					}
				}
			}
		};

		// The request runs on a plain thread; handler.post brings the result back to the UI thread
		// through the shared data field.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getTokoListNewBranding");
					client.connectForMultipart(ctx);
					client.addFormPart("area", tvArea);
					client.addFormPart("jenistoko", "all");
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception exception) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}

	// Same flow as listTokoFromDatabaseServer for the vendor list. It posts only the area, then
	// binds a VendorAdapter built from retriveVendorList.
	private void listVendorFromDatabaseServer(final ListView LVvendor, String area) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Vendor...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final android.os.Handler handler = new android.os.Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					JsonObjectParse parser = new JsonObjectParse();
					arrVendor = parser.retriveVendorList(data);
					if (arrVendor != null) {
						adapterVendor = new VendorAdapter(ctx, R.layout.item_vendor, arrVendor);
						if (adapterVendor != null) LVvendor.setAdapter(adapterVendor);
					}
				}
			}
		};

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getVendorBranding");
					client.connectForMultipart(ctx);
					client.addFormPart("area", rm.getArea());
					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception exception) {
					data = "";
				}
				handler.post(handlerRunnable);
			}
		});
		thread.start();
	}

	// mCurrentAnimator points to the zoom animation now running, or is null. Each new zoom or tap
	// cancels it first, so two animations never move the container at once.
	private ImageView expandedImageView;
	private Animator mCurrentAnimator;

	// Animates the zoom container from the thumbnail's rectangle to the full viewRel rectangle
	// over 200 ms. A tap on the container plays the reverse and hides it. The expandedImageView
	// parameter hides the field of the same name inside this method.
	@SuppressLint({ "NewApi" })
	private void zoomImageFromThumb(final ImageView thumbView, ImageView expandedImageView,
			final View viewRel, final String Pathz) {
		if (mCurrentAnimator != null) {
			mCurrentAnimator.cancel();
		}

		// The thumbnail's cached bitmap is shown at once, so the zoom has an image while Glide
		// loads the file.
		thumbView.buildDrawingCache();
		expandedImageView.setImageBitmap(thumbView.getDrawingCache());
		setGlide2Cloud(expandedImageView, Pathz);

		final Rect startBounds = new Rect();
		final Rect finalBounds = new Rect();
		final Point globalOffset = new Point();
		// Both rectangles start in screen coordinates. Shifting them by the container's global
		// offset puts them in the same frame as the X and Y values being animated.
		thumbView.getGlobalVisibleRect(startBounds);
		viewRel.getGlobalVisibleRect(finalBounds, globalOffset);
		startBounds.offset(-globalOffset.x, -globalOffset.y);
		finalBounds.offset(-globalOffset.x, -globalOffset.y);

		// Stretch the start bounds to the final aspect ratio so the zoom does not distort
		float startScale;
		if ((float) finalBounds.width() / finalBounds.height()
				> (float) startBounds.width() / startBounds.height()) {
			// Wider target case. Example: final 2000 x 1000 and start 200 x 200 give startScale =
			// 200 / 1000 = 0.2 and startWidth = 400, so each side grows by 100 to give a 400 x 200
			// start with the same 2:1 ratio.
			startScale = (float) startBounds.height() / finalBounds.height();
			float startWidth = startScale * finalBounds.width();
			float deltaWidth = (startWidth - startBounds.width()) / 2;
			startBounds.left -= deltaWidth;
			startBounds.right += deltaWidth;
		} else {
			// Taller target case. Example: final 1000 x 2000 and start 200 x 200 give startScale =
			// 200 / 1000 = 0.2 and startHeight = 400, so top and bottom each move by 100 to give
			// 200 x 400 with the target's 1:2 ratio.
			startScale = (float) startBounds.width() / finalBounds.width();
			float startHeight = startScale * finalBounds.height();
			float deltaHeight = (startHeight - startBounds.height()) / 2;
			startBounds.top -= deltaHeight;
			startBounds.bottom += deltaHeight;
		}

		layExpandedImageView.setVisibility(View.VISIBLE);
		// A top-left pivot makes scaling grow from the corner that the X and Y animators move, so
		// the scaled view stays inside the animated rectangle.
		layExpandedImageView.setPivotX(0f);
		layExpandedImageView.setPivotY(0f);

		AnimatorSet set = new AnimatorSet();
		set.play(ObjectAnimator.ofFloat(layExpandedImageView, View.X,
						startBounds.left, finalBounds.left))
				.with(ObjectAnimator.ofFloat(layExpandedImageView, View.Y,
						startBounds.top, finalBounds.top))
				.with(ObjectAnimator.ofFloat(layExpandedImageView, View.SCALE_X, startScale, 1f))
				.with(ObjectAnimator.ofFloat(layExpandedImageView, View.SCALE_Y, startScale, 1f));
		set.setDuration(200L);
		set.setInterpolator(new DecelerateInterpolator());
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mCurrentAnimator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				mCurrentAnimator = null;
			}
		});
		set.start();
		// Saved only after start, so a later zoom or tap can cancel this animation.
		mCurrentAnimator = set;

		// startScale is captured as a final copy so the click listener can reuse the same scale
		// for the way back.
		final float startScaleFinal = startScale;
		layExpandedImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mCurrentAnimator != null) {
					mCurrentAnimator.cancel();
				}

				AnimatorSet set = new AnimatorSet();
				// The reverse animation targets the starting rectangle and scale. Both the end and
				// cancel callbacks restore the thumbnail's alpha and hide the container, so the
				// zoom view never stays half-open.
				set.play(ObjectAnimator.ofFloat(layExpandedImageView, View.X, startBounds.left))
						.with(ObjectAnimator.ofFloat(layExpandedImageView, View.Y, startBounds.top))
						.with(ObjectAnimator.ofFloat(layExpandedImageView, View.SCALE_X, startScaleFinal))
						.with(ObjectAnimator.ofFloat(layExpandedImageView, View.SCALE_Y, startScaleFinal));
				set.setDuration(200L);
				set.setInterpolator(new DecelerateInterpolator());
				set.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						thumbView.setAlpha(1f);
						layExpandedImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}

					@Override
					public void onAnimationCancel(Animator animation) {
						thumbView.setAlpha(1f);
						layExpandedImageView.setVisibility(View.GONE);
						mCurrentAnimator = null;
					}
				});
				set.start();
				mCurrentAnimator = set;
			}
		});
	}

	// Loads the file at filepath as a center-cropped bitmap into img, with both memory and disk
	// caches skipped. A photo rewritten at the same path is then read again instead of coming from
	// cache. Load failures, and exceptions while setting the bitmap, show the placeholder instead.
	private void setGlide2Cloud(final ImageView img, String filepath) {
		Glide.with(ctx)
				.load(filepath)
				.asBitmap()
				.centerCrop()
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.placeholder(R.drawable.man)
				.error(R.drawable.man)
				.into(new BitmapImageViewTarget(img) {
					@Override
					protected void setResource(Bitmap resource) {
						try {
							img.setImageBitmap(resource);
						} catch (Exception k) {
							img.setImageResource(R.drawable.man);
						}
					}
				});
	}

	// Eight separate checks, one per request code, each also needing RESULT_OK. A gallery result
	// finds the file path, decodes it with an 800 x 800 target, writes it as PNG into the matching
	// destination file and shows it. A camera result shrinks the file the camera already wrote,
	// the same way.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bitmap bitmap = null;

		if (requestCode == PICK_FROM_GALLARY1 && resultCode == RESULT_OK) {
			// This local data hides the response field of the same name inside the branch.
			Uri data = intent.getData();
			String[] CI = {MediaStore.Images.Media.DATA};
			// Asks MediaStore for the DATA column of the picked image, which holds its file path
			// on the device.
			Cursor cursor = getContentResolver().query(data, CI, null, null, null);
			cursor.moveToFirst();
			String RenzekuA = cursor.getString(cursor.getColumnIndex(CI[0]));
			cursor.close();

			ResizeBitmap rb = new ResizeBitmap();
			// The decoded bitmap is asked for with an 800 by 800 target.
			bitmap = rb.decodeSampledBitmapFromResource(RenzekuA, 800, 800);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			// The old file is deleted before the new bytes are written; a failed write only prints
			// the stack trace and leaves the file missing.
			if (destination1.exists()) {
				destination1.delete();
			}
			try {
				FileOutputStream fc = new FileOutputStream(destination1);
				stream.writeTo(fc);
				fc.flush();
				fc.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			// Loads the file just written, bypassing caches, so the thumbnail shows the new photo.
			Glide.with(ctx).load(destination1).asBitmap().centerCrop().skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
					.into(new BitmapImageViewTarget(src1) {
						@Override
						protected void setResource(Bitmap resource) {
							try {
								src1.setImageBitmap(resource);
							} catch (Exception k) {
								src1.setImageResource(R.drawable.man);
							}
						}
					});
		}

		// Same gallery steps for the second thumbnail and destination2.
		if (requestCode == PICK_FROM_GALLARY2 && resultCode == RESULT_OK) {
			Uri data = intent.getData();
			String[] CI = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(data, CI, null, null, null);
			cursor.moveToFirst();
			String RenzekuA = cursor.getString(cursor.getColumnIndex(CI[0]));
			cursor.close();

			ResizeBitmap rb = new ResizeBitmap();
			bitmap = rb.decodeSampledBitmapFromResource(RenzekuA, 800, 800);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			if (destination2.exists()) {
				destination2.delete();
			}
			try {
				FileOutputStream fc = new FileOutputStream(destination2);
				stream.writeTo(fc);
				fc.flush();
				fc.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Glide.with(ctx).load(destination2).asBitmap().centerCrop().skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
					.into(new BitmapImageViewTarget(src2) {
						@Override
						protected void setResource(Bitmap resource) {
							try {
								src2.setImageBitmap(resource);
							} catch (Exception k) {
								src2.setImageResource(R.drawable.man);
							}
						}
					});
		}

		// Same gallery steps for the third thumbnail and destination3.
		if (requestCode == PICK_FROM_GALLARY3 && resultCode == RESULT_OK) {
			Uri data = intent.getData();
			String[] CI = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(data, CI, null, null, null);
			cursor.moveToFirst();
			String RenzekuA = cursor.getString(cursor.getColumnIndex(CI[0]));
			cursor.close();

			ResizeBitmap rb = new ResizeBitmap();
			bitmap = rb.decodeSampledBitmapFromResource(RenzekuA, 800, 800);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			if (destination3.exists()) {
				destination3.delete();
			}
			try {
				FileOutputStream fc = new FileOutputStream(destination3);
				stream.writeTo(fc);
				fc.flush();
				fc.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Glide.with(ctx).load(destination3).asBitmap().centerCrop().skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
					.into(new BitmapImageViewTarget(src3) {
						@Override
						protected void setResource(Bitmap resource) {
							try {
								src3.setImageBitmap(resource);
							} catch (Exception k) {
								src3.setImageResource(R.drawable.man);
							}
						}
					});
		}

		// Same gallery steps for the fourth thumbnail and destination4.
		if (requestCode == PICK_FROM_GALLARY4 && resultCode == RESULT_OK) {
			Uri data = intent.getData();
			String[] CI = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(data, CI, null, null, null);
			cursor.moveToFirst();
			String RenzekuA = cursor.getString(cursor.getColumnIndex(CI[0]));
			cursor.close();

			ResizeBitmap rb = new ResizeBitmap();
			bitmap = rb.decodeSampledBitmapFromResource(RenzekuA, 800, 800);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
			if (destination4.exists()) {
				destination4.delete();
			}
			try {
				FileOutputStream fc = new FileOutputStream(destination4);
				stream.writeTo(fc);
				fc.flush();
				fc.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			Glide.with(ctx).load(destination4).asBitmap().centerCrop().skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
					.into(new BitmapImageViewTarget(src4) {
						@Override
						protected void setResource(Bitmap resource) {
							try {
								src4.setImageBitmap(resource);
							} catch (Exception k) {
								src4.setImageResource(R.drawable.man);
							}
						}
					});
		}

		// The camera app has already written its full-size image to destination1 through
		// EXTRA_OUTPUT. This branch decodes it with an 800 x 800 target, rewrites it in place as
		// PNG and refreshes the thumbnail. Any exception here opens a dialog showing the exception
		// text.
		if (requestCode == RESULT_OPEN_IMG1 && resultCode == RESULT_OK) {
			try {
				ResizeBitmap rb = new ResizeBitmap();
				Bitmap bitmapz = rb.decodeSampledBitmapFromResource(destination1.getAbsolutePath(), 800, 800);
				ByteArrayOutputStream streamz = new ByteArrayOutputStream();
				bitmapz.compress(Bitmap.CompressFormat.PNG, 100, streamz);
				if (destination1.exists()) {
					destination1.delete();
				}
				try {
					FileOutputStream fc = new FileOutputStream(destination1);
					streamz.writeTo(fc);
					fc.flush();
					fc.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				Glide.with(ctx).load(destination1).asBitmap().centerCrop().skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
						.into(new BitmapImageViewTarget(src1) {
							@Override
							protected void setResource(Bitmap resource) {
								try {
									src1.setImageBitmap(resource);
								} catch (Exception k) {
									src1.setImageResource(R.drawable.man);
								}
							}
						});
			} catch (Exception ex) {
				// Error dialog titled "Laporkan Segera"; its message includes the exception text,
				// and its single button only closes it.
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Laporkan Segera");
				alertDialog.setMessage("Gunakan Camera Custom " + ex.toString());
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}

		// Same camera steps for the second thumbnail and destination2.
		if (requestCode == RESULT_OPEN_IMG2 && resultCode == RESULT_OK) {
			try {
				ResizeBitmap rb = new ResizeBitmap();
				Bitmap bitmapz = rb.decodeSampledBitmapFromResource(destination2.getAbsolutePath(), 800, 800);
				ByteArrayOutputStream streamz = new ByteArrayOutputStream();
				bitmapz.compress(Bitmap.CompressFormat.PNG, 100, streamz);
				if (destination2.exists()) {
					destination2.delete();
				}
				try {
					FileOutputStream fc = new FileOutputStream(destination2);
					streamz.writeTo(fc);
					fc.flush();
					fc.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				Glide.with(ctx).load(destination2).asBitmap().centerCrop().skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
						.into(new BitmapImageViewTarget(src2) {
							@Override
							protected void setResource(Bitmap resource) {
								try {
									src2.setImageBitmap(resource);
								} catch (Exception k) {
									src2.setImageResource(R.drawable.man);
								}
							}
						});
			} catch (Exception ex) {
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Laporkan Segera");
				alertDialog.setMessage("Gunakan Camera Custom " + ex.toString());
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}

		// Same camera steps for the third thumbnail and destination3.
		if (requestCode == RESULT_OPEN_IMG3 && resultCode == RESULT_OK) {
			try {
				ResizeBitmap rb = new ResizeBitmap();
				Bitmap bitmapz = rb.decodeSampledBitmapFromResource(destination3.getAbsolutePath(), 800, 800);
				ByteArrayOutputStream streamz = new ByteArrayOutputStream();
				bitmapz.compress(Bitmap.CompressFormat.PNG, 100, streamz);
				if (destination3.exists()) {
					destination3.delete();
				}
				try {
					FileOutputStream fc = new FileOutputStream(destination3);
					streamz.writeTo(fc);
					fc.flush();
					fc.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				Glide.with(ctx).load(destination3).asBitmap().centerCrop().skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
						.into(new BitmapImageViewTarget(src3) {
							@Override
							protected void setResource(Bitmap resource) {
								try {
									src3.setImageBitmap(resource);
								} catch (Exception k) {
									src3.setImageResource(R.drawable.man);
								}
							}
						});
			} catch (Exception ex) {
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Laporkan Segera");
				alertDialog.setMessage("Gunakan Camera Custom " + ex.toString());
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}

		// Same camera steps for the fourth thumbnail and destination4.
		if (requestCode == RESULT_OPEN_IMG4 && resultCode == RESULT_OK) {
			try {
				ResizeBitmap rb = new ResizeBitmap();
				Bitmap bitmapz = rb.decodeSampledBitmapFromResource(destination4.getAbsolutePath(), 800, 800);
				ByteArrayOutputStream streamz = new ByteArrayOutputStream();
				bitmapz.compress(Bitmap.CompressFormat.PNG, 100, streamz);
				if (destination4.exists()) {
					destination4.delete();
				}
				try {
					FileOutputStream fc = new FileOutputStream(destination4);
					streamz.writeTo(fc);
					fc.flush();
					fc.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				Glide.with(ctx).load(destination4).asBitmap().centerCrop().skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.man).error(R.drawable.man)
						.into(new BitmapImageViewTarget(src4) {
							@Override
							protected void setResource(Bitmap resource) {
								try {
									src4.setImageBitmap(resource);
								} catch (Exception k) {
									src4.setImageResource(R.drawable.man);
								}
							}
						});
			} catch (Exception ex) {
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				alertDialog.setTitle("Laporkan Segera");
				alertDialog.setMessage("Gunakan Camera Custom " + ex.toString());
				alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertDialog.show();
			}
		}
	}

	// Supplies the base class with the layout whose views onCreate looks up by id.
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_branding_project;
	}

	// Back closes the activity at once and drops the form. The photo files stay on disk until the
	// next onCreate deletes them.
	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
