/*
 * Stands in wherever no real action applies. Its execute only writes error logs: a fixed message,
 * then the jump url and a reason when either is present.
 */
package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.actionModule.BaseAction;

/**
 * 空的Action，只打印日志，不做跳转
 */
public class EmptyAction extends BaseAction {
	
	/**
	 * Set only through setReason; ActionFactory never sets it, so factory-built instances log no
	 * reason.
	 */
	private String mReason;

	public EmptyAction() {
		super();
	}

	/**
	 * @param context Context
	 */
	public EmptyAction(Context context) {
		super(context);
	}
	
	public EmptyAction(Context context, String jumpUrl) {
		super(context, jumpUrl);
	}

	public void setReason(String reason){
		mReason = reason;
	}

	@Override
	public void execute() {
		LogUtils.e("ActionUtils", "this is a emptyAction");
		// Null for the no-argument and context-only constructors, so in those cases only the fixed
		// message is logged.
		if (!StringUtils.isEmpty(getJumpUrl())) {
			LogUtils.e("ActionUtils", "jumpUrl:" + getJumpUrl());
		}
		if (!StringUtils.isEmpty(mReason)) {
			LogUtils.e("ActionUtils", "reason:" + mReason);
		}
		
	}

}
