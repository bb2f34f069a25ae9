/*
 * Defines five pager pages in declaration order (the order values() returns), each pairing a title
 * string with the layout resource inflated for that page.
 */
package com.ralsadex.rsapps;

public enum ModelObject {
    
    Pager1("Pager 1", R.layout.pager_home), 
    Pager2("Pager 2", R.layout.pager_one), 
    Pager3("Pager 3", R.layout.pager_two), 
    Pager4("Pager 4", R.layout.pager_three), 
    Pager5("Pager 5", R.layout.pager_four);
    
    /**
     * Holds the literal title text passed to the constructor, not a resource id.
     */
    private String mTitleResId;
    private int mLayoutResId;
    
    ModelObject(String title, int layoutResId) {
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
