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
    final Object record;

    RechargeDeleteCallback(RechargeRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        this.record = adapter.records.get(position);
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((String) obj);
    }

    public void handleResponse(String response) {
        LogUtil.logError("=====删除充值记录======" + response);
        try {
            JSONObject result = new JSONObject(response);
            String code = result.getString("code");
            // Only "000000" removes the row. "000018" shows a not-found toast; every other code
            // shows the default toast.
            switch (code) {
                case "000018":
                    ToastUtil.show(adapter.context, "没有找到相应的充值记录！");
                    break;
                default:
                    ToastUtil.show(adapter.context, "Default ");
                    break;
                case "000000":
                    // Removes the record that was at the position when the delete was sent, even
                    // if an earlier removal has moved it since.
                    adapter.records.remove(record);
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
