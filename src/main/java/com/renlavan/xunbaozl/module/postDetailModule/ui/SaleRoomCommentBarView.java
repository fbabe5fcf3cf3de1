/*
 * Bottom bar of the sale room that swaps between a normal bar and a text input for chat comments.
 * It switches to the input when the view's bottom edge moves up in a layout pass or the comment
 * label is tapped. It switches back when the bottom moves down, the dim overlay is tapped, or a
 * send succeeds, and isCommenting makes each switch run once per change. Sent text goes to
 * PostApi.auctionChart with the data center's activity id, and a REMIND_FRIEND callback,
 * registered while attached, inserts a mention into the input. The dim view and countdown layout
 * are supplied from outside.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;
import com.renlavan.xunbaozl.module.postDetailModule.recyclerview.ChatRecyclerView;

public class SaleRoomCommentBarView extends FrameLayout implements View.OnClickListener,ResponseEditText.OnSendJustContentListener,TWSyncCallback{
	
	/**
	 * Callback key used with TWHandler; it is registered on attach, removed on detach and matched
	 * in onTWSyncCalled.
	 */
	public static final String REMIND_FRIEND = "SaleRoomCommentBarView_remind_friend";
	
	private static final String TAG = "SaleRoomCommentBarView";
	private LinearLayout ll_bar;
	
	public void setCountDownLayout(CountDownLayout countDownLayout) {
        this.countDownLayout = countDownLayout;
    }

    /**
     * The dim overlay lives outside this view; until it is set, showCommentBar and showNormalBar
     * still flip isCommenting but change no visibility, because of their null checks.
     */
    public void setDimdim(View ll_dim) {
        this.ll_dim = ll_dim;
        ll_dim.setOnClickListener(this);
    }

    private ResponseEditText et_response;
	private SaleRoomButton saleRoomButton;
	private View ll_dim;
	private TextView tv_comment;
	/**
	 * True while the input is shown; it turns repeated show or hide calls into no-ops.
	 */
	private boolean isCommenting = false;
	
	private SaleRoomDetailVO saleRoomDetailVO;
	private CountDownLayout countDownLayout;
	
	public SaleRoomCommentBarView(Context context) {
		super(context);
		init();
	}

	public SaleRoomCommentBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	/**
	 * Bottom edge from the last changed layout; it starts at 0, so the first changed layout counts
	 * as a downward move and calls showNormalBar, which returns at once while isCommenting is
	 * false.
	 */
	private int lastBottom;
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 底部上移说明软键盘弹出，显示评论栏；否则恢复普通栏
		if(changed&&lastBottom!=bottom){
			if(lastBottom>bottom){
				showCommentBar();
			}else{
				showNormalBar();
			}
			LogUtils.e(TAG, "AAAAA:"+bottom);
			lastBottom=bottom;
		}
	}

	private void init() {
		// 将布局文件转换成View对象，并添加到当前布局中
		LayoutInflater.from(getContext()).inflate(R.layout.view_saleroom_commentbar, this);
		saleRoomButton = (SaleRoomButton) findViewById(R.id.saleRoomButton);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
		et_response = (ResponseEditText) findViewById(R.id.et_response);
		ll_bar = (LinearLayout) findViewById(R.id.ll_bar);
		tv_comment.setOnClickListener(this);
		et_response.hideTagButton();
		et_response.setHint("这件宝贝您怎么看？");
		et_response.setOnSendJustContentListener(this);
	}
	
	/**
	 * 初始化数据
	 */
	public void initWithData(){
	    saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
        saleRoomButton.setCountDownLayout(countDownLayout);
		saleRoomButton.initWithData();
	}
	
	/**
	 * 
	 * @Title: 显示评论栏
	 */
	private void showCommentBar() {
		if(isCommenting){
			return;
		}
		isCommenting = true;
		if(ll_dim != null && ll_bar != null && et_response != null){
			ll_dim.setVisibility(View.VISIBLE);
			ll_bar.setVisibility(View.GONE);
			et_response.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 
	 * @Title: 隐藏评论栏
	 */
	private void showNormalBar() {
		if(!isCommenting){
			return;
		}
		isCommenting = false;
		if(ll_dim != null && ll_bar != null && et_response != null){
			ll_dim.setVisibility(View.GONE);
			ll_bar.setVisibility(View.VISIBLE);
			et_response.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.ll_dim:
			showNormalBar();
			// The bar is switched first, so the layout pass that follows the keyboard closing
			// finds isCommenting already false and does nothing more.
			et_response.toggleKeyBoard(false);
			break;
		case R.id.tv_comment:
			showCommentBar();
			// Showing the bar before opening the keyboard means the upward layout change that
			// follows is ignored by the isCommenting guard.
			et_response.toggleKeyBoard(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSend(String content) {
		PostApi.auctionChart(SaleRoomDataCenter.getInstance().getActivityId(), content, new DefaultHttpResponseHandler(){
			@Override
			public void onSuccess(String data) {
				// Returns to the normal bar through showNormalBar so isCommenting and ll_dim stay in step.
				showNormalBar();
		        ChatRecyclerView.notifyLoadNew();
			}
		});
	}
	
	/**
	 * 选择@某位好友
	 * @param nick
	 * @param id
	 */
	private void selectedAtUser(String nick, String id) {
	    et_response.appendAtUserNick(nick, id);
	    et_response.getEt_comment().requestFocus();
    }

    @Override
	public void onTWSyncCalled(String ulID, Bundle data) {
		// Only the REMIND_FRIEND key is handled, reading "nick" and "id" from the bundle.
		if(REMIND_FRIEND.equals(ulID)){
	    	String nick = data.getString("nick");
			String id = data.getString("id");
	    	selectedAtUser(nick, id);
	    }
	}

	/* (non-Javadoc)
	 * @see android.view.View#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
	    super.onAttachedToWindow();
	    // Registration lasts only while the view is attached, matching the unregister in
	    // onDetachedFromWindow.
	    TWHandler.getInstance().registerCallback(this, REMIND_FRIEND);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
	    super.onDetachedFromWindow();
	    TWHandler.getInstance().unRegisterCallback(this, REMIND_FRIEND);
	}
	
}
