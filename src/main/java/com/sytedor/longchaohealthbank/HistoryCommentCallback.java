/*
 * Handles one page of the user's past shop comments for MyHistoryCommentActivity. Each success
 * appends parsed ShopCommentItems to the activity's shared comments list and records the last
 * item's id in lastCommentId. The first page also creates the adapter over that list. Later pages
 * reuse that adapter and count as empty when the list size still equals countBeforeLoadMore, which
 * HistoryCommentLoadMoreTask sets before loading. Response codes choose between the list, the
 * login prompt, the empty icon and an end-of-list message. A network error swaps the list for the
 * error icon.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import com.sytedor.adapter.CommentListAdapter;
import com.sytedor.model.ShopCommentItem;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HistoryCommentCallback extends ResponseHandler {
    final MyHistoryCommentActivity activity;
    /**
     * True for the request that starts a fresh list; it selects adapter creation and the
     * first-page size check below.
     */
    final boolean firstPage;

    HistoryCommentCallback(MyHistoryCommentActivity myHistoryCommentActivity, boolean firstPage) {
        this.activity = myHistoryCommentActivity;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        LogUtil.logError("=====isComment=====" + response);
        // Runs before parsing, so the loading dialog closes and the list shows for every response
        // code, malformed JSON included.
        this.activity.loadingDialog.dismiss();
        this.activity.listView.setVisibility(View.VISIBLE);
        try {
            JSONObject responseJson = new JSONObject(response);
            JSONArray dataArray;
            int i;
            ShopCommentItem shopCommentItem;
            switch (responseJson.getString("code")) {
                case "000000":
                    this.activity.editButton.setVisibility(View.VISIBLE);
                    this.activity.emptyIcon.setVisibility(View.GONE);
                    this.activity.errorIcon.setVisibility(View.GONE);
                    dataArray = responseJson.getJSONArray("data");
                    // The "rsaPrivate" field is read as the total comment count for the title; a
                    // value of 0 leaves the title as it was.
                    if (responseJson.getInt("rsaPrivate") != 0) {
                        this.activity.titleView.setText("已评价(" + responseJson.getInt("rsaPrivate") + ")");
                    }
                    for (i = 0; i < dataArray.length(); i++) {
                        shopCommentItem = new ShopCommentItem();
                        shopCommentItem.setActualMoney(dataArray.getJSONObject(i).getString("actualMoney"));
                        shopCommentItem.setUserPhoto(dataArray.getJSONObject(i).getString("userPhoto"));
                        shopCommentItem.setOrderNumber(dataArray.getJSONObject(i).getString("orderNumber"));
                        // Scores are read with get().toString(), so numeric and string values in
                        // the JSON both become text.
                        shopCommentItem.setEnvironmentScore(dataArray.getJSONObject(i).get("environmentScore").toString());
                        shopCommentItem.setOrderId(dataArray.getJSONObject(i).getLong("orderId"));
                        shopCommentItem.setShopName(dataArray.getJSONObject(i).getString("shopName"));
                        shopCommentItem.setUserName(dataArray.getJSONObject(i).getString("userName"));
                        shopCommentItem.setShopLongitude(dataArray.getJSONObject(i).getString("shopLongitude"));
                        shopCommentItem.setUserId(dataArray.getJSONObject(i).getLong("userId"));
                        shopCommentItem.setPhotoUrl(dataArray.getJSONObject(i).getString("photoUrl"));
                        shopCommentItem.setPositionScore(dataArray.getJSONObject(i).get("positionScore").toString());
                        shopCommentItem.setCreateTime(dataArray.getJSONObject(i).getString("createTime"));
                        shopCommentItem.setShopScore(dataArray.getJSONObject(i).get("shopScore").toString());
                        shopCommentItem.setServiceScore(dataArray.getJSONObject(i).get("serviceScore").toString());
                        shopCommentItem.setId(dataArray.getJSONObject(i).getLong("id"));
                        // Overwritten on each row, so after the loop it holds the id of this
                        // page's last item, cast down to int.
                        this.activity.lastCommentId = (int) dataArray.getJSONObject(i).getLong("id");
                        shopCommentItem.setShopId(dataArray.getJSONObject(i).getLong("shopId"));
                        shopCommentItem.setShopAvgScore(dataArray.getJSONObject(i).getString("shopAvgScore"));
                        // The key "shopDemensions" carries the latitude.
                        shopCommentItem.setShopLatitude(dataArray.getJSONObject(i).getString("shopDemensions"));
                        shopCommentItem.setProjectName(dataArray.getJSONObject(i).getString("projectName"));
                        shopCommentItem.setRemarks(dataArray.getJSONObject(i).getString("remarks"));
                        shopCommentItem.setStatus(dataArray.getJSONObject(i).getString("status"));
                        this.activity.comments.add(shopCommentItem);
                    }
                    if (this.firstPage) {
                        // The adapter wraps the activity's comments list itself, so later pages
                        // only need notifyDataSetChanged after appending to it.
                        this.activity.adapter = new CommentListAdapter(this.activity, this.activity.comments, this.activity.editButton);
                        this.activity.listView.setAdapter(this.activity.adapter);
                        // A first page of fewer than 10 items means there is nothing more to pull,
                        // so load-more is turned off.
                        if (this.activity.comments.size() < 10) {
                            this.activity.listView.setPullLoadEnable(false);
                            this.activity.listView.setFooterDividersEnabled(false);
                        }
                    }
                    // If a later page added no rows, the list size still equals the count saved
                    // before the load, so the end has been reached.
                    if (this.activity.countBeforeLoadMore == this.activity.comments.size() && !this.firstPage) {
                        this.activity.listView.setPullLoadEnable(false);
                        ToastUtil.show(this.activity, "已经见底啦^_^");
                    }
                    // When firstPage is false, this relies on the adapter created by an earlier
                    // first-page response.
                    this.activity.adapter.notifyDataSetChanged();
                    break;
                case "000010":
                    new LoginPromptPopup(this.activity, this.activity.headerLayout).show();
                    break;
                // No comments at all: hide the edit button, stop load-more and show the empty
                // icon.
                case "000050":
                    this.activity.editButton.setVisibility(View.GONE);
                    this.activity.listView.setPullLoadEnable(false);
                    this.activity.emptyIcon.setVisibility(View.VISIBLE);
                    break;
                // The server reports the end of the list: stop load-more and tell the user.
                case "000084":
                    this.activity.listView.setPullLoadEnable(false);
                    this.activity.listView.setFooterDividersEnabled(false);
                    ToastUtil.show(this.activity, "已经见底啦^_^");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A network failure hides both the list and the edit button, disables load-more and shows
        // the error icon.
        this.activity.loadingDialog.dismiss();
        this.activity.editButton.setVisibility(View.GONE);
        this.activity.listView.setPullLoadEnable(false);
        this.activity.listView.setVisibility(View.GONE);
        this.activity.errorIcon.setVisibility(View.VISIBLE);
    }
}
