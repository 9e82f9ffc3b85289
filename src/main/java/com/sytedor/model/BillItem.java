/*
 * Holder for one project line of a bill; getters return the project name, count and normal price
 * as received text.
 */
package com.sytedor.model;

/**
 * A service project line of a bill (PayBillDetailCallback).
 */
public class BillItem {

	/**
	 * Count and price are kept as text, not parsed.
	 */
	private String number;
	private String normalPrice;
	private String projectName;
	private long projectId;

	public void setNumber(String number) {
		this.number = number;
	}

	public void setNormalPrice(String normalPrice) {
		this.normalPrice = normalPrice;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	/**
	 * Named getName so project lines expose the same three getters as GoodsItem lines.
	 */
	public String getName() {
		return projectName;
	}

	public String getNumber() {
		return number;
	}

	public String getPrice() {
		return normalPrice;
	}
}
