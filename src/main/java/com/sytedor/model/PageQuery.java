/*
 * Carries one photo's id, owning shop, address, type, upload time and status, stored through its
 * setters with no logic.
 */
package com.sytedor.model;

/**
 * A shop environment photo (ShopDetailCallback).
 */
public class PageQuery {

	private long id;
	/**
	 * Links the photo to the shop whose page lists it.
	 */
	private long shopId;
	private String photoUrl;
	private String photoType;
	private long uploadTime;
	private String status;

	public void setId(long id) {
		this.id = id;
	}

	public void setShopId(long shopId) {
		this.shopId = shopId;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setPhotoType(String photoType) {
		this.photoType = photoType;
	}

	public void setUploadTime(long uploadTime) {
		this.uploadTime = uploadTime;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
