/*
 * Base for post-detail fragments: holds the shared views, post id and current post that a subclass
 * assigns, and handles praise, collect, activity results and teardown for them. A subclass sets
 * baseActivity and then calls initLayout, which registers this fragment with the UI handler for
 * the report, delete, focus and praise messages and creates the inflater. Praise and collect
 * requests flip their toggle button only from the request callback. onDestroy releases the helpers
 * and discharges the same four codes.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.interfac.ISynCallback;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.DetailBehavior;
import com.renlavan.xunbaozl.module.postDetailModule.interfac.IToggleCheck;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentFilterTop;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostHeaderLayout;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;

public abstract class DetailFragment extends Fragment implements ISynCallback{

	/**
	 * Must be assigned by the subclass before initLayout runs, because initLayout builds mInflater
	 * from it.
	 */
	protected BaseActivity baseActivity;
	protected LayoutInflater mInflater;

	protected RelativeLayout rl_title;
	
	protected ImageView iv_back;
	
	protected TextView tv_title;
	
	protected ImageView iv_other;
	
	protected CommentFilterTop commentFilterTop;
	
	private static final String TAG = "DetailFragment";
	
	protected UIHandler uiHandler;
	
	protected DetailBehavior detailBehavior;
	
	protected ResponseEditText et_response;
	
	protected PostHeaderLayout postHeaderLayout;
	
	protected PostDetailListView postDetailListView;
	
	/**
	 * Post id, assigned by the subclass; it is the target of praise and collect requests and of
	 * the praise-list refresh.
	 */
	protected String babyId;
	
	/**
	 * Current post; supportClick reads its praise count, so it must be set before a praise click
	 * is handled.
	 */
	protected PostVO postVO;

	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtils.d("basePage", getClass().getSimpleName() + " onCreate Fragment");
	}

	
	/**
	 * Registers this fragment for four message codes. onDestroy discharges exactly these four, so
	 * a code added here needs a matching discharge there.
	 */
	protected void initLayout() {
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_POST_REPORT);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_POST_DELETE);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_PRAISE);
		mInflater = LayoutInflater.from(baseActivity);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code other than RESULT_OK is ignored. AT_USER appends an @user from the
		// "nick" and "id" extras, AT_TAG a tag from "tagName" and "id". Either way focus
		// returns to the comment field.
		if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case Constant.AT_USER:
				String nick = data.getStringExtra("nick");
				String userId = data.getStringExtra("id");
				et_response.appendAtUserNick(nick,userId);
				et_response.getEt_comment().requestFocus();
				break;
			case Constant.AT_TAG:
				String tagname = data.getStringExtra("tagName");
				String tagId = data.getStringExtra("id");
				et_response.appendAtTag(tagname,tagId);
				et_response.getEt_comment().requestFocus();
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * A null value is ignored. Otherwise the reply list, the reply and bid counts, the highest
	 * price, and the bid and view counts are pushed to their views.
	 */
	public void loadAuctionStatus(PostBidPriceVo postBidPriceVo) {
		if(postBidPriceVo != null) {
			postDetailListView.addCommentView(true, postBidPriceVo.getReplyList());
			commentFilterTop.setCommentAdnFilterCount(
					postBidPriceVo.getReplyCount(),postBidPriceVo.getBidCount());
			detailBehavior.initNewMaxPrice(postBidPriceVo);
			detailBehavior.initBidAndViewCount(postBidPriceVo);
		}
	}
	
	/**
	 * Simulates a tap on iv_other. A subclass may replace this, as FixedPriceFragment does to
	 * share directly.
	 */
	public void perFormShareClick() {
		iv_other.performClick();
	}
	
	protected void supportClick(final View v) {
		// The state is read before the request, and its inverse is sent as the new praise value.
		// The button itself is toggled only inside the listener, through updatePraiseList, and not
		// at click time.
		final boolean isPraiseChecked = ((IToggleCheck)v).isChecked();
		UserApi.supportPost(getContext(),babyId,postVO.getPraiseUsersCount(),
				!isPraiseChecked,new HttpListener() {

					@Override
					public void onHttpResult(Object data) {
						updatePraiseList((IToggleCheck)v);
					}
				});
	}
	
	/**
	 * Reloads the header's praise list for babyId, then flips the button.
	 */
	protected void updatePraiseList(IToggleCheck numberButton) {
		postHeaderLayout.refreshPraiseList(babyId);
		numberButton.toggleCheck();
	}
	
	protected void collectClick(final View v) {
		// Same pattern as supportClick: the inverse of the current state is sent, and the button
		// flips only in the listener.
		final boolean isLikeChecked = ((IToggleCheck)v).isChecked();
		UserApi.collect(getContext(),babyId,!isLikeChecked,new HttpListener() {
			
			@Override
			public void onHttpResult(Object data) {
				((IToggleCheck)v).toggleCheck();
			}
		});
	}

	/**
	 * Does nothing here; subclasses handle the registered codes.
	 */
	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		
	}
	
	@Override
	public void onDestroy() {
		if(postHeaderLayout != null) {
			postHeaderLayout.onDestory();
		}
		if(detailBehavior != null) {
			detailBehavior.onDestory();
		}
		if(uiHandler != null) {
			uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_POST_REPORT);
			uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_POST_DELETE);
			uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_FOCUS);
			uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_PRAISE);
		}
		super.onDestroy();
	}

}
