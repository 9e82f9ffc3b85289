/*
 * Applies one reply to the gift history list. On the success code each element of the data array
 * becomes a Gift appended to the fragment's items, with lastId advanced as it goes; then the
 * adapter is either built or just notified. One other code marks the list empty, another shows a
 * login prompt, and any other code shows a toast. JSON errors, including a missing field in any
 * gift, go to onError, which hides the list behind the error image.
 */
package com.sytedor.fragment;

import android.view.View;

import com.sytedor.adapter.GiftAdapter2;
import com.sytedor.http.ResponseHandler;
import com.sytedor.model.Gift;
import com.sytedor.popup.LoginPromptPopup;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ReceiveHistoryResponseHandler extends ResponseHandler {
	
	final ReceiveHistoryFragment fragment;
	
	final boolean refresh;
	
	ReceiveHistoryResponseHandler(ReceiveHistoryFragment fragment, boolean refresh) {
		this.fragment = fragment;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(Object response) {
		if (fragment.getActivity() == null) {
			return; // the screen was left before this reply came
		}
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		LogUtil.logError("====会员领卡记录=====" + response);
		fragment.loadingView.dismiss();// 进度条消失
		fragment.listView.setVisibility(View.VISIBLE);
		try {
			JSONObject obj = new JSONObject(response);
			String code = obj.getString("code");
			switch (code) {
			case "000000":
				fragment.emptyView.setVisibility(View.GONE);
				fragment.errorView.setVisibility(View.GONE);
				JSONArray jsonArray = obj.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					Gift gift = new Gift();
					// Set on every element, so after the loop lastId is the id of the last gift;
					// the (int) cast keeps only the low 32 bits of an id beyond the int range.
					fragment.lastId = (int) jsonArray.getJSONObject(i).getLong("id");
					gift.setId(jsonArray.getJSONObject(i).getLong("id"));// id
					gift.setCardNum(jsonArray.getJSONObject(i).getString("cardNum"));// 卡号
					gift.setBalance(jsonArray.getJSONObject(i).getDouble("balance"));// 金额
					gift.setIsGiven(jsonArray.getJSONObject(i).getString("isGiven"));// 是否赠送
					gift.setShopId(jsonArray.getJSONObject(i).getLong("shopId"));// 门店id
					gift.setShopName(jsonArray.getJSONObject(i).getString("shopName"));// 门店名称
					gift.setPhotoUrl(jsonArray.getJSONObject(i).getString("photoUrl"));// 商品图片
					gift.setProductsId(jsonArray.getJSONObject(i).getLong("productsId"));// 商品id
					gift.setProductsName(jsonArray.getJSONObject(i).getString("productsName"));// 商品名称
					gift.setShopsSum(jsonArray.getJSONObject(i).getLong("shopsSum"));
					gift.setGiveDateTime(jsonArray.getJSONObject(i).getLong("giveDateTime"));// 赠送时间
					gift.setReceiveDateTime(jsonArray.getJSONObject(i).getLong("receiveDateTime"));// 领取时间
					gift.setDeadlineDateTime(jsonArray.getJSONObject(i).getLong("deadlineDateTime"));// 结束时间
					gift.setIsReceive(jsonArray.getJSONObject(i).getString("isReceive"));// 是否领取
					gift.setResidualDateTime(jsonArray.getJSONObject(i).getString("residualDateTime"));// 剩余时间
					gift.setGiveUserId(jsonArray.getJSONObject(i).getLong("giveUserId"));// 赠送人id
					gift.setGiveDateTimeStr(jsonArray.getJSONObject(i).getString("giveDateTimeStr"));// 赠送时间
					gift.setReceiveDateTimeStr(jsonArray.getJSONObject(i).getString("receiveDateTimeStr"));// 领取时间
					gift.setGiveMobile(jsonArray.getJSONObject(i).getString("giveMobile"));// 赠送人电话
					gift.setReceiveMobile(jsonArray.getJSONObject(i).getString("receiveMobile"));// 领取人电话

					// Gifts are appended one at a time, so when a later element fails to parse,
					// the ones before it stay in items.
					fragment.items.add(gift);
				}
				// A new adapter over items is built only on refresh or first load; fewer than 10
				// gifts in all then means no further page, and pull-to-load is turned off.
				if (refresh || fragment.adapter == null) {
					fragment.adapter = new GiftAdapter2(fragment.getActivity(),fragment.items);
					fragment.listView.setAdapter(fragment.adapter);
					if (fragment.items.size() < 10) {
						fragment.listView.setPullLoadEnable(false);
						fragment.listView.setFooterDividersEnabled(false);
					}
				}
				// previousCount comes from the load-more task: with 10 gifts before the request
				// and an empty data array the size stays 10, so load-more is turned off and the
				// end-of-list toast shows.
				if (fragment.previousCount == fragment.items.size() && !refresh) {
					fragment.listView.setPullLoadEnable(false);
					ToastUtil.show(fragment.getActivity(), "已经见底啦^_^");
				}
				fragment.adapter.notifyDataSetChanged();
				break;
			case "000073":
				// lastId stays 0 until some gift has been loaded, so the empty image shows only
				// when the list is empty from the start.
				if (fragment.lastId == 0) {
					fragment.emptyView.setVisibility(View.VISIBLE);
				}
				fragment.listView.setPullLoadEnable(false);
				break;
			case "000010":
				LoginPromptPopup popup = new LoginPromptPopup(fragment.getActivity(), fragment.container);
				popup.show();
				break;
			default:
				ToastUtil.show(fragment.getActivity(), "Default");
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
		fragment.errorView.setVisibility(View.VISIBLE);
	}
	
}
