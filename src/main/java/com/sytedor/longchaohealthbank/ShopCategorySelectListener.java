/*
 * Spinner listener that maps the selected position to the shop list's sort type and then reloads.
 * Positions 0 to 3 set sortType to "1" to "4"; any other position keeps the current sortType. The
 * reload runs on every selection with the current businessType.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class ShopCategorySelectListener implements AdapterView.OnItemSelectedListener {

    private final ShopListActivity activity;

    ShopCategorySelectListener(ShopListActivity paramShopListActivity) {
        this.activity = paramShopListActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (position) {
            case  0:
                Log.e("---------", "1");
                this.activity.sortType = "1";

                break;
            case  1:
                this.activity.sortType = "2";
                Log.e("---------", "2");
                break;
            case  2:
                this.activity.sortType = "3";
                Log.e("---------", "3");
                break;
            case  3:
                this.activity.sortType = "4";
                Log.e("---------", "4");
                break;
            default:
                break;
        }
        // Reloads from page "1" with the flag set to true, whereas ShopListLoadMoreTask passes the
        // next page number and false.
        this.activity.loadShops(this.activity.sortType, this.activity.businessType, "1", true);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {}
}
