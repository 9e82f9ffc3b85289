/*
 * Handles one page of the paid-order history. Successful rows become PayBill objects appended to
 * activity.orders, and lastOrderId follows them as the paging cursor. A refresh creates the
 * adapter and turns off loading more when the page is short. A load-more that adds nothing turns
 * it off instead. Codes "000010" (login), "000050" (empty) and "000084" (end) each get their own
 * treatment. Any other code only dismisses the dialog and shows the list.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.adapter.OrderListAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.PayBill;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.ToastUtil;

/**
 * One page of the user's paid orders, paged by the last order id.
 */
class HistoryConsumerResponseHandler extends ResponseHandler {

	final HistoryConsumerActivity activity;
	/**
	 * true for a refresh, which builds a new adapter; false for a load-more, which appends to the
	 * existing one.
	 */
	final boolean isRefresh;

	HistoryConsumerResponseHandler(HistoryConsumerActivity activity, boolean isRefresh) {
		this.activity = activity;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(Object responseContent) {
		handleResponse((String) responseContent);
	}

	@Override
	public void onError(String msg) {
		// On a network failure the list and pull-to-load are hidden and the error icon is shown
		// instead.
		activity.loadingDialog.dismiss();
		activity.historyList.setPullLoadEnable(false);
		activity.historyList.setVisibility(View.GONE);
		activity.errorIcon.setVisibility(View.VISIBLE);
	}

	public void handleResponse(String responseContent) {
		// The dialog is dismissed and the list shown before parsing, so this happens for every
		// code, even when the JSON is malformed.
		activity.loadingDialog.dismiss();
		activity.historyList.setVisibility(View.VISIBLE);
		try {
			JSONObject jsonObject = new JSONObject(responseContent);
			switch (jsonObject.getString("code")) {
			case "000000":
				activity.emptyIcon.setVisibility(View.GONE);
				activity.errorIcon.setVisibility(View.GONE);
				JSONArray orderArr = jsonObject.getJSONArray("data");
				for (int i = 0; i < orderArr.length(); i++) {
					JSONObject item = orderArr.getJSONObject(i);
					PayBill order = new PayBill();
					order.setOrderId(item.getLong("orderId"));
					order.setOrderNum(item.getString("orderNumber"));
					order.setShopId(item.getLong("shopId"));
					order.setTitle(item.getString("shopName"));
					order.setImageUrl(item.getString("photoUrl"));
					order.setPrice(item.get("actualMoney").toString());
					order.setTime(item.getString("checkoutTime"));
					order.setStatus(item.getString("status"));
					order.setPayType(item.getString("payType"));
					order.setCommentStatus(item.getString("commentStatus"));
					// Each row overwrites the cursor, so after the loop it holds the id of the
					// last row in the page.
					activity.lastOrderId = (int) item.getLong("orderId");
					activity.orders.add(order);
				}
				if (isRefresh) {
					activity.historyAdapter = new OrderListAdapter(activity,
							activity.orders, activity.editButton);
					activity.historyList.setAdapter(activity.historyAdapter);
					// A first page with fewer than 10 rows means nothing more to fetch; for
					// example, 7 rows turn pull-to-load off.
					if (activity.orders.size() < 10) {
						activity.historyList.setPullLoadEnable(false);
						activity.historyList.setFooterDividersEnabled(false);
					}
				}
				// The count recorded by the load-more task equals the new size only when the page
				// added no rows. Refreshes are excluded because that count is not reset for them.
				if (activity.countBeforeLoadMore == activity.orders.size() && !isRefresh) {
					activity.historyList.setPullLoadEnable(false);
					ToastUtil.show(activity, "已经见底啦^_^");
				}
				// On a load-more this uses the adapter from an earlier refresh, so a refresh must
				// have run first.
				activity.historyAdapter.notifyDataSetChanged();
				break;
			case "000010":
				new LoginPromptPopup(activity, activity.headerLayout).show();
				break;
			// This code turns on the empty icon but does not hide the list.
			case "000050":
				activity.historyList.setPullLoadEnable(false);
				activity.emptyIcon.setVisibility(View.VISIBLE);
				break;
			// This code means the end was reached; loading more is switched off without changing
			// the rows already shown.
			case "000084":
				activity.historyList.setPullLoadEnable(false);
				activity.historyList.setFooterDividersEnabled(false);
				ToastUtil.show(activity, "已经见底啦^_^");
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
