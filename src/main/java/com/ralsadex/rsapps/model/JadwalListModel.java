/*
 * Holds one schedule row as flat fields and carries it between Android components through a
 * Parcel. Values enter in three ways: through the full constructor, through setters (for id, the
 * name fields, the a days, the schedule fields and the b days), or through the private Parcel
 * constructor that CREATOR calls. The c days and the four trailing fields have getters only.
 * writeToParcel and the Parcel constructor must list the same 109 values, one int then 108
 * Strings, in the same order, because a Parcel stores no field names. Any field added, removed or
 * moved means changing both of them and the full constructor together.
 */
package com.ralsadex.rsapps.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One schedule row: a1..a31 flag the scheduled days of the month, b1..b31 and c1..c31 carry
 * the server's further day flags. Parcelable, since screens pass it in intents. Every String
 * starts as "" and id as 0.
 */
public class JadwalListModel implements Parcelable {
    /**
     * id is the only non-String field, so it is the one value written with writeInt and read with
     * readInt. It has a setter but no getter.
     */
    private int id = 0;
    private String namajadwal = "";
    private String kodeusers = "";
    private String namausers = "";
    /**
     * a1 to a31 hold one field per day number. Nothing in this class checks bulan or tahun against
     * month length, so a29 to a31 are stored and parcelled even for a shorter month.
     */
    private String a1 = "";
    private String a2 = "";
    private String a3 = "";
    private String a4 = "";
    private String a5 = "";
    private String a6 = "";
    private String a7 = "";
    private String a8 = "";
    private String a9 = "";
    private String a10 = "";
    private String a11 = "";
    private String a12 = "";
    private String a13 = "";
    private String a14 = "";
    private String a15 = "";
    private String a16 = "";
    private String a17 = "";
    private String a18 = "";
    private String a19 = "";
    private String a20 = "";
    private String a21 = "";
    private String a22 = "";
    private String a23 = "";
    private String a24 = "";
    private String a25 = "";
    private String a26 = "";
    private String a27 = "";
    private String a28 = "";
    private String a29 = "";
    private String a30 = "";
    private String a31 = "";
    /**
     * The eight fields from alamatjadwal to tugas sit between the a and b blocks. The full
     * constructor, writeToParcel and the Parcel constructor all keep them in that same position.
     * bulan, tahun, targetunit and targetomset are Strings, so any arithmetic on them needs
     * parsing by the caller.
     */
    private String alamatjadwal = "";
    private String kodejadwal = "";
    private String kodetoko = "";
    private String targetunit = "";
    private String targetomset = "";
    private String bulan = "";
    private String tahun = "";
    private String tugas = "";
    /**
     * b1 to b31 follow the same one-field-per-day layout as a1 to a31, each with its own getter
     * and setter.
     */
    private String b1 = "";
    private String b2 = "";
    private String b3 = "";
    private String b4 = "";
    private String b5 = "";
    private String b6 = "";
    private String b7 = "";
    private String b8 = "";
    private String b9 = "";
    private String b10 = "";
    private String b11 = "";
    private String b12 = "";
    private String b13 = "";
    private String b14 = "";
    private String b15 = "";
    private String b16 = "";
    private String b17 = "";
    private String b18 = "";
    private String b19 = "";
    private String b20 = "";
    private String b21 = "";
    private String b22 = "";
    private String b23 = "";
    private String b24 = "";
    private String b25 = "";
    private String b26 = "";
    private String b27 = "";
    private String b28 = "";
    private String b29 = "";
    private String b30 = "";
    private String b31 = "";
    /**
     * c1 to c31 have getters but no setters. Once an object exists, their values change only by
     * building a new one, with the full constructor or from a Parcel.
     */
    private String c1 = "";
    private String c2 = "";
    private String c3 = "";
    private String c4 = "";
    private String c5 = "";
    private String c6 = "";
    private String c7 = "";
    private String c8 = "";
    private String c9 = "";
    private String c10 = "";
    private String c11 = "";
    private String c12 = "";
    private String c13 = "";
    private String c14 = "";
    private String c15 = "";
    private String c16 = "";
    private String c17 = "";
    private String c18 = "";
    private String c19 = "";
    private String c20 = "";
    private String c21 = "";
    private String c22 = "";
    private String c23 = "";
    private String c24 = "";
    private String c25 = "";
    private String c26 = "";
    private String c27 = "";
    private String c28 = "";
    private String c29 = "";
    private String c30 = "";
    private String c31 = "";
    /**
     * The last four fields have getters only, like the c block. They are the final four values of
     * the parcel layout, after c31.
     */
    private String kodesystem = "";
    private String promotor = "";
    private String statusregistrasi = "";
    private String jabatan = "";

