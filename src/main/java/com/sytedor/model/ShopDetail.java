/*
 * Plain, serializable holder for one member card that JsonParser.parseMemberCards fills key by
 * key. Beyond the aliases already noted, getImageUrl returns photoUrl and getDate returns
 * createTime. No getter converts anything, so the balance and counts stay the text the parser
 * read.
 */
package com.sytedor.model;

import java.io.Serializable;

/**
 * A member card the user owns (JsonParser.parseMemberCards). Some screens read it under other names:
 * logoUrl/rechargeAmount are the balance, userId the card's shop and area whether it may be used in
 * other shops ("yes").
 */
public class ShopDetail implements Serializable {

	/**
	 * Fixed at 1, so serialized cards stay readable while the field set is only extended
	 * compatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field is a String or a long, and both serialize with the object.
	 */
	private long memberCardId;
	private String cardNum;
	private long shopId;
	private String shopName;
	private String productsName;
	private String cardType;
	private String photoUrl;
	/**
	 * Kept as text from getString. Three getters return it, so a change here shows under all of
	 * them.
	 */
	private String balance;
	/**
	 * Text, as read with getString; nothing here turns it into a number.
	 */
	private String shopsSum;
	private long storedCardId;
	/**
	 * Read back through getArea.
	 */
	private String crossShop;
	private String status;
	private String createTime;
	private String ownerName;

	public void setMemberCardId(long memberCardId) {
		this.memberCardId = memberCardId;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setProductsName(String productsName) {
		this.productsName = productsName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setShopsSum(String shopsSum) {
		this.shopsSum = shopsSum;
	}

	public void setStoredCardId(long storedCardId) {
		this.storedCardId = storedCardId;
	}

	public void setCrossShop(String crossShop) {
		this.crossShop = crossShop;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}

	public long getMemberCardId() {
		return memberCardId;
	}

	public long getShopId() {
		return shopId;
	}

	/**
	 * Returns shopId, the same value as getShopId.
	 */
	public long getUserId() {
		return shopId;
	}

	public long getStoredCardId() {
		return storedCardId;
	}

	public String getProductsName() {
		return productsName;
	}

	public String getCardNum() {
		return cardNum;
	}

	public String getCardType() {
		return cardType;
	}

	public String getLogoUrl() {
		return balance;
	}

	public String getBalance() {
		return balance;
	}

	public String getRechargeAmount() {
		return balance;
	}

	public String getShopsSum() {
		return shopsSum;
	}

	/**
	 * Returns photoUrl.
	 */
	public String getImageUrl() {
		return photoUrl;
	}

	public String getOwnerName() {
		return ownerName;
	}

	public String getShopName() {
		return shopName;
	}

	public String getArea() {
		return crossShop;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Returns createTime.
	 */
	public String getDate() {
		return createTime;
	}
}
