package com.sytedor.model;

/**
 * A city of the city list (CityListCallback); dimensions is its latitude.
 */
public class City {

	private long id;
	private String name;
	private String longitude;
	private String dimensions;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setDimensions(String dimensions) {
		this.dimensions = dimensions;
	}

	public String getName() {
		return name;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return dimensions;
	}
}
