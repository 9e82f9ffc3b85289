/*
 * Handles the reply to an order delete made through OrderAdapter2. When built, it captures the
 * entry at the given position of the adapter's orders. It removes that entry and redraws on code
 * "000000", shows one toast for "000018" and another for any other code, and also shows a toast
 * when the request fails.
 */
package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class RecordDeleteCallback extends ResponseHandler {
	final int position;
	final OrderAdapter2 owner;
	final Object order;

	RecordDeleteCallback(OrderAdapter2 adapter, int position) {
		owner = adapter;
		this.position = position;
		// Taken at construction so a later shift of positions does not change which entry is
		// removed; an out-of-range position throws here.
		order = adapter.orders.get(position);
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	public void handleResponse(String s) {
		LogUtil.logError("" + s);

		try {
			JSONObject jsonObject = new JSONObject(s);
			// getString throws JSONException when "code" is missing; that is caught below and
			// leaves orders unchanged.
			switch (jsonObject.getString("code")) {
			case "000000":
				owner.orders.remove(order);
				owner.notifyDataSetChanged();
				break;
			case "000018":
				ToastUtil.show(owner.context, "\u6ca1\u6709\u627e\u5230\u76f8\u5e94\u7684\u6d88\u8d39\u8bb0\u5f55\uff01");
				break;
			default:
				ToastUtil.show(owner.context, "Default ");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onError(String message) {
		ToastUtil.show(owner.context, "");
	}
}
