package com.ralsadex.rsapps;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Registration in the program of the toko in the extra "arrToko" (the toko list's Registrasi Toko,
 * TokoRegisterActivity's Edit): the form of EditTokoActivity, and on Simpan the choice of a
 * promotor or non-promotor toko, which goes to the server with the toko.
 */
public class InputTokoRegisterActivity extends EditTokoActivity {

	@Override
	protected void simpan() {
		new AlertDialog.Builder(ctx).setTitle(R.string.select)
				.setItems(new String[]{"Toko Promotor", "Toko Non Promotor"}, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tm.setPromotor(which == 0 ? "1" : "0");
						InputTokoRegisterActivity.super.simpan();
					}
				}).create().show();
	}
}
