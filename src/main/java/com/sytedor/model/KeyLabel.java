package com.sytedor.model;

/**
 * A pay type of the quick-pay screen: icon resource and label.
 */
public class KeyLabel {

	/**
	 * Drawable resource id. It reads 0 until set.
	 */
	private int icon;
	private String label;

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getIcon() {
		return icon;
	}

	public String getLabel() {
		return label;
	}
}
