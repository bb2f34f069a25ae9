/*
 * Lists the signed-in user's saved sales records, which are read from the local database through
 * DatabaseHandler. It lets the user set each record's price and type, take or delete its photo,
 * delete it, and upload it to the server one at a time or all at once. It starts new records in
 * three ways: today's schedule, a store picked from province and city lists, or the user's area.
 * It also refreshes the local TAC/type table and schedule table from the server. Network calls run
 * on worker threads and write the shared data field, then post a Runnable to a main-thread Handler
 * that reads it. listSales reloads the list after every change.
 */
package com.ralsadex.rsapps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.adapter.SalesLunaAdapter;
import com.ralsadex.rsapps.adapter.TokoAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.JadwalListModel;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.SalesModel;
import com.ralsadex.rsapps.model.TacModelLuna;
import com.ralsadex.rsapps.model.TokoModel;
import com.ralsadex.rsapps.parser.JsonObjectParse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesLunaActivity extends BaseActivity{
		
		public static final String TAG = SalesActivity.class.getName();
		
		private LinearLayout layviewimagescan;
		private Button btScan;
		private Button btLaporan;
		private Button btBantuan;
		private Button btTipe;
		private Button btJadwal;
		private Context ctx;
		private ListView LVSales;
		private Button sendAllSales;
		
		/**
		 * Response body shared by every network call here. Each worker thread stores the server
		 * text, or "" on any exception, before posting its result Runnable, and that Runnable
		 * reads it on the main thread. An empty string is always treated as a failed request.
		 */
		private String data="";
		
		private ArrayList<SalesModel> arrSales;
		private ArrayList<TokoModel> arrToko;
		
		private LinearLayout laySales;
		private Dialog dialogToko;
		/**
		 * Filled by showSelectDialogPro from each result's "type_name". A dialog item index picks
		 * the same position in IdTipeArr, so both arrays must stay the same length and order.
		 */
		private String[] NmTipeArr,IdTipeArr;
		private String[] NmPropinsiArr;
		private String[] IdPropinsiArr;
		private String[] NmKotaArr;
		private String[] IdKotaArr;
		/**
		 * Cached JSON text for the type, province and city lists. An empty value means nothing is
		 * cached, so the next tap queries the database again. An empty result array also resets
		 * the cache to "".
		 */
		private String StrKota="",StrTipe="",StrPropinsi="";
		/**
		 * Ids chosen in the store picker. IdPropinsiPil and IdKotaPil are sent with every store
		 * search, even while still empty, and picking a new province clears IdKotaPil.
		 */
		private String IdPropinsiPil="",IdTipePil="",IdKotaPil="";
		
		/**
		 * Request code for the camera intent started from the "Masukan Foto" menu entry.
		 * onActivityResult handles only this code.
		 */
		private static int RESULT_OPEN_IMG1 = 377;
		private ImageView viewimagescan;
		/**
		 * Photo file of the record being worked on, named "<kode>_sales.jpg" in the ".rs" folder
		 * of external storage. The list item click sets it, as does ImeiManualDialog, and the
		 * camera result is written here.
		 */
		private File destination1;
		
		/**
		 * Checked after a successful upload: an empty value shows "Success", any other value shows
		 * the warning about IMEIs without a type. listSales resets it to "" on every call.
		 */
		public static String checkTipe = "";
		
		@Override
	    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {		
			super.onActivityResult(requestCode, resultCode, data);
		
			// Only a successful camera capture is handled. A cancelled capture returns without
			// touching destination1.
			if(requestCode == RESULT_OPEN_IMG1 && resultCode == RESULT_OK) {
				// The bitmap is taken from the intent's "data" extra when present, otherwise
				// read from the EXTRA_OUTPUT file.
				Bitmap bitmap = (data != null && data.getExtras() != null) ? (Bitmap) data.getExtras().get("data")
						: BitmapFactory.decodeFile(destination1.getPath());
				if (bitmap == null) {
					return;
				}
				int w = bitmap.getWidth();
				int h = bitmap.getHeight();
				
				float ratio = 0f;
				float newW = 0f;
				float newH = 0f;
				
				// The longer side is capped at 500 px and the aspect ratio is kept. Example:
				// 2000x1500 gives w > h, ratio 0.25, so 500x375. 1200x1600 gives ratio 0.3125, so
				// 375x500. 400x300 is kept as is.
				float maxWH = 500;
					
				if ( w <= maxWH && h <= maxWH ) {
					newW = w;
					newH = h;
				} else if ( w > h ) {
					ratio = maxWH / w;
					newH = ratio * h;
					newW = maxWH;
				} else {
					ratio = maxWH / h;
					newW = ratio * w;
					newH = maxWH;
				}
				
				Float newWFloat = new Float(newW);
				Float newHFloat = new Float(newH);
				// intValue truncates toward zero. With 1000x3000, ratio 500/3000 gives newW
				// 166.67, so the width becomes 166.
				Bitmap resized = Bitmap.createScaledBitmap(bitmap, newWFloat.intValue(), newHFloat.intValue(), false);
			
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();	
				// The JPEG is encoded into memory at quality 100 first. The old file is deleted
				// only after the new image has been built.
				resized.compress(Bitmap.CompressFormat.JPEG,100, bytes);
				
				// The earlier file at this path, such as the full-size capture, is removed so the
				// stream below writes a fresh file holding only the resized image.
				if (destination1.exists()) {
					destination1.delete();
				}			
				
				FileOutputStream fo = null;
				try {
					fo = new FileOutputStream(destination1);
										
					bytes.writeTo(fo);
					
					fo.flush();
				} catch(Exception e) {
					e.printStackTrace();
					Toast.makeText(ctx, "Foto Gagal Disimpan", Toast.LENGTH_LONG).show();
				} finally {
					// The stream is closed in finally so the file handle is released even when the
					// write fails. A failed write has already shown the "Foto Gagal Disimpan"
					// toast.
					if (fo != null) {
						try {
							fo.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// A copy of the saved file is also inserted into the device's media store. A
				// FileNotFoundException here is only printed.
				try {
					MediaStore.Images.Media.insertImage(getContentResolver(), destination1.getAbsolutePath(),
							destination1.getName(), destination1.getName());
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}		
			}
		}
		
		@SuppressLint("NewApi")
		@Override
		protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);

				// ctx must be set before listSales, because listSales builds its DatabaseHandler
				// and adapter with it.
				ctx = SalesLunaActivity.this;
				
				// listSales looks up the ListView itself, so it can run before the view lookups
				// below.
				listSales();
				
				sendAllSales = (Button) findViewById(R.id.sendAllSales);
				btLaporan = (Button) findViewById(R.id.buttonLaporan);
				btTipe = (Button) findViewById(R.id.buttonTipe);
				btBantuan = (Button) findViewById(R.id.buttonBantuan);
				btScan = (Button) findViewById(R.id.buttonScan);
				btJadwal = (Button) findViewById(R.id.buttonJadwal);
				LVSales = (ListView)findViewById(R.id.listViewSales);
				layviewimagescan = (LinearLayout)findViewById(R.id.layviewimagescan);
				viewimagescan = (ImageView)findViewById(R.id.viewimagescan);
				laySales = (LinearLayout)findViewById(R.id.laySales);
				
				// The type button opens the password-style confirmation that re-downloads the
				// TAC/type table.
				btTipe.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	databaseDialog();
		            }
		        });
				
				btLaporan.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	Intent newActivity = null;
		                newActivity = new Intent(getApplicationContext(), SalesReportActivity.class);
		                startActivity(newActivity);
		            }
		        });
				
				// The scan button runs goscan, which picks the store source by the user's role.
				btScan.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	goscan();
		            }
		        });
				
				btJadwal.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	Intent newActivity = null;
		                newActivity = new Intent(getApplicationContext(), JadwalMyActivity.class);
		                startActivity(newActivity);
		            }
		        });	
				
				btBantuan.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	helpDialog();
		            }
		        });		
				
				sendAllSales.setOnClickListener(new View.OnClickListener() {
		            @Override
		            public void onClick(View view) {
		            	// The confirmation dialog cannot be cancelled by back or an outside touch.
		            	// Only its two buttons close it.
		            	final Dialog dialog = new Dialog(ctx);	
						
			            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			
			            dialog.setCancelable(false);
			           
			            dialog.setContentView(R.layout.dialog_confirmation);
			            
			            TextView text = (TextView) dialog.findViewById(R.id.textInfo);
			            text.setText("Pastikan Semua Imei Yang Akan Dikirim Sudah Ada Harga, Tipe, Imei 2, Jika Tidak Maka Tidak Bisa Dikirim Semua Nya atau Gunakan Send Satu Satu (Klik Imei -> Send");
			            
			            TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
			            btYes.setText("Send All");
			            btYes.setOnClickListener(new OnClickListener() {
			    			public void onClick(View v) {
			    				 DatabaseHandler db = new DatabaseHandler(ctx);
			    				 
								 // The database returns either a JSON array of unsent records or a
								 // marker: "[]" for nothing to send, or "notipe", "noprice" or
								 // "noimei" when a record lacks that data. Any marker stops the
								 // whole batch, and only other text is uploaded.
								 String arrSales = db.getSalesNotUpdateLuna();
								 
								 if(arrSales.equalsIgnoreCase("[]")) {	
									 Toast.makeText(ctx, "Sudah Terkirim Semua", Toast.LENGTH_LONG).show();
								 } else if(arrSales.equalsIgnoreCase("notipe")) {
									 Toast.makeText(ctx, "Tidak Ada Tipe Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
								 } else if(arrSales.equalsIgnoreCase("noprice")) {
									 Toast.makeText(ctx, "Tidak Ada Harga Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
								 } else if(arrSales.equalsIgnoreCase("noimei")) {
									 Toast.makeText(ctx, "Imei harus.  2, Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
								 } else {		
							        final ProgressDialog progressDialog = new ProgressDialog(ctx);
									progressDialog.setMessage("Proses Upload Sales...");
									progressDialog.setCancelable(false);
									progressDialog.show();
									
									// The Handler is created on the main thread inside the click,
									// so handlerRunnable runs there and can touch views and
									// dialogs.
									final Handler	handler = new Handler();
									final Runnable handlerRunnable = new Runnable() {
										@Override
										public void run() {										
											progressDialog.dismiss();
											
											if (data.equalsIgnoreCase("")) {
												Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
											} else {
												JsonObjectParse parse = new JsonObjectParse();
												
												// Records are marked as sent from the server
												// response through JsonObjectParse. When this
												// returns false, only the progress dialog closes and
												// the list is not reloaded.
												if(parse.updateSalesLuna(data, db)) {															
													
													if(checkTipe.equalsIgnoreCase("")) {
														Toast.makeText(ctx, "Success", Toast.LENGTH_SHORT).show();
														listSales();
													} else {
														AlertDialog alertDialog = new AlertDialog.Builder(ctx).create(); 
														alertDialog.setTitle("Peringatan"); 
														alertDialog.setMessage("Tidak Semua Data Terkirim Karena Ada Imei Tanpa Tipe"); 
														alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
				                                            public void onClick(DialogInterface dialog, int which) {
				                                            	listSales();
				                                            }
				                                        });
														alertDialog.show(); 
													}
												}
											}
										}
									};					
									
									// The upload posts the JSON text as the multipart form field
									// "arrsales". On any exception, data becomes "" and the result
									// Runnable reports the failure.
									new Thread(new Runnable() {
										public void run() {						
											try {
												
												HttpClient httpClient = new HttpClient("https://api.example:9999/Apirsluna/addSalesNew");
												
												httpClient.connectForMultipart(ctx);
												
												httpClient.addFormPart("arrsales", arrSales);
												
												httpClient.finishMultipart();
												
												data = httpClient.getResponse().toString();
											} catch (Exception e) {
												data = "";
											}							
											handler.post(handlerRunnable);
										}
									}).start();
								 }
			    				
			    				// The confirmation dialog closes right after the click in every
			    				// branch. The upload, if started, continues behind its own
			    				// progress dialog.
			    				dialog.dismiss();
			    			}
		    			});
			            
			            TextView btCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
			            btCancel.setText("Batal");
			            btCancel.setOnClickListener(new OnClickListener() {
			    			public void onClick(View v) {
			    				dialog.dismiss();
			    			}
		    			});
			            
			            dialog.show();
		            }
		        });	
				
				LVSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@SuppressWarnings("deprecation")
					@Override  
					public void onItemClick(AdapterView<?> parent, final View view,  final int position, long id) { 
					// The record under the tap supplies the code used for the photo file name and
					// all menu actions.
					final String xkode = arrSales.get(position).getKode();
					final String kodesystem = arrSales.get(position).getKodesystem();
					destination1 = new File(Environment.getExternalStorageDirectory() +"/.rs", xkode+"_sales.jpg");
					final int cmdId;
					// The menu depends on two facts. If kodesystem is not "00": a photo gives
					// array_sales_sent, none gives array_delete. If kodesystem is "00", the value
					// ImeiManualDialog gives new records: a photo gives array_sales, none gives
					// array_sales2.
					if(!kodesystem.equalsIgnoreCase("00")) {
						if(destination1.exists()) {
							cmdId = R.array.array_sales_sent;
						} else {
							cmdId = R.array.array_delete;
						}
					} else {
						if(destination1.exists()) {
							cmdId = R.array.array_sales;
						} else {
							cmdId = R.array.array_sales2;
						}
					}
					
					// The chosen entry is matched by its label text below, so those string arrays
					// must hold exactly these labels (case is ignored).
					final String[] cmd = getResources().getStringArray(cmdId);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setTitle(R.string.select)
							.setItems(cmdId, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
										if (cmd[item].equalsIgnoreCase("Masukan Harga")) {
											PriceDialog(xkode);
										} else if (cmd[item].equalsIgnoreCase("Masukan Tipe")) {											
											// The type list is read from the database only when
											// nothing is cached. After that, the cached JSON is
											// reused.
											if (StrTipe.equalsIgnoreCase("")) {
												DatabaseHandler db = new DatabaseHandler(ctx);
																																						
												StrTipe = db.getTipeLuna();
												
												showSelectDialogPro(0, "tipe", StrTipe,xkode);
											} else {
												showSelectDialogPro(0, "tipe", StrTipe,xkode);
											}			
										} else if (cmd[item].equalsIgnoreCase("Send")) {
							    				DatabaseHandler db = new DatabaseHandler(ctx);
												 
												 // This is the single-record version of Send All. It
												 // uses the same markers, endpoint and response
												 // handling, but only for xkode.
												 String arrSales = db.getSalesNotUpdateOneLuna(xkode);
								
												 if(arrSales.equalsIgnoreCase("[]")) {
													 Toast.makeText(ctx, "Sudah Terkirim", Toast.LENGTH_LONG).show();
												 } else if(arrSales.equalsIgnoreCase("notipe")) {
													 Toast.makeText(ctx, "Tidak Ada Tipe Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
												 } else if(arrSales.equalsIgnoreCase("noprice")) {
													 Toast.makeText(ctx, "Tidak Ada Harga Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
												 } else if(arrSales.equalsIgnoreCase("noimei")) {
													 Toast.makeText(ctx, "Imei harus 2, Tidak Bisa Dikirim", Toast.LENGTH_LONG).show();
												 } else {
											        final ProgressDialog progressDialog = new ProgressDialog(ctx);
													progressDialog.setMessage("Proses Upload Sales...");
													progressDialog.setCancelable(false);
													progressDialog.show();
													
													final Handler	handler = new Handler();
													final Runnable handlerRunnable = new Runnable() {
														@Override
														public void run() {										
															progressDialog.dismiss();
															
															if (data.equalsIgnoreCase("")) {
																Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
															} else {
																JsonObjectParse parse = new JsonObjectParse();
																
																if(parse.updateSalesLuna(data, db)) {															
																	
																	if(checkTipe.equalsIgnoreCase("")) {
																		Toast.makeText(ctx, "Success", Toast.LENGTH_SHORT).show();
																		listSales();
																	} else {
																		AlertDialog alertDialog = new AlertDialog.Builder(ctx).create(); 
																		alertDialog.setTitle("Peringatan"); 
																		alertDialog.setMessage("Tidak Semua Data Terkirim Karena Ada Imei Tanpa Tipe"); 
																		alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
										                                            public void onClick(DialogInterface dialog, int which) {
										                                            	listSales();
										                                            }
										                                        });
																		alertDialog.show(); 
																	}
																}
															}
														}
													};					
													
													new Thread(new Runnable() {
														public void run() {						
															try {
																HttpClient httpClient = new HttpClient("https://api.example:9999/Apirsluna/addSalesNew");
																
																httpClient.connectForMultipart(ctx);
																
																httpClient.addFormPart("arrsales", arrSales);
																
																httpClient.finishMultipart();
																
																data = httpClient.getResponse().toString();
															} catch (Exception e) {
																data = "";
															}							
															handler.post(handlerRunnable);
														}
													}).start();
												 }
										} else if (cmd[item].equalsIgnoreCase("Masukan Merchant")) {
											// merchant entry has no action here
										} else if (cmd[item].equalsIgnoreCase("Lihat Foto")) {
											// The overlay shows the stored photo and disables
											// laySales while it is visible.
											layviewimagescan.setVisibility(View.VISIBLE);
											Bitmap myBitmap = BitmapFactory.decodeFile(destination1.getPath());
											viewimagescan.setImageBitmap(myBitmap);
								            laySales.setEnabled(false);
										} else if (cmd[item].equalsIgnoreCase("Masukan Foto")) {
											Intent i = new Intent("android.media.action.IMAGE_CAPTURE");			    	
									    	// The camera writes the full image to destination1,
									    	// and onActivityResult then replaces it with the
									    	// resized copy.
									    	i.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination1));  
									    	startActivityForResult(i, RESULT_OPEN_IMG1);
										} else if (cmd[item].equalsIgnoreCase("Hapus Foto")) {
											// Only the photo file is deleted. The sales record
											// stays.
											hapusFotoDialog(destination1);
										} else if (cmd[item].equalsIgnoreCase("Hapus Scan")) {
											hapusScanDialog(xkode);
										}
									}
								});
					
					AlertDialog alertDialog = builder.create();
					alertDialog.show(); 
				   }  
				}); 	
				
				// The launching intent must carry a "goscan" extra, or this call fails on null.
				// "ok" opens the scan flow at once.
				String goscan = getIntent().getStringExtra("goscan");
				
				if(goscan.equalsIgnoreCase("ok")) {
					goscan();
				}
		}
		
		/**
		 * Builds the type picker from a JSON object whose "result" array holds items with
		 * "type_name". Picking an item saves that type on record kode and reloads the list. index
		 * is not read.
		 */
		private void showSelectDialogPro(int index,final String type,String responseJson,final String kode) {
	        List<String> listdata = new ArrayList<String>();
			   
	        try {
	        	JSONObject json = new JSONObject(responseJson);
	            JSONArray jArray = json.optJSONArray("result");	
	            
	            if(type.equalsIgnoreCase("tipe")) {
	            	// Arrays are reallocated on every call, before the emptiness check, so an
	            	// empty result leaves zero-length arrays and an empty picker.
	            	NmTipeArr = new String[jArray.length()];
	            	IdTipeArr = new String[jArray.length()];
	            }
	            
	            if(jArray.length() != 0) {
	            	if(type.equalsIgnoreCase("tipe")) {
	            		StrTipe = responseJson;
	            	}
	            	
		     		for (int i = 0; i < jArray.length(); i++) {
	        	        JSONObject jObject = jArray.getJSONObject(i);

	        	        if(type.equalsIgnoreCase("tipe")) {	        	
		        	        NmTipeArr[i] = jObject.getString("type_name");
		        	        // The id array holds the type name too, so the saved type is the
		        	        // displayed name.
		        	        IdTipeArr[i] = jObject.getString("type_name");	
	        	        }
	
	        	        listdata.add(jObject.getString("type_name"));        	        	       
	    	        }
		     	} else {
		     		if(type.equalsIgnoreCase("tipe")) {
			     		StrTipe = "";
		     		} 
		     	}			          
	        } catch (JSONException e) {		        	
	        	e.printStackTrace();
	        } 	        
     
	        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			
			if(type.equalsIgnoreCase("tipe")) {
				builder.setTitle(R.string.select)
				.setItems(NmTipeArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					DatabaseHandler db = new DatabaseHandler(ctx);					
					
					db.getRegisterItem();					
				
					SalesModel sales = new SalesModel();
					
					sales.setKode(kode+"");

					sales.setTipe(IdTipeArr[item]);
					 
					sales.setSellby("");
					
					// The "tipe" mode tells updateSalesLuna which column to write. Only kode and
					// tipe are filled meaningfully here.
					db.updateSalesLuna(sales,"tipe");
					
					listSales();
					}
				});
			}

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		
		// logs long messages in chunks of 2000 characters
		public static void d(String tag, String msg) {
	        int maxLogSize = 2000;
	        // Loop count is length / 2000 + 1. A 4500-character message logs [0,2000), [2000,4000)
	        // and [4000,4500).
	        for(int i = 0; i <= msg.length() / maxLogSize; i++) {
	            int start = i * maxLogSize;
	            int end = (i+1) * maxLogSize;
	            // Clamping end stops the last chunk from running past the string.
	            end = end > msg.length() ? msg.length() : end;
	            Log.d(tag, msg.substring(start, end));
	        }
	    }
		
		/**
		 * Rebuilds the list from the database for the email of the stored registration, replacing
		 * arrSales. Item clicks index into that same list, so adapter and arrSales always match.
		 */
		public void listSales() {
			DatabaseHandler db = new DatabaseHandler(ctx);
			
			RegisterModel rm = db.getRegisterItem();			
			
			LVSales = (ListView)findViewById(R.id.listViewSales);		
			arrSales = db.getSalesLuna(rm.getEmail()); 
			
			// Reset on each reload so a warning from an earlier upload does not carry over to the
			// next one.
			checkTipe = "";
			
			SalesLunaAdapter itemAdapter = new SalesLunaAdapter(ctx, R.layout.item_sales, arrSales);
					
			LVSales.setAdapter(itemAdapter);
		}
		
		/**
		 * Shows the help layout with only a close button. The confirm button is hidden.
		 */
		private void helpDialog() {
			final Dialog dialog = new Dialog(this);	
			
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);			
           
            dialog.setContentView(R.layout.dialog_help_luna);
            
            TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
          
            btYes.setVisibility(View.GONE);
            
            TextView btCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
            btCancel.setText(R.string.close);
            btCancel.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				dialog.dismiss();
    			}
			});
            
            dialog.show();
		}
		
		/**
		 * Asks before deleting the given photo file. Nothing is refreshed, but the next tap on the
		 * record rebuilds its menu from whether the file exists.
		 */
		private void hapusFotoDialog(final File fotopath) {
			final Dialog dialog = new Dialog(this);	
			
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           
            dialog.setContentView(R.layout.dialog_confirmation);
            
            TextView text = (TextView) dialog.findViewById(R.id.textInfo);
            text.setText("Apakah anda yakin ingin hapus foto ini ?");
            
            TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
            btYes.setText(R.string.ya);
            btYes.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				if (fotopath.exists()) {
						fotopath.delete();
				    }
    				
    				dialog.dismiss();
    			}
			});
            
            TextView btCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
            btCancel.setText(R.string.tidak);
            btCancel.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				dialog.dismiss();
    			}
			});
            
            dialog.show();
		}		
		
		/**
		 * After confirmation, deletes the record with this code from the database and reloads the
		 * list. The photo file is left in place.
		 */
		private void hapusScanDialog(final String xkode) {
			final Dialog dialog = new Dialog(this);	
			
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
           
            dialog.setContentView(R.layout.dialog_confirmation);
            
            TextView text = (TextView) dialog.findViewById(R.id.textInfo);
            text.setText("Apakah anda yakin ingin hapus hasil scan ini ?");
            
            TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
            btYes.setText(R.string.ya);
            btYes.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				DatabaseHandler db = new DatabaseHandler(ctx);
    				
    				db.deleteSalesLuna(xkode);
    				
    				listSales();
    				
    				dialog.dismiss();
    			}
			});
            
            TextView btCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
            btCancel.setText(R.string.tidak);
            btCancel.setOnClickListener(new OnClickListener() {
    			public void onClick(View v) {
    				dialog.dismiss();
    			}
			});
            
            dialog.show();
		}	
		
		/**
		 * Asks for a price for record kode and stores it with updateSalesLuna in "price" mode.
		 * Status and sellby are sent as empty strings.
		 */
		private void PriceDialog(final String kode) {
			final Dialog dialogChange= new Dialog(ctx);
			
			dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			dialogChange.setContentView(R.layout.dialog_price_sales);
			
			dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			dialogChange.setCancelable(false);
			dialogChange.setCanceledOnTouchOutside(false);
			
			dialogChange.show();

			final EditText edPrice = ((EditText) dialogChange.findViewById(R.id.editTextPrice));
			edPrice.requestFocus();
			
			TextView btYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
			TextView btCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

			btYes.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					
					DatabaseHandler db = new DatabaseHandler(ctx);
					
					db.getRegisterItem();					
				
					SalesModel sales = new SalesModel();
					
					sales.setKode(kode+"");

					sales.setStatus("");
					 
					sales.setSellby("");
				  
					// An empty field is stored as "0". Any other text is stored exactly as typed.
					if(edPrice.getText().toString().equalsIgnoreCase("")) {
						sales.setPrice("0");
					} else {
						sales.setPrice(edPrice.getText().toString());
					}					
					
					db.updateSalesLuna(sales,"price");
					
					listSales();
					
					dialogChange.dismiss();
				}
			});
			
			btCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialogChange.dismiss();
				}
			});
		}
				
		/**
		 * Manual entry of one or two IMEIs for the given store, creating a new local record on
		 * success. scanWarning opens on top of it as soon as it appears.
		 */
		private void ImeiManualDialog(final String kodetoko, final String namatoko) {
			final Dialog dialogChange= new Dialog(ctx);
			
			dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

			dialogChange.setContentView(R.layout.dialog_imei_manual);
			
			dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			dialogChange.setCancelable(false);
			dialogChange.setCanceledOnTouchOutside(false);
			
			dialogChange.show();

			final EditText imei1 = ((EditText) dialogChange.findViewById(R.id.editImei1));
			final EditText imei2 = ((EditText) dialogChange.findViewById(R.id.editImei2));
			imei1.requestFocus();
			
			TextView btYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
			TextView btCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

			btYes.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Checks run in order and stop at the first failure: IMEI 1 must not be blank,
					// must be 15 characters, IMEI 2 if given must be 15 characters, and the two
					// must differ (case-insensitively).
					if(imei1.getText().toString().replaceAll(" ","").equalsIgnoreCase("")) {
						Toast.makeText(ctx, "Masukan No Imei 1", Toast.LENGTH_SHORT).show();
					} else if(imei1.getText().toString().length() != 15) {
						AlertDialog alertDialog = new AlertDialog.Builder(ctx).create(); 
						alertDialog.setTitle("Peringatan"); 
						alertDialog.setMessage("Imei1 Salah Kurang/Lebih Dari 15 Digit"); 
						alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	alertDialog.dismiss();
                            }
                        });
						alertDialog.show();
					} else if(!imei2.getText().toString().replaceAll(" ","").equalsIgnoreCase("") && imei2.getText().toString().length() != 15) {
						AlertDialog alertDialog = new AlertDialog.Builder(ctx).create(); 
						alertDialog.setTitle("Peringatan"); 
						alertDialog.setMessage("Imei2 Salah Kurang/Lebih Dari 15 Digit"); 
						alertDialog.setButton("Tutup", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            	alertDialog.dismiss();
                            }
                        });
						alertDialog.show();
					} else if(!imei1.getText().toString().equalsIgnoreCase(imei2.getText().toString())) {
						int cekfile = 0;
						
						DatabaseHandler db = new DatabaseHandler(ctx);
						
						RegisterModel rm = db.getRegisterItem();
						
						// The record's type is looked up from the TAC table using IMEI 1.
						String tipe = db.getTacNamaTypeLuna(imei1.getText().toString());
						String tipe2 = "";
						
						if (!imei2.getText().toString().equalsIgnoreCase("")) {
							tipe2 = db.getTacNamaTypeLuna(imei2.getText().toString());
						}
						
						// pick a random code whose photo file does not exist yet
						Random generator = new Random();
						int r;
						do {
						    // Codes lie in 0 to 99,999,999. Example: r = 123 gives
						    // "123_sales.jpg". If that file exists, cekfile becomes 123, the loop
						    // condition holds, and a new r is drawn.
						    r = generator.nextInt(100000000);
							
							destination1 = new File(Environment.getExternalStorageDirectory() +"/.rs", r+"_sales.jpg");
							
							if(destination1.exists()) {
								cekfile = r;
							}
						} while(cekfile == r);
						
						SalesModel sales = new SalesModel();
						
						sales.setKode(r+"");
						sales.setTipe(tipe);

						sales.setCreated(rm.getEmail());
						sales.setIdCreated(rm.getKode());
						sales.setNamaCreated(rm.getNama());
						
						// "00" marks a record created here. The list's item menu uses this value
						// to offer the unsent-record actions.
						sales.setKodesystem("00");
						sales.setTglsystem("00");
						
						sales.setKodetoko(kodetoko);
						sales.setNamatoko(namatoko);
						sales.setImei1(imei1.getText().toString());
						sales.setImei2(imei2.getText().toString());
						
						sales.setStatus("");
						 
						sales.setSellby("");
						
						Date date = new Date();
						// The scan time is stored as local time in "yyyy-MM-dd HH:mm:ss" form.
						SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String dateObj = curFormater.format(date);
						  
						sales.setTglscan(dateObj);
						
						// The "imei2" mode is passed to the database insert with the complete
						// model.
						db.addSalesLuna(sales,"imei2");
						
						listSales();
						
						dialogChange.dismiss();
					} else {
						Toast.makeText(ctx, "Imei 1 Dan Imei 2 Sama", Toast.LENGTH_SHORT).show();
					}
				}
				
				
			});
			
			btCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialogChange.dismiss();
				}
			});
			
			scanWarning(namatoko);
		}
		
		/**
		 * Non-cancellable notice that shows the store name in upper case. It has only an OK
		 * button, because the cancel button is hidden.
		 */
		public void scanWarning(String namatoko) {		
			final Dialog dialog = new Dialog(ctx);	
	
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        
	        dialog.setCancelable(false);
	       
	        dialog.setContentView(R.layout.dialog_confirmation);
	        
	        TextView text = (TextView) dialog.findViewById(R.id.textInfo);
	        text.setText("TOKO yang anda scan adalah\n\n\n"+namatoko.toUpperCase()+"\n\n\nPastikan TOKO ini adalah benar - benar tempat anda bekerja dan sesuai dengan cap KG, jika tidak benar segera hubungi SPV / ASM kalian\n\n(JIKA ANDA MELAKUKAN SCAN KG DAN BERBEDA ANTARA CAP KG DAN TOKO TEMPAT ANDA BEKERJA MAKA KG ANDA TIDAK AKAN DI HITUNG)");
	        
	        TextView btYes = (TextView) dialog.findViewById(R.id.buttonYes);
	        btYes.setText(R.string.button_ok);
	        btYes.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
	        
	        TextView btCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
	        btCancel.setVisibility(View.GONE);	        
	        
	        dialog.show();
	   }		
		
		/**
		 * Store picker sized to 90% of the screen. It first lists the stores of Area from the
		 * server, then lets the user narrow the list by province and city. Picking a store offers
		 * manual entry or the scan screen.
		 */
		public void TokoDialog(String Area) {
			dialogToko = new Dialog(ctx);
			
			dialogToko.setCancelable(false);
			
			dialogToko.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogToko.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			dialogToko.setContentView(R.layout.dialog_choose_toko);
			dialogToko.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
			
			Window window = dialogToko.getWindow();
			
			layoutParams.copyFrom(window.getAttributes());
			
			// Example: a 1080x1920 display gives a 972x1728 dialog. The cast to int truncates
			// fractions.
			layoutParams.width = (int)(getWindowManager().getDefaultDisplay().getWidth() * 0.9); 
			layoutParams.height = (int)(getWindowManager().getDefaultDisplay().getHeight() * 0.9);			
		    
			window.setAttributes(layoutParams);
					
			final TextView textArea = (TextView)dialogToko.findViewById(R.id.ViewTextArea);
			final TextView tvPropinsi = (TextView)dialogToko.findViewById(R.id.ViewTextPropinsi);
			final TextView tvKota = (TextView)dialogToko.findViewById(R.id.ViewTextKota);
			final ListView LVtoko = (ListView)dialogToko.findViewById(R.id.listViewToko);
			TextView btYesToko = (TextView) dialogToko.findViewById(R.id.buttonYes);
			
			textArea.setText(Area);
			
			// The initial search uses the area text, which selects the area-based store endpoint.
			listTokoFromDatabaseServer(LVtoko, textArea.getText().toString());	
			
			btYesToko.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {	
					
					dialogToko.dismiss();
				}
			});
			
			tvPropinsi.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {		
					// The provinces for the registered user's area are read once and then served
					// from StrPropinsi.
					if (StrPropinsi.equalsIgnoreCase("")) {
						DatabaseHandler db = new DatabaseHandler(ctx);
						
						RegisterModel rm = db.getRegisterItem();					
												
						StrPropinsi = db.getProvinsi(rm.getArea());
						
						showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
					} else {
						showSelectDialogProToko(0, "propinsi", StrPropinsi,tvPropinsi,tvKota,LVtoko);
					}			
				}
			});
				
			tvKota.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// A city can be chosen only after the province label has changed from its
					// initial "Pilih Provinsi" text.
					if (tvPropinsi.getText().toString().equalsIgnoreCase("Pilih Provinsi")) {
						Toast.makeText(ctx, "Pilih Provinsi Dahulu", Toast.LENGTH_LONG).show();
					} else {
						if (StrKota.equalsIgnoreCase("")) {
							DatabaseHandler db = new DatabaseHandler(ctx);
																					
							// Cities are read for the chosen province. Picking another province
							// clears StrKota, so this runs again.
							StrKota = db.getKota(IdPropinsiPil);
							
							showSelectDialogProToko(0, "kota", StrKota,tvPropinsi,tvKota,LVtoko);
						} else {
							showSelectDialogProToko(0, "kota", StrKota,tvPropinsi,tvKota,LVtoko);
						}
					}
				}
			});
			
			LVtoko.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override  
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// The store dialog closes before the Manual/Scan choice appears. arrToko must
					// still match the list the user tapped.
					dialogToko.dismiss();
					final String[] cmd = getResources().getStringArray(R.array.manual_scan);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setTitle(R.string.select)
					       .setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int item) {
	                                	if(cmd[item].equalsIgnoreCase("Manual")) {
	                                		// Manual entry opens ImeiManualDialog with the store's
	                                		// code and name.
	                                		ImeiManualDialog(arrToko.get(position).getKode(),arrToko.get(position).getNama());
	                                	} else if(cmd[item].equalsIgnoreCase("Scan")) {      
	                                		Intent newActivity = null;
	                                		// The scan screen receives the store code and name,
	                                		// plus "ab" as an empty string.
	                                		newActivity = new Intent(getApplicationContext(), ScanLunaActivity.class);
	                                		newActivity.putExtra("kodetoko", arrToko.get(position).getKode());		                                		
	                                		newActivity.putExtra("namatoko", arrToko.get(position).getNama());
	                                		newActivity.putExtra("ab","");
	                                		startActivity(newActivity);	 
	                                	}
	                                }
	                            });
				
					AlertDialog alertDialog = builder.create();
					alertDialog.show(); 
				}  
			});
			
			dialogToko.show();			
		}				
		
		/**
		 * Fills LVtoko from the local store table for the registered email, setting arrToko to
		 * that list.
		 */
		public void listToko(ListView LVtoko) {
			DatabaseHandler db = new DatabaseHandler(ctx);
			
			RegisterModel rm = db.getRegisterItem();
			
			arrToko = db.getToko(rm.getEmail());
			
			TokoAdapter itemAdapter = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
			
			LVtoko.setAdapter(itemAdapter);	
		}		
		
		/**
		 * Shared builder for the province and city pickers. The JSON "result" items carry "nama"
		 * and "id". Province picks reset the city choice, and city picks start a server store
		 * search.
		 */
		private void showSelectDialogProToko(int index,final String type,String responseJson,final TextView tvPropinsi,final TextView tvKota,final ListView LVtoko) {
	        List<String> listdata = new ArrayList<String>();
			   
	        try {
	        	JSONObject json = new JSONObject(responseJson);
	            JSONArray jArray = json.optJSONArray("result");	
	            
	            // Arrays for the other list type are left untouched, so province and city data
	            // stay independent.
	            if(type.equalsIgnoreCase("propinsi")) {
	            	NmPropinsiArr = new String[jArray.length()];
	            	IdPropinsiArr = new String[jArray.length()];
	            }
	            
	            if(type.equalsIgnoreCase("kota")) {
	            	NmKotaArr = new String[jArray.length()];
	            	IdKotaArr = new String[jArray.length()];
	            }
	            
	            if(jArray.length() != 0) {
	            	if(type.equalsIgnoreCase("propinsi")) {
	            		StrPropinsi = responseJson;
	            	}
	            	
	            	if(type.equalsIgnoreCase("kota")) {
	            		StrKota = responseJson;
	            	}
	            	
		     		for (int i = 0; i < jArray.length(); i++) {
	        	        JSONObject jObject = jArray.getJSONObject(i);

	        	        if(type.equalsIgnoreCase("propinsi")) {
		        	        NmPropinsiArr[i] = jObject.getString("nama");
		        	        IdPropinsiArr[i] = jObject.getString("id");	
	        	        }
	        	        
	        	        if(type.equalsIgnoreCase("kota")) {
		        	        NmKotaArr[i] = jObject.getString("nama");
		        	        IdKotaArr[i] = jObject.getString("id");	
	        	        }
	
	        	        listdata.add(jObject.getString("nama"));        	        	       
	    	        }
		     	} else {
		     		if(type.equalsIgnoreCase("propinsi")) {
		     			StrPropinsi = "";
		     		} 
		     		
		     		if(type.equalsIgnoreCase("kota")) {
		     			StrKota = "";
		     		}
		     	}			          
	        } catch (JSONException e) {		        	
	        	e.printStackTrace();
	        } 	        
     
	        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			
			if(type.equalsIgnoreCase("propinsi")) {
				builder.setTitle(R.string.select)
				.setItems(NmPropinsiArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
										
								// A new province invalidates the old city: the city label returns
								// to "Pilih", and both the city id and the cached city list are
								// cleared.
								tvPropinsi.setText(NmPropinsiArr[item]);
								
								IdPropinsiPil = IdPropinsiArr[item];
								
								tvKota.setText("Pilih");
								
								IdKotaPil = "";
								StrKota = "";
					}
				});
			}
			
			if(type.equalsIgnoreCase("kota")) {
				builder.setTitle(R.string.select)
				.setItems(NmKotaArr, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
								
								tvKota.setText(NmKotaArr[item]);
								
								IdKotaPil = IdKotaArr[item];
								
								// An empty area string makes the search use the province and city
								// ids.
								listTokoFromDatabaseServer(LVtoko, "");
					}
				});
			}
			

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}	
		
		
		/**
		 * Refreshes the local TAC/type table from the server after the user types "YA". Any other
		 * input only shows a hint.
		 */
		private void databaseDialog() {
			final Dialog dialogChange = new Dialog(ctx);
			dialogChange.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialogChange.setContentView(R.layout.dialog_database);
			dialogChange.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			dialogChange.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			dialogChange.setCancelable(false);
			dialogChange.setCanceledOnTouchOutside(false);
			
			final EditText edpassword = ((EditText) dialogChange.findViewById(R.id.editPassword));
			TextView btYes = (TextView) dialogChange.findViewById(R.id.buttonYes);
			TextView btCancel = (TextView) dialogChange.findViewById(R.id.buttonCancel);

			btCancel.setText(R.string.tidak);
			
			btYes.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {			
					final DatabaseHandler db = new DatabaseHandler(ctx);
					
					final RegisterModel rm = db.getRegisterItem();
					
					// The check ignores case, so "ya" also starts the sync.
					if(edpassword.getText().toString().equalsIgnoreCase("YA")) {			
						final ProgressDialog progressDialog = new ProgressDialog(ctx);
						progressDialog.setMessage("Sync Data TAC Luna/ TIPE...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
						progressDialog.setCancelable(false);
						progressDialog.show();
						
						final Handler	handler = new Handler();
						final Runnable handlerRunnable = new Runnable() {
							@Override
							public void run() {									
								if (data.equalsIgnoreCase("")) {
									Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
								} else {
									// Only this exact response text counts as "no update".
									// Anything else non-empty replaces the table.
									if(data.equalsIgnoreCase("{\"result\":[]}")) {
										Toast.makeText(ctx, "Tidak Ada Pembaharuan TAC / TIPE", Toast.LENGTH_SHORT).show();
										dialogChange.dismiss();
									} else {
										// The old TAC rows are removed before the new ones are
										// parsed and inserted, so nothing is kept from before the
										// sync.
										db.truncateTACLuna();
										
										JsonObjectParse parse = new JsonObjectParse();
										
										DatabaseHandler db = new DatabaseHandler(ctx);

										TacModelLuna tacModel = new TacModelLuna();
										
										parse.setTacLuna(data, tacModel, db);
										
										Toast.makeText(ctx, "Pembaharuan TAC / TIPE Selesai", Toast.LENGTH_SHORT).show();
										dialogChange.dismiss();
									}
								}
								
								// The progress dialog closes after every outcome. The sync dialog
								// stays open only when the request failed.
								progressDialog.dismiss();
							}
						};
						
						new Thread(new Runnable() {
							public void run() {						
								try {
									HttpClient httpClient = new HttpClient("https://api.example:9999/Apirsluna/getTac");
									
									httpClient.connectForMultipart(ctx);
									
									// The request sends the registered user's kode.
									httpClient.addFormPart("kodeuser", rm.getKode());
									
									httpClient.finishMultipart();
									
									data = httpClient.getResponse().toString();
								} catch (Exception e) {
									data = "";
								}							
								handler.post(handlerRunnable);
							}
						}).start();					
					} else {
						Toast.makeText(ctx, "Ketik  YA  jika ingin memperbaharui data", Toast.LENGTH_SHORT).show();
					}
				}
			});

			btCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialogChange.dismiss();
				}
			});

			dialogChange.show();
		}
		
		/**
		 * Fetches all stores ("jenistoko" = "all") for tvArea, or for the chosen province and city
		 * when tvArea is empty (after a city pick), and shows them in LVtoko. A null
		 * parse result leaves the previous list and arrToko as null.
		 */
		private void listTokoFromDatabaseServer(final ListView LVtoko,final String tvArea) {
	        final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage("Proses Cari Toko...");
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			final Handler	handler = new Handler();
			final Runnable handlerRunnable = new Runnable() {
				@Override
				public void run() {										
					progressDialog.dismiss();
					
					if (data.equalsIgnoreCase("")) {
						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
					} else {
						JsonObjectParse parse = new JsonObjectParse();
												
						arrToko = parse.retriveTokoList(data);
						
						if(arrToko != null) {
							TokoAdapter itemAdapter = new TokoAdapter(ctx, R.layout.item_toko_retail, arrToko);
							
							LVtoko.setAdapter(itemAdapter);	
						}						
					}
				}
			};					
			
			new Thread(new Runnable() {
				public void run() {						
					try {
						
						// An empty area, sent after a city pick, calls getTokoList. The area-based
						// first load calls getTokoListNew.
						HttpClient httpClient = new HttpClient(tvArea.equalsIgnoreCase("")
								? "https://api.example:9999/Apirs/getTokoList" : "https://api.example:9999/Apirs/getTokoListNew");
						
						httpClient.connectForMultipart(ctx);
						
						// All four fields are always sent. Province and city are empty until the
						// user picks them in this session.
						httpClient.addFormPart("area", tvArea);
						httpClient.addFormPart("kota", IdKotaPil);
						httpClient.addFormPart("provinsi", IdPropinsiPil);
				
						httpClient.addFormPart("jenistoko", "all");
						
						httpClient.finishMultipart();
						data = httpClient.getResponse().toString();
					} catch (Exception e) {
						data = "";
					}							
					handler.post(handlerRunnable);
				}
			}).start();
	    }	
		
		@Override
		protected void onResume() {
			super.onResume();
			// The list is reloaded every time the screen returns, so records added from the scan
			// screen appear.
			listSales();
		}
		
		@Override
		protected int getLayoutResource() {
			return R.layout.activity_sales;
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater();
			return true;
		}	
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			// The action bar's home button closes the screen.
			if (id == android.R.id.home) {
				finish();
			}
			return super.onOptionsItemSelected(item);
		}
		
		/**
		 * Chooses where the store for a new scan comes from. Users whose role is neither SPV nor
		 * ASM, and SPV/ASM users with roadshow "1", use today's schedule. All others pick a store
		 * from their area.
		 */
		private void goscan() {
			DatabaseHandler db = new DatabaseHandler(ctx);	
			
			RegisterModel rm = db.getRegisterItem();
			
			if (!rm.getJabatan().equalsIgnoreCase("SPV") && !rm.getJabatan().equalsIgnoreCase("ASM")) {					
				Date rdate = new Date();
				
				SimpleDateFormat formatday = new SimpleDateFormat("dd");											
				SimpleDateFormat formatmonth = new SimpleDateFormat("MM");
				SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
				
				// Date parts are zero-padded strings that match the schedule lookup.
				String month = formatmonth.format(rdate);
				String year = formatyear.format(rdate);
								
				String day = "";
				
				if(formatday.format(rdate).length() < 2) {
					day = "0"+formatday.format(rdate);
				} else {
					day = formatday.format(rdate);
				}
				
				// An empty result means no schedule for today is stored locally, so the schedule
				// is downloaded first.
				String jadwalluna = db.getJadwalluna(day, month, year);
				
				if (jadwalluna.equalsIgnoreCase("")) {
					downloadJadwal(rm.getKode());
				} else {	
					// The schedule text is split on ";": field 0 is used as the store name and
					// field 1 as the store code, so at least two fields are required.
					final String[] jm = jadwalluna.split(";");
					
					final String[] cmd = getResources().getStringArray(R.array.manual_scan);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setTitle(R.string.select)
					       .setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int item) {
	                                	if(cmd[item].equalsIgnoreCase("Manual")) {
	                                		ImeiManualDialog(jm[1],jm[0]);
	                                	} else if(cmd[item].equalsIgnoreCase("Scan")) {   
	                                		Intent newActivity = null;
	                                		newActivity = new Intent(getApplicationContext(), ScanLunaActivity.class);
	                                		newActivity.putExtra("kodetoko", jm[1]);		                                		
	                                		newActivity.putExtra("namatoko", jm[0]);
	                                		newActivity.putExtra("ab","");
	                                		startActivity(newActivity);	 
	                                	}
	                                }
	                            });
				
					AlertDialog alertDialog = builder.create();
					alertDialog.show(); 
				}
			} else if (rm.getRoadshow().equalsIgnoreCase("1")) {	
				Date rdate = new Date();
				
				SimpleDateFormat formatday = new SimpleDateFormat("dd");											
				SimpleDateFormat formatmonth = new SimpleDateFormat("MM");
				SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
				
				String month = formatmonth.format(rdate);
				String year = formatyear.format(rdate);
								
				String day = "";
				
				if(formatday.format(rdate).length() < 2) {
					day = "0"+formatday.format(rdate);
				} else {
					day = formatday.format(rdate);
				}
				
				String jadwalluna = db.getJadwalluna(day, month, year);
				
				if (jadwalluna.equalsIgnoreCase("")) {
					downloadJadwal(rm.getKode());
				} else {	
					final String[] jm = jadwalluna.split(";");
					
					final String[] cmd = getResources().getStringArray(R.array.manual_scan);
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					
					builder.setTitle(R.string.select)
					       .setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
	                                public void onClick(DialogInterface dialog, int item) {
	                                	if(cmd[item].equalsIgnoreCase("Manual")) {
	                                		ImeiManualDialog(jm[1],jm[0]);
	                                	} else if(cmd[item].equalsIgnoreCase("Scan")) {     
	                                		Intent newActivity = null;
	                                		newActivity = new Intent(getApplicationContext(), ScanLunaActivity.class);
	                                		
	                                		newActivity.putExtra("kodetoko", jm[1]);		                                		
	                                		newActivity.putExtra("namatoko", jm[0]);
	                                		newActivity.putExtra("ab","");
	                                		startActivity(newActivity);	 
	                                	}
	                                }
	                            });
				
					AlertDialog alertDialog = builder.create();
					alertDialog.show(); 
				}
			} else {				
				// All other SPV/ASM users choose the store from the picker for their area.
				TokoDialog(rm.getArea());
			}
		}
		
		/**
		 * Tells the user there is no schedule for today, adding the app's versionName when the
		 * package can be read. OK closes the activity.
		 */
		private void warn () {
			String appver = "Version";
			PackageManager mngr = this.getPackageManager();
			
			try {
				String.valueOf(mngr.getPackageInfo(this.getPackageName(), 0).versionCode);
				appver = String.valueOf(mngr.getPackageInfo(this.getPackageName(), 0).versionName);
			} catch(PackageManager.NameNotFoundException e) {
				// keep the default version label
			}
			
			AlertDialog alertDialog = new AlertDialog.Builder(this).create(); 
			alertDialog.setTitle("Peringatan"); 
			alertDialog.setMessage("Anda Belum Mendapatkan Jadwal Hari Ini, Silahkan Hubungi SPV atau ASM Kalian (Ver "+appver+")"); 
			alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() { 
				public void onClick(DialogInterface dialog, int which) { 
				 dialog.dismiss();
				 finish();
			  } 
			}); 
			alertDialog.show();
		}
		
		/**
		 * Downloads the schedule for user kode, then calls goScan2 in every outcome, so a failed
		 * or empty download falls back to the schedule already stored.
		 */
		private void downloadJadwal(final String kode) {
			final ProgressDialog progressDialog = new ProgressDialog(ctx);
			progressDialog.setMessage("Sync Data Jadwal...\nJangan Di Tekan-tekan Tunggu Sampai Selesai");
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			final Handler	handler = new Handler();
			final Runnable handlerRunnable = new Runnable() {
				@Override
				public void run() {									
					if (data.equalsIgnoreCase("")) {
						Toast.makeText(ctx, R.string.http_failed, Toast.LENGTH_SHORT).show();
						progressDialog.dismiss();
						
						DatabaseHandler db = new DatabaseHandler(ctx);		
						
						goScan2(db);
					} else {
						if(data.equalsIgnoreCase("{\"result\":[]}")) {
							progressDialog.dismiss();
							
							DatabaseHandler db = new DatabaseHandler(ctx);		
							
							goScan2(db);
						} else {
							JsonObjectParse parse = new JsonObjectParse();
							
							DatabaseHandler db = new DatabaseHandler(ctx);
							
							// Old schedule rows are cleared before the new response is parsed into
							// the table.
							db.truncateJadwal();
							
							JadwalListModel jlObj = new JadwalListModel();
							
							
							parse.setJadwal(data, jlObj, db);
							
							Toast.makeText(ctx, "Pembaharuan Selesai", Toast.LENGTH_SHORT).show();
							progressDialog.dismiss();
							
							goScan2(db);
						}
					}
				}
			};					
			
			new Thread(new Runnable() {
				public void run() {						
					try {
						
						HttpClient httpClient = new HttpClient("https://api.example:9999/Apirs/getJadwallogin");
						
						httpClient.connectForMultipart(ctx);
						
						httpClient.addFormPart("kodeuser", kode);
						
						httpClient.finishMultipart();
						
						data = httpClient.getResponse().toString();
					} catch (Exception e) {
						data = "";
					}							
					handler.post(handlerRunnable);
				}
			}).start();
		}	
		
		/**
		 * Offers Manual or Scan for today's row from the schedule table, which is read with
		 * getJadwal rather than getJadwalluna. When no row exists, warn ends the screen.
		 */
		public void goScan2(DatabaseHandler db) {
			Date rdate = new Date();
			
			SimpleDateFormat formatday = new SimpleDateFormat("dd");											
			SimpleDateFormat formatmonth = new SimpleDateFormat("MM");
			SimpleDateFormat formatyear = new SimpleDateFormat("yyyy");
			
			String month = formatmonth.format(rdate);
			String year = formatyear.format(rdate);
							
			String day = "";
			
			if(formatday.format(rdate).length() < 2) {
				day = "0"+formatday.format(rdate);
			} else {
				day = formatday.format(rdate);
			}
			
			String jadwal = db.getJadwal(day, month, year);
			
			if (jadwal.equalsIgnoreCase("")) {				
				warn();
			} else {				
				// Same ";" layout as in goscan: field 1 is the store code and field 0 the store
				// name.
				final String[] jm = jadwal.split(";");
				
				final String[] cmd = getResources().getStringArray(R.array.manual_scan);
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
								
				builder.setTitle(R.string.select)
				       .setItems(R.array.manual_scan, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                	if(cmd[item].equalsIgnoreCase("Manual")) {
                                		ImeiManualDialog(jm[1],jm[0]);
                                	} else if(cmd[item].equalsIgnoreCase("Scan")) {                             		
                                		Intent newActivity = null;
                                		newActivity = new Intent(getApplicationContext(), ScanLunaActivity.class);
                                		newActivity.putExtra("kodetoko", jm[1]);		                                		
                                		newActivity.putExtra("namatoko", jm[0]);
                                		newActivity.putExtra("ab","");
                                		startActivity(newActivity);	 
                                	}
                                }
                            });
			
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
		
		@Override
		public void onBackPressed() {
			// Back closes this screen directly with finish().
			finish();
		}
}
