/*
 * Holds one record as a flat set of 84 String fields, with no behaviour beyond storing and
 * returning what it is given. The only constructor takes every value at once, by position, in the
 * same order the fields are declared. Each field then has a plain getter and setter, so any value
 * can be replaced later, one at a time. Nothing is parsed, checked, copied or derived, and the
 * instance is mutable and shared with whoever holds a reference. Equality and hashing come from
 * Object, so two records holding the same strings are still not equal.
 */
package com.ralsadex.rsapps.model;

/**
 * Public and non-final, with no no-argument constructor, so code creating it must call the
 * 84-argument constructor. Subclasses must chain to that same constructor.
 */
public class ProfileASMModel {

    /**
     * Every field is a String, even those that sit beside target and unit values in the naming
     * scheme. Any arithmetic, formatting or comparison on them happens outside this class, and a
     * null passed in is stored and later returned as null.
     */
    private String nama;
    private String spv;
    private String pro;
    private String toko;
    private String tokonp;
    private String absen;
    private String pencapaian;
    private String pencapaiannp;
    private String poin;
    private String poinnp;
    private String kodespv;
    private String kodepro;
    private String kodetoko;
    /**
     * The target, unit and poin prefixes recur through the rest of the fields with suffixes such
     * as p, np, all, apm, ev, luna, honor and audit. New fields that follow the pattern need a
     * matching constructor parameter, assignment, getter and setter to stay consistent with their
     * siblings.
     */
    private String target;
    private String unit;
    private String sp;
    private String ttlKG;
    private String area;
    private String spspv;
    private String targetall;
    private String targetp;
    private String targetpall;
    private String unitp;
    private String poinp;
    private String pencapaianp;
    private String targetnp;
    private String targetnpall;
    private String unitnp;
    private String tl;
    private String kru;
    private String absenkunjungan;
    private String absenmasuk;
    private String absenpulang;
    private String tablepoin;
    private String targetAPMall;
    private String unitapm;
    private String poinapm;
    /**
     * The fields ending in 2 sit beside pro, toko and tokonp without the suffix. All six are
     * independent, and nothing here copies one into the other.
     */
    private String pro2;
    private String toko2;
    private String tokonp2;
    /**
     * The ev and luna groups each hold a target, a target-all and a unit value for the p and np
     * variants. They are stored separately from targetp, targetpall and unitp, so setting one
     * group never touches another.
     */
    private String omset;
    private String targetpev;
    private String targetpallev;
    private String unitpev;
    private String targetpluna;
    private String targetpallluna;
    private String unitpluna;
    private String targetnpev;
    private String targetnpallev;
    private String unitnpev;
    private String targetnpluna;
    private String targetnpallluna;
    private String unitnpluna;
    /**
     * dataGraph is held as a single String like the rest. Any structure inside it is neither read
     * nor checked here.
     */
    private String dataGraph;
    /**
     * The audit fields pair a unit value with a poin value for most of the families above, for
     * example unitpevaudit with poinpevaudit. They hold values of their own and are not computed
     * from the non-audit fields.
     */
    private String unitaudit;
    private String poinaudit;
    private String unitpaudit;
    private String poinpaudit;
    private String unitnpaudit;
    private String poinnpaudit;
    private String unitpevaudit;
    private String poinpevaudit;
    private String unitplunaaudit;
    private String poinplunaaudit;
    private String unitnpevaudit;
    private String poinnpevaudit;
    private String unitnplunaaudit;
    private String poinnplunaaudit;
    private String unitapmaudit;
    private String poinapmaudit;
    private String pro2audit;
    private String toko2audit;
    private String tokonp2audit;
    /**
     * surveybranding is the last field in the audit block, and the honor fields that follow were
     * placed after it in both the declarations and the constructor. Their accessors, however,
     * appear in the middle of the class.
     */
    private String surveybranding;
    /**
     * The honor fields repeat the ev and luna pattern: target, target-all and unit for the p and
     * np variants. There is no poin field for those variants, while the audit pairs further down
     * do include poin.
     */
    private String targetphonor;
    private String targetpallhonor;
    private String unitphonor;
    private String targetnphonor;
    private String targetnpallhonor;
    private String unitnphonor;
    private String unitphonoraudit;
    private String poinphonoraudit;
    private String unitnphonoraudit;
    private String poinnphonoraudit;

