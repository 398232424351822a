/*
 * Serves the wheel's items straight from the list it was given, without copying it; a null list
 * counts as empty, an index out of range gives null, and null entries are left out of the maximum
 * length.
 */
package com.brasanix.base.activity.widget.wheel;

import java.util.List;

/**
 * Wheel adapter over a list of texts.
 */
public class WheelListAdapter implements WheelAdapter {

	private final List<String> items;

	public WheelListAdapter(List<String> items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return items.get(index);
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (int i = 0; i < getItemsCount(); i++) {
			String item = items.get(i);
			if (item != null && item.length() > max) {
				max = item.length();
			}
		}
		return max;
	}
}