    /**
     * Lets a caller give id a value after the no-argument constructor has left it at 0. The value
     * set here is the first thing writeToParcel sends.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getNamajadwal() {
        return namajadwal;
    }

    public void setNamajadwal(String namajadwal) {
        this.namajadwal = namajadwal;
    }

    public String getKodeusers() {
        return kodeusers;
    }

    public void setKodeusers(String kodeusers) {
        this.kodeusers = kodeusers;
    }

    public String getNamausers() {
        return namausers;
    }

    public void setNamausers(String namausers) {
        this.namausers = namausers;
    }

    /**
     * Each getA and setA pair only reads or replaces one day field. A setter given null stores
     * null, which then replaces the "" default and is passed on unchanged by writeToParcel.
     */
    public String getA1() {
        return a1;
    }

    public void setA1(String a1) {
        this.a1 = a1;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String a2) {
        this.a2 = a2;
    }

    public String getA3() {
        return a3;
    }

    public void setA3(String a3) {
        this.a3 = a3;
    }

    public String getA4() {
        return a4;
    }

    public void setA4(String a4) {
        this.a4 = a4;
    }

    public String getA5() {
        return a5;
    }

    public void setA5(String a5) {
        this.a5 = a5;
    }

    public String getA6() {
        return a6;
    }

    public void setA6(String a6) {
        this.a6 = a6;
    }

    public String getA7() {
        return a7;
    }

    public void setA7(String a7) {
        this.a7 = a7;
    }

    public String getA8() {
        return a8;
    }

    public void setA8(String a8) {
        this.a8 = a8;
    }

    public String getA9() {
        return a9;
    }

    public void setA9(String a9) {
        this.a9 = a9;
    }

    public String getA10() {
        return a10;
    }

    public void setA10(String a10) {
        this.a10 = a10;
    }

    public String getA11() {
        return a11;
    }

    public void setA11(String a11) {
        this.a11 = a11;
    }

    public String getA12() {
        return a12;
    }

    public void setA12(String a12) {
        this.a12 = a12;
    }

    public String getA13() {
        return a13;
    }

    public void setA13(String a13) {
        this.a13 = a13;
    }

    public String getA14() {
        return a14;
    }

    public void setA14(String a14) {
        this.a14 = a14;
    }

    public String getA15() {
        return a15;
    }

    public void setA15(String a15) {
        this.a15 = a15;
    }

    public String getA16() {
        return a16;
    }

    public void setA16(String a16) {
        this.a16 = a16;
    }

    public String getA17() {
        return a17;
    }

    public void setA17(String a17) {
        this.a17 = a17;
    }

    public String getA18() {
        return a18;
    }

    public void setA18(String a18) {
        this.a18 = a18;
    }

    public String getA19() {
        return a19;
    }

    public void setA19(String a19) {
        this.a19 = a19;
    }

    public String getA20() {
        return a20;
    }

    public void setA20(String a20) {
        this.a20 = a20;
    }

    public String getA21() {
        return a21;
    }

    public void setA21(String a21) {
        this.a21 = a21;
    }

    public String getA22() {
        return a22;
    }

    public void setA22(String a22) {
        this.a22 = a22;
    }

