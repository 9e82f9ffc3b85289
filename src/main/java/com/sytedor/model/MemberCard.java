/*
 * Holder for one service project of a shop: name, duration, price, photo, remarks, owning shop id
 * and a favourite marker. Each field has a setter and a getter of the same name, with no checks on
 * the values.
 */
package com.sytedor.model;

/**
 * A service project of a shop (ShopDetailCallback, ShopProjectDetailCallback, JsonParser): duration
 * is in minutes, and favoriteCount "0" means not favourited.
 */
public class MemberCard {

	private String name;
	private String duration;
	private String price;
	/**
	 * id is an int while shopId is a long, so each must be passed with the matching extra type.
	 */
	private int id;
	private String photoUrl;
	private long shopId;
	private String remarks;
	/**
	 * Kept as text; compare it with "0" using "0".equals(...), which also handles null without
	 * throwing.
	 */
	private String favoriteCount;

	public void setName(String name) {
		this.name = name;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public String getName() {
		return name;
	}

	public String getDuration() {
		return duration;
	}

	public String getPrice() {
		return price;
	}

	public int getId() {
		return id;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public long getShopId() {
		return shopId;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}
}
