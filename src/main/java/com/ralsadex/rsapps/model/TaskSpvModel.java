/*
 * Holds forty-one strings as one plain, non-Parcelable value object. Seventeen fields share one
 * declaration and twenty-four more are declared one per statement, and the single constructor
 * takes all forty-one by position and assigns each to its field. Every field has a getter and a
 * setter. Most use a capitalized field name and a few use the name as it stands, so callers must
 * use the exact spelling. No value is parsed, checked or defaulted, so null or empty input is
 * stored and returned unchanged.
 */
package com.ralsadex.rsapps.model;

public class TaskSpvModel {
    /**
     * These seventeen fields come first in the constructor, in the order listed. None has an
     * initializer, so every value comes from the constructor or a setter.
     */
    private String
            nama,
            spv,
            pro,
            toko,
            tokonp,
            absen,
            pencapaian,
            pencapaiannp,
            poin,
            poinnp,
            kodespv,
            kodepro,
            kodetoko,
            target,
            unit,
            sp,
            ttlKG;

    /**
     * From area onward each field has its own declaration. They are still plain strings and follow
     * the first seventeen in the constructor, in this same order.
     */
    private String
            area;
    private String
            spspv;
    private String
            targetall;
    private String
            targetp;
    private String
            targetpall;
    private String
            unitp;
    private String
            poinp;
    private String
            pencapaianp;
    private String
            targetnp;
    private String
            targetnpall;
    private String
            unitnp;
    private String
            tl;
    private String
            kru;
    private String
            absenmasuk;
    private String
            absenpulang;
    private String
            absenkunjungan;
    private String
            tablepoin;
    private String
            targetSPVall;
    private String
            unitspv;
    private String
            poinspv;
    private String
            pro2;
    private String
            toko2;
    private String
            tokonp2;
    private String
            surveybranding;

    /**
     * Forty-one String parameters are matched by position, so a swapped pair such as pro and pro2,
     * or toko and toko2, compiles and silently stores values in the wrong fields. Adding a field
     * means adding a parameter and an assignment at matching places and updating every call.
     */
    public TaskSpvModel(String nama,
                       String spv,
                       String pro,
                       String toko,
                       String tokonp,
                       String absen,
                       String pencapaian,
                       String pencapaiannp,
                       String poin,
                       String poinnp,
                       String kodespv,
                       String kodepro,
                       String kodetoko,
                       String target,
                       String unit,
                       String sp,
                       String ttlKG,
                       String area,
                       String spspv,
                       String targetall,
                       String targetp,
                       String targetpall,
                       String unitp,
                       String poinp,
                       String pencapaianp,
                       String targetnp,
                       String targetnpall,
                       String unitnp,
                    String tl,
                    String kru,
                    String absenmasuk,
                    String absenpulang,
                    String absenkunjungan,
                    String tablepoin,
                    String targetSPVall,
                    String unitspv,
                    String poinspv,
                    String pro2,
                    String toko2,
                    String tokonp2,
                    String surveybranding) {
        // Assignments follow the parameter order one for one; for example, the twenty-fourth
        // argument is stored in poinp.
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
        // area is the eighteenth argument and the first of the separately declared fields, so
        // every later argument comes after ttlKG in a call.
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
        this.absenmasuk = absenmasuk;
        this.absenpulang = absenpulang;
        this.absenkunjungan = absenkunjungan;
        this.tablepoin = tablepoin;
        this.targetSPVall = targetSPVall;
        this.unitspv = unitspv;
        this.poinspv = poinspv;
        this.pro2 = pro2;
        this.toko2 = toko2;
        this.tokonp2 = tokonp2;
        this.surveybranding = surveybranding;
    }

