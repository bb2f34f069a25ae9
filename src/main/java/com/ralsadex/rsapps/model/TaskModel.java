/*
 * Holds twenty-seven strings as one plain value object that is not Parcelable. The only
 * constructor takes every field by position, and each field has a getter and a setter named get or
 * set followed by the field name unchanged. Nothing here parses, checks or defaults a value, so
 * whatever a caller passes, including null or an empty string, comes back from the getter as it
 * was.
 */
package com.ralsadex.rsapps.model;

public class TaskModel {
    /**
     * The fields have no initializers and the only constructor assigns every one of them, so a
     * field is null only when null was passed in or set later.
     */
    private String
            stock,
            absenmasuk,
            absenpulang,
            mintarget,
            maxtarget,
            poin,
            dataGraph,
            bulan,
            unit,
            kodenew,
            statusbranding,
            branding,
            nama,
            tablepoin,
            unitaudit,
            unitev,
            unitluna,
            unitevaudit,
            unitlunaaudit,
            mintargetev,
            maxtargetev,
            mintargetluna,
            maxtargetluna,
            unithonor,
            unithonoraudit,
            mintargethonor,
            maxtargethonor;

    /**
     * All twenty-seven parameters are String and are matched by position, not by name. Two swapped
     * arguments compile without error and land in each other's fields, and the assignments below
     * follow the parameter order one for one.
     */
    public TaskModel(String stock,
                       String absenmasuk,
                       String absenpulang,
                       String mintarget,
                       String maxtarget,
                       String poin,
                       String dataGraph,
                       String bulan,
                       String unit,
                       String kodenew,
                       String statusbranding,
                       String branding,
                       String nama,
                       String tablepoin,
                       String unitaudit,
                       String unitev,
                       String unitluna,
                       String unitevaudit,
                       String unitlunaaudit,
                       String mintargetev,
                       String maxtargetev,
                       String mintargetluna,
                       String maxtargetluna,
                       String unithonor,
                       String unithonoraudit,
                       String mintargethonor,
                       String maxtargethonor) {
        this.stock = stock;
        this.absenmasuk = absenmasuk;
        this.absenpulang = absenpulang;
        this.mintarget = mintarget;
        this.maxtarget = maxtarget;
        this.poin = poin;
        this.dataGraph = dataGraph;
        this.bulan = bulan;
        this.unit = unit;
        this.kodenew = kodenew;
        this.statusbranding = statusbranding;
        this.branding = branding;
        this.nama = nama;
        this.tablepoin = tablepoin;
        this.unitaudit = unitaudit;
        this.unitev = unitev;
        this.unitluna = unitluna;
        this.unitevaudit = unitevaudit;
        this.unitlunaaudit = unitlunaaudit;
        this.mintargetev = mintargetev;
        this.maxtargetev = maxtargetev;
        this.mintargetluna = mintargetluna;
        this.maxtargetluna = maxtargetluna;
        this.unithonor = unithonor;
        this.unithonoraudit = unithonoraudit;
        this.mintargethonor = mintargethonor;
        this.maxtargethonor = maxtargethonor;
    }

    /**
     * Accessor names keep the field's lower-case first letter, as in getstock and setstock, rather
     * than the capitalized getStock form, so callers must use these exact spellings.
     */
    public String getstock(){return stock;}
    public void setstock(String stock){this.stock = stock;}
    public String getabsenmasuk(){return absenmasuk;}
    public void setabsenmasuk(String absenmasuk){this.absenmasuk = absenmasuk;}
    public String getabsenpulang(){return absenpulang;}
    public void setabsenpulang(String absenpulang){this.absenpulang = absenpulang;}
    public String getmintarget(){return mintarget;}
    public void setmintarget(String mintarget){this.mintarget = mintarget;}
    public String getmaxtarget(){return maxtarget;}
    public void setmaxtarget(String maxtarget){this.maxtarget = maxtarget;}
    public String getpoin(){return poin;}
    public void setpoin(String poin){this.poin = poin;}
    /**
     * dataGraph is returned exactly as stored; any structure inside the string is left to callers.
     */
    public String getdataGraph(){return dataGraph;}
    public void setdataGraph(String dataGraph){this.dataGraph = dataGraph;}
    public String getbulan(){return bulan;}
    public void setbulan(String bulan){this.bulan = bulan;}
    public String getunit(){return unit;}
    public void setunit(String unit){this.unit = unit;}
    public String getkodenew(){return kodenew;}
    public void setkodenew(String kodenew){this.kodenew = kodenew;}
    /**
     * branding is listed before statusbranding here, the reverse of the field and constructor
     * order. The order of the methods has no effect.
     */
    public String getbranding(){return branding;}
    public void setbranding(String branding){this.branding = branding;}
    public String getstatusbranding(){return statusbranding;}
    public void setstatusbranding(String statusbranding){this.statusbranding = statusbranding;}
    public String getnama(){return nama;}
    public void setnama(String nama){this.nama = nama;}
    public String gettablepoin(){return tablepoin;}
    public void settablepoin(String tablepoin){this.tablepoin = tablepoin;}
    /**
     * The audit, ev, luna and honor variants are separate fields with their own accessors. Setting
     * unit does not change unitaudit, unitev or any of the others.
     */
    public String getunitaudit(){return unitaudit;}
    public void setunitaudit(String unitaudit){this.unitaudit = unitaudit;}
    public String getunitev(){return unitev;}
    public void setunitev(String unitev){this.unitev = unitev;}
    public String getunitluna(){return unitluna;}
    public void setunitluna(String unitluna){this.unitluna = unitluna;}
    public String getunitevaudit(){return unitevaudit;}
    public void setunitevaudit(String unitevaudit){this.unitevaudit = unitevaudit;}
    public String getunitlunaaudit(){return unitlunaaudit;}
    public void setunitlunaaudit(String unitlunaaudit){this.unitlunaaudit = unitlunaaudit;}
    /**
     * mintargetev and maxtargetev are independent strings. No code here compares them, so how they
     * relate depends only on what callers pass.
     */
    public String getmintargetev(){return mintargetev;}
    public void setmintargetev(String mintargetev){this.mintargetev = mintargetev;}
    public String getmaxtargetev(){return maxtargetev;}
    public void setmaxtargetev(String maxtargetev){this.maxtargetev = maxtargetev;}
    public String getmintargetluna(){return mintargetluna;}
    public void setmintargetluna(String mintargetluna){this.mintargetluna = mintargetluna;}
    public String getmaxtargetluna(){return maxtargetluna;}
    public void setmaxtargetluna(String maxtargetluna){this.maxtargetluna = maxtargetluna;}
    public String getunithonor(){return unithonor;}
    public void setunithonor(String unithonor){this.unithonor = unithonor;}
    public String getunithonoraudit(){return unithonoraudit;}
    public void setunithonoraudit(String unithonoraudit){this.unithonoraudit = unithonoraudit;}
    /**
     * The honor target pair works like the ev and luna pairs above: two plain strings, each read
     * and replaced on its own.
     */
    public String getmintargethonor(){return mintargethonor;}
    public void setmintargethonor(String mintargethonor){this.mintargethonor = mintargethonor;}
    public String getmaxtargethonor(){return maxtargethonor;}
    public void setmaxtargethonor(String maxtargethonor){this.maxtargethonor = maxtargethonor;}
}
