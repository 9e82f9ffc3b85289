/*
 * Handles the server's reply to removing a service project from favourites on
 * ShopProjectDetailActivity. The raw reply is logged first. Code 000000 switches the favourite
 * button back to article_collect, and 000010 opens the login prompt over the root layout. Code
 * 000038 shows a failure toast, and any other code changes nothing. A network error shows a
 * check-network toast.
 */
package com.sytedor.longchaohealthbank;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class ShopProjectUnfavoriteCallback extends ResponseHandler {

    private final ShopProjectDetailActivity activity;

    ShopProjectUnfavoriteCallback(ShopProjectDetailActivity paramShopProjectDetailActivity) {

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
            switch(code) {
                case  "000000":
                    // This undoes the article_collected background that
                    // ShopProjectFavoriteCallback sets on its success.
                    activity.favoriteButton.setBackgroundResource(R.drawable.article_collect);

                    break;
                case  "000010":
                    new LoginPromptPopup(activity, activity.rootLayout).show();
                    break;
                case  "000038":
                    ToastUtil.show(activity, "取消收藏失败");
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
