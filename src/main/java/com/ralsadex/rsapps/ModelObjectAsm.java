/*
 * Defines six pager pages, in the order values() returns: the home layout, then the asm team
 * layout, then layouts pager_one through pager_four.
 */
package com.ralsadex.rsapps;

public enum ModelObjectAsm {
    
    Pager1("Pager 1", R.layout.pager_home), 
    Pager2("Pager 2", R.layout.pager_team_asm), 
    Pager3("Pager 3", R.layout.pager_one), 
    Pager4("Pager 4", R.layout.pager_two), 
    Pager5("Pager 5", R.layout.pager_three), 
    Pager6("Pager 6", R.layout.pager_four);
    
    /**
     * Holds the literal title text, such as "Pager 2", rather than a resource id.
     */
    private String mTitleResId;
    private int mLayoutResId;
    
    ModelObjectAsm(String title, int layoutResId) {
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
