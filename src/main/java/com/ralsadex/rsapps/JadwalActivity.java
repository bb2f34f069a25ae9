/*
 * Lists one month's schedule entries (jadwal) for a chosen team member and opens the screens that
 * add, view, edit or delete them. The login record from DatabaseHandler (jabatan, area, kode)
 * decides which pickers show and which form parts each request sends. Picker texts double as
 * state: tvSpvPromotor reading "Pilih" means nothing is picked at the first level, and
 * tvSpvPromotor2 reading "Pilih Promotor" means first-level mode, which most branches test.
 * Requests run on worker threads or AsyncTasks. Their responses reach the UI thread through
 * postResponse, which stores them in the static data field before the caller's runnable parses
 * them into list adapters.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.JadwalListAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.JadwalModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Many of the views and lists below are public static, so they are shared by every instance of
 * this screen and can be reached from other classes without a reference to it.
 */
public class JadwalActivity extends BaseActivity {
	private JadwalListAdapter adapter;
	public static TextView textMonth,tvSpvPromotor,tvSpvPromotor2,tvArea;
	/**
	 * Name and id arrays for the first-level picker, filled in parallel by showSelectDialogPro:
	 * the label at index i belongs to the id at the same index.
	 */
	private String[] NmSpvPromotorArr;
	private String[] IdSpvPromotorArr;
	/**
	 * Same pairing for the second-level picker. Each array has one extra last slot that holds the
	 * "Pilih Promotor" reset entry.
	 */
	private String[] NmSpvPromotorArr2;
	private String[] IdSpvPromotorArr2;
	/**
	 * Province and city arrays, rebuilt by showSelectDialogProToko and showSelectDialogPro2 each
	 * time a list is shown. Only the Pro2 variant fills AreaKotaArr.
	 */
	private String[] NmKotaArr;
	private String[] IdKotaArr,IdPropinsiArr,NmPropinsiArr;
	private String[] AreaKotaArr;
	/**
	 * Twelve month labels indexed 0 to 11, so a 1-based month number m is shown as arrBulan[m-1].
	 */
	private String[] arrBulan;
	/**
	 * StrSpvPromotor and StrSpvPromotor2 cache the raw JSON of each member list, and "" means not
	 * loaded yet. bulan holds the month without padding, such as "3", and bulans holds the padded
	 * "03" that getJadwal and getJadwalASM derive from it.
	 */
	private String StrSpvPromotor="",StrSpvPromotor2="",bulan,tahun,bulans,IdSpvPromotorPil="Pilih";
	/**
	 * Stays "" until a second-level member is picked. Choosing the reset entry sets it back to "".
	 */
	private String IdSpvPromotorPil2="";
	/**
	 * Cached JSON of the last province and city lists. A new province choice clears StrKota so the
	 * cities are read again.
	 */
	private String StrKota="",StrPropinsi="";
	private String IdPropinsiPil="";
	private String IdKotaPil="";
	private String AreaKotaPil="";
	private ProgressBar proSpvPromotor,proSpvPromotor2;
	/**
	 * Hold the latest picker tasks. Each tap that needs a fetch replaces them with a new task.
	 */
	private GetNilai gTN;
	private GetNilai2 gTX;
	/**
	 * lookupKind is written by GetNilai2 and read back in its callbacks. idPilToko is the kode of
	 * the toko picked in TokoDialog, or "" after a manual name from eventDialog.
	 */
	private String lookupKind="",idPilToko="";
	private TokoAdapter adapterToko;
	/**
	 * data is set on the UI thread from the responses of getJadwal, getJadwalASM and both toko
	 * list requests, each just before its own UI-side runnable runs. It is read back by those
	 * runnables and by the toko filter buttons, so whichever request finished last owns its
	 * contents.
	 */
	public static String data="",datax;
	/**
	 * Response of deleteJadwal only. It is written on the worker thread and read by the runnable
	 * posted afterwards, so it never mixes with the shared data field.
	 */
	private String dataz;
	private EditText find,edAlamat;
	private ArrayList<JadwalModel> arram;
	/**
	 * Last parsed schedule list. It is set to null when the server answers "nodata".
	 */
	public static ArrayList<JadwalListModel> arrJadwal;
	private ArrayList<TokoModel> arrToko;
	public static LinearLayout tv3,layJadwal;
	private LinearLayout topHead,laysv;
	private RelativeLayout actJadwalInput;
	private ScrollView sv;
	private Button btSave,addJadwal,btJadwal;
	public static ListView LVjadwal;
	private TextView tvHd1,tvHd2,tvHd3;
	private Context ctx;
	public static TextView edEvent;
	private Dialog dialogToko;
	private String tglmasuk="",tgljadwal="";
	public static boolean reload1=false;
	public static final String TAG = "com.ralsadex.rsapps.JadwalActivity";


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_jadwal;
    }
 
    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		
		// Kept so listeners, dialogs and background threads can reach the activity as a Context.
		ctx=this;
		textMonth=(TextView)findViewById(R.id.textMonth);
		tv3=(LinearLayout)findViewById(R.id.tv3);
		tvSpvPromotor=(TextView)findViewById(R.id.textSpvPromotor);
		tvSpvPromotor2=(TextView)findViewById(R.id.textSpvPromotor2);
		proSpvPromotor=(ProgressBar)findViewById(R.id.proSpvPromotor);
		proSpvPromotor2=(ProgressBar)findViewById(R.id.proSpvPromotor2);
		LVjadwal=(ListView)findViewById(R.id.listViewJadwal);
		
		addJadwal=(Button)findViewById(R.id.addJadwal);
		topHead=(LinearLayout)findViewById(R.id.topHead);
		btJadwal=(Button)findViewById(R.id.buttonAllJadwal);
		tvHd1=(TextView)findViewById(R.id.nmHead1);tvHd2=(TextView)findViewById(R.id.nmHead2);tvHd3=(TextView)findViewById(R.id.nmHead3);
		layJadwal=(LinearLayout)findViewById(R.id.listJadwal);
		edEvent=(TextView)findViewById(R.id.editEvent);
		edAlamat=(EditText)findViewById(R.id.editAlamat);
		find=(EditText)findViewById(R.id.find);
		
		tvArea=(TextView)findViewById(R.id.textArea);
		
		SimpleDateFormat getYear = new SimpleDateFormat("yyyy");
		SimpleDateFormat getMonth = new SimpleDateFormat("MM");
		
		Date date = new Date();
		// Both values come from the same Date, so month and year match. For March, y is 3.
		int y = Integer.parseInt(getMonth.format(date));
		int z = Integer.parseInt(getYear.format(date));
		
		// bulan stays unpadded ("3"). getJadwal adds the leading zero before sending it.
		bulan=String.valueOf(y);
		tahun=String.valueOf(z);
		
		arrBulan = new String[12];
		arrBulan[0]="Januari";arrBulan[1]="Februari";arrBulan[2]="Maret";arrBulan[3]="April";
		arrBulan[4]="Mei";arrBulan[5]="Juni";arrBulan[6]="Juli";arrBulan[7]="Agustus";
		arrBulan[8]="September";arrBulan[9]="Oktober";arrBulan[10]="November";arrBulan[11]="Desember";
		
		
		// y is 1-based, hence the -1: month 3 shows arrBulan[2], "Maret", followed by the year.
		textMonth.setText(arrBulan[y-1]+" "+String.valueOf(z));
		
		textMonth.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
			// Opens a month/year picker whose day spinner is hidden. Its listener updates bulan
			// and tahun and reloads.
			createDialogWithoutDateField().show();
			}});
			
		// Each keystroke filters the current schedule adapter. The null check covers the time
		// before the first successful load creates it.
		find.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence inpu, int arg1, int arg2,int arg3) {
			if (adapter != null) {
				adapter.getFilter().filter(inpu);
			}
			}});

		// The first tap fetches the member list in the background and shows the spinner. Later
		// taps reuse the cached JSON without a request, until an empty or unparsable answer clears
		// the cache.
		tvSpvPromotor.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
			if(StrSpvPromotor.equalsIgnoreCase("")){
				proSpvPromotor.setVisibility(View.VISIBLE);
				String[] params={"spvpromotor"};
				gTN = new GetNilai(params[0]);
				gTN.execute(params);
			}
			else{
				showSelectDialogPro(0,"spvpromotor", StrSpvPromotor);
			}
			}});
			
		// The second-level list is fetched with the first-level pick's id, sent as an SPV, so it
		// lists that person's team. It is cached like the first list and cleared whenever a new
		// first-level person is chosen.
		tvSpvPromotor2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
			if(StrSpvPromotor2.equalsIgnoreCase("")){
				proSpvPromotor2.setVisibility(View.VISIBLE);
				String[] params={"promotor"};
				gTN = new GetNilai(params[0]);
				gTN.execute(params);
			}
			else{
				showSelectDialogPro(0,"promotor", StrSpvPromotor2);
			}
			}});
			
		// A tapped row is handled only when its kodeusers differs from the login's kode. An empty
		// kodejadwal starts a new schedule for that toko, and a filled one opens the
		// Detail/Edit/Hapus menu for logins other than PRO.
		LVjadwal.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id){
				final JadwalListAdapter modAdapter=(JadwalListAdapter)parent.getAdapter();
				final JadwalListModel model = modAdapter.getItem(position);
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rw = db.getRegisterItem();
				if(!rw.getKode().equalsIgnoreCase(model.getKodeusers())){
				// An empty kodejadwal means the row is a toko with no schedule yet, so the tap
				// creates one instead of opening the menu.
				if(model.getKodejadwal().equalsIgnoreCase("")){
				Intent intent = new Intent(getApplicationContext(),
						InputJadwalActivity.class);
				
				// ASM and RSM logins must have picked a first-level person, because the new
				// schedule is made for that person, not for the login.
				if(rw.getJabatan().equalsIgnoreCase("ASM") || rw.getJabatan().equalsIgnoreCase("RSM")){
					if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
					Toast.makeText(ctx, "Pilih SPV/PROMOTOR Untuk Membuat Jadwal Di Toko Ini",Toast.LENGTH_LONG).show();
					}
					else{
					// In first-level mode the schedule goes to the first-level pick with jab "1".
					// Otherwise it goes to the second-level pick with jab "2".
					if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
					intent.putExtra("kodeuser",IdSpvPromotorPil);
					intent.putExtra("namauser",tvSpvPromotor.getText().toString());
					intent.putExtra("jab","1");
					}
					else{
					intent.putExtra("kodeuser",IdSpvPromotorPil2);	
					intent.putExtra("namauser",tvSpvPromotor2.getText().toString());
					intent.putExtra("jab","2");
					}
					intent.putExtra("bulan",bulan);
					intent.putExtra("tahun",tahun);
					intent.putExtra("kodetoko",model.getKodetoko());
					intent.putExtra("namatoko",model.getNamajadwal());
					intent.putExtra("alamat",model.getAlamatjadwal());
					startActivity(intent);
				}
				}
				else{
					// Logins other than ASM and RSM always create for the first-level pick, with
					// jab "1".
					intent.putExtra("kodeuser",IdSpvPromotorPil);
					intent.putExtra("namauser",tvSpvPromotor.getText().toString());
					intent.putExtra("jab","1");
					intent.putExtra("bulan",bulan);
					intent.putExtra("tahun",tahun);
					intent.putExtra("kodetoko",model.getKodetoko());
					intent.putExtra("namatoko",model.getNamajadwal());
					intent.putExtra("alamat",model.getAlamatjadwal());
					startActivity(intent);
				}
				}
				else{
					// PRO logins get no menu, so for them tapping a row that already has a
					// schedule does nothing.
					if(!rw.getJabatan().equalsIgnoreCase("PRO")){
					// cmd is read from the same array resource as the dialog items, so which
					// indexes both alike. The branches compare item text, so the array has to
					// contain these exact strings.
					final String [] cmd = getResources().getStringArray(R.array.edit_delete);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setTitle(R.string.select)
						   .setItems(R.array.edit_delete, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    if(cmd[which].equalsIgnoreCase("Detail")){
					    Intent intent = new Intent(getApplicationContext(),
								ViewJadwalActivity.class);
						// The row model travels as an extra. Intent.putExtra only accepts it if
						// JadwalListModel is Serializable or Parcelable.
						intent.putExtra("arrJadwal", model);
						intent.putExtra("data","");
						// bulans is the padded month computed by the last getJadwal or
						// getJadwalASM call.
						intent.putExtra("bulan",bulans);
						intent.putExtra("tahun",tahun);
						startActivity(intent);
					    }
						else if(cmd[which].equalsIgnoreCase("Edit")){
					    Intent intent = new Intent(getApplicationContext(),
								EditJadwalActivity.class);
						intent.putExtra("arrJadwal", model);
						intent.putExtra("data","");
						intent.putExtra("bulan",bulans);
						intent.putExtra("tahun",tahun);
						// In first-level mode jab follows the row: a PRO row sends "2", any other
						// sends "1". In second-level mode it is always "2".
						if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
						if(model.getJabatan().equalsIgnoreCase("PRO")){
						intent.putExtra("jab","2");
						}
						else{
						intent.putExtra("jab","1");
						}
						}
						else{
						intent.putExtra("jab","2");	
						}
						startActivity(intent);
					    }
					    else if(cmd[which].equalsIgnoreCase("Hapus Jadwal")){
						// Only the position is passed on. deleteDialog looks the item up again in
						// the current adapter.
						deleteDialog(position);
					    } 
					}
					});
					builder.create().show();
					}
				}
				}
			}});
		
		addJadwal.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
			// Checks run in order and stop at the first failure: a real first-level pick (not
			// "Pilih" or "Jadwal Saya"), then a toko or event name, then a non-empty address.
			if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
			Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV",Toast.LENGTH_LONG).show();
			}
			else if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Jadwal Saya")){
			Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV",Toast.LENGTH_LONG).show();
			}
			else if(edEvent.getText().toString().equalsIgnoreCase("Pilih Toko/ Input Event")){
			Toast.makeText(ctx, "Pilih Salah Satu Toko",Toast.LENGTH_LONG).show();
			}
			else if(edAlamat.getText().toString().equalsIgnoreCase("")){
			Toast.makeText(ctx, "Masukan Alamat",Toast.LENGTH_LONG).show();
			}
			else{
			Intent intent = new Intent(getApplicationContext(),
						InputJadwalActivity.class);
			DatabaseHandler db = new DatabaseHandler(ctx);
			RegisterModel rw = db.getRegisterItem();
			// Chooses the target person with the same rule as tapping an empty row: the
			// second-level pick when set, else the first-level pick.
			if(rw.getJabatan().equalsIgnoreCase("ASM") || rw.getJabatan().equalsIgnoreCase("RSM")){
					if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
					intent.putExtra("kodeuser",IdSpvPromotorPil);
					intent.putExtra("namauser",tvSpvPromotor.getText().toString());
					intent.putExtra("jab","1");
					}
					else{
					intent.putExtra("kodeuser",IdSpvPromotorPil2);	
					intent.putExtra("namauser",tvSpvPromotor2.getText().toString());
					intent.putExtra("jab","2");
					}
					intent.putExtra("bulan",bulan);
					intent.putExtra("tahun",tahun);
					// idPilToko is "" when the name was typed in eventDialog rather than picked
					// from the toko list.
					intent.putExtra("kodetoko",idPilToko);
					intent.putExtra("namatoko",edEvent.getText().toString());
					intent.putExtra("alamat",edAlamat.getText().toString());
					startActivity(intent);
			}
			else{
				intent.putExtra("kodeuser",IdSpvPromotorPil);
				intent.putExtra("namauser",tvSpvPromotor.getText().toString());
				intent.putExtra("jab","1");
				intent.putExtra("bulan",bulan);
				intent.putExtra("tahun",tahun);
				intent.putExtra("kodetoko",idPilToko);
				intent.putExtra("namatoko",edEvent.getText().toString());
				intent.putExtra("alamat",edAlamat.getText().toString());
				startActivity(intent);
			}
			}
			}});
			
			
		// Only changes the label. Its text is sent as the "area" form part on the next getJadwal
		// or getJadwalASM call, and picking does not reload by itself.
		tvArea.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
			final String [] cmd = getResources().getStringArray(R.array.area);
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		       builder.setTitle(R.string.select)
				   .setItems(R.array.area, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tvArea.setText(cmd[which]);
				
				}
				});
			builder.create().show();
			}});
			
		// Needs a first-level pick first. SPV logins and second-level mode go straight to the toko
		// list. Other logins first choose between typing a name and the list.
		edEvent.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
				Toast.makeText(ctx, "Pilih SPV/Promotor/Crew Terlebih Dahulu",Toast.LENGTH_LONG).show();	
				}
				else{
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rw = db.getRegisterItem();
				if(rw.getJabatan().equalsIgnoreCase("SPV")){
				TokoDialog(rw.getArea());	
				}
				else{
				if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
				final String [] cmd = getResources().getStringArray(R.array.jadwal_toko);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(R.string.select)
					   .setItems(R.array.jadwal_toko, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				    // The typed-name path first shows an explanation, and eventDialog opens only
				    // after OK is pressed.
				    if(cmd[which].equalsIgnoreCase("Masukan Nama Toko")){
					AlertDialog.Builder builder1 = new AlertDialog.Builder(ctx);
					builder1.setMessage("Masukan Nama Toko Digunakan Jika Nama Toko Tidak Ada Di List Toko Kemudian SPV atau PROMOTOR Harus Memasukan Data Toko Ini");
					builder1.setPositiveButton("OK",new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int which){
					eventDialog();
					}                  
					});
					builder1.create().show();
				    }
					else{
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rw = db.getRegisterItem();
					TokoDialog(rw.getArea());
					}                                   
				}
				});
				builder.create().show();
				}
				else{
				TokoDialog(rw.getArea());	
				}
				}
				}
			}});
	}
	
	/**
	 * Builds a full-screen toko picker that cannot be cancelled. It loads toko either right away
	 * for the area or after a province and city are chosen, and copies the picked toko into the
	 * main form.
	 */
	public void TokoDialog(final String area) {
		dialogToko = new Dialog(ctx); 
		// Not cancellable, so only buttonYes or picking a toko closes it.
		dialogToko.setCancelable(false);
		// Window features must be requested before setContentView, otherwise Android throws when
		// content is already set.
		dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);  
		dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogToko.setContentView(R.layout.dialog_choose_toko);
		dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		final DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = dialogToko.getWindow();
		params.copyFrom(window.getAttributes());
		// Sizes the window to 95% of the display on each axis. A 1080-pixel-wide display gives
		// (int)(1080 * 0.95) = 1026.
		params.width=(int) (getWindowManager().getDefaultDisplay().getWidth() * 0.95);
		params.height=(int) (getWindowManager().getDefaultDisplay().getHeight() * 0.95);
		window.setAttributes(params);
		
		LinearLayout layout = (LinearLayout) dialogToko.findViewById(R.id.lay2);
		TextView tvDialogArea=(TextView)dialogToko.findViewById(R.id.ViewTextArea);
		final TextView tvPropinsi=(TextView)dialogToko.findViewById(R.id.ViewTextPropinsi);
		final TextView tvKota=(TextView)dialogToko.findViewById(R.id.ViewTextKota);
		final ListView LVtoko=(ListView)dialogToko.findViewById(R.id.listViewToko);
		TextView btnYes=(TextView)dialogToko.findViewById(R.id.buttonYes);
		TextView btnAllToko=(TextView)dialogToko.findViewById(R.id.buttonAllVerif);
		TextView btnVerif=(TextView)dialogToko.findViewById(R.id.buttonVerif);
		TextView btnNoVerif=(TextView)dialogToko.findViewById(R.id.buttonNoverif);
		final EditText edFilter=(EditText)dialogToko.findViewById(R.id.edFilter);
		
		 
		layout.setVisibility(View.VISIBLE);
		dialogToko.show();

		
		
		edFilter.addTextChangedListener(new TextWatcher(){
			public void afterTextChanged(Editable arg0) {}
			public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
			public void onTextChanged(CharSequence inpu, int arg1, int arg2,int arg3) {
			if (adapterToko != null) {
				adapterToko.getFilter().filter(inpu);
			}
			}});

		tvDialogArea.setText(area);
		// TRI-area logins and RSM logins see province and city pickers, and their list loads only
		// after a city is picked. Every other login loads toko for the shown area at once.
		if(rm.getArea().equalsIgnoreCase("TRI")){
		tvDialogArea.setVisibility(View.GONE);
		tvPropinsi.setVisibility(View.VISIBLE);
		tvKota.setVisibility(View.VISIBLE);
		}
		else{
		if(rm.getJabatan().equalsIgnoreCase("RSM")){
		tvDialogArea.setVisibility(View.GONE);
		tvPropinsi.setVisibility(View.VISIBLE);
		tvKota.setVisibility(View.VISIBLE);
		}
		else{
		listTokoFromDatabaseServer(LVtoko,tvDialogArea.getText().toString(), rm.getKode());
		}
		}

		
		// SPV logins and second-level mode keep only the verified filter button. First-level mode
		// by other logins keeps all three.
		if(rm.getJabatan().equalsIgnoreCase("SPV")){
		btnAllToko.setVisibility(View.GONE);
		btnNoVerif.setVisibility(View.GONE);
		}
		else{
		if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
		
		}
		else{
		btnAllToko.setVisibility(View.GONE);
		btnNoVerif.setVisibility(View.GONE);
		}
		}
		
		btnAllToko.setOnClickListener(new View.OnClickListener(){
		public void onClick(View arg0) {
			
		// Each filter button re-parses whatever the shared data field holds, normally the last
		// toko response. When it is empty the tap does nothing.
		if(data.equalsIgnoreCase("")){
			
		}
		else{
		JsonObjectParse jsr = new JsonObjectParse();
		arrToko = jsr.retriveTokoList(data);
		if(arrToko!=null){
		adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
		if(adapterToko!=null){
			LVtoko.setAdapter(adapterToko);
		}
		}
		}
		}});
		
		btnVerif.setOnClickListener(new View.OnClickListener(){
		public void onClick(View arg0) {
			
		if(data.equalsIgnoreCase("")){
			
		}
		else{
		JsonObjectParse jsr = new JsonObjectParse();
		// btnVerif passes true and btnNoVerif passes false to retriveTokoListVerif. btnAllToko
		// uses the unfiltered retriveTokoList.
		arrToko = jsr.retriveTokoListVerif(data,true);
		if(arrToko!=null){
		adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
		if(adapterToko!=null){
			LVtoko.setAdapter(adapterToko);
		}
		}
		}
		}});
		
		btnNoVerif.setOnClickListener(new View.OnClickListener(){
		public void onClick(View arg0) {
			
		if(data.equalsIgnoreCase("")){
			
		}
		else{
		JsonObjectParse jsr = new JsonObjectParse();
		arrToko = jsr.retriveTokoListVerif(data,false);
		if(arrToko!=null){
		adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
		if(adapterToko!=null){
			LVtoko.setAdapter(adapterToko);
		}
		}
		}
		}});
				
		btnYes.setOnClickListener(new View.OnClickListener(){
		public void onClick(View arg0) {
			dialogToko.dismiss();
				
				}});
				
		// TRI-area logins fetch provinces from the server on every tap. RSM logins read every
		// province from the local database, and other logins read those of their own area. Both
		// local lists are cached in StrPropinsi after the first read.
		tvPropinsi.setOnClickListener(new View.OnClickListener(){
		public void onClick(View arg0) {
			if(rm.getArea().equalsIgnoreCase("TRI")){
			String[] params={"propinsi"};
			gTX = new GetNilai2(tvPropinsi,tvKota,LVtoko);
			gTX.execute(params);
			}
			else if(rm.getJabatan().equalsIgnoreCase("RSM")){
			if(StrPropinsi.equalsIgnoreCase("")){
				StrPropinsi=db.getProvinsi("all");
				showSelectDialogProToko(0,"propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
			}
			else{
				showSelectDialogProToko(0,"propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
			}
			}
			else{
			if(StrPropinsi.equalsIgnoreCase("")){
			StrPropinsi=db.getProvinsi(rm.getArea());
			showSelectDialogProToko(0,"propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
			}
			else{
			showSelectDialogProToko(0,"propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
			}
			}
			}});
			
		tvKota.setOnClickListener(new View.OnClickListener(){
		public void onClick(View arg0) {
			// TRI-area logins re-read the cities of IdPropinsiPil from the local database on each
			// tap. Others must pick a province first and then reuse StrKota until a new province
			// clears it.
			if(rm.getArea().equalsIgnoreCase("TRI")){
			DatabaseHandler db = new DatabaseHandler(ctx);
			StrKota = db.getKota(IdPropinsiPil);
			showSelectDialogProToko(0,"kota", StrKota,tvPropinsi,tvKota,LVtoko);
			}
			else{
			if(tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
			Toast.makeText(ctx, "Pilih Provinsi Dahulu",Toast.LENGTH_LONG).show();
			}
			else{
			if(StrKota.equalsIgnoreCase("")){
			DatabaseHandler db = new DatabaseHandler(ctx);
			StrKota = db.getKota(IdPropinsiPil);
			showSelectDialogProToko(0,"kota", StrKota,tvPropinsi,tvKota,LVtoko);
			}
			else{
			showSelectDialogProToko(0,"kota", StrKota,tvPropinsi,tvKota,LVtoko);
			}
			}
			}
			}});
		
				
		
		// Copies the toko name and address into the main form, keeps its kode for
		// InputJadwalActivity, closes the picker and reloads the schedule with getJadwal.
		LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
				final TokoAdapter modAdapter=(TokoAdapter)parent.getAdapter();
				final TokoModel model = modAdapter.getItem(position);
				edEvent.setText(model.getNama());
				edAlamat.setText(model.getAlamat());
				idPilToko=model.getKode();
				dialogToko.dismiss();
				getJadwal();
			}});
		}
	
	/**
	 * Parses the "result" array of objects with "nama" and "id" into the province or city arrays,
	 * chosen by lookupKind, then shows them in a pick list. The city pick then loads the toko
	 * list.
	 */
	private void showSelectDialogProToko(final int id, final String lookupKind,
			final String page,final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko) {
		
		ArrayList<String> dialogTitleArr = new ArrayList<String>();
		JSONArray jr;
		
		try {
			
			JSONObject jsonObj = new JSONObject(page);

			jr = jsonObj.optJSONArray("result");
			
			if (lookupKind.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String[jr.length()];
				IdPropinsiArr = new String[jr.length()];
			}
			
			if (lookupKind.equalsIgnoreCase("kota")){
				NmKotaArr = new String[jr.length()];
				IdKotaArr = new String[jr.length()];
			}

			int sum = jr.length();

			// A non-empty result is cached so the next tap skips the lookup. An empty one clears
			// the cache so the next tap reads it again.
			if (sum != 0 ){
				
				if (lookupKind.equalsIgnoreCase("propinsi")) StrPropinsi = page;
				if (lookupKind.equalsIgnoreCase("kota")) StrKota = page;

				for (int i = 0; i < sum; i++) {
					JSONObject datajson = jr.getJSONObject(i);
					
					if(lookupKind.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i]=datajson.getString("nama");
						IdPropinsiArr[i]=datajson.getString("id");
					}
					if (lookupKind.equalsIgnoreCase("kota")){
						NmKotaArr[i]=datajson.getString("nama");
						IdKotaArr[i]=datajson.getString("id");
					}
					
					dialogTitleArr.add(datajson.getString("nama"));
				}
			} else {
					if (lookupKind.equalsIgnoreCase("propinsi")) StrPropinsi = "";
					if (lookupKind.equalsIgnoreCase("kota")) StrKota = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(lookupKind.equalsIgnoreCase("propinsi")){
		builder.setTitle(R.string.select)
				.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					// A new province makes the city choice stale, so the city label goes back to
					// "Pilih" and the city id and cache are cleared.
					tvPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					tvKota.setText("Pilih");
					IdKotaPil="";
					StrKota="";

					}
				});
		}
		
		if(lookupKind.equalsIgnoreCase("kota")){
		builder.setTitle(R.string.select)
				.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					// Loads toko for the city just picked, together with IdPropinsiPil.
					listTokoFromDatabaseServerRsm(LVtoko, "");
					}
				});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * Posts the picked city and province, with jenistoko "all", from a worker thread. The reply is
	 * parsed on the UI thread into an unfiltered toko list for the given ListView.
	 */
	private void listTokoFromDatabaseServerRsm(final ListView LVtoko,final String filter) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		// A Handler created without arguments here binds to the UI thread's looper, so the posted
		// runnable can touch views and dismiss the progress dialog.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
					progressDialog.dismiss();
					if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
					}
					else{
					JsonObjectParse jsr = new JsonObjectParse();
					arrToko = jsr.retriveTokoList(data);
					if(arrToko!=null){
					adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
					if(adapterToko!=null){
						LVtoko.setAdapter(adapterToko);
					}
					
					}
					}
				}
			};
		
			new Thread(new Runnable() {
				public void run() {
					try {
						HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getTokoList");
						httpClient.connectForMultipart(ctx);
						httpClient.addFormPart("kota",IdKotaPil);
						httpClient.addFormPart("provinsi", IdPropinsiPil);
						httpClient.addFormPart("jenistoko", "all");
						
						httpClient.finishMultipart();
						
						postResponse(handler, httpClient.getResponse().toString(), handlerRunnable);
					} catch (Exception ex) {
						// Any failure posts "", which the runnable shows as the http_failed toast.
						postResponse(handler, "", handlerRunnable);
					}
				}
			}).start();
	}	
	
	/**
	 * Fetches toko for an area along with the selected person, the creator's kode and the padded
	 * month and year. SPV logins and second-level mode show only the verified list, and
	 * first-level mode shows all.
	 */
	private void listTokoFromDatabaseServer(final ListView LVtoko, final String area, final String kodeusers) {
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Cari Toko...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
					progressDialog.dismiss();
					if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
					}
					else{
					JsonObjectParse jsr = new JsonObjectParse();
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rw = db.getRegisterItem();
					// jika login spv
					if(rw.getJabatan().equalsIgnoreCase("SPV")){
					arrToko = jsr.retriveTokoListVerif(data,true);
					}
					else{
					if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
					arrToko = jsr.retriveTokoList(data);
					}
					else{ //jika login memilih promotor
					arrToko = jsr.retriveTokoListVerif(data,true);
					}
					}
					
					if(arrToko!=null){
					adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
					if(adapterToko!=null){
						LVtoko.setAdapter(adapterToko);
					}
					
					}
					}
				}
			};
			
			new Thread(new Runnable() {
				public void run() {
					try {
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rw = db.getRegisterItem();
					HttpClient httpClientx = new HttpClient("https://api.example:9999/Apirs/getTokoForInputJadwal");
					httpClientx.connectForMultipart(ctx);
					httpClientx.addFormPart("area",area);
					
					// kodespv is the person the schedule is for: for ASM and RSM the second-level
					// pick when one is set, else the first-level pick. Other logins always send
					// the first-level pick.
					if(rw.getJabatan().equalsIgnoreCase("ASM") || rw.getJabatan().equalsIgnoreCase("RSM")){
					if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
					httpClientx.addFormPart("kodespv",IdSpvPromotorPil);
					}
					else{
					httpClientx.addFormPart("kodespv",IdSpvPromotorPil2);	
					}
					}
					else{
					httpClientx.addFormPart("kodespv",IdSpvPromotorPil);	
					}
					
					httpClientx.addFormPart("idcreated",kodeusers);
					// bulans is set only by getJadwal and getJadwalASM, so this sends the month of
					// the last schedule load.
					httpClientx.addFormPart("bulan",bulans);
					httpClientx.addFormPart("tahun",tahun);
					
					httpClientx.finishMultipart();
					postResponse(handler, httpClientx.getResponse().toString(), handlerRunnable);
					} catch (Exception ex) {
						postResponse(handler, "", handlerRunnable);
					}
				}
			}).start();
	}
	
	/**
	 * Runs on the handler's thread. Setting data and running after inside one posted message means
	 * after reads exactly this response, since the UI thread handles messages one at a time.
	 */
	private void postResponse(Handler handler, final String response, final Runnable after) {
		handler.post(new Runnable() {
			public void run() {
				data = response;
				after.run();
			}
		});
	}
	
	/**
	 * Lets the user type a toko name that is not in the list. It fills the main form with that
	 * name, an empty address and no toko kode.
	 */
	private void eventDialog(){
	    final Dialog dialogChange = new Dialog(ctx); 
	    dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	    dialogChange.setContentView(R.layout.dialog_input_manual);
	    dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialogChange.setCancelable(false);
		dialogChange.setCanceledOnTouchOutside(false);
		dialogChange.show();
	    
	    TextView tvManual = (TextView) dialogChange.findViewById(R.id.TextManual);
	    final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
		edManual.requestFocus();
	    tvManual.setText("Masukan Nama Toko                          ");

		TextView btnYes = (TextView)dialogChange.findViewById(R.id.buttonYes);
	    TextView btnCancel = (TextView)dialogChange.findViewById(R.id.buttonCancel);
		        
		    btnYes.setOnClickListener(new View.OnClickListener(){
		    public void onClick(View v){
		    	// Spaces are removed only for the check, so "   " counts as empty and is rejected,
		    	// while a name like "Toko A" is kept with its spaces.
		    	if(edManual.getText().toString().replaceAll(" ","").equalsIgnoreCase("")){
				Toast.makeText(ctx, "Harap Isi Nama Toko", Toast.LENGTH_SHORT).show();
				}
				else{
					edEvent.setText(edManual.getText().toString());
					// The address is cleared because a typed name has none. addJadwal refuses to
					// continue until one is entered.
					edAlamat.setText("");
					dialogChange.dismiss();
					idPilToko="";
					
				}
		        }});
		    btnCancel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				dialogChange.dismiss();
			}});
	}

	/**
	 * Sends one kodejadwal for deletion and reacts to the plain-text reply: "ok" reloads with
	 * getJadwal, "jadwalberjalan" reports a date already past, any other text is a failed delete,
	 * and "" is a connection failure.
	 */
	public void deleteJadwal(final String kodejadwal){
		final ProgressDialog progressDialog = new ProgressDialog(ctx);
		progressDialog.setMessage("Proses Delete Jadwal...");
		progressDialog.setCancelable(false);
		progressDialog.show();
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			public void run() {
				progressDialog.dismiss();
				if(dataz.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
				}
				else{
					if(dataz.equalsIgnoreCase("ok")){
					Toast.makeText(ctx, "Hapus Jadwal Berhasil",Toast.LENGTH_SHORT).show();
					getJadwal();
					}
					else if(dataz.equalsIgnoreCase("jadwalberjalan")){
					Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil Karena Tanggalnya Sudah Ada Yang Lewat",Toast.LENGTH_LONG).show();
					}
					else{
					Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali",Toast.LENGTH_SHORT).show();	
					}
					
				}
			}

		};
		
		new Thread(new Runnable() {
			public void run() {
			DatabaseHandler db = new DatabaseHandler(ctx);
			RegisterModel rw = db.getRegisterItem();
				try {
					HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/deleteJadwalNew");
					httpClient.connectForMultipart(ctx);
					httpClient.addFormPart("kodejadwal",kodejadwal);
					httpClient.finishMultipart();
					dataz = httpClient.getResponse().toString();
				} catch (Exception ex) {
					// An exception leaves dataz "", which the runnable reports as http_failed
					// rather than as a refused delete.
					dataz = "";
				}
				// Posted after dataz is written, so the UI-side runnable always sees this
				// request's result.
				handler.post(handlerRunnable);
			}
		}).start();
	}
	
	
	/**
	 * Works like showSelectDialogProToko, but city entries also carry "area", kept in AreaKotaPil.
	 * Picking a city here only sets the label and ids without loading toko. GetNilai2 calls it
	 * with a fetched list.
	 */
	private void showSelectDialogPro2(final int id, final String lookupKind,
			final String page,final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko) {
		
		ArrayList<String> dialogTitleArr = new ArrayList<String>();
		JSONArray jr;
		
		try {
			
			JSONObject jsonObj = new JSONObject(page);

			jr = jsonObj.optJSONArray("result");
			
			if (lookupKind.equalsIgnoreCase("propinsi")){
				NmPropinsiArr = new String[jr.length()];
				IdPropinsiArr = new String[jr.length()];
			}
			
			if (lookupKind.equalsIgnoreCase("kota")){
				NmKotaArr = new String[jr.length()];
				IdKotaArr = new String[jr.length()];
				AreaKotaArr = new String[jr.length()];
			}

			int sum = jr.length();

			if (sum != 0 ){
				
				// Same caching rule as in showSelectDialogProToko: a non-empty result is kept, an
				// empty one clears the cache.
				if (lookupKind.equalsIgnoreCase("propinsi")) StrPropinsi = page;
				if (lookupKind.equalsIgnoreCase("kota")) StrKota = page;

				for (int i = 0; i < sum; i++) {
					JSONObject datajson = jr.getJSONObject(i);
					
					if(lookupKind.equalsIgnoreCase("propinsi")){
						NmPropinsiArr[i]=datajson.getString("nama");
						IdPropinsiArr[i]=datajson.getString("id");
					}
					if (lookupKind.equalsIgnoreCase("kota")){
						NmKotaArr[i]=datajson.getString("nama");
						IdKotaArr[i]=datajson.getString("id");
						AreaKotaArr[i]=datajson.getString("area");
					}
					
					dialogTitleArr.add(datajson.getString("nama"));
				}
			} else {
					if (lookupKind.equalsIgnoreCase("propinsi")) StrPropinsi = "";
					if (lookupKind.equalsIgnoreCase("kota")) StrKota = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(lookupKind.equalsIgnoreCase("propinsi")){
		builder.setTitle(R.string.select)
				.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					// A province change resets the city label, id, area and cache, since they
					// belonged to the old province.
					tvPropinsi.setText(NmPropinsiArr[which]);
					IdPropinsiPil = IdPropinsiArr[which];
					tvKota.setText("Pilih");
					IdKotaPil="";
					AreaKotaPil="";
					StrKota="";

					}
				});
		}
		
		if(lookupKind.equalsIgnoreCase("kota")){
		builder.setTitle(R.string.select)
				.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					tvKota.setText(NmKotaArr[which]);
					IdKotaPil = IdKotaArr[which];
					AreaKotaPil = AreaKotaArr[which]; 
					}
				});
		}
		AlertDialog dialog = builder.create();
		dialog.show();
	}

		
	/**
	 * Fetches the province list, or the city list of params[1], in the background. It passes the
	 * reply to showSelectDialogPro2 and re-enables both picker views afterwards.
	 */
	private class GetNilai2 extends AsyncTask<String, Void ,String > {
		
		TextView tvPropinsi;
		TextView tvKota;
		ListView LVtoko;
	
		public GetNilai2(TextView tvPropinsi,TextView tvKota,ListView LVtoko) {
		this.tvPropinsi = tvPropinsi;
		this.tvKota = tvKota;
		this.LVtoko = LVtoko;
		}
		
		protected String doInBackground(String... params) {
			String data = "";
			// Writes the activity's lookupKind field, which onPostExecute reads to decide which
			// list the reply fills.
			lookupKind=params[0];
			HttpClient httpClient = null;
			try {
				
				if(lookupKind.equalsIgnoreCase("propinsi")){
				httpClient = new HttpClient("https://api.example:9999/Apirs/provinces");
				httpClient.connectForMultipart(ctx);
		
				httpClient.finishMultipart();	
				}
		
				if(lookupKind.equalsIgnoreCase("kota")){
				httpClient = new HttpClient("https://api.example:9999/Apirs/cities");
				httpClient.connectForMultipart(ctx);
				
				httpClient.addFormPart("province",params[1]);
		
				httpClient.finishMultipart();	
				}
		
				// If params[0] is neither kind, httpClient is still null and this line throws. The
				// catch then turns that into an empty result.
				data = httpClient.getResponse().toString();
				
			} catch (Exception e) {
				data = "";
			}

			return data;
		}

		@Override
		protected void onPreExecute() {
			// Disables the view being loaded so it ignores taps while the request runs.
			runOnUiThread(new Runnable() {
				public void run() {
					if(lookupKind.equalsIgnoreCase("propinsi")){
						tvPropinsi.setEnabled(false);
					}
						
					if(lookupKind.equalsIgnoreCase("kota")){
						tvKota.setEnabled(false);
					}
				}
			});
		}

		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				public void run() {

				// doInBackground returns "" for any exception, so an empty reply is shown as a
				// lost connection.
				if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
				} else {
					showSelectDialogPro2(0,lookupKind, dataQ,tvPropinsi,tvKota,LVtoko);
				}
				
				// Both views are re-enabled whichever one was disabled.
				tvPropinsi.setError(null);
				tvPropinsi.setEnabled(true);
				tvKota.setError(null);
				tvKota.setEnabled(true);
				}
			});

		}

	}
	

	/**
	 * Fetches a team member list in the background. "spvpromotor" asks for the login's own team,
	 * and "promotor" asks for the team of the first-level pick. A successful reply goes to
	 * showSelectDialogPro, and both pickers are reset afterwards.
	 */
	private class GetNilai extends AsyncTask<String, Void ,String > {
		
		/**
		 * The key this task fetches, set when the task is constructed.
		 */
		private String lookupKind;
		
		/**
		 * The key is stored at construction so onPreExecute, which runs before doInBackground, can
		 * already tell which picker to disable.
		 */
		GetNilai(String key) {
			lookupKind = key;
		}
		
		/**
		 * Field initialisers run when the task is constructed, so the login record is read on the
		 * calling thread before execute.
		 */
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rm = db.getRegisterItem();
	
		protected String doInBackground(String... params) {
			String data = "";
			// lookupKind is this task's own key and is read again in onPostExecute to decide which list
			// the response belongs to.
			lookupKind=params[0];
			HttpClient httpClient = null;
			try {
				
				// Asks for the login's team using its email, kode and jabatan.
				if(lookupKind.equalsIgnoreCase("spvpromotor")){
				httpClient = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
				httpClient.connectForMultipart(ctx);
				httpClient.addFormPart("email",rm.getEmail());
				httpClient.addFormPart("kode",rm.getKode());
				httpClient.addFormPart("typ",rm.getJabatan());
				httpClient.finishMultipart();	
				}
		
				// Asks for the team of the first-level pick by sending its id as kode with typ
				// "SPV". Only the email still comes from the login.
				if(lookupKind.equalsIgnoreCase("promotor")){
				httpClient = new HttpClient("https://api.example:9999/Apirs/myInfoteam");
				httpClient.connectForMultipart(ctx);
				httpClient.addFormPart("email",rm.getEmail());
				httpClient.addFormPart("kode",IdSpvPromotorPil);
				httpClient.addFormPart("typ","SPV");
				httpClient.finishMultipart();	
				}
		
				data = httpClient.getResponse().toString();
				
			} catch (Exception e) {
				data = "";
			}

			return data;
		}

		@Override
		protected void onPreExecute() {
			runOnUiThread(new Runnable() {
				public void run() {
					if(lookupKind.equalsIgnoreCase("spvpromotor")){
						tvSpvPromotor.setEnabled(false);
					}
						
					if(lookupKind.equalsIgnoreCase("promotor")){
						tvSpvPromotor2.setEnabled(false);
					}
				}
			});
		}

		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				public void run() {

				// "" means a failed request. "noteam" means the person has no members, and the
				// message depends on whether the login is SPV.
				if (dataQ.equalsIgnoreCase(null) || dataQ.equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT).show();
				} else {
					if(dataQ.equalsIgnoreCase("noteam")){
						if(rm.getJabatan().equalsIgnoreCase("SPV")){
							Toast.makeText(ctx, "Anda Belum Memilih PRO", Toast.LENGTH_SHORT).show();
						}
						else{
							Toast.makeText(ctx, "Anda Belum Memilih SPV", Toast.LENGTH_SHORT).show();
						}
					}
					else{
						showSelectDialogPro(0,lookupKind, dataQ);
					}
				}
				
				// Both pickers are re-enabled and both progress bars hidden, whichever kind this
				// task loaded.
				tvSpvPromotor.setError(null);
				tvSpvPromotor.setEnabled(true);
				proSpvPromotor.setVisibility(View.INVISIBLE);
				tvSpvPromotor2.setError(null);
				tvSpvPromotor2.setEnabled(true);
				proSpvPromotor2.setVisibility(View.INVISIBLE);
				}
			});

		}

	}
	
	/**
	 * Parses a member list into picker arrays with labels "kodenew / nama" and ids from "kode".
	 * Picking a member updates the shared selection state and, for SPV and ASM logins, reloads the
	 * schedule.
	 */
	private void showSelectDialogPro(final int id, final String lookupKind,
			final String page) {
		
		ArrayList<String> dialogTitleArr = new ArrayList<String>();
		JSONArray jr;
		DatabaseHandler db = new DatabaseHandler(ctx);
		final RegisterModel rm = db.getRegisterItem();
		
		try {
			
			JSONObject jsonObj = new JSONObject(page);

			jr = jsonObj.optJSONArray("result");
				
			if (lookupKind.equalsIgnoreCase("spvpromotor")){
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
				NmSpvPromotorArr = new String[jr.length()];
				IdSpvPromotorArr = new String[jr.length()];
				}
				else if(rm.getJabatan().equalsIgnoreCase("RSM")){
				NmSpvPromotorArr = new String[jr.length()];
				IdSpvPromotorArr = new String[jr.length()];	
				}
				else{
				NmSpvPromotorArr = new String[jr.length()];
				IdSpvPromotorArr = new String[jr.length()];	
				}
			}
			
			if (lookupKind.equalsIgnoreCase("promotor")){
				// These arrays get one slot more than the result count. The last
				// slot gets "Pilih Promotor" with an empty id, so 3 promotors give 4 entries with
				// the reset entry at index 3. Choosing it returns the screen to first-level mode,
				// because every branch compares tvSpvPromotor2 to that text.
				NmSpvPromotorArr2 = new String[jr.length()+1];
				IdSpvPromotorArr2 = new String[jr.length()+1];
				NmSpvPromotorArr2[jr.length()]="Pilih Promotor";
				IdSpvPromotorArr2[jr.length()]="";
			}

			int sum = jr.length();

			// A non-empty list is cached so later taps skip the request. With zero members the
			// first-level list shows no items, and the second-level list shows only the reset
			// entry.
			if (sum != 0 ){
				
				if (lookupKind.equalsIgnoreCase("spvpromotor")) StrSpvPromotor = page;
				if (lookupKind.equalsIgnoreCase("promotor")) StrSpvPromotor2 = page;

				if (lookupKind.equalsIgnoreCase("spvpromotor")) {
				for (int i = 0; i < sum; i++) {
					JSONObject datajson = jr.getJSONObject(i);

					NmSpvPromotorArr[i]=datajson.getString("kodenew")+" / "+datajson.getString("nama");
					IdSpvPromotorArr[i]=datajson.getString("kode");
					dialogTitleArr.add(datajson.getString("nama"));
				}
				}
				if (lookupKind.equalsIgnoreCase("promotor")) {
				for (int i = 0; i < sum; i++) {
					JSONObject datajson = jr.getJSONObject(i);

					NmSpvPromotorArr2[i]=datajson.getString("kodenew")+" / "+datajson.getString("nama");
					IdSpvPromotorArr2[i]=datajson.getString("kode");
					dialogTitleArr.add(datajson.getString("nama"));
				}
				NmSpvPromotorArr2[sum]="Pilih Promotor";
				IdSpvPromotorArr2[sum]="";
				}
				
			} else {
					if (lookupKind.equalsIgnoreCase("spvpromotor")) StrSpvPromotor = "";
					if (lookupKind.equalsIgnoreCase("promotor")) StrSpvPromotor2 = "";
					if (lookupKind.equalsIgnoreCase("kota")) StrKota = "";
			}
		} catch (JSONException e) {
			// On unparsable JSON the cache for that kind is cleared, a toast is shown and no
			// dialog opens, so the next tap fetches again.
			e.printStackTrace();
			if (lookupKind.equalsIgnoreCase("spvpromotor")) StrSpvPromotor = "";
			if (lookupKind.equalsIgnoreCase("promotor")) StrSpvPromotor2 = "";
			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
			return;
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		if(lookupKind.equalsIgnoreCase("spvpromotor")){
		builder.setTitle(R.string.select)
				.setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					// Picking a new person clears the kota choice and the promotor pick and list.
					// Only SPV and ASM logins reload
					// here: SPV through getJadwal, ASM through getJadwalASM.
					tvSpvPromotor.setText(NmSpvPromotorArr[which]);
					IdSpvPromotorPil = IdSpvPromotorArr[which];
					tvSpvPromotor2.setText("Pilih Promotor");
					IdSpvPromotorPil2="";
					StrSpvPromotor2="";
					IdKotaPil="";
					StrKota="";
					if(rm.getJabatan().equalsIgnoreCase("SPV")){
					getJadwal();
					}
					else if(rm.getJabatan().equalsIgnoreCase("ASM")){
					getJadwalASM();
					}
					
					}
				});
		}
		
		if(lookupKind.equalsIgnoreCase("promotor")){
		builder.setTitle(R.string.select)
				.setItems(NmSpvPromotorArr2, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					
					// Picking the reset entry sets the label to "Pilih Promotor" and the id to "",
					// which puts the screen back in first-level mode.
					tvSpvPromotor2.setText(NmSpvPromotorArr2[which]);
					IdSpvPromotorPil2 = IdSpvPromotorArr2[which];
					// RSM logins get no reload here; their list loads elsewhere, for example after
					// picking a toko.
					if(rm.getJabatan().equalsIgnoreCase("SPV")){
					getJadwal();
					}
					else if(rm.getJabatan().equalsIgnoreCase("ASM")){
					getJadwalASM();
					}
					
					}
				});
		}
		

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	/**
	 * DatePicker passes the year as arg1 and a 0-based month as arg2. arg2 = 2 gives bulan "3" and
	 * the label arrBulan[2]. The schedule reloads only when a first-level person is picked.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
			bulan = String.valueOf(arg2+1);
			tahun = String.valueOf(arg1);
			textMonth.setText(arrBulan[arg2]+" "+String.valueOf(arg1));
			if(!tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
			getJadwal();
			}
		}
	};
	
	/**
	 * Loads the schedule for bulan and tahun through a worker thread. The reply is handed over in
	 * data by postResponse and then parsed here into the list adapter.
	 */
	public void getJadwal() {
			// Pads single-digit months: "3" becomes "03", while "11" is kept.
			if (bulan.length() == 1) {
				bulans = "0" + bulan;
			} else {
				bulans = bulan;
			}
			final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage("Proses Cek Jadwal...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			final Handler handler = new Handler();
			final Runnable handlerRunnable = new Runnable() {
				public void run() {
					progressDialog.dismiss();
					// "" means a failed request. "nodata" empties both the list and arrJadwal.
					// Anything else is parsed, and the adapter gets mode "1" in first-level mode
					// or "2" otherwise.
					if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
					}
					else{
					if(data.equalsIgnoreCase("nodata")){
					arrJadwal=null;
					LVjadwal.setAdapter(null);
					}
					else{
					JsonObjectParse jsr = new JsonObjectParse();
					arrJadwal = jsr.retriveJadwalList(data,"");
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rw = db.getRegisterItem();
						
						if(arrJadwal!=null){
						if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
						adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list,arrJadwal,rw.getJabatan(),"","1");
						}
						else{
						adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list,arrJadwal,rw.getJabatan(),"","2");
						}
						if(adapter!=null){
							LVjadwal.setAdapter(adapter);
						}
						}
						
					
					}
					}
				}
			};
			
			new Thread(new Runnable() {
				public void run() {
				
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rw = db.getRegisterItem();
				
					try {
						HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getJadwalNew");
						httpClient.connectForMultipart(ctx);
						
						// For ASM and RSM in second-level mode, the request is made as the
						// first-level pick (kode) with jabatan "SPV", asking about the
						// second-level pick (kodeuser). In every other case the login's own kode
						// and jabatan are sent with the first-level pick.
						if(rw.getJabatan().equalsIgnoreCase("ASM") || rw.getJabatan().equalsIgnoreCase("RSM")){
						if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
						httpClient.addFormPart("kode",rw.getKode());
						httpClient.addFormPart("kodeuser",IdSpvPromotorPil);
						httpClient.addFormPart("jabatan",rw.getJabatan());
						}
						else{
						httpClient.addFormPart("kode",IdSpvPromotorPil);	
						httpClient.addFormPart("kodeuser",IdSpvPromotorPil2);
						httpClient.addFormPart("jabatan","SPV");
						}
						}
						else{
						httpClient.addFormPart("kode",rw.getKode());
						httpClient.addFormPart("kodeuser",IdSpvPromotorPil);
						httpClient.addFormPart("jabatan",rw.getJabatan());
						}
						httpClient.addFormPart("bulan",bulans);
						httpClient.addFormPart("tahun", tahun);
						httpClient.addFormPart("hari", "");
						// areax is the login's stored area, while area is whatever tvArea
						// currently shows.
						httpClient.addFormPart("areax", rw.getArea());
						httpClient.addFormPart("area", tvArea.getText().toString());
						httpClient.finishMultipart();
						postResponse(handler, httpClient.getResponse().toString(), handlerRunnable);
					} catch (Exception ex) {
						postResponse(handler, "", handlerRunnable);
					}
				}
			}).start();
		}
	
	/**
	 * Loads the schedule for ASM logins. Parsing matches getJadwal, but the request always sends
	 * the login's kode and jabatan, plus xjab "SPV" for the first-level pick or "PRO" for the
	 * second-level pick, and no areax.
	 */
	public void getJadwalASM() {
			if (bulan.length() == 1) {
				bulans = "0" + bulan;
			} else {
				bulans = bulan;
			}
			final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage("Proses Cek Jadwal...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			final Handler handler = new Handler();
			final Runnable handlerRunnable = new Runnable() {
				public void run() {
					progressDialog.dismiss();
					if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed,Toast.LENGTH_SHORT).show();
					}
					else{
					if(data.equalsIgnoreCase("nodata")){
					arrJadwal=null;
					LVjadwal.setAdapter(null);
					}
					else{
					JsonObjectParse jsr = new JsonObjectParse();
					arrJadwal = jsr.retriveJadwalList(data,"");
					DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rw = db.getRegisterItem();
						
						if(arrJadwal!=null){
						if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
						adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list,arrJadwal,rw.getJabatan(),"","1");
						}
						else{
						adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list,arrJadwal,rw.getJabatan(),"","2");
						}
						if(adapter!=null){
							LVjadwal.setAdapter(adapter);
						}
						}
						
					
					}
					}
				}
			};
			
			new Thread(new Runnable() {
				public void run() {
				
				DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rw = db.getRegisterItem();
				
					try {
						HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getJadwalASM");
						httpClient.connectForMultipart(ctx);
						httpClient.addFormPart("kode",rw.getKode());
						if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
						httpClient.addFormPart("kodeuser",IdSpvPromotorPil);
						httpClient.addFormPart("xjab","SPV");
						}
						else{
						httpClient.addFormPart("kodeuser",IdSpvPromotorPil2);
						httpClient.addFormPart("xjab","PRO");
						}
						
						httpClient.addFormPart("jabatan",rw.getJabatan());
						httpClient.addFormPart("bulan",bulans);
						httpClient.addFormPart("tahun", tahun);
						httpClient.addFormPart("hari", "");
						httpClient.addFormPart("area", tvArea.getText().toString());
						httpClient.finishMultipart();
						postResponse(handler, httpClient.getResponse().toString(), handlerRunnable);
					} catch (Exception ex) {
						postResponse(handler, "", handlerRunnable);
					}
				}
			}).start();
	}
		
	/**
	 * Shows tv3 only to ASM and RSM logins, and tvArea only to TRI-area logins. Other logins
	 * reload the schedule on every resume once a person is picked, so returning from the input or
	 * edit screens refreshes the list.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		DatabaseHandler db = new DatabaseHandler(ctx);
		RegisterModel rw = db.getRegisterItem();
		if(rw.getArea().equalsIgnoreCase("TRI")){
			// ASM and RSM logins get no automatic reload here and keep their list until a picker
			// or toko choice triggers one.
			if(rw.getJabatan().equalsIgnoreCase("ASM") || rw.getJabatan().equalsIgnoreCase("RSM")){
			tv3.setVisibility(View.VISIBLE);tvArea.setVisibility(View.VISIBLE);
			}
			else{
			tv3.setVisibility(View.GONE);tvArea.setVisibility(View.VISIBLE);
			if(!tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
				getJadwal();
			}
			}
			}
		else{
			if(rw.getJabatan().equalsIgnoreCase("ASM") || rw.getJabatan().equalsIgnoreCase("RSM")){
			tv3.setVisibility(View.VISIBLE);tvArea.setVisibility(View.GONE);
			}
			else{
			tv3.setVisibility(View.GONE);tvArea.setVisibility(View.GONE);
			if(!tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
				getJadwal();
			}
			}
			}
	}
	
	/**
	 * Confirms a delete for the row at position x, which must still exist in the current adapter
	 * when Yes is pressed. The message warns that only dates not yet past are removed.
	 */
	private void deleteDialog(final int x){
		final Dialog dialog = new Dialog(JadwalActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_confirmation);

		TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText("Fitur Hapus Ini Akan Menghapus Jadwal Di Tanggal Yang Belum Lewat, Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
		TextView btnYes = (TextView) dialog.findViewById(R.id.buttonYes);
		TextView btnCancel = (TextView) dialog.findViewById(R.id.buttonCancel);

		btnYes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Deletes by the kodejadwal of the list adapter's item at the tapped position.
				deleteJadwal(adapter.getItem(x).getKodejadwal());
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		
	}
	
	/**
	 * Reuses the dialog_help_toko layout as a help popup. The Yes button is hidden and the cancel
	 * button is relabelled to close.
	 */
	private void helpJadwalDialog(){
		final Dialog dialog = new Dialog(JadwalActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_help_toko);
		TextView help = (TextView) dialog.findViewById(R.id.buttonYes);
		help.setVisibility(View.GONE);
		TextView btnCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		btnCancel.setText(R.string.close);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();	
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.jadwal, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	/**
	 * Home closes the screen and helpJadwal opens the help popup. Every item, handled or not, is
	 * still passed on to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
		case android.R.id.home: {
			finish();
			break;
		}
		case R.id.helpJadwal: {
			helpJadwalDialog();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Builds a DatePickerDialog starting at day 1 of the stored month. DatePicker months are
	 * 0-based, so bulan "3" becomes index 2. It then tries to hide the day spinner so only month
	 * and year can be chosen.
	 */
	private DatePickerDialog createDialogWithoutDateField() {
		DatePickerDialog dpd = new DatePickerDialog(this, myDateListener,
				Integer.parseInt(tahun), (Integer.parseInt(bulan))-1, 1);
		// hide the day spinner so only month and year can be picked
		try {
			// getDeclaredFields sees only fields declared on the dialog's own class. If
			// "mDatePicker" or "mDaySpinner" is missing, nothing is hidden, and any reflection
			// error is swallowed so the full picker still shows.
			java.lang.reflect.Field[] datePickerDialogFields = dpd.getClass()
					.getDeclaredFields();
			for (java.lang.reflect.Field datePickerDialogField : datePickerDialogFields) {
				if (datePickerDialogField.getName().equals("mDatePicker")) {
					datePickerDialogField.setAccessible(true);
					DatePicker datePicker = (DatePicker) datePickerDialogField
							.get(dpd);
					java.lang.reflect.Field[] datePickerFields = datePickerDialogField
							.getType().getDeclaredFields();
					for (java.lang.reflect.Field datePickerField : datePickerFields) {
						if ("mDaySpinner".equals(datePickerField.getName())) {
							datePickerField.setAccessible(true);
							Object dayPicker = datePickerField.get(datePicker);
							((View) dayPicker).setVisibility(View.GONE);
						}
					}
				}
			}
		} catch (Exception ex) {
		}
		// The dialog is returned unshown. The caller calls show().
		return dpd;
	}
	
	/**
	 * Closes the screen directly instead of leaving back handling to the superclass.
	 */
	public void onBackPressed() {
		finish();
	}
	
}
