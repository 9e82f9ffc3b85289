package com.sytedor.model;

/**
 * A pay type of the quick-pay screen: icon resource and label.
 */
public class KeyLabel {

	private int code;
	private String label;

	public void setCode(int code) {
		this.code = code;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}
}
