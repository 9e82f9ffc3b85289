/*
 * Fills MessageActivity's list from a single JSON reply, closing the loading dialog first on every
 * path. On "000000" the whole reply is parsed into messages, and a new MessageAdapter is built
 * over them and attached; if nothing came back, the empty image replaces the list. "000004" turns
 * off load-more with a toast, and "000083" shows the empty image.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;
import android.view.View;

import com.sytedor.adapter.MessageAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class MessageListCallback extends ResponseHandler {
    final MessageActivity activity;

    MessageListCallback(MessageActivity messageActivity) {
        this.activity = messageActivity;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Log.e("MessageActivity", response);
        this.activity.loadingDialog.dismiss();
        try {
            String code = new JSONObject(response).getString("code");
            if (code.equals("000000")) {
                // Replaces the activity's messages list with the parsed result rather than
                // appending, and a new adapter is created each time.
                this.activity.messages = JsonParser.parseMessages(response);
                if (this.activity.messages.size() > 0) {
                    this.activity.adapter = new MessageAdapter(this.activity);
                    this.activity.adapter.addItems(this.activity.messages);
                    this.activity.messageList.setAdapter(this.activity.adapter);
                    this.activity.adapter.notifyDataSetChanged();
                } else {
                    this.activity.emptyImage.setVisibility(View.VISIBLE);
                    this.activity.messageList.setVisibility(View.GONE);
                }
            } else if (code.equals("000004")) {
                this.activity.messageList.setPullLoadEnable(false);
                ToastUtil.show(this.activity, "暂无消息查看");
            } else if (code.equals("000083")) {
                this.activity.emptyImage.setVisibility(View.VISIBLE);
                this.activity.messageList.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // Network failures close the dialog and show a toast but leave the list as it was.
        this.activity.loadingDialog.dismiss();
        ToastUtil.show(this.activity, "访问网络失败");
    }
}
