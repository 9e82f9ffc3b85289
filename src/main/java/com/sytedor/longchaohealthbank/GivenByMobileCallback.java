/*
 * Handles the reply to the gift-by-mobile query. A "000000" code reads the shop name, product name
 * and remaining-time text from the data object and shows them in a GiftReceivedPopup over the
 * activity's fragment container. Every other code does nothing, and a network error is only
 * logged.
 */
package com.sytedor.longchaohealthbank;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.GiftReceivedPopup;
import com.sytedor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class GivenByMobileCallback extends ResponseHandler {
    final MainActivity activity;

    GivenByMobileCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    @Override
    public void onError(String error) {
        LogUtil.logError("=======getGivenByMobile======");
    }

    public void handleResponse(String response) {
        LogUtil.logError("=======getGivenByMobile======" + response);
        try {
            JSONObject responseJson = new JSONObject(response);
            // The "000016" and default labels have empty bodies, so reaching them after the popup
            // has no further effect.
            switch (responseJson.getString("code")) {
                case "000000":
                    JSONObject data = responseJson.getJSONObject("data");
                    String shopName = data.getString("shopName");
                    String productsName = data.getString("productsName");
                    String residualDateTime = data.getString("residualDateTime");
                    new GiftReceivedPopup(this.activity, this.activity.fragmentContainer, shopName, productsName, residualDateTime).show();
                case "000016":
                default:
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
