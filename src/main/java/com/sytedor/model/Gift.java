/*
 * Holder for one gift card record, used by both the give and the claim histories. Several getters
 * are aliases: getName and getTypeName return productsName, getNumber and getCardNumber return
 * cardNum, getAmount and getPrice return balance, getDate and getReceivedDetail return the receive
 * time text, and getStatus returns isReceive.
 */
package com.sytedor.model;

/**
 * A record of the give and claim histories (GiveHistoryCallback, ReceiveHistoryResponseHandler).
 * isReceive is the row state GiftAdapter switches on: "0" received, "1" waiting, "2" expired.
 */
public class Gift {

	private long id;
	private String cardNum;
	/**
	 * A double, so a caller that formats money chooses its own rounding.
	 */
	private double balance;
	private String isGiven;
	private long shopId;
	private String shopName;
	private String photoUrl;
	private long productsId;
	private String productsName;
	private long shopsSum;
	/**
	 * The three times are raw numbers; the formatted receive time is kept apart in
	 * receiveDateTimeStr.
	 */
	private long giveDateTime;
	private long receiveDateTime;
	private long deadlineDateTime;
	private String isReceive;
	/**
	 * Text, not a number, returned by getPendingDetail for the waiting rows.
	 */
	private String residualDateTime;
	private long giveUserId;
	private String giveDateTimeStr;
	private String receiveDateTimeStr;
	/**
	 * Returned by getGiverName, so the giver is shown by phone number rather than by a name.
	 */
	private String giveMobile;
	private String receiveMobile;

	public void setId(long id) {
		this.id = id;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public void setIsGiven(String isGiven) {
		this.isGiven = isGiven;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setProductsId(long productsId) {
		this.productsId = productsId;
	}

	public void setProductsName(String productsName) {
		this.productsName = productsName;
	}

	public void setShopsSum(long shopsSum) {
		this.shopsSum = shopsSum;
	}

	public void setGiveDateTime(long giveDateTime) {
		this.giveDateTime = giveDateTime;
	}

	public void setReceiveDateTime(long receiveDateTime) {
		this.receiveDateTime = receiveDateTime;
	}

	public void setDeadlineDateTime(long deadlineDateTime) {
		this.deadlineDateTime = deadlineDateTime;
	}

	public void setIsReceive(String isReceive) {
		this.isReceive = isReceive;
	}

	public void setResidualDateTime(String residualDateTime) {
		this.residualDateTime = residualDateTime;
	}

	public void setGiveUserId(long giveUserId) {
		this.giveUserId = giveUserId;
	}

	public void setGiveDateTimeStr(String giveDateTimeStr) {
		this.giveDateTimeStr = giveDateTimeStr;
	}

	public void setReceiveDateTimeStr(String receiveDateTimeStr) {
		this.receiveDateTimeStr = receiveDateTimeStr;
	}

	public void setGiveMobile(String giveMobile) {
		this.giveMobile = giveMobile;
	}

	public void setReceiveMobile(String receiveMobile) {
		this.receiveMobile = receiveMobile;
	}

	public long getId() {
		return id;
	}

	public String getTypeName() {
		return productsName;
	}

	public String getName() {
		return productsName;
	}

	public String getNumber() {
		return cardNum;
	}

	public String getCardNumber() {
		return cardNum;
	}

	public double getAmount() {
		return balance;
	}

	public double getPrice() {
		return balance;
	}

	/**
	 * Compare with equals against "0", "1" or "2"; a null status matches none of them.
	 */
	public String getStatus() {
		return isReceive;
	}

	public String getReceivedDetail() {
		return receiveDateTimeStr;
	}

	public String getDate() {
		return receiveDateTimeStr;
	}

	public String getPendingDetail() {
		return residualDateTime;
	}

	public String getGiverName() {
		return giveMobile;
	}
}
