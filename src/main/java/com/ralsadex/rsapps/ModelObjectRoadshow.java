/*
 * Defines two pager pages, in order, mapping titles to the pager_one and pager_two layouts.
 */
package com.ralsadex.rsapps;

public enum ModelObjectRoadshow {
    
    Pager1("Pager 1", R.layout.pager_one), 
    Pager2("Pager 2", R.layout.pager_two);
    
    /**
     * Holds the literal title text rather than a resource id.
     */
    private String mTitleResId;
    private int mLayoutResId;
    
    ModelObjectRoadshow(String title, int layoutResId) {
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
