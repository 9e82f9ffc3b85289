/*
 * Holder for one favourite shop: name, type, address, description, image, score and map
 * coordinates, each with a setter and a getter of the same name and with no checks on the values.
 */
package com.sytedor.model;

/**
 * A favourite shop (JsonParser.parseFavoriteShops); id is the shop id.
 */
public class FavoriteItem {

	private long id;
	private String shopType;
	private String shopName;
	private String address;
	private String description;
	private String imageUrl;
	/**
	 * Score is a double here, unlike FavoriteItem2, which keeps shopScore as text.
	 */
	private double score;
	/**
	 * Coordinates are doubles here, while City keeps its coordinates as strings.
	 */
	private double longitude;
	private double latitude;

	public void setId(long id) {
		this.id = id;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public long getId() {
		return id;
	}

	public String getShopType() {
		return shopType;
	}

	public String getShopName() {
		return shopName;
	}

	public String getAddress() {
		return address;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public double getScore() {
		return score;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
