/*
 * Holder for a bill awaiting payment: header fields such as shop, amounts, order number, billing
 * time and phone, plus its project lines and product lines as two lists. Several getters use other
 * names than their fields: getAmount returns actualMoney, getPayNumber returns id, getTotal
 * returns orderAmount, getOrderTime returns billingTime and getPhoneNumber returns mobile.
 */
package com.sytedor.model;

import java.util.List;

/**
 * The detail of a bill to pay (JsonParser.parseOrderDetail), with its project and product lines.
 */
public class OrderDetail {

	private long id;
	/**
	 * actualMoney is a double while orderAmount is text, so the two amounts are read differently.
	 */
	private double actualMoney;
	private String shopName;
	private String orderAmount;
	private String orderType;
	private String orderNumber;
	private String billingTime;
	private String mobile;
	/**
	 * Both lists are stored as the very list objects passed to the setters, and they stay null if
	 * never set, so callers should check before iterating.
	 */
	private List<BillItem> billItems;
	private List<GoodsItem> goodsItems;

	public void setId(long id) {
		this.id = id;
	}

	public void setActualMoney(double actualMoney) {
		this.actualMoney = actualMoney;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setOrderAmount(String orderAmount) {
		this.orderAmount = orderAmount;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setBillingTime(String billingTime) {
		this.billingTime = billingTime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setBillItems(List<BillItem> billItems) {
		this.billItems = billItems;
	}

	public void setGoodsItems(List<GoodsItem> goodsItems) {
		this.goodsItems = goodsItems;
	}

	public double getAmount() {
		return actualMoney;
	}

	public double getPayId() {
		return actualMoney;
	}

	public long getPayNumber() {
		return id;
	}

	public String getShopName() {
		return shopName;
	}

	public String getTotal() {
		return orderAmount;
	}

	public String getOrderType() {
		return orderType;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getOrderTime() {
		return billingTime;
	}

	public String getPhoneNumber() {
		return mobile;
	}

	public List<BillItem> getBillItems() {
		return billItems;
	}

	public List<GoodsItem> getGoodsItems() {
		return goodsItems;
	}
}
