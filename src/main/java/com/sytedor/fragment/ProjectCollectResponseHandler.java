/*
 * Applies one reply to the favourites list. The reply code is mapped to a local type: one code
 * fills or extends the list, one marks it empty and one asks the user to log in again; any other
 * code only dismisses the loading dialog and shows the list. Parse failures go to onError, which
 * hides the list behind the error image.
 */
package com.sytedor.fragment;

import android.util.Log;
import android.view.View;

import com.sytedor.adapter.ShopProjectAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.FavoriteItem2;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ProjectCollectResponseHandler extends ResponseHandler {

	final ProjectCollectFragment fragment;
	
	final boolean refresh;
	
	/**
	 * Cursor sent with this request; "0" means the first page, which decides whether an empty
	 * reply shows the empty image.
	 */
	final String lastId;
	
	ProjectCollectResponseHandler(ProjectCollectFragment fragment, boolean refresh, String lastId) {
		this.fragment = fragment;
		this.refresh = refresh;
		this.lastId = lastId;
	}
	
	@Override
	public void onSuccess(Object response) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		Log.e("=====收藏项目=====", response);
		int type = -1;
		fragment.loadingView.dismiss();
		fragment.listView.setVisibility(View.VISIBLE);
		JSONObject obj;
		try {
			obj = new JSONObject(response);
			String code = obj.getString("code");
			switch (code) {
			case "000000":
				type = 0;
				break;
			case "000074":
				type = 1;
				break;
			case "000010":
				type = 2;
				break;
			}
			switch (type) {
			case 0://code成功返回
				fragment.emptyImage.setVisibility(View.GONE);
				fragment.errorImage.setVisibility(View.GONE);
				fragment.items = JsonParser.parseFavoriteItems(response);
				if (fragment.items.size() != 0) {
					fragment.lastId = ((FavoriteItem2) fragment.items.get(fragment.items.size() - 1)).getId();
				}
				// A refresh, or a first load with no adapter yet, builds a fresh adapter from this
				// page alone; a page under 10 items is taken as the last, so a 7-item first page
				// turns pull-to-load off.
				if (refresh || fragment.adapter == null) {
					fragment.adapter = new ShopProjectAdapter(fragment.getActivity());
					fragment.adapter.addItems(fragment.items);
					fragment.listView.setAdapter(fragment.adapter);
					if (fragment.items.size() < 10) {
						fragment.listView.setPullLoadEnable(false);
						fragment.listView.setFooterDividersEnabled(false); 
					}
				} else {
					// Load-more with an existing adapter appends the page; for a 10-item page
					// ending with id 53, lastId is already 53 for the next pull.
					fragment.adapter.addItems(fragment.items);
				}
				if (fragment.items.size() == 0 && !refresh) {
					fragment.listView.setPullLoadEnable(false);
					ToastUtil.show(fragment.getActivity(), "已经见底啦~_~");
				}
				fragment.adapter.notifyDataSetChanged();
				break;
			case 1://列表为空
				if ("0".equals(lastId)) {
					fragment.emptyImage.setVisibility(View.VISIBLE);
				}
				fragment.listView.setPullLoadEnable(false);
				break;
			case 2://重新登录
				LoginPromptPopup popup = new LoginPromptPopup(fragment.getActivity(), fragment.container);
				popup.show();
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			onError(e.getMessage());
		}
	}

	@Override
	public void onError(String message) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		fragment.loadingView.dismiss();
		fragment.listView.setPullLoadEnable(false);
		fragment.listView.setVisibility(View.GONE);
		fragment.errorImage.setVisibility(View.VISIBLE);
		ToastUtil.show(fragment.getActivity(), "访问网络失败");
	}
}