    public String getA23() {
        return a23;
    }

    public void setA23(String a23) {
        this.a23 = a23;
    }

    public String getA24() {
        return a24;
    }

    public void setA24(String a24) {
        this.a24 = a24;
    }

    public String getA25() {
        return a25;
    }

    public void setA25(String a25) {
        this.a25 = a25;
    }

    public String getA26() {
        return a26;
    }

    public void setA26(String a26) {
        this.a26 = a26;
    }

    public String getA27() {
        return a27;
    }

    public void setA27(String a27) {
        this.a27 = a27;
    }

    public String getA28() {
        return a28;
    }

    public void setA28(String a28) {
        this.a28 = a28;
    }

    public String getA29() {
        return a29;
    }

    public void setA29(String a29) {
        this.a29 = a29;
    }

    public String getA30() {
        return a30;
    }

    public void setA30(String a30) {
        this.a30 = a30;
    }

    public String getA31() {
        return a31;
    }

    public void setA31(String a31) {
        this.a31 = a31;
    }

    public String getAlamatjadwal() {
        return alamatjadwal;
    }

    public void setAlamatjadwal(String alamatjadwal) {
        this.alamatjadwal = alamatjadwal;
    }

    public String getKodejadwal() {
        return kodejadwal;
    }

    public void setKodejadwal(String kodejadwal) {
        this.kodejadwal = kodejadwal;
    }

    public String getKodetoko() {
        return kodetoko;
    }

    public void setKodetoko(String kodetoko) {
        this.kodetoko = kodetoko;
    }

    public String getTargetunit() {
        return targetunit;
    }

    public void setTargetunit(String targetunit) {
        this.targetunit = targetunit;
    }

    public String getTargetomset() {
        return targetomset;
    }

    public void setTargetomset(String targetomset) {
        this.targetomset = targetomset;
    }

    public String getBulan() {
        return bulan;
    }

    public void setBulan(String bulan) {
        this.bulan = bulan;
    }

    public String getTahun() {
        return tahun;
    }

    public void setTahun(String tahun) {
        this.tahun = tahun;
    }

    public String getTugas() {
        return tugas;
    }

    public void setTugas(String tugas) {
        this.tugas = tugas;
    }

    /**
     * The b accessors mirror the a ones day for day. A value's place in the parcel is fixed by
     * counting: with id at slot 0, the three name fields at 1 to 3, a1 to a31 at 4 to 34 and the
     * eight schedule fields at 35 to 42, b7 lands at slot 43 + 6 = 49.
     */
    public String getB1() {
        return b1;
    }

    public void setB1(String b1) {
        this.b1 = b1;
    }

    public String getB2() {
        return b2;
    }

    public void setB2(String b2) {
        this.b2 = b2;
    }

    public String getB3() {
        return b3;
    }

    public void setB3(String b3) {
        this.b3 = b3;
    }

    public String getB4() {
        return b4;
    }

    public void setB4(String b4) {
        this.b4 = b4;
    }

    public String getB5() {
        return b5;
    }

    public void setB5(String b5) {
        this.b5 = b5;
    }

    public String getB6() {
        return b6;
    }

    public void setB6(String b6) {
        this.b6 = b6;
    }

    public String getB7() {
        return b7;
    }

    public void setB7(String b7) {
        this.b7 = b7;
    }

    public String getB8() {
        return b8;
    }

    public void setB8(String b8) {
        this.b8 = b8;
    }

    public String getB9() {
        return b9;
    }

    public void setB9(String b9) {
        this.b9 = b9;
    }

    public String getB10() {
        return b10;
    }

    public void setB10(String b10) {
        this.b10 = b10;
    }

    public String getB11() {
        return b11;
    }

    public void setB11(String b11) {
        this.b11 = b11;
    }

    public String getB12() {
        return b12;
    }

    public void setB12(String b12) {
        this.b12 = b12;
    }

    public String getB13() {
        return b13;
    }

    public void setB13(String b13) {
        this.b13 = b13;
    }

