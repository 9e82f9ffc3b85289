package com.sytedor.fragment;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.sytedor.adapter.CardListAdapter;
import com.sytedor.model.GiftCard;
import com.sytedor.http.ResponseHandler;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses one page of bought vip cards. lastOrderId is the cursor this request was sent with.
 */
class VipCardGiveCallback extends ResponseHandler {
    final VipCardGiveFragment fragment;

    final boolean refresh;

    final String lastOrderId;

    VipCardGiveCallback(VipCardGiveFragment fragment, boolean refresh, String lastOrderId) {
        this.fragment = fragment;
        this.refresh = refresh;
        this.lastOrderId = lastOrderId;
    }

    @Override
    public void onSuccess(Object o) {
        if (fragment.getActivity() == null) {
            return; // the screen was left before this reply came
        }
        parseResponse((String) o);
    }

    public void parseResponse(String response) {
        // The response code is mapped to 0 or 1. Any other code leaves type at -1, and no case
        // runs.
        int type = -1;
        Log.e("GiveVipcardFragment", response);
        fragment.loadingDialog.dismiss();
        fragment.listView.setVisibility(View.VISIBLE);
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("code");
            switch (code) {
                case "000000":
                    type = 0;
                    break;
                case "000016":
                    type = 1;
                    break;
            }
            switch (type) {
                case 0:
                    List list = JsonParser.parseGiftCards(response);
                    // The cursor advances to the order id of the last card, and only when the page
                    // is not empty, so an empty page keeps the old cursor.
                    if (list.size() != 0) {
                        fragment.lastOrderId = ((GiftCard) list.get(list.size() - 1)).getOrderId();
                    }
                    // Both branches append to records. Only refresh, or a page when no adapter exists
                    // yet, rebuilds the adapter, and it turns off load-more when the first page has
                    // fewer than 10 cards.
                    if (refresh || fragment.adapter == null) {
                        fragment.records.addAll(list);
                        fragment.adapter = new CardListAdapter(fragment
                                .getActivity(), fragment.records);
                        fragment.listView.setAdapter(fragment.adapter);
                        if (fragment.records.size() < 10) {
                            fragment.listView.setPullLoadEnable(false);
                            fragment.listView.setFooterDividersEnabled(false);
                        }
                    } else {
                        fragment.records.addAll(list);
                    }
                    // An empty load-more page marks the end of the list.
                    if (list.size() == 0 && !refresh) {
                        fragment.listView.setPullLoadEnable(false);
                        ToastUtil.show(
                                fragment.getActivity(), "已经见底啦~_~");
                    }
                    // On load-more this is the adapter of an earlier page, unless none had built one.
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 1:
                    // "0" is the first-page cursor. The empty layout and join button appear only
                    // when the member has no cards at all.
                    if ("0".equals(lastOrderId)) {
                        fragment.listView.setVisibility(View.GONE);
                        fragment.emptyImage.setVisibility(View.VISIBLE);
                        fragment.joinButton.setVisibility(View.VISIBLE);
                        fragment.emptyLayout.setBackgroundColor(Color
                                .parseColor("#f4f4f4"));
                        ToastUtil.show(
                                fragment.getActivity(), "您没有购买过会员卡");
                    }
                    // Load-more is disabled whether or not this was the first page.
                    fragment.listView.setPullLoadEnable(false);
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
        // Unlike the other callbacks, an error only shows a toast; the list stays visible.
        ToastUtil.show(fragment.getActivity(),
                "无法链接到服务器，请稍后尝试");
    }
}
