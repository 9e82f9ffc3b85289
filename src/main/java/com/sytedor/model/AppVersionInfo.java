/*
 * Holder for one technician's data; ProjectAppointActivity shows the name, photo and status and
 * puts the id into the row's id label.
 */
package com.sytedor.model;

/**
 * A technician of a service project (TechnicianCallback); status "0" is free.
 */
public class AppVersionInfo {

	private String initNum;
	private String name;
	private String photoUrl;
	private int id;
	/**
	 * Compared with "0" in ProjectAppointActivity; null or any other value shows as busy.
	 */
	private String status;

	public void setInitNum(String initNum) {
		this.initNum = initNum;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public int getId() {
		return id;
	}

	public String getStatus() {
		return status;
	}
}
