/*
 * Carries thirty string values as one plain object, built in a single constructor call and then
 * read or changed through getters and setters. Nothing is parsed, computed or validated: every
 * value, including target, unit, poin and pencapaian and their variants, is kept as text exactly
 * as passed, and any of them may be null. Unlike the Parcelable models beside it, this class
 * defines no Parcel conversion, so it cannot be put into an Intent or Bundle as a Parcelable.
 */
package com.ralsadex.rsapps.model;

public class ProfileModel {
    /**
     * The fields are declared in four groups, and the constructor parameters follow this order
     * exactly, which makes call sites easy to check against this list.
     */
    private String nama,spv,pro,toko,tokonp,absen,pencapaian,pencapaiannp,poin,poinnp;
    /**
     * kodespv, kodepro and kodetoko sit beside spv, pro and toko, but the class does not link
     * them, so changing one through its setter leaves the other unchanged.
     */
    private String kodespv, kodepro, kodetoko, target, unit, sp, ttlKG, area;
    /**
     * targetall, targetpall and targetnpall are stored separately from target, targetp and
     * targetnp; none is derived from another, and each keeps whatever value was last passed in.
     */
    private String spspv,targetall, targetp, targetpall, unitp, poinp, pencapaianp, targetnp, targetnpall, unitnp;
    private String tl, kru;

    /**
     * All thirty parameters are Strings, so swapped or shifted arguments compile without warning.
     * To add a field, insert its parameter at the matching place in this list and update every
     * caller, because there is no other constructor or builder.
     */
    public ProfileModel(String nama, String spv, String pro, String toko, String tokonp,
                        String absen, String pencapaian, String pencapaiannp, String poin,
                        String poinnp, String kodespv, String kodepro, String kodetoko,
                        String target, String unit, String sp, String ttlKG, String area,
                        String spspv, String targetall, String targetp, String targetpall,
                        String unitp, String poinp, String pencapaianp, String targetnp,
                        String targetnpall, String unitnp, String tl, String kru) {
        this.nama = nama;
        this.spv = spv;
        this.pro = pro;
        this.toko = toko;
        this.tokonp = tokonp;
        this.absen = absen;
        this.pencapaian = pencapaian;
        this.pencapaiannp = pencapaiannp;
        this.poin = poin;
        this.poinnp = poinnp;
        this.kodespv = kodespv;
        this.kodepro = kodepro;
        this.kodetoko = kodetoko;
        this.target = target;
        this.unit = unit;
        this.sp = sp;
        this.ttlKG = ttlKG;
        this.area = area;
        this.spspv = spspv;
        this.targetall = targetall;
        this.targetp = targetp;
        this.targetpall = targetpall;
        this.unitp = unitp;
        this.poinp = poinp;
        this.pencapaianp = pencapaianp;
        this.targetnp = targetnp;
        this.targetnpall = targetnpall;
        this.unitnp = unitnp;
        this.tl = tl;
        this.kru = kru;
    }

    /**
     * Getters return the stored reference as is, including null; setters replace it without
     * checks. The object is not synchronized, so an instance shared across threads while it is
     * being changed needs outside synchronization.
     */
    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    public String getSpv() {
        return spv;
    }

    public void setSpv(String spv) {
        this.spv = spv;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getToko() {
        return toko;
    }

    public void setToko(String toko) {
        this.toko = toko;
    }

    public String getTokonp() {
        return tokonp;
    }

    public void setTokonp(String tokonp) {
        this.tokonp = tokonp;
    }

    public String getAbsen() {
        return absen;
    }

    public void setAbsen(String absen) {
        this.absen = absen;
    }

    public String getPencapaian() {
        return pencapaian;
    }

    public void setPencapaian(String pencapaian) {
        this.pencapaian = pencapaian;
    }

    public String getPencapaiannp() {
        return pencapaiannp;
    }

    public void setPencapaiannp(String pencapaiannp) {
        this.pencapaiannp = pencapaiannp;
    }

    public String getPoin() {
        return poin;
    }

    public void setPoin(String poin) {
        this.poin = poin;
    }

    public String getPoinnp() {
        return poinnp;
    }

    public void setPoinnp(String poinnp) {
        this.poinnp = poinnp;
    }

    public String getKodespv() {
        return kodespv;
    }

    public void setKodespv(String kodespv) {
        this.kodespv = kodespv;
    }

    public String getKodepro() {
        return kodepro;
    }

    public void setKodepro(String kodepro) {
        this.kodepro = kodepro;
    }

    public String getKodetoko() {
        return kodetoko;
    }

    public void setKodetoko(String kodetoko) {
        this.kodetoko = kodetoko;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    /**
     * sp and spspv are independent fields; setting one does not touch the other.
     */
    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    /**
     * ttlKG keeps its mixed-case name, so its accessors are getTtlKG and setTtlKG, and any code
     * that maps values by property name must use that spelling.
     */
    public String getTtlKG() {
        return ttlKG;
    }

    public void setTtlKG(String ttlKG) {
        this.ttlKG = ttlKG;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getSpspv() {
        return spspv;
    }

    public void setSpspv(String spspv) {
        this.spspv = spspv;
    }

    public String getTargetall() {
        return targetall;
    }

    public void setTargetall(String targetall) {
        this.targetall = targetall;
    }

    public String getTargetp() {
        return targetp;
    }

    public void setTargetp(String targetp) {
        this.targetp = targetp;
    }

    public String getTargetpall() {
        return targetpall;
    }

    public void setTargetpall(String targetpall) {
        this.targetpall = targetpall;
    }

    public String getUnitp() {
        return unitp;
    }

    public void setUnitp(String unitp) {
        this.unitp = unitp;
    }

    public String getPoinp() {
        return poinp;
    }

    public void setPoinp(String poinp) {
        this.poinp = poinp;
    }

    public String getPencapaianp() {
        return pencapaianp;
    }

    public void setPencapaianp(String pencapaianp) {
        this.pencapaianp = pencapaianp;
    }

    public String getTargetnp() {
        return targetnp;
    }

    public void setTargetnp(String targetnp) {
        this.targetnp = targetnp;
    }

    public String getTargetnpall() {
        return targetnpall;
    }

    public void setTargetnpall(String targetnpall) {
        this.targetnpall = targetnpall;
    }

    public String getUnitnp() {
        return unitnp;
    }

    public void setUnitnp(String unitnp) {
        this.unitnp = unitnp;
    }

    public String getTl() {
        return tl;
    }

    public void setTl(String tl) {
        this.tl = tl;
    }

    public String getKru() {
        return kru;
    }

    public void setKru(String kru) {
        this.kru = kru;
    }
}
