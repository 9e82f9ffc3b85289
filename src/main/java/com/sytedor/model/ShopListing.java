package com.sytedor.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop of the shop page (ShopDetailCallback): phone is its mobile, code/email its latitude/longitude,
 * cover the lowest price, city "1" marks a chain, district the business time, type the photo, status
 * the score, remark the comment count, extra the card count, amount the favourite count ("0" = not
 * favourited), tags its projects and photos its latest comments.
 */
public class ShopListing {

	private long id;
	private String name;
	private String phone;
	private String address;
	private String email;
	private String code;
	private String cover;
	private String intro;
	private String city;
	private String district;
	private String type;
	private String status;
	private String remark;
	private String extra;
	private String amount;
	private List<PageQuery> items;
	private List<MemberCard> tags;
	private List<ShopComment> photos;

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

	public void setEmail(String email) {
		this.email = email;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setItems(List<PageQuery> items) {
		this.items = items;
	}

	public void setTags(List<MemberCard> tags) {
		this.tags = tags;
	}

	public void setPhotos(List<ShopComment> photos) {
		this.photos = photos;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getMobile() {
		return phone;
	}

	public String getAddress() {
		return address;
	}

	public String getEmail() {
		return email;
	}

	public String getLongitude() {
		return email;
	}

	public String getCode() {
		return code;
	}

	public String getLatitude() {
		return code;
	}

	public String getCover() {
		return cover;
	}

	public String getCity() {
		return city;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getScore() {
		return status;
	}

	public String getRemark() {
		return remark;
	}

	public String getExtra() {
		return extra;
	}

	public String getAmount() {
		return amount;
	}

	public List<MemberCard> getTags() {
		return tags;
	}

	public List<MemberCard> getProjects() {
		return tags;
	}

	public ArrayList<ShopComment> getPhotos() {
		return new ArrayList<ShopComment>(photos);
	}
}
