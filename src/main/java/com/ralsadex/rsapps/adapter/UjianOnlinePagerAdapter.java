package com.ralsadex.rsapps.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per question fragment, in list order. A state adapter keeps no fragments by tag, so a
 * new adapter built on resume shows the new fragments, not ones left in the FragmentManager.
 */
public class UjianOnlinePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public UjianOnlinePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
