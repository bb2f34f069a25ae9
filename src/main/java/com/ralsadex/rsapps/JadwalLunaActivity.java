/*
 * Shows one month of schedule entries for a chosen supervisor or promotor, and lets the user open,
 * edit, delete or add entries. Every list comes from HTTP multipart posts made on background work:
 * plain threads whose replies are posted back through a Handler, or AsyncTasks. Replies land in
 * shared string fields (data, datax, dataz) and are parsed on the UI thread. The logged-in user's
 * role from DatabaseHandler.getRegisterItem decides which pickers appear and which user code each
 * request sends. The picked ids (IdSpvPromotorPil, IdSpvPromotorPil2, idPilToko, IdPropinsiPil,
 * IdKotaPil) live in fields, and a change of month, supervisor, promotor or toko calls getJadwal
 * again. onResume also calls getJadwal, so the list is fetched before the user can interact.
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

public class JadwalLunaActivity extends BaseActivity {
	public static final String TAG = JadwalActivity.class.getName();
	public static boolean reload1 =false;
	/**
	 * Set in onCreate; getJadwal gives it a new JadwalListAdapter on each successful load and a
	 * null adapter when the reply is "nodata".
	 */
	public static ListView LVjadwal;
	public static LinearLayout layJadwal;

	private ProgressBar proSpvPromotor,proSpvPromotor2;
	private LinearLayout topHead;
	private RelativeLayout actJadwalInput;	
	private TeamTask nilaiTask;
	private WilayahTask wilayahTask;
	private ScrollView sv;
	/**
	 * Label of the picked toko, or the literal "Pilih Toko/ Input Event" while none is picked; the
	 * add button compares against that text.
	 */
	public static TextView edEvent;
	/**
	 * tvSpvPromotor reads "Pilih" and tvSpvPromotor2 reads "Pilih Promotor" while nothing is
	 * chosen. Much of the code compares these label texts to decide between the supervisor id with
	 * mode "1" and the promotor id with mode "2".
	 */
	public static TextView tvSpvPromotor,tvSpvPromotor2;
	private EditText find,edAlamat;
	
	private LinearLayout laysv;
	private Button btSave,btJadwal;
	/**
	 * Code of the picked promotor; empty when none is picked or when the "Pilih Promotor" entry is
	 * chosen.
	 */
	private String IdSpvPromotorPil2="";
	/**
	 * Code of the picked supervisor. It starts as the literal "Pilih", so the first getJadwal from
	 * onResume sends that text as kodeuser.
	 */
	private String IdSpvPromotorPil="Pilih";
	/**
	 * Province id set by either province picker; read by the local city lookup and by the
	 * province-based toko request.
	 */
	private String IdPropinsiPil="";
	private String StrPropinsi="";
	private String IdKotaPil="";//dipilih
	private String AreaKotaPil="";//dipilih
	/**
	 * The Id and Nm arrays below run in parallel: entry i of a name array is shown in a picker,
	 * and the same index in the id array gives the code stored when it is picked.
	 */
	private String IdPropinsiArr[];
	private String NmPropinsiArr[];	
	private String IdKotaArr[];
	private String AreaKotaArr[];
	private String NmKotaArr[];	
	private String IdSpvPromotorArr2[];
	private String IdSpvPromotorArr[];
	private String NmSpvPromotorArr2[];
	private String NmSpvPromotorArr[];
	/**
	 * Written by WilayahTask.doInBackground and read by that task's UI callbacks. The picker
	 * methods and TeamTask use their own parameter or field of the same name.
	 */
	private String lookupKind="";
	
	private Button addJadwal;
	
	/**
	 * bulan is the month with no leading zero ("3"); bulans is the two-digit form that getJadwal
	 * builds ("03"); tahun is the four-digit year as text.
	 */
	private String bulan,bulans;
	private String tahun;
	
	//jadwal
	private JadwalListAdapter adapter;
	private ArrayList<JadwalModel> arram;
	/**
	 * Reply of the last delete request: "" on failure, "ok" on success, or a server status word.
	 */
	private String dataz;
	/**
	 * Last raw reply of either getJadwal or listTokoFromDatabaseServerRsm, whichever finished
	 * last. It is also passed as the "data" extra to the detail and edit screens.
	 */
	public static String data;
	/**
	 * Last raw reply of listTokoFromDatabaseServer; "" after a failed request.
	 */
	public static String datax;
	
	public static TextView textMonth;	
	
	public static LinearLayout tv3;
	/**
	 * Month names indexed 0 to 11, matching DatePicker's zero-based month.
	 */
	private String arrBulan[];
	private Context ctx;
	/**
	 * Parsed schedule list from the last load; null after a "nodata" reply.
	 */
	public static ArrayList<JadwalListModel> arrJadwal ;
	
	
	/**
	 * Cached raw JSON of the supervisor list, the promotor list and the city list. Empty means not
	 * loaded yet, so the next tap fetches again.
	 */
	private String StrSpvPromotor="";
	private String StrSpvPromotor2="";
	private String StrKota="";

	/**
	 * Code of the picked toko; sent as "kodetoko" when a new schedule is added.
	 */
	private String idPilToko = "";	
	/**
	 * Current toko adapter; the filter box in the toko dialog and the item click both work through
	 * it.
	 */
	private TokoAdapter adapterToko;
	private ArrayList<TokoModel> arrToko;
	private Dialog dialogToko ;
	private TextView tvHd1,tvHd2,tvHd3;
	private String tglmasuk="";
	
	private String tgljadwal="";

	/**
	 * DatePicker gives a zero-based month, so the stored month adds one: picking index 2 gives
	 * bulan "3" and the label arrBulan[2] plus the year. The list is then reloaded for the new
	 * month.
	 */
	private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		// the callback received when the user "sets" the date in the dialog
		public void onDateSet(DatePicker view, int year, int month, int day) {
			
			 bulan = String.valueOf(month +1);
			 tahun = String.valueOf(year);
			 textMonth.setText(arrBulan[month]+" "+String.valueOf(year));
			
			getJadwal();
		}
	};	
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so listeners, dialogs and background threads can reach the activity as a Context.
		ctx = this;
		textMonth = (TextView)findViewById(R.id.textMonth);
		
		tv3 = (LinearLayout)findViewById(R.id.tv3);
		tvSpvPromotor = (TextView)findViewById(R.id.textSpvPromotor);
		tvSpvPromotor2 = (TextView)findViewById(R.id.textSpvPromotor2);
		proSpvPromotor = (ProgressBar)findViewById(R.id.proSpvPromotor);
		proSpvPromotor2 = (ProgressBar)findViewById(R.id.proSpvPromotor2);

		LVjadwal = (ListView)findViewById(R.id.listViewJadwal);
		addJadwal = (Button)findViewById(R.id.addJadwal);
		
		topHead= (LinearLayout)findViewById(R.id.topHead);
		btJadwal = (Button)findViewById(R.id.buttonAllJadwal);
		tvHd1 = (TextView)findViewById(R.id.nmHead1);
		tvHd2 = (TextView)findViewById(R.id.nmHead2);
		tvHd3 = (TextView)findViewById(R.id.nmHead3);
		layJadwal = (LinearLayout)findViewById(R.id.listJadwal);
		edEvent = (TextView)findViewById(R.id.editEvent);
		edAlamat = (EditText)findViewById(R.id.editAlamat);
		find = (EditText)findViewById(R.id.find);

		// Reads the current year and month from the clock: "MM" for March gives "03", parsed to 3,
		// so bulan starts as "3".
		Date datex = new Date();
		SimpleDateFormat date = new SimpleDateFormat("yyyy");
		SimpleDateFormat date2 = new SimpleDateFormat("MM");
		int years= Integer.parseInt(date.format(datex));
		int months= Integer.parseInt(date2.format(datex));
		bulan =String.valueOf(months);
		tahun = String.valueOf(years);
		arrBulan =  new String[12];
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
		arrBulan[10]= "November";
		arrBulan[11]= "Desember";
		
		// months runs 1 to 12, so one is subtracted to index arrBulan.
		textMonth.setText(arrBulan[months - 1]+" " + String.valueOf(years));
		
		textMonth.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {	
				// Opens a month/year picker whose result goes to myDateListener.
				DatePickerDialog dp =	createDialogWithoutDateField();
				 dp.show();
				}
		});
		
		find.addTextChangedListener(new TextWatcher() {
	     	public void afterTextChanged(Editable s) {
	     	}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Filtering only works once a load has created an adapter. Before that, typed text
				// is ignored.
				if(adapter != null){
					adapter.getFilter().filter(s);
				}
			}
	    });		
		
		tvSpvPromotor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap fetches the team with TeamTask and shows a spinner. Later taps
				// reuse the cached JSON in StrSpvPromotor without a network call.
				if(StrSpvPromotor.equalsIgnoreCase("")){
					proSpvPromotor.setVisibility(View.VISIBLE);
					String[] params = new String[2];
					params[0] = "spvpromotor";
					// Only params[0] is read by TeamTask; the second slot stays null.
					nilaiTask = new TeamTask(params[0]);
					nilaiTask.execute(params);
				}
				else{
					showSelectDialogPro(0, "spvpromotor", StrSpvPromotor);
				}
			}
		});

		tvSpvPromotor2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The promotor list is requested with the currently picked supervisor code.
				// Picking a new supervisor clears StrSpvPromotor2, so the next tap fetches that
				// supervisor's promotors.
				if(StrSpvPromotor2.equalsIgnoreCase("")){
					proSpvPromotor2.setVisibility(View.VISIBLE);
					String[] params = new String[2];
					params[0] = "promotor";
					nilaiTask = new TeamTask(params[0]);
					nilaiTask.execute(params);
				}
				else{
					showSelectDialogPro(0, "promotor", StrSpvPromotor2);
				}
			}
		});
		
		
		LVjadwal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter2, View view, int position, long l) {
				// The row is read from the adapter attached to the list, so position refers to the
				// list as it is currently shown.
				final JadwalListAdapter adapter = (JadwalListAdapter) adapter2.getAdapter();
				final JadwalListModel itemsArrayListFilter = adapter.getItem(position);
				final DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				
				// No menu opens when the entry's kodeusers equals the logged-in user's code, or
				// when the user's role is "PRO". Every other tap shows the options.
				if (rm.getKode().equalsIgnoreCase(itemsArrayListFilter.getKodeusers()) || rm.getJabatan().equalsIgnoreCase("PRO")){   
					
				}else{
					// cmd is loaded from the same array resource given to setItems, so which
					// indexes both. Each option is matched by its label text.
					final String[] cmd = getResources().getStringArray(R.array.edit_delete);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

				builder.setTitle(R.string.select)
				       .setItems(R.array.edit_delete, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int which) {
				               	// The 'which' argument contains the index position
				               // of the selected item
				        	   if(cmd[which].equalsIgnoreCase("Detail") ){
				        		   Intent i = new Intent(getApplicationContext(), ViewJadwalLunaActivity.class);
					        	   i.putExtra("arrJadwal",itemsArrayListFilter);		
				        		   // The raw last reply and the zero-padded month go along with
				        		   // the tapped item.
				        		   i.putExtra("data",data);
				        		   i.putExtra("bulan",bulans);
				        		   i.putExtra("tahun",tahun);
				        		   startActivity(i);
					           }else if(cmd[which].equalsIgnoreCase("Edit") ){
					        		   Intent i = new Intent(getApplicationContext(), EditJadwalLunaActivity.class);
						        	   i.putExtra("arrJadwal",itemsArrayListFilter);		
					        		   i.putExtra("data",data);
					        		   i.putExtra("bulan",bulans);
					        		   i.putExtra("tahun",tahun);
					        		   // Mode "1" when no promotor is picked, "2" when one is; the
					        		   // same rule is used for the add intent and for the list
					        		   // adapter.
					        		   if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
					        			   i.putExtra("jab","1");
					        		   }
					        		   else{
					        			   i.putExtra("jab","2");
					        		   }
									   startActivity(i);
					           }else if(cmd[which].equalsIgnoreCase("Hapus Jadwal") ){
					        	   // Asks for confirmation before sending the delete request for
					        	   // this row.
					        	   deleteDialog(position);
								}
				           }
				    });
				builder.create().show();
				}
			}
		});

		// Validates the form in a fixed order and shows a toast for the first missing item. For
		// ASM the order is supervisor, promotor, toko, address. Other roles skip the promotor
		// check. Then it starts InputJadwalLunaActivity with the chosen user, mode, month, year,
		// toko and address.
		addJadwal.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				final DatabaseHandler db = new DatabaseHandler(ctx);
				RegisterModel rm = db.getRegisterItem();
				if(rm.getJabatan().equalsIgnoreCase("ASM")){
					if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
						 Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
					}else{
						if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
							 Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
						}else{
							if (edEvent.getText().toString().equalsIgnoreCase("Pilih Toko/ Input Event")) {
									Toast.makeText(ctx, "Pilih Salah Satu Toko", Toast.LENGTH_LONG).show();	
							}else{
								if(edAlamat.getText().toString().equalsIgnoreCase("")){
									Toast.makeText(ctx, "Masukan Alamat", Toast.LENGTH_LONG).show();	
								}else{
								  Intent i = new Intent(getApplicationContext(), InputJadwalLunaActivity.class);
								  // Inside the ASM branch this test is always true, so the
								  // promotor label decides between the supervisor and promotor
								  // code.
								  if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM"))
			        		      {
									 if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
								  		i.putExtra("kodeuser",IdSpvPromotorPil);		
										i.putExtra("namauser", tvSpvPromotor.getText().toString() );
										i.putExtra("jab", "1");
									 }
									 else{
									 	i.putExtra("kodeuser",IdSpvPromotorPil2);		
										i.putExtra("namauser", tvSpvPromotor2.getText().toString() );
										i.putExtra("jab", "2");
										} 
				        		  }
								  else{
				        			i.putExtra("kodeuser",IdSpvPromotorPil);		
									i.putExtra("namauser", tvSpvPromotor.getText().toString() );
									i.putExtra("jab", "1");
				        		  }
								  // The unpadded month is sent here, while detail and edit receive
								  // the padded bulans.
								  i.putExtra("bulan", bulan);		
								  i.putExtra("tahun", tahun);
								  i.putExtra("kodetoko", idPilToko);		
								  i.putExtra("namatoko", edEvent.getText().toString());
								  i.putExtra("alamat", edAlamat.getText().toString());
								  startActivity(i);
								}
							}
						}
					}
				}else{
					// Non-ASM roles need only a supervisor, a toko and an address. RSM still picks
					// between the supervisor and promotor code below.
					if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
						 Toast.makeText(ctx, "Pilih Salah Satu Promotor/Crew/SPV", Toast.LENGTH_LONG).show();
					}else{
						if (edEvent.getText().toString().equalsIgnoreCase("Pilih Toko/ Input Event")) {
								Toast.makeText(ctx, "Pilih Salah Satu Toko", Toast.LENGTH_LONG).show();	
						}else{
						 if(edAlamat.getText().toString().equalsIgnoreCase("")){
								Toast.makeText(ctx, "Masukan Alamat", Toast.LENGTH_LONG).show();	
							}else{
							 Intent i = new Intent(getApplicationContext(), InputJadwalLunaActivity.class);
							  	if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM"))
		        		        {
						 			if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
									  		i.putExtra("kodeuser",IdSpvPromotorPil);		
											i.putExtra("namauser", tvSpvPromotor.getText().toString());
											i.putExtra("jab", "1");
									}
									else{
									 	i.putExtra("kodeuser",IdSpvPromotorPil2);		
										i.putExtra("namauser", tvSpvPromotor2.getText().toString());
										i.putExtra("jab", "2");
									} 
		        		        }
		        				else{
		        					i.putExtra("kodeuser",IdSpvPromotorPil);		
									i.putExtra("namauser", tvSpvPromotor.getText().toString());
									i.putExtra("jab", "1");
		        			 	}
								  i.putExtra("bulan", bulan);		
								  i.putExtra("tahun", tahun);
								  i.putExtra("kodetoko", idPilToko);		
								  i.putExtra("namatoko", edEvent.getText().toString());
								  i.putExtra("alamat", edAlamat.getText().toString());
								  startActivity(i);
								}
						}
					}
				}
			}
		});
		
		edEvent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The toko list depends on the picked supervisor, so the dialog will not open
				// until one is chosen.
				if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
					 Toast.makeText(ctx, "Pilih SPV/Promotor/Crew Terlebih Dahulu", Toast.LENGTH_LONG).show();
				}else{
					final DatabaseHandler db = new DatabaseHandler(ctx);
					RegisterModel rm = db.getRegisterItem();
					// Both arms open the dialog with the registered area.
					if(rm.getJabatan().equalsIgnoreCase("SPV")){
						TokoDialog(rm.getArea());
					}else{
						TokoDialog(rm.getArea());
					}
				}
			}
		  });			
	}

