/*
 * Holder for one product line of a bill, exposing name, count and price text through the same
 * three getters as BillItem, so both kinds of line can be shown alike.
 */
package com.sytedor.model;

/**
 * A product line of a bill (PayBillDetailCallback).
 */
public class GoodsItem {

	private long productsId;
	/**
	 * Count and price stay strings exactly as received.
	 */
	private String productCount;
	private String productName;
	private String productPrice;

	public void setProductsId(long productsId) {
		this.productsId = productsId;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getName() {
		return productName;
	}

	public String getNumber() {
		return productCount;
	}

	public String getPrice() {
		return productPrice;
	}
}
