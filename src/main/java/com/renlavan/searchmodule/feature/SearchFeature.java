/*
 * Base class for search-result rows that open a detail screen when tapped. Both
 * toPostDetailAndSave and the click listeners run the same steps in the same order: skip
 * everything if the id is empty, report a statistics jump event (only when hosted by
 * SearchResultActivity), post the SAVE_HISTORY_SEARCH callback, then navigate. The listener
 * subclasses differ only in which screen they open: post, tag or other user.
 */
package com.renlavan.searchmodule.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.constant.CommonMessageCode;
import com.renlavan.twbase.intent.IntentManager;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.StringUtils;

public abstract class SearchFeature extends FeatureView{

	public SearchFeature(Context context) {
		super(context);
	}

	public SearchFeature(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 跳转到帖子详情
	 * @param tabId
	 * @param id
	 * @param name
	 */
	protected void toPostDetailAndSave(int tabId, String id, String name) {
		// An empty id makes the whole call do nothing: no statistics, no history save, no
		// navigation.
		if(!StringUtils.isEmpty(id)) {
			// The search keyword can only be read from SearchResultActivity, so other hosts skip
			// the statistics event but still save history and navigate.
			if(mContext instanceof SearchResultActivity) {
				StatisticsApi.searchJump(((SearchResultActivity)mContext).getKeyword(), String.valueOf(tabId), id, name);	
			}
			// Posted with a null payload before navigation starts.
			uiHandler.postCallback(CommonMessageCode.SAVE_HISTORY_SEARCH, null);
			IntentManager.toPostDetailActivity(mContext, id);
		}
	}
	
	/**
	 * Captures tabId, id and name when it is built, so a click reports and opens the values bound
	 * at that time, not the row's later data.
	 */
	private abstract class SaveListenter implements View.OnClickListener{
		
		private String id;
		private String name;
		private int tabId;
		
		public SaveListenter(int tabId, String id, String name) {
			this.tabId = tabId;
			this.id = id;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			if(!StringUtils.isEmpty(id)) {
				if(mContext instanceof SearchResultActivity) {
					StatisticsApi.searchJump(((SearchResultActivity)mContext).getKeyword(), String.valueOf(tabId), id, name);	
				}
				uiHandler.postCallback(CommonMessageCode.SAVE_HISTORY_SEARCH, null);
				// Only reached with a non-empty id, so subclasses never receive an empty one.
				toDetailActivity(id);
			}
		}
		
		public abstract void toDetailActivity(String id);
	}
	
	protected class ToPostDetailSaveListenter extends SaveListenter	{

		public ToPostDetailSaveListenter(int tabId, String id, String name) {
			super(tabId, id, name);
		}

		@Override
		public void toDetailActivity(String id) {
			IntentManager.toPostDetailActivity(mContext, id);
		}		
	}
	
	protected class ToTagSaveListenter extends SaveListenter {

		public ToTagSaveListenter(int tabId, String id, String name) {
			super(tabId, id, name);
		}

		@Override
		public void toDetailActivity(String id) {
			IntentManager.toTagDetailActivity(mContext, id);
		}
		
	}
	
	protected class ToUserSaveListenter extends SaveListenter {

		public ToUserSaveListenter(int tabId, String id, String name) {
			super(tabId, id, name);
		}

		@Override
		public void toDetailActivity(String id) {
			IntentManager.toOtherUserActivity(mContext, id);
		}
		
	}
	

}