/**
 * Opens the toko picker dialog. For TRI area or RSM role, the user first picks a province and then
 * a city, and choosing a city triggers the province/city toko request. For other roles the toko
 * list for the registered area is fetched at once. Tapping a toko fills the event and address
 * fields, stores its code, closes the dialog and reloads the schedules.
 */
public void TokoDialog(final String area)
{
	 dialogToko = new  Dialog(ctx);
	 // Not cancelable: only the close button or picking a toko dismisses it.
	 dialogToko.setCancelable(false);
	 dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	 dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   WindowManager.LayoutParams.FLAG_FULLSCREEN);        
	 dialogToko.setContentView(R.layout.dialog_choose_toko);
	 // A ColorDrawable of 0 is fully transparent, so only the dialog layout's own background
	 // shows.
	 dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	 final DatabaseHandler db = new DatabaseHandler(ctx);
	 RegisterModel rm = db.getRegisterItem();
	 // Decides which reply the filter buttons re-read: data for the province/city path, datax for
	 // the area path.
	 final boolean tokoRsm = rm.getArea().equalsIgnoreCase("TRI") || rm.getJabatan().equalsIgnoreCase("RSM");
	 WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
	 Window window = dialogToko.getWindow();
	    lp.copyFrom(window.getAttributes());
	 // Dialog takes 95% of each screen dimension; on a 1080 by 1920 display that is 1026 by 1824,
	 // the int cast dropping the fraction.
	 lp.width = (int)(getWindowManager().getDefaultDisplay().getWidth()*0.95);
     lp.height = (int)(getWindowManager().getDefaultDisplay().getHeight()*0.95);
	 window.setAttributes(lp);
     LinearLayout lay2 =(LinearLayout)dialogToko.findViewById(R.id.lay2);
     final TextView ViewTextArea=(TextView)dialogToko.findViewById(R.id.ViewTextArea);
     final TextView ViewTextPropinsi=(TextView)dialogToko.findViewById(R.id.ViewTextPropinsi);
     final TextView ViewTextKota=(TextView)dialogToko.findViewById(R.id.ViewTextKota);
     final ListView listViewToko = (ListView)dialogToko.findViewById(R.id.listViewToko);
     final TextView buttonYes = (TextView)dialogToko.findViewById(R.id.buttonYes);
     final TextView buttonAllVerif = (TextView)dialogToko.findViewById(R.id.buttonAllVerif);
     final TextView buttonVerif = (TextView)dialogToko.findViewById(R.id.buttonVerif);
     final TextView buttonNoverif = (TextView)dialogToko.findViewById(R.id.buttonNoverif);
     final EditText edFilter = (EditText)dialogToko.findViewById(R.id.edFilter);
     lay2.setVisibility(View.VISIBLE);
     dialogToko.show();
     
     edFilter.addTextChangedListener(new TextWatcher() {
      	public void afterTextChanged(Editable s) {
      	}

 		@Override
 		public void beforeTextChanged(CharSequence s, int start, int count,
 				int after) {
 		}

 		@Override
 		public void onTextChanged(CharSequence s, int start, int before,
 				int count) {
 			if(adapterToko != null){
 				adapterToko.getFilter().filter(s);
 			}
 		}
     });		
     
     // The area label is filled for all roles but hidden on the province/city path, where the two
     // pickers replace it.
     ViewTextArea.setText(area);
     if (rm.getArea().equalsIgnoreCase("TRI")){
    	 ViewTextArea.setVisibility(View.GONE);
    	 ViewTextPropinsi.setVisibility(View.VISIBLE);
    	 ViewTextKota.setVisibility(View.VISIBLE);
     }else if(rm.getJabatan().equalsIgnoreCase("RSM")){
    	 ViewTextArea.setVisibility(View.GONE);
    	 ViewTextPropinsi.setVisibility(View.VISIBLE);
    	 ViewTextKota.setVisibility(View.VISIBLE);
     }else{
    	// The user's own code is sent as the creator id of the request.
    	listTokoFromDatabaseServer(listViewToko,ViewTextArea.getText().toString(),rm.getKode());
     }
     
     // SPV users, and other roles once a promotor is picked, keep only the verified filter button.
     // Only a non-SPV user with no promotor sees all three buttons.
     if(rm.getJabatan().equalsIgnoreCase("SPV")){
    	 buttonAllVerif.setVisibility(View.GONE);
    	 buttonNoverif.setVisibility(View.GONE); 
     }else{
    	if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
   		  		
   		}
   		else{
   			buttonAllVerif.setVisibility(View.GONE);
   			buttonNoverif.setVisibility(View.GONE); 
   		} 
     }
	     
		// These buttons re-parse the last store reply: the shared data field for TRI or RSM,
		// and datax, written by listTokoFromDatabaseServer, otherwise. Nothing is shown while it
		// is empty.
		buttonAllVerif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { 
            	String src = tokoRsm ? data : datax;
            	if(src != null && !src.equalsIgnoreCase("")){
					JsonObjectParse parsing = new JsonObjectParse();
					arrToko  = parsing.retriveTokoList(src);
					if(arrToko !=null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
						if(adapterToko != null){
						listViewToko.setAdapter(adapterToko);
						}
					}
				}
            }
        });
		
		buttonVerif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { 
            	String src = tokoRsm ? data : datax;
            	if(src != null && !src.equalsIgnoreCase("")){
					JsonObjectParse parsing = new JsonObjectParse();
					arrToko  = parsing.retriveTokoListVerif(src,true);
					if(arrToko !=null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
						if(adapterToko != null){
						listViewToko.setAdapter(adapterToko);
						}
					}
				}
            }
        });
        
		buttonNoverif.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { 
            	String src = tokoRsm ? data : datax;
            	if(src != null && !src.equalsIgnoreCase("")){
					JsonObjectParse parsing = new JsonObjectParse();
					arrToko  = parsing.retriveTokoListVerif(src,false);
					if(arrToko !=null){
						adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
						if(adapterToko != null){
						listViewToko.setAdapter(adapterToko);
						}
					}
				}
            }
        });
           
	     // Closes without changing the current toko selection.
	     buttonYes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) { 
            	dialogToko.dismiss();                           
            }
         });
	     
