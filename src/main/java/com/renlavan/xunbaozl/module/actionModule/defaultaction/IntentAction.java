package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.xunbaozl.module.actionModule.BaseAction;

/**
 * Intent Action
 */
public abstract class IntentAction extends BaseAction {


	public static enum IntentTo {
		/**
		 * 推荐好友
		 */
		RECOMMENDED_FRIEND,

		/**
		 * 我的拍卖
		 */
		MY_OUCTION,

		/**
		 * 签到
		 */
		SIGNED,

		/**
		 * 设置
		 */
		SETTING,

		/**
		 * 账号绑定
		 */
		OTHER_BIND,

		/**
		 * 手机绑定
		 */
		PHONE_BIND,

		/**
		 * 添加标签
		 */
		GOODS_TYPE,

		/**
		 * 编辑推送
		 */
		EDIT_PUSH,

		/**
		 * 意见反馈
		 */
		SUGGEST_FEEDBACK;

	}

	/**
	 * @param context
	 * @param jumpUrl
	 */
	public IntentAction(Context context, String jumpUrl) {
		// Base for actions that open a page. This form also parses the jump URL into content; the
		// context-only form leaves the content null.
		super(context, jumpUrl);
	}
	
	public IntentAction(Context context) {
		super(context);
	}

}