    public String getB14() {
        return b14;
    }

    public void setB14(String b14) {
        this.b14 = b14;
    }

    public String getB15() {
        return b15;
    }

    public void setB15(String b15) {
        this.b15 = b15;
    }

    public String getB16() {
        return b16;
    }

    public void setB16(String b16) {
        this.b16 = b16;
    }

    public String getB17() {
        return b17;
    }

    public void setB17(String b17) {
        this.b17 = b17;
    }

    public String getB18() {
        return b18;
    }

    public void setB18(String b18) {
        this.b18 = b18;
    }

    public String getB19() {
        return b19;
    }

    public void setB19(String b19) {
        this.b19 = b19;
    }

    public String getB20() {
        return b20;
    }

    public void setB20(String b20) {
        this.b20 = b20;
    }

    public String getB21() {
        return b21;
    }

    public void setB21(String b21) {
        this.b21 = b21;
    }

    public String getB22() {
        return b22;
    }

    public void setB22(String b22) {
        this.b22 = b22;
    }

    public String getB23() {
        return b23;
    }

    public void setB23(String b23) {
        this.b23 = b23;
    }

    public String getB24() {
        return b24;
    }

    public void setB24(String b24) {
        this.b24 = b24;
    }

    public String getB25() {
        return b25;
    }

    public void setB25(String b25) {
        this.b25 = b25;
    }

    public String getB26() {
        return b26;
    }

    public void setB26(String b26) {
        this.b26 = b26;
    }

    public String getB27() {
        return b27;
    }

    public void setB27(String b27) {
        this.b27 = b27;
    }

    public String getB28() {
        return b28;
    }

    public void setB28(String b28) {
        this.b28 = b28;
    }

    public String getB29() {
        return b29;
    }

    public void setB29(String b29) {
        this.b29 = b29;
    }

    public String getB30() {
        return b30;
    }

    public void setB30(String b30) {
        this.b30 = b30;
    }

    public String getB31() {
        return b31;
    }

    public void setB31(String b31) {
        this.b31 = b31;
    }

    /**
     * Only getters exist for c1 to c31, each returning its field unchanged. The result may be ""
     * (no-argument constructor) or null (null passed to the full constructor, or null written to
     * and read back from a Parcel).
     */
    public String getC1() {
        return c1;
    }

    public String getC2() {
        return c2;
    }

    public String getC3() {
        return c3;
    }

    public String getC4() {
        return c4;
    }

    public String getC5() {
        return c5;
    }

    public String getC6() {
        return c6;
    }

    public String getC7() {
        return c7;
    }

    public String getC8() {
        return c8;
    }

    public String getC9() {
        return c9;
    }

    public String getC10() {
        return c10;
    }

    public String getC11() {
        return c11;
    }

    public String getC12() {
        return c12;
    }

    public String getC13() {
        return c13;
    }

    public String getC14() {
        return c14;
    }

    public String getC15() {
        return c15;
    }

    public String getC16() {
        return c16;
    }

    public String getC17() {
        return c17;
    }

    public String getC18() {
        return c18;
    }

    public String getC19() {
        return c19;
    }

    public String getC20() {
        return c20;
    }

    public String getC21() {
        return c21;
    }

    public String getC22() {
        return c22;
    }

    public String getC23() {
        return c23;
    }

    public String getC24() {
        return c24;
    }

    public String getC25() {
        return c25;
    }

    public String getC26() {
        return c26;
    }

    public String getC27() {
        return c27;
    }

    public String getC28() {
        return c28;
    }

    public String getC29() {
        return c29;
    }

    public String getC30() {
        return c30;
    }

    public String getC31() {
        return c31;
    }

    /**
     * kodesystem, promotor, statusregistrasi and jabatan are read-only in the same way as the c
     * block, so only the full constructor or a Parcel gives them a value other than "".
     */
    public String getKodesystem() {
        return kodesystem;
    }