// Bagian Propinsi
	     ViewTextPropinsi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// TRI area loads provinces from the server through WilayahTask. Otherwise
					// provinces come from the local database: all of them for RSM, only the
					// registered area's for other roles. The result is cached in StrPropinsi.
					if (rm.getArea().equalsIgnoreCase("TRI")) {
						String[] params = new String[2];
						params[0] = "propinsi";
						wilayahTask = new WilayahTask(ViewTextPropinsi,ViewTextKota,listViewToko);
						wilayahTask.execute(params);
	   	    		}else{
	   	    		if(rm.getJabatan().equalsIgnoreCase("RSM") ){
	   	    			// Both arms open the same picker; the check only skips the database read
	   	    			// when a list is already cached.
	   	    			if(StrPropinsi.equalsIgnoreCase("")){
	   	    				StrPropinsi = db.getProvinsi("all");
		   	    			showSelectDialogProToko(0,"propinsi", StrPropinsi ,ViewTextPropinsi ,ViewTextKota ,listViewToko);
	   	    			}else{
	   	    				showSelectDialogProToko(0,"propinsi", StrPropinsi ,ViewTextPropinsi ,ViewTextKota ,listViewToko);
	   	    			}
	   	    		}
	   	    		else{
	   	    			if(StrPropinsi.equalsIgnoreCase("")){
	   	    				StrPropinsi = db.getProvinsi(rm.getArea());
		   	    			showSelectDialogProToko(0,"propinsi", StrPropinsi ,ViewTextPropinsi ,ViewTextKota ,listViewToko);
	   	    			}else{
	   	    				showSelectDialogProToko(0,"propinsi", StrPropinsi ,ViewTextPropinsi ,ViewTextKota ,listViewToko);
	   	    			}
	   	    		}
	   	    	}
			}
	     });
		

		ViewTextKota.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For TRI, cities for the stored province id are read from the local database on
				// every tap, with no check that a province was picked.
				if (rm.getArea().equalsIgnoreCase("TRI")) {
					final DatabaseHandler db = new DatabaseHandler(ctx);
					 StrKota = db.getKota(IdPropinsiPil);
					 showSelectDialogProToko(0,"kota", StrKota ,ViewTextPropinsi ,ViewTextKota,listViewToko );
	    		}else{
		    		// "Pilih Provinsi" is the label text before any province is chosen.
		    		if(ViewTextPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")){
		    			Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
		    		}
		    		else{
		    			// StrKota is cleared whenever a new province is picked, so this reloads
		    			// the cities for the current province.
		    			if(StrKota.equalsIgnoreCase("")){
		    				final DatabaseHandler db = new DatabaseHandler(ctx);
		    				StrKota = db.getKota(IdPropinsiPil);
		    				showSelectDialogProToko(0,"kota", StrKota ,ViewTextPropinsi ,ViewTextKota,listViewToko );
		    			}else{
		    				showSelectDialogProToko(0,"kota", StrKota ,ViewTextPropinsi ,ViewTextKota,listViewToko );
		    			}
		    		}
	    		}
			}
		});

	     listViewToko.setOnItemClickListener(new AdapterView.OnItemClickListener() 
	     {
	         @Override
	         public void onItemClick(AdapterView<?> adapter2, View view, int position,
	                                 long l)  {
	             // The toko is read from the list's current adapter at the tapped position.
	             final TokoAdapter adapter = (TokoAdapter) adapter2.getAdapter();
	            TokoModel itemsArrayList = adapter.getItem(position);
	        	  edEvent.setText(itemsArrayList.getNama());
				  edAlamat.setText(itemsArrayList.getAlamat());
				  idPilToko=itemsArrayList.getKode();
				  dialogToko.dismiss();
				  // Reloads the schedule list right after the toko choice.
				  getJadwal();

	         }
	     });
}
	
