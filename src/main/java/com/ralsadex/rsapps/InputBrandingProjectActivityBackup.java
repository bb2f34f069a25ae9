/*
 * Builds a branding project and sends it to the server as one multipart form post. The user enters
 * a project name and description, then picks a store, then a vendor, then adds one or more
 * branding items; each pick reveals the next control. Store, vendor and item-name lists come from
 * server requests made off the main thread. Each result is handed back to the main thread through
 * a Handler or an AsyncTask callback. Store and vendor requests and the final submit share the
 * field data, written by a worker thread and read by the posted runnable. Added items collect in
 * brandingItems, which the RecyclerView shows and the submit step turns into a JSON array string.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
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
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.BrandingInputAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.adapter.VendorAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.BrandingModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.model.VendorModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InputBrandingProjectActivityBackup extends BaseActivity{
	/**
	 * Item-list task, created anew on each item-name tap while no item list is cached in StrItems.
	 */
	private GetNilai gTN;
	private ProgressDialog progressDialogItems;
	/**
	 * Kept as fields so the click listeners built inside each dialog method can dismiss them.
	 */
	private Dialog dialogToko, dialogVendor, dialogItems;
	private DatabaseHandler db;
	/**
	 * Registered user record, read once from the local database in onCreate; it supplies the user
	 * code and the area sent with requests and the role checked in GetNilai.
	 */
	private RegisterModel rm;
	private Context ctx;
	private TextView edToko, addItems,edVendor, tvItems, txItemBranding;
	private EditText edMaterial, edProject, edKeterangan;
	private LinearLayout header,layFoto, layKetFoto, layUkuran;
	private ArrayList<TokoModel> arrToko;
	private ArrayList<VendorModel> arrVendor;
	private TokoAdapter adapterToko;
	private VendorAdapter adapterVendor;
	private ArrayList<BrandingModel> brandingItems;
	/**
	 * idPilToko, idPilTokoSystem and idPilVendor are set only by list taps in the store and vendor
	 * dialogs. data holds the last response body, with "" meaning the request threw. IdItemPil is
	 * the code of the item name last chosen and is copied into each new BrandingModel.
	 */
	private String idPilToko, idPilTokoSystem,idPilVendor, data, IdItemPil = "", CatItemPil = "";
	/**
	 * One field per photo description, sized to the chosen photo count; index i-1 holds photo i,
	 * as createKetFoto fills it.
	 */
	private EditText[] editTextKetFoto;
	/**
	 * Parallel arrays from the item-list JSON: index c of each describes the same entry, so a
	 * dialog index picks name, code and category together.
	 */
	private String[] NmItemArr,IdItemArr,CatItemArr;
	private RecyclerView recyclerView;
	private BrandingInputAdapter adapter;
	private TextView buttonOK;
	/**
	 * Cached item-list JSON; while it is empty, tapping the item name fetches the list again.
	 */
	private String StrItems = "";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Stored so anonymous listeners, threads and the AsyncTask can pass the activity as a
		// Context.
		ctx = this;

		db = new DatabaseHandler(ctx);
		rm = db.getRegisterItem();

		edToko = (TextView)findViewById(R.id.editEvent);
		edVendor = (TextView)findViewById(R.id.editVendor);
		addItems = (TextView)findViewById(R.id.addItems);

		txItemBranding = (TextView)findViewById(R.id.txItemBranding);
		header = (LinearLayout)findViewById(R.id.header);
		recyclerView = (RecyclerView)findViewById(R.id.recycler_view);
		edProject = (EditText)findViewById(R.id.editProject);
		edKeterangan = (EditText)findViewById(R.id.editKeterangan);

		buttonOK = (TextView)findViewById(R.id.buttonOK);


		// This same list object is given to the adapter, so items added later show up after
		// notifyDataSetChanged; replacing the reference would detach it from the adapter.
		brandingItems = new ArrayList<BrandingModel>();

		/**
		 * inisialisasi objek adapter
		 */
		adapter = new BrandingInputAdapter(ctx,brandingItems,R.layout.item_branding_input,rm);

		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ctx);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(adapter);

		edToko.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// Removing all whitespace first means a name made only of spaces counts as empty.
				// The store dialog opens only once both the name and the description are filled.
				if (edProject.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Nama Project", Toast.LENGTH_SHORT).show();
				} else {
					if (edKeterangan.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Isi Informasi Keterangan Tambahan", Toast.LENGTH_SHORT).show();
					} else {
						TokoDialog(rm.getArea());
					}
				}
			}
		});

		// This field is made visible by a store pick in TokoDialog, so a vendor is normally chosen
		// after a store.
		edVendor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VendorDialog(rm.getArea());
			}
		});

		addItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				itemsDialog();
			}
		});

		buttonOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks run in order and the first failure shows its toast and stops, so the
				// confirmation dialog appears only when every field and at least one item are
				// present.
				if(edProject.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Isi Informasi Nama Project", Toast.LENGTH_SHORT).show();
				}else if (edKeterangan.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Isi Informasi Keterangan Tambahan", Toast.LENGTH_SHORT).show();
				} else if(edToko.getText().toString().equalsIgnoreCase("Pilih Toko")){
					Toast.makeText(ctx, "Pilih Toko", Toast.LENGTH_SHORT).show();
				} else if(edVendor.getText().toString().equalsIgnoreCase("Pilih Vendor")){
					Toast.makeText(ctx, "Pilih Vendor", Toast.LENGTH_SHORT).show();
				} else if(brandingItems.size()<1){
					Toast.makeText(ctx, "Isi Informasi Items Branding", Toast.LENGTH_SHORT).show();
				} else {
                    // Confirmation dialog that cannot be cancelled by back or an outside touch; it
                    // closes only through its yes or no button.
                    final Dialog dialogChange = new Dialog(ctx);
                    dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialogChange.setContentView(R.layout.dialog_branding_ok);
                    dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    dialogChange.setCancelable(false);
                    dialogChange.setCanceledOnTouchOutside(false);

                    final EditText edpassword = (EditText) dialogChange.findViewById(R.id.editPassword);
                    TextView buttonYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
                    TextView buttonCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
                    buttonCancel.setText(R.string.tidak);

                    buttonYes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // The typed word must be "YA" in any letter case; any other text
                            // leaves the dialog open with a toast.
                            if (edpassword.getText().toString().equalsIgnoreCase("YA")) {
                                dialogChange.dismiss();

                                // values are quoted and escaped so user input cannot break the JSON
                                String items = "";
                                // Joins one JSON object per item with commas, and brackets are
                                // added when posting. For items named A and B it gives {"items":
                                // "A",...},{"items": "B",...}, sent as [{...},{...}]. The first
                                // object gets no leading comma because items is still empty then.
                                for (int ib = 0; ib < brandingItems.size(); ib++) {
                                    if (items.equalsIgnoreCase("")) {
                                        items = "{\"items\": " + JSONObject.quote(brandingItems.get(ib).getItembranding()) + ",\"iditems\": " + JSONObject.quote(brandingItems.get(ib).getIditembranding()) + ", \"ukuran\": " +
                                                JSONObject.quote(brandingItems.get(ib).getUkuran()) + ", \"material\": " + JSONObject.quote(brandingItems.get(ib).getMaterial()) + ", \"totalfoto\": " + JSONObject.quote(brandingItems.get(ib).getTotalfoto()) + ", \"ketfoto\": " + JSONObject.quote(brandingItems.get(ib).getKeteranganfoto()) + "}";
                                    } else {
                                        items = items + ",{\"items\": " + JSONObject.quote(brandingItems.get(ib).getItembranding()) + ",\"iditems\": " + JSONObject.quote(brandingItems.get(ib).getIditembranding()) + ", \"ukuran\": " +
                                                JSONObject.quote(brandingItems.get(ib).getUkuran()) + ", \"material\": " + JSONObject.quote(brandingItems.get(ib).getMaterial()) + ", \"totalfoto\": " + JSONObject.quote(brandingItems.get(ib).getTotalfoto()) + ", \"ketfoto\": " + JSONObject.quote(brandingItems.get(ib).getKeteranganfoto()) + "}";
                                    }
                                }

                                // Cannot be cancelled, so the user waits until the posted runnable
                                // dismisses it.
                                final ProgressDialog progressDialog = new ProgressDialog(ctx);
                                progressDialog.setMessage("Proses ...");
                                progressDialog.setCancelable(false);
                                progressDialog.show();
								final String finalIds = items;
                                final String url = "https://api.example:9999/Apirs/inputBrandingProject";

                                // Created here on the main thread, so the runnable posted from the
                                // worker runs on the main thread, where toasts and finish are
                                // allowed.
                                final Handler handler = new Handler();
                                final Runnable handlerRunnable = new Runnable() {
                                    @Override
                                    public void run() {

                                        // An empty data means the request threw. A body equal to
                                        // "OK" in any case closes the activity, and any other body
                                        // shows a failure toast and keeps the entered data for
                                        // another try.
                                        if (data.equalsIgnoreCase("")) {
                                            Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
                                        } else {
                                            if (data.equalsIgnoreCase("OK")) {
                                                Toast.makeText(ctx, "Create Project Branding Success", Toast.LENGTH_SHORT).show();
                                                finish();
                                            } else {
                                                Toast.makeText(ctx, "Create Project Branding Failed", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        progressDialog.dismiss();

                                    }
                                };

                                // The network request runs on a separate thread because the main
                                // thread must not block on it.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        try {

                                            HttpClient http = new HttpClient(url);
                                            http.connectForMultipart(ctx);
                                            // Store code and store system code come from the store
                                            // pick, and the vendor code from the vendor pick.
                                            http.addFormPart("kodeusers", rm.getKode());
                                            http.addFormPart("kodetoko", idPilToko);
                                            http.addFormPart("kodesystem", idPilTokoSystem);
                                            http.addFormPart("kodevendor", idPilVendor);
                                            http.addFormPart("title", edProject.getText().toString());
                                            http.addFormPart("description", edKeterangan.getText().toString());
                                            http.addFormPart("items", "["+finalIds+"]");
                                            http.finishMultipart();

                                            // Any exception, including one from connecting or
                                            // reading the response, leaves data as "".
                                            data = http.getResponse().toString();

                                        } catch (Exception e) {
                                            data = "";
                                        }

                                        // Posted only after data is assigned, so the runnable
                                        // reads this request's outcome.
                                        handler.post(handlerRunnable);
                                    }
                                }).start();
                            } else {
                                Toast.makeText(ctx, "Anda salah masukan kata", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    buttonCancel.setOnClickListener(new View.OnClickListener() {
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

	// dialog pilih Toko
	public void TokoDialog(final String area) {

		// Cannot be cancelled; it closes through its yes button or by picking a store.
		dialogToko = new Dialog(ctx);
		dialogToko.setCancelable(false);
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		lp.copyFrom(window.getAttributes());
		// The dialog takes 90% of the screen in each direction; a 1080 px wide display gives a
		// width of 972 px.
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		window.setAttributes(lp);

		ListView tokoList = (ListView) dialogToko.findViewById(R.id.listViewToko);
		TextView buttonYes = (TextView) dialogToko.findViewById(R.id.buttonYes);
		final EditText edFilter = (EditText) dialogToko.findViewById(R.id.edFilter);

		// Shown before the list loads, so the progress dialog from the load appears over it and
		// rows arrive later.
		dialogToko.show();

		edFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// adapterToko stays null until the first store list arrives, so text typed before
				// then filters nothing.
				if (adapterToko != null) adapterToko.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s){

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
		});

		// Fills tokoList asynchronously with the stores for the user's area.
		listTokoFromDatabaseServer(tokoList,rm.getArea());

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogToko.dismiss();

			}

		});

		tokoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {

				// The row is looked up through the adapter attached to the list, so position is
				// resolved by that adapter rather than by arrToko.
				TokoAdapter cb = (TokoAdapter) adapterView.getAdapter();
				TokoModel DM = cb.getItem(position);
				edToko.setText(DM.getNama());
				idPilToko = DM.getKode();
				idPilTokoSystem = DM.getKodesystem();
				// Revealing the vendor field makes vendor selection the next step.
				edVendor.setVisibility(View.VISIBLE);
				dialogToko.dismiss();
			}
		});


	}


	// dialog pilih Vendor
	public void VendorDialog(final String area) {

		dialogVendor = new Dialog(ctx);
		dialogVendor.setCancelable(false);
		dialogVendor.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogVendor.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Uses the branding store-choice layout, which supplies the same list, button and filter
		// ids as the store dialog.
		dialogVendor.setContentView(R.layout.dialog_choose_toko_branding);
		dialogVendor.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogVendor.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.9);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.9);
		window.setAttributes(lp);

		ListView vendorList = (ListView) dialogVendor.findViewById(R.id.listViewToko);
		TextView buttonYes = (TextView) dialogVendor.findViewById(R.id.buttonYes);
		final EditText edFilter = (EditText) dialogVendor.findViewById(R.id.edFilter);

		dialogVendor.show();

		edFilter.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Filters the vendor rows as the filter text changes.
				adapterVendor.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s){

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
		});

		// Fills vendorList asynchronously with the vendors for the user's area.
		listVendorFromDatabaseServer(vendorList, rm.getArea());

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialogVendor.dismiss();

			}

		});

		vendorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {

				VendorAdapter cb = (VendorAdapter) adapterView.getAdapter();
				VendorModel DM = cb.getItem(position);
				// Shows the vendor name on the label and keeps its code for the submit form.
				edVendor.setText(DM.getName());
				idPilVendor = DM.getCode();
				// Revealing the add-items control makes item entry the next step.
				addItems.setVisibility(View.VISIBLE);
				dialogVendor.dismiss();
			}
		});


	}

	public void itemsDialog(){
		dialogItems = new Dialog(ctx);
		dialogItems.setCancelable(false);
		dialogItems.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialogItems.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogItems.setContentView(R.layout.dialog_items_branding);
		dialogItems.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// These params start from defaults and set only the size: 80% of screen width and 60% of
		// height, so a 1920 px tall display gives 1152 px.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialogItems.getWindow();
		lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.8);
		lp.height = (int) (getWindowManager().getDefaultDisplay().getHeight() * 0.6);
		window.setAttributes(lp);

		// Held as fields because showSelectDialog reveals these sections once an item name is
		// chosen.
		layFoto = (LinearLayout)dialogItems.findViewById(R.id.layFoto);
		layKetFoto = (LinearLayout)dialogItems.findViewById(R.id.layKetFoto);
		layUkuran = (LinearLayout)dialogItems.findViewById(R.id.layUkuran);

		TextView buttonYes = (TextView) dialogItems.findViewById(R.id.buttonYes);
		TextView buttonNo = (TextView) dialogItems.findViewById(R.id.buttonNo);

		// A field because showSelectDialog writes the chosen item name into it.
		tvItems = (TextView) dialogItems.findViewById(R.id.tvItems);

		final EditText edUkuran1 = (EditText) dialogItems.findViewById(R.id.edUkuran1);
		final EditText edUkuran2 = (EditText) dialogItems.findViewById(R.id.edUkuran2);
		final EditText edUkuran3 = (EditText) dialogItems.findViewById(R.id.edUkuran3);

		edMaterial = (EditText) dialogItems.findViewById(R.id.edMaterial);

		final TextView tvFoto = (TextView) dialogItems.findViewById(R.id.tvFoto);

		dialogItems.show();

		buttonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// "Pilih Item" and "Foto" on the labels mean no item name or photo count was
				// picked yet; every size box and the material must also contain something other
				// than whitespace.
				if(tvItems.getText().toString().equalsIgnoreCase("Pilih Item")){
					Toast.makeText(ctx, "Lengkapi Informasi Nama Item Branding", Toast.LENGTH_SHORT).show();
				} else if(edMaterial.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Material", Toast.LENGTH_SHORT).show();
				} else if(edUkuran1.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Ukuran", Toast.LENGTH_SHORT).show();
				} else if(edUkuran2.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Ukuran", Toast.LENGTH_SHORT).show();
				} else if(edUkuran3.getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Ukuran", Toast.LENGTH_SHORT).show();
				} else if(tvFoto.getText().toString().equalsIgnoreCase("Foto")){
					Toast.makeText(ctx, "Lengkapi Informasi Total Foto", Toast.LENGTH_SHORT).show();
				} else {

					// tvFoto holds a value from totalfoto_array that the photo-count picker also
					// parses as an int, and that picker creates exactly this many description
					// fields.
					int totalFoto = Integer.parseInt(tvFoto.getText().toString());
					String ketFoto = "";
					boolean empty = false;

					for(int t=0; t<totalFoto; t++){
						// Descriptions are joined with a trailing ";" after each, so "front" and
						// "side" become "front;side;".
						ketFoto = ketFoto + editTextKetFoto[t].getText().toString() + ";";

						// One blank description is enough to reject the item, though the loop
						// still visits every field.
						if(editTextKetFoto[t].getText().toString().replaceAll("\\s+", "").equalsIgnoreCase("")){
							empty = true;
						}
					}

					if(empty){
						Toast.makeText(ctx, "Lengkapi Informasi Keterangan Foto", Toast.LENGTH_SHORT).show();
					} else {
						// Three dimensions joined with "x", so 100, 50 and 2 become "100x50x2".
						String ukuran = edUkuran1.getText().toString()+"x"+edUkuran2.getText().toString()+"x"+edUkuran3.getText().toString();
						brandingItems.add(new BrandingModel(tvItems.getText().toString(), IdItemPil, edMaterial.getText().toString(), ukuran, tvFoto.getText().toString(), ketFoto));

						// Redraws the list so the new item appears.
						adapter.notifyDataSetChanged();

						// Always true right after an add; it reveals the item header, the list and
						// the submit button.
						if(brandingItems.size()>0){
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
			public void onClick(View arg0) {

				dialogItems.dismiss();

			}
		});

		tvItems.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The first tap fetches the item list; once a non-empty list is cached, later taps
				// reuse it without a request.
				if(StrItems.equalsIgnoreCase("")){

					String[] params = new String[0];
					gTN = new GetNilai();
					gTN.execute(params);

				} else {
					showSelectDialog(0, "", StrItems);
				}
			}
		});

		tvFoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Read from the same array the picker displays, so index which maps to the text
				// shown.
				final String[] cmd = getResources().getStringArray(R.array.totalfoto_array);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select).setItems(R.array.totalfoto_array, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tvFoto.setText(cmd[which]);

						int totalFoto = Integer.parseInt(cmd[which]);

						// Old fields are removed and a fresh array is made so the number of fields
						// always equals the chosen count; text typed in the old fields is lost.
						layKetFoto.removeAllViews();
						editTextKetFoto = new EditText[totalFoto];
						for (int i = 1; i <= totalFoto; i++)
							createKetFoto(layKetFoto, i);
					}
				});
				AlertDialog alert = builder.create();
				alert.show();

			}
		});

	}

	/**
	 * Expects JSON shaped like {"result":[{"name":..,"code":..,"category":..}]} and fills the
	 * three parallel arrays from it. Malformed JSON or a missing key shows a failure toast and
	 * returns without a dialog. Only a non-empty result is cached in StrItems, so an empty list is
	 * fetched again on the next tap while its empty picker still shows.
	 */
	private void showSelectDialog(int i, String s, String Item) {
		JSONArray mArray = null;

		try {
			JSONObject json = new JSONObject(Item);
			mArray = json.getJSONArray("result");

			NmItemArr = new String[mArray.length()];
			IdItemArr = new String[mArray.length()];
			CatItemArr = new String[mArray.length()];

			if (mArray.length() != 0) {

				StrItems = Item;

				for (int c = 0; c < mArray.length(); c++) {

					JSONObject jsonobj = mArray.getJSONObject(c);
					NmItemArr[c] = jsonobj.getString("name");
					IdItemArr[c] = jsonobj.getString("code");
					CatItemArr[c] = jsonobj.getString("category");


				}

			} else {

				StrItems = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle(R.string.select).setItems(NmItemArr, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// ini buat ngecek kalau tiap item pilihannnya beda, kalau yang sama kasi kembali ke pilih item
				if(brandingItems.size()>0){
					boolean sudahAda = false;
					for(int cek=0; cek<brandingItems.size(); cek++){
						if(brandingItems.get(cek).getItembranding().equalsIgnoreCase(NmItemArr[which])){
							sudahAda = true;
						}
					}
					if(sudahAda){
						Toast.makeText(ctx, "Item Ini Sudah Dimasukan", Toast.LENGTH_SHORT).show();
					} else {
						// Choosing a new name reveals the material, size and photo sections.
						tvItems.setText(NmItemArr[which]);
						IdItemPil = IdItemArr[which];
						CatItemPil = CatItemArr[which];
						edMaterial.setVisibility(View.VISIBLE);
						layUkuran.setVisibility(View.VISIBLE);
						layFoto.setVisibility(View.VISIBLE);
					}
				} else {
					tvItems.setText(NmItemArr[which]);
					IdItemPil = IdItemArr[which];
					CatItemPil = CatItemArr[which];
					edMaterial.setVisibility(View.VISIBLE);
					layUkuran.setVisibility(View.VISIBLE);
					layFoto.setVisibility(View.VISIBLE);
				}



			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * i is 1-based: photo i goes into slot i-1, gets view id i and tag "ktFoto" plus i. Every
	 * field after the first gets a 10 px top margin.
	 */
	private void createKetFoto(LinearLayout linearLayoutKetFoto, int i) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		if (i > 1) {
			params.setMargins(0, 10, 0, 0);
		}

		editTextKetFoto[i - 1] = new EditText(this);
		editTextKetFoto[i - 1].setLayoutParams(params);
		editTextKetFoto[i - 1].setId(i);
		editTextKetFoto[i - 1].setTag("ktFoto" + i);
		editTextKetFoto[i - 1].setHint("Keterangan Foto : " + String.valueOf(i));
		editTextKetFoto[i - 1].setSingleLine();
		editTextKetFoto[i - 1].setTextColor(Color.BLUE);
		editTextKetFoto[i - 1].setTextSize(12.0F);
		// setBackground exists only from API level 16, so older devices use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			editTextKetFoto[i - 1].setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_custom));
		} else if (Build.VERSION.SDK_INT >= 16) {
			editTextKetFoto[i - 1].setBackground(getResources().getDrawable(R.drawable.edittext_custom));
		}

		linearLayoutKetFoto.addView(editTextKetFoto[i - 1]);
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_branding_project_backup;
	}



	private void listTokoFromDatabaseServer(final ListView LVtoko, final String tvArea) {
		// Cannot be cancelled; the posted runnable dismisses it before handling the result.
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
        final String url = "https://api.example:9999/Apirs/getTokoListNewBranding";

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();

				// An empty data shows the failure toast; otherwise the body is parsed, and a null
				// parse result leaves the list as it was without a message.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					JsonObjectParse jop = new JsonObjectParse();
					// Each load builds a new adapter, so filtering afterwards works on the freshly
					// loaded stores.
					arrToko = null;
					arrToko = jop.retriveTokoList(data);
					if(arrToko != null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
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
        			HttpClient http = new HttpClient(url);
        			http.connectForMultipart(ctx);
        			// Posts the area along with the store type "all".
        			http.addFormPart("area", tvArea);
        			http.addFormPart("jenistoko", "all");
    				http.finishMultipart();

        			data = http.getResponse().toString();

        		} catch (Exception e) {
        			data = "";
        		}

				handler.post(handlerRunnable);
            }
        }).start();
	}

	private void listVendorFromDatabaseServer(final ListView LVvendor, final String area) {
		// Cannot be cancelled; the posted runnable dismisses it before handling the result.
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Vendor...");
		progressDialog.setCancelable(false);
		progressDialog.show();

	
        final String url = "https://api.example:9999/Apirs/getVendorBranding";

		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				progressDialog.dismiss();

				// Handled like the store list: "" shows the failure toast, and a null parse result
				// leaves the list unchanged.
				if (data.equalsIgnoreCase("")) {
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				} else {
					JsonObjectParse jop = new JsonObjectParse();
					arrVendor = null;
					arrVendor = jop.retriveVendorList(data);

					if(arrVendor != null){
						adapterVendor = new VendorAdapter(ctx, R.layout.item_vendor, arrVendor);
						if (adapterVendor != null) {
							LVvendor.setAdapter(adapterVendor);

						}
					}

				}

            }
        };

        new Thread(new Runnable() {
        	@Override
        	public void run() {
        		try {
        			HttpClient http = new HttpClient(url);
        			http.connectForMultipart(ctx);
        			// The area is read from the user record when the request runs.
        			http.addFormPart("area", rm.getArea());
        			http.finishMultipart();

        			data = http.getResponse().toString();

        		} catch (Exception e) {
        			data = "";
        		}

				// Posted after data is assigned so the runnable sees this response.
				handler.post(handlerRunnable);
            }
        }).start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId())
		{
			// The action bar home button closes the activity before the superclass handles the
			// item.
			case android.R.id.home:
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes the activity directly without passing through the superclass handler.
		finish();
	}

	/**
	 * Fetches the branding item list in the background and hands the body to showSelectDialog. It
	 * opens its own DatabaseHandler and reads the user record when constructed, which happens in
	 * the item-name click handler on the main thread. Any exception in the request yields "" as
	 * the result.
	 */
	private class GetNilai extends AsyncTask<String, Void, String> {

		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();

		@Override
		protected String doInBackground(String... path) {

			String tmpDta = "";
			
			try {
                HttpClient http = new HttpClient("https://api.example:9999/Apirs/getBrandingItemList");
                http.connectForMultipart(ctx);
				http.finishMultipart();

                tmpDta = http.getResponse().toString();

			} catch (Exception e) {

			}

			return tmpDta;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute already runs on the main thread, and runOnUiThread runs the action at
			// once when called from it.
			runOnUiThread(new Runnable() {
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
				public void run() {

					// An empty body shows the connection toast. The body "noteam" shows a message
					// that depends on whether the user's role is SPV. Any other body goes on to
					// parsing and the picker.
					if (dataQ.equalsIgnoreCase(null) || dataQ .equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
					} else {
						if(dataQ.equalsIgnoreCase("noteam")){
							if(rm.getJabatan().equalsIgnoreCase("SPV")){
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(ctx, "Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management", Toast.LENGTH_SHORT).show();
							}
						} else {
							showSelectDialog(0, "", dataQ);
						}

					}

					// Dismissed after every branch, so the progress dialog always closes once the
					// task finishes.
					progressDialogItems.dismiss();
				}
			});
		}
	}
}
