/*
 * Reduces the member-card reply to MyFragment's vipState flag, which decides where the card row
 * leads. A success code sets 1, and any other code or a network error sets 0.
 */
package com.sytedor.fragment;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VipCountCallback extends ResponseHandler {

    final MyFragment fragment;

    VipCountCallback(MyFragment myFragment) {
        fragment = myFragment;
    }

    @Override
    public void onSuccess(Object response) {
        String jsonData = (String) response;
        handleResponse(jsonData);
    }

    public void handleResponse(String jsonData) {
        LogUtil.logError("=======MyVipCount======" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String code = jsonObject.getString("code");
            if (code.equals("000000")) {
                // 存在会员卡
                fragment.vipState = 1;
            } else {
                // 不存在会员卡
                fragment.vipState = 0;
            }
        } catch (JSONException e) {
            // A reply that fails to parse leaves vipState at its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorMessage) {
        // A failed request counts as no card, so the row opens the empty-card screen.
        fragment.vipState = 0;
    }
}