/**
 * Parses a lookup reply of the form {"result":[{"id","nama"},...]} into the province or city
 * arrays, caches the raw JSON, then shows the names in a picker. An empty result clears the cache
 * so the next tap reloads. If parsing fails, the exception is only printed and the picker shows
 * whatever the arrays held before. Picking a province resets the city; picking a city starts the
 * province/city toko request.
 */
private void showSelectDialogProToko(int typ, final String lookupKind, String resp, final TextView TV1,final TextView TV2,final ListView LV )
{

	String strJson		= resp;
	ArrayList<String> list=new ArrayList<String>();

		try 
		{
			JSONObject jsnobject = new JSONObject(strJson);
	        JSONArray jsonArray = jsnobject.optJSONArray("result");
	        
	        if(lookupKind.equalsIgnoreCase("propinsi")){
			// Arrays are sized to the result before the loop, so every index 0 to length-1 is
			// filled in step.
			NmPropinsiArr 	  = new String[jsonArray.length()];
			IdPropinsiArr 	  = new String[jsonArray.length()];
	        }
	        if(lookupKind.equalsIgnoreCase("kota")){
			NmKotaArr 	  = new String[jsonArray.length()];
			IdKotaArr 	  = new String[jsonArray.length()];
	        }
	       
	        if(jsonArray.length()!=0){
	        	if(lookupKind.equalsIgnoreCase("propinsi")){
					// The cache is kept only when the result has entries.
					StrPropinsi =  strJson; 
		        }
		        if(lookupKind.equalsIgnoreCase("kota")){
					StrKota 	  = strJson; 
		        }
            	for (int i = 0; i < jsonArray.length(); i++) {                       
                     JSONObject object = jsonArray.getJSONObject(i);

                     if(lookupKind.equalsIgnoreCase("propinsi")){
                        NmPropinsiArr[i] = object.getString("nama");
                        IdPropinsiArr[i] = object.getString("id");
                     }
                     if(lookupKind.equalsIgnoreCase("kota")){
                        NmKotaArr[i] = object.getString("nama");
                        IdKotaArr[i] = object.getString("id");
                     }
			        list.add(object.getString("nama"));
                }
	        }else{
					if(lookupKind.equalsIgnoreCase("propinsi")){
					StrPropinsi = "";
							}
							if(lookupKind.equalsIgnoreCase("kota")){
					StrKota = "";
							}
	        }
	} catch (JSONException e) {
	        e.printStackTrace();
	} 


	final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
	if(lookupKind.equalsIgnoreCase("propinsi")){
		builder.setTitle(R.string.select)
		       .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int which) {
                   		TV1.setText(NmPropinsiArr[which]);
                   		IdPropinsiPil = IdPropinsiArr[which];
						// A new province invalidates the old city: the label resets to "Pilih" and
						// the city id and cached list are cleared.
						TV2.setText("Pilih");
						IdKotaPil = "";
						StrKota = "";
		           }
		    });
	}
	if(lookupKind.equalsIgnoreCase("kota")){
			builder.setTitle(R.string.select)
			       .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int which) {
		                    TV2.setText(NmKotaArr[which]);
							IdKotaPil =	IdKotaArr[which];
		                    // Fills the dialog's toko list for the picked province and city; the
		                    // empty code argument is not sent.
		                    listTokoFromDatabaseServerRsm(LV,"");
			           }
			    });
	 }
      builder.create().show();
    
}

