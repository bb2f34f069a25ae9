/*
 * Edits an existing road-show schedule passed in the launching Intent: the form is prefilled from
 * the parcelable, and a month grid from JsonObjectParse.setAbsenCalendar lets the user mark which
 * days are worked. Tapping a dated cell cycles its colour and attendance flag and rebuilds the
 * grid adapter; Save turns the cells into parallel comma lists and posts a multipart form on a
 * worker thread. A Handler created on the main thread then shows the result. The field data is
 * shared: it starts as the Intent's string and is then overwritten by whichever request body came
 * back last. The list of events is fetched once and cached in listRoadshow, so later taps open the
 * picker directly.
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
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.ralsadex.rsapps.adapter.JadwalRoadShowAdapter;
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

public class EditJadwalRoadShowActivity extends BaseActivity {
	private Context ctx;
	private JadwalListModel arrJadwal;
	private TextView textMonth,tvOmset,tvUnit;
	private ImageView imageToko,imageErase;
	private GridView gridHead,gridAbsen;
	private TextView tvSpvPromotor,edEvent,tvTugas;
	/**
	 * Static, so it can be reached by class name from outside; every onCreate overwrites it with
	 * the newest instance's view.
	 */
	public static TextView edTugas;
	private ProgressBar proSpvPromotor;
	private EditText edAlamat,edUnit,edOmset;
	private RelativeLayout actJadwalInput;
	private ScrollView sv;
	private LinearLayout laysv;

	private Button btSave;
	/**
	 * kodeusers is the schedule owner's code and is sent as kodepro; StrSpvPromotor is not read
	 * anywhere in this class.
	 */
	private String StrSpvPromotor="",kodeusers="";

	private String[]arrBulan,IdSpvPromotorArr,NmSpvPromotorArr;
	/**
	 * IdEventPil holds the kodetoko of the chosen event; while it is empty, Save stops with the
	 * event toast.
	 */
	private String bulan,data,tahun,StrKota="",StrPropinsi="",IdPropinsiPil="",IdKotaPil="",lookupKind="",
			IdEventPil="",NmEventPil="",tglmasuk="",tgsmasuk="",tgljadwal="",tgsjadwal="",kodejadwal="";
	@SuppressWarnings("unused")
	private ArrayList<JadwalModel> arram;
	@SuppressWarnings("unused")
	private JadwalRoadShowAdapter adapter;
	@SuppressWarnings("unused")
	private TokoAdapter adapterToko;
	@SuppressWarnings("unused")
	private ArrayList<TokoModel> arrToko;
	private Dialog dialogToko;
	@SuppressWarnings("unused")
	private ListView LVtoko;
	private String bulans;
	/**
	 * One slot per possible day of the month; onCreate sets every slot to "", and only non-empty
	 * slots go into the tugas payload.
	 */
	private String[] tglArray=new String[31];
	private String[] tugasArray=new String[31];
	private String [] NmEventArr,NmEvent2Arr,IdEventArr,NmPropinsiArr,NmKotaArr,IdPropinsiArr,IdKotaArr,AlamtEventArr;
	/**
	 * Cached JSON from the last non-empty event lookup; empty means the next tap on edEvent
	 * fetches again.
	 */
	private String listRoadshow="";

	public static final String TAG = EditJadwalRoadShowActivity.class.getName();

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx=this;
		textMonth=(TextView) findViewById(R.id.textMonth);
		tvOmset=(TextView) findViewById(R.id.titleOmset);
		tvUnit=(TextView) findViewById(R.id.titleUnit);
		gridHead=(GridView) findViewById(R.id.gridHead);
		gridAbsen=(GridView) findViewById(R.id.gridAbsen);
		tvSpvPromotor=(TextView) findViewById(R.id.textSpvPromotor);
		proSpvPromotor=(ProgressBar) findViewById(R.id.proSpvPromotor);
		edEvent=(TextView) findViewById(R.id.editEvent);
		edTugas=(TextView) findViewById(R.id.editTugas);
		tvTugas=(TextView) findViewById(R.id.textTugas);
		imageToko=(ImageView) findViewById(R.id.imageToko);
		edAlamat=(EditText) findViewById(R.id.editAlamat);
		edUnit=(EditText) findViewById(R.id.editTargetUnit);
		edOmset=(EditText) findViewById(R.id.editTargetOmset);
		btSave=(Button) findViewById(R.id.buttonsave);
		imageErase=(ImageView) findViewById(R.id.imageErase);
		actJadwalInput=(RelativeLayout) findViewById(R.id.actJadwalInput);
		sv=(ScrollView) findViewById(R.id.sv);
		laysv=(LinearLayout) findViewById(R.id.laysv);

		// Both arrays start with null elements, so they are filled with "" before any string work
		// touches them.
		for (int i=0;i<tglArray.length;i++){
			tglArray[i]="";
			tugasArray[i]="";
		}

		// The extras are required; a missing Bundle or missing arrJadwal fails here or at the
		// first arrJadwal call below.
		data=getIntent().getExtras().getString("data");
		arrJadwal=getIntent().getExtras().getParcelable("arrJadwal");
		bulans=getIntent().getExtras().getString("bulan");
		tahun=getIntent().getExtras().getString("tahun");


		edEvent.setText(arrJadwal.getNamajadwal());
		edAlamat.setText(arrJadwal.getAlamatjadwal());
		edUnit.setText(arrJadwal.getTargetunit());
		edOmset.setText(arrJadwal.getTargetomset());
		tvSpvPromotor.setText(arrJadwal.getNamausers());
		// IdEventPil starts as the saved store code, so an unchanged event passes the Save check
		// without reopening the picker.
		IdEventPil =arrJadwal.getKodetoko();
		kodeusers=arrJadwal.getKodeusers();
		kodejadwal=arrJadwal.getKodejadwal();

		// Promoter, event and address are dimmed and event/address disabled, and both icons are
		// hidden, so these fields stay locked unless imageErase is shown again.
		tvSpvPromotor.setAlpha(0.5f);
		edEvent.setEnabled(false);
		edEvent.setAlpha(0.5f);
		edAlamat.setAlpha(0.5f);
		edAlamat.setEnabled(false);

		imageToko.setVisibility(View.INVISIBLE);
		imageErase.setVisibility(View.INVISIBLE);
		// Month names indexed from 0, so index n-1 is month n.
		arrBulan=new String[12];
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

		DatabaseHandler db=new DatabaseHandler(ctx);
		final RegisterModel rm=db.getRegisterItem();


		// bulans must be a numeric month string; for example "03" parses to 3, giving arrBulan[2]
		// ("Maret"). A non-numeric value throws NumberFormatException.
		textMonth.setText(arrBulan[Integer.parseInt(bulans)-1]+" "+tahun);
		textMonth.setTextColor(Color.BLACK);


		// The grid is hidden while a text field has focus; tapping the month label or the scroll
		// area shows it again.
		textMonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				gridAbsen.setVisibility(View.VISIBLE);
			}
		});

		laysv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gridAbsen.setVisibility(View.VISIBLE);
			}
		});
		
		sv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				gridAbsen.setVisibility(View.VISIBLE);
			}
		});

		// Unlocked cells (gembok "0") with a date cycle like this: yellow or merah becomes green
		// with masuk "1"; green goes back to masuk "0" with its task cleared, turning yellow if
		// minggu is "1" and merah otherwise. A locked cell instead shows which schedule already
		// holds that day.
		gridAbsen.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				if(arram.get(position).getGembok().equalsIgnoreCase("0")) {
					if(!arram.get(position).getTgl().equalsIgnoreCase("")) {
						if (arram.get(position).getWarna().equalsIgnoreCase("yellow")) {
							arram.get(position).setWarna("green");
							arram.get(position).setMasuk("1");
							adapter.notifyDataSetChanged();
							// The grid is detached and given a fresh adapter built with the true
							// flag, so it redraws the changed cell in editable mode.
							gridAbsen.setAdapter(null);
							adapter = new JadwalRoadShowAdapter(ctx, arram, data, kodejadwal, kodeusers, true, rm);
							gridAbsen.setAdapter(adapter);
						} else if (arram.get(position).getWarna().equalsIgnoreCase("merah")) {
							arram.get(position).setWarna("green");
							arram.get(position).setMasuk("1");
							adapter.notifyDataSetChanged();
							gridAbsen.setAdapter(null);
							adapter = new JadwalRoadShowAdapter(ctx, arram, data, kodejadwal, kodeusers, true, rm);
							gridAbsen.setAdapter(adapter);
						} else if (arram.get(position).getWarna().equalsIgnoreCase("green")) {
							arram.get(position).setMasuk("0");
							arram.get(position).setTugasjadwal("");
							if (arram.get(position).getMinggu().equalsIgnoreCase("1")) {
								arram.get(position).setWarna("yellow");
							} else {
								arram.get(position).setWarna("merah");
							}
							adapter.notifyDataSetChanged();
							gridAbsen.setAdapter(null);
							adapter = new JadwalRoadShowAdapter(ctx, arram, data, kodejadwal, kodeusers, true, rm);
							gridAbsen.setAdapter(adapter);
						}
					}
				}else{
					if(!arram.get(position).getTgl().equalsIgnoreCase("")) {
						showDialog(arram.get(position).getNamajadwalgembok());
					}
				}
			}
		});

		// Tapping the background hides the keyboard and drops focus; the focus listeners then
		// bring the grid back.
		actJadwalInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				hideSoftKeyboard(edAlamat);
				hideSoftKeyboard(edUnit);
				hideSoftKeyboard(edOmset);
				edEvent.clearFocus();
				edAlamat.clearFocus();
				edUnit.clearFocus();
			}
		});

		tvSpvPromotor.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// Clearing the event also clears IdEventPil and re-enables edEvent, so Save is blocked
		// until a new event is picked.
		imageErase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				edEvent.setText("");
				edEvent.setEnabled(true);
				edEvent.setAlpha(1.f);
				imageErase.setVisibility(View.INVISIBLE);
				IdEventPil ="";
			}
		});


		edEvent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Uses the cached event list when there is one; otherwise it fetches it, and the
				// fetch opens the same picker when it finishes.
				if(listRoadshow.equalsIgnoreCase("")){
					getRoadShow();
				}else{
					showSelectDialogPro(listRoadshow);
				}
			}
		});

		// Hiding the grid while typing leaves room for the keyboard; losing focus shows it again.
		edAlamat.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					gridAbsen.setVisibility(View.GONE);
				}else{
					gridAbsen.setVisibility(View.VISIBLE);
				}
			}
		});

		edUnit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					gridAbsen.setVisibility(View.GONE);
				}else{
					gridAbsen.setVisibility(View.VISIBLE);
				}
			}
		});

		edOmset.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus){
					gridAbsen.setVisibility(View.GONE);
				}else{
					gridAbsen.setVisibility(View.VISIBLE);
				}
			}
		});

		btSave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Build comma-separated attendance/task lists for every dated cell of the calendar
				tglmasuk = "";
				// status becomes true only if at least one dated cell has masuk "1"; if none does,
				// Save stops with a toast.
				boolean status = false;
				int indx = 0;
				for (int x = 0; x < arram.size(); x++) {
					if(arram.get(x).getTgl().equalsIgnoreCase("")){
						continue;
					}
					
					if (arram.get(x).getMasuk().equalsIgnoreCase("1"))
						status = true;
					
					String masuk;String tugas;
					// A cell with masuk "3" is sent as attendance "0" with task "0", not with its
					// stored values.
					if(arram.get(x).getMasuk().equalsIgnoreCase("3")){
						masuk="0";
						tugas="0";
					}else{
						masuk=arram.get(x).getMasuk();
						tugas=arram.get(x).getTugasjadwal();
					}

					
					// The four lists stay aligned by position. For example, cells dated 1, 2 and 3
					// with masuk 1, 0, 1 and tasks "x", "", "" give tglmasuk "1,0,1", tgljadwal
					// "a1,a2,a3", tgsjadwal "b1,b2,b3" and tgsmasuk "x,,". The first dated cell
					// replaces any previous value rather than appending to it.
					if (indx == 0) {
						tglmasuk =""+ masuk;
						tgljadwal ="a"+ arram.get(x).getTgl();
						tgsjadwal ="b"+ arram.get(x).getTgl();
						tgsmasuk =""+ tugas;
					} else {
						tglmasuk = tglmasuk + "," + masuk;
						tgljadwal = tgljadwal + ","+"a" + arram.get(x).getTgl();
						tgsjadwal = tgsjadwal + ","+"b" + arram.get(x).getTgl();
						tgsmasuk = tgsmasuk + "," + tugas;
					}

					indx++;
				}
				if (status == false) {
					Toast.makeText(ctx, "Lengkapi Informasi Tanggal", Toast.LENGTH_SHORT).show();
					return;
				}
				
				
				
				// The checks run in order (dates, event id, address, event placeholder text,
				// promoter placeholder text), and only the first failure is shown.
				if (IdEventPil.equalsIgnoreCase("")) {
					Toast.makeText(ctx, "Lengkapi Informasi Event", Toast.LENGTH_SHORT).show();
					return;
				}
				if(edAlamat.getText().toString().equalsIgnoreCase("")){
					Toast.makeText(ctx, "Lengkapi Informasi Alamat", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(edEvent.getText().toString().equalsIgnoreCase("Pilih Event")){
					Toast.makeText(ctx, "Lengkapi Informasi Event", Toast.LENGTH_SHORT).show();
					return;
				}
				
				if(tvSpvPromotor.getText().toString().equalsIgnoreCase("Pilih")){
					Toast.makeText(ctx, "Lengkapi Informasi SPV/PROMOTOR", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// The dialog cannot be cancelled, so the form stays blocked until handlerRunnable
				// dismisses it.
				final ProgressDialog pDialog = new ProgressDialog(ctx);
				pDialog.setMessage("Proses Update Jadwal Event...");
				pDialog.setCancelable(false);
				pDialog.show();
				
				// The Handler is bound to the main thread here, so handlerRunnable can safely show
				// toasts and call finish after the worker posts to it.
				final Handler handler=new Handler();
				final Runnable handlerRunnable = new Runnable() {
					
					@Override
					public void run() {
						pDialog.dismiss();
						// An empty data means the request threw; "passall" and "ok" are specific
						// replies, and on "ok" the activity finishes. Any other reply is shown as
						// it stands.
						if(data.equalsIgnoreCase("")){
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}else if(data.equalsIgnoreCase("passall")){
							Toast.makeText(ctx, "Tanggal Yang Anda Masukan Telah Lewat", Toast.LENGTH_SHORT).show();
						}
						else if(data.equalsIgnoreCase("ok")){
							Toast.makeText(ctx, "Update Jadwal Sukses", Toast.LENGTH_SHORT).show();
							JadwalActivity.reload1=true;
							finish();
						}
						else{
							Toast.makeText(ctx, data, Toast.LENGTH_SHORT).show();
						}
					}
				};
				
				final Runnable r=new Runnable() {

					@Override
					public void run() {
						// The worker reads the registration record again instead of using the one
						// captured in onCreate.
						DatabaseHandler db=new DatabaseHandler(ctx);
						RegisterModel rm=db.getRegisterItem();
						try {
							// Tasks as "date~task" entries joined by "|"
							String strTugas="";
							
							// Only the ASM and RSM roles build strTugas, as "day~task" entries
							// joined by "|"; for example, days "5" and "10" with tasks "A" and "B"
							// give "5~A|10~B". Other roles send an empty tugas.
							if(rm.getJabatan().toString().equalsIgnoreCase("ASM")){
								for (int i=0;i<tglArray.length;i++){
									if(tglArray[i]!=""){
										if(strTugas.equalsIgnoreCase("")){
											strTugas=tglArray[i]+"~"+tugasArray[i];
										}else{
											strTugas=strTugas+"|"+tglArray[i]+"~"+tugasArray[i];
										}
									}
								}
							}
							
							
							if(rm.getJabatan().toString().equalsIgnoreCase("RSM")){
								for (int i=0;i<tglArray.length;i++){
									if(tglArray[i]!=""){
										if(strTugas.equalsIgnoreCase("")){
											strTugas=tglArray[i]+"~"+tugasArray[i];
										}else{
											strTugas=strTugas+"|"+tglArray[i]+"~"+tugasArray[i];
										}
									}
								}
							}
							
							
							// The form sends the comma lists built on the UI thread together with
							// the current text of the form fields and the creator's code and name
							// from the registration record.
							HttpClient client=new HttpClient("https://api.example:9999/Apirs/updateJadwalNew");
							client.connectForMultipart(ctx);
							client.addFormPart("kodejadwal", kodejadwal);
							client.addFormPart("kodetoko", IdEventPil);
							client.addFormPart("kodepro", kodeusers);
							client.addFormPart("namapro", tvSpvPromotor.getText().toString());
							client.addFormPart("namajadwal", edEvent.getText().toString());
							client.addFormPart("alamatjadwal", edAlamat.getText().toString());
							client.addFormPart("targetunit", edUnit.getText().toString());
							client.addFormPart("targetomset", edOmset.getText().toString());
							client.addFormPart("idcreated", rm.getKode());
							client.addFormPart("namacreated", rm.getNama());
							client.addFormPart("tglmasuk", tglmasuk);
							client.addFormPart("tgljadwal", tgljadwal);
							client.addFormPart("tgsjadwal", tgsjadwal);
							client.addFormPart("tgsmasuk", tgsmasuk);
							client.addFormPart("bulan", bulans);
							client.addFormPart("tahun", tahun);
							client.addFormPart("tugas", strTugas);
							client.finishMultipart();

							// data is written on this worker thread before handler.post, so the
							// main-thread runnable reads the response only after it is stored.
							data = client.getResponse().toString();
						} catch (Exception e) {
							data="";
						}
						handler.post(handlerRunnable);
					}
				};
				Thread t=new Thread(r);
				t.start();
			}
		});

		// ASM and RSM hide both targets. Every other role shows only the unit target and hides and
		// clears the task views.
		if(rm.getJabatan().equalsIgnoreCase("ASM")) {
			edUnit.setVisibility(View.GONE);
			tvUnit.setVisibility(View.GONE);
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
		}else if(rm.getJabatan().equalsIgnoreCase("RSM")) {
			edUnit.setVisibility(View.GONE);
			tvUnit.setVisibility(View.GONE);
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
		}else{
			edUnit.setVisibility(View.VISIBLE);
			tvUnit.setVisibility(View.VISIBLE);
			edOmset.setVisibility(View.GONE);
			tvOmset.setVisibility(View.GONE);
			tvTugas.setVisibility(View.GONE);
			edTugas.setVisibility(View.GONE);
			edTugas.setText("");
		}
		
		
		gridHead.setAdapter(new DayAdapter(ctx));
		new JsonObjectParse();
		// Builds the calendar cells for the given year and month; arram must be set before any
		// grid tap or Save, both of which read it.
		arram=JsonObjectParse.setAbsenCalendar(tahun, bulans);

		// The first adapter uses the false flag; the click handler replaces it with adapters that
		// use true.
		adapter=new JadwalRoadShowAdapter(ctx, arram, data,kodejadwal,kodeusers,false,rm);
		gridAbsen.setAdapter(adapter);
	}

	/**
	 * Zero-pads bulan into bulans, for example "3" becomes "03" and "11" stays the same. This
	 * overwrites bulans, which the header label and the Save request also use.
	 */
	public void getRoadShow(){
		if(bulan.length()==1){
			bulans="0"+bulan;
		}else{
			bulans=bulan;
		}

		DatabaseHandler db=new DatabaseHandler(ctx);
		final RegisterModel rm=db.getRegisterItem();
		final ProgressDialog pDialog = new ProgressDialog(ctx);
		pDialog.setMessage("Proses Cari Event...");
		pDialog.setCancelable(false);
		pDialog.show();

		final Handler handler=new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@Override
			public void run() {
				pDialog.dismiss();
				// "nodata" means the server found no events; any other non-empty body is parsed as
				// the event list.
				if(data.equalsIgnoreCase("")){
					Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
				}else if(data.equalsIgnoreCase("nodata")){
					Toast.makeText(ctx, "Tidak Ada Event", Toast.LENGTH_SHORT).show();
				}else{
					showSelectDialogPro(data);
				}
			}
		};

		final Runnable re=new Runnable() {

			@Override
			public void run() {
				try {
					// The event lookup is scoped by month, year, user code, role and area from the
					// registration record.
					HttpClient client = new HttpClient("https://api.example:9999/Apirs/getRoadshow");
					client.connectForMultipart(ctx);
					client.addFormPart("bulan", bulans);
					client.addFormPart("tahun", tahun);
					client.addFormPart("kodeusers", rm.getKode());
					client.addFormPart("typ", rm.getJabatan());
					client.addFormPart("area", rm.getArea());

					client.finishMultipart();
					data = client.getResponse().toString();
				} catch (Exception e) {
					data="";
				}
				handler.post(handlerRunnable);
			}
		};
		Thread t1=new Thread(re);
		t1.start();
	}
	

    /**
     * Parses {"result":[...]} into four arrays indexed alike, so the tapped row index selects the
     * matching store code, store name and address. Each row shows store name, road-show name and
     * address on three lines. A non-empty result is cached in listRoadshow; an empty one clears
     * the cache.
     */
    private void showSelectDialogPro(String str){
        ArrayList<String> arrList=new ArrayList<>();

        DatabaseHandler db=new DatabaseHandler(ctx);
        db.getRegisterItem();

        try {
            JSONObject jo=new JSONObject(str);
            JSONArray ja=jo.optJSONArray("result");
            NmEventArr =new String[ja.length()];
            NmEvent2Arr =new String[ja.length()];
            IdEventArr =new String[ja.length()];
            AlamtEventArr =new String[ja.length()];
            // When the array is empty, the dialog is built with zero items, but the cache is still
            // cleared.
            if(ja.length()!=0) {
            	listRoadshow=str;
            	
                for(int i=0;i<ja.length();i++){
                    JSONObject ob=ja.getJSONObject(i);
                    NmEventArr[i]=ob.getString("namatoko")+"\n"+ob.getString("namaroadshow")+"\n"+ob.getString("alamatroadshow");
                    NmEvent2Arr[i]=ob.getString("namatoko");
                    IdEventArr[i]=ob.getString("kodetoko");
                    AlamtEventArr[i]=ob.getString("alamatroadshow");

                    arrList.add(ob.getString("namatoko"));
                }
            }else{
            	listRoadshow="";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(R.string.select).setItems(NmEventArr, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing a row sets the event id, event text and address together, which is what
                // Save checks.
                IdEventPil =IdEventArr[which];
                edEvent.setText(NmEvent2Arr[which]);
                edAlamat.setText(AlamtEventArr[which]);
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }


	
	/**
	 * Acts only when the focused view is an EditText, and hides the keyboard using the given
	 * field's window token.
	 */
	private void hideSoftKeyboard(EditText edit) {
		if (getCurrentFocus() != null
				&& getCurrentFocus() instanceof EditText) {
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(edit.getWindowToken(), 0);
		}
	}
	
	
	/**
	 * Information-only popup: both buttons in the confirmation layout are hidden, so it can only
	 * be dismissed by cancelling it.
	 */
	private void showDialog(String k) {
		  final Dialog dialog = new Dialog(this);
          dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
          dialog.setContentView(R.layout.dialog_confirmation);
          dialog.setCancelable(true);
          TextView tvinfo=(TextView)dialog.findViewById(R.id.textInfo);
          tvinfo.setText("Sudah Terisi Jadwal : "+k);
          TextView tvo=(TextView)dialog.findViewById(R.id.buttonYes);
          TextView tvl=(TextView)dialog.findViewById(R.id.buttonCancel);
          tvo.setVisibility(View.GONE);
          tvl.setVisibility(View.GONE);
          
          dialog.show();
	}
	

	
	/**
	 * The month arrives 0-based, so for example bulan1=2 stores bulan "3" unpadded, and
	 * getRoadShow pads it later; the label uses arrBulan[2].
	 */
	private DatePickerDialog.OnDateSetListener myDateListener=new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int tahun1, int bulan1,
							  int dayOfMonth) {
			bulan = ""+(bulan1 + 1);
			tahun = ""+tahun1;
			
			textMonth.setText(arrBulan[bulan1]+" "+tahun);
		}
	};





	@Override
	protected int getLayoutResource() {
		// The form and the calendar grid share this layout with the new-schedule screen's ids.
		return R.layout.activity_jadwal_roadshow_input;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button only closes the activity; it still falls through to the superclass call.
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly, without saving, without a prompt and without calling
		// super.
		finish();
	}
}
