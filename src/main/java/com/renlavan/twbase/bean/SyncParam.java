/*
 * Mutable holder of parameters passed along a sync step; each instance starts with its own empty
 * Bundle and isLast false.
 */
package com.renlavan.twbase.bean;

import android.os.Bundle;

/**
 * 在同步时传递参数
 */
public class SyncParam {

	public SyncParam() {
	}

	public SyncParam(Object data) {
		this.data = data;
	}

	public Bundle content = new Bundle();

	public boolean isLast = false;

	public String level;// 这次同步的等级

	public Object data;// 数据本身
	
	public Object flag;

	public Object flag2;

	public String objectId;

}