    /**
     * The first accessors capitalize the field name, as in getNama and setNama.
     */
    public String getNama(){return nama;}
    public void setNama(String nama){this.nama = nama;}
    public String getSpv(){return spv;}
    public void setSpv(String spv){this.spv = spv;}
    public String getPro(){return pro;}
    public void setPro(String pro){this.pro = pro;}
    public String getToko(){return toko;}
    public void setToko(String toko){this.toko = toko;}
    public String getTokonp(){return tokonp;}
    public void setTokonp(String tokonp){this.tokonp = tokonp;}
    /**
     * absen is a separate field from absenmasuk, absenpulang and absenkunjungan below; setting one
     * leaves the others as they were.
     */
    public String getAbsen(){return absen;}
    public void setAbsen(String absen){this.absen = absen;}
    public String getPencapaian(){return pencapaian;}
    public void setPencapaian(String pencapaian){this.pencapaian = pencapaian;}
    public String getPencapaiannp(){return pencapaiannp;}
    public void setPencapaiannp(String pencapaiannp){this.pencapaiannp = pencapaiannp;}
    /**
     * poin, poinnp, poinp and poinspv are four independent fields. None is computed from the
     * others here, so a caller that changes one must change any related one itself.
     */
    public String getPoin(){return poin;}
    public void setPoin(String poin){this.poin = poin;}
    public String getPoinnp(){return poinnp;}
    public void setPoinnp(String poinnp){this.poinnp = poinnp;}
    public String getKodespv(){return kodespv;}
    public void setKodespv(String kodespv){this.kodespv = kodespv;}
    public String getKodepro(){return kodepro;}
    public void setKodepro(String kodepro){this.kodepro = kodepro;}
    public String getKodetoko(){return kodetoko;}
    public void setKodetoko(String kodetoko){this.kodetoko = kodetoko;}
    public String getTarget(){return target;}
    public void setTarget(String target){this.target = target;}
    public String getUnit(){return unit;}
    public void setUnit(String unit){this.unit = unit;}
    public String getSp(){return sp;}
    public void setSp(String sp){this.sp = sp;}
    public String getTtlKG(){return ttlKG;}
    public void setTtlKG(String ttlKG){this.ttlKG = ttlKG;}
    public String getArea(){return area;}
    public void setArea(String area){this.area = area;}
    public String getSpspv(){return spspv;}
    public void setSpspv(String spspv){this.spspv = spspv;}
    /**
     * target, targetall, targetp, targetpall, targetnp, targetnpall and targetSPVall are all
     * stored as given strings, and nothing here ties one to another.
     */
    public String getTargetall(){return targetall;}
    public void setTargetall(String targetall){this.targetall = targetall;}
    public String getTargetp(){return targetp;}
    public void setTargetp(String targetp){this.targetp = targetp;}
    public String getTargetpall(){return targetpall;}
    public void setTargetpall(String targetpall){this.targetpall = targetpall;}
    public String getUnitp(){return unitp;}
    public void setUnitp(String unitp){this.unitp = unitp;}
    public String getPoinp(){return poinp;}
    public void setPoinp(String poinp){this.poinp = poinp;}
    public String getPencapaianp(){return pencapaianp;}
    public void setPencapaianp(String pencapaianp){this.pencapaianp = pencapaianp;}
    public String getTargetnp(){return targetnp;}
    public void setTargetnp(String targetnp){this.targetnp = targetnp;}
    public String getTargetnpall(){return targetnpall;}
    public void setTargetnpall(String targetnpall){this.targetnpall = targetnpall;}
    public String getUnitnp(){return unitnp;}
    public void setUnitnp(String unitnp){this.unitnp = unitnp;}
    public String getTl(){return tl;}
    public void setTl(String tl){this.tl = tl;}
    public String getKru(){return kru;}
    public void setKru(String kru){this.kru = kru;}
    /**
     * From here the names keep the field's lower-case first letter, as in getabsenmasuk and
     * settablepoin, unlike getNama above. The same holds for targetSPVall, unitspv and poinspv,
     * while pro2, toko2, tokonp2 and surveybranding return to the capitalized form.
     */
    public String getabsenmasuk(){return absenmasuk;}
    public void setabsenmasuk(String absenmasuk){this.absenmasuk = absenmasuk;}
    public String getabsenpulang(){return absenpulang;}
    public void setabsenpulang(String absenpulang){this.absenpulang = absenpulang;}
    public String getabsenkunjungan(){return absenkunjungan;}
    public void setabsenkunjungan(String absenkunjungan){this.absenkunjungan = absenkunjungan;}
    public String gettablepoin(){return tablepoin;}
    public void settablepoin(String tablepoin){this.tablepoin = tablepoin;}
    public String gettargetSPVall(){return targetSPVall;}
    public void settargetSPVall(String targetSPVall){this.targetSPVall = targetSPVall;}
    public String getunitspv(){return unitspv;}
    public void setunitspv(String unitspv){this.unitspv = unitspv;}
    public String getpoinspv(){return poinspv;}
    public void setpoinspv(String poinspv){this.poinspv = poinspv;}
    /**
     * pro2, toko2 and tokonp2 are fields apart from pro, toko and tokonp, and each of the two in a
     * pair is read and set separately.
     */
    public String getPro2(){return pro2;}
    public void setPro2(String pro2){this.pro2 = pro2;}
    public String getToko2(){return toko2;}
    public void setToko2(String toko2){this.toko2 = toko2;}
    public String getTokonp2(){return tokonp2;}
    public void setTokonp2(String tokonp2){this.tokonp2 = tokonp2;}
    /**
     * surveybranding is both the last field and the last constructor argument.
     */
    public String getSurveybranding(){return surveybranding;}
    public void setSurveybranding(String surveybranding){this.surveybranding = surveybranding;}
}
