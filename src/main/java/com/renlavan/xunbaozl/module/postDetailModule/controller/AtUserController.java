/*
 * Builds a user list from two lists loaded through RenlaVanApi: recent contacts, loaded once and
 * kept, and remind-user results for the current search text. requestData starts both loads. Each
 * success callback sets a section title on its users and calls refreshData, which rebuilds
 * userList, the list read through getDataList and getModel. The constructor registers this object
 * with UIHandler, and onDestroy must be called to remove those registrations.
 */
package com.renlavan.xunbaozl.module.postDetailModule.controller;

import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.model.UserVo;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.postDetailModule.activity.AtUserActivity;
import com.renlavan.xunbaozl.service.BaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class AtUserController implements ISynCallback {

	public final static int CONTACT_USER = 1;
	private AtUserActivity activity;
	private ServiceLocator serviceLocator;
	private UIHandler uiHandler;
	/**
	 * Search text of the last remind-user request. It starts empty, so a first request with null
	 * or empty text keeps the page and results; refreshData also reads it to decide whether recent
	 * contacts are shown.
	 */
	private String mCurrSearch = "";
	private List<UserVo> mLastestContactUsers;
	private List<UserVo> mUsers;
	private List<UserVo> userList;
	/**
	 * Page index sent to remindUsers; it is reset to 0 whenever the search text changes.
	 */
	private int mPage;

	public AtUserController(AtUserActivity activity) {
		this.activity = activity;
		serviceLocator = ServiceLocator.GetInstance();
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		mLastestContactUsers = new ArrayList<>();
		mUsers = new ArrayList<>();
		userList = new ArrayList<>();
		// These registrations stay until onDestroy removes them.
		uiHandler.registerCallback(this, BaseService.LOAD_REMINDUSER);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
	}

	public List<?> getDataList() {
		return userList;
	}

	public void requestData(int currPage) {
		String currSearch = activity.getSearchText();
		// On page 0 the collected results are cleared, so the first page replaces the list rather
		// than adding to it.
		if (mPage == 0) {
			mUsers.clear();
		}
		requestLastestContactUser();
		requestRemindUsers(currSearch);
	}

	public void requestLastestContactUser() {
		// Recent contacts are requested only while the cache is empty, so after one non-empty load
		// they are never fetched again; an empty load is retried on the next requestData.
		if (mLastestContactUsers.size() <= 0) {
			RenlaVanApi.loadLastestContactUser(new AutoParserHttpResponseListener<List<UserVo>>() {
				@Override
				public void onSuccess(List<UserVo> data) {
					for (UserVo vo : data) {
						vo.setDataTitle("最近联系人");
					}
					mLastestContactUsers.clear();
					mLastestContactUsers.addAll(data);
					refreshData();
				}
			});
		}
	}

	public void requestRemindUsers(String currSearch) {
		if (currSearch == null) {
			currSearch = "";
		}
		// Example: last text "" and new text "ab" gives page 0, cleared results and mCurrSearch
		// "ab"; calling again with "ab" keeps the page and appends the new results.
		if (!mCurrSearch.equals(currSearch)) {
			mPage = 0;
			mUsers.clear();
			mCurrSearch = currSearch;
		}
		RenlaVanApi.remindUsers(mPage, mCurrSearch, 12, new AutoParserHttpResponseListener<List<UserVo>>() {
			@Override
			public void onSuccess(List<UserVo> data) {
				if (data != null) {
					mUsers.addAll(data);
					// The title is set on every collected user, not only the new page, so all rows
					// carry the title of the current mode.
					if (StringUtils.isEmpty(mCurrSearch)) {
						for (UserVo vo : mUsers) {
							vo.setDataTitle("选择联系人");
						}
					} else {
						for (UserVo vo : mUsers) {
							vo.setDataTitle("搜索到的用户");
						}
					}
				}
				// Runs even when data is null, so userList always matches the current cached
				// lists.
				refreshData();
			}
		});
	}


	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		SyncParam syn = new SyncParam();
		switch (ulID) {
			case BaseService.LOAD_REMINDUSER:
				List<UserVo> users = (List<UserVo>) param.data;
				// isLast is set only when an empty page arrives after the first page; an empty
				// first page is not marked as last.
				if (users != null && users.size() == 0 && mPage != 0) {
					syn.isLast = true;
				}
				uiHandler.postCallback(CommonMessageCode.UI_ATUSER_LIST, syn);
				break;
			default:
				break;
		}
	}

	public void onDestroy() {
		uiHandler.dischargeCallback(this, BaseService.LOAD_REMINDUSER);
		uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
	}

	public UserVo getModel(int position) {
		// Returns null for a position past the end; position must not be negative.
		return userList.size() > position ? userList.get(position) : null;
	}

	public void refreshData() {
		if (mCurrSearch == null){
			mCurrSearch = "";
		}
		// With empty search text, recent contacts come first and remind users follow; with search
		// text, only the search results are shown.
		if (mCurrSearch.equals("")) {
			userList.clear();
			userList.addAll(mLastestContactUsers);
			userList.addAll(mUsers);
		} else {
			userList.clear();
			userList.addAll(mUsers);
		}
	}
}
