/*
 * Holds one record, an int id and twenty string fields, as a mutable object that Android can pass
 * between components as a Parcelable. An instance comes from the no-argument constructor plus
 * setters, from the seventeen-argument constructor, or from CREATOR, which rebuilds it from a
 * Parcel filled by writeToParcel. The two constructors set different subsets of fields, so which
 * fields can be null depends on how the object was made. writeToParcel and the private Parcel
 * constructor share one fixed field order, and that order is the whole format.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TeamListModel implements Parcelable {
    private int id;
    private String kode;
    private String nama;
    private String xgroup;
    private String list;
    private String tglcreated;
    private String namacreated;
    private String tglupdated;
    private String created;
    private String idcreated;
    private String kodeuser;
    private String namauser;
    private String emailuser;
    private String kecamatan;
    private String provinsi;
    private String jabatan;
    private String dept;
    /**
     * namauserpromotor, kodeuserpromotor, kodespv and namaspv get no value from the no-argument
     * constructor, so they stay null until a setter or the full constructor stores one.
     */
    private String namauserpromotor;
    private String kodeuserpromotor;
    private String kodespv;
    private String namaspv;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKode() {
        return kode;
    }

    public void setKode(String kode) {
        this.kode = kode;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getEmailuser() {
        return emailuser;
    }

    public void setEmailuser(String emailuser) {
        this.emailuser = emailuser;
    }

    public String getNamacreated() {
        return namacreated;
    }

    public void setNamacreated(String namacreated) {
        this.namacreated = namacreated;
    }

    public String getTglupdated() {
        return tglupdated;
    }

    public void setTglupdated(String tglupdated) {
        this.tglupdated = tglupdated;
    }

    public String getXgroup() {
        return xgroup;
    }

    public void setXgroup(String xgroup) {
        this.xgroup = xgroup;
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }

    public String getTglcreated() {
        return tglcreated;
    }

    public void setTglcreated(String tglcreated) {
        this.tglcreated = tglcreated;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    /**
     * Returns idcreated; its setter is named setIdcreated, so searching for either name alone
     * misses the other.
     */
    public String getIdreated() {
        return idcreated;
    }

    public void setIdcreated(String idreated) {
        this.idcreated = idreated;
    }

    public String getKodeuser() {
        return kodeuser;
    }

    public void setKodeuser(String kodeuser) {
        this.kodeuser = kodeuser;
    }

    public String getNamauser() {
        return namauser;
    }

    public void setNamauser(String namauser) {
        this.namauser = namauser;
    }

    public String getNamauserpromotor() {
        return namauserpromotor;
    }

    public void setNamauserpromotor(String namauserpromotor) {
        this.namauserpromotor = namauserpromotor;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getJabatan() {
        return jabatan;
    }

    public void setJabatan(String jabatan) {
        this.jabatan = jabatan;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getKodeuserpromotor() {
        return kodeuserpromotor;
    }

    public void setKodeuserpromotor(String kodeuserpromotor) {
        this.kodeuserpromotor = kodeuserpromotor;
    }

    public String getKodespv() {
        return kodespv;
    }

    public void setKodespv(String kodespv) {
        this.kodespv = kodespv;
    }

    public String getNamaspv() {
        return namaspv;
    }

    public void setNamaspv(String namaspv) {
        this.namaspv = namaspv;
    }

    /**
     * Sets id to 0 and sixteen strings to the empty string, so those can be read without a null
     * check; the last four declared fields are not set here and remain null.
     */
    public TeamListModel() {
        this.id = 0;
        this.kode = "";
        this.nama = "";
        this.xgroup = "";
        this.list = "";
        this.tglcreated = "";
        this.namacreated = "";
        this.tglupdated = "";
        this.created = "";
        this.idcreated = "";
        this.kodeuser = "";
        this.namauser = "";
        this.emailuser = "";
        this.kecamatan = "";
        this.provinsi = "";
        this.jabatan = "";
        this.dept = "";
    }

    /**
     * Copies each argument straight into its field, nulls included. The parameter order differs
     * from the field order: namauser comes before namauserpromotor, kodeuser, kodeuserpromotor and
     * then emailuser, and since every parameter after id is a String, a swapped argument still
     * compiles. kecamatan, provinsi, jabatan and dept are not parameters and stay null here, so
     * set them through their setters.
     */
    public TeamListModel(int id, String kode, String nama, String xgroup, String list, String tglcreated, String namacreated, String tglupdated, String created, String idreated, String namauser, String namauserpromotor, String kodeuser, String kodeuserpromotor, String emailuser, String kodespv, String namaspv) {
        this.id = id;
        this.kode = kode;
        this.nama = nama;
        this.xgroup = xgroup;
        this.list = list;
        this.tglcreated = tglcreated;
        this.namacreated = namacreated;
        this.tglupdated = tglupdated;
        this.created = created;
        this.idcreated = idreated;
        this.namauser = namauser;
        this.namauserpromotor = namauserpromotor;
        this.kodeuser = kodeuser;
        this.kodeuserpromotor = kodeuserpromotor;
        this.emailuser = emailuser;
        this.kodespv = kodespv;
        this.namaspv = namaspv;
    }

    //Parcelable
    private TeamListModel(Parcel source) {
        // Reads one int and then twenty strings, in exactly the order writeToParcel wrote them.
        // The Parcel holds only values, not field names, so moving one read would put each
        // following value into the wrong field.
        this.id = source.readInt();
        this.kode = source.readString();
        this.nama = source.readString();
        this.xgroup = source.readString();
        this.list = source.readString();
        this.tglcreated = source.readString();
        this.namacreated = source.readString();
        this.tglupdated = source.readString();
        this.created = source.readString();
        this.idcreated = source.readString();
        this.kodeuser = source.readString();
        this.namauser = source.readString();
        this.emailuser = source.readString();
        this.kecamatan = source.readString();
        this.provinsi = source.readString();
        this.jabatan = source.readString();
        this.dept = source.readString();
        this.kodeuserpromotor = source.readString();
        this.namauserpromotor = source.readString();
        this.kodespv = source.readString();
        this.namaspv = source.readString();
    }

    /**
     * Returns 0 because the written data is an int and strings, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes one int and twenty strings. A field added here needs a matching read, at the same
     * position, in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id is the only value written with writeInt. Each string field, null or not, goes through
        // writeString, and a null comes back as null when it is read.
        dest.writeInt(this.id);
        dest.writeString(this.kode);
        dest.writeString(this.nama);
        dest.writeString(this.xgroup);
        dest.writeString(this.list);
        dest.writeString(this.tglcreated);
        dest.writeString(this.namacreated);
        dest.writeString(this.tglupdated);
        dest.writeString(this.created);
        dest.writeString(this.idcreated);
        dest.writeString(this.kodeuser);
        dest.writeString(this.namauser);
        dest.writeString(this.emailuser);
        dest.writeString(this.kecamatan);
        dest.writeString(this.provinsi);
        dest.writeString(this.jabatan);
        dest.writeString(this.dept);
        // kodeuserpromotor is written before namauserpromotor, the reverse of their declaration
        // order. The Parcel constructor reads them in this same order, so keep both sides in step.
        dest.writeString(this.kodeuserpromotor);
        dest.writeString(this.namauserpromotor);
        dest.writeString(this.kodespv);
        dest.writeString(this.namaspv);
    }

    /**
     * Android finds this public static field by the exact name CREATOR when it unparcels the
     * class.
     */
    public static final Creator<TeamListModel> CREATOR = new Creator<TeamListModel>() {
        @Override
        public TeamListModel createFromParcel(Parcel source) {
            // Delegates to the private Parcel constructor. Because that constructor is private,
            // this is the only way outside code can turn a Parcel back into this type.
            return new TeamListModel(source);
        }

        @Override
        public TeamListModel[] newArray(int size) {
            // Returns an array of the requested size; its slots are null until they are filled.
            return new TeamListModel[size];
        }
    };

}
