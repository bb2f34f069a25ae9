/*
 * Defines five pager pages, in the order values() returns: the spv task and team layouts first,
 * then pager_one to pager_three.
 */
package com.ralsadex.rsapps;

public enum ModelObjectSpv {
    
    Pager1("Pager 1", R.layout.pager_task_spv), 
    Pager2("Pager 2", R.layout.pager_team), 
    Pager3("Pager 3", R.layout.pager_one), 
    Pager4("Pager 4", R.layout.pager_two), 
    Pager5("Pager 5", R.layout.pager_three);
    
    /**
     * Holds the literal title text, such as "Pager 3", rather than a resource id.
     */
    private String mTitleResId;
    private int mLayoutResId;
    
    ModelObjectSpv(String title, int layoutResId) {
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
