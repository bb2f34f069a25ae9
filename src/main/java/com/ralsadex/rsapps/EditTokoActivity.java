package com.ralsadex.rsapps;

import com.ralsadex.rsapps.model.TokoModel;

/**
 * The toko form filled from the toko in the extra "arrToko": the toko list's Edit and Verifikasi,
 * and HomeActivity's request to update the toko where the user works. Simpan stores and sends it
 * as InputTokoActivity does a new one.
 */
public class EditTokoActivity extends InputTokoActivity {

	@Override
	protected TokoModel toko() {
		return (TokoModel) getIntent().getParcelableExtra("arrToko");
	}
}
