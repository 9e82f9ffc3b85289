/*
 * Turns a server reply into consumption rows for ConsumeFragment and updates its views. onSuccess
 * drops the reply once the fragment has no activity, then parseResponse branches on the JSON code:
 * one code shows a login prompt, one appends a page of rows to the fragment's shared records list,
 * one marks that no more rows exist, and any other shows a toast. The refresh flag, fixed when the
 * request is made, decides whether the adapter is rebuilt and whether an unchanged row count means
 * the end. Any JSON error goes to onError, which hides the list and shows the error image.
 */
package com.sytedor.fragment;

import android.view.View;

import com.sytedor.adapter.OrderAdapter2;
import com.sytedor.model.ConsumeRecord;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ConsumeRecordCallback extends ResponseHandler {
    final ConsumeFragment fragment;

    /**
     * True when the request follows a cleared list, as from ConsumeRecordRefreshTask; false for a
     * load-more page from ConsumeRecordLoadTask.
     */
    final boolean refresh;

    ConsumeRecordCallback(ConsumeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Object o) {
        if (fragment.getActivity() == null) {
            return; // the screen was left before this reply came
        }
        parseResponse((String) o);
    }

    public void parseResponse(String response) {
        LogUtil.logError("=====获取会员卡消费记录的条目====" + response);
        // The dialog is dismissed and the list shown before parsing; if parsing then fails,
        // onError hides the list again.
        fragment.loadingDialog.dismiss();
        fragment.listView.setVisibility(View.VISIBLE);
        try {
            LogUtil.logError(response);
            JSONObject json = new JSONObject(response);
            // getString throws JSONException when code is absent, which ends in onError.
            String code = json.getString("code");

            switch (code) {
                case "000010":
                    new LoginPromptPopup(fragment.getActivity(), fragment.loginLayout).show();
                    break;
                case "000000":
                    fragment.errorImage.setVisibility(View.GONE);
                    fragment.noDataImage.setVisibility(View.GONE);
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        ConsumeRecord record = new ConsumeRecord();
                        // After the loop this holds the last row's id; the refresh task resets it
                        // to 0, and the 000018 branch reads 0 as no row loaded yet.
                        fragment.lastOrderId = (int) array.getJSONObject(i).getLong(
                                "id");
                        // A missing field throws JSONException partway through the page; rows
                        // added before it stay in records.
                        record.setId(array.getJSONObject(i).getLong("id"));
                        record.setOrderNumber(array.getJSONObject(i).getString("orderNumber"));
                        record.setShopName(array.getJSONObject(i).getString("shopName"));
                        record.setPayAmount(array.getJSONObject(i).getDouble("payAmount"));
                        record.setMemberCardMoney(array.getJSONObject(i).getDouble("memberCardMoney"));
                        record.setCheckoutTime(array.getJSONObject(i).getString("checkoutTime"));
                        record.setMemberCardNumber(array.getJSONObject(i).getString("memberCardNumber"));
                        fragment.records.add(record);
                    }
                    // On refresh, or when no page has built one yet, a new adapter is built over
                    // the shared records list. Fewer than 10 rows after the first page means there
                    // is nothing more to pull.
                    if (refresh || fragment.adapter == null) {
                        fragment.adapter = new OrderAdapter2(fragment.getActivity(), fragment.records);
                        fragment.listView.setAdapter(fragment.adapter);
                        if (fragment.records.size() < 10) {
                            fragment.listView.setPullLoadEnable(false);
                            fragment.listView.setFooterDividersEnabled(false);
                        }
                    }
                    // previousCount is taken by ConsumeRecordLoadTask just before it asks for
                    // more: 20 rows before and 20 after means the page was empty.
                    if (fragment.previousCount == fragment.records.size() && !refresh) {
                        fragment.listView.setPullLoadEnable(false);
                        ToastUtil.show(
                                fragment.getActivity(), "已经见底啦^_^");
                    }
                    // An adapter always exists here, built above or by an earlier page.
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case "000018":
                    // The empty image shows only when no row has arrived since the last reset;
                    // after earlier pages only load-more is turned off.
                    if (fragment.lastOrderId == 0) {
                        fragment.noDataImage.setVisibility(View.VISIBLE);
                    }
                    fragment.listView.setPullLoadEnable(false);
                    break;
                default:
                    ToastUtil.show(fragment.getActivity(), "Default ");
                    break;
            }

        } catch (JSONException e) {
            // A reply that cannot be read is shown as a failed request.
            e.printStackTrace();
            onError(e.getMessage());
        }
    }

    @Override
    public void onError(String errorMsg) {
        if (fragment.getActivity() == null) {
            return; // the screen was left before this reply came
        }
        fragment.loadingDialog.dismiss();
        // Load-more is turned off too; the error image stays until a later 000000 reply hides it.
        fragment.listView.setVisibility(View.GONE);
        fragment.listView.setPullLoadEnable(false);
        fragment.errorImage.setVisibility(View.VISIBLE);
    }
}
