package com.sytedor.longchaohealthbank;

import android.view.View;
import android.widget.AdapterView;

/**
 * Sets the business filter: position 0 means no filter (empty string), any other position is sent
 * as its number.
 */
class ShopSortSelectListener implements AdapterView.OnItemSelectedListener {

    private final ShopListActivity activity;

    ShopSortSelectListener(ShopListActivity paramShopListActivity) {
        this.activity = paramShopListActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == 0) {
            this.activity.businessType = "";
        } else {
            this.activity.businessType = String.valueOf(position);
        }
        // Reload only after the first list response has set listLoaded; this skips the selection
        // event fired during setup.
        if (this.activity.listLoaded) {
            this.activity.loadShops(this.activity.sortType, this.activity.businessType, "1", true);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
