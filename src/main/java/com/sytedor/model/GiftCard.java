/*
 * Holder for one card of the give list: order and card ids, card number, the shop it belongs to,
 * product name, balance, a status text and a date text. Every field has a setter and a getter of
 * the same name, and no values are checked.
 */
package com.sytedor.model;

/**
 * A card of the give list (JsonParser.parseGiftCards): an own card to give, a card given, or one to
 * claim (status "送出去", "已送出", "领取").
 */
public class GiftCard {

	/**
	 * orderId and cardId are separate ids, and neither is derived from cardNo.
	 */
	private long orderId;
	private long cardId;
	private String cardNo;
	private long shopId;
	private String shopName;
	private String shopPhotoUrl;
	private String productsName;
	private double balance;
	/**
	 * Holds the display label itself, so callers compare it with the literal Chinese labels rather
	 * than with codes.
	 */
	private String status;
	/**
	 * Already text as received, unlike the numeric times in Gift.
	 */
	private String date;

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setCardId(long cardId) {
		this.cardId = cardId;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopPhotoUrl(String shopPhotoUrl) {
		this.shopPhotoUrl = shopPhotoUrl;
	}

	public void setProductsName(String productsName) {
		this.productsName = productsName;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getOrderId() {
		return orderId;
	}

	public long getCardId() {
		return cardId;
	}

	public String getCardNo() {
		return cardNo;
	}

	public long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopPhotoUrl() {
		return shopPhotoUrl;
	}

	public String getProductsName() {
		return productsName;
	}

	public double getBalance() {
		return balance;
	}

	public String getStatus() {
		return status;
	}

	public String getDate() {
		return date;
	}
}
