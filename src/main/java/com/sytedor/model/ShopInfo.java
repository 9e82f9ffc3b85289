/*
 * Plain holder for one appointment. Setters store each value and getters return them unchanged,
 * some under other names: getAddress gives shopAddress, getMobile and getShopMobile both give
 * shopMobile, and getProjectId gives serproId. Coordinates and score are doubles here, while the
 * distance and the result flag stay text.
 */
package com.sytedor.model;

/**
 * An appointment: shop, employee and service project (AppointMessageCallback); serproId is the project
 * id.
 */
public class ShopInfo {

	/**
	 * The record's own id has only a setter, so screens read shopId and serproId instead.
	 */
	private long id;
	private long shopId;
	/**
	 * Arrival time is text, exactly as set.
	 */
	private String arrivalTime;
	/**
	 * The number and sumNum are longs, 0 until set.
	 */
	private long number;
	private String shopName;
	private String shopAddress;
	/**
	 * Doubles here, which is unlike the text coordinates of Shop and UserProfile.
	 */
	private double longitude;
	private double latitude;
	private String shopMobile;
	private String shopPhotoUrl;
	private String employeesName;
	private long employeesId;
	private String employeesPhotoUrl;
	/**
	 * Returned by getProjectId.
	 */
	private long serproId;
	private String serproName;
	private long sumNum;
	/**
	 * Kept as text; nothing here checks its value.
	 */
	private String succeed;
	private String distance;
	private double score;

	public void setId(long id) {
		this.id = id;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setArrivalTime(String arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setShopMobile(String shopMobile) {
		this.shopMobile = shopMobile;
	}

	public void setShopPhotoUrl(String shopPhotoUrl) {
		this.shopPhotoUrl = shopPhotoUrl;
	}

	public void setEmployeesName(String employeesName) {
		this.employeesName = employeesName;
	}

	public void setEmployeesId(long employeesId) {
		this.employeesId = employeesId;
	}

	public void setEmployeesPhotoUrl(String employeesPhotoUrl) {
		this.employeesPhotoUrl = employeesPhotoUrl;
	}

	public void setSerproId(long serproId) {
		this.serproId = serproId;
	}

	public void setSerproName(String serproName) {
		this.serproName = serproName;
	}

	public void setSumNum(long sumNum) {
		this.sumNum = sumNum;
	}

	public void setSucceed(String succeed) {
		this.succeed = succeed;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public long getShopId() {
		return shopId;
	}

	public String getArrivalTime() {
		return arrivalTime;
	}

	public long getNumber() {
		return number;
	}

	public String getShopName() {
		return shopName;
	}

	public String getAddress() {
		return shopAddress;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getShopMobile() {
		return shopMobile;
	}

	/**
	 * Same value as getShopMobile.
	 */
	public String getMobile() {
		return shopMobile;
	}

	public String getShopPhotoUrl() {
		return shopPhotoUrl;
	}

	public String getEmployeesName() {
		return employeesName;
	}

	public String getEmployeesPhotoUrl() {
		return employeesPhotoUrl;
	}

	public long getProjectId() {
		return serproId;
	}

	public String getSerproName() {
		return serproName;
	}

	public long getSumNum() {
		return sumNum;
	}

	public String getSucceed() {
		return succeed;
	}

	public String getDistance() {
		return distance;
	}

	public double getScore() {
		return score;
	}
}
