/*
 * Holds the number of distinct list item view types, which adapters report as their view type
 * count.
 */
package com.renlavan.xunbaozl.base.viewholder;

public class ItemType {
	/**
	 * 在使用ItemType的时候请更新最大值
	 */
	public final static int ITEM_TYPE_MAX_COUNT = 2;
}
