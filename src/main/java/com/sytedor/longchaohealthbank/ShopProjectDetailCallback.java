/*
 * Parses a service project's detail reply into fields of ShopProjectDetailActivity, then asks the
 * activity to show it. On code 000000 it builds projectInfo as a MemberCard from "data", shows a
 * layout for each known extra-service name, and fills comments from "commentScoreList".
 * showProjectDetail runs only after all of that has parsed. Any other code shows a failure toast,
 * and a network error shows a connection toast.
 */
package com.sytedor.longchaohealthbank;

import android.view.View;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.model.MemberCard;
import com.sytedor.model.ShopComment;
import com.sytedor.util.ToastUtil;

class ShopProjectDetailCallback extends ResponseHandler {

	private final ShopProjectDetailActivity activity;

	ShopProjectDetailCallback(ShopProjectDetailActivity paramShopProjectDetailActivity) {
		this.activity = paramShopProjectDetailActivity;
	}

	@Override
	public void onSuccess(Object object) {
		handleResponse((String) object);
	}

	public void handleResponse(String response) {
		try {
			JSONObject json = new JSONObject(response);
			if ("000000".equals(json.getString("code"))) {
				this.activity.projectInfo = new MemberCard();
				JSONObject data = json.getJSONObject("data");
				this.activity.projectInfo.setPhotoUrl(data.getString("projectPhoto"));
				this.activity.projectInfo.setName(data.getString("name"));
				this.activity.projectInfo.setPrice(data.getString("normalPrice"));
				this.activity.projectInfo.setShopId(data.getLong("shopId"));
				// getLong and getInt throw JSONException on a missing or non-numeric field. That
				// skips every later step, showProjectDetail included.
				this.activity.projectInfo.setId(data.getInt("id"));
				this.activity.projectInfo.setDuration(data.getString("normalServiceTime"));
				this.activity.projectInfo.setRemarks(data.getString("remarks"));
				this.activity.projectInfo.setFavoriteCount(data.getString("favoriteCount"));

				JSONArray extServices = data.getJSONArray("extServiceList");

				for (int i = 0; i < extServices.length(); i++) {
					String value = extServices.getJSONObject(i).getString("name");

					// Each known name makes one layout visible, and unknown names are ignored. No
					// layout is hidden here, so the others keep whatever visibility they had
					// before.
					switch (value) {
						case "Wifi":
							this.activity.appointmentLayout.setVisibility(View.VISIBLE);
							break;
						case "车位":
							this.activity.mobileLayout.setVisibility(View.VISIBLE);
							break;
						case "简餐":
							this.activity.shopLayout.setVisibility(View.VISIBLE);
							break;
						case "浴品":
							this.activity.commentsLayout.setVisibility(View.VISIBLE);
							break;
					}

				}

				// A new list is made for each reply, so comments from an earlier reply are
				// dropped.
				this.activity.comments = new ArrayList<ShopComment>();
				JSONArray objArray = data.getJSONArray("commentScoreList");
				for (int j = 0; j < objArray.length(); j++) {
					ShopComment comments = new ShopComment();
					// The count is read from "data" rather than from the comment entry, so every
					// comment carries the same value.
					comments.setCommentScoreCount(data.getString("commentScoreCount"));
					comments.setUserPhoto(objArray.getJSONObject(j).getString("userPhoto"));
					// Appending "" turns a score of any JSON type into text; for example, 4.5
					// becomes "4.5" and 5 becomes "5".
					comments.setEnvironmentScore(objArray.getJSONObject(j).get("environmentScore") + "");
					comments.setPositionScore(objArray.getJSONObject(j).get("positionScore") + "");
					comments.setCreateTime(objArray.getJSONObject(j).getString("createTime"));
					comments.setShopScore(objArray.getJSONObject(j).get("shopScore") + "");
					comments.setServiceScore(objArray.getJSONObject(j).get("serviceScore") + "");
					comments.setId(objArray.getJSONObject(j).getInt("id"));
					comments.setShopId(objArray.getJSONObject(j).getInt("shopId"));
					comments.setUserName(objArray.getJSONObject(j).getString("userName"));
					comments.setUserId(objArray.getJSONObject(j).getInt("userId"));
					comments.setRemarks(objArray.getJSONObject(j).getString("remarks"));
					comments.setStatus(objArray.getJSONObject(j).getString("status"));
					this.activity.comments.add(comments);
				}

				this.activity.showProjectDetail();
			} else {
				ToastUtil.show(this.activity, "获取服务项目详情失败");
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String s) {
		ToastUtil.show(this.activity, "网络连接异常");
	}
}
