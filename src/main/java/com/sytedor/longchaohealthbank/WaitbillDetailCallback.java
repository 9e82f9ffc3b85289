/*
 * Fills WaitbillDetailActivity's order-detail screen from the server reply and hands the payment
 * data on. On "000000" JsonParser.parseOrderDetail reads the whole body into an OrderDetail, whose
 * fields are written into the activity's text views. payOrder then gets the pay id and number, and
 * fillGoods gets the bill and goods items. "000018" shows a not-found toast, "000010" opens a
 * LoginPromptPopup at bottomBar, other codes are ignored, and a transport error shows a toast.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import com.sytedor.http.ResponseHandler;
import com.sytedor.model.OrderDetail;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @directioin 消费订单详情回调
 */

class WaitbillDetailCallback extends ResponseHandler {
    final WaitbillDetailActivity activity;

    WaitbillDetailCallback(WaitbillDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseBody) {
        handleResponse((String) responseBody);
    }

    public void handleResponse(String response){
        Log.e("WaitbillDetailActivity", response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String code = jsonObject.getString("code");
            if (code.equals("000000")) {
                OrderDetail orderDetail = JsonParser.parseOrderDetail(response);
                // Each view shows the field named in its own setText call, whatever the view is
                // called; for example, orderNumberView shows the amount with a "￥" prefix and
                // payableView shows the order number. When changing a label, check the setter's
                // argument rather than the view's name.
                activity.orderNumberView.setText("￥" + orderDetail.getAmount());
                activity.shopNameView.setText(orderDetail.getShopName());
                activity.totalView.setText("￥" + orderDetail.getTotal());
                activity.discountView.setText("订单类型: " + orderDetail.getOrderType());
                activity.payableView.setText("订单号: " + orderDetail.getOrderNumber());
                activity.paidView.setText("订单时间: " + orderDetail.getOrderTime());
                activity.remarkView.setText("手机号码: "
                        + orderDetail.getPhoneNumber());
                // payOrder gets the pay id and number straight from this reply, so it runs each
                // time the details are loaded successfully.
                activity.payOrder(orderDetail.getPayId(), orderDetail.getPayNumber());
                activity.fillGoods(orderDetail.getBillItems(),
                        orderDetail.getGoodsItems());
            } else if (code.equals("000018")) {
                ToastUtil.show(activity,
                        "没有找到消费订单");
            } else if (code.equals(
                    "000010")) {
                new LoginPromptPopup(
                        activity, activity.bottomBar).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        ToastUtil.show(activity,
                "网络未连接，请稍后尝试");
    }
}
