/*
 * Plain holder for one order and its shop. Setters store values and getters return them unchanged,
 * with no conversion between the numeric and text fields.
 */
package com.sytedor.model;

/**
 * An order waiting for a comment (WaitCommentCallback); price is the amount paid.
 */
public class ReserveInfo {

	private String photoUrl;
	/**
	 * A double, so it reads 0.0 if never set. This is unlike the text prices some other models
	 * keep.
	 */
	private double price;
	private String orderNumber;
	/**
	 * The numeric order id and the orderNumber text are separate values, and neither is derived
	 * from the other.
	 */
	private long orderId;
	private String createTime;
	private String shopName;
	private long shopId;
	/**
	 * The shop's average score as a double, while its coordinates below are kept as text.
	 */
	private double shopAvgScore;
	private String shopLatitude;
	/**
	 * An int count, 0 until set.
	 */
	private int commentScoreCount;
	private String projectName;
	private String shopLongitude;

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopAvgScore(double shopAvgScore) {
		this.shopAvgScore = shopAvgScore;
	}

	public void setShopLatitude(String shopLatitude) {
		this.shopLatitude = shopLatitude;
	}

	public void setCommentScoreCount(int commentScoreCount) {
		this.commentScoreCount = commentScoreCount;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setShopLongitude(String shopLongitude) {
		this.shopLongitude = shopLongitude;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public double getPrice() {
		return price;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getShopName() {
		return shopName;
	}

	public long getShopId() {
		return shopId;
	}

	public String getProjectName() {
		return projectName;
	}
}
