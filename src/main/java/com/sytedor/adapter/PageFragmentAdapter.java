package com.sytedor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager of fragments built on the support library base class FragmentPagerAdapter.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {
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

    // Set up inside the host fragment's own transaction (r7 has no child managers): the pages'
    // transaction is committed already and runs in the same batch.
    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            super.finishUpdate(container);
        } catch (IllegalStateException e) {
        }
    }
}
