/*
 * Handles the server reply to a bill delete by parsing the JSON body; on code "000000" it drops
 * the captured record from the adapter's list and refreshes the view.
 */
package com.sytedor.adapter;

import com.sytedor.http.ResponseHandler;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BillDeleteCallback extends ResponseHandler {
	final int position;
	final BillAdapter owner;
	final Object bill;

	BillDeleteCallback(BillAdapter adapter, int position) {
		owner = adapter;
		this.position = position;
		// Captured now because the adapter's positions can change before the reply arrives; a
		// position out of range throws here.
		bill = adapter.records.get(position);
	}

	@Override
	public void onSuccess(Object result) {
		handleResponse((String) result);
	}

	public void handleResponse(String s) {
		try {
			JSONObject jsonObject = new JSONObject(s);
			String code = jsonObject.getString("code");

			// Other codes, and a body without "code" (a JSONException), leave the list unchanged.
			if (code.equals("000000")) {
				// List.remove(Object) drops the first element equal to the captured record.
				owner.records.remove(bill);
				owner.notifyDataSetChanged();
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
