package com.sytedor.view;

/**
 * The items of a WheelView: the numbers min..max (item i is min + i), or the given strings.
 */
public class WheelDataAdapter {

	private final String[] items;

	public WheelDataAdapter(int min, int max) {
		// A max below min gives an empty wheel rather than a negative array size.
		items = new String[Math.max(0, max - min + 1)];
		for (int i = 0; i < items.length; i++) {
			items[i] = String.valueOf(min + i);
		}
	}

	public WheelDataAdapter(String[] items) {
		// The array is kept as given, so later changes to it show in the wheel.
		this.items = items;
	}

	int getItemsCount() {
		return items.length;
	}

	String getItem(int index) {
		return items[index];
	}
}
