/*
 * Handles the reply to a gift delete. The constructor turns the comma-separated positions into the
 * gift objects at those indices. On code "000000" those objects are removed from the adapter's
 * items and the list is redrawn. Other codes show a toast, while JSON errors are printed and
 * change nothing.
 */
package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class GiftDeleteCallback extends ResponseHandler {
	final String positions;
	final GiftAdapter owner;
	// The gifts at those positions when the delete is sent, removed by identity on success.
	final ArrayList gifts = new ArrayList();

	GiftDeleteCallback(GiftAdapter adapter, String positions) {
		owner = adapter;
		this.positions = positions;
		// Example: "2,5" captures items.get(2) and items.get(5). An empty or non-numeric part, as
		// in "2,,5", throws NumberFormatException, and an index past the end throws
		// IndexOutOfBoundsException, both before any request is sent.
		for (String position : positions.split(",")) {
			gifts.add(adapter.items.get(Integer.parseInt(position)));
		}
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	public void handleResponse(String s) {
		LogUtil.logError("=====\u5220\u9664\u6211\u7684\u8d60\u51fa\u8bb0\u5f55====" + s);
		try {
			JSONObject jsonObject = new JSONObject(s);
			String code = jsonObject.getString("code");

			switch (code) {
			case "000000":
				// Both branches remove every captured gift: with a comma the loop runs once per
				// part, which equals the size of gifts, and without one gifts holds a single
				// element.
				if (positions.contains(",")) {
					String[] parts = positions.split(",");
					int count = parts.length;

					for (int index = 0; index < count; ++index) {
						// ArrayList.remove(Object) removes the first element equal to each
						// captured gift and does nothing if none is left.
						owner.items.remove(gifts.get(index));
					}
				} else {
					owner.items.remove(gifts.get(0));
				}

				owner.notifyDataSetChanged();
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
	}
}
