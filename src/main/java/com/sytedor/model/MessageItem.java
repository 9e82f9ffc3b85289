/*
 * Serializable holder for one message category row: id, type code, read flag, latest content and a
 * numeric time.
 */
package com.sytedor.model;

import java.io.Serializable;

/**
 * A message category row (JsonParser.parseMessages): type "0" trade, "1" appointment, "2" gift.
 */
public class MessageItem implements Serializable {

	/**
	 * Fixed version id, so serialized rows stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String type;
	/**
	 * readFlag is text compared by string value, not a boolean.
	 */
	private String readFlag;
	private String content;
	private long time;

	public void setId(long id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setReadFlag(String readFlag) {
		this.readFlag = readFlag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getReadFlag() {
		return readFlag;
	}

	public String getContent() {
		return content;
	}

	public long getTime() {
		return time;
	}
}