/**
 * Posts the picked city and province ids with jenistoko "all" and stores the reply in the shared
 * data field, overwriting the last schedule reply. On any exception data becomes "", and the UI
 * step then shows the http_failed toast. The parsed list replaces the toko adapter in the given
 * list view.
 */
private void listTokoFromDatabaseServerRsm(final ListView LVtoko1, final String kodeusers) {
	final ProgressDialog dialog = new ProgressDialog(ctx);
	dialog.setMessage("Proses Cari Toko...");
	dialog.setCancelable(false);
	dialog.show();
	// The Handler is created here on the calling UI thread, so the posted runnable dismisses the
	// progress dialog and touches views on that thread.
	final Handler handler = new Handler();
    final Runnable run = new Runnable() {
        public void run() {
            dialog.dismiss();
            if(data.equalsIgnoreCase("")){
    			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    		}else{
    			JsonObjectParse parsing = new JsonObjectParse();
    			arrToko  = parsing.retriveTokoList(data);
    			if(arrToko !=null){
    				adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
    				if(adapterToko != null){
    				LVtoko1.setAdapter(adapterToko);
    				}
    			}
    		}
        }
    };
	// The request runs on a plain thread so the UI thread is not blocked. Its only hand-back is
	// through handler.post.
	new Thread(new Runnable() {
        @Override
        public void run()
        {
            try {
				
				String url ="https://api.example:9999/Apirsluna/getTokoList";

				HttpClient httpClient = new HttpClient(url);
				httpClient.connectForMultipart(ctx);

				httpClient.addFormPart("kota", IdKotaPil);
				httpClient.addFormPart("provinsi", IdPropinsiPil);
				httpClient.addFormPart("jenistoko", "all");

	            httpClient.finishMultipart();
				data = httpClient.getResponse().toString();
            } catch( Exception e )
           {
            	data = "";
           }
            handler.post(run);
        }
    }).start();
}


/**
 * Requests the toko list for the area and the chosen supervisor or promotor code, also sending the
 * creator code, padded month and year. The reply goes into datax. SPV users, or any user once a
 * promotor is picked, see only the verified list (retriveTokoListVerif with true); otherwise the
 * full list is shown.
 */
private void listTokoFromDatabaseServer(final ListView LVtoko1,final String tvArea, final String kodeusers) {
	final ProgressDialog dialog = new ProgressDialog(ctx);
	dialog.setMessage("Proses Cari Toko...");
	dialog.setCancelable(false);
	dialog.show();
	final Handler handler = new Handler();
    final Runnable run = new Runnable() {
        public void run() {
            dialog.dismiss();
            if(datax.equalsIgnoreCase("")){
    			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    		}else{
    			JsonObjectParse parsing = new JsonObjectParse();
    			final DatabaseHandler db = new DatabaseHandler(ctx);
    			RegisterModel rm = db.getRegisterItem();
    			if(rm.getJabatan().equalsIgnoreCase("SPV")){
    				arrToko  = parsing.retriveTokoListVerif(datax,true);
    			}else{
    				if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
    		   		  	arrToko  = parsing.retriveTokoList(datax);		
    		   		}else{
    		   			arrToko  = parsing.retriveTokoListVerif(datax,true);
    		   		}
    			}
    			
    			if(arrToko !=null){
    				adapterToko = new TokoAdapter(ctx, R.layout.item_toko_retail,arrToko);
    				if(adapterToko != null){
    				LVtoko1.setAdapter(adapterToko);
    				}
    			}
    		}
        }
    };
	new Thread(new Runnable() {
        @Override
        public void run()
        {
            try {
            	final DatabaseHandler db = new DatabaseHandler(ctx);
            	RegisterModel rm = db.getRegisterItem();
				
				String url ="https://api.example:9999/Apirsluna/getTokoForInputJadwal";

				HttpClient httpClient = new HttpClient(url);
				httpClient.connectForMultipart(ctx);

				httpClient.addFormPart("area", tvArea);
				// ASM and RSM send the promotor code once a promotor is picked; other roles always
				// send the supervisor code.
				if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")){
					if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
						 httpClient.addFormPart("kodespv", IdSpvPromotorPil);
					}
					else{
						 httpClient.addFormPart("kodespv", IdSpvPromotorPil2);
					}
				}else{
					httpClient.addFormPart("kodespv", IdSpvPromotorPil);
				}
			
				httpClient.addFormPart("idcreated", kodeusers);
				// bulans holds the padded month set by the latest getJadwal call, which onResume
				// makes before any dialog can open.
				httpClient.addFormPart("bulan", bulans);
				httpClient.addFormPart("tahun", tahun);
			
	            httpClient.finishMultipart();
				datax = httpClient.getResponse().toString();
            } catch( Exception e )
           {
            	datax = "";
           }
            handler.post(run);
        }
    }).start();
}


private void eventDialog()
{
	final Dialog dialogChange = new Dialog(ctx);
	dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	dialogChange.setContentView(R.layout.dialog_input_manual);
	dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);    
	dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	dialogChange.setCancelable(false);
	dialogChange.setCanceledOnTouchOutside(false);
	dialogChange.show();
	TextView tvManual = (TextView) dialogChange.findViewById(R.id.TextManual);
	final EditText edManual = (EditText) dialogChange.findViewById(R.id.editTextManual);
	edManual.requestFocus();
	tvManual.setText("Masukan Nama Toko                          ");
	TextView btnYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
	TextView btnCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);
	btnYes.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	String strmanual = edManual.getText().toString();
	        	if ((strmanual.replaceAll(" ", "").equalsIgnoreCase(""))) {
	     		  Toast.makeText(ctx,"Harap Isi Nama Toko",Toast.LENGTH_SHORT).show();
	        	}else{
	        	edEvent.setText(edManual.getText().toString());
	        	edAlamat.setText("");
	   		    dialogChange.dismiss();
	   		    idPilToko = "";
	        	}
	        }
    });
	 btnCancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	dialogChange.dismiss();
	           }
 	});
}

/**
 * Posts the schedule code and reports the reply: "ok" shows success and reloads the month;
 * "jadwalberjalan" explains that some of the entry's dates have already passed; any other text
 * asks to retry. "" means the request itself failed.
 */
