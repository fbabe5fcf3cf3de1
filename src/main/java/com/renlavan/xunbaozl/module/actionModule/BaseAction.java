/*
 * Common base for the navigation actions. It stores the context, the raw jump url and the
 * TWContent parsed from that url, and leaves execute from IAction to subclasses. The constructor a
 * subclass calls decides which fields are set; the others stay null.
 */
package com.renlavan.xunbaozl.module.actionModule;

import android.content.Context;

import com.renlavan.twbase.bean.TWContent;
import com.renlavan.twbase.interfac.IAction;
import com.renlavan.twbase.utils.StringUtils;

/**
 * action
 */
public abstract class BaseAction implements IAction {

	/**
	 * 上下文
	 */
	private Context mContext;
	private String mJumpUrl;
	private TWContent mTwContent;
	
	public BaseAction() {
	}

	/**
	 * @param context Context
	 */
	public BaseAction(Context context) {
		mContext = context;
	}
	
	public BaseAction(Context context, String jumpUrl) {
		mContext = context;
		mJumpUrl = jumpUrl;
		// Parsing is skipped for an empty url, so getContent can return null and subclasses check
		// it.
		if (!StringUtils.isEmpty(jumpUrl)) {
			mTwContent = TWContent.convertFromString(jumpUrl);
		}
		
	}

	/**
	 * @return the mContext
	 */
	public Context getContext() {
		return mContext;
	}

	public String getJumpUrl() {
		return mJumpUrl;
	}

	public TWContent getContent() {
		return mTwContent;
	}
	
}
