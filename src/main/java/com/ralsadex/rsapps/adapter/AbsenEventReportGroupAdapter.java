/*
 * Shows one row of attendance totals per person, parsed from a JSON text whose "result" key holds
 * an array of row objects. getCount, getItem and getView each parse the stored text again on every
 * call. Tapping the name column calls listAbsen, which sends a multipart request on a background
 * thread. When the reply comes back on the calling thread, listAbsen puts an AbsenReportAdapter on
 * AbsenEventReportActivity's static list and switches that screen from the group panel to the
 * detail panel. Tapping any of the four count columns opens ViewAbsenActivity with the row's email
 * and name plus this adapter's month and year.
 */
package com.ralsadex.rsapps.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsadex.rsapps.AbsenEventReportActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.ViewAbsenActivity;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.http.HttpClient;
import com.ralsadex.rsapps.model.RegisterModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbsenEventReportGroupAdapter extends BaseAdapter {
	public static final String TAG = DayAdapter.class.getName();

	/**
	 * Shared by every getView call and reassigned at the start of each one; it only refers to the
	 * current row during that call.
	 */
	private ListViewHolder viewHolder;
	private Context context;
	/**
	 * Each getView call overwrites jObj and jArray. The click listeners read jArray when tapped,
	 * using the position they captured, so they rely on every parse of the same data giving the
	 * same order.
	 */
	private JSONObject jObj;
    private JSONArray jArray;
    private DatabaseHandler db;
    /**
     * Layout resource inflated for each row; it must contain tvKolom1 to tvKolom5, or the holder
     * fields are null and setText throws.
     */
    private int layOut;
    /**
     * Raw reply text; it is set once here and parsed again wherever rows are needed.
     */
    private String data;
    private RegisterModel rm;
    /**
     * Month and year passed on unchanged as the bulan and tahun values for ViewAbsenActivity and
     * for the request in listAbsen.
     */
    private String bulans;
    private String tahun;

	public AbsenEventReportGroupAdapter(Context context, int layOut, String data, String bls, String thn) {
		this.context = context;
		this.layOut = layOut;
        this.data = data;
        // A DatabaseHandler is opened and the register item is read each time an adapter is built.
        db = new DatabaseHandler(context);
        rm = db.getRegisterItem();
        bulans = bls;
        tahun = thn;
	}

	@Override
	public int getCount() {
        // getString turns an array value into its JSON text, so "result" parses whether it holds a
        // nested array or a string containing one. Any parse error, including a missing key, gives
        // 0 rows.
        try {
            JSONObject obj = new JSONObject(data);

            return new JSONArray(obj.getString("result")).length();
        } catch (JSONException e) {
            return 0;
        }
	}

	@Override
	public Object getItem(int position) {
        // Returns the row object, or null when parsing fails; on Android's org.json an
        // out-of-range position also throws JSONException and so gives null.
        try {
            JSONObject obj = new JSONObject(data);

            return new JSONArray(obj.getString("result")).getJSONObject(position);
        } catch (JSONException e) {
            return null;
        }
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(layOut, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.kolom1 = (TextView) convertView.findViewById(R.id.tvKolom1);
            viewHolder.kolom2 = (TextView) convertView.findViewById(R.id.tvKolom2);
            viewHolder.kolom3 = (TextView) convertView.findViewById(R.id.tvKolom3);
            viewHolder.kolom4 = (TextView) convertView.findViewById(R.id.tvKolom4);
            viewHolder.kolom5 = (TextView) convertView.findViewById(R.id.tvKolom5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListViewHolder) convertView.getTag();
		}
        // If the row lacks any of the five keys, the catch below replaces the partial texts with
        // "N/A" and four blanks.
        try {
            jObj = new JSONObject(data);

            jArray = new JSONArray(jObj.getString("result"));
            viewHolder.kolom1.setText(jArray.getJSONObject(position).getString("nama"));
            viewHolder.kolom2.setText(jArray.getJSONObject(position).getString("ttlin"));
            viewHolder.kolom3.setText(jArray.getJSONObject(position).getString("ttlnotin"));
            viewHolder.kolom4.setText(jArray.getJSONObject(position).getString("ttlnoexit"));
            viewHolder.kolom5.setText(jArray.getJSONObject(position).getString("ttlnonine"));
        } catch (JSONException e) {
            viewHolder.kolom1.setText("N/A");
            viewHolder.kolom2.setText("");
            viewHolder.kolom3.setText("");
            viewHolder.kolom4.setText("");
            viewHolder.kolom5.setText("");
        }

		// Only the name column leads to the detail report; the row's "kode" becomes the user code
		// sent by listAbsen.
		viewHolder.kolom1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                try {
                    // A row without "kode" throws here and the tap is ignored.
                    listAbsen(jArray.getJSONObject(position).getString("kode"));
                }catch(JSONException e){

                }
			}

		});

        // The four count columns all open the same ViewAbsenActivity with identical extras; which
        // count was tapped is not passed on.
        viewHolder.kolom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, ViewAbsenActivity.class);
                    i.putExtra("email",jArray.getJSONObject(position).getString("email"));
                    i.putExtra("nama",jArray.getJSONObject(position).getString("nama"));
                    i.putExtra("bulan",bulans);
                    i.putExtra("tahun",tahun);
                    // "frm" is always sent as "1" from this adapter.
                    i.putExtra("frm","1");

                    context.startActivity(i);
                }catch(JSONException e){

                }
            }

        });

        viewHolder.kolom3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, ViewAbsenActivity.class);
                    i.putExtra("email",jArray.getJSONObject(position).getString("email"));
                    i.putExtra("nama",jArray.getJSONObject(position).getString("nama"));
                    i.putExtra("bulan",bulans);
                    i.putExtra("tahun",tahun);
                    i.putExtra("frm","1");

                    context.startActivity(i);
                }catch(JSONException e){

                }
            }

        });

        viewHolder.kolom4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, ViewAbsenActivity.class);
                    i.putExtra("email",jArray.getJSONObject(position).getString("email"));
                    i.putExtra("nama",jArray.getJSONObject(position).getString("nama"));
                    i.putExtra("bulan",bulans);
                    i.putExtra("tahun",tahun);
                    i.putExtra("frm","1");

                    context.startActivity(i);
                }catch(JSONException e){

                }
            }

        });

        viewHolder.kolom5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(context, ViewAbsenActivity.class);
                    i.putExtra("email",jArray.getJSONObject(position).getString("email"));
                    i.putExtra("nama",jArray.getJSONObject(position).getString("nama"));
                    i.putExtra("bulan",bulans);
                    i.putExtra("tahun",tahun);
                    i.putExtra("frm","1");

                    context.startActivity(i);
                }catch(JSONException e){

                }
            }

        });
		return convertView;
	}

    public void listAbsen(final String kode){
        // Pads a one-digit month kept in the activity's static bulan to two digits in its static
        // bulans, e.g. "3" becomes "03" and "11" stays. The request below sends this adapter's own
        // bulans field instead.
        if(AbsenEventReportActivity.bulan.length() == 1){
            AbsenEventReportActivity.bulans = "0"+AbsenEventReportActivity.bulan;
        } else {
            AbsenEventReportActivity.bulans =  AbsenEventReportActivity.bulan;
        }

        DatabaseHandler databaseHandler = new DatabaseHandler(context);
        final RegisterModel rm = databaseHandler.getRegisterItem();
        // The dialog cannot be cancelled, so it blocks the screen until handlerRunnable dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Proses Cari Absen...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The Handler is bound to the thread that calls listAbsen, normally the main thread from a
        // click, so handlerRunnable can touch views.
        final Handler handler = new Handler();
        // One-slot array that lets the worker thread hand its reply to the runnable, since
        // captured locals must be final.
        final String[] response = new String[1];
        final Runnable handlerRunnable = new Runnable() {
            @Override
            public void run() {
                // This local data hides the adapter's data field; only the new reply is used from
                // here on.
                final String data = response[0];
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // The dialog's window went away with the screen; nothing left to update.
                    return;
                }
                // An empty reply (network failure) shows only a toast. "nodata" clears the list
                // and still opens the detail panel. Any other text is treated as report JSON.
                if (data.equalsIgnoreCase("")){
                    Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                } else if(data.equalsIgnoreCase("nodata")) {
                    Toast.makeText(context, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
                    AbsenEventReportActivity.LVAbsen.setAdapter(null);
                    AbsenEventReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    AbsenEventReportActivity.lyGroup.setVisibility(View.GONE);
                } else{
                    if (data.equalsIgnoreCase("")){
                        Toast.makeText(context, R.string.http_failed, Toast.LENGTH_SHORT).show();
                    } else if(data.equalsIgnoreCase("nodata")) {
                        Toast.makeText(context, "Belum Ada Absen", Toast.LENGTH_SHORT).show();
                        AbsenEventReportActivity.LVAbsen.setAdapter(null);
                    } else {
                        // The detail list gets a new AbsenReportAdapter built from the reply, the
                        // item_absen_report layout and this adapter's month and year.
                        AbsenReportAdapter absenAdapter = new AbsenReportAdapter(context, R.layout.item_absen_report, data, bulans, tahun);
                        AbsenEventReportActivity.LVAbsen.setAdapter(absenAdapter);

                    }
                    // Shows the detail panel and hides the group list.
                    AbsenEventReportActivity.lyDetail.setVisibility(View.VISIBLE);
                    AbsenEventReportActivity.lyGroup.setVisibility(View.GONE);
                }
            }
        };

        // The row's kode is sent under the form field kodeusers.
        final String email = kode;
        // The network call runs off the calling thread. Any exception sets the reply to "", which
        // the UI step treats as a failure.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpClient client = new HttpClient("https://api.example:9999/Apirs/getAbsenReport");
                    client.connectForMultipart(context);
                    client.addFormPart("bulan", bulans);
                    client.addFormPart("tahun", tahun);
                    client.addFormPart("kodeusers", email);
                    // The jabatan field is always "SPV" for this screen.
                    client.addFormPart("jabatan", "SPV");

                    client.finishMultipart();

                    // The reply is kept apart from data, which getCount and getView parse.
                    response[0] = client.getResponse().toString();
                } catch (Exception e) {
                    response[0] = "";
                }
                // Posted on both success and failure, so the dialog is always dismissed.
                handler.post(handlerRunnable);
            }
        });
        thread.start();
    }

    /**
     * Holds the five column views looked up once when a row is inflated.
     */
    class ListViewHolder {
        TextView kolom1;
        TextView kolom2;
        TextView kolom3;
        TextView kolom4;
        TextView kolom5;
    }
}
