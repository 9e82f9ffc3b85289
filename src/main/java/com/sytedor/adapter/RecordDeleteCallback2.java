package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes the row from the list only when the server returns 000000.
 */
class RecordDeleteCallback2 extends ResponseHandler {
    final int position;
    final GiveRecordAdapter adapter;

    RecordDeleteCallback2(GiveRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(Object data) {
        handleDeleteResult((String) data);
    }

    public void handleDeleteResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            if (code.equals("000000")) {
                // Removes by the index captured at bind time; if the list changed meanwhile, a
                // different row goes.
                this.adapter.items.remove(this.position);
                this.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errmsg) {
        // Only a transport error shows this toast; a non-success code is silent.
        ToastUtil.show(this.adapter.context, "删除失败,请稍后尝试");
    }
}
