/*
 * Defines a single pager page whose title maps to the sales task layout.
 */
package com.ralsadex.rsapps;

public enum ModelObjectSales {
    
    Pager1("Pager 1", R.layout.pager_task_sales_md);
    
    /**
     * Holds the literal title text, "Pager 1", rather than a resource id.
     */
    private String mTitleResId;
    private int mLayoutResId;
    
    ModelObjectSales(String title, int layoutResId) {
        mTitleResId = title;
        mLayoutResId = layoutResId;
    }

    public String getTitleResId() {
        return mTitleResId;
    }

    public int getLayoutResId() {
        return mLayoutResId;
    }
    
}
