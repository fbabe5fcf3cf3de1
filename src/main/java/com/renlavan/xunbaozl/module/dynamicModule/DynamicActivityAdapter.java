/*
 * Picks the row renderer for a DynamicActivity list from an integer type fixed when the adapter is
 * built.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.content.Context;

import com.renlavan.xunbaozl.adapter.BaseViewAdapter;
import com.renlavan.xunbaozl.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;

/**
 * <p>类描述：DynamicActivity  列表的Behavior的Adapter</p>
 */
public class DynamicActivityAdapter extends BaseViewAdapter{

	private int dynamicType = 0;
	public DynamicActivityAdapter(Context context,int dynamicType) {
		// The type is stored before initialize is called, so it is already set if setup reaches
		// createViewBehavior.
		this.dynamicType = dynamicType;
		initialize(context);
	}
	/**
	 * 返回 点赞、新增粉丝、好友动态、新的评论 的Behavior
	 */
	@Override
	public IAdapterViewBehavior createViewBehavior() {
		BaseAdapterViewBehavior abv = null;
		// Types 0 to 3 give the like, new-fans, friends and new-comments behaviors. Any other
		// value leaves abv null, and null is returned.
		switch (dynamicType) {
			case 0:
				abv = new DynamicLikeBehavior();
				break;
			case 1:
				abv = new DynamicNewFansBehavior();
				break;
			case 2:
				abv = new DynamicFriendsBehavior();
				break;
			case 3:
				abv = new DynamicNewCommitsBehavior();
				break;
		}
		return abv;
	}

}
