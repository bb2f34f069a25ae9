package com.ralsadex.rsapps.model;

/**
 * The signed-in store user's account: the store's own record plus its login password, kept as the
 * single register-store row.
 */
public class RegisterTokoModel extends TokoModel {
    private String pass = "";

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }
}
