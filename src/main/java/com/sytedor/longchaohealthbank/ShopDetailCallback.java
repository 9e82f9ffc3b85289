/*
 * Fills ShopDetailActivity's shop from the detail reply, then calls bindShopInfo. On code
 * "000000", the "data" object gives the core fields, and three arrays become the photo list, the
 * project list and the comment list. The shop photo and each environment photo URL are appended to
 * the activity's picUrls. The score comes from the launching intent's "shopscore" extra, not from
 * the reply. Any other code toasts that the shop was not found.
 */
package com.sytedor.longchaohealthbank;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sytedor.http.ResponseHandler;
import com.sytedor.model.MemberCard;
import com.sytedor.model.PageQuery;
import com.sytedor.model.ShopComment;
import com.sytedor.model.ShopListing;
import com.sytedor.util.LogUtil;
import com.sytedor.util.ToastUtil;

class ShopDetailCallback extends ResponseHandler {

	final ShopDetailActivity activity;

	final Intent intent;

	ShopDetailCallback(ShopDetailActivity activity, Intent intent) {
		this.activity = activity;

		this.intent = intent;
	}

	@Override
	public void onSuccess(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		LogUtil.logError("=====shopDetail=====" + response);
		try {
			JSONObject json = new JSONObject(response);
			String code = json.getString("code");
			if ("000000".equals(code)) {
				// 店核心信息
				activity.shop = new ShopListing();
				// Every key read with getString, getLong, getInt or getJSONArray is required. A
				// missing one throws JSONException, which skips bindShopInfo and only prints the
				// stack trace.
				JSONObject datas = json.getJSONObject("data");
				activity.shop.setId(datas.getLong("id"));
				activity.shop.setName(datas.getString("name"));
				activity.shop.setPhone(datas.getString("mobile"));
				activity.shop.setAddress(datas.getString("address"));
				activity.shop.setLongitude(datas.getString("longitude"));
				// Latitude comes from the "dimensions" key.
				activity.shop.setLatitude(datas.getString("dimensions"));
				activity.shop.setLowestPrice(datas.getString("lowestPrice"));
				activity.shop.setHighestPrice(datas.getString("higheetPrice"));
				activity.shop.setJoining(datas.getString("isJoining"));
				activity.shop.setBusinessTime(datas.getString("businessTime"));
				activity.shop.setPhotoUrl(datas.getString("shopPhoto"));
				// picUrls is appended to and never cleared. The shop photo comes first, followed
				// by the environment photos in array order, and a second reply would add to the
				// old list.
				activity.picUrls.add(datas.getString("shopPhoto"));
				activity.shop.setScore(intent.getStringExtra("shopscore"));
				activity.shop.setCommentCount(datas.getString("commentScoreCount"));
				activity.shop.setMemberCardSaleCount(datas.getString("memberCardSaleCount"));
				activity.shop.setFavoriteCount(datas.getString("favoriCount"));
				// 店环境图片
				List<PageQuery> pageQueries = new ArrayList<>();
				JSONArray shopEvList = datas.getJSONArray("shopEvList");
				for (int i = 0; i < shopEvList.length(); i++) {
					PageQuery pageQuery = new PageQuery();
					// Each field fetches the same element again with getJSONObject(i), and
					// uploadTime must be a number readable as a long.
					pageQuery.setId(shopEvList.getJSONObject(i).getLong(
							"id"));
					pageQuery.setShopId(shopEvList.getJSONObject(i).getLong(
							"shopId"));
					pageQuery.setPhotoUrl(shopEvList.getJSONObject(i)
							.getString("photoUrl"));
					activity.picUrls.add(shopEvList.getJSONObject(i).getString(
							"photoUrl"));
					pageQuery.setPhotoType(shopEvList.getJSONObject(i)
							.getString("photoType"));
					pageQuery.setUploadTime(shopEvList.getJSONObject(i)
							.getLong("uploadTime"));
					pageQuery.setStatus(shopEvList.getJSONObject(i).getString(
							"status"));
					pageQueries.add(pageQuery);

				}
				// setPhotos receives the full list only after the loop; an empty shopEvList gives
				// an empty list.
				activity.shop.setPhotos(pageQueries);
				// 店内项目
				List<MemberCard> cardLists = new ArrayList<>();
				JSONArray shopProjectList = datas
						.getJSONArray("shopProjectList");
				for (int i = 0; i < shopProjectList.length(); i++) {
					MemberCard memberCard = new MemberCard();
					// get(...).toString() accepts either a string or a number for name, price and
					// service time, while id must be an int.
					memberCard.setName(shopProjectList.getJSONObject(i)
							.get("name").toString());
					memberCard.setPrice(shopProjectList.getJSONObject(i)
							.get("normalPrice").toString());
					memberCard.setId(shopProjectList.getJSONObject(i)
							.getInt("id"));
					memberCard.setDuration(shopProjectList.getJSONObject(i)
							.get("normalServiceTime").toString());
					cardLists.add(memberCard);
				}
				activity.shop.setProjects(cardLists);
				// 评论列表
				List<ShopComment> commentLists = new ArrayList<>();
				JSONArray commentScoreList = datas
						.getJSONArray("commentScoreList");
				for (int i = 0; i < commentScoreList.length(); i++) {
					ShopComment shopComment = new ShopComment();
					shopComment.setUserPhoto(commentScoreList.getJSONObject(i)
							.getString("userPhoto"));
					shopComment.setUserName(commentScoreList.getJSONObject(i)
							.getString("userName"));
					shopComment.setCreateTime(commentScoreList.getJSONObject(i)
							.getString("createTime"));
					// Scores are kept as text through toString, so a numeric score such as 4.5
					// becomes "4.5".
					shopComment.setServiceScore(commentScoreList
							.getJSONObject(i).get("serviceScore").toString());
					shopComment.setEnvironmentScore(commentScoreList
							.getJSONObject(i).get("environmentScore")
							.toString());
					shopComment.setPositionScore(commentScoreList
							.getJSONObject(i).get("positionScore").toString());
					shopComment.setUserId(commentScoreList.getJSONObject(i)
							.getInt("userId"));
					shopComment.setRemarks(commentScoreList.getJSONObject(i)
							.getString("remarks"));
					commentLists.add(shopComment);

				}
				activity.shop.setComments(commentLists);
				// Runs only after all three lists are set, so the activity binds a complete shop.
				activity.bindShopInfo();
			} else {
				ToastUtil.show(activity, "店铺未找到");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		ToastUtil.show(activity, "网络连接异常");
	}

}
