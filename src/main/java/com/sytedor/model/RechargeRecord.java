/*
 * Stores one recharge's fields and hands three of them out under generic row names, title, price
 * and subtitle, so a shared list row can show it.
 */
package com.sytedor.model;

/**
 * A member-card recharge record (fragment.RechargeCallback), shown by RechargeRecordAdapter.
 */
public class RechargeRecord {

	private long id;
	private String orderNumber;
	private double payAmount;
	private String checkoutTime;
	private String memberCardNumber;

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setPayAmount(double payAmount) {
		this.payAmount = payAmount;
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

	/**
	 * The row title is the member card number, not the order number.
	 */
	public String getTitle() {
		return memberCardNumber;
	}

	/**
	 * The amount paid, as a double that is 0.0 until set.
	 */
	public double getPrice() {
		return payAmount;
	}

	/**
	 * The subtitle is the checkout time text.
	 */
	public String getSubtitle() {
		return checkoutTime;
	}
}
