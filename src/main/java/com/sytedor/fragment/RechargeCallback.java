/*
 * Handles the recharge record reply for RechargeFragment by reading the JSON code and filling the
 * fragment's shared record list, adapter, cursor and empty or error images. onSuccess drops
 * replies that arrive after the fragment has left its activity, then handleResponse branches on
 * the code. A parse failure falls into onError, which swaps the list for the error image.
 * isRefresh tells whether the page starts the list or extends it.
 */
package com.sytedor.fragment;

import android.view.View;

import com.sytedor.adapter.RechargeRecordAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.RechargeRecord;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class RechargeCallback extends ResponseHandler {

	final RechargeFragment fragment;
	/**
	 * True for the first load and for pull-to-refresh; false for load-more, where previousCount is
	 * compared to detect the end.
	 */
	final boolean isRefresh;

	RechargeCallback(RechargeFragment rechargeFragment, boolean isRefresh) {
		this.fragment = rechargeFragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(Object response) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		LogUtil.logError("=====获取会员卡充值记录的条目====" + response);
		String code;
		// The dialog is dismissed and the list shown before parsing, so every code, including
		// unknown ones, leaves the list visible.
		fragment.loadingDialog.dismiss();

		fragment.listView.setVisibility(View.VISIBLE);
		try {
			JSONObject json = new JSONObject(response);
			code = json.getString("code");
			// Codes other than the three below change nothing beyond the dialog and list
			// visibility.
			switch (code) {
			case "000000":
				fragment.errorImage.setVisibility(View.GONE);
				fragment.noDataImage.setVisibility(View.GONE);
				JSONArray records = json.getJSONArray("data");
				for (int i = 0; i < records.length(); i++) {
					RechargeRecord record = new RechargeRecord();
					// Each record overwrites the cursor, so it ends at the last record's id; for
					// example, ids 30, 29, 28 leave lastOrderId at 28 for the next request.
					fragment.lastOrderId = (int) records.getJSONObject(i)
							.getLong("id");
					record.setId(records.getJSONObject(i).getLong("id"));
					record.setOrderNumber(records.getJSONObject(i).getString(
							"orderNumber"));
					record.setPayAmount(records.getJSONObject(i).getDouble(
							"payAmount"));
					record.setCheckoutTime(records.getJSONObject(i).getString(
							"checkoutTime"));
					record.setMemberCardNumber(records.getJSONObject(i).getString(
							"memberCardNumber"));
					// Records are appended to the fragment's list, the same list object each new
					// adapter is given.
					fragment.records.add(record);
				}

				// A refresh, or a page when none has built one yet, binds a new adapter to the shared
				// list. A first page of fewer than 10 records disables load-more.
				if (isRefresh || fragment.adapter == null) {
					fragment.adapter = new RechargeRecordAdapter(
							fragment.getActivity(), fragment.records);
					fragment.listView.setAdapter(fragment.adapter);
					if (fragment.records.size() < 10) {
						fragment.listView.setPullLoadEnable(false);
						fragment.listView.setFooterDividersEnabled(false);
					}
				}
				// On load-more, an unchanged size means the page added nothing; for example, 20
				// records before and 20 after turns load-more off and shows the end toast.
				if (fragment.previousCount == fragment.records.size() && !isRefresh) {
					fragment.listView.setPullLoadEnable(false);
					ToastUtil.show(fragment.getActivity(), "已经见底啦^_^");
				}

				fragment.adapter.notifyDataSetChanged();
				break;
			case "000010":
				new LoginPromptPopup(fragment.getActivity(), fragment.loginLayout)
						.show();
				break;
			case "000017":
				// The no-data image appears only while the cursor is still 0, that is, when
				// nothing has been received since the last reset; on a later page this code just
				// ends load-more.
				if (fragment.lastOrderId == 0)
					fragment.noDataImage.setVisibility(View.VISIBLE);
				fragment.listView.setPullLoadEnable(false);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Routes a malformed reply through the same guard and error view as a failed request.
			onError(e.getMessage());
		}
	}

	@Override
	public void onError(String error) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		fragment.loadingDialog.dismiss();
		fragment.listView.setPullLoadEnable(false);
		fragment.listView.setVisibility(View.GONE);
		fragment.errorImage.setVisibility(View.VISIBLE);
	}

}