    /**
     * All 84 parameters share the String type, so the compiler cannot catch two arguments passed
     * in swapped positions. The value simply ends up in the wrong field. Positions follow the
     * field declaration order: the 21st argument becomes targetp, the 54th becomes dataGraph, and
     * the 75th becomes targetphonor. Adding, removing or reordering a parameter changes the
     * position of every later one, so each call site must be updated to match.
     */
    public ProfileASMModel(String nama, String spv, String pro, String toko, String tokonp, String absen,
                           String pencapaian, String pencapaiannp, String poin, String poinnp, String kodespv, String kodepro, String kodetoko,
                           String target, String unit, String sp, String ttlKG, String area, String spspv, String targetall, String targetp,
                           String targetpall, String unitp, String poinp, String pencapaianp, String targetnp, String targetnpall, String unitnp,
                           String tl, String kru, String absenkunjungan, String absenmasuk, String absenpulang, String tablepoin, String targetAPMall,
                           String unitapm, String poinapm, String pro2, String toko2, String tokonp2, String omset, String targetpev,
                           String targetpallev, String unitpev, String targetpluna, String targetpallluna, String unitpluna, String targetnpev,
                           String targetnpallev, String unitnpev, String targetnpluna, String targetnpallluna, String unitnpluna, String dataGraph,
                           String unitaudit, String poinaudit, String unitpaudit, String poinpaudit, String unitnpaudit, String poinnpaudit,
                           String unitpevaudit, String poinpevaudit, String unitplunaaudit, String poinplunaaudit, String unitnpevaudit,
                           String poinnpevaudit, String unitnplunaaudit, String poinnplunaaudit, String unitapmaudit, String poinapmaudit,
                           String pro2audit, String toko2audit, String tokonp2audit, String surveybranding, String targetphonor,
                           String targetpallhonor, String unitphonor, String targetnphonor, String targetnpallhonor, String unitnphonor,
                           String unitphonoraudit, String poinphonoraudit, String unitnphonoraudit, String poinnphonoraudit) {
        // Each parameter is assigned once to the field of the same name, with no defaulting.
        // Passing null or an empty string therefore leaves exactly that in the field.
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
        this.absenkunjungan = absenkunjungan;
        this.absenmasuk = absenmasuk;
        this.absenpulang = absenpulang;
        this.tablepoin = tablepoin;
        this.targetAPMall = targetAPMall;
        this.unitapm = unitapm;
        this.poinapm = poinapm;
        // Assignment order here has no effect, because no assignment reads another field. Only the
        // parameter order in the signature matters to callers.
        this.pro2=pro2;
        this.toko2 = toko2;
        this.tokonp2 = tokonp2;
        this.omset = omset;
        this.targetpev = targetpev;
        this.targetpallev = targetpallev;
        this.unitpev = unitpev;
        this.targetpluna = targetpluna;
        this.targetpallluna = targetpallluna;
        this.unitpluna = unitpluna;
        this.targetnpev = targetnpev;
        this.targetnpallev = targetnpallev;
        this.unitnpev = unitnpev;
        this.targetnpluna = targetnpluna;
        this.targetnpallluna = targetnpallluna;
        this.unitnpluna = unitnpluna;
        // The reference passed in is stored as is. Since String is immutable, later changes
        // elsewhere cannot alter what this field holds, though a setter call can replace it.
        this.dataGraph = dataGraph;
        this.unitaudit = unitaudit;
        this.poinaudit = poinaudit;
        this.unitpaudit = unitpaudit;
        this.poinpaudit = poinpaudit;
        this.unitnpaudit = unitnpaudit;
        this.poinnpaudit = poinnpaudit;
        this.unitpevaudit = unitpevaudit;
        this.poinpevaudit = poinpevaudit;
        this.unitplunaaudit =unitplunaaudit;
        this.poinplunaaudit = poinplunaaudit;
        this.unitnpevaudit = unitnpevaudit;
        this.poinnpevaudit = poinnpevaudit;
        this.unitnplunaaudit = unitnplunaaudit;
        this.poinnplunaaudit = poinnplunaaudit;
        this.unitapmaudit = unitapmaudit;
        this.poinapmaudit = poinapmaudit;
        this.pro2audit = pro2audit;
        this.toko2audit = toko2audit;
        this.tokonp2audit = tokonp2audit;
        this.surveybranding = surveybranding;
        // The honor assignments come last, matching their place at the end of the parameter list.
        // A caller building the argument list from the accessor order would misplace them.
        this.targetphonor = targetphonor;
        this.targetpallhonor = targetpallhonor;
        this.unitphonor = unitphonor;
        this.targetnphonor = targetnphonor;
        this.targetnpallhonor = targetnpallhonor;
        this.unitnphonor = unitnphonor;
        this.unitphonoraudit = unitphonoraudit;
        this.poinphonoraudit = poinphonoraudit;
        this.unitnphonoraudit = unitnphonoraudit;
        this.poinnphonoraudit = poinnphonoraudit;

    }
    /**
     * Getters return the stored reference directly, with no fallback value. A field that was
     * constructed or set with null yields null here.
     */
    public String getNama() {
        return nama;
    }

