package com.sytedor.model;

import java.util.List;

/**
 * A shop row of the shop list (JsonParser.parseShopDetailList): nickname is its name, occupation its
 * photo, education its distance in metres, income its score, gender its type, mobile its description,
 * realName its address, birthday its phone, idCard/email its latitude/longitude, tags its projects.
 */
public class UserProfile {

	private long id;
	private String nickname;
	private String occupation;
	private String education;
	private String income;
	private String gender;
	private String mobile;
	private String realName;
	private String birthday;
	private String idCard;
	private String email;
	private List<MemberCard> tags;

	public void setId(long id) {
		this.id = id;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	public void setEducation(String education) {
		this.education = education;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setTags(List<MemberCard> tags) {
		this.tags = tags;
	}

	public long getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getOccupation() {
		return occupation;
	}

	public String getEducation() {
		return education;
	}

	public String getIncome() {
		return income;
	}

	public String getGender() {
		return gender;
	}

	public String getMobile() {
		return mobile;
	}

	public String getRealName() {
		return realName;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getEmail() {
		return email;
	}

	public List<MemberCard> getTags() {
		return tags;
	}
}
