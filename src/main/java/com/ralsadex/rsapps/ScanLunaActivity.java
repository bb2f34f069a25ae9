/*
 * Keeps ScanActivity's camera, IMEI pairing and save steps and swaps only the four hooks they
 * call. As a result, each saved device is typed from the Luna table and stored among the Luna
 * sales of the signed-in email.
 */
package com.ralsadex.rsapps;

import com.ralsadex.rsapps.adapter.SalesLunaAdapter;
import com.ralsadex.rsapps.db.DatabaseHandler;
import com.ralsadex.rsapps.model.SalesModel;

/**
 * ScanActivity for SalesLunaActivity: the Luna type table, the Luna sales and their adapter.
 */
public class ScanLunaActivity extends ScanActivity {

    @Override
    protected String tipe(DatabaseHandler db, String imei) {
        return db.getTacNamaTypeLuna(imei);
    }

    @Override
    protected void add(DatabaseHandler db, SalesModel sm) {
        db.addSalesLuna(sm, "imei2");
    }

    @Override
    protected void popUp(String kode) {
        ((SalesLunaAdapter) LVscan.getAdapter()).popUp(kode);
    }

    @Override
    public void listImei() {
        DatabaseHandler db = new DatabaseHandler(ctx);
        // Unlike the parent, this adapter gets no getStu value.
        LVscan.setAdapter(new SalesLunaAdapter(ctx, R.layout.item_sales, db.getSalesLuna(db.getRegisterItem().getEmail())));
    }
}
