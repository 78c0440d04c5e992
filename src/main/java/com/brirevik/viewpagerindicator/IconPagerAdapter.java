package com.brirevik.viewpagerindicator;

public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at index.
	 */
	int getIconResId(int index);

	/**
	 * Page count; each index from zero up to this count needs an icon.
	 */
	int getCount();
}
