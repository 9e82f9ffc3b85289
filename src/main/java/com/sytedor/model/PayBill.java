/*
 * Plain holder for one paid order. Each setter stores one value and the matching getter returns it
 * as is, with no parsing, checks or derived fields.
 */
package com.sytedor.model;

/**
 * A paid order of the consumption history (OrderListAdapter); selected is the edit-mode mark.
 */
public class PayBill {

	/**
	 * Order and shop ids are longs, and read as 0 until their setters are called.
	 */
	private long orderId;
	private long shopId;
	private String time;
	private String imageUrl;
	private String title;
	/**
	 * Kept as text, so what is shown is exactly what was set; nothing here formats or sums it.
	 */
	private String price;
	private String orderNum;
	/**
	 * Status, payType and commentStatus are free strings; no code here checks their values.
	 */
	private String status;
	private String payType;
	private String commentStatus;
	/**
	 * Starts false, the Java default, so a new bill is unmarked until setSelected(true) is called.
	 */
	private boolean selected;

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setCommentStatus(String commentStatus) {
		this.commentStatus = commentStatus;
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

	public String getTime() {
		return time;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getPrice() {
		return price;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public String getStatus() {
		return status;
	}

	public String getPayType() {
		return payType;
	}

	public String getCommentStatus() {
		return commentStatus;
	}

	public boolean isSelected() {
		return selected;
	}
}