    public String getPromotor() {
        return promotor;
    }

    public String getStatusregistrasi() {
        return statusregistrasi;
    }

    public String getJabatan() {
        return jabatan;
    }

    /**
     * Leaves id at 0 and every String at "". Since c1 to c31 and the last four fields have no
     * setters, they stay "" for the life of an object built this way.
     */
    public JadwalListModel() {
    }

    /**
     * Takes 109 arguments in the same order as the parcel layout: id, three name fields, a1 to
     * a31, eight schedule fields, b1 to b31, c1 to c31, then the last four. Because 108 of them
     * are Strings, the compiler cannot catch two swapped. A caller that passes b1 where a1 belongs
     * still compiles and stores that value under the wrong day.
     */
    public JadwalListModel(int id, String namajadwal, String kodeusers, String namausers, String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, String a10, String a11, String a12, String a13, String a14, String a15, String a16, String a17, String a18, String a19, String a20, String a21, String a22, String a23, String a24, String a25, String a26, String a27, String a28, String a29, String a30, String a31, String alamatjadwal, String kodejadwal, String kodetoko, String targetunit, String targetomset, String bulan, String tahun, String tugas, String b1, String b2, String b3, String b4, String b5, String b6, String b7, String b8, String b9, String b10, String b11, String b12, String b13, String b14, String b15, String b16, String b17, String b18, String b19, String b20, String b21, String b22, String b23, String b24, String b25, String b26, String b27, String b28, String b29, String b30, String b31, String c1, String c2, String c3, String c4, String c5, String c6, String c7, String c8, String c9, String c10, String c11, String c12, String c13, String c14, String c15, String c16, String c17, String c18, String c19, String c20, String c21, String c22, String c23, String c24, String c25, String c26, String c27, String c28, String c29, String c30, String c31, String kodesystem, String promotor, String statusregistrasi, String jabatan) {
        // Each argument is stored as given, so a null argument replaces the "" field default with
        // null, and that null is later written to the Parcel as null.
        this.id = id;
        this.namajadwal = namajadwal;
        this.kodeusers = kodeusers;
        this.namausers = namausers;
        // aN lands at slot N + 3 of the parcel layout: id is slot 0 and the three name fields are
        // slots 1 to 3, so a1 is slot 4 and a31 is slot 34.
        this.a1 = a1;
        this.a2 = a2;
        this.a3 = a3;
        this.a4 = a4;
        this.a5 = a5;
        this.a6 = a6;
        this.a7 = a7;
        this.a8 = a8;
        this.a9 = a9;
        this.a10 = a10;
        this.a11 = a11;
        this.a12 = a12;
        this.a13 = a13;
        this.a14 = a14;
        this.a15 = a15;
        this.a16 = a16;
        this.a17 = a17;
        this.a18 = a18;
        this.a19 = a19;
        this.a20 = a20;
        this.a21 = a21;
        this.a22 = a22;
        this.a23 = a23;
        this.a24 = a24;
        this.a25 = a25;
        this.a26 = a26;
        this.a27 = a27;
        this.a28 = a28;
        this.a29 = a29;
        this.a30 = a30;
        this.a31 = a31;
        // The eight fields from alamatjadwal to tugas take slots 35 to 42, between a31 and b1.
        this.alamatjadwal = alamatjadwal;
        this.kodejadwal = kodejadwal;
        this.kodetoko = kodetoko;
        this.targetunit = targetunit;
        this.targetomset = targetomset;
        this.bulan = bulan;
        this.tahun = tahun;
        this.tugas = tugas;
        // bN takes slot N + 42, so b1 is slot 43 and b31 is slot 73.
        this.b1 = b1;
        this.b2 = b2;
        this.b3 = b3;
        this.b4 = b4;
        this.b5 = b5;
        this.b6 = b6;
        this.b7 = b7;
        this.b8 = b8;
        this.b9 = b9;
        this.b10 = b10;
        this.b11 = b11;
        this.b12 = b12;
        this.b13 = b13;
        this.b14 = b14;
        this.b15 = b15;
        this.b16 = b16;
        this.b17 = b17;
        this.b18 = b18;
        this.b19 = b19;
        this.b20 = b20;
        this.b21 = b21;
        this.b22 = b22;
        this.b23 = b23;
        this.b24 = b24;
        this.b25 = b25;
        this.b26 = b26;
        this.b27 = b27;
        this.b28 = b28;
        this.b29 = b29;
        this.b30 = b30;
        this.b31 = b31;
        // cN takes slot N + 73, running from c1 at slot 74 to c31 at slot 104.
        this.c1 = c1;
        this.c2 = c2;
        this.c3 = c3;
        this.c4 = c4;
        this.c5 = c5;
        this.c6 = c6;
        this.c7 = c7;
        this.c8 = c8;
        this.c9 = c9;
        this.c10 = c10;
        this.c11 = c11;
        this.c12 = c12;
        this.c13 = c13;
        this.c14 = c14;
        this.c15 = c15;
        this.c16 = c16;
        this.c17 = c17;
        this.c18 = c18;
        this.c19 = c19;
        this.c20 = c20;
        this.c21 = c21;
        this.c22 = c22;
        this.c23 = c23;
        this.c24 = c24;
        this.c25 = c25;
        this.c26 = c26;
        this.c27 = c27;
        this.c28 = c28;
        this.c29 = c29;
        this.c30 = c30;
        this.c31 = c31;
        // The last four fields take slots 105 to 108, which makes 109 values in all.
        this.kodesystem = kodesystem;
        this.promotor = promotor;
        this.statusregistrasi = statusregistrasi;
        this.jabatan = jabatan;
    }