public void deleteJadwal(final String kodejadwal) {
	final ProgressDialog dialog = new ProgressDialog(ctx);
	dialog.setMessage("Proses Delete Jadwal...");
	dialog.setCancelable(false);
	dialog.show();
	final Handler handler = new Handler();
    final Runnable run = new Runnable() {
        public void run() {
        	dialog.dismiss();
            if(dataz.equalsIgnoreCase("")){
    			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    		}else{
    			if(dataz.equalsIgnoreCase("ok")){
    				Toast.makeText(ctx, "Hapus Jadwal Berhasil", Toast.LENGTH_SHORT).show();
    				getJadwal();
    			}else
    			{
    				if(dataz.equalsIgnoreCase("jadwalberjalan")){
              			Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil Karena Tanggalnya Sudah Ada Yang Lewat", Toast.LENGTH_LONG).show();
    				}else{                                          
              			Toast.makeText(ctx, "Hapus Jadwal Tidak Berhasil, Di coba kembali", Toast.LENGTH_SHORT).show();
    				}
    			}                              
    		}
        }
    };
	new Thread(new Runnable() {
        @Override
        public void run()
        {
        	new DatabaseHandler(ctx).getRegisterItem();
            try {
				String url ="https://api.example:9999/Apirsluna/deleteJadwalNew";
				HttpClient httpClient = new HttpClient(url);
				httpClient.connectForMultipart(ctx);
				httpClient.addFormPart("kodejadwal", kodejadwal);
	            httpClient.finishMultipart();
				dataz = httpClient.getResponse().toString();
            } catch( Exception e )
           {
            	dataz = "";
           }
            handler.post(run);
        }
    }).start();
}

	
/**
 * Same parsing as showSelectDialogProToko, but city entries also carry an "area" value stored in
 * AreaKotaArr. Picking a city only records its id and area and does not fetch tokos. It handles
 * the server replies of WilayahTask.
 */
private void showSelectDialogPro2(int typesearch,final String lookupKind, String strJson,final TextView TV1 ,final TextView TV2 ,final ListView LV)
{

	ArrayList<String> list=new ArrayList<String>();
	
	try 
	{
		JSONObject jsnobject = new JSONObject(strJson);
		JSONArray jsonArray = jsnobject.optJSONArray("result");
		if(lookupKind.equalsIgnoreCase("propinsi")){
			NmPropinsiArr 	  = new String[jsonArray.length()];
			IdPropinsiArr 	  = new String[jsonArray.length()];
		}
        if(lookupKind.equalsIgnoreCase("kota")){
        	NmKotaArr = new String[jsonArray.length()];
        	IdKotaArr = new String[jsonArray.length()];
        	AreaKotaArr = new String[jsonArray.length()];
        }
        if(jsonArray.length()!=0){
        	if(lookupKind.equalsIgnoreCase("propinsi")){
        		StrPropinsi =  strJson; 
	        }
        	if(lookupKind.equalsIgnoreCase("kota")){
        		StrKota =  strJson; 
	        }
         	for (int i = 0; i < jsonArray.length(); i++) {                       
                  JSONObject object = jsonArray.getJSONObject(i);
               
                  if(lookupKind.equalsIgnoreCase("propinsi")){
                      NmPropinsiArr[i] = object.getString("nama");
                      IdPropinsiArr[i] = object.getString("id");
                  }
                  if(lookupKind.equalsIgnoreCase("kota")){
                      NmKotaArr[i] = object.getString("nama");
                      IdKotaArr[i] = object.getString("id");
                      AreaKotaArr[i] = object.getString("area");
                   }
				list.add(object.getString("nama"));
               }
	        }else{
						if(lookupKind.equalsIgnoreCase("propinsi")){
						StrPropinsi = "";
								}
						if(lookupKind.equalsIgnoreCase("kota")){
		        		StrKota = "";
								}
	        }
} catch (JSONException e) {
        e.printStackTrace();
} 


final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
if(lookupKind.equalsIgnoreCase("propinsi")){
	builder.setTitle(R.string.select)
	       .setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int which) {
              		TV1.setText(NmPropinsiArr[which]);
              		IdPropinsiPil = IdPropinsiArr[which];
					// Changing province clears the city label, id, area and cached city list.
					TV2.setText("Pilih");
		    		IdKotaPil = "";
		    		AreaKotaPil = "";
					StrKota = "";
	           }
	    });
}
if(lookupKind.equalsIgnoreCase("kota")){
	builder.setTitle(R.string.select)
   .setItems(NmKotaArr, new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {
    	   TV2.setText(NmKotaArr[which]);
    	   IdKotaPil = IdKotaArr[which];
    	   AreaKotaPil = AreaKotaArr[which];
       }
    });
}
builder.create().show();
}	

/**
 * Parses a team reply into picker labels "kodenew / nama" and codes "kode", caches the raw JSON,
 * and shows the picker. The promotor list gets one extra last entry "Pilih Promotor" with an empty
 * code, letting the user go back to supervisor mode. With two promotors, for example, the arrays
 * have three slots and index 2 is that entry. Picking any entry reloads the schedules.
 */
private void showSelectDialogPro(int typesearch,final String lookupKind, String strJson)
{
	ArrayList<String> list=new ArrayList<String>();
	final DatabaseHandler db = new DatabaseHandler(ctx);
	RegisterModel rm = db.getRegisterItem();
	
	try 
	{
		JSONObject jsnobject = new JSONObject(strJson);
		JSONArray jsonArray = jsnobject.optJSONArray("result");
		if(lookupKind.equalsIgnoreCase("spvpromotor")){
		// Every role arm allocates arrays of the same size.
		if(rm.getJabatan().equalsIgnoreCase("ASM")){
			NmSpvPromotorArr = new String[jsonArray.length()];
			IdSpvPromotorArr = new String[jsonArray.length()];
		}else{
			if(rm.getJabatan().equalsIgnoreCase("RSM")){
				NmSpvPromotorArr = new String[jsonArray.length()];
				IdSpvPromotorArr = new String[jsonArray.length()];
			}else{
				NmSpvPromotorArr = new String[jsonArray.length()];
				IdSpvPromotorArr = new String[jsonArray.length()];
			}
		}
		  }else if(lookupKind.equalsIgnoreCase("promotor")){
        		// One slot larger than the result to hold the trailing "Pilih Promotor" entry.
        		NmSpvPromotorArr2 = new String[jsonArray.length()+1];
            	IdSpvPromotorArr2 = new String[jsonArray.length()+1];
        	}	
        if(jsonArray.length()!=0){
        	if(lookupKind.equalsIgnoreCase("spvpromotor")){
				StrSpvPromotor =  strJson; 
			}
			if(lookupKind.equalsIgnoreCase("promotor")){
				StrSpvPromotor2 =  strJson;
			}
         	for (int i = 0; i < jsonArray.length(); i++) {                       
                  JSONObject object = jsonArray.getJSONObject(i);
                  if(lookupKind.equalsIgnoreCase("spvpromotor")){
                     // Label joins the new code and the name; the stored id is the separate "kode"
                     // value.
                     NmSpvPromotorArr[i] = object.getString("kodenew")+" / "+object.getString("nama");
                     IdSpvPromotorArr[i] = object.getString("kode");
                  }                   
					if(lookupKind.equalsIgnoreCase("promotor")){
                      NmSpvPromotorArr2[i] = object.getString("kodenew")+" / "+object.getString("nama");
                      IdSpvPromotorArr2[i] = object.getString("kode");
                   }
				list.add(object.getString("nama"));
               }
				if(lookupKind.equalsIgnoreCase("promotor")){
					// Filled after the loop, at index length, the slot the loop never reaches.
					NmSpvPromotorArr2[jsonArray.length()] = "Pilih Promotor";
                    IdSpvPromotorArr2[jsonArray.length()] = "";
				}
	        }else{
						if(lookupKind.equalsIgnoreCase("spvpromotor")){
						StrSpvPromotor = "";
								}
						if(lookupKind.equalsIgnoreCase("promotor")){
						StrSpvPromotor2 = "";
								}
						if(lookupKind.equalsIgnoreCase("kota")){
		        		StrKota = "";
								}
	        }
} catch (JSONException e) {
        e.printStackTrace();
} 


final AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

if(lookupKind.equalsIgnoreCase("spvpromotor")){
	builder.setTitle(R.string.select)
   .setItems(NmSpvPromotorArr, new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {
    	   tvSpvPromotor.setText(NmSpvPromotorArr[which]);
    	   IdSpvPromotorPil = IdSpvPromotorArr[which];
    	   // A new supervisor drops the picked promotor, the chosen city id and their cached
    	   // lists, then reloads the schedules.
    	   tvSpvPromotor2.setText("Pilih Promotor");
    	   IdSpvPromotorPil2 = "";
    	   StrSpvPromotor2 = "";
    	   IdKotaPil = "";
    	   StrKota = "";
    	   getJadwal();
       }
    });
}if(lookupKind.equalsIgnoreCase("promotor")){
	builder.setTitle(R.string.select)
   .setItems(NmSpvPromotorArr2, new DialogInterface.OnClickListener() {
       public void onClick(DialogInterface dialog, int which) {
    	   tvSpvPromotor2.setText(NmSpvPromotorArr2[which]);
    	   // Choosing the trailing entry restores the "Pilih Promotor" label and an empty code, so
    	   // requests fall back to the supervisor code and mode "1".
    	   IdSpvPromotorPil2 = IdSpvPromotorArr2[which];
    	   getJadwal();
       }
    });
}
builder.create().show();


}	

