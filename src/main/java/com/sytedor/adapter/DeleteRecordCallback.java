/*
 * Handles the server reply to a gift-record delete. The records at the given comma-separated list
 * positions are captured when the request is built. On a success code they are removed from the
 * adapter's list and the list is refreshed. Any other code only shows a toast, and malformed JSON
 * is only printed.
 */
package com.sytedor.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;

/**
 * 删除记录的回调处理类
 * 处理删除礼品卡记录后的响应结果
 */
class DeleteRecordCallback extends ResponseHandler {
    final GiftAdapter2 adapter;
    final String positions;
    /**
     * The records at those indexes when the delete is sent, in the same order.
     */
    final ArrayList records = new ArrayList();

    DeleteRecordCallback(GiftAdapter2 giftAdapter, String positions) {
        super();
        adapter = giftAdapter;
        this.positions = positions;
        // Capturing the records here, before the reply arrives, ties the removal to the objects
        // rather than to indexes that may shift. A non-numeric position throws
        // NumberFormatException.
        for (String i : positions.split(",")) {
            records.add(giftAdapter.items.get(Integer.parseInt(i)));
        }
    }

    @Override
    public void onSuccess(Object response) {
        onDeleteResponse((String) response);
    }

    @Override
    public void onError(String error) {
    }

    /**
     * 处理删除记录的响应
     * @param response 响应数据
     */
    public void onDeleteResponse(String response) {
        LogUtil.logError("=====删除我的获赠记录====" + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            switch (code) {
            case "000000":// 删除成功
                
                // A single position such as "3" takes the else branch and removes records.get(0),
                // the only captured record.
                if (positions.contains(",")) {
                    for (Object record : records) {
                        // Removed by identity, so earlier removals shift nothing.
                        adapter.items.remove(record);
                    }
                }else{
                    adapter.items.remove(records.get(0));
                }
                adapter.notifyDataSetChanged();
                break;
            default:
                ToastUtil.show(adapter.context, "Default ");
                break;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
