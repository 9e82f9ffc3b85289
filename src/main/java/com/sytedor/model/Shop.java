/*
 * Holds the values JsonParser.parseShopList copies from each data element. Setters are used while
 * parsing and getters for display, with the score, distance, price and coordinates left as text.
 */
package com.sytedor.model;

import java.io.Serializable;

/**
 * A shop marker of the map (JsonParser.parseShopList); coordinates and score are numeric text.
 */
public class Shop implements Serializable {

	/**
	 * Fixed at 1, so the serialized form of the class does not depend on a computed default.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String score;
	private String distance;
	/**
	 * Filled from the JSON key lowestPrice.
	 */
	private String price;
	private String longitude;
	/**
	 * Filled from the JSON key dimensions.
	 */
	private String latitude;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getScore() {
		return score;
	}

	public String getDistance() {
		return distance;
	}

	public String getPrice() {
		return price;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
