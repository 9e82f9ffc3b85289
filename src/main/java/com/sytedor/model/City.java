/*
 * Holder for one city of the city list, with its coordinates kept as text exactly as received.
 */
package com.sytedor.model;

/**
 * A city of the city list (CityListCallback).
 */
public class City {

	private long id;
	private String name;
	/**
	 * Longitude and latitude stay strings, so a caller needing numbers must parse them.
	 */
	private String longitude;
	private String latitude;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getName() {
		return name;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
