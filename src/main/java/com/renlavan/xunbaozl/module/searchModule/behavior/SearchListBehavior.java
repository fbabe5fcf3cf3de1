/*
 * Base class for search-result row binders that adds click navigation with statistics.
 * toPostDetailAndSave and SaveListenter.onClick follow the same steps. They do nothing when the id
 * is empty. When the host is SearchResultActivity, they log a searchJump event with its keyword,
 * the tab id, the id and the name. They then post callback 4511 on the UIHandler and open a detail
 * screen. Each SaveListenter subclass chooses its target: tag, user or post.
 */
package com.renlavan.xunbaozl.module.searchModule.behavior;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.module.searchModule.activity.SearchResultActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;

public abstract class SearchListBehavior extends BaseListBehavior {

	/**
	 * Fetched once from the ServiceLocator when each behavior instance is created.
	 */
	private UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);

	public SearchListBehavior(Context context, BaseAdapter adapter) {
		super(context, adapter);
	}

	protected void toPostDetailAndSave(final int tabId, final String babyId,final String name) {
		if (!StringUtils.isEmpty(babyId)) {
			// Only SearchResultActivity exposes a keyword. In any other host the statistics call
			// is skipped, but navigation still happens.
			if(mContext instanceof SearchResultActivity) {
				StatisticsApi.searchJump(((SearchResultActivity) mContext).getKeyword(),String.valueOf(tabId),babyId,name);
			}
			uiHandler.postCallback(4511, null);
			PostDetailActivity.toThisActivity(mContext, babyId);
		}
	}
	
	/**
	 * Captures tabId, id and name when the row is bound, so a click reports the values of the row
	 * that created the listener.
	 */
	private abstract class SaveListenter implements View.OnClickListener {
		
		private int tabId;
		private String babyId;
		private String name;
		
		public SaveListenter(int tabId,String babyId,String name) {
			this.tabId = tabId;
			this.babyId = babyId;
			this.name = name;
		}
		
		@Override
		public void onClick(View v) {
			if (!StringUtils.isEmpty(babyId)) {
				if(mContext instanceof SearchResultActivity) {
					StatisticsApi.searchJump(((SearchResultActivity) mContext).getKeyword(),String.valueOf(tabId),babyId,name);
				}
				uiHandler.postCallback(4511, null);
				toDetailActivity(babyId);
			}
		}

		/**
		 * Called only after the empty-id check; each subclass opens one screen type.
		 */
		public abstract void toDetailActivity(String id);
		
	}

	protected class ToTagSaveListenter extends SaveListenter {

		public ToTagSaveListenter(int tabId,String babyId,String name) {
			super(tabId,babyId,name);
		}
		
		@Override
		public void toDetailActivity(String id) {
			TagDetailActivity.toThisActivity(mContext, id);
		}
		
	}

	protected class ToUserSaveListenter extends SaveListenter {

		public ToUserSaveListenter(int tabId,String babyId,String name) {
			super(tabId,babyId,name);
		}
		
		@Override
		public void toDetailActivity(String id) {
			OtherUserActivity.toThisActivity(mContext, id);
		}
		
	}
	
	protected class ToPostDetailSaveListenter extends SaveListenter {
		
		public ToPostDetailSaveListenter(int tabId,String babyId,String name) {
			super(tabId,babyId,name);
		}
		
		@Override
		public void toDetailActivity(String id) {
			PostDetailActivity.toThisActivity(mContext, id);
		}
		
	}

}
