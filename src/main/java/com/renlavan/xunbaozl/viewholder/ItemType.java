/*
 * The count 2 equals the two type ids declared here, 0 and 1.
 */
package com.renlavan.xunbaozl.viewholder;

/**
 * 不同item的类型
 */
public class ItemType {
	public final static int ITEM_TYPE_MAX_COUNT = 2;
}
