/*
 * Fills the paid-bill detail screen from the server's order-detail JSON. The response body passes
 * from onSuccess to handleResponse, which branches on its code. The success code copies amounts,
 * shop, time and contact fields into the activity's text views and its project and product lists.
 * One code shows the login prompt and any other code toasts that no order was found. A network
 * error only toasts a retry message.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.model.BillItem;
import com.sytedor.model.GoodsItem;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class PayBillDetailCallback extends ResponseHandler{

    final PayBillDetailActivity activity;

    PayBillDetailCallback(PayBillDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object responseContent) {
        // The HTTP layer passes the body as an Object, and this cast needs it to be a String.
        String content = (String) responseContent;
        handleResponse(content);
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(activity, "访问网络失败，请重新尝试。");

    }



    public void handleResponse(String responseContent) {
        LogUtil.logError("======" + responseContent);
        try {
            // Every field is read with a strict getter, so one missing key throws, skips every
            // later step and leaves the screen partly filled.
            JSONObject jsonObject = new JSONObject(responseContent);
            String code = jsonObject.getString("code");
            switch (code) {
                case "000000":
                    JSONObject orderItem = jsonObject.getJSONObject("data");
                    // The actaulMoney value gets a "￥" prefix, so "88.00" shows as "￥88.00".
                    activity.moneyView.setText("￥" + orderItem.getString("actaulMoney"));
                    activity.shopNameView.setText(orderItem.getString("shopName"));
                    // Each project becomes a BillItem appended to projectList, which is not
                    // cleared here, so any items already in it stay.
                    JSONArray billArr = orderItem.getJSONArray("projects");
                    for (int i = 0; i < billArr.length(); i++) {
                        BillItem billItem = new BillItem();
                        billItem.setNumber(billArr.getJSONObject(i).getString("number"));
                        billItem.setNormalPrice(billArr.getJSONObject(i).getString("normalPrice"));
                        billItem.setProjectName(billArr.getJSONObject(i).getString("projectName"));
                        billItem.setProjectId(billArr.getJSONObject(i).getLong("projectId"));
                        activity.projectList.add(billItem);
                    }

                    // Products follow the same pattern and go into productList as GoodsItem
                    // objects.
                    JSONArray goodsArr = orderItem.getJSONArray("products");
                    for (int i = 0; i < goodsArr.length(); i++) {
                        GoodsItem goodsItem = new GoodsItem();
                        goodsItem.setProductsId(goodsArr.getJSONObject(i).getLong("productsId"));
                        goodsItem.setProductCount(goodsArr.getJSONObject(i).getString("productCount"));
                        goodsItem.setProductName(goodsArr.getJSONObject(i).getString("productName"));
                        goodsItem.setProductPrice(goodsArr.getJSONObject(i).getString("productPrice"));
                        activity.productList.add(goodsItem);
                    }
                    // Rows are added only after both arrays have parsed fully, so a bad product
                    // entry also leaves out every project row.
                    activity.addBillItems(activity.projectList, activity.productList);
                    activity.totalView.setText(orderItem.getString("orderAmount"));
                    activity.orderTypeView.setText("订单类型：" + orderItem.getString("orderType"));
                    activity.orderNumberView.setText("订单号码：" + orderItem.getString("orderNumber"));
                    activity.billingTimeView.setText("生成时间：" + orderItem.getString("billingTime"));
                    activity.mobileView.setText("手机号码：" + orderItem.getString("mobile"));
                    String paymentMethod = orderItem.getString("paymentMethod");
                    // An empty paymentMethod shows as "其他" rather than as a bare label.
                    if (paymentMethod.isEmpty()) {
                        paymentMethod = "其他";
                    }
                    activity.payTypeView.setText("支付方式：" + paymentMethod);
                    String memberCard = orderItem.getString("memberCardNum");
                    // Only visibility depends on an empty card number; the text is set either way.
                    if (memberCard.isEmpty()) {
                        activity.memberCardView.setVisibility(View.GONE);
                    }
                    activity.memberCardView
                            .setText("会员卡号：" + orderItem.getString("memberCardNum"));
                    activity.checkoutTimeView.setText("完成时间：" + orderItem.getString("checkoutTime"));
                break;
                case "000010":
                    // This code shows the login prompt, anchored to the header layout.
                    new LoginPromptPopup(activity, activity.headerLayout)
                            .show();
                break;
                case "000018":
                    ToastUtil.show(activity, "没有找到消费订单！");
                break;
                default:
                    // Codes not listed above get the not-found toast with a "default+++" marker in
                    // front.
                    ToastUtil.show(activity, "default+++" + "没有找到消费订单!");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