    /**
     * Setters overwrite the field without any check or notification. Another component holding the
     * same instance sees the new value on its next getter call.
     */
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

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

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

    /**
     * From here on, several accessors keep the field name's lower-case first letter after get or
     * set, for example getabsenkunjungan rather than getAbsenkunjungan. Callers must use the exact
     * casing. Any tool that derives property names from accessor names will also see these
     * properties with that lower-case spelling.
     */
    public String getabsenkunjungan() {
        return absenkunjungan;
    }

    public void setabsenkunjungan(String absenkunjungan) {
        this.absenkunjungan = absenkunjungan;
    }

    public String getabsenmasuk() {
        return absenmasuk;
    }

    public void setabsenmasuk(String absenmasuk) {
        this.absenmasuk = absenmasuk;
    }

    public String getabsenpulang() {
        return absenpulang;
    }

    public void setabsenpulang(String absenpulang) {
        this.absenpulang = absenpulang;
    }

    /**
     * tablepoin is stored as a String like the rest. Its content is neither interpreted nor split
     * here.
     */
    public String gettablepoin() {
        return tablepoin;
    }

    public void settablepoin(String tablepoin) {
        this.tablepoin = tablepoin;
    }

    /**
     * The accessor keeps the field's mixed case exactly, so it is gettargetAPMall and not
     * getTargetAPMall.
     */
    public String gettargetAPMall() {
        return targetAPMall;
    }

    public void settargetAPMall(String targetAPMall) {
        this.targetAPMall = targetAPMall;
    }

    public String getunitapm() {
        return unitapm;
    }

    public void setunitapm(String unitapm) {
        this.unitapm = unitapm;
    }

    public String getpoinapm() {
        return poinapm;
    }

    public void setpoinapm(String poinapm) {
        this.poinapm = poinapm;
    }

    /**
     * This returns to the capitalised accessor style used for the early fields. Pro2, Toko2 and
     * Tokonp2 are spelled with upper-case initials, unlike the lower-case accessors around them.
     */
    public String getPro2() {
        return pro2;
    }

    /**
     * Written on one line but behaves the same as the multi-line setters: it is a plain overwrite
     * with no check.
     */
    public void setPro2(String pro2) { this.pro2 = pro2; }

    public String getToko2() {
        return toko2;
    }

    public void setToko2(String toko2) {
        this.toko2 = toko2;
    }

    public String getTokonp2() {
        return tokonp2;
    }

    public void setTokonp2(String tokonp2) {
        this.tokonp2 = tokonp2;
    }

    /**
     * omset is kept as text and never converted to a number here. Any summing or comparison must
     * parse it first and deal with null or non-numeric content itself.
     */
    public String getomset() {
        return omset;
    }

    public void setomset(String omset) {
        this.omset = omset;
    }

    public String gettargetpev() {
        return targetpev;
    }

    public void settargetpev(String targetpev) {
        this.targetpev = targetpev;
    }

    public String gettargetpallev() {
        return targetpallev;
    }

    public void settargetpallev(String targetpallev) {
        this.targetpallev = targetpallev;
    }

    public String getunitpev() {
        return unitpev;
    }

    public void setunitpev(String unitpev) {
        this.unitpev = unitpev;
    }

    /**
     * The honor accessors appear here, between the ev and luna groups, although the fields and
     * constructor parameters place honor last. Accessor position in the class says nothing about
     * constructor argument position.
     */
    public String gettargetphonor() { return targetphonor; }

