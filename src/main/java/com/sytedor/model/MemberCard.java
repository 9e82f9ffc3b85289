package com.sytedor.model;

/**
 * A service project of a shop (ShopDetailCallback, ShopProjectDetailCallback, JsonParser): cardNo is
 * its name, name its duration in minutes, shopName its price, level its id, expireTime its shop id,
 * validFrom its photo, cardType its remarks and remark its favourite count ("0" = not favourited).
 */
public class MemberCard {

	private String cardNo;
	private String name;
	private String shopName;
	private int level;
	private String validFrom;
	private long expireTime;
	private String cardType;
	private String remark;

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setValidFrom(String validFrom) {
		this.validFrom = validFrom;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getName() {
		return name;
	}

	public String getDuration() {
		return name;
	}

	public String getShopName() {
		return shopName;
	}

	public String getPrice() {
		return shopName;
	}

	public int getLevel() {
		return level;
	}

	public String getValidFrom() {
		return validFrom;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public String getCardType() {
		return cardType;
	}

	public String getRemark() {
		return remark;
	}
}
