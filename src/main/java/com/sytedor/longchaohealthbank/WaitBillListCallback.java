/*
 * Fills WaitBillActivity's list from the server's order-record reply, and every reply, success or
 * error, first dismisses the loading dialog. On "000000" JsonParser.parseOrderRecords reads the
 * records and they replace the adapter's contents. The adapter is created once and kept on the
 * activity, so later replies such as refreshes reuse it. "000061" shows emptyIcon and hides the
 * list, "000010" opens a LoginPromptPopup at emptyLayout, and any other code changes nothing.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;
import android.view.View;

import com.sytedor.adapter.WaitBillAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @direction 待刷新列表回调
 */

class WaitBillListCallback extends ResponseHandler {
    final WaitBillActivity activity;

    WaitBillListCallback(WaitBillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseBody) {
        handleResponse((String) responseBody);
    }

    public void handleResponse(String response) {
        activity.loadingDialog.dismiss();
        JSONObject jsonObject = null;
        Log.e("-----+++-------", response);
        try {
            jsonObject = new JSONObject(response);
            jsonObject.getString("code");
            String code = jsonObject.getString("code");
            switch (code) {
                case "000000":
                    // Only the empty icon is hidden here; the visibility of listView is left as it
                    // was.
                    activity.emptyIcon.setVisibility(View.GONE);
                    // The parser gets the whole reply string rather than the parsed object, so the
                    // body is parsed a second time.
                    List orders = JsonParser.parseOrderRecords(response);
                    // Both branches clear and refill the adapter; the only difference is that the
                    // first reply creates it.
                    if (activity.adapter == null) {
                        activity.adapter = new WaitBillAdapter(activity);
                        activity.adapter.clear();
                        activity.adapter.addItems(orders);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.clear();
                        activity.adapter.addItems(orders);
                        activity.listView.setAdapter(activity.adapter);
                    }
                    activity.adapter.notifyDataSetChanged();
                    break;
                case "000061":
                    activity.emptyIcon.setVisibility(View.VISIBLE);
                    activity.listView.setVisibility(View.GONE);
                    break;
                case "000010":
                    LoginPromptPopup loginPromptPopup = new LoginPromptPopup(activity, activity.emptyLayout);
                    loginPromptPopup.show();
                    break;
                default:
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        activity.loadingDialog.dismiss();
        ToastUtil.show(activity, "访问网络失败请检查网络");
    }
}
