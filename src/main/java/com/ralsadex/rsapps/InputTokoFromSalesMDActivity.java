package com.ralsadex.rsapps;

/**
 * The toko input of SALES users (HomeActivity's Registrasi Toko, with the same extras as
 * InputTokoActivity): that screen under the name its caller uses.
 */
public class InputTokoFromSalesMDActivity extends InputTokoActivity {
}