    /**
     * Rebuilds the object from a Parcel that writeToParcel filled, and is reached through CREATOR.
     * Reads consume the Parcel in sequence, so each read must match the write at the same position
     * in both type and order. Otherwise every later field receives its neighbour's value, or
     * reading runs past what was written.
     */
    private JadwalListModel(Parcel in) {
        // readInt must come first because writeToParcel writes id with writeInt before any String.
        // Reading a String here instead would shift every following field by one.
        this.id = in.readInt();
        // Each readString overwrites the "" field default with exactly what was written, including
        // null where a null was written.
        this.namajadwal = in.readString();
        this.kodeusers = in.readString();
        this.namausers = in.readString();
        // The a block is read right after the three name fields, slots 4 to 34, matching the write
        // order.
        this.a1 = in.readString();
        this.a2 = in.readString();
        this.a3 = in.readString();
        this.a4 = in.readString();
        this.a5 = in.readString();
        this.a6 = in.readString();
        this.a7 = in.readString();
        this.a8 = in.readString();
        this.a9 = in.readString();
        this.a10 = in.readString();
        this.a11 = in.readString();
        this.a12 = in.readString();
        this.a13 = in.readString();
        this.a14 = in.readString();
        this.a15 = in.readString();
        this.a16 = in.readString();
        this.a17 = in.readString();
        this.a18 = in.readString();
        this.a19 = in.readString();
        this.a20 = in.readString();
        this.a21 = in.readString();
        this.a22 = in.readString();
        this.a23 = in.readString();
        this.a24 = in.readString();
        this.a25 = in.readString();
        this.a26 = in.readString();
        this.a27 = in.readString();
        this.a28 = in.readString();
        this.a29 = in.readString();
        this.a30 = in.readString();
        this.a31 = in.readString();
        // The eight fields from alamatjadwal to tugas are read between a31 and b1, just as
        // writeToParcel writes them.
        this.alamatjadwal = in.readString();
        this.kodejadwal = in.readString();
        this.kodetoko = in.readString();
        this.targetunit = in.readString();
        this.targetomset = in.readString();
        this.bulan = in.readString();
        this.tahun = in.readString();
        this.tugas = in.readString();
        // The b block, slots 43 to 73, must follow tugas here just as it does in writeToParcel.
        this.b1 = in.readString();
        this.b2 = in.readString();
        this.b3 = in.readString();
        this.b4 = in.readString();
        this.b5 = in.readString();
        this.b6 = in.readString();
        this.b7 = in.readString();
        this.b8 = in.readString();
        this.b9 = in.readString();
        this.b10 = in.readString();
        this.b11 = in.readString();
        this.b12 = in.readString();
        this.b13 = in.readString();
        this.b14 = in.readString();
        this.b15 = in.readString();
        this.b16 = in.readString();
        this.b17 = in.readString();
        this.b18 = in.readString();
        this.b19 = in.readString();
        this.b20 = in.readString();
        this.b21 = in.readString();
        this.b22 = in.readString();
        this.b23 = in.readString();
        this.b24 = in.readString();
        this.b25 = in.readString();
        this.b26 = in.readString();
        this.b27 = in.readString();
        this.b28 = in.readString();
        this.b29 = in.readString();
        this.b30 = in.readString();
        this.b31 = in.readString();
        // The c block, slots 74 to 104. Apart from the full constructor, these reads are the only
        // place c1 to c31 get a value.
        this.c1 = in.readString();
        this.c2 = in.readString();
        this.c3 = in.readString();
        this.c4 = in.readString();
        this.c5 = in.readString();
        this.c6 = in.readString();
        this.c7 = in.readString();
        this.c8 = in.readString();
        this.c9 = in.readString();
        this.c10 = in.readString();
        this.c11 = in.readString();
        this.c12 = in.readString();
        this.c13 = in.readString();
        this.c14 = in.readString();
        this.c15 = in.readString();
        this.c16 = in.readString();
        this.c17 = in.readString();
        this.c18 = in.readString();
        this.c19 = in.readString();
        this.c20 = in.readString();
        this.c21 = in.readString();
        this.c22 = in.readString();
        this.c23 = in.readString();
        this.c24 = in.readString();
        this.c25 = in.readString();
        this.c26 = in.readString();
        this.c27 = in.readString();
        this.c28 = in.readString();
        this.c29 = in.readString();
        this.c30 = in.readString();
        this.c31 = in.readString();
        // The last four reads, slots 105 to 108, must stay last. A new field needs a matching read
        // here and write in writeToParcel at the same slot on both sides.
        this.kodesystem = in.readString();
        this.promotor = in.readString();
        this.statusregistrasi = in.readString();
        this.jabatan = in.readString();
    }

