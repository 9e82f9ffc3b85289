/*
 * Handles a favorite-shops page reply for ShopCollectFragment. onSuccess ignores replies that
 * arrive after the fragment has left its activity. handleResponse first maps the JSON code to a
 * case number, then acts on that case. A parse failure goes to onError, which hides the list
 * behind the error image. lastId is the cursor the request was sent with and tells the first page
 * from later ones.
 */
package com.sytedor.fragment;

import android.util.Log;
import android.view.View;

import com.sytedor.adapter.ShopListAdapter;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.FavoriteItem;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.JsonParser;
import com.sytedor.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ShopCollectCallback extends ResponseHandler {

	final ShopCollectFragment fragment;
	final boolean isRefresh;
	/**
	 * "0" when the request asked for the first page.
	 */
	final String lastId;

	ShopCollectCallback(ShopCollectFragment shopCollectFragment,
			boolean isRefresh, String lastId) {
		this.fragment = shopCollectFragment;
		this.isRefresh = isRefresh;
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
		Log.e("====店铺收藏======", response);
		// Local case numbers for the second switch; success uses 0.
		final int CASE_NEED_LOGIN = 1, CASE_NO_DATA = 2;
		fragment.loadingDialog.dismiss();

		fragment.listView.setVisibility(View.VISIBLE);

		String code;

		try {
			JSONObject json = new JSONObject(response);
			code = json.getString("code");
			// Stays -1 for any code not listed, so the second switch matches nothing and only the
			// dialog and list visibility change.
			int type = -1;
			switch (code) {
			case "000000":
				type = 0;
				break;
			case "000010":
				type = CASE_NEED_LOGIN;
				break;
			case "000074":
				type = CASE_NO_DATA;
				break;
			default:
				break;
			}

			switch (type) {
			case 0:
				fragment.noDataImage.setVisibility(View.GONE);
				fragment.errorImage.setVisibility(View.GONE);
				// items is replaced by this page alone; pages reach the adapter through addItems.
				fragment.items = JsonParser.parseFavoriteShops(response);
				if (fragment.items.size() != 0) {
					// The cursor becomes the id of the page's last item; an empty page leaves it
					// unchanged.
					fragment.lastId = ((FavoriteItem) fragment.items
							.get(fragment.items.size() - 1)).getId();
				}

				// A refresh, or a page when no adapter exists yet, replaces the adapter; a page of
				// fewer than 10 items is taken as the whole list, so load-more is turned off.
				if (isRefresh || fragment.adapter == null) {
					fragment.adapter = new ShopListAdapter(
							fragment.getActivity());
					fragment.adapter.addItems(fragment.items);
					fragment.listView.setAdapter(fragment.adapter);
					if (fragment.items.size() < 10) {
						fragment.listView.setPullLoadEnable(false);
						fragment.listView.setFooterDividersEnabled(false);
					}
				} else {
					// Load-more appends to the existing adapter, which an earlier page created.
					fragment.adapter.addItems(fragment.items);
				}
				// On load-more, an empty page means the end: load-more turns off and the end toast
				// shows.
				if (fragment.items.size() == 0 && !isRefresh) {
					fragment.listView.setPullLoadEnable(false);
					ToastUtil.show(fragment.getActivity(), "已经见底啦^_^");
				}

				fragment.adapter.notifyDataSetChanged();
				break;
			case CASE_NEED_LOGIN:
				new LoginPromptPopup(fragment.getActivity(), fragment.loginLayout)
						.show();
				break;
			case CASE_NO_DATA:
				// The no-data image shows only for a first-page request; on a later page this code
				// just ends load-more.
				if (lastId.equals("0"))
					fragment.noDataImage.setVisibility(View.VISIBLE);
				fragment.listView.setPullLoadEnable(false);
				break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// A malformed reply gets the same error view as a failed request.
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
