/*
 * Fills the wait-comment order list from the server's response, for both a refresh and a load-more
 * pass. Both the success and error paths dismiss the loading dialog, and an error hides the list
 * and shows the error icon. The success code appends each order to comments, keeps the last order
 * id as the paging cursor, builds a new adapter on refresh, and stops paging when a page is short
 * or adds nothing.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.adapter.OrderAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.ReserveInfo;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class WaitCommentCallback extends ResponseHandler {

    final MyWaitCommentActivity activity;
    /**
     * True for a refresh, which builds a new adapter; false for load more, which reuses the
     * existing adapter.
     */
    final boolean isRefresh;

    WaitCommentCallback(MyWaitCommentActivity activity, boolean isRefresh){
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(Object responseContent) {
        String content = (String) responseContent;
        handleResponse(content);
    }

    @Override
    public void onError(String msg) {
        // A failed request also turns off load-more, so the hidden list cannot page further.
        activity.loadingDialog.dismiss();
        activity.listView.setPullLoadEnable(false);
        activity.listView.setVisibility(View.GONE);
        activity.errorIcon.setVisibility(View.VISIBLE);
    }



    public void handleResponse(String responseContent) {
        LogUtil.logError("=====waitcomment=====" + responseContent);
        activity.loadingDialog.dismiss();
        activity.listView.setVisibility(View.VISIBLE);

        try {
            JSONObject jsonObject = new JSONObject(responseContent);
            String code = jsonObject.getString("code");
            switch (code) {
                case "000000":
                    activity.emptyIcon.setVisibility(View.GONE);
                    activity.errorIcon.setVisibility(View.GONE);
                    JSONArray orderArr = jsonObject.getJSONArray("data");
                    // The count of waiting orders is read from the field named rsaPrivate; a count
                    // of zero leaves the title unchanged.
                    int waitCount = jsonObject.getInt("rsaPrivate");
                    if (waitCount != 0) {
                        activity.titleView.setText("待评价(" + waitCount + ")");
                    }
                    for (int i = 0; i < orderArr.length(); i++) {
                        ReserveInfo item = new ReserveInfo();
                        item.setPhotoUrl(orderArr.getJSONObject(i).getString("photoUrl"));
                        item.setPrice(orderArr.getJSONObject(i).getDouble("actualMoney"));
                        item.setOrderNumber(orderArr.getJSONObject(i).get("orderNumber").toString());
                        item.setOrderId(orderArr.getJSONObject(i).getLong("orderId"));
                        // Overwritten on every row, so after the loop it holds the last order's id
                        // as an int; RefreshTask resets it to 0.
                        activity.lastOrderId = (int) orderArr.getJSONObject(i).getLong("orderId");
                        item.setCreateTime(orderArr.getJSONObject(i).getString("createTime"));
                        item.setShopName(orderArr.getJSONObject(i).getString("shopName"));
                        item.setShopId(orderArr.getJSONObject(i).getLong("shopId"));
                        item.setShopAvgScore(orderArr.getJSONObject(i).getDouble("shopAvgScore"));
                        item.setShopLatitude(orderArr.getJSONObject(i).getString("shopDemensions"));
                        item.setCommentScoreCount(orderArr.getJSONObject(i).getInt("commentScoreCount"));
                        item.setProjectName(orderArr.getJSONObject(i).getString("projectName"));
                        item.setShopLongitude(orderArr.getJSONObject(i).getString("shopLongitude"));
                        activity.comments.add(item);
                    }
                    // On refresh, fewer than 10 rows (for example 7) means there are no more
                    // pages, so load-more and footer dividers are turned off.
                    if (isRefresh) {
                        activity.adapter = new OrderAdapter(activity,
                                activity.comments);
                        activity.listView.setAdapter(activity.adapter);
                        if (activity.comments.size() < 10) {
                            activity.listView.setPullLoadEnable(false);
                            activity.listView.setFooterDividersEnabled(false);
                        }
                    }
                    // On load more, an unchanged size (for example 20 before and 20 after) means
                    // nothing was added, so paging stops with an end-of-list toast.
                    if ((activity.countBeforeLoadMore == activity.comments.size())
                            && isRefresh == false) {
                        activity.listView.setPullLoadEnable(false);
                        ToastUtil.show(activity, "已经见底啦^_^");
                    }
                    // On load more, this relies on the adapter created by an earlier refresh.
                    activity.adapter.notifyDataSetChanged();
                break;
                case "000010":
                    new LoginPromptPopup(activity, activity.headerLayout)
                            .show();
                break;
                case "000050":
                    // For this code, paging stops and the empty icon shows over the list that was
                    // made visible above.
                    activity.listView.setPullLoadEnable(false);
                    activity.emptyIcon.setVisibility(View.VISIBLE);
                break;
                case "000084":
                    // Sets the same end-of-list state as an unchanged load-more page, with footer
                    // dividers also off.
                    activity.listView.setPullLoadEnable(false);
                    activity.listView.setFooterDividersEnabled(false);
                    ToastUtil.show(activity, "已经见底啦^_^");
                break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
