/*
 * Loads the praise list for one post into a PraiseVO model and renders its rows through a
 * PraiseViewBehavior. The caller sets the post id with setExMap before loading. That map is sent
 * as the request's extra parameters. A successful load is logged and then passed to an optional
 * DataSuccessListenter, so the host screen can read values such as the total.
 */
package com.renlavan.xunbaozl.module.userModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.base.listview.base.BaseListModelView;
import com.renlavan.twbase.bean.PraiseVO;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.userModule.behavior.PraiseViewBehavior;

import java.util.HashMap;

/**
 * 帖子点赞列表
 * 
 */
public class PostPraiseListView extends BaseListModelView<PraiseVO> {
	private static final String TAG = "PostPraiseListView";

	public PostPraiseListView(Context context) {
		super(context);
	}

	public PostPraiseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private PraiseViewBehavior mBehavior;
	protected HashMap<String, Object> exMap;
	/**
	 * 初始化试图
	 */
	@Override
	protected void init() {
		// super.init runs first so that mAdapter exists before the behavior is bound to it.
		super.init();
		this.mBehavior = new PraiseViewBehavior(getContext(), mAdapter); 
		// A new map is created on each init, which drops any postId set before.
		exMap = new HashMap<String, Object>();
	}

	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {
		LogUtils.d(TAG, "loadFailed");
	}

	@Override
	protected void loadError(VolleyError volleyError) {
		LogUtils.d(TAG, "loadError");
	}

	@Override
	protected void loadSuccess(PraiseVO praiseVO) {
		// The total is logged before the listener is notified. The listener gets the same PraiseVO
		// instance.
		LogUtils.d(TAG, "loadSuccess,total:" + praiseVO.getTotal());
		if (mDataListenter != null)
			mDataListenter.success(praiseVO);
	}
	/**
	 * 获取项目的地址
	 */
	@Override
	public String getUrl() {
		return "https://api.shop.example/v2/post/praiseList";
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected PraiseVO getDataModel() {
		// Returns a new, empty PraiseVO on every call.
		return new PraiseVO();
	}

	@Override
	protected View getBlankView() {
		// Returns no blank view, so an empty praise list shows nothing in its place.
		return null;
	}

	private DataSuccessListenter mDataListenter;

	public DataSuccessListenter getDataListenter() {
		return mDataListenter;
	}

	public void setDataListenter(DataSuccessListenter dataListenter) {
		this.mDataListenter = dataListenter;
	}

	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		return exMap;
	}
	
	// post/praiseList?postId=
	public void setExMap(String postId){
		// The key is fixed, so calling this again replaces the earlier postId and only the last
		// one is sent.
		exMap.put("postId", postId);
	}
	
	public interface DataSuccessListenter {
		public void success(PraiseVO mPraiseVO);
	}
}
