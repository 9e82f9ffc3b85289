/*
 * Handles one page of the shop list for ShopListActivity; the flag given at construction decides
 * between a fresh first page and an appended later page. On code 000000 the parsed page replaces
 * shopList. A first page gets a new ShopCardAdapter attached to the list view, while a later page
 * is appended to the existing adapter. Any other code shows a no-shops toast.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.adapter.ShopCardAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

class ShopListLoadCallback extends ResponseHandler {

    private final ShopListActivity activity;
    private final boolean loadFirstPage;

    ShopListLoadCallback(ShopListActivity paramShopListActivity, boolean loadFirstPage) {
        this.activity = paramShopListActivity;
        this.loadFirstPage = loadFirstPage;
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }

    public void handleResponse(String response) {
        Log.e("---------------", response);
        // Set before parsing, so even a non-JSON or failed-code reply counts as loaded;
        // ShopSortSelectListener reloads only once this is true.
        activity.listLoaded = true;
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            if (code.equals("000000")) {
                // shopList holds only this page; the items gathered so far live in the adapter.
                activity.shopList = JsonParser.parseShopDetailList(response);
                if (loadFirstPage) {
                    activity.shopAdapter = new ShopCardAdapter(this.activity);
                    activity.shopAdapter.addItems(activity.shopList);
                    activity.shopListView.setAdapter(activity.shopAdapter);
                    // A first page with fewer than 10 shops is treated as the whole list, so
                    // load-more is turned off. For example, 7 shops disables it and 10 leave it
                    // on.
                    if  (activity.shopList.size() < 10) {
                        activity.shopListView.setPullLoadEnable(false);
                        activity.shopListView.setFooterDividersEnabled(false);
                    }
                } else {
                    activity.shopAdapter.addItems(activity.shopList);
                }

                // An empty later page means the end was reached, so load-more is disabled and an
                // end-of-list toast is shown.
                if ((activity.shopList.size() == 0) && (!loadFirstPage)) {
                    activity.shopListView.setPullLoadEnable(false);
                    ToastUtil.show(activity, "已经见底啦~_~");
                }
                activity.shopAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(activity, "暂无找到店铺信息");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        Log.e("--------------", "失败");
        // The load-more task counted this page already; count it back so that the next load-more
        // asks for it again.
        if (!loadFirstPage) {
            activity.currentPage--;
        }
    }
}