    public void settargetphonor(String targetphonor) { this.targetphonor = targetphonor; }

    public String gettargetpallhonor() {
        return targetpallhonor;
    }

    public void settargetpallhonor(String targetpallhonor) {
        this.targetpallhonor = targetpallhonor;
    }

    public String getunitphonor() {
        return unitphonor;
    }

    public void setunitphonor(String unitphonor) {
        this.unitphonor = unitphonor;
    }

    public String gettargetpluna() {
        return targetpluna;
    }

    public void settargetpluna(String targetpluna) {
        this.targetpluna = targetpluna;
    }

    public String gettargetpallluna() {
        return targetpallluna;
    }

    public void settargetpallluna(String targetpallluna) {
        this.targetpallluna = targetpallluna;
    }

    public String getunitpluna() {
        return unitpluna;
    }

    public void setunitpluna(String unitpluna) {
        this.unitpluna = unitpluna;
    }

    /**
     * The np variants of the ev, honor and luna groups follow the same sequence as the p variants
     * above: ev, then honor, then luna.
     */
    public String gettargetnpev() {
        return targetnpev;
    }

    public void settargetnpev(String targetnpev) {
        this.targetnpev = targetnpev;
    }

    public String gettargetnpallev() {
        return targetnpallev;
    }

    public void settargetnpallev(String targetnpallev) {
        this.targetnpallev = targetnpallev;
    }

    public String getunitnpev() {
        return unitnpev;
    }

    public void setunitnpev(String unitnpev) {
        this.unitnpev = unitnpev;
    }

    /**
     * The np honor target accessors use the same lower-case get and set prefix style as the p
     * honor accessors above.
     */
    public String gettargetnphonor() { return targetnphonor; }

    public void settargetnphonor(String targetnphonor) { this.targetnphonor = targetnphonor; }

    public String gettargetnpallhonor() {
        return targetnpallhonor;
    }

    public void settargetnpallhonor(String targetnpallhonor) {
        this.targetnpallhonor = targetnpallhonor;
    }

    public String getunitnphonor() {
        return unitnphonor;
    }

    public void setunitnphonor(String unitnphonor) {
        this.unitnphonor = unitnphonor;
    }

    public String gettargetnpluna() {
        return targetnpluna;
    }

    public void settargetnpluna(String targetnpluna) {
        this.targetnpluna = targetnpluna;
    }

    public String gettargetnpallluna() {
        return targetnpallluna;
    }

    public void settargetnpallluna(String targetnpallluna) {
        this.targetnpallluna = targetnpallluna;
    }

    public String getunitnpluna() {
        return unitnpluna;
    }

    public void setunitnpluna(String unitnpluna) {
        this.unitnpluna = unitnpluna;
    }

    /**
     * getdataGraph returns the stored string unchanged. Any decoding of it for display happens
     * outside this class.
     */
    public String getdataGraph() {
        return dataGraph;
    }

    public void setdataGraph(String dataGraph) {
        this.dataGraph = dataGraph;
    }

    /**
     * The audit accessors start here and follow the same family order as the fields, but with the
     * honor pairs moved between pev and pluna. They are lower-case after get and set, like their
     * neighbours.
     */
    public String getunitaudit() {
        return unitaudit;
    }

    public void setunitaudit(String unitaudit) {
        this.unitaudit = unitaudit;
    }

    public String getpoinaudit() {
        return poinaudit;
    }

    public void setpoinaudit(String poinaudit) {
        this.poinaudit = poinaudit;
    }

    public String getunitpaudit() {
        return unitpaudit;
    }

    public void setunitpaudit(String unitpaudit) {
        this.unitpaudit = unitpaudit;
    }

    public String getpoinpaudit() {
        return poinpaudit;
    }

    public void setpoinpaudit(String poinpaudit) {
        this.poinpaudit = poinpaudit;
    }

    public String getunitnpaudit() {
        return unitnpaudit;
    }

    public void setunitnpaudit(String unitnpaudit) {
        this.unitnpaudit = unitnpaudit;
    }

    public String getpoinnpaudit() {
        return poinnpaudit;
    }

    public void setpoinnpaudit(String poinnpaudit) {
        this.poinnpaudit = poinnpaudit;
    }

