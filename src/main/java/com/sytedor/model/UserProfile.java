/*
 * Holds the values JsonParser.parseShopDetailList reads from one data element. This includes a
 * list of MemberCard projects built from that element's shopProjectList. Setters store values and
 * getters return them unchanged.
 */
package com.sytedor.model;

import java.util.List;

/**
 * A shop row of the shop list (JsonParser.parseShopDetailList); distance is in metres.
 */
public class UserProfile {

	private long id;
	private String name;
	/**
	 * Filled from the JSON key shopPhoto.
	 */
	private String photoUrl;
	/**
	 * Text read with getString, so a number arrives in its string form.
	 */
	private String distance;
	private String score;
	private String shopType;
	private String description;
	private String address;
	/**
	 * Filled from the JSON key mobile.
	 */
	private String phone;
	/**
	 * Filled from the JSON key dimensions.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Stored by reference; getProjects returns this same list, not a copy, and it is empty when
	 * shopProjectList is empty.
	 */
	private List<MemberCard> projects;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setShopType(String shopType) {
		this.shopType = shopType;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setProjects(List<MemberCard> projects) {
		this.projects = projects;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getDistance() {
		return distance;
	}

	public String getScore() {
		return score;
	}

	public String getShopType() {
		return shopType;
	}

	public String getDescription() {
		return description;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public List<MemberCard> getProjects() {
		return projects;
	}
}
