/*
 * Loads a shop's member-card products into ShopvipActivity's list. On code 000000 the reply is
 * parsed into cards. The first successful reply creates VipCardAdapter2 with those cards and
 * attaches it, while a later reply reattaches the existing adapter. Both paths then call
 * notifyDataSetChanged. Code 000015 hides the list and shows a no-cards toast. Other codes do
 * nothing, and a network error is only logged.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;
import android.view.View;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.adapter.VipCardAdapter2;
import com.sytedor.http.ResponseHandler;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

class ShopvipListCallback extends ResponseHandler {

    private final ShopvipActivity activity;

    ShopvipListCallback(ShopvipActivity paramShopvipActivity) {
        this.activity = paramShopvipActivity;
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }

    public void handleResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // The raw reply is logged only after it parses as JSON; a malformed reply reaches the
            // catch unlogged.
            Log.e("-------------", response);
            String code = json.getString("code");
            if (code.equals("000000")) {
                List memberCards = JsonParser.parseMemberProducts(response);

                // The adapter is built only once, when the field is still null.
                if  (activity.vipCardAdapter == null) {
                    activity.vipCardAdapter = new VipCardAdapter2(activity, memberCards);
                    activity.vipCardList.setAdapter(activity.vipCardAdapter);
                } else {
                    this.activity.vipCardList.setAdapter(this.activity.vipCardAdapter);
                }
                activity.vipCardAdapter.notifyDataSetChanged();
            } else if (code.equals("000015")) {
                // The list is hidden and the header image shown instead.
                activity.vipCardList.setVisibility(View.GONE);
                activity.headerImage.setVisibility(View.VISIBLE);
                ToastUtil.show(activity, "该店暂无会员卡");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        Log.e("ShopvipActivity", "请求失败");
    }
}
