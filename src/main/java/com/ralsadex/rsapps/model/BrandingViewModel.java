/*
 * BrandingViewModel is a flat record of text fields that one Android component can hand to another
 * by writing it into a Parcel and rebuilding it from one. Values get in through the no-argument
 * constructor plus setters, or through the 27-argument constructor. They leave through the getters
 * or through writeToParcel. CREATOR rebuilds an object from a Parcel with the private Parcel
 * constructor, which has to read the fields in exactly the order writeToParcel writes them. The
 * class holds no logic beyond storing, returning and copying these strings in that fixed order.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BrandingViewModel implements Parcelable {
    /**
     * Every field is a String, even the ones holding dates, ids, coordinates or status, so the
     * class keeps whatever text it is given and never parses, checks or converts it.
     */
    private String po_project;
    private String po_vendor;
    private String title;
    private String description;
    private String created;
    private String starting_date;
    private String end_date;
    private String status;
    private String store_id;
    private String vendor_id;
    private String note;
    private String kodeusers;
    private String namausers;
    private String namatoko;
    private String namavendor;
    private String email;
    private String phone;
    private String address;
    private String city;
    private String province;
    private String photo;
    private String aid;
    private String latlong;
    private String area;
    private String tambahan;
    private String namaowner;
    private String notlpowner;

    /**
     * Each getter returns its field as stored and each setter replaces it with no checks, so a
     * setter can put in null or any text, and that value is what later goes into the Parcel.
     */
    public String getpo_project() { return po_project; }
    public void setpo_project(String po_project) { this.po_project = po_project; }

    public String getpo_vendor() { return po_vendor; }
    public void setpo_vendor(String po_vendor) { this.po_vendor = po_vendor; }

    public String gettitle() { return title; }
    public void settitle(String title) { this.title = title; }

    public String getdescription() { return description; }
    public void setdescription(String description) { this.description = description; }

    public String getcreated() { return created; }
    public void setcreated(String created) { this.created = created; }

    public String getstarting_date() { return starting_date; }
    public void setstarting_date(String starting_date) { this.starting_date = starting_date; }

    public String getend_date() { return end_date; }
    public void setend_date(String end_date) { this.end_date = end_date; }

    public String getstatus() { return status; }
    public void setstatus(String status) { this.status = status; }

    public String getstore_id() { return store_id; }
    public void setstore_id(String store_id) { this.store_id = store_id; }

    public String getvendor_id() { return vendor_id; }
    public void setvendor_id(String vendor_id) { this.vendor_id = vendor_id; }

    public String getnote() { return note; }
    public void setnote(String note) { this.note = note; }

    public String getkodeusers() { return kodeusers; }
    public void setkodeusers(String kodeusers) { this.kodeusers = kodeusers; }

    public String getnamausers() { return namausers; }
    public void setnamausers(String namausers) { this.namausers = namausers; }

    public String getnamatoko() { return namatoko; }
    public void setnamatoko(String namatoko) { this.namatoko = namatoko; }

    public String getnamavendor() { return namavendor; }
    public void setnamavendor(String namavendor) { this.namavendor = namavendor; }

    public String getemail() { return email; }
    public void setemail(String email) { this.email = email; }

    public String getphone() { return phone; }
    public void setphone(String phone) { this.phone = phone; }

    public String getaddress() { return address; }
    public void setaddress(String address) { this.address = address; }

    public String getcity() { return city; }
    public void setcity(String city) { this.city = city; }

    public String getprovince() { return province; }
    public void setprovince(String province) { this.province = province; }

    public String getphoto() { return photo; }
    public void setphoto(String photo) { this.photo = photo; }

    public String getaid() { return aid; }
    public void setaid(String aid) { this.aid = aid; }

    public String getlatlong() { return latlong; }
    public void setlatlong(String latlong) { this.latlong = latlong; }

    public String getarea() { return area; }
    public void setarea(String area) { this.area = area; }

    public String gettambahan() { return tambahan; }
    public void settambahan(String tambahan) { this.tambahan = tambahan; }

    public String getnamaowner() { return namaowner; }
    public void setnamaowner(String namaowner) { this.namaowner = namaowner; }

    public String getnotlpowner() { return notlpowner; }
    public void setnotlpowner(String notlpowner) { this.notlpowner = notlpowner; }


    /**
     * Starting every field at the empty string means an object built this way and not fully filled
     * in returns "" rather than null from its getters, and writes "" into a Parcel.
     */
    public BrandingViewModel() {
        this.po_project = "";
        this.po_vendor = "";
        this.title = "";
        this.description = "";
        this.created = "";
        this.starting_date = "";
        this.end_date = "";
        this.status = "";
        this.store_id = "";
        this.vendor_id = "";
        this.note = "";
        this.kodeusers = "";
        this.namausers = "";
        this.namatoko = "";
        this.namavendor = "";
        this.email = "";
        this.phone = "";
        this.address = "";
        this.city = "";
        this.province = "";
        this.photo = "";
        this.aid = "";
        this.latlong = "";
        this.area = "";
        this.tambahan = "";
        this.namaowner = "";
        this.notlpowner = "";
    }

    /**
     * The arguments are stored in the order they are declared, with no copying or null checks.
     * Because they are all Strings, swapping two arguments at a call site still compiles and
     * silently puts values in the wrong fields.
     */
    public BrandingViewModel(String po_project, String po_vendor, String title, String description, String created, String starting_date, String end_date, String status, String store_id, String vendor_id, String note, String kodeusers, String namausers, String namatoko, String namavendor, String email, String phone, String address, String city, String province, String photo, String aid, String latlong, String area, String tambahan, String namaowner, String notlpowner) {
        this.po_project = po_project;
        this.po_vendor = po_vendor;
        this.title = title;
        this.description = description;
        this.created = created;
        this.starting_date = starting_date;
        this.end_date = end_date;
        this.status = status;
        this.store_id = store_id;
        this.vendor_id = vendor_id;
        this.note = note;
        this.kodeusers = kodeusers;
        this.namausers = namausers;
        this.namatoko = namatoko;
        this.namavendor = namavendor;
        this.email = email;
        this.phone = phone;
        this.address = address;
        this.city = city;
        this.province = province;
        this.photo = photo;
        this.aid = aid;
        this.latlong = latlong;
        this.area = area;
        this.tambahan = tambahan;
        this.namaowner = namaowner;
        this.notlpowner = notlpowner;
    }

    /**
     * Android looks up this public static field, which must be named CREATOR, to turn Parcel bytes
     * back into objects. createFromParcel hands off to the private Parcel constructor, and
     * newArray only allocates an array of the requested size with every slot null.
     */
    public static final Creator<BrandingViewModel> CREATOR = new Creator<BrandingViewModel>() {
        @Override
        public BrandingViewModel createFromParcel(Parcel in) {
            return new BrandingViewModel(in);
        }

        @Override
        public BrandingViewModel[] newArray(int size) {
            return new BrandingViewModel[size];
        }
    };

    /**
     * Parcel values carry no field names, so each readString takes the next string in the stream.
     * For example, if writeToParcel wrote an extra string between po_vendor and title but this
     * constructor did not read it, title would get that extra value and every later field would
     * shift by one. A null field written by writeString comes back as null here.
     */
    private BrandingViewModel(Parcel in) {
        this.po_project = in.readString();
        this.po_vendor = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.created = in.readString();
        this.starting_date = in.readString();
        this.end_date = in.readString();
        this.status = in.readString();
        this.store_id = in.readString();
        this.vendor_id = in.readString();
        this.note = in.readString();
        this.kodeusers = in.readString();
        this.namausers = in.readString();
        this.namatoko = in.readString();
        this.namavendor = in.readString();
        this.email = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.city = in.readString();
        this.province = in.readString();
        this.photo = in.readString();
        this.aid = in.readString();
        this.latlong = in.readString();
        this.area = in.readString();
        this.tambahan = in.readString();
        this.namaowner = in.readString();
        this.notlpowner = in.readString();
    }

    /**
     * Returning 0 tells Android that the written contents include no file descriptors, which fits
     * because every field is a plain String.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 27 fields as strings in declaration order and ignores flags. This order is the
     * contract the Parcel constructor reads back, so adding, removing or moving a field means
     * changing both methods the same way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.po_project);
        dest.writeString(this.po_vendor);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.created);
        dest.writeString(this.starting_date);
        dest.writeString(this.end_date);
        dest.writeString(this.status);
        dest.writeString(this.store_id);
        dest.writeString(this.vendor_id);
        dest.writeString(this.note);
        dest.writeString(this.kodeusers);
        dest.writeString(this.namausers);
        dest.writeString(this.namatoko);
        dest.writeString(this.namavendor);
        dest.writeString(this.email);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        dest.writeString(this.city);
        dest.writeString(this.province);
        dest.writeString(this.photo);
        dest.writeString(this.aid);
        dest.writeString(this.latlong);
        dest.writeString(this.area);
        dest.writeString(this.tambahan);
        dest.writeString(this.namaowner);
        // notlpowner is the last value written and matches the last readString in the Parcel
        // constructor, so whatever the Parcel holds after it is not read by this class.
        dest.writeString(this.notlpowner);
    }
}
