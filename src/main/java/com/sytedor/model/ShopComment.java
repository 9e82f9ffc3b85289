/*
 * Plain holder for one comment. Several getters are aliases of the same field so that different
 * list rows can read it under their own names: user photo, user name, time, the three scores and
 * remarks each have two or three getters. Changing a field changes every alias at once.
 */
package com.sytedor.model;

/**
 * A comment on a shop (ShopDetailCallback, ShopProjectDetailCallback). The three scores are, in order,
 * service, environment and position; commentScoreCount is the shop's comment count.
 */
public class ShopComment {

	/**
	 * Ids are ints here, so values beyond Integer.MAX_VALUE cannot be stored.
	 */
	private int id;
	private int shopId;
	private int userId;
	private String userPhoto;
	private String userName;
	private String createTime;
	/**
	 * All scores stay text; nothing here parses or checks them.
	 */
	private String serviceScore;
	private String environmentScore;
	private String positionScore;
	/**
	 * The overall score is its own value, returned by getScore, and is not computed from the three
	 * partial scores.
	 */
	private String shopScore;
	private String remarks;
	private String status;
	/**
	 * Held as text, unlike the int count in ReserveInfo.
	 */
	private String commentScoreCount;

	public void setId(int id) {
		this.id = id;
	}

	public void setShopId(int shopId) {
		this.shopId = shopId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setServiceScore(String serviceScore) {
		this.serviceScore = serviceScore;
	}

	public void setEnvironmentScore(String environmentScore) {
		this.environmentScore = environmentScore;
	}

	public void setPositionScore(String positionScore) {
		this.positionScore = positionScore;
	}

	public void setShopScore(String shopScore) {
		this.shopScore = shopScore;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCommentScoreCount(String commentScoreCount) {
		this.commentScoreCount = commentScoreCount;
	}

	/**
	 * getAvatarUrl and getImageUrl both return userPhoto.
	 */
	public String getAvatarUrl() {
		return userPhoto;
	}

	public String getImageUrl() {
		return userPhoto;
	}

	/**
	 * getUserName and getTitle both return userName.
	 */
	public String getUserName() {
		return userName;
	}

	public String getTitle() {
		return userName;
	}

	/**
	 * getCommentTime, getDate and getSubtitle all return createTime.
	 */
	public String getCommentTime() {
		return createTime;
	}

	public String getDate() {
		return createTime;
	}

	public String getSubtitle() {
		return createTime;
	}

	/**
	 * getFirstScore and getRatingOne both return serviceScore; the second and third scores follow
	 * the same pattern.
	 */
	public String getFirstScore() {
		return serviceScore;
	}

	public String getRatingOne() {
		return serviceScore;
	}

	public String getSecondScore() {
		return environmentScore;
	}

	public String getRatingTwo() {
		return environmentScore;
	}

	public String getThirdScore() {
		return positionScore;
	}

	public String getRatingThree() {
		return positionScore;
	}

	public String getScore() {
		return shopScore;
	}

	/**
	 * getContent and getNote both return remarks.
	 */
	public String getContent() {
		return remarks;
	}

	public String getNote() {
		return remarks;
	}

	public String getCommentCount() {
		return commentScoreCount;
	}
}
