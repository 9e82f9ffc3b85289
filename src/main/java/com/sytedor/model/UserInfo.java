/*
 * Plain, serializable holder for the user's profile. getAccount and getMobile return the same
 * field, and the id is an int.
 */
package com.sytedor.model;

import java.io.Serializable;

/**
 * The logged-in user (LoginResponseCallback, UserInfoCallback). The account is the mobile number.
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed at 1, so the serialized form does not depend on a computed default.
	 */
	private static final long serialVersionUID = 1L;

	private String mobile;
	private String birthday;
	private String gender;
	private String userName;
	/**
	 * An int, 0 until set.
	 */
	private int userId;
	private String headPhoto;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setHeadPhoto(String headPhoto) {
		this.headPhoto = headPhoto;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Returns mobile, the same as getMobile.
	 */
	public String getAccount() {
		return mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getUserName() {
		return userName;
	}

	public int getUserId() {
		return userId;
	}

	public String getHeadPhoto() {
		return headPhoto;
	}
}
