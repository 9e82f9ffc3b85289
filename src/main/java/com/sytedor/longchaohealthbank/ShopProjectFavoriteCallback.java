/*
 * Handles the server's reply to adding a service project to favourites on
 * ShopProjectDetailActivity. The raw reply is logged first. Code 000000 switches the favourite
 * button to article_collected, and 000010 opens the login prompt over the root layout. Code 000037
 * shows a failure toast, and any other code changes nothing. A network error shows a check-network
 * toast.
 */
package com.sytedor.longchaohealthbank;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class ShopProjectFavoriteCallback extends ResponseHandler {

    private final ShopProjectDetailActivity activity;

    ShopProjectFavoriteCallback(ShopProjectDetailActivity paramShopProjectDetailActivity) {
        this.activity = paramShopProjectDetailActivity;
    }

    @Override
    public void onSuccess(Object object) {
        handleResponse((String) object);
    }

    public void handleResponse(String response) {
        LogUtil.logError(response + "=============");
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            switch (code) {
                case "000000":
                    // ShopProjectUnfavoriteCallback restores article_collect when its own request
                    // succeeds.
                    activity.favoriteButton.setBackgroundResource(R.drawable.article_collected);
                    break;
                case "000010":
                    new LoginPromptPopup(activity, activity.rootLayout).show();
                    break;
                case "000037":
                    ToastUtil.show(activity, "项目收藏失败");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String s) {
        ToastUtil.show(activity, "访问网络失败，请检查您的网络");
    }
}
