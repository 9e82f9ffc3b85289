/*
 * Plain holder for one unpaid order that JsonParser.parseOrderRecords fills element by element.
 * Each setter stores one JSON value and the matching getter returns it unchanged, with no checks
 * or conversion.
 */
package com.sytedor.model;

/**
 * A bill waiting to be paid (JsonParser.parseOrderRecords).
 */
public class OrderRecord {

	private long id;
	private String orderNumber;
	private String shopName;
	private String projectName;
	/**
	 * Kept as text because the parser reads it with getString, so a number in the JSON arrives in
	 * its string form.
	 */
	private String totalPrice;
	/**
	 * Read with getDouble, so unlike totalPrice it must be numeric in the reply, or the whole list
	 * fails to parse.
	 */
	private double actualMoney;
	/**
	 * Filled from the JSON key createTime.
	 */
	private String date;
	/**
	 * Filled from the JSON key photoUrl.
	 */
	private String imageUrl;

	public void setId(long id) {
		this.id = id;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setActualMoney(double actualMoney) {
		this.actualMoney = actualMoney;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public long getId() {
		return id;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getShopName() {
		return shopName;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public double getActualMoney() {
		return actualMoney;
	}

	public String getDate() {
		return date;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
