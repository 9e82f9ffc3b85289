/*
 * Pager adapter whose pages are the prebuilt views in the images list. Each page is added to the
 * container when needed and removed when paged out. Only the constructor that receives a Context
 * turns on the tap-to-close listener, since that listener casts the context to an Activity.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
    Context context;
    private ArrayList images;
    private boolean clickable;

    public BannerPagerAdapter(Context context, ArrayList images) {
        this.clickable = false;
        this.context = context;
        this.images = images;
        this.clickable = true;
    }

    /**
     * Leaves context null, so clickable stays false and no listener is ever attached.
     */
    public BannerPagerAdapter(ArrayList images) {
        this.clickable = false;
        this.images = images;
    }

    @Override
    public int getCount() {
        return this.images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView((View) this.images.get(i));
        if (this.clickable) {
            ((ImageView) this.images.get(i)).setOnClickListener(new BannerClickListener(this));
        }
        return this.images.get(i);
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The index is reduced modulo the list size. For example, position 5 with 3 images removes
        // image 2.
        viewGroup.removeView((View) this.images.get(i % this.images.size()));
    }
}
