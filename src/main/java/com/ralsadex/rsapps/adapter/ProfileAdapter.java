/*
 * Shows a profile summary in a RecyclerView whose data and views depend on the registration record
 * rm. rm.getRoadshow() picks the source: "0" uses ProfileModel rows, which rm.getJabatan() splits
 * further into a "PRO" layout and one shared by "SPV" and other values, while "1" uses
 * ProfileEventModel rows. MyViewHolder, onBindViewHolder and getItemCount each repeat this same
 * test. So the layout passed to the constructor must hold the ids of the branch rm selects, and rm
 * must not change its roadshow or jabatan while the adapter is in use.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.ProfileEventModel;
import com.ralsadex.rsapps.model.ProfileModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<ProfileModel> arrProfile;
    private ArrayList<ProfileEventModel> arrProfileEvent;
    private int layout;
    private RegisterModel rm;

    /**
     * An inner, non-static class, so its constructor reads the outer rm. The adapter constructor
     * sets rm before RecyclerView can call onCreateViewHolder, and rm must not be null.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        //SELF
        public TextView kodePRO,namaSPV,txAbsen,ttlAbsen,namaToko,ttlSP,ttlTarget,ttlpoin,ttlUnit,ttlPersen,ttlKG,ttlTarget1;
        //SPV
        public TextView txKode,txArea;
        public LinearLayout laySPV;
        public LinearLayout layTL;
        /**
         * These counters and percentage views are only looked up in the non-PRO branch when
         * roadshow is "0". laySPV is also found for roadshow "1".
         */
        public TextView ttlKRU,ttlTL,ttlSPV,ttlPRO,persenPRO,ttlToko,persenToko,ttlTokoNP,persenTokoNP,poinToko,poinTokoNP,poinPro,ttlSPSPV,unitTokoNP,unitToko,ttlTargetp,ttlTarget1p,ttlTargetnp,ttlTarget1np;
        //EVENT
        public TextView ttlkru,koderoadshow,namajadwal,alamatjadwal,namatoko,kelengkapan,promo;
        /**
         * These are looked up only when roadshow is "1".
         */
        public LinearLayout layASM;
        public TextView idASM,namaASM,idSPV;

        public MyViewHolder(View view) {
            super(view);
            // Only the views for the active branch are found and the rest stay null. A roadshow
            // value other than "0" or "1" leaves every field null, and the binding step then sets
            // nothing.
            if (rm.getRoadshow().equalsIgnoreCase("0")) {
                if (rm.getJabatan().equalsIgnoreCase("PRO")) {
                    // For "PRO", the layout must contain each of these twelve ids. Otherwise the
                    // matching field is null and onBindViewHolder throws NullPointerException when
                    // it calls setText.
                    kodePRO = (TextView) view.findViewById(R.id.kodePRO);
                    namaSPV = (TextView) view.findViewById(R.id.namaSPV);
                    txAbsen = (TextView) view.findViewById(R.id.txAbsen);
                    ttlAbsen = (TextView) view.findViewById(R.id.ttlAbsen);
                    namaToko = (TextView) view.findViewById(R.id.namaToko);
                    ttlSP = (TextView) view.findViewById(R.id.ttlSP);
                    ttlTarget = (TextView) view.findViewById(R.id.ttlTarget);
                    ttlpoin = (TextView) view.findViewById(R.id.ttlpoin);
                    ttlUnit = (TextView) view.findViewById(R.id.ttlUnit);
                    ttlPersen = (TextView) view.findViewById(R.id.ttlPersen);
                    ttlKG = (TextView) view.findViewById(R.id.ttlKG);
                    ttlTarget1 = (TextView) view.findViewById(R.id.ttlTarget1);
                }else {
                    // This branch serves "SPV" and every other jabatan. It looks up every view
                    // either binding branch uses, including ttlKRU, ttlTL and ttlSPV, which only
                    // the non-SPV binding fills.
                    txKode = (TextView) view.findViewById(R.id.txKode);
                    txArea = (TextView) view.findViewById(R.id.txArea);
                    ttlUnit = (TextView) view.findViewById(R.id.ttlUnit);
                    ttlTarget = (TextView) view.findViewById(R.id.ttlTarget);
                    ttlTarget1 = (TextView) view.findViewById(R.id.ttlTarget1);
                    txAbsen = (TextView) view.findViewById(R.id.txAbsen);
                    laySPV = (LinearLayout) view.findViewById(R.id.laySPV);
                    layTL = (LinearLayout) view.findViewById(R.id.layTL);
                    ttlAbsen = (TextView) view.findViewById(R.id.ttlAbsen);
                    ttlKRU = (TextView) view.findViewById(R.id.ttlKRU);
                    ttlTL = (TextView) view.findViewById(R.id.ttlTL);
                    ttlSPV = (TextView) view.findViewById(R.id.ttlSPV);
                    ttlPRO = (TextView) view.findViewById(R.id.ttlPRO);
                    persenPRO = (TextView) view.findViewById(R.id.persenPRO);
                    ttlToko = (TextView) view.findViewById(R.id.ttlToko);
                    persenToko = (TextView) view.findViewById(R.id.persenToko);
                    ttlTokoNP = (TextView) view.findViewById(R.id.ttlTokoNP);
                    persenTokoNP = (TextView) view.findViewById(R.id.persenTokoNP);
                    poinToko = (TextView) view.findViewById(R.id.poinToko);
                    poinTokoNP = (TextView) view.findViewById(R.id.poinTokoNP);
                    poinPro = (TextView) view.findViewById(R.id.poinPro);
                    ttlKG = (TextView) view.findViewById(R.id.ttlKG);
                    ttlSP = (TextView) view.findViewById(R.id.ttlSP);
                    ttlSPSPV = (TextView) view.findViewById(R.id.ttlSPSPV);
                    unitTokoNP = (TextView) view.findViewById(R.id.unitTokoNP);
                    unitToko = (TextView) view.findViewById(R.id.unitToko);
                    ttlTargetp = (TextView) view.findViewById(R.id.ttlTargetp);
                    ttlTarget1p = (TextView) view.findViewById(R.id.ttlTarget1p);
                    ttlTargetnp = (TextView) view.findViewById(R.id.ttlTargetnp);
                    ttlTarget1np = (TextView) view.findViewById(R.id.ttlTarget1np);
                }
            }else if (rm.getRoadshow().equalsIgnoreCase("1")) {
                // Event views. Some layout ids differ in case from their fields, e.g. R.id.ttlKru
                // feeds ttlkru and R.id.namaJadwal feeds namajadwal.
                txKode = (TextView) view.findViewById(R.id.txKode);
                txArea = (TextView) view.findViewById(R.id.txArea);
                ttlAbsen =  (TextView) view.findViewById(R.id.ttlAbsen);
                ttlkru = (TextView) view.findViewById(R.id.ttlKru);
                koderoadshow = (TextView) view.findViewById(R.id.koderoadshow);
                namajadwal = (TextView) view.findViewById(R.id.namaJadwal);
                alamatjadwal = (TextView) view.findViewById(R.id.alamatJadwal);
                namatoko = (TextView) view.findViewById(R.id.namatoko);
                kelengkapan = (TextView) view.findViewById(R.id.kelengkapan);
                promo = (TextView) view.findViewById(R.id.promo);
                ttlSP = (TextView) view.findViewById(R.id.ttlSP);
                layASM = (LinearLayout) view.findViewById(R.id.layASM);
                laySPV = (LinearLayout) view.findViewById(R.id.laySPV);
                idASM =  (TextView) view.findViewById(R.id.idASM);
                namaASM = (TextView) view.findViewById(R.id.namaASM);
                idSPV =  (TextView) view.findViewById(R.id.idSPV);
                namaSPV = (TextView) view.findViewById(R.id.namaSPV);
            }
        }
    }


    /**
     * Both lists are kept by reference, and the roadshow value decides which one is read. With
     * roadshow "0" only arrProfile is used, and otherwise only arrProfileEvent is used.
     */
    public ProfileAdapter(Context mContext, ArrayList<ProfileModel> arrProfile,ArrayList<ProfileEventModel> arrProfileEvent, int layout, RegisterModel rm){
        this.mContext = mContext;
        this.arrProfile = arrProfile;
        this.arrProfileEvent = arrProfileEvent;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder inflates the same layout whatever viewType is, so the branch inside
        // MyViewHolder alone decides which views exist.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // This branch test must match the one in MyViewHolder, because each setText below assumes
        // the holder found that view.
        if(rm.getRoadshow().equalsIgnoreCase("0")){
            if (rm.getJabatan().equalsIgnoreCase("PRO")) {
                // position indexes arrProfile here, matching getItemCount, which returns
                // arrProfile.size() for roadshow "0".
                final ProfileModel profile = arrProfile.get(position);
                holder.kodePRO.setText(profile.getPro());
                holder.namaSPV.setText(profile.getSpv());
                holder.ttlAbsen.setText(profile.getAbsen());
                holder.namaToko.setText(profile.getToko());

                // The SP line is only written when getSp() is non-empty, e.g. "2" becomes "Anda
                // Mendapat 2". An empty value leaves ttlSP with the layout's own text.
                if (!profile.getSp().equalsIgnoreCase("")) {
                    holder.ttlSP.setText("Anda Mendapat " + profile.getSp());
                }

                holder.ttlTarget.setText(profile.getTarget());
                holder.ttlTarget1.setText(profile.getTargetall());
                holder.ttlpoin.setText(profile.getPoin());
                holder.ttlUnit.setText(profile.getUnit());

                // The percentage arrives as text and only gets a suffix, so a value of "85" shows
                // as "85 %".
                holder.ttlPersen.setText(profile.getPencapaian() + " %");

                holder.ttlKG.setText(profile.getTtlKG());
            }else if (rm.getJabatan().equalsIgnoreCase("SPV")) {
                // The "SPV" binding fills every non-PRO view except ttlSPV, ttlTL and ttlKRU,
                // which keep their layout text.
                final ProfileModel profile = arrProfile.get(position);
                holder.ttlAbsen.setText(profile.getAbsen());
                holder.txKode.setText(profile.getKodespv());
                holder.txArea.setText(profile.getArea());
                holder.ttlPRO.setText(profile.getPro());
                holder.persenPRO.setText(profile.getPencapaian() + " %");
                holder.ttlToko.setText(profile.getToko());
                holder.persenToko.setText(profile.getPencapaianp() + " %");
                holder.ttlTokoNP.setText(profile.getTokonp());
                holder.persenTokoNP.setText(profile.getPencapaiannp() + " %");
                holder.poinToko.setText(profile.getPoinp());
                holder.poinTokoNP.setText(profile.getPoinnp());
                holder.poinPro.setText(profile.getPoin());
                holder.ttlUnit.setText(profile.getUnit());

                // The two SP counters are tested separately, so either line can show without the
                // other.
                if (!profile.getSp().equalsIgnoreCase("")) {
                    holder.ttlSP.setText("Total PRO Mendapat SP : " + profile.getSp());
                }
                if (!profile.getSpspv().equalsIgnoreCase("")) {
                    holder.ttlSPSPV.setText("Total SPV Mendapat SP : " + profile.getSpspv());
                }

                holder.ttlKG.setText(profile.getTtlKG());
                holder.ttlTarget.setText(profile.getTarget());
                holder.ttlTarget1.setText(profile.getTargetall());
                holder.unitTokoNP.setText(profile.getUnitnp());
                holder.unitToko.setText(profile.getUnitp());
                holder.ttlTargetp.setText(profile.getTargetp());
                holder.ttlTarget1p.setText(profile.getTargetpall());
                holder.ttlTargetnp.setText(profile.getTargetnp());
                holder.ttlTarget1np.setText(profile.getTargetnpall());
            }else {
                // Any other jabatan gets the SPV binding plus the ttlSPV, ttlTL and ttlKRU counts
                // from getSpv(), getTl() and getKru().
                final ProfileModel profile = arrProfile.get(position);
                holder.ttlAbsen.setText(profile.getAbsen());
                holder.txKode.setText(profile.getKodespv());
                holder.txArea.setText(profile.getArea());
                holder.ttlSPV.setText(profile.getSpv());
                holder.ttlTL.setText(profile.getTl());
                holder.ttlKRU.setText(profile.getKru());
                holder.ttlPRO.setText(profile.getPro());
                holder.persenPRO.setText(profile.getPencapaian() + " %");
                holder.ttlToko.setText(profile.getToko());
                holder.persenToko.setText(profile.getPencapaianp() + " %");
                holder.ttlTokoNP.setText(profile.getTokonp());
                holder.persenTokoNP.setText(profile.getPencapaiannp() + " %");
                holder.poinToko.setText(profile.getPoinp());
                holder.poinTokoNP.setText(profile.getPoinnp());
                holder.poinPro.setText(profile.getPoin());
                holder.ttlUnit.setText(profile.getUnit());

                if (!profile.getSp().equalsIgnoreCase("")) {
                    holder.ttlSP.setText("Total PRO Mendapat SP : " + profile.getSp());
                }
                if (!profile.getSpspv().equalsIgnoreCase("")) {
                    holder.ttlSPSPV.setText("Total SPV Mendapat SP : " + profile.getSpspv());
                }

                holder.ttlKG.setText(profile.getTtlKG());
                holder.ttlTarget.setText(profile.getTarget());
                holder.ttlTarget1.setText(profile.getTargetall());
                holder.unitTokoNP.setText(profile.getUnitnp());
                holder.unitToko.setText(profile.getUnitp());
                holder.ttlTargetp.setText(profile.getTargetp());
                holder.ttlTarget1p.setText(profile.getTargetpall());
                holder.ttlTargetnp.setText(profile.getTargetnp());
                holder.ttlTarget1np.setText(profile.getTargetnpall());
            }
        }else if (rm.getRoadshow().equalsIgnoreCase("1")){
            // Event rows index arrProfileEvent, the list getItemCount counts whenever roadshow is
            // not "0".
            final ProfileEventModel profile = arrProfileEvent.get(position);
            holder.txKode.setText(profile.getKode());
            holder.txArea.setText((profile.getArea()));
            holder.ttlAbsen.setText(profile.getAbsen());
            holder.ttlkru.setText(profile.getKru());
            holder.koderoadshow.setText(profile.getKoderoadshow());
            holder.namajadwal.setText(profile.getNamaroadshow());
            holder.alamatjadwal.setText(profile.getAlamatroadshow());
            holder.namatoko.setText(profile.getNamatoko());
            holder.kelengkapan.setText(profile.getKelengkapan());
            holder.promo.setText(profile.getPromo());
            // Code and name are joined with one space, e.g. code "X1" and name "Y" give "X1 Y".
            // idASM and idSPV are left as the layout sets them.
            holder.namaASM.setText(profile.getKodeASM() +" "+profile.getNamaASM());
            holder.namaSPV.setText(profile.getKodeSPV() +" "+profile.getNamaSPV());
            // For an "SPV" jabatan the supervisor block is hidden, and the ASM block stays
            // visible.
            if(rm.getJabatan().equalsIgnoreCase("SPV")){
                holder.laySPV.setVisibility(View.GONE);
            }
            // As in the other branches, the SP line is only written when the value is non-empty.
            if (!profile.getSp().equalsIgnoreCase("")) {
                holder.ttlSP.setText("Total KRU Mendapat SP : " + profile.getSp());
            }
        }

    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        popup.getMenuInflater();
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            menuItem.getItemId();
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // Roadshow "0" counts arrProfile. Every other value, including ones the holder does not
        // handle, counts arrProfileEvent, so that list must be non-null in those cases.
        if(rm.getRoadshow().equalsIgnoreCase("0")){
            return arrProfile.size();
        }else{
            return arrProfileEvent.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so a holder is only reused for the same
        // position and its SP text cannot carry over from another row.
        return position;
    }
}
