package com.sytedor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.ao;

import java.util.List;

/**
 * Pager of fragments built on the support library base class ao.
 */
public class PageFragmentAdapter extends ao {
    private List fragments;

    public PageFragmentAdapter(FragmentManager fm, List fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list counts as zero pages.
        return (null != fragments) ? fragments.size() : 0;
    }
}
