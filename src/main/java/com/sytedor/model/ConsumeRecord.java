/*
 * Holder for one member-card consumption record. Values are set one at a time and read through
 * getters, some of which are aliases: getOrderId and getId both return id, getDate returns the
 * checkout time and getPrice returns the paid amount.
 */
package com.sytedor.model;

/**
 * A member-card consumption record (ConsumeRecordCallback), shown by OrderAdapter2.
 */
public class ConsumeRecord {

	private long id;
	private String orderNumber;
	private String shopName;
	/**
	 * Paid amount as a double, returned unchanged by getPrice with no rounding.
	 */
	private double payAmount;
	private double memberCardMoney;
	/**
	 * Checkout time text as received, returned by getDate.
	 */
	private String checkoutTime;
	private String memberCardNumber;

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
	}

	public void setMemberCardMoney(double memberCardMoney) {
		this.memberCardMoney = memberCardMoney;
	}

	public void setCheckoutTime(String checkoutTime) {
		this.checkoutTime = checkoutTime;
	}

	public void setMemberCardNumber(String memberCardNumber) {
		this.memberCardNumber = memberCardNumber;
	}

	public long getId() {
		return id;
	}

	public long getOrderId() {
		return id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getShopName() {
		return shopName;
	}

	public String getDate() {
		return checkoutTime;
	}

	public double getPrice() {
		return payAmount;
	}

	public String getMemberCardNumber() {
		return memberCardNumber;
	}
}
