/*
 * Handles the reply to deleting one give record. On success code "000000" it removes that record
 * from the adapter's items and refreshes the list; on a network error it shows a toast.
 */
package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RecordDeleteCallback2 extends ResponseHandler {
    final int position;
    final GiveRecordAdapter adapter;
    final Object record;

    RecordDeleteCallback2(GiveRecordAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
        // The record is captured when the request is sent, so position must be a valid index at
        // that moment.
        this.record = adapter.items.get(position);
    }

    @Override
    public void onSuccess(Object data) {
        handleDeleteResult((String) data);
    }

    public void handleDeleteResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String code = jsonObject.getString("code");
            // Any other code, or a reply that cannot be parsed, leaves the list unchanged.
            if (code.equals("000000")) {
                // Removes the record that was at that index when the delete was sent, wherever an
                // earlier removal has moved it since.
                this.adapter.items.remove(this.record);
                this.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errmsg) {
        ToastUtil.show(this.adapter.context, "删除失败,请稍后尝试");
    }
}
