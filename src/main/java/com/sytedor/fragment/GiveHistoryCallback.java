/*
 * Turns a server reply into Gift rows for GiveHistoryFragment and updates its views. onSuccess
 * drops the reply once the fragment has no activity, then parseResponse branches on the JSON code:
 * a login prompt, an end-of-list mark, or a page of rows appended to the fragment's records list.
 * It writes records, adapter and lastOrderId, and reads previousCount, all shared with the
 * fragment and its two tasks. A reply that cannot be read goes to onError, which hides the list
 * and shows the error image.
 */
package com.sytedor.fragment;

import android.view.View;

import com.sytedor.adapter.GiftAdapter;
import com.sytedor.model.Gift;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiveHistoryCallback extends ResponseHandler {
    final GiveHistoryFragment fragment;

    /**
     * True for the first page and after GiveHistoryRefreshTask clears records; false for pages
     * asked for by GiveHistoryLoadTask.
     */
    final boolean refresh;

    GiveHistoryCallback(GiveHistoryFragment fragment, boolean refresh) {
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
        LogUtil.logError("====givehistoryFragment=====" + response);
        // Both views are reset before parsing, so even a code with no branch hides the dialog and
        // shows the list.
        fragment.loadingDialog.dismiss();
        fragment.listView.setVisibility(View.VISIBLE);
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            // Codes other than these three match no case, leaving records, adapter and images
            // unchanged.
            switch (code) {
                case "000010":
                    // The login popup is anchored on emptyLayout; records and lastOrderId stay as
                    // they were.
                    new LoginPromptPopup(fragment.getActivity(), fragment.emptyLayout).show();
                    break;
                case "000072":
                    // lastOrderId 0 means no row has arrived since the fragment started or the
                    // last refresh, so the empty image is shown; after earlier pages only
                    // load-more stops.
                    if (fragment.lastOrderId == 0) {
                        fragment.emptyImage.setVisibility(View.VISIBLE);
                    }
                    fragment.listView.setPullLoadEnable(false);
                    break;
                case "000000":
                    fragment.errorImage.setVisibility(View.GONE);
                    fragment.emptyImage.setVisibility(View.GONE);
                    JSONArray array = json.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        Gift gift = new Gift();
                        // Ends as the id of the last row, which loadRecords sends as lastOrderId
                        // to fetch the following page.
                        fragment.lastOrderId = (int) array.getJSONObject(i).getLong("id");
                        gift.setId(array.getJSONObject(i).getLong("id"));
                        gift.setCardNum(array.getJSONObject(i).getString("cardNum"));
                        // Each field is read with a typed getter; a missing key, or a value that
                        // cannot be converted, throws JSONException mid-page and the rows added
                        // before it stay.
                        gift.setBalance(array.getJSONObject(i).getDouble(
                                "balance"));
                        gift.setIsGiven(array.getJSONObject(i).getString(
                                "isGiven"));
                        gift.setShopId(array.getJSONObject(i).getLong("shopId"));
                        gift.setShopName(array.getJSONObject(i).getString("shopName"));
                        gift.setPhotoUrl(array.getJSONObject(i).getString("photoUrl"));
                        gift.setProductsId(array.getJSONObject(i).getLong("productsId"));
                        gift.setProductsName(array.getJSONObject(i).getString("productsName"));
                        gift.setShopsSum(array.getJSONObject(i).getLong("shopsSum"));
                        gift.setGiveDateTime(array.getJSONObject(i)
                                .getLong("giveDateTime"));
                        gift.setDeadlineDateTime(array.getJSONObject(i).getLong(
                                "deadlineDateTime"));
                        gift.setIsReceive(array.getJSONObject(i).getString(
                                "isReceive"));
                        gift.setResidualDateTime(array.getJSONObject(i).getString(
                                "residualDateTime"));
                        gift.setGiveUserId(array.getJSONObject(i).getLong("giveUserId"));
                        gift.setGiveDateTimeStr(array.getJSONObject(i).getString("giveDateTimeStr"));
                        gift.setReceiveDateTimeStr(array.getJSONObject(i).getString("receiveDateTimeStr"));
                        gift.setGiveMobile(array.getJSONObject(i).getString("giveMobile"));
                        gift.setReceiveMobile(array.getJSONObject(i).getString("receiveMobile"));
                        fragment.records.add(gift);
                    }
                    // Example: a refresh returning 7 rows builds a new GiftAdapter over records
                    // and, since 7 < 10, turns off load-more and footer dividers.
                    if (refresh || fragment.adapter == null) {
                        fragment.adapter = new GiftAdapter(
                                fragment.getActivity(), fragment.records);
                        fragment.listView.setAdapter(fragment.adapter);
                        if (fragment.records.size() < 10) {
                            fragment.listView.setPullLoadEnable(false);
                            fragment.listView.setFooterDividersEnabled(false);
                        }
                    }
                    // previousCount is the size taken just before load-more. If it is unchanged, the
                    // page was empty and the end is reached.
                    if (fragment.previousCount == fragment.records.size()
                            && !refresh) {
                        fragment.listView.setPullLoadEnable(false);
                        ToastUtil.show(
                                fragment.getActivity(), "已经见底啦^_^");
                    }
                    // On load-more this is the adapter of an earlier page, unless none had built one.
                    fragment.adapter.notifyDataSetChanged();
                    break;
            }

        } catch (JSONException e) {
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
        // Load-more is switched off and the list hidden; the error image stays until a later
        // 000000 reply hides it.
        fragment.listView.setPullLoadEnable(false);
        fragment.listView.setVisibility(View.GONE);
        fragment.errorImage.setVisibility(View.VISIBLE);
    }
}
