/*
 * Lists users to mention. While the search is empty, cached recent contacts come first and are
 * followed by paged remind users; with a search term, only the matching users are shown.
 * requestData clears state on page 0 and fires both requests, and each success merges into
 * dataList through refreshData. isRequesting keeps only one user request in flight at a time. If
 * the search changes during a request, the completion handler notices by comparing the captured
 * term, drops the stale page and starts over from page 0.
 */
package com.renlavan.xunbaozl.module.postDetailModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.renlavan.twbase.bean.ResponseMessageBean;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.AtUserAdapterViewBehavior;

import java.util.ArrayList;
import java.util.List;

public class AtUserListView extends RefreshListView {
	/**
	 * Cached recent contacts, loaded once and kept when page 0 clears the other lists.
	 */
	private List<UserVo> mLastestContactUsers;
	/**
	 * Users accumulated across pages for the current search; clearData empties it.
	 */
	private List<UserVo> mUsers;
	private String mCurrSearch ="";
	private AtUserAdapterViewBehavior mBehavior;
	private static final String TAG = "AtUserListView";
	public AtUserListView(Context context) {
		super(context);
		initView();
		
	}

	public AtUserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	@Override
	protected void setListViewAdapter() {
		dataList = new ArrayList<UserVo>();
		mAdapter = new BaseListViewAdapter(getContext(), dataList);
		listView.setAdapter(mAdapter);
	}
	
	private void initView() {
		mBehavior = new AtUserAdapterViewBehavior(mContext,mAdapter);
		mLastestContactUsers = new ArrayList<UserVo>();
		mUsers = new ArrayList<UserVo>();
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected void loadMore() {
		// mPage was already advanced by the last successful page, so this asks for the next one.
		requestData(mPage);
	
	}

	@Override
	protected String getBlankAlert() {

		return getResources().getString(R.string.search_no_resoult);
	}

	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.ic_empty_default;
	}


	public void setType(int type){
		mBehavior.setType(type);
	}
	
	/**
	 * 设置已经选中的id
	 * @param selectedIdList
	 */
	public void setSelectedIdList(List<String> selectedIdList){
		mBehavior.setSelectedIdList(selectedIdList);
		mAdapter.notifyDataSetChanged();
	}
	
	public List<String> getSelectedIdList(){
		return mBehavior.getSelectedIdList();
	}
	
	public UserVo getModel(int position){
		// Returns null for an out-of-range position instead of throwing.
		if(position >= 0 && dataList.size() > position){
			return (UserVo)dataList.get(position);
		}
		return null;
	}
	
	public void refreshData(){
		// Example: an empty search with 3 recent contacts and 12 users gives 15 rows, contacts
		// first, while the search "ab" gives just the 12 users.
		if(mCurrSearch.equals("")){
			dataList.clear();
			dataList.addAll(mLastestContactUsers);
			dataList.addAll(mUsers);
		}else{
			dataList.clear();
			dataList.addAll(mUsers);
		}
		mAdapter.notifyDataSetChanged();
		// With no users loaded, the footer is hidden even when recent contacts are showing.
		if(mUsers.size() < 1){
			hideFooterView();
		}
		if(dataList.size() < 1 ){
			BlankViewVisible(true);
		}else{
			BlankViewVisible(false);
		}
		setRefreshing(false);
		
	}
	
	public void requestLastestContactUser(){
		// The contacts are requested only while the cache is empty, so later page loads reuse the
		// ones already fetched.
		if(mLastestContactUsers.size() <=0){
			RenlaVanApi.loadLastestContactUser(new AutoParserHttpResponseListener<List<UserVo>>() {
				
				@Override
				public void onSuccess(List<UserVo> userVos) {
					for(UserVo vo : userVos){
						vo.setDataTitle("最近联系人");
					}
					mLastestContactUsers.clear();
					mLastestContactUsers.addAll(userVos);
					refreshData();
				}
			});
		}
		
	}
	
	public void requestRemindUsers(){
		isRequesting = true;
		// The term at send time is captured so a search change made before the response arrives
		// can be detected.
		final String search = mCurrSearch;
		RenlaVanApi.remindUsers(mPage,mCurrSearch,12, new AutoParserHttpResponseListener<List<UserVo>>() {

			@Override
			public void onSuccess(List<UserVo> userVos) {
				// A stale response is dropped without touching mPage or mUsers. Once isRequesting
				// is false, onRefresh restarts at page 0 for the current term.
				if(!search.equals(mCurrSearch)){
					isRequesting = false;
					onRefresh();
					return;
				}
				mPage ++;
				isLast = checkLast(userVos);

				hideFooterView();
				if(userVos != null){
					mUsers.addAll(userVos);
					// Titles are reset on every accumulated user, not only on the new page,
					// depending on whether a search is active.
					if(StringUtils.isEmpty(mCurrSearch)){
						for(UserVo vo : mUsers){
							vo.setDataTitle("选择联系人");
						}
					}else{
						for(UserVo vo : mUsers){
							vo.setDataTitle("搜索到的用户");
						}
					}
				}
				refreshData();
				isRequesting = false;
			}
			
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				super.onErrorResponse(volleyError);
				// On an error, paging stops through isLast and the flag is released, so a later
				// refresh can run.
				isLast = true;
				isRequesting = false;
				setRefreshing(false);
				if(!search.equals(mCurrSearch)){
					onRefresh();
				}
			}
			
			@Override
			public void onFailed(ResponseMessageBean msgBean) {
				super.onFailed(msgBean);
				isLast = true;
				isRequesting = false;
				setRefreshing(false);
				if(!search.equals(mCurrSearch)){
					onRefresh();
				}
			}
			
		});
	}

	/**
	 * 请求最近联系人和用户列表
	 * @param page
	 */
	public void requestData(int page){
		if(!isRequesting){
			mPage = page;
			// Page 0 starts a fresh list, but recent contacts are not cleared here.
			if(mPage == 0){
				clearData();
			}
			requestLastestContactUser();
			requestRemindUsers();
		}
	}
	
	private void clearData() {
		dataList.clear();
		mUsers.clear();
	}

	public void setCurrSearch(String currSearch) {
		// Null counts as "". If a request is in flight, onRefresh does nothing here and the list is
		// refreshed for the new term when that request ends.
		mCurrSearch = currSearch==null?"":currSearch;
		onRefresh();
	}
	
	@Override
	public void onRefresh() {//触发下拉时调用
		if(!isRequesting){// 如果正在请求,则不刷新
			mPage = 0;
			requestData(0);
		}
	}


	
}
