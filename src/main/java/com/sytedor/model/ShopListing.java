/*
 * Holds one shop for its page, with three lists: photos as PageQuery, projects as MemberCard and
 * comments as ShopComment. Setters keep the lists passed in. getProjects returns the stored list
 * itself, while getComments returns a new copy on each call. getPhone and getMobile return the
 * same field. Prices, score and counts stay text.
 */
package com.sytedor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop of the shop page (ShopDetailCallback): phone is its mobile, joining "1" marks a chain,
 * favoriteCount "0" means not favourited, photos are its environment photos and comments its latest
 * comments.
 */
public class ShopListing {

	private long id;
	private String name;
	private String phone;
	private String address;
	private String longitude;
	private String latitude;
	/**
	 * Prices are text; highestPrice has a setter but no getter.
	 */
	private String lowestPrice;
	private String highestPrice;
	private String joining;
	private String businessTime;
	private String photoUrl;
	private String score;
	private String commentCount;
	private String memberCardSaleCount;
	private String favoriteCount;
	/**
	 * Stored as given by setPhotos.
	 */
	private List<PageQuery> photos;
	/**
	 * Stored by reference, so edits a caller makes to the list from getProjects show up in this
	 * listing.
	 */
	private List<MemberCard> projects;
	private List<ShopComment> comments;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLowestPrice(String lowestPrice) {
		this.lowestPrice = lowestPrice;
	}

	public void setHighestPrice(String highestPrice) {
		this.highestPrice = highestPrice;
	}

	public void setJoining(String joining) {
		this.joining = joining;
	}

	public void setBusinessTime(String businessTime) {
		this.businessTime = businessTime;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public void setMemberCardSaleCount(String memberCardSaleCount) {
		this.memberCardSaleCount = memberCardSaleCount;
	}

	public void setFavoriteCount(String favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setPhotos(List<PageQuery> photos) {
		this.photos = photos;
	}

	public void setProjects(List<MemberCard> projects) {
		this.projects = projects;
	}

	public void setComments(List<ShopComment> comments) {
		this.comments = comments;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * Same value as getMobile.
	 */
	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLowestPrice() {
		return lowestPrice;
	}

	public String getJoining() {
		return joining;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public String getScore() {
		return score;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public String getMemberCardSaleCount() {
		return memberCardSaleCount;
	}

	public String getFavoriteCount() {
		return favoriteCount;
	}

	public List<MemberCard> getProjects() {
		return projects;
	}

	/**
	 * Copies the list, so the caller may change the result without touching the stored comments.
	 * setComments must have been called first, because copying a null list throws
	 * NullPointerException.
	 */
	public ArrayList<ShopComment> getComments() {
		return new ArrayList<ShopComment>(comments);
	}
}
