package com.sytedor.model;

/**
 * A shop environment photo (ShopDetailCallback): pageIndex is its id, pageSize the shop id, keyword
 * the photo URL, sortOrder the photo type, startTime the upload time and endTime the status.
 */
public class PageQuery {

	private long pageIndex;
	private long pageSize;
	private String keyword;
	private String sortOrder;
	private long startTime;
	private String endTime;

	public void setPageIndex(long pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(long pageSize) {
		this.pageSize = pageSize;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