/**
 * Loads the month's schedules. It zero-pads the month ("7" becomes "07", "11" stays), shows a
 * blocking progress dialog, and posts the user code, the target user code, month, year, an empty
 * day and the role on a background thread. The reply goes into data and is handled on the UI
 * thread: "" shows a failure toast, "nodata" empties the list, and anything else is parsed into
 * arrJadwal and shown.
 */
public void getJadwal() {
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
    final Runnable run = new Runnable() {
        public void run() {
            dialog.dismiss();
            if(data.equalsIgnoreCase("")){
    			Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
    		}else{
    			if(data.equalsIgnoreCase("nodata")){
    				// Clearing both the list and its adapter keeps later row taps and filters off
    				// the previous month's data.
    				arrJadwal = null;
    			   	LVjadwal.setAdapter(null);
    			}else{
    				JsonObjectParse parsing = new JsonObjectParse();
    				arrJadwal = parsing.retriveJadwalList(data,"");
    				final DatabaseHandler db = new DatabaseHandler(ctx);
    				RegisterModel rm = db.getRegisterItem();
    		   		if(arrJadwal !=null){
    		   			// The adapter gets the role and mode "1" with no promotor picked or "2"
    		   			// with one, matching the mode sent to the edit and input screens.
    		   			if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
    		   		  	adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list,arrJadwal,rm.getJabatan(),"","1");	
    		   			}else{
    		   			adapter = new JadwalListAdapter(ctx, R.layout.item_jadwal_list,arrJadwal,rm.getJabatan(),"","2");
    		   			}
    		   		  	if(adapter != null){	
    		   			LVjadwal.setAdapter(adapter);
    		   			}
    		   		}
    			}
    		}
        }
    };
    new Thread(new Runnable() {
        @Override
        public void run()
        {
        	 DatabaseHandler db = new DatabaseHandler(ctx);
	         RegisterModel rm = db.getRegisterItem();
	        try {
        	    String url ="https://api.example:9999/Apirsluna/getJadwal";
				HttpClient httpClient = new HttpClient(url);
				httpClient.connectForMultipart(ctx);
				httpClient.addFormPart("kode", rm.getKode());
				// ASM and RSM send the promotor code once one is picked; other roles always send
				// the supervisor code.
				if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM"))
		        {
					if(tvSpvPromotor2.getText().toString().equalsIgnoreCase("Pilih Promotor")){
				    	httpClient.addFormPart("kodeuser", IdSpvPromotorPil);
   			   		}
   					else{
   					 	httpClient.addFormPart("kodeuser", IdSpvPromotorPil2);
   			   		} 
			 	}else{
				    httpClient.addFormPart("kodeuser", IdSpvPromotorPil);
		        }
	            httpClient.addFormPart("bulan", bulans);
				httpClient.addFormPart("tahun", tahun);
	            httpClient.addFormPart("hari", "");
	            httpClient.addFormPart("jabatan", rm.getJabatan() );
	            httpClient.finishMultipart();
				data = httpClient.getResponse().toString();
            } catch( Exception e )
           {
            	data = "";
           }
            handler.post(run);
        }
    }).start();
}

/**
 * Shows the tv3 block only for ASM and RSM, then reloads the schedules on every resume, including
 * the return from the input, detail and edit screens.
 */
@Override
protected void onResume()
{
	super.onResume();	 
	DatabaseHandler db = new DatabaseHandler(ctx);
	RegisterModel rm = db.getRegisterItem();
	if(rm.getJabatan().equalsIgnoreCase("ASM") || rm.getJabatan().equalsIgnoreCase("RSM")){
	tv3.setVisibility(View.VISIBLE);	
	}
	else{
		tv3.setVisibility(View.GONE);	
	}
	getJadwal();
}

/**
 * Confirms before deleting. The schedule code is read from the adapter field at the given
 * position, which is the adapter getJadwal last set on the list.
 */
private void deleteDialog(final int position){
	final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialog_confirmation);
	TextView tvInfo = (TextView) dialog.findViewById(R.id.textInfo);
		tvInfo.setText("Fitur Hapus Ini Akan Menghapus Jadwal Di Tanggal Yang Belum Lewat, Apakah Anda Yakin Ingin Menghapus Jadwal Ini ?");
	TextView btnYes = (TextView) dialog.findViewById(R.id.buttonYes);
	TextView btnCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
	btnYes.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	        	deleteJadwal(adapter.getItem(position).getKodejadwal());
				dialog.dismiss();
	        }
	});
	btnCancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	           dialog.dismiss();
	        }
	});
    dialog.show();
}

/**
 * Help dialog with its confirm button hidden and the cancel button relabelled to close it.
 */
private void helpJadwalDialog()
{
	final Dialog dialog = new Dialog(this);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.dialog_help_toko);
	TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
	buttonYes.setVisibility(View.GONE);
	TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
	buttonCancel.setText(R.string.close);
	buttonCancel.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View view) {
	               dialog.dismiss();
	        }
	});
    dialog.show();
}


