/*
 * Holds one int item type that starts at 0 until setItem_type changes it.
 */
package com.renlavan.twbase.bean;

/**
 * 定义用于UI的页面的实体模型需要继承该对象
 * 
 *
 */
public class BaseItem {

	private int item_type = 0;
	
	public int getItem_type() {
		return item_type;
	}

	public void setItem_type(int item_type) {
		this.item_type = item_type;
	}
}
