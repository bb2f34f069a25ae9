/*
 * Runs a training quiz. On resume it either downloads the questions from the quiz server or, when
 * HomeActivity.loadTraining is already set, rebuilds the question pager from the local database.
 * getSoal fetches on a worker thread, stores the reply in the shared data field and posts a
 * Runnable back to the main thread. That Runnable syncs each question into DatabaseHandler,
 * downloads question images to external storage and builds one Fragment_DNA page per stored
 * question. getFragments fills the static goArray arrays in question order, and the home button
 * reads them to either submit the score through FinishDialog or show a warning.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.Fragment.Fragment_DNA;
import com.ralsadex.rsapps.adapter.UjianOnlineListAdapter;
import com.ralsadex.rsapps.adapter.UjianOnlinePagerAdapter;
import com.ralsadex.rsapps.cryp.CountDownTimerCustom;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.UjianModel;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UjianOnlineActivity extends BaseActivity {
	public static final String TAG = UjianOnlineActivity.class.getName();
	private Typeface tf, tfbold;
	private EditText kodeunik;
	private TextView keterangan;
	private Context ctx;
	private Activity act;
	private ProgressDialog progress, progress1;
	private Button buttonOK;
	private UjianModel um;
	private DatabaseHandler dbHandler;
	/**
	 * Holds the latest raw server reply. Worker threads in getSoal and FinishDialog write it, and
	 * the Runnables they post read it; an empty string means the request threw.
	 */
	private String data = "";
	private TextView ketDna;
	private RelativeLayout layContentDna;
	private LinearLayout layMasukanKodeUnik;
	private List<UjianModel> lUjianModel;
	private ViewPager pager;
	private PagerTitleStrip pagerTitleStrip;
	private MenuItem menuSelesai;
	private UjianOnlinePagerAdapter pageAdapter;
	private selesaiUjianOnline suo;
	/**
	 * Parallel arrays indexed by pager position and filled by getFragments. goArray holds
	 * kodesoal, while goArray1 and goArray2 start at "0" and are read by onOptionsItemSelected.
	 */
	public static String[] goArray1, goArray, goArray2;
	/**
	 * TotalSoal is the length of the last fetched result array and is sent as benar. TotalSalah is
	 * summed from goArray2 and sent as salah.
	 */
	public static int TotalSoal = 0,TotalSalah = 0;
	public static ListView listDna;
	public static UjianOnlineListAdapter mAdapter;
	/**
	 * Taken from startproject after a successful fetch and passed to addLatihan once the server
	 * accepts the score.
	 */
	public static String tgllatihan = "";
	public static String ttp;
	public static List<UjianModel> lum;
	/**
	 * Holds sisawaktu from the fetch and is sent as the module form field by FinishDialog.
	 */
	public static String module ="";
	public static TextView ketDnaSemua,ketDnaJawab,ketDnaKosong,ketDnaYakin,ketDnaRagu,ketDnaSisaWaktu;
	private CountDownTimerCustom cDownTimer;
	private String dateServer;
	
	
	/**
	 * Only records this instance as ctx and act. Views, fonts and dbHandler are assigned in
	 * onResume, which runs after onCreate, so they exist before getSoal touches them.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ctx = this;
		act = this;
	}
     
	/**
	 * Shows a non-cancelable progress dialog, posts the registered email to the server on a
	 * background thread, then handles the reply on the main thread. The reply is either an empty
	 * failure, a plain finish marker, a JSON error that triggers a resend, or a JSON question set
	 * to store.
	 */
	public void getSoal() {
		progress = new ProgressDialog(ctx);
		progress.setMessage("Proses Check Soal");
		progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progress.setIndeterminate(true);
		progress.setMax(100);
		progress.setProgress(0);
		progress.setCancelable(false);
		progress.show();
		// The Handler is created on the main thread because getSoal is called from onResume, so
		// the posted Runnable can safely touch the dialog and views.
		final Handler handler = new Handler();
		final Runnable handlerRunnable = new Runnable() {
			@SuppressLint("NewApi")
			public void run() {
				// Empty means the background request threw, so the activity closes after showing
				// the message.
				if (data.equalsIgnoreCase("")) {
					keterangan.setText("Cek Koneksi Internet");
					finish();
				} else {
					
					// A plain reply is checked before any JSON parsing: for example
					// "finishAB12345678" gives varfin "finish" and the ten-character coderes
					// "AB12345678".
					String varfin = data.substring (0,6);
					String coderes = data.substring (6,16);
					if(varfin.equalsIgnoreCase("finish")){
						Toast.makeText(ctx, "Terima Kasih", Toast.LENGTH_SHORT).show();
						dbHandler.addLatihan(coderes);
						finish();
						
					}else{
						// A single UjianModel is reused for every question. Both the insert branch
						// and the update branch call the same setters, so each call overwrites all
						// of its fields before saving.
						um = new UjianModel();
						dbHandler.truncateUjianOnline();
						try{
							JSONObject obj = new JSONObject(data);
							if (obj.getString("result").equalsIgnoreCase("error")) {
								//error
								keterangan.setText(obj.getString("msg"));
								
								RegisterModel rm = dbHandler.getRegisterItem();
								// Looks up answers saved under the typed code and the registered
								// email. A reply of "[]" is treated as nothing to resend.
								String fin = dbHandler.finishUjianOnline(kodeunik.getText().toString(),rm.getEmail());
								if(!fin.equalsIgnoreCase("[]")){
									progress.dismiss();
									String getDTA[] = new String[] {kodeunik.getText().toString().toString(),fin };
									// No dialog is passed here. Because kirimulang is non-empty,
									// onPostExecute never reaches dialog.dismiss().
									suo = new selesaiUjianOnline(null,"kirimulang");
									suo.execute(getDTA);
								}
								
							}else{
								// Saves the project header in a preferences file named after
								// kodeunik. selesaiUjianOnline clears the file with that name
								// after a successful submit.
								setPrefUjian(obj.getString("kodeunik"),obj.getString("namaproject"),obj.getString("durasi"),obj.getString("startproject"),obj.getString("jumlahsoal"));
								JSONArray myJsonobj = new JSONArray(obj.getString("result"));
								TotalSoal = myJsonobj.length();
								int imgDownload = 0;
								for (int i = 0; i < TotalSoal; i++) {
									// Integer division happens first. For example, jumlahsoal 8
									// gives a step of 100/8 = 12, so the bar reads 12, 24, … 96.
									progress.setProgress(100/Integer.parseInt(obj.getString("jumlahsoal"))*(i+1));
									JSONObject c = myJsonobj.getJSONObject(i);
									String picurl = c.getString("picurl");
									String kodesoal = c.getString("kodesoal");
									
									// single quotes are doubled so values stay inside the SQL literals
									String queryCekUjian = " WHERE kodesoal = '"+c.getString("kodesoal").replace("'", "''")+"'";
									// Matches only when every stored column equals the incoming
									// value. A count of 0 therefore means the saved question
									// differs and must be updated.
									String queryValidSoal = " WHERE kodesoal = '"+c.getString("kodesoal").replace("'", "''")+"'" +
											" and matapelajaran = '"+c.getString("matapelajaran").replace("'", "''")+"'" +
											" and soal = '"+c.getString("soal").replace("'", "''")+"'" +
											" and pila = '"+c.getString("pila").replace("'", "''")+"'" +
											" and pilb = '"+c.getString("pilb").replace("'", "''")+"'" +
											" and pilc = '"+c.getString("pilc").replace("'", "''")+"'" +
											" and pild = '"+c.getString("pild").replace("'", "''")+"'" +
											" and tipesoal = '"+c.getString("tipesoal").replace("'", "''")+"'" +
											" and picurl = '"+c.getString("picurl").replace("'", "''")+"'" +
											" and namaproject = '"+obj.getString("namaproject").replace("'", "''")+"'" +
											" and durasi = '"+obj.getString("durasi").replace("'", "''")+"'" +
											" and startproject = '"+obj.getString("startproject").replace("'", "''")+"'" +
											" and jumlahsoal = '"+obj.getString("jumlahsoal").replace("'", "''")+"'" +
											" and kodeunik = '"+obj.getString("kodeunik").replace("'", "''")+"'";
									// Counts the rows already saved for this kodesoal. If there
									// are none, the question is inserted; otherwise the full row
									// is compared.
									int storedCount = dbHandler.cekUjianByKodeSoal(queryCekUjian);
									if(storedCount == 0){	
										um.setNo(String.valueOf(i+1));
										um.setKodesoal(kodesoal);
										um.setMatapelajaran(c.getString("matapelajaran"));
										um.setSoal(c.getString("soal"));
										um.setPila(c.getString("pila"));
										um.setPilb(c.getString("pilb"));
										um.setPilc(c.getString("pilc"));
										um.setPild(c.getString("pild"));
										um.setTipesoal(c.getString("tipesoal"));
										um.setJawaban(c.getString("jawaban"));
										um.setPicurl(c.getString("picurl"));
										um.setNamaproject(obj.getString("namaproject"));
										um.setDurasi(obj.getString("durasi"));
										um.setStartproject(obj.getString("startproject"));
										um.setJumlahsoal(obj.getString("jumlahsoal"));
										um.setKodeunik(obj.getString("kodeunik"));
										um.setJwbragu("");
										
										dbHandler.addUjianOnline(um);
									}else{
										int vsoal = dbHandler.cekValidSoalByKodeSoal(queryValidSoal);
										if(vsoal == 0){
											um.setNo(String.valueOf(i+1));
											um.setKodesoal(kodesoal);
											um.setMatapelajaran(c.getString("matapelajaran"));
											um.setSoal(c.getString("soal"));
											um.setPila(c.getString("pila"));
											um.setPilb(c.getString("pilb"));
											um.setPilc(c.getString("pilc"));
											um.setPild(c.getString("pild"));
											um.setJawaban(c.getString("jawaban"));
											um.setTipesoal(c.getString("tipesoal"));
											um.setPicurl(c.getString("picurl"));
											um.setNamaproject(obj.getString("namaproject"));
											um.setDurasi(obj.getString("durasi"));
											um.setStartproject(obj.getString("startproject"));
											um.setJumlahsoal(obj.getString("jumlahsoal"));
											um.setKodeunik(obj.getString("kodeunik"));
											um.setJwbragu("");
											
											dbHandler.updateUjianOnline(um);
										}
									}
									
									// Images are only counted in this loop. They are downloaded in
									// a second pass, so the bar can restart and be scaled to the
									// image count.
									if(!picurl.equalsIgnoreCase("")){
										imgDownload = imgDownload + 1;
										
									}
								}
								if(imgDownload > 0){
									
									progress.setMessage("Proses Download Gambar");
									progress.setProgress(0);
									for (int i = 0; i < TotalSoal; i++) {
										
										// The step uses the image count, but i is the question
										// index. For example, imgDownload 4 gives 25 per step, so
										// question index 2 shows 75.
										int pencapaian = 100/imgDownload*(i+1);
										JSONObject af = myJsonobj.getJSONObject(i);
										String picurl = af.getString("picurl");
										String kodesoal = af.getString("kodesoal");
										
										if(!picurl.equalsIgnoreCase("")){
											progress.setProgress(pencapaian);
											File pathdr = Environment.getExternalStorageDirectory();
											// Each image is saved as ft plus kodesoal in
											// pustaka/Ujian under external storage, so fetching
											// again overwrites the same file.
											File dir = new File(pathdr.getAbsolutePath() + "/pustaka/Ujian");
											if (!dir.exists() || !dir.isDirectory()) {
												dir.mkdirs();
											}
											String filename = "ft"+kodesoal;
											File file = new File(dir, filename);
											
											String picUrl = "https://quiz.example:9999/" + picurl;
											// Returns at once because each image downloads on its
											// own thread. The pager below can therefore be built
											// before the files are written.
											downloadFile(picUrl,file);
											
										}
									}
								}
								
										
								// Swaps to the pager built from the database and opens
								// ModuleActivity, passing sisawaktu as its url extra.
								setAdapterToListView(obj.getString("sisawaktu"));
								
								module = obj.getString("sisawaktu");
								tgllatihan = obj.getString("startproject");
								
								keterangan.setText("Complete");
								
							}
						}catch (JSONException e) {
							// Catches malformed JSON and any missing key. Whatever was stored
							// before the failing key stays in the database.
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}
					}
				}
				// Runs on every path, including after finish(), and closes the dialog opened at
				// the top of getSoal.
				progress.dismiss();
			}
		};

		new Thread(new Runnable() {
			public void run() {
				RegisterModel rm = dbHandler.getRegisterItem();
				try {
					HttpClient client = new HttpClient("https://quiz.example:9999/Apiquiz/getSoalTraining");
					client.connectForMultipart(ctx);
					// kodeunik is always sent empty, so only the registered email identifies the
					// user in this request.
					client.addFormPart("kodeunik", "");
					client.addFormPart("email", rm.getEmail());
					
					client.finishMultipart();
					data = client.getResponse().toString();
					
				} catch (Exception e) {
					// Any failure, whether from network, register lookup or response reading,
					// leaves data empty. The posted Runnable then shows the connection message.
					data = "";
				}
				handler.post(handlerRunnable);
			}
		}).start();
	}
	
	/**
	 * commit() writes synchronously on the main thread, so the header is stored before the
	 * question loop continues.
	 */
	private void setPrefUjian(String kodeunik, String namaproject,String durasi,String startproject, String jumlahsoal) {
		SharedPreferences prefs = getSharedPreferences(kodeunik, MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("kodeunik", kodeunik);
		editor.putString("namaproject", namaproject);
		editor.putString("durasi", durasi);
		editor.putString("startproject", startproject);
		editor.putString("jumlahsoal", jumlahsoal);
		
		
		editor.commit();
	}
	
	/**
	 * Hides the code-entry layout, shows the pager and loads every stored question with the filter
	 * "all". The count TextViews are passed to listUjianOnline, and the fragments and static
	 * arrays are rebuilt.
	 */
	private void setAdapterToListView(String j) {
		layMasukanKodeUnik.setVisibility(View.GONE);
		layContentDna.setVisibility(View.VISIBLE);
		listDna.setVisibility(View.GONE);
		pager.setVisibility(View.VISIBLE);
		
		ttp = "all";
		lum = dbHandler.listUjianOnline(ketDnaJawab,ketDnaKosong,ketDnaYakin,ketDnaRagu,"",ttp);
	    List<Fragment> fragments = getFragments(lum);
	    
	    pageAdapter = new UjianOnlinePagerAdapter(getSupportFragmentManager(), fragments);
	    pager.setAdapter(pageAdapter);
	    
	    // Set before leaving so that the next onResume takes the database branch instead of
	    // downloading again.
	    HomeActivity.loadTraining = true;
	    
	    Intent intent = new Intent(ctx, ModuleActivity.class);
	    intent.putExtra("url",  j);
        startActivity(intent);
	}
	
	/**
	 * Fetches one URL into imgFile on a new thread. Errors are only logged, and the caller gets no
	 * result or completion signal.
	 */
	private void downloadFile(String fileUrl, File imgFile) {
	    new Thread(new Runnable() {
	        public void run() {
	            // An existing file is removed first, so a failed download leaves no old image
	            // behind under that name.
	            if (imgFile.exists()) {
	                imgFile.delete();
	            }

	            FileOutputStream fos = null;
	            HttpURLConnection conn = null;
	            BufferedInputStream bis = null;
	            try {
	                URL url = new URL(fileUrl);
	                conn = (HttpURLConnection) url.openConnection();
	                boolean redirect = false;

	                conn.connect();
	                int status = conn.getResponseCode();
	                if (status != HttpURLConnection.HTTP_OK) {
	                    // Only 302, 301 and 303 count as redirects. Any other non-200 status falls
	                    // through to getInputStream, which throws for error codes, and the
	                    // exception is caught below.
	                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
	                            || status == HttpURLConnection.HTTP_MOVED_PERM
	                            || status == HttpURLConnection.HTTP_SEE_OTHER)
	                        redirect = true;
	                }
	                // A single redirect is followed. The new connection opens implicitly in
	                // getInputStream, and its status is not checked again.
	                if (redirect) {
	                    Log.d(TAG, ">>> open new connection..");
	                    String newUrl = conn.getHeaderField("Location");
	                    conn.disconnect();
	                    conn = (HttpURLConnection) new URL(newUrl).openConnection();
	                }

	                // Copies the body in 1024-byte chunks through an 8 KB buffer until read
	                // returns -1.
	                bis = new BufferedInputStream(conn.getInputStream(), 8192);
	                fos = new FileOutputStream(imgFile);
	                conn.getContentLength();
	                byte[] data = new byte[1024];
	                int count = 0;
	                while ((count = bis.read(data)) != -1) {
	                    fos.write(data, 0, count);
	                }
	                fos.flush();
	                imgFile.getAbsolutePath();
	            } catch (Exception e) {
	                Log.e(TAG, "downloadFile(): " + e);
	            } finally {
	                if (conn != null)
	                    conn.disconnect();
	                if (fos != null) {
	                    try {
	                        fos.close();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                }
	                if (bis != null) {
	                    try {
	                        bis.close();
	                    } catch (IOException e) {
	                        e.printStackTrace();
	                    }
	                }
	            }

	        }
	    }).start();
	}

	
	/**
	 * Creates one Fragment_DNA per question in list order. It also resets the three static arrays
	 * to the same length, so index i refers to the same question in each. An empty list gives
	 * empty arrays.
	 */
	private List<Fragment> getFragments(List<UjianModel> j) {
	    List<Fragment> fList = new ArrayList<Fragment>();
	    goArray = new String[j.size()];
	    goArray1 = new String[j.size()];
	    goArray2 = new String[j.size()];
	    String kodesoal = "";
	    for (int i = 0; i < j.size(); i++) {
	    	kodesoal = j.get(i).getKodesoal();
	    	goArray[i] = kodesoal;
	    	goArray1[i] = "0";
	    	goArray2[i] = "0";
	    	fList.add(Fragment_DNA.newInstance(j.get(i)));
	    }
	    
	    return fList;
	}
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		getMenuInflater().inflate(R.menu.main_ujian, menu);
		
		menuSelesai = menu.findItem(R.id.btnSelesai);
		menuSelesai.setVisible(false);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home){
			
			// controlYakin ends at 1 only if every goArray1 entry is "1". For example,
			// {"1","1","0"} breaks at index 2 with 0, and an empty array also leaves 0, which
			// shows the warning.
			int controlYakin = 0;
			for (int i = 0; i < goArray.length; i++) {
				// Adds to TotalSalah before the check, so entries up to and including the first
				// unconfirmed one are summed. The static value is not reset here.
				TotalSalah = TotalSalah + Integer.parseInt(goArray2[i]);
				if(!goArray1[i].equalsIgnoreCase("1")){
					controlYakin = 0;
					break;
				}else{
					controlYakin = 1;
				}
			}
			
			if(controlYakin == 1){
				FinishDialog(true);
			}else{
				FinishDialog(false);
			}
			
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * When done is true, it posts the registered user's name, code and email with the score and
	 * module, then closes the activity on an "ok" reply. Otherwise it only shows a warning.
	 */
	private void FinishDialog(boolean done){
		if(done){
			// Uses its own DatabaseHandler and register row, captured as final so the background
			// thread and the posted Runnable can read them.
			final DatabaseHandler db = new DatabaseHandler(this);
			final RegisterModel rm = db.getRegisterItem();
			final ProgressDialog progress = new ProgressDialog(this);
			progress.setMessage("Kirim Data Latihan...");
			progress.setCancelable(false);
			progress.show();

			final Handler handler = new Handler();
			final Runnable handlerRunnable = new Runnable() {
				public void run() {
					progress.dismiss();
					if (data.equalsIgnoreCase(""))
						Toast.makeText(getApplicationContext(), R.string.http_failed, Toast.LENGTH_SHORT).show();
					else {
						// Only "ok", ignoring case, is accepted. Any other non-empty reply keeps
						// the activity open so the user can press the button again.
						if (data.equalsIgnoreCase("ok")) {
							db.addLatihan(tgllatihan);
							finish();
							 
						}else
							Toast.makeText(getApplicationContext(), "Kirim Data Latihan Gagal Silahkan Coba Kembali Dengan Klik Selesai", Toast.LENGTH_SHORT).show();
					}
				}
			};
			
			
			new Thread(new Runnable() {
				public void run() {
					
					try {
						HttpClient client = new HttpClient("https://quiz.example:9999/Apiquiz/jawabTrainingDaily/");
						client.connectForMultipart(ctx);
						client.addFormPart("email", rm.getEmail());
						client.addFormPart("nama", rm.getNama());
						client.addFormPart("kodeusers", rm.getKode());
						client.addFormPart("benar", String.valueOf(TotalSoal));
						client.addFormPart("salah", String.valueOf(TotalSalah));
						client.addFormPart("module", module);
						
						
						client.finishMultipart();
						data = client.getResponse().toString();
					} catch (Exception e) {
						data = "";
					}
					handler.post(handlerRunnable);
				}
			}).start();
			
		}else{
			// Shown when not every question is confirmed. Closing it returns to the pager without
			// sending anything.
			AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
			alertDialog.setTitle("Peringatan");
			alertDialog.setMessage("Anda Tidak Dapat Melanjutkan Jika Belum Menyelesaikan Semua Pertanyaan Latihan Degan Benar");
			alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
		}
	}
	

	/**
	 * Reassigns fonts, dbHandler and every view on each resume. It then fetches fresh questions,
	 * or, once a fetch has set HomeActivity.loadTraining, rebuilds the pager from the database
	 * without opening ModuleActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	
		tfbold = Typeface.createFromAsset(getAssets(), Globals.fontPathBold);
		tf = Typeface.createFromAsset(getAssets(), Globals.fontPath);
		dbHandler = new DatabaseHandler(this);
		
		layContentDna = (RelativeLayout) findViewById(R.id.layContentDna);
		layMasukanKodeUnik = (LinearLayout) findViewById(R.id.layMasukanKodeUnik);
		
		ketDna = (TextView) findViewById(R.id.ketDna);
		ketDnaSemua = (TextView) findViewById(R.id.ketDnaSemua);
		ketDnaYakin = (TextView) findViewById(R.id.ketDnaYakin);
		ketDnaKosong = (TextView) findViewById(R.id.ketDnaKosong);
		ketDnaJawab = (TextView) findViewById(R.id.ketDnaJawab);
		ketDnaRagu = (TextView) findViewById(R.id.ketDnaRagu);
		ketDnaSisaWaktu = (TextView) findViewById(R.id.ketDnaSisaWaktu);
		listDna = (ListView) findViewById(R.id.listDna);
		
		buttonOK = (Button) findViewById(R.id.buttonOK);
		kodeunik = (EditText) findViewById(R.id.kodeunik);
		keterangan = (TextView) findViewById(R.id.keterangan);
		
		ketDna.setTypeface(tf);ketDnaSemua.setTypeface(tfbold);ketDnaYakin.setTypeface(tf);ketDnaKosong.setTypeface(tf);
		ketDnaJawab.setTypeface(tf);ketDnaRagu.setTypeface(tf);ketDnaSisaWaktu.setTypeface(tf);
		buttonOK.setTypeface(tf);kodeunik.setTypeface(tf);keterangan.setTypeface(tf);
		
		pager = (ViewPager)findViewById(R.id.viewpagerDna);
	    pagerTitleStrip = (PagerTitleStrip)findViewById(R.id.pagerTitleStrip);
		
	    // This branch mirrors setAdapterToListView but skips the ModuleActivity launch, so
	    // returning from that screen does not reopen it.
	    if(!HomeActivity.loadTraining){
	    	getSoal();
	    	
	    }else{
	    	
	    	layMasukanKodeUnik.setVisibility(View.GONE);
			layContentDna.setVisibility(View.VISIBLE);
			listDna.setVisibility(View.GONE);
			pager.setVisibility(View.VISIBLE);
			
			ttp = "all";
			lum = dbHandler.listUjianOnline(ketDnaJawab,ketDnaKosong,ketDnaYakin,ketDnaRagu,"",ttp);
		    List<Fragment> fragments = getFragments(lum);
		    
		    pageAdapter = new UjianOnlinePagerAdapter(getSupportFragmentManager(), fragments);
		    pager.setAdapter(pageAdapter);
		    
	    }
	}

	
	
	
	@Override
	protected int getLayoutResource() {
		return R.layout.activity_start_ujian_online;
	}
	
	/**
	 * Sends a code and saved answers to the finish endpoint in the background. On success it shows
	 * the score, empties the stored questions and returns to the code-entry layout.
	 */
	private class selesaiUjianOnline extends AsyncTask<String, Void, String> {
		Dialog dialog;
		private String kirimulang, strkodeunik;

		public selesaiUjianOnline(Dialog dialog,String est) {
			this.dialog = dialog;
			kirimulang = est;
		}

		@Override
		protected String doInBackground(final String... args) {
			// Kept for onPostExecute, which clears the preferences file named after this code.
			strkodeunik = args[0];
			dbHandler.getRegisterItem();
			String response = "";
			try {
				HttpClient client = new HttpClient("https://quiz.example:9999/Apiquiz/finishUjianTraining");
				client.connectForMultipart(ctx);
				client.addFormPart("kodeunik", args[0]);
				client.addFormPart("fin", args[1]);
				client.addFormPart("kirimulang", kirimulang);
				
				client.finishMultipart();
				response = client.getResponse().toString();
			} catch (Exception e) {
			}
			return response;
		}

		@Override
		protected void onPreExecute() {
			// onPreExecute and onPostExecute already run on the main thread, so runOnUiThread
			// executes these Runnables immediately.
			runOnUiThread(new Runnable() {
				public void run() {
					progress1 = new ProgressDialog(act);
					progress1.setMessage("Proses...");
					progress1.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
					progress1.setIndeterminate(true);
					progress1.setMax(100);
					progress1.setProgress(0);
					progress1.show();
				}
			});
		}

		@Override
		protected void onPostExecute(final String dataQ) {
			runOnUiThread(new Runnable() {
				@SuppressLint("NewApi")
				public void run() {

					progress1.dismiss();
					if (dataQ.equalsIgnoreCase("")) {
						keterangan.setText("Cek Koneksi Internet");
					} else {
						um = new UjianModel();
						try {
							JSONObject obj = new JSONObject(dataQ);
							if (obj.getString("result").equalsIgnoreCase("error")) {
								Toast.makeText(ctx, obj.getString("msg"), Toast.LENGTH_LONG).show();
								// Returning here also skips the dialog check at the end of the
								// Runnable.
								return;
							}else{
								keterangan.setText(obj.getString("nilai"));
								dbHandler.truncateUjianOnline();
								
								// Removes the header saved by setPrefUjian for this code.
								SharedPreferences prefs = getSharedPreferences(strkodeunik, MODE_PRIVATE);
								SharedPreferences.Editor editor = prefs.edit();
								editor.clear(); 
								editor.commit();
								layContentDna.setVisibility(View.GONE);
								layMasukanKodeUnik.setVisibility(View.VISIBLE);
								menuSelesai.setVisible(false);
							}
						}catch (JSONException e) {
							Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						}
					}
					
					// The dialog is dismissed only when kirimulang is empty. The resend path
					// passes both a null dialog and a non-empty value.
					if(kirimulang.equalsIgnoreCase("")){
						dialog.dismiss();
					}
				}
			});

		}

	}

	/**
	 * Returns true without calling super, so every key-down event, including back, is consumed and
	 * ignored.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
	
}
