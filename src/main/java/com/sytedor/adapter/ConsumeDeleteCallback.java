package com.sytedor.adapter;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles the server reply to a consume-record delete. The positions field holds list positions,
 * not order ids, either one number or a comma-separated list.
 */
class ConsumeDeleteCallback extends ResponseHandler {

        /*
        @param OrderListAdapter adapter
        */
        final OrderListAdapter adapter;
        final String positions;

        /*
        @param OrderListAdapter adapter
        @param String positions
        */
        ConsumeDeleteCallback(OrderListAdapter adapter, String positions) {
            this.adapter = adapter;
            this.positions = positions;
        }

        /*
        @param Object data
        */
        @Override
        public void onSuccess(Object data) {
            // The response is assumed to be a String; another type throws ClassCastException here.
            handleDeleteResult((String) data);
        }

        /*
        @param String errorMsg
        */
        @Override
        public void onError(String errorMsg) {
        }

        /*
        @param String s
        */
        public void handleDeleteResult(String s) {
            LogUtil.logError("====删除我的消费记录=====" + s);
            try {
                JSONObject res = new JSONObject(s);
                switch (res.getString("code")) {
                    case "000000":
                        // A comma means several positions, for example "2,5" removes index 5 and
                        // then index 2.
                        if (this.positions.contains(",")) {
                            List<Integer> indexes = new ArrayList<>();
                            for (String position : this.positions.split(",")) {
                                indexes.add(Integer.parseInt(position));
                            }
                            // remove from the highest position down so earlier removals don't shift later ones
                            Collections.sort(indexes, Collections.reverseOrder());
                            for (int index : indexes) {
                                this.adapter.orders.remove(index);
                            }
                        } else {
                            // Integer.parseInt returns a primitive int, so this calls remove by
                            // index rather than remove by object.
                            this.adapter.orders.remove(Integer.parseInt(this.positions));
                        }
                        this.adapter.notifyDataSetChanged();
                        return;
                    // Any code other than "000000" leaves the list unchanged and only shows a
                    // toast.
                    default:
                        ToastUtil.show(this.adapter.context, "Default ");
                        return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.show(this.adapter.context, "删除失败,请稍后尝试");
            }
        }
    }
