/*
 * Read-only record of one block card: the constructor takes every value at once in a fixed
 * positional order, and the getters hand them back unchanged. There are no setters, so a card is
 * never edited in place and a changed card means building a new object. Nothing is derived or
 * checked, so totals, flags and the a values may disagree with each other and still be stored.
 */
package com.ralsadex.rsapps.model;

/**
 * One promoter's block card: up to four groups of seven values (a1 to a28), each with its bonus
 * and total, and the block and nextblock flags.
 */
public class TaskBlockModel {
    /**
     * None of these fields has an initial value, so a null passed to the constructor comes back as
     * null from its getter.
     */
    private String kodespv;
    private String namaspv;
    private String kodenew;
    private String nama;
    private String jhk;
    /**
     * Group n holds a(7n-6) through a(7n); for example a15 falls in group 3 because 7 times 3
     * minus 6 is 15, so it pairs with bonus3 and total3, and a28 closes group 4.
     */
    private String a1;
    private String a2;
    private String a3;
    private String a4;
    private String a5;
    private String a6;
    private String a7;
    private String a8;
    private String a9;
    private String a10;
    private String a11;
    private String a12;
    private String a13;
    private String a14;
    private String a15;
    private String a16;
    private String a17;
    private String a18;
    private String a19;
    private String a20;
    private String a21;
    private String a22;
    private String a23;
    private String a24;
    private String a25;
    private String a26;
    private String a27;
    private String a28;
    private String bonus1;
    private String bonus2;
    private String bonus3;
    private String bonus4;
    /**
     * total1 to total4 are not computed from the a values or the bonuses here; each getter returns
     * exactly what the constructor received.
     */
    private String total1;
    private String total2;
    private String total3;
    private String total4;
    private String block;
    private String nextblock;

    /**
     * Accessor names keep the field spelling after "get" (getkodespv, geta1), unlike getNama, so
     * callers must use these exact lowercase names.
     */
    public String getkodespv() {
        return kodespv;
    }

    public String getnamaspv() {
        return namaspv;
    }

    public String getkodenew() {
        return kodenew;
    }

    public String getNama() {
        return nama;
    }

    public String getjhk() {
        return jhk;
    }

    public String geta1() {
        return a1;
    }

    public String geta2() {
        return a2;
    }

    public String geta3() {
        return a3;
    }

    public String geta4() {
        return a4;
    }

    public String geta5() {
        return a5;
    }

    public String geta6() {
        return a6;
    }

    public String geta7() {
        return a7;
    }

    public String geta8() {
        return a8;
    }

    public String geta9() {
        return a9;
    }

    public String geta10() {
        return a10;
    }

    public String geta11() {
        return a11;
    }

    public String geta12() {
        return a12;
    }

    public String geta13() {
        return a13;
    }

    public String geta14() {
        return a14;
    }

    public String geta15() {
        return a15;
    }

    public String geta16() {
        return a16;
    }

    public String geta17() {
        return a17;
    }

    public String geta18() {
        return a18;
    }

    public String geta19() {
        return a19;
    }

    public String geta20() {
        return a20;
    }

    public String geta21() {
        return a21;
    }

    public String geta22() {
        return a22;
    }

    public String geta23() {
        return a23;
    }

    public String geta24() {
        return a24;
    }

    public String geta25() {
        return a25;
    }

    public String geta26() {
        return a26;
    }

    public String geta27() {
        return a27;
    }

    public String geta28() {
        return a28;
    }

    public String getbonus1() {
        return bonus1;
    }

    public String getbonus2() {
        return bonus2;
    }

    public String getbonus3() {
        return bonus3;
    }

    public String getbonus4() {
        return bonus4;
    }

    public String gettotal1() {
        return total1;
    }

    public String gettotal2() {
        return total2;
    }

    public String gettotal3() {
        return total3;
    }

    public String gettotal4() {
        return total4;
    }

    public String getblock() {
        return block;
    }

    public String getnextblock() {
        return nextblock;
    }

    /**
     * The 43 String parameters are positional and share one type, so swapping two arguments, such
     * as bonus1 and total1, compiles without error and silently stores each in the other's field.
     * Callers must follow this exact order: five header values, a1 to a28, bonus1 to bonus4,
     * total1 to total4, then block and nextblock.
     */
    public TaskBlockModel(String kodespv, String namaspv, String kodenew, String nama, String jhk, String a1, String a2, String a3, String a4, String a5, String a6, String a7, String a8, String a9, String a10, String a11, String a12, String a13, String a14, String a15, String a16, String a17, String a18, String a19, String a20, String a21, String a22, String a23, String a24, String a25, String a26, String a27, String a28, String bonus1, String bonus2, String bonus3, String bonus4, String total1, String total2, String total3, String total4, String block, String nextblock) {
        this.kodespv = kodespv;
        this.namaspv = namaspv;
        this.kodenew = kodenew;
        this.nama = nama;
        // jhk is text like every other field, so any numeric use needs parsing by the caller.
        this.jhk = jhk;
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
        this.bonus1 = bonus1;
        this.bonus2 = bonus2;
        this.bonus3 = bonus3;
        this.bonus4 = bonus4;
        this.total1 = total1;
        this.total2 = total2;
        this.total3 = total3;
        this.total4 = total4;
        // block and nextblock are stored as separate Strings; neither is derived from the other or
        // from the totals.
        this.block = block;
        this.nextblock = nextblock;
    }
}
