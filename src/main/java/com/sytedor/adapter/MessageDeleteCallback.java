/*
 * Receives the reply to a message delete request and removes the row at the position captured when
 * the long press happened.
 */
package com.sytedor.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

class MessageDeleteCallback extends ResponseHandler {

    /*
    @param MessageAdapter adapter
    */
    final MessageAdapter adapter;
    /*
    @param int position
    */
    final int position;

    /*
    @param MessageAdapter adapter
    @param int position
    */
    MessageDeleteCallback(MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /*
    @param Object o
     */
    @Override
    public void onSuccess(Object o) {
        handleDeleteResult((String) o);
    }

    /*
    @param String responseStr
     */
    @Override
    public void onError(String responseStr) {
        // A request failure shows a generic delete-failed toast and leaves the list untouched.
        ToastUtil.show(this.adapter.context, "删除失败,请稍后尝试");
    }

    /*
    @param String responseStr
     */
    public void handleDeleteResult(String responseStr) {
        try {
            // Only code "000000" removes the row; any other code changes nothing visible, and a
            // reply that isn't JSON or lacks the code is only logged.
            if (new JSONObject(responseStr).getString("code").equals("000000")) {
                this.adapter.items.remove(this.position);
                this.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
