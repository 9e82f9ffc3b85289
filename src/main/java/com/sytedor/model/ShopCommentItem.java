/*
 * Plain holder for one comment with its order and shop data. Setters store each value and getters
 * return them unchanged, some under display names: getShopLogo gives photoUrl, getScore gives
 * shopScore and getNote gives remarks. The numeric ids are longs and the money and scores stay
 * text.
 */
package com.sytedor.model;

/**
 * One of the user's own comments (HistoryCommentCallback); selected is the edit-mode mark.
 * shopScore is the score given, shopAvgScore the shop's average.
 */
public class ShopCommentItem {

	private long id;
	private long orderId;
	private long shopId;
	private long userId;
	/**
	 * The paid amount is text here, not a double.
	 */
	private String actualMoney;
	private String userPhoto;
	private String orderNumber;
	private String shopName;
	private String userName;
	/**
	 * Coordinates are kept as text, exactly as set.
	 */
	private String shopLongitude;
	private String shopLatitude;
	/**
	 * Returned by getShopLogo.
	 */
	private String photoUrl;
	private String createTime;
	private String serviceScore;
	private String environmentScore;
	private String positionScore;
	/**
	 * Returned by getScore; it is kept apart from shopAvgScore, and neither one is derived from
	 * the other.
	 */
	private String shopScore;
	private String shopAvgScore;
	private String projectName;
	/**
	 * Returned by getNote.
	 */
	private String remarks;
	private String status;
	/**
	 * Starts false, the Java default, so a new item is unmarked until setSelected(true) is called.
	 */
	private boolean selected;

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setActualMoney(String actualMoney) {
		this.actualMoney = actualMoney;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setShopLongitude(String shopLongitude) {
		this.shopLongitude = shopLongitude;
	}

	public void setShopLatitude(String shopLatitude) {
		this.shopLatitude = shopLatitude;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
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

	public void setShopAvgScore(String shopAvgScore) {
		this.shopAvgScore = shopAvgScore;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getOrderId() {
		return orderId;
	}

	public long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopLogo() {
		return photoUrl;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getScore() {
		return shopScore;
	}

	public String getShopAvgScore() {
		return shopAvgScore;
	}

	public String getServiceScore() {
		return serviceScore;
	}

	public String getEnvironmentScore() {
		return environmentScore;
	}

	public String getNote() {
		return remarks;
	}

	public boolean isSelected() {
		return selected;
	}
}
