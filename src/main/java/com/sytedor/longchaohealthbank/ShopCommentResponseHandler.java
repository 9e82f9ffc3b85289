/*
 * Parses one page of a shop's comment list into ShopComment objects and updates CommentActivity's
 * shared items list, adapter, pull-to-load flag and empty view. The reply's code picks the branch:
 * success appends rows, "000010" opens a login prompt, and "000050" and "000084" end paging; any
 * other code does nothing. Only a handler built with firstPage true creates the adapter, so the
 * first page must finish before a later page's success reaches notifyDataSetChanged.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import com.sytedor.adapter.ProductAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.ShopComment;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a shop's comments. The first page builds the adapter, later pages append to it.
 */
class ShopCommentResponseHandler extends ResponseHandler {
    final CommentActivity activity;
    /**
     * True for the request that loads the first page; it decides whether the adapter is created
     * and whether the end-of-list toast is held back.
     */
    final boolean firstPage;

    ShopCommentResponseHandler(CommentActivity activity, boolean firstPage) {
        this.activity = activity;
        this.firstPage = firstPage;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to String, and the parsing below expects JSON object text.
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Malformed JSON or a reply without a code field throws JSONException into the catch,
            // leaving the screen unchanged.
            switch (responseJson.getString("code")) {
                case "000000":
                    JSONArray dataArray = responseJson.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject item = dataArray.getJSONObject(i);
                        ShopComment shopComment = new ShopComment();
                        shopComment.setUserPhoto(item.getString("userPhoto"));
                        shopComment.setUserName(item.getString("userName"));
                        shopComment.setCreateTime(item.getString("createTime"));
                        // get(...).toString() takes scores sent as numbers or strings, e.g. 4.5
                        // and "4.5" both become "4.5".
                        shopComment.setServiceScore(item.get("serviceScore").toString());
                        shopComment.setEnvironmentScore(item.get("environmentScore").toString());
                        shopComment.setPositionScore(item.get("positionScore").toString());
                        // Any missing field in this loop throws JSONException, which stops the
                        // loop with the earlier items of this page already added to the list.
                        shopComment.setUserId(item.getInt("userId"));
                        shopComment.setRemarks(item.getString("remarks"));
                        this.activity.items.add(shopComment);
                    }
                    if (this.firstPage) {
                        this.activity.productAdapter = new ProductAdapter(this.activity, this.activity.items);
                        this.activity.listView.setAdapter(this.activity.productAdapter);
                    }
                    // Paging stops once the items reach totalCount; e.g. with totalCount 25 and
                    // pages of 10, the third page brings 25 items, disables pull-to-load and
                    // toasts because it is not the first page.
                    if (this.activity.items.size() >= this.activity.totalCount) {
                        this.activity.listView.setPullLoadEnable(false);
                        if (!this.firstPage) {
                            ToastUtil.show(this.activity, "已经见底啦^_^");
                        }
                    }
                    this.activity.emptyView.setVisibility(this.activity.items.isEmpty() ? View.VISIBLE : View.GONE);
                    this.activity.productAdapter.notifyDataSetChanged();
                    break;
                case "000010":
                    new LoginPromptPopup(this.activity, this.activity.headerLayout).show();
                    break;
                case "000050":
                    this.activity.listView.setPullLoadEnable(false);
                    this.activity.emptyView.setVisibility(View.VISIBLE);
                    // Guarded because this code can come on the first page, before any adapter
                    // exists.
                    if (this.activity.productAdapter != null) {
                        this.activity.productAdapter.notifyDataSetChanged();
                    }
                    break;
                case "000084":
                    this.activity.listView.setPullLoadEnable(false);
                    ToastUtil.show(this.activity, "已经见底啦^_^");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        // A failed request ends paging and shows the empty view with the error image in place of
        // the empty image.
        this.activity.listView.setPullLoadEnable(false);
        this.activity.emptyView.setVisibility(View.VISIBLE);
        this.activity.emptyImage.setVisibility(View.GONE);
        this.activity.errorImage.setVisibility(View.VISIBLE);
    }
}