    public String getunitpevaudit() {
        return unitpevaudit;
    }

    public void setunitpevaudit(String unitpevaudit) {
        this.unitpevaudit = unitpevaudit;
    }

    public String getpoinpevaudit() {
        return poinpevaudit;
    }

    public void setpoinpevaudit(String poinpevaudit) {
        this.poinpevaudit = poinpevaudit;
    }

    /**
     * The honor audit pairs are written as one-line methods. They still map one-to-one onto
     * unitphonoraudit and poinphonoraudit, with no link to the non-audit unitphonor.
     */
    public String getunitphonoraudit() { return unitphonoraudit; }

    public void setunitphonoraudit(String unitphonoraudit) { this.unitphonoraudit = unitphonoraudit; }

    public String getpoinphonoraudit() { return poinphonoraudit; }

    public void setpoinphonoraudit(String poinphonoraudit) { this.poinphonoraudit = poinphonoraudit; }

    public String getunitplunaaudit() {
        return unitplunaaudit;
    }

    public void setunitplunaaudit(String unitplunaaudit) {
        this.unitplunaaudit = unitplunaaudit;
    }

    public String getpoinplunaaudit() {
        return poinplunaaudit;
    }

    public void setpoinplunaaudit(String poinplunaaudit) {
        this.poinplunaaudit = poinplunaaudit;
    }

    public String getunitnpevaudit() {
        return unitnpevaudit;
    }

    public void setunitnpevaudit(String unitnpevaudit) {
        this.unitnpevaudit = unitnpevaudit;
    }

    public String getpoinnpevaudit() {
        return poinnpevaudit;
    }

    public void setpoinnpevaudit(String poinnpevaudit) {
        this.poinnpevaudit = poinnpevaudit;
    }

    /**
     * The np honor audit accessors follow the same one-line form, placed between npev and npluna
     * to mirror the p ordering above.
     */
    public String getunitnphonoraudit() { return unitnphonoraudit; }

    public void setunitnphonoraudit(String unitnphonoraudit) { this.unitnphonoraudit = unitnphonoraudit; }

    public String getpoinnphonoraudit() { return poinnphonoraudit; }

    public void setpoinnphonoraudit(String poinnphonoraudit) { this.poinnphonoraudit = poinnphonoraudit; }

    public String getunitnplunaaudit() {
        return unitnplunaaudit;
    }

    public void setunitnplunaaudit(String unitnplunaaudit) {
        this.unitnplunaaudit = unitnplunaaudit;
    }

    public String getpoinnplunaaudit() {
        return poinnplunaaudit;
    }

    public void setpoinnplunaaudit(String poinnplunaaudit) {
        this.poinnplunaaudit = poinnplunaaudit;
    }

    /**
     * The apm audit pair matches unitapm and poinapm in shape, but the two pairs are stored
     * separately. Updating one never changes the other.
     */
    public String getunitapmaudit() {
        return unitapmaudit;
    }

    public void setunitapmaudit(String unitapmaudit) {
        this.unitapmaudit = unitapmaudit;
    }

    public String getpoinapmaudit() {
        return poinapmaudit;
    }

    public void setpoinapmaudit(String poinapmaudit) {
        this.poinapmaudit = poinapmaudit;
    }

    /**
     * The capitalised style returns for the suffix-2 audit accessors, matching getPro2 and its
     * siblings rather than the lower-case audit accessors just above.
     */
    public String getPro2audit() {
        return pro2audit;
    }

    public void setPro2audit(String pro2audit) {
        this.pro2audit = pro2audit;
    }

    public String getToko2audit() {
        return toko2audit;
    }

    public void setToko2audit(String toko2audit) {
        this.toko2audit = toko2audit;
    }

    public String getTokonp2audit() {
        return tokonp2audit;
    }

    public void setTokonp2audit(String tokonp2audit) {
        this.tokonp2audit = tokonp2audit;
    }

    /**
     * surveybranding uses the capitalised getter style. Its setter, below, is a plain overwrite
     * like all the others, so a null set here is returned unchanged.
     */
    public String getSurveybranding() { return surveybranding; }

    /**
     * This is the last setter. Nothing in the class reads two fields together, so any field can be
     * set independently and in any order after construction.
     */
    public void setSurveybranding(String surveybranding) {
        this.surveybranding = surveybranding;
    }

}
