/*
 * Shows one card per TaskBlockModel in a RecyclerView, each with up to four groups of seven values
 * plus a bonus and a total. Holders look up all views once in their constructor, and
 * onBindViewHolder then only sets text, visibility and background. A supervisor line appears only
 * when the RegisterModel's jabatan is "ASM", and each group is shown only when its first value is
 * non-empty. The card background marks the block and nextblock flags.
 */
package com.ralsadex.rsapps.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.RegisterModel;
import com.ralsadex.rsapps.model.TaskBlockModel;

import java.util.ArrayList;

public class TaskBlockAdapter extends RecyclerView.Adapter<TaskBlockAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Backing list kept by reference. getItemCount and onBindViewHolder read it directly, so
     * changes need a notify call to appear.
     */
    private ArrayList<TaskBlockModel> arrTaskBlock;
    /**
     * Layout resource inflated for every card. It must contain every id the holder looks up.
     */
    private int layout;
    private String data ="";
    /**
     * Read on every bind for getJabatan, which decides whether the supervisor line shows. It and
     * its jabatan must be non-null.
     */
    private RegisterModel rm;
    /**
     * Holds every view of one card so binding does no lookups. Groups are numbered 1 to 4, and
     * each has seven value views (loopN1 to loopN7), a bonus view and a total view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView card_view4;
        TextView namaspv, nama, jhk, poinlalu, loop11, loop12, loop13, loop14, loop15, loop16, loop17, loop1bonus,loop1ttl,
                loop21, loop22, loop23, loop24, loop25, loop26, loop27, loop2bonus,loop2ttl,
                loop31, loop32, loop33, loop34, loop35, loop36, loop37, loop3bonus,loop3ttl,
                loop41, loop42, loop43, loop44, loop45, loop46, loop47, loop4bonus,loop4ttl;

        LinearLayout loop1, loop2, loop3, loop4;

        public MyViewHolder(View view) {
            super(view);


            // Each cast assumes the view with that id has the matching type. A missing id leaves
            // the field null, and the setVisibility calls below would then throw.
            card_view4 = (CardView) view.findViewById(R.id.card_view4);
            namaspv = (TextView) view.findViewById(R.id.namaspv);
            nama = (TextView) view.findViewById(R.id.nama);
            jhk = (TextView) view.findViewById(R.id.jhk);
            poinlalu = (TextView) view.findViewById(R.id.poinlalu);

            loop1 = (LinearLayout) view.findViewById(R.id.loop1);
            loop11 = (TextView) view.findViewById(R.id.loop11);
            loop12 = (TextView) view.findViewById(R.id.loop12);
            loop13 = (TextView) view.findViewById(R.id.loop13);
            loop14 = (TextView) view.findViewById(R.id.loop14);
            loop15 = (TextView) view.findViewById(R.id.loop15);
            loop16 = (TextView) view.findViewById(R.id.loop16);
            loop17 = (TextView) view.findViewById(R.id.loop17);
            loop1bonus = (TextView) view.findViewById(R.id.loop1bonus);
            loop1ttl = (TextView) view.findViewById(R.id.loop1ttl);

            loop2 = (LinearLayout) view.findViewById(R.id.loop2);
            loop21 = (TextView) view.findViewById(R.id.loop21);
            loop22 = (TextView) view.findViewById(R.id.loop22);
            loop23 = (TextView) view.findViewById(R.id.loop23);
            loop24 = (TextView) view.findViewById(R.id.loop24);
            loop25 = (TextView) view.findViewById(R.id.loop25);
            loop26 = (TextView) view.findViewById(R.id.loop26);
            loop27 = (TextView) view.findViewById(R.id.loop27);
            loop2bonus = (TextView) view.findViewById(R.id.loop2bonus);
            loop2ttl = (TextView) view.findViewById(R.id.loop2ttl);

            loop3 = (LinearLayout) view.findViewById(R.id.loop3);
            loop31 = (TextView) view.findViewById(R.id.loop31);
            loop32 = (TextView) view.findViewById(R.id.loop32);
            loop33 = (TextView) view.findViewById(R.id.loop33);
            loop34 = (TextView) view.findViewById(R.id.loop34);
            loop35 = (TextView) view.findViewById(R.id.loop35);
            loop36 = (TextView) view.findViewById(R.id.loop36);
            loop37 = (TextView) view.findViewById(R.id.loop37);
            loop3bonus = (TextView) view.findViewById(R.id.loop3bonus);
            loop3ttl = (TextView) view.findViewById(R.id.loop3ttl);

            loop4 = (LinearLayout) view.findViewById(R.id.loop4);
            loop41 = (TextView) view.findViewById(R.id.loop41);
            loop42 = (TextView) view.findViewById(R.id.loop42);
            loop43 = (TextView) view.findViewById(R.id.loop43);
            loop44 = (TextView) view.findViewById(R.id.loop44);
            loop45 = (TextView) view.findViewById(R.id.loop45);
            loop46 = (TextView) view.findViewById(R.id.loop46);
            loop47 = (TextView) view.findViewById(R.id.loop47);
            loop4bonus = (TextView) view.findViewById(R.id.loop4bonus);
            loop4ttl = (TextView) view.findViewById(R.id.loop4ttl);

            // All four groups start GONE; onBindViewHolder shows a group only when that group's
            // first value is non-empty, and hides it again otherwise.
            loop1.setVisibility(View.GONE);
            loop2.setVisibility(View.GONE);
            loop3.setVisibility(View.GONE);
            loop4.setVisibility(View.GONE);
        }
    }


    /**
     * The int is the card layout resource. rm is stored as given and queried at bind time.
     */
    public TaskBlockAdapter(Context mContext, ArrayList<TaskBlockModel> arrTaskBlock, int taskblockrowc, RegisterModel rm) {
        this.mContext = mContext;
        this.arrTaskBlock = arrTaskBlock;
        this.layout = taskblockrowc;
        this.rm= rm;
    }

    /**
     * Returning the position makes every row its own view type. RecyclerView then only reuses a
     * holder for the same position and calls onCreateViewHolder once per new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Passing the parent with attachToRoot false gives the card its layout params while
        // leaving RecyclerView to attach the view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        MyViewHolder mv= new MyViewHolder(itemView);

        return mv;
    }


    @SuppressWarnings("deprecation")
    @Override
    public void onBindViewHolder(final MyViewHolder fholder, int position) {
        // Every getter used below must return a non-null string, since equalsIgnoreCase is called
        // on its result.
        TaskBlockModel tb = arrTaskBlock.get(position);

        // Only the "ASM" role, in any letter case, sees "<kodespv> <namaspv>". Other roles get an
        // empty, GONE line, so a rebound holder drops any earlier supervisor text.
        if(rm.getJabatan().equalsIgnoreCase("ASM")) {
            fholder.namaspv.setText(tb.getkodespv() + " " + tb.getnamaspv());
            fholder.namaspv.setVisibility(View.VISIBLE);
        } else {
            fholder.namaspv.setText("");
            fholder.namaspv.setVisibility(View.GONE);
        }
        fholder.nama.setText(tb.getkodenew()+" "+tb.getNama());

        // SHOW 1 LOOP
        if (!tb.geta1().equalsIgnoreCase("")) {
            // Only a1 decides: a model with a1 empty but a2 to a7 filled still hides group 1. a8,
            // a15 and a22 play the same part for groups 2 to 4.
            fholder.loop1.setVisibility(View.VISIBLE);
        } else {
            fholder.loop1.setVisibility(View.GONE);
        }
        // SHOW 2 LOOP
        if (!tb.geta8().equalsIgnoreCase("")) {
            fholder.loop2.setVisibility(View.VISIBLE);
        } else {
            fholder.loop2.setVisibility(View.GONE);
        }

        // SHOW 3 LOOP
        if (!tb.geta15().equalsIgnoreCase("")) {
            fholder.loop3.setVisibility(View.VISIBLE);
        } else {
            fholder.loop3.setVisibility(View.GONE);
        }
        // SHOW 4 LOOP
        if (!tb.geta22().equalsIgnoreCase("")) {
            fholder.loop4.setVisibility(View.VISIBLE);
        } else {
            fholder.loop4.setVisibility(View.GONE);
        }


        if (!tb.getjhk().equalsIgnoreCase("")) {
            // An empty jhk shows "JHK : 0 Hari" rather than a blank day count.
            fholder.jhk.setText("JHK : " + tb.getjhk() + " Hari");
        } else {
            fholder.jhk.setText("JHK : 0 Hari");
        }


        // START DETAILS
        if (!tb.geta1().equalsIgnoreCase("")) {
            // Value k of group n comes from a(7(n-1)+k). So group 1 takes a1 to a7, group 2 a8 to
            // a14, group 3 a15 to a21 and group 4 a22 to a28; for example, loop35 shows a19.
            fholder.loop11.setText(tb.geta1());
        } else {
            // Text is written whether or not its group is visible. The empty branch also clears
            // text left in the view by an earlier bind.
            fholder.loop11.setText("");
        }
        if (!tb.geta2().equalsIgnoreCase("")) {
            fholder.loop12.setText(tb.geta2());
        } else {
            fholder.loop12.setText("");
        }
        if (!tb.geta3().equalsIgnoreCase("")) {
            fholder.loop13.setText(tb.geta3());
        } else {
            fholder.loop13.setText("");
        }
        if (!tb.geta4().equalsIgnoreCase("")) {
            fholder.loop14.setText(tb.geta4());
        } else {
            fholder.loop14.setText("");
        }
        if (!tb.geta5().equalsIgnoreCase("")) {
            fholder.loop15.setText(tb.geta5());
        } else {
            fholder.loop15.setText("");
        }
        if (!tb.geta6().equalsIgnoreCase("")) {
            fholder.loop16.setText(tb.geta6());
        } else {
            fholder.loop16.setText("");
        }
        if (!tb.geta7().equalsIgnoreCase("")) {
            fholder.loop17.setText(tb.geta7());
        } else {
            fholder.loop17.setText("");
        }
        // Each group has its own bonus (bonus1 to bonus4) and total (total1 to total4), read
        // alongside its seven values.
        if (!tb.getbonus1().equalsIgnoreCase("")) {
            fholder.loop1bonus.setText(tb.getbonus1());
        } else {
            fholder.loop1bonus.setText("");
        }


        // The total is written as given, with no empty check, so an empty total leaves the field
        // blank.
        fholder.loop1ttl.setText(tb.gettotal1());

        if (!tb.geta8().equalsIgnoreCase("")) {
            fholder.loop21.setText(tb.geta8());
        } else {
            fholder.loop21.setText("");
        }
        if (!tb.geta9().equalsIgnoreCase("")) {
            fholder.loop22.setText(tb.geta9());
        } else {
            fholder.loop22.setText("");
        }
        if (!tb.geta10().equalsIgnoreCase("")) {
            fholder.loop23.setText(tb.geta10());
        } else {
            fholder.loop23.setText("");
        }
        if (!tb.geta11().equalsIgnoreCase("")) {
            fholder.loop24.setText(tb.geta11());
        } else {
            fholder.loop24.setText("");
        }
        if (!tb.geta12().equalsIgnoreCase("")) {
            fholder.loop25.setText(tb.geta12());
        } else {
            fholder.loop25.setText("");
        }
        if (!tb.geta13().equalsIgnoreCase("")) {
            fholder.loop26.setText(tb.geta13());
        } else {
            fholder.loop26.setText("");
        }
        if (!tb.geta14().equalsIgnoreCase("")) {
            fholder.loop27.setText(tb.geta14());
        } else {
            fholder.loop27.setText("");
        }
        if (!tb.getbonus2().equalsIgnoreCase("")) {
            fholder.loop2bonus.setText(tb.getbonus2());
        } else {
            fholder.loop2bonus.setText("");
        }

        fholder.loop2ttl.setText(tb.gettotal2());

        if (!tb.geta15().equalsIgnoreCase("")) {
            fholder.loop31.setText(tb.geta15());
        } else {
            fholder.loop31.setText("");
        }
        if (!tb.geta16().equalsIgnoreCase("")) {
            fholder.loop32.setText(tb.geta16());
        } else {
            fholder.loop32.setText("");
        }
        if (!tb.geta17().equalsIgnoreCase("")) {
            fholder.loop33.setText(tb.geta17());
        } else {
            fholder.loop33.setText("");
        }
        if (!tb.geta18().equalsIgnoreCase("")) {
            fholder.loop34.setText(tb.geta18());
        } else {
            fholder.loop34.setText("");
        }
        if (!tb.geta19().equalsIgnoreCase("")) {
            fholder.loop35.setText(tb.geta19());
        } else {
            fholder.loop35.setText("");
        }
        if (!tb.geta20().equalsIgnoreCase("")) {
            fholder.loop36.setText(tb.geta20());
        } else {
            fholder.loop36.setText("");
        }
        if (!tb.geta21().equalsIgnoreCase("")) {
            fholder.loop37.setText(tb.geta21());
        } else {
            fholder.loop37.setText("");
        }
        if (!tb.getbonus3().equalsIgnoreCase("")) {
            fholder.loop3bonus.setText(tb.getbonus3());
        } else {
            fholder.loop3bonus.setText("");
        }
        fholder.loop3ttl.setText(tb.gettotal3());




        // loop41 shows a22, the same value that decided group 4's visibility above.
        if (!tb.geta22().equalsIgnoreCase("")) {
            fholder.loop41.setText(tb.geta22());
        } else {
            fholder.loop41.setText("");
        }
        if (!tb.geta23().equalsIgnoreCase("")) {
            fholder.loop42.setText(tb.geta23());
        } else {
            fholder.loop42.setText("");
        }
        if (!tb.geta24().equalsIgnoreCase("")) {
            fholder.loop43.setText(tb.geta24());
        } else {
            fholder.loop43.setText("");
        }
        if (!tb.geta25().equalsIgnoreCase("")) {
            fholder.loop44.setText(tb.geta25());
        } else {
            fholder.loop44.setText("");
        }
        if (!tb.geta26().equalsIgnoreCase("")) {
            fholder.loop45.setText(tb.geta26());
        } else {
            fholder.loop45.setText("");
        }
        if (!tb.geta27().equalsIgnoreCase("")) {
            fholder.loop46.setText(tb.geta27());
        } else {
            fholder.loop46.setText("");
        }
        if (!tb.geta28().equalsIgnoreCase("")) {
            fholder.loop47.setText(tb.geta28());
        } else {
            fholder.loop47.setText("");
        }
        if (!tb.getbonus4().equalsIgnoreCase("")) {
            fholder.loop4bonus.setText(tb.getbonus4());
        } else {
            fholder.loop4bonus.setText("");
        }

        // Group 4's total is written even when a22 is empty and the group is hidden.
        fholder.loop4ttl.setText(tb.gettotal4());


        // block wins over nextblock: with both set to "1" the card is red. Otherwise nextblock "1"
        // gives the yellow square drawable, and any other value clears the background.
        if (tb.getblock().equalsIgnoreCase("1")) {
            fholder.card_view4.setBackgroundColor(android.graphics.Color.RED);
        } else {
            // setBackground exists only from Jelly Bean (API 16), so older releases use
            // setBackgroundDrawable. The method's SuppressWarnings covers that deprecated call.
            final int sdk = android.os.Build.VERSION.SDK_INT;
            if (tb.getnextblock().equalsIgnoreCase("1")) {
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    fholder.card_view4.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.square_yellow));
                } else {
                    fholder.card_view4.setBackground(mContext.getResources().getDrawable(R.drawable.square_yellow));
                }
            }else{
                if (sdk < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    // Clearing the background explicitly stops a rebound holder from keeping red
                    // or yellow from an earlier bind.
                    fholder.card_view4.setBackgroundDrawable(null);
                } else {
                    fholder.card_view4.setBackground(null);
                }
            }

        }
    }

    /**
     * One card per model; an empty list shows no cards.
     */
    @Override
    public int getItemCount() {
        return arrTaskBlock.size();
    }
}
