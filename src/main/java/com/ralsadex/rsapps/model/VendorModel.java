/*
 * Read-only vendor record filled by a ten-argument constructor in a fixed order; the getters
 * return the values unchanged, and nothing is parsed or checked. photo, latlong and area are
 * stored but have no getters in this class.
 */
package com.ralsadex.rsapps.model;

/**
 * A branding vendor as the server lists it.
 */
public class VendorModel {
    private String code;
    private String email;
    private String name;
    private String phone;
    private String address;
    private String city;
    private String province;
    private String photo;
    private String latlong;
    private String area;

    public String getCode() {
        return code;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    /**
     * All parameters are Strings, so swapping two, such as city and province, compiles and
     * silently stores each in the other's field.
     */
    public VendorModel(String code, String email, String name, String phone, String address, String city, String province, String photo, String latlong, String area) {
        this.code = code;
        this.email = email;
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.province = province;
        this.photo = photo;
        this.latlong = latlong;
        this.area = area;
    }
}
