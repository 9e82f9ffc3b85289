/*
 * Loads the member card list for QuickPayActivity. On code "000000", the cards parsed by
 * JsonParser go into a new SelectableRecordAdapter bound to the list view, and
 * CardItemClickListener tracks the selection. Code "000016" toasts that no card was bought,
 * "000010" shows a login prompt, and other codes do nothing.
 */
package com.sytedor.longchaohealthbank;

import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.adapter.SelectableRecordAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

class LoadCardListCallback extends ResponseHandler {

	final QuickPayActivity activity;

	LoadCardListCallback(QuickPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		// Logs the raw reply at error level.
		Log.e("-------------------", response);
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if (code.equals("000000")) {
				List allCards = JsonParser
						.parseMemberCards(response);
				// Both branches build and bind a fresh adapter, so every successful reload
				// replaces the previous one.
				if (activity.cardAdapter == null) {
					activity.cardAdapter = new SelectableRecordAdapter(
							activity, allCards);
					activity.cardListView.setAdapter(activity.cardAdapter);
				} else {
					activity.cardAdapter = new SelectableRecordAdapter(activity,
							allCards);
					activity.cardListView.setAdapter(activity.cardAdapter);
				}
				// The listener reaches the activity through this callback's activity field.
				activity.cardListView.setOnItemClickListener(new CardItemClickListener(this));
				activity.cardAdapter.notifyDataSetChanged();
			} else if (code.equals("000016")) {
				// 没有购买会员卡
				ToastUtil.show(activity, "没有购买会员卡！");
			} else if (code.equals("000010")) {
				new LoginPromptPopup(activity, activity.anchorView).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "无法链接到服务器，请稍后尝试");
	}
}
