package com.renlavan.xunbaozl.module.actionModule.defaultaction;

import android.content.Context;

import com.renlavan.ordermodule.activity.OrderActivity;
import com.renlavan.twbase.utils.UserAuthUtil;

/**
 * 我的拍卖(拍卖单)
 */
public class AuctionOrderIntentAction extends IntentAction {

	private int index = 0;
	private int identity = 0;
	private int mType = 0;

	
	/**
	 * @param context Context
	 * @param identity int  0:寻宝人 1:仓库
	 * @param index int  0:拍卖单 1:议价单
	 */
	public AuctionOrderIntentAction(Context context,int identity,int index) {
		super(context);
		this.index = index;
		this.identity = identity;
	}

	/**
	 * 默认仓库
	 * @param context
	 * @param jumpUrl
	 */
	public AuctionOrderIntentAction(Context context, String jumpUrl) {
		// Defaults to identity 1 with index 0 (the auction list). Content type 1 switches the
		// identity to 0.
		super(context, jumpUrl);
		identity = 1;
		index = 0;
		if (getContent() != null) {
			mType = getContent().getType();
		}
		if (mType == 1) {//type 作为参数，判断是否是寻宝人
			identity = 0; //寻宝人
		}
	}

	/**
	 * Any non-zero identity is replaced at run time: admins get 2 and everyone else gets 1. Only
	 * identity 0 passes through unchanged.
	 */
	@Override
	public void execute() {
		// 匠人接单
		if (identity!=0) {
			if (UserAuthUtil.isAdmin()) {
				identity = 2;  //匠人
			}else {
				identity = 1; //仓库
			}
		}
		OrderActivity.toThisActivity(getContext(), identity, index);
	}

}
