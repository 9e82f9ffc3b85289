package com.sytedor.model;

/**
 * An order waiting for a comment (WaitCommentCallback): title is the photo URL, imageUrl the order
 * number, startTime the order id, endTime the shop id, status the shop name, subject the creation time,
 * category the project name, price the amount paid.
 */
public class ReserveInfo {

	private String title;
	private double price;
	private String imageUrl;
	private long startTime;
	private String subject;
	private String status;
	private long endTime;
	private double discount;
	private String note;
	private int level;
	private String category;
	private String label;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTitle() {
		return title;
	}

	public double getPrice() {
		return price;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getSubject() {
		return subject;
	}

	public String getStatus() {
		return status;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getCategory() {
		return category;
	}
}
