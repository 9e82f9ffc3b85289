/*
 * Loads the member cards shown on WaitbillDetailActivity and makes them selectable. On "000000"
 * JsonParser.parseBriefMemberCards turns the body into a list. A new SelectableRecordAdapter over
 * that list is set on cardList, and a WaitbillDetailItemClickListener holding this callback is
 * attached so it can reach the activity's adapter and selectedIndex. "000016" shows a no-card
 * toast, "000010" opens a LoginPromptPopup at bottomBar, other codes are ignored, and transport
 * errors show a toast.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import com.sytedor.adapter.SelectableRecordAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @direction 会员卡列表回调
 */

class WaitbillDetailListCallback extends ResponseHandler {
    final WaitbillDetailActivity activity;

    WaitbillDetailListCallback(WaitbillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseBody) {
        handleResponse((String) responseBody);
    }

    public void handleResponse(String response) {
        Log.e("-------------------", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if (code.equals("000000")) {
                List cards = JsonParser.parseBriefMemberCards(response);
                // Both branches build a new adapter, so each reply drops the old one. The
                // activity's selectedIndex is not reset here and can still hold a position from
                // the previous list.
                if (activity.adapter == null) {
                    activity.adapter = new SelectableRecordAdapter(
                            activity,  cards);
                    activity.cardList.setAdapter(activity.adapter);
                } else {
                    activity.adapter = new SelectableRecordAdapter(
                            activity,  cards);
                    activity.cardList.setAdapter(activity.adapter);
                }

                activity.cardList
                        .setOnItemClickListener(
                                new WaitbillDetailItemClickListener(this)
                        );

                activity.adapter.notifyDataSetChanged();
            } else if (code.equals("000016")) {
                ToastUtil.show(activity,
                        "没有购买会员卡！");
            } else if (code.equals(
                    "000010")) {
                new LoginPromptPopup(
                        activity, activity.bottomBar).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(activity,
                "网络未连接，请稍后尝试");
    }
}
