/*
 * Plain holder for one banner advert: title, image URL, link type and target URL, set by the
 * parser and read back through matching getters.
 */
package com.sytedor.model;

/**
 * An advert of the VIP tab banner (JsonParser.parseAdverts).
 */
public class AdItem {

	private String title;
	private String imageUrl;
	private String linkType;
	private String url;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkType() {
		return linkType;
	}

	public String getUrl() {
		return url;
	}
}
