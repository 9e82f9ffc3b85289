/*
 * Handles the server reply to a gift card claim posted by CardClickListener. The reply is parsed
 * as JSON, and its code decides the outcome. Two success codes open the VIP card list and close
 * the current screen, and a timeout code shows a toast. A parsed reply and a network error both
 * set the adapter's canReceive flag back to true, ending the lock the click listener set.
 */
package com.sytedor.adapter;

import android.app.Activity;
import android.content.Intent;

import com.sytedor.http.ResponseHandler;
import com.sytedor.longchaohealthbank.MyVIPcardActivity;
import com.sytedor.longchaohealthbank.R;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CardReceiveCallback extends ResponseHandler {
    final CardClickListener parentListener;

    CardReceiveCallback(CardClickListener parentListener) {
        this.parentListener = parentListener;
    }

    @Override
    public void onSuccess(Object data) {
        // The response body is expected as a String; any other type fails this cast.
        handleReceiveResult((String) data);
    }

    public void handleReceiveResult(String result) {
        JSONObject json = null;
        LogUtil.logError("====receiveCard=========" + result);
        Intent intent = null;
        try {
            // Parsing runs before the flag reset below, so a reply that is not JSON or has no code
            // field leaves canReceive false and only prints the stack trace.
            json = new JSONObject(result);
            String code = json.getString("code");
            // Any reply ends this claim, so another card can be claimed after a refusal.
            this.parentListener.adapter.canReceive = true;
            switch (code) {
                case "000070":
                case "000086":
                    intent = new Intent(this.parentListener.adapter.context, MyVIPcardActivity.class);
                    // This extra is "1" here, whereas GiveRecordClickListener passes "0" when it
                    // opens the same screen.
                    intent.putExtra("myvip", "1");
                    this.parentListener.adapter.context.startActivity(intent);
                    ((Activity) this.parentListener.adapter.context).finish();
                    ((Activity) this.parentListener.adapter.context).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                    return;
                case "000071":
                    ToastUtil.show(this.parentListener.adapter.context, "赠卡超时，不能领取");
                    return;
                default:
                    // Other codes are ignored silently.
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A failed request is told to the user and lets the card be claimed again.
     */
    @Override
    public void onError(String errorMsg) {
        this.parentListener.adapter.canReceive = true;
        ToastUtil.show(this.parentListener.adapter.context, "访问网络失败，请重新尝试。");
    }
}
