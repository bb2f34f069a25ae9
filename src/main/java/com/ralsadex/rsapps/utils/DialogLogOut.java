/*
 * Builds a one-button message dialog over the given activity, and the button signs the user out:
 * it clears local data through DatabaseHandler, opens LoginActivity and finishes that activity.
 */
package com.ralsadex.rsapps.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ralsadex.rsapps.LoginActivity;
import com.ralsadex.rsapps.R;
import com.ralsadex.rsapps.db.DatabaseHandler;

/**
 * The forced sign-out of the MD screens when the server answers "session expired", as
 * HomeActivity's own: a message the user can only close, which clears local data and returns to
 * login.
 */
public class DialogLogOut {
	private final Context ctx;
	private final Activity act;

	public DialogLogOut(Context ctx, Activity act) {
		this.ctx = ctx;
		this.act = act;
	}

	/**
	 * Each call builds and shows a new dialog, with the text shown unchanged in textInfo.
	 */
	public void autoExitDialog(String text) {
		final Dialog dialog = new Dialog(ctx);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// With cancelling off, back and outside taps do nothing, so the close button is the only
		// way out.
		dialog.setCancelable(false);
		dialog.setContentView(R.layout.dialog_confirmation);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView textInfo = (TextView) dialog.findViewById(R.id.textInfo);
		textInfo.setText(text);

		TextView buttonYes = (TextView) dialog.findViewById(R.id.buttonYes);
		buttonYes.setText(R.string.close);
		buttonYes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new DatabaseHandler(ctx).truncateExit();
				act.startActivity(new Intent(ctx.getApplicationContext(), LoginActivity.class));
				// Dismissing before act.finish() keeps the dialog from outliving the activity's
				// window.
				dialog.dismiss();
				act.finish();
			}
		});

		TextView buttonCancel = (TextView) dialog.findViewById(R.id.buttonCancel);
		// With cancel hidden, the layout's confirm button is the only choice.
		buttonCancel.setVisibility(View.GONE);
		dialog.show();
	}
}