@Override
public boolean onCreateOptionsMenu(Menu menu)
{
	getMenuInflater().inflate(R.menu.jadwal, menu);
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	// Home finishes the activity and the help item opens the help dialog. Both then fall through
	// to the superclass handler, whose result is returned.
	switch (item.getItemId())
	{
		case android.R.id.home:

			finish();
			break;
		case R.id.helpJadwal:
			helpJadwalDialog();	
		break;
	}

	return super.onOptionsItemSelected(item);

}

// Month/year picker: the day spinner is hidden through reflection
private DatePickerDialog createDialogWithoutDateField() 
{
	// Opens on the stored month and year with day 1; bulan "3" becomes month index 2.
	DatePickerDialog daypick = new DatePickerDialog(this, myDateListener, Integer.parseInt(tahun), Integer.parseInt(bulan) - 1, 1);
	try {
		// Searches the dialog's declared fields for mDatePicker, then that DatePicker's declared
		// fields for mDaySpinner, and hides the day spinner so only month and year show. Any
		// reflection failure is swallowed, and the dialog is returned with the day still visible.
		java.lang.reflect.Field[] pickerDialogFields = daypick.getClass().getDeclaredFields();
		for (java.lang.reflect.Field pickerDialogField : pickerDialogFields) {
			if (pickerDialogField.getName().equals("mDatePicker")) {
				pickerDialogField.setAccessible(true);
				DatePicker datePicker = (DatePicker) pickerDialogField.get(daypick);
				java.lang.reflect.Field[] datePickerFields = pickerDialogField.getType().getDeclaredFields();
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
	return daypick;
}


@Override
public void onBackPressed()
{
	// Back simply finishes this activity.
	this.finish();
}

	@Override
	protected int getLayoutResource() {
		// Layout this screen uses, supplied to BaseActivity.
		return R.layout.activity_jadwal_luna;
	}
	
	
	/*
 * Loads the team list (supervisor or promotor) from the server
 */
private class TeamTask extends AsyncTask<String, Void, String> {
	 /**
	  * The registered user is read once, when the task object is built on the UI thread, and
	  * reused by its callbacks.
	  */
	 DatabaseHandler db = new DatabaseHandler(ctx);
     RegisterModel rm = db.getRegisterItem();
	
	private String lookupKind;

	TeamTask(String lookupKind) {
		this.lookupKind = lookupKind;
	}

	@Override
	protected String doInBackground(String... values) {
		
		String result = "";
		// lookupKind is this task's own copy, set when the task is created. onPostExecute
		// passes this value on to showSelectDialogPro.
		lookupKind = values[0];
		try {
			HttpClient http = null;
			// The supervisor list asks for the logged-in user's team with the user's own role as
			// typ. The promotor list asks for the picked supervisor's team as typ "SPV", with the
			// user's area and code.
			if (lookupKind.equalsIgnoreCase("spvpromotor")) {
					http = new HttpClient(  "https://api.example:9999/Apirs/myInfoteam");
					http.connectForMultipart(ctx);
					http.addFormPart("email", rm.getEmail());
					http.addFormPart("kode", rm.getKode());
					http.addFormPart("typ", rm.getJabatan());
					http.finishMultipart();

			}

			if (lookupKind.equalsIgnoreCase("promotor")) {
				http = new HttpClient(  "https://api.example:9999/Apirs/myInfoteam");
				http.connectForMultipart(ctx);
				http.addFormPart("email", rm.getEmail());
				http.addFormPart("kode", IdSpvPromotorPil);
				http.addFormPart("typ", "SPV");
				http.addFormPart("area", rm.getArea());
				http.addFormPart("id", rm.getKode());
				http.finishMultipart();

			}

			// Any exception during the request leaves result as "", which the UI step reports as a
			// lost connection.
			result = http.getResponse().toString();

		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (lookupKind.equalsIgnoreCase("spvpromotor")) {

					tvSpvPromotor.setEnabled(false);

				}
				if (lookupKind.equalsIgnoreCase("promotor")) {

					tvSpvPromotor2.setEnabled(false);
				}

			}
		});
	}

	@Override
	protected void onPostExecute(final String response) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!response.equalsIgnoreCase(null)
						&& !response.equalsIgnoreCase("")) {
					// "noteam" means the team is empty; the toast text depends on whether the user
					// is an SPV.
					if (response.equalsIgnoreCase("noteam")) {
						if(rm.getJabatan().equalsIgnoreCase("SPV")){
						Toast.makeText(
								ctx,
								"Anda Belum Memilih Tim, Silahkan Hubungi ASM Anda Untuk Menyusun Tim Anda",
								Toast.LENGTH_SHORT).show();
						}else{
								Toast.makeText(
										ctx,
										"Anda Belum Memilih Tim, Silahkan Masuk Ke Menu Tim Management",
										Toast.LENGTH_SHORT).show();	
						}
					}else{
						showSelectDialogPro(0, lookupKind, response);
					}
				} else {
					Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT)
							.show();
					
				}

				// Both labels and both spinners are reset whichever list was loaded and whatever
				// the outcome.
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

/*
 * Loads province or city lists from the server
 */
private class WilayahTask extends AsyncTask<String, Void, String> {
	/**
	 * Views from the toko dialog that this task disables, re-enables and passes to the picker.
	 */
	TextView tvPropinsi2;
	TextView tvKota2;
	ListView LVtoko;

	public WilayahTask(TextView ViewTextPropinsi, TextView ViewTextKotaToko,ListView listViewToko) {
		this.tvPropinsi2 = ViewTextPropinsi;
		this.tvKota2 = ViewTextKotaToko;
		this.LVtoko = listViewToko;
	}

	@Override
	protected String doInBackground(String... values) {
		String result = "";
		// Stores the request kind in the activity's lookupKind field, which this task's UI
		// callbacks read.
		lookupKind = values[0];

		try {
			HttpClient http = null;
			if (lookupKind.equalsIgnoreCase("propinsi")) {
				http = new HttpClient(  "https://api.example:9999/Apirs/provinces");
				http.connectForMultipart(ctx);
				http.finishMultipart();
			}

			// For "kota", the province id must come as the second parameter.
			if (lookupKind.equalsIgnoreCase("kota")) {
				http = new HttpClient(  "https://api.example:9999/Apirs/cities");
				http.connectForMultipart(ctx);
				http.addFormPart("province", values[1]);
				http.finishMultipart();
			}

			result = http.getResponse().toString();

		} catch (Exception e) {}

		return result;
	}

	@Override
	protected void onPreExecute() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (lookupKind.equalsIgnoreCase("propinsi")) {

					tvPropinsi2.setEnabled(false);
				}

				if (lookupKind.equalsIgnoreCase("kota")) {

					tvKota2.setEnabled(false);
				}

			}
		});
	}

	@Override
	protected void onPostExecute(final String response) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!response.equalsIgnoreCase(null)
						&& !response.equalsIgnoreCase("")) {

					// A non-empty reply opens the province or city picker wired to the toko
					// dialog's labels.
					showSelectDialogPro2(0,lookupKind,response,tvPropinsi2,tvKota2,LVtoko );
				} else {
					Toast.makeText(ctx, "Koneksi Terputus", Toast.LENGTH_SHORT)
							.show();
				}
				// Labels are re-enabled on success and on failure alike.
				tvPropinsi2.setError(null);
				tvPropinsi2.setEnabled(true);
				tvKota2.setError(null);
				tvKota2.setEnabled(true);
			}
		});
	}
}


}
