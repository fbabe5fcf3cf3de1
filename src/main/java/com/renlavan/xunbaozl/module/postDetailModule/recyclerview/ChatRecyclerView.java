/*
 * A chat list for the current auction activity. It takes the activity id from SaleRoomDataCenter
 * and sends it with each request. While attached to a window it listens on TWHandler for two IDs.
 * LOAD_NEW fetches fresh auction info over the network, and LOAD_INTERVAL reads the cached info.
 * Both append the returned replies at the bottom and scroll there. Pull-to-refresh fetches
 * base-class pages instead, which are inserted at the head. Loading more at the bottom is
 * disabled.
 */
package com.renlavan.xunbaozl.module.postDetailModule.recyclerview;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.AuctionInfo;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.recyclerview.BaseRecyclerView;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ChatRecyclerView extends BaseRecyclerView<PostReplyVO> implements TWSyncCallback {

    //拍卖信息回调
	public static final String LOAD_NEW = "ChatRecyclerView_Load_new";
	
	public static final String LOAD_INTERVAL = "ChatRecyclerView_Load_Interval";
	
	private static final String TAG = "TW_ChatRecyclerView";

	private ChatRecyclerAdapter mAdapter;

	private HashMap<String, Object> extraParam = new HashMap<>();

	public ChatRecyclerView(Context context) {
		super(context);
		init();
	}

	public ChatRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration here pairs with the unregistration in onDetachedFromWindow, so only
		// attached views receive the callbacks.
		TWHandler.getInstance().registerCallback(this, LOAD_NEW);
		TWHandler.getInstance().registerCallback(this, LOAD_INTERVAL);
		LogUtils.i(TAG, "onAttachedToWindow()."+this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		TWHandler.getInstance().unRegisterCallback(this, LOAD_NEW);
		TWHandler.getInstance().unRegisterCallback(this, LOAD_INTERVAL);
		LogUtils.i(TAG, "onDetachedFromWindow()."+this);
	}


	private void init() {
		setBackgroundColor(0xCDF2F2F3);
		setEmptyView(R.layout.empty_post_chat);
		// Paging happens through pull-to-refresh at the top, not at the bottom.
		disableLoadMore();
	}

	@Override
	public String getUrl() {
		return UrlConstant.CHAT_LIST;
	}

	@Override
	protected Type getAutoParseType() {
		return new TypeToken<List<PostReplyVO>>(){}.getType();
	}

	@Override
	public void loadMore() {
	}

	@Override
	protected UltimateViewAdapter newViewAdapter(List<PostReplyVO> dataList) {
		// Kept in a field because insertItems calls the chat adapter's insert directly.
		mAdapter = new ChatRecyclerAdapter(getContext(), dataList);
		return mAdapter;
	}


	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		String activityId = SaleRoomDataCenter.getInstance().getActivityId();
		if(StringUtils.isEmpty(activityId)){
			// With no activity id, null is returned instead of the map.
			return null;
		}
		// The same map is reused, so the id is overwritten on each request.
		extraParam.put("activityId", activityId);
		return extraParam;
	}


	@Override
	public void onTWSyncCalled(String ulID, Bundle data) {
		LogUtils.i(TAG, "onTWSyncCalled().ulID:"+ulID);
		if(LOAD_NEW.equals(ulID)){
			// Goes to the network. LOAD_INTERVAL instead reuses the AuctionInfo already held by
			// SaleRoomDataCenter.
			loadNewest();
		}else if(LOAD_INTERVAL.equals(ulID)){
			AuctionInfo info = SaleRoomDataCenter.getInstance().getAuctionInfo();
			if(info != null) {
				List<PostReplyVO> replyVOs = info.getReplyList();
				insertItems(replyVOs, false);
			}
		}
	}

	/**
	 * 加载最新的
	 */
	public void loadNewest(){
		LogUtils.i(TAG, "loadNewest().");
		PostApi.loadAutionInfo(SaleRoomDataCenter.getInstance().getActivityId(), new AutoParserHttpResponseListener<AuctionInfo>(){

			@Override
			public void onSuccess(AuctionInfo data) {
				if(data != null){
					List<PostReplyVO> replyVOs = data.getReplyList();
					insertItems(replyVOs, false);
				}
			}
		});
	}

	/**
	 * Static, so any code can trigger a reload through TWHandler without a reference to the view.
	 */
	public static void notifyLoadNew(){
		LogUtils.d(TAG, "notifyLoadNew().");
		TWHandler.getInstance().postCallback(LOAD_NEW, null);
	}

	@Override
	public void onRefresh() {
		LogUtils.d(TAG, "onRefresh().");
		// Calls the base loadMore to fetch a page. The results arrive through insertItems(List)
		// and are placed at the head.
		super.loadMore();
	}

	@Override
	protected void insertItems(List<PostReplyVO> tempList) {
		// Empty or null pages are ignored, so the empty view is not hidden for nothing.
		if (tempList != null && tempList.size() != 0){
			insertItems(tempList, true);
		}
	}

	/**
	 * Synchronized so the head path and the tail path do not interleave their changes to dataList
	 * on this view. isInit selects the head path.
	 */
	private synchronized void insertItems(List<PostReplyVO> replyVOs, boolean isInit){
		LogUtils.i(TAG, "insertItems().fromHead:" + isInit);
		if (replyVOs != null && replyVOs.size() != 0){
			if (isEmpty()){
				hideEmptyView();
			}
			LogUtils.w(TAG, "RV:"+this+"\n" +
					"adapter:"+mAdapter+"\n" +
					"replyVO size:"+replyVOs.size() + "\n" +
					"dataList size:"+dataList.size());
			if(isInit) {
				for (PostReplyVO vo : replyVOs) {
					// Inserting each item at 0 reverses the page. [a, b, c] ends up at the top as
					// c, b, a.
					mAdapter.insert(dataList, vo, 0);
				}
				LogUtils.d(TAG, "mPage:"+mPage);
				//加载更多的，不滑到最底部
				if(mPage == 1) {
					scrollToPosition(dataList.size() - 1);
				}
			}else{
				// Reverses a copy of the caller's list. [x, y] is appended as y, x, the same order
				// the head path produces.
				List<PostReplyVO> reversed = new ArrayList<>(replyVOs);
				Collections.reverse(reversed);
				dataList.addAll(reversed);
				// A full refresh is used because the appended range is not reported item by item.
				getAdapter().notifyDataSetChanged();
				scrollToPosition(dataList.size() - 1);
				LogUtils.w(TAG, "dataList size:"+dataList.size()+"\n" +
						"lastData:"+ListUtils.getSafeItem(dataList, dataList.size() - 1));
			}
		}
	}

}
