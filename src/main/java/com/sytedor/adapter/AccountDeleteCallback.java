/*
 * Handles the server reply to deleting one RecordAdapter record. The record object is captured
 * from adapter.records when the request starts, so a successful reply removes that object; a
 * failed request only shows a "delete failed, try later" toast.
 */
package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class AccountDeleteCallback extends ResponseHandler {
    final RecordAdapter adapter;
    final int position;
    final Object record;

    AccountDeleteCallback(RecordAdapter recordAdapter, int position) {
        adapter = recordAdapter;
        this.position = position;
        record = recordAdapter.records.get(position);
    }

    @Override
    public void onSuccess(Object content) {
        handleDeleteResult((String) content);
    }

    public void handleDeleteResult(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            String result_code = jsonObject.getString("code");
            // Only the code "000000" removes the record; any other code leaves the list as is, and
            // a reply that is not JSON or lacks "code" is logged and ignored.
            if (result_code.equals("000000")) {
                // Removes the record that was at the position when the request started, even if
                // an earlier removal has moved it since.
                adapter.records.remove(record);
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(adapter.context, "删除失败,请稍后尝试");
    }
}
