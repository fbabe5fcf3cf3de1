/*
 * Shows the current user's post list or collection list as a network-backed list with a
 * blank-state image and prompt. The request URL is built from mType and the current user id. Each
 * row is drawn by a MineBehavior built over the inherited adapter. The parsed PostListModel is
 * read back through getDataList and getItemData. Type is set to 1 during construction.
 */
package com.renlavan.xunbaozl.module.dynamicModule.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.listview.base.BaseListBehavior;
import com.renlavan.xunbaozl.base.listview.ext.BlankListModelView;
import com.renlavan.twbase.bean.PostListModel;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.module.dynamicModule.behavior.MineBehavior;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import java.util.List;

/**
 * 我的发布.
 *
 */
public class MineModelListView extends BlankListModelView<PostListModel> {


	private static final String TAG = "MineListView";
	private BaseListBehavior mBehavior;
	private int mType;// 0:我的发布;1:我的收藏


	public MineModelListView(Context context) {
		super(context);
		initData();
	}

	public MineModelListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		// Built in both constructors so getView can delegate from the first row; it shares
		// mAdapter with the base list.
		mBehavior = new MineBehavior(getContext(), mAdapter);
		// Defaults to type 1, so getUrl returns the MY_COLLECT address until setType changes it.
		setType(1);
	}


	@Override
	protected String getBlankAlert() {
		return "发布宝贝赚积分,走上人生巅峰";
	}

	@Override
	protected int getBlankImageDrawable() {
		return R.drawable.no_mine_post;
	}



	@Override
	public String getUrl() {
		return getDetailUrl(mType);
	}

	private String getDetailUrl(int type) {
		String url = null;
		String userId = ServiceLocator.GetInstance().getInstance(UserService.class).getCurrentUserId();
		// A null id becomes an empty string, so the URL is just the constant prefix rather than
		// ending in the text null that string concatenation would produce.
		if(userId == null){
			userId = "";
		}
		// Only 0 and 1 map to a URL; any other type leaves url null. Example: type 0 with user id
		// 42 gives MY_POST followed by 42.
		switch (type) {
		case 0:
			url = UrlConstant.MY_POST + userId;
			break;
		case 1:
			url = UrlConstant.MY_COLLECT + userId;
			break;
		}
		return url;
	}


	@Override
	protected void loadFailed(ResponseMessageBean msgBean) {
	}

	@Override
	protected void loadError(VolleyError volleyError) {
	}

	@Override
	protected void loadSuccess(PostListModel model) {
	}

	@Override
	protected View getView(int position, View convertView, ViewGroup parent) {
		return mBehavior.getView(position, convertView, parent);
	}

	@Override
	protected PostListModel getDataModel() {
		return new PostListModel();
	}

	public int getType() {
		return mType;
	}

	/**
	 * Takes effect on the next getUrl call; setting the type does not reload the list.
	 */
	public void setType(int type) {
		this.mType = type;
	}

	/**
	 * Casts the inherited dataModel, which getDataModel creates as a PostListModel.
	 */
	public List<PostVO> getDataList(){
		return ((PostListModel) dataModel).getList();
	}

	public PostVO getItemData(int position){
		return ListUtils.getSafeItem(((PostListModel) dataModel).getList(), position);
	}

}
