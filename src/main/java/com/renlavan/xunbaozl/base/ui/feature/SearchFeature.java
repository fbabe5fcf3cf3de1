/*
 * Base for search result rows whose clicks record a search jump and open a detail screen. When the
 * id is non-empty, a click logs a statistic, but only if the host is a SearchResultActivity, using
 * its keyword, the tab id, the id and the name. It then posts SAVE_HISTORY_SEARCH through
 * uiHandler and starts the target activity. toPostDetailAndSave does this for callbacks that are
 * not plain view clicks. The SaveListenter subclasses do the same as click listeners, each
 * overriding toDetailActivity to choose the post, tag or user screen.
 */
package com.renlavan.xunbaozl.base.ui.feature;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.common.CommonMessageCode;

public abstract class SearchFeature extends FeatureView {

	public SearchFeature(Context context) {
		super(context);
	}

	public SearchFeature(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	/**
	 * Same steps as SaveListenter.onClick, but always opens the post detail screen;
	 * SearchPostFeature calls it from its image list callback.
	 */
	protected void toPostDetailAndSave(int tabId,String babyId,String name) {
		// An empty id makes the click a no-op: no statistic, no history save, no navigation.
		if(!StringUtils.isEmpty(babyId)) {
			if(mContext instanceof SearchResultActivity) {
				StatisticsApi.searchJump(((SearchResultActivity) mContext).getKeyword(),String.valueOf(tabId),babyId,name);
			}
			// The history-save callback is posted before the new activity is started.
			uiHandler.postCallback(CommonMessageCode.SAVE_HISTORY_SEARCH,null);
			PostDetailActivity.toThisActivity(mContext,babyId);
		}

	}
	protected class ToPostDetailSaveListenter extends SaveListenter {
		public ToPostDetailSaveListenter(int tabId, String babyId, String name) {
			super(tabId, babyId, name);
		}

		@Override
		public void toDetailActivity(String babyId) {
			PostDetailActivity.toThisActivity(mContext, babyId);
		}
	}
	/**
	 * The babyId argument carries the tag id here, and toDetailActivity receives it as tagId.
	 */
	protected class ToTagSaveListenter extends SaveListenter {
		public ToTagSaveListenter(int tabId, String babyId, String name) {
			super(tabId, babyId, name);
		}

		@Override
		public void toDetailActivity(String tagId) {
			TagDetailActivity.toThisActivity(mContext, tagId);
		}
	}

	/**
	 * 搜素跳转人员并保存
	 *
	 */
	protected class ToUserSaveListenter extends SaveListenter {

		public ToUserSaveListenter(int tabId, String babyId, String name) {
			super(tabId, babyId, name);
		}

		@Override
		public void toDetailActivity(String userId) {
			OtherUserActivity.toThisActivity(mContext, userId);
		}
	}

	/**
	 * tabId, id and name are stored when the listener is built, so a click reports the values from
	 * when the row was bound.
	 */
	private abstract class SaveListenter implements View.OnClickListener{
		private int tabId;
		private String babyId;
		private String name;
		public SaveListenter(int tabId,String babyId,String name){
			this.tabId = tabId;
			this.babyId = babyId;
			this.name = name;
		}

		@Override
		public void onClick(View v) {
			if(!StringUtils.isEmpty(babyId)) {
				if(mContext instanceof SearchResultActivity) {
					StatisticsApi.searchJump(((SearchResultActivity) mContext).getKeyword(),String.valueOf(tabId),babyId,name);
				}
				uiHandler.postCallback(CommonMessageCode.SAVE_HISTORY_SEARCH,null);
				toDetailActivity(babyId);
			}

		}
		/**
		 * Called only after the id has passed the empty check; it receives that id.
		 */
		public abstract void toDetailActivity(String id);
	}
}
