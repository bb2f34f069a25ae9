/*
 * Binds MessageModel items into RecyclerView rows showing the sender, the message text and a
 * validity range, and opens a dialog with the full message when a row is tapped.
 * onCreateViewHolder inflates the layout id given to the constructor, and MyViewHolder caches the
 * row's views. onBindViewHolder fills those views and wires the row's click to messageDialog. The
 * list is held by reference, so callers must notify the adapter after changing it.
 */
package com.ralsadex.rsapps.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.model.MessageModel;
import com.ralsadex.rsapps.model.RegisterModel;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<MessageModel> arrMessage;
    private int layout;
    private RegisterModel rm;

    /**
     * Looks up its views once at creation so binding does not repeat findViewById. The inflated
     * layout must contain all four ids, otherwise a field stays null and binding throws.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvKolom1,tvKolom2,tvKolom3;
        public LinearLayout messageAdapter;

        public MyViewHolder(View view) {
            super(view);
            tvKolom1 = (TextView) view.findViewById(R.id.tvKolom1);
            tvKolom2 = (TextView) view.findViewById(R.id.tvKolom2);
            tvKolom3 = (TextView) view.findViewById(R.id.tvKolom3);
            messageAdapter =  (LinearLayout)view.findViewById(R.id.messageAdapter);
        }
    }


    public MessageAdapter(Context mContext, ArrayList<MessageModel> arrMessage, int layout, RegisterModel rm){
        this.mContext = mContext;
        this.arrMessage = arrMessage;
        this.layout = layout;
        this.rm = rm;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // message is final so the click listener below captures the item for this exact position.
        final MessageModel message = arrMessage.get(position);
        holder.tvKolom1.setText(message.getFromx());
        holder.tvKolom2.setText(message.getMessage());
        // The placeholder text "Tidak ada pesan" carries no dates, so the third column is cleared
        // instead of cutting the date strings.
        if(message.getMessage().equalsIgnoreCase("Tidak ada pesan")){
            holder.tvKolom3.setText("");
        }else {
            // Only the first ten characters of each date string are kept, e.g. a value of the form
            // yyyy-MM-dd HH:mm:ss becomes yyyy-MM-dd. The two are joined with " s/d ". A string
            // shorter than ten characters throws StringIndexOutOfBoundsException.
            holder.tvKolom3.setText(message.getTglupdated().substring(0,10)+" s/d "+message.getTglend().substring(0,10));
        }

        holder.messageAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog(message);
            }
        });
    }

    private void messageDialog(MessageModel message){
        final Dialog dialog = new Dialog(mContext);
        // The title feature must be turned off before setContentView. The transparent window
        // background lets the dialog layout's own shape show through.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_message);

        TextView textFrom = (TextView) dialog.findViewById(R.id.textFrom);
        TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
        TextView textValid = (TextView) dialog.findViewById(R.id.textValid);

        textFrom.setText("Dari : "+ message.getFromx());
        textInfo.setText(message.getMessage());
        // Same placeholder test as the row: the validity line is left empty, otherwise only the
        // end date's first ten characters are shown.
        if(message.getMessage().equalsIgnoreCase("Tidak ada pesan")){
            textValid.setText("");
        }else {
            textValid.setText("Pesan ini hingga tgl : "+ message.getTglend().substring(0,10));
        }

        // The dialog layout's confirm button becomes a single close button, and the cancel button
        // is hidden below, so dismissing is the only action.
        TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
        buttonYes.setText(R.string.close);
        buttonYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
        buttonCancel.setVisibility(View.GONE);

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return arrMessage.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }
}
