/*
 * Plain, serializable holder for one product that JsonParser.parseMemberProducts fills key by key.
 * Setters store values and getters return them unchanged.
 */
package com.sytedor.model;

import java.io.Serializable;

/**
 * A member-card product on sale in a shop (JsonParser.parseMemberProducts).
 */
public class VipCard implements Serializable {

	/**
	 * Fixed at 1, so the serialized form does not depend on a computed default.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	/**
	 * Read with getDouble, so the price must be numeric in the reply, or the whole list fails to
	 * parse.
	 */
	private double price;
	/**
	 * Value, balance and store count are text from getString; nothing here converts them.
	 */
	private String value;
	private String balance;
	private String storeCount;
	private String type;
	private String description;
	private String imageUrl;
	/**
	 * A long read with getLong, so it must be numeric in each element.
	 */
	private long storedCardId;

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setStoreCount(String storeCount) {
		this.storeCount = storeCount;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setStoredCardId(long storedCardId) {
		this.storedCardId = storedCardId;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public String getValue() {
		return value;
	}

	public String getBalance() {
		return balance;
	}

	public String getStoreCount() {
		return storeCount;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public long getStoredCardId() {
		return storedCardId;
	}
}
