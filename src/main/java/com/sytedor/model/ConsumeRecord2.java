/*
 * Serializable holder for one message entry of a message list, so an instance can be written out
 * whole, for example into an Intent extra. Several getters are aliases: getDetail and getContent
 * both return content, getTime and getCreateTime both return createTime, and getOrderNum returns
 * orderNumber.
 */
package com.sytedor.model;

import java.io.Serializable;

/**
 * An entry of a message list (JsonParser.parseMessageDetails): a trade, appointment or gift message.
 */
public class ConsumeRecord2 implements Serializable {

	/**
	 * Fixed version id, so serialized instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String type;
	private String status;
	private String content;
	/**
	 * createTime is kept as the raw number received, not as formatted text.
	 */
	private long createTime;
	private long orderId;
	private String orderNumber;
	private long dealUserId;
	private long messageTypeId;

	public void setId(long id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public void setDealUserId(long dealUserId) {
		this.dealUserId = dealUserId;
	}

	public void setMessageTypeId(long messageTypeId) {
		this.messageTypeId = messageTypeId;
	}

	/**
	 * Returns a boxed Long, so comparing two ids with == compares objects; use equals or unbox
	 * first.
	 */
	public Long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public String getDetail() {
		return content;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return createTime;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getOrderNum() {
		return orderNumber;
	}

	public long getDealUserId() {
		return dealUserId;
	}

	public long getMessageTypeId() {
		return messageTypeId;
	}
}
