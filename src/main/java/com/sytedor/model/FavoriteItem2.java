/*
 * Holder for one favourite service project together with the shop that offers it, with a project
 * part and a shop part. Each field has a setter and a getter of the same name, and nothing is
 * validated.
 */
package com.sytedor.model;

/**
 * A favourite service project (JsonParser.parseFavoriteItems).
 */
public class FavoriteItem2 {

	/**
	 * id and projectId are separate fields returned unchanged by their own getters, so a caller
	 * must pick the one it needs.
	 */
	private long id;
	private long projectId;
	private String projectName;
	private String imageUrl;
	/**
	 * Price, shop score and shop mobile stay as received text, while saleCount is an int and the
	 * coordinates are doubles.
	 */
	private String price;
	private int saleCount;
	private long shopId;
	private String shopName;
	private String shopAddress;
	private String shopScore;
	private String shopMobile;
	private double longitude;
	private double latitude;

	public void setId(long id) {
		this.id = id;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setSaleCount(int saleCount) {
		this.saleCount = saleCount;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setShopScore(String shopScore) {
		this.shopScore = shopScore;
	}

	public void setShopMobile(String shopMobile) {
		this.shopMobile = shopMobile;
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

	public long getProjectId() {
		return projectId;
	}

	public String getProjectName() {
		return projectName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getPrice() {
		return price;
	}

	public int getSaleCount() {
		return saleCount;
	}

	public long getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopScore() {
		return shopScore;
	}

	public String getShopMobile() {
		return shopMobile;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}
}
