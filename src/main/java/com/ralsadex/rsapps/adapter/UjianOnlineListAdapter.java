/*
 * Shows exam questions held as UjianModel objects. updateAdapter replaces the list and asks the
 * list view to redraw. Each row shows the number, the question text, four choices, a confidence
 * label and an image. The chosen answer's choice is drawn bold in orange, and every choice is
 * first reset to plain black, so recycled rows drop an old highlight. The image comes from a
 * cached file in the external-storage folder pustaka/Ujian when one exists; otherwise Glide loads
 * it from a remote host using the item's picture path.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralsadex.rsapps.Globals;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.UjianModel;

import java.io.File;
import java.util.List;

public class UjianOnlineListAdapter extends BaseAdapter {
    public static final String TAG = UjianOnlineListAdapter.class.getName();
    private GridViewHolder viewHolder;
    private boolean downloaded = false;
    /**
     * Stays null until updateAdapter is called; getCount reports 0 in that state.
     */
    private List<UjianModel> mItems = null;
    private Context context;
    private Typeface tf;
    private Typeface tfbold;


    public UjianOnlineListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as given, not copied, and notifyDataSetChanged makes the attached view
     * rebind its rows from it.
     */
    public void updateAdapter(List<UjianModel> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (mItems == null ? 0 : mItems.size());
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (mItems != null && mItems.size() > position) {
            return mItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_ujian, viewGroup, false);
            viewHolder = new GridViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.imgUjian);
            viewHolder.noDna = (TextView) view.findViewById(R.id.noDna);
            viewHolder.soalDna = (TextView) view.findViewById(R.id.soalDna);
            viewHolder.pilDnaA = (TextView) view.findViewById(R.id.pilDnaA);
            viewHolder.pilDnaB = (TextView) view.findViewById(R.id.pilDnaB);
            viewHolder.pilDnaC = (TextView) view.findViewById(R.id.pilDnaC);
            viewHolder.pilDnaD = (TextView) view.findViewById(R.id.pilDnaD);
            viewHolder.raguDna = (TextView) view.findViewById(R.id.raguDna);

            // The typefaces are loaded only when a new row is inflated. They are kept in fields
            // shared by all rows and used again by the binding code below.
            tf = Typeface.createFromAsset(context.getAssets(), Globals.fontPath);
            tfbold = Typeface.createFromAsset(context.getAssets(), Globals.fontPathBold);
            viewHolder.noDna.setTypeface(tfbold);
            viewHolder.soalDna.setTypeface(tfbold);
            viewHolder.pilDnaA.setTypeface(tf);
            viewHolder.pilDnaB.setTypeface(tf);
            viewHolder.pilDnaC.setTypeface(tf);
            viewHolder.pilDnaD.setTypeface(tf);
            viewHolder.raguDna.setTypeface(tfbold);

            view.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) view.getTag();
        }

        // A null entry skips binding, so a recycled view keeps whatever it showed before.
        UjianModel ujian = mItems.get(i);
        if (ujian != null) {
            try {
                viewHolder.noDna.setText(ujian.getNo() + ". ");
                viewHolder.soalDna.setText(ujian.getSoal());
                viewHolder.pilDnaA.setText(ujian.getPila());
                viewHolder.pilDnaB.setText(ujian.getPilb());
                viewHolder.pilDnaC.setText(ujian.getPilc());
                viewHolder.pilDnaD.setText(ujian.getPild());

                // Every choice is reset to the regular face and black before the answer is
                // highlighted, because a recycled row may still carry the highlight of another
                // question.
                viewHolder.pilDnaA.setTypeface(tf);
                viewHolder.pilDnaB.setTypeface(tf);
                viewHolder.pilDnaC.setTypeface(tf);
                viewHolder.pilDnaD.setTypeface(tf);

                viewHolder.pilDnaA.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.pilDnaB.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.pilDnaC.setTextColor(context.getResources().getColor(R.color.black));
                viewHolder.pilDnaD.setTextColor(context.getResources().getColor(R.color.black));

                // The answer is matched without regard to case; for example "b" bolds choice B in
                // orange. A value outside A to D leaves all four choices plain.
                if (ujian.getJawaban().equalsIgnoreCase("A"))
                {
                    viewHolder.pilDnaA.setTypeface(tfbold);
                    viewHolder.pilDnaA.setTextColor(context.getResources().getColor(R.color.button_orange));

                }else if(ujian.getJawaban().equalsIgnoreCase("B"))
                {
                    viewHolder.pilDnaB.setTypeface(tfbold);
                    viewHolder.pilDnaB.setTextColor(context.getResources().getColor(R.color.button_orange));

                }else if(ujian.getJawaban().equalsIgnoreCase("C"))
                {
                    viewHolder.pilDnaC.setTypeface(tfbold);
                    viewHolder.pilDnaC.setTextColor(context.getResources().getColor(R.color.button_orange));

                }else if(ujian.getJawaban().equalsIgnoreCase("D"))
                {
                    viewHolder.pilDnaD.setTypeface(tfbold);
                    viewHolder.pilDnaD.setTextColor(context.getResources().getColor(R.color.button_orange));

                } else {
                    viewHolder.pilDnaA.setTypeface(tf);
                    viewHolder.pilDnaB.setTypeface(tf);
                    viewHolder.pilDnaC.setTypeface(tf);
                    viewHolder.pilDnaD.setTypeface(tf);

                    viewHolder.pilDnaA.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.pilDnaB.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.pilDnaC.setTextColor(context.getResources().getColor(R.color.black));
                    viewHolder.pilDnaD.setTextColor(context.getResources().getColor(R.color.black));
                }

                // "yakin" shows "Yakin" and "ragu" shows "Ragu-ragu", in any letter case; anything
                // else clears the label.
                if(ujian.getJwbragu().equalsIgnoreCase("yakin")){
                    viewHolder.raguDna.setText("Yakin");
                } else if(ujian.getJwbragu().equalsIgnoreCase("ragu")){
                    viewHolder.raguDna.setText("Ragu-ragu");
                } else {
                    viewHolder.raguDna.setText("");
                }

                // The cache folder is created on first use if it is missing.
                File root = Environment.getExternalStorageDirectory();
                File folder = new File(root.getAbsolutePath() + "/pustaka/Ujian");

                if (! folder.exists() || !folder.isDirectory()) {
                    folder.mkdirs();
                }

                // The cache file name is "ft" followed by the question code; for example code "17"
                // gives "ft17".
                String flN = "ft" + ujian.getKodesoal();
                File _file = new File(folder, flN);

                // A cached local file takes priority over the network. In both cases the same
                // drawable is shown while loading and when loading fails.
                if (_file.exists()) {
                    Glide.with(context)
                            .load(_file).placeholder(R.drawable.not_available)
                            .error(R.drawable.not_available)
                            .into(viewHolder.imageView);
                } else {
                    Glide.with(context)
                            .load("https://app.host.example:9999/"+ujian.getPicurl()).placeholder(R.drawable.not_available)
                            .error(R.drawable.not_available)
                            .into(viewHolder.imageView);
                }

            } catch (Exception e) {
            }
        }

        return view;
    }

    /**
     * Holds the image view and the seven text views of one question row, stored as the row's tag.
     */
    class GridViewHolder {
        ImageView imageView;
        TextView noDna;
        TextView soalDna;
        TextView pilDnaA;
        TextView pilDnaB;
        TextView pilDnaC;
        TextView pilDnaD;
        TextView raguDna;
    }
}
