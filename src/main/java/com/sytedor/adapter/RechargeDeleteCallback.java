package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server reply to a recharge-record delete and keeps the list in step with it.
 */
class RechargeDeleteCallback extends ResponseHandler {
    final RechargeRecordAdapter adapter;
    final int position;

    RechargeDeleteCallback(RechargeRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(Object obj) {
        String response = (String) obj;
        handleResponse(response);
    }

    public void handleResponse(String response) {
        LogUtil.logError("=====删除充值记录======" + response);
        try {
            JSONObject result = new JSONObject(response);
            String code = result.getString("code");
            // Only "000000" removes the row. "000018" shows a not-found toast and then falls into
            // default, so two toasts appear; every other code shows just the default toast.
            switch (code) {
                case "000018":
                    ToastUtil.show(adapter.context, "没有找到相应的充值记录！");
                    // falls through: the default notice is shown as well
                default:
                    ToastUtil.show(adapter.context, "Default ");
                    break;
                case "000000":
                    // Removes by the position captured at bind time; if the list has changed
                    // since, this can drop a different row or go out of range.
                    adapter.records.remove(position);
                    adapter.notifyDataSetChanged();
                    break;
            }
        } catch (JSONException e) {
            // A reply that is not JSON or has no "code" is only logged, and the list is left
            // unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(adapter.context, "访问网络失败，请检查您的网络。");
    }
}