    /**
     * Returns 0 because the object holds only an int and Strings. None of them is a file
     * descriptor, so the CONTENTS_FILE_DESCRIPTOR flag does not apply.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 109 values in slot order. flags is not consulted, since no field is itself a
     * Parcelable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id goes first with writeInt, which is what the first readInt in the Parcel constructor
        // expects.
        dest.writeInt(this.id);
        // writeString accepts null, so a field set to null is written as null and read back as
        // null rather than "".
        dest.writeString(this.namajadwal);
        dest.writeString(this.kodeusers);
        dest.writeString(this.namausers);
        // a1 to a31 fill slots 4 to 34.
        dest.writeString(this.a1);
        dest.writeString(this.a2);
        dest.writeString(this.a3);
        dest.writeString(this.a4);
        dest.writeString(this.a5);
        dest.writeString(this.a6);
        dest.writeString(this.a7);
        dest.writeString(this.a8);
        dest.writeString(this.a9);
        dest.writeString(this.a10);
        dest.writeString(this.a11);
        dest.writeString(this.a12);
        dest.writeString(this.a13);
        dest.writeString(this.a14);
        dest.writeString(this.a15);
        dest.writeString(this.a16);
        dest.writeString(this.a17);
        dest.writeString(this.a18);
        dest.writeString(this.a19);
        dest.writeString(this.a20);
        dest.writeString(this.a21);
        dest.writeString(this.a22);
        dest.writeString(this.a23);
        dest.writeString(this.a24);
        dest.writeString(this.a25);
        dest.writeString(this.a26);
        dest.writeString(this.a27);
        dest.writeString(this.a28);
        dest.writeString(this.a29);
        dest.writeString(this.a30);
        dest.writeString(this.a31);
        // alamatjadwal through tugas fill slots 35 to 42, between a31 and b1.
        dest.writeString(this.alamatjadwal);
        dest.writeString(this.kodejadwal);
        dest.writeString(this.kodetoko);
        dest.writeString(this.targetunit);
        dest.writeString(this.targetomset);
        dest.writeString(this.bulan);
        dest.writeString(this.tahun);
        dest.writeString(this.tugas);
        // b1 to b31 fill slots 43 to 73.
        dest.writeString(this.b1);
        dest.writeString(this.b2);
        dest.writeString(this.b3);
        dest.writeString(this.b4);
        dest.writeString(this.b5);
        dest.writeString(this.b6);
        dest.writeString(this.b7);
        dest.writeString(this.b8);
        dest.writeString(this.b9);
        dest.writeString(this.b10);
        dest.writeString(this.b11);
        dest.writeString(this.b12);
        dest.writeString(this.b13);
        dest.writeString(this.b14);
        dest.writeString(this.b15);
        dest.writeString(this.b16);
        dest.writeString(this.b17);
        dest.writeString(this.b18);
        dest.writeString(this.b19);
        dest.writeString(this.b20);
        dest.writeString(this.b21);
        dest.writeString(this.b22);
        dest.writeString(this.b23);
        dest.writeString(this.b24);
        dest.writeString(this.b25);
        dest.writeString(this.b26);
        dest.writeString(this.b27);
        dest.writeString(this.b28);
        dest.writeString(this.b29);
        dest.writeString(this.b30);
        dest.writeString(this.b31);
        // c1 to c31 fill slots 74 to 104.
        dest.writeString(this.c1);
        dest.writeString(this.c2);
        dest.writeString(this.c3);
        dest.writeString(this.c4);
        dest.writeString(this.c5);
        dest.writeString(this.c6);
        dest.writeString(this.c7);
        dest.writeString(this.c8);
        dest.writeString(this.c9);
        dest.writeString(this.c10);
        dest.writeString(this.c11);
        dest.writeString(this.c12);
        dest.writeString(this.c13);
        dest.writeString(this.c14);
        dest.writeString(this.c15);
        dest.writeString(this.c16);
        dest.writeString(this.c17);
        dest.writeString(this.c18);
        dest.writeString(this.c19);
        dest.writeString(this.c20);
        dest.writeString(this.c21);
        dest.writeString(this.c22);
        dest.writeString(this.c23);
        dest.writeString(this.c24);
        dest.writeString(this.c25);
        dest.writeString(this.c26);
        dest.writeString(this.c27);
        dest.writeString(this.c28);
        dest.writeString(this.c29);
        dest.writeString(this.c30);
        dest.writeString(this.c31);
        // The final four fill slots 105 to 108, and the Parcel constructor must end with the same
        // four reads.
        dest.writeString(this.kodesystem);
        dest.writeString(this.promotor);
        dest.writeString(this.statusregistrasi);
        dest.writeString(this.jabatan);
    }

    /**
     * The Android framework looks up the public static final field named CREATOR to rebuild
     * Parcelable objects. Renaming it or making it non-static breaks unparcelling, for example
     * when a screen reads this object back from an intent extra.
     */
    public static final Creator<JadwalListModel> CREATOR = new Creator<JadwalListModel>() {
        @Override
        public JadwalListModel createFromParcel(Parcel source) {
            // Delegates to the private Parcel constructor, which reads the 109 values in write
            // order.
            return new JadwalListModel(source);
        }

        @Override
        public JadwalListModel[] newArray(int size) {
            // Returns an array of size elements, all null, for use when a whole array of this type
            // is unparcelled.
            return new JadwalListModel[size];
        }
    };
}
