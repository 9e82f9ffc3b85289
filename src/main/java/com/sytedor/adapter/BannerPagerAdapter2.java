/*
 * Pages banner images in an endless loop: the count is Integer.MAX_VALUE and each position maps to
 * a view and an ad by its remainder. Views are added on demand and never removed, and only ads
 * with link type "1" get a click handler that opens their link.
 */
package com.sytedor.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sytedor.model.AdItem;

import java.util.List;

public class BannerPagerAdapter2 extends PagerAdapter {
    private List views;
    private List items;
    Context context;

    public BannerPagerAdapter2(Context context, List views,
                List items) {

        this.views = views;

        this.items = items;

        this.context = context;

    }

    @Override
    public int getCount() {
        // 无限循环轮播
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // A view still attached from an earlier position makes addView throw
            // IllegalStateException; catching it lets the same view be returned again. With 3
            // views, positions 1, 4 and 7 all use view 1.
            container.addView((View) views.get(position % views.size()));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        String linkType = ((AdItem) items.get(position % views.size())).getLinkType();
        String url = ((AdItem) items.get(position % views.size())).getUrl();
        String title = ((AdItem) items.get(position % views.size())).getTitle();

        if (linkType.equals("0")) {

        } else if (linkType.equals("1")) {
            ((ImageView) views.get(position % items.size())).setOnClickListener(new BannerClickListener2(BannerPagerAdapter2.this, url, title));
        }

        return views.get(position % views.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is shared by every position with the same remainder, and with few adverts a page
        // still shown uses it: it stays attached.
    }

}
