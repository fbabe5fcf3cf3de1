/*
 * Shows a list of posts whose kind is chosen by the type extra (COLLECT also retitles the screen).
 * Tapping a post sends it as a private RongIM rich-content message to the user id passed in the
 * intent. toThisActivityForResult starts the screen with both extras. initUI wires the plain list,
 * the search list and the search box, and initData then reads the extras and loads the plain list.
 * Typing in the search box swaps the plain list for the search list, and the searching flag tells
 * onItemClick which list a tapped position belongs to.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.model.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.utils.ActionBuildUtils;
import com.renlavan.xunbaozl.base.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.module.dynamicModule.listview.MineModelListView;
import com.renlavan.xunbaozl.module.dynamicModule.listview.MineSearchListView;
import com.renlavan.xunbaozl.module.searchModule.ui.TWSearchView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.RichContentMessage;

public class MineActivity extends ToolbarActivity implements AdapterView.OnItemClickListener, TWSearchView.TWSearchViewListener{
	
	private MineModelListView lvSimple;
	private MineSearchListView lvSearch;
	
	/**
	 * True only while the search list is visible. Positions from a click must be read from the
	 * list that is showing.
	 */
	private boolean searching = false;
	private TWSearchView searchView;
	
	/**
	 * Conversation target; when it is null, sendMessage sends nothing.
	 */
	private String chartUserId;
	public final static int POST = 0;
	// 我收藏
	public final static int COLLECT = 1;

	private int mType;
	private static final String TAG = MineActivity.class.getSimpleName();
	
	/**
	 * The context is cast to Activity, so it must be one. The result is requested with code 24.
	 */
	public static void toThisActivityForResult(Context activity, int type, String chartUserId) {
		Intent intent = new Intent(activity, MineActivity.class);
		intent.putExtra("type", type);
		intent.putExtra("CHARTUSERID", chartUserId);
		((Activity) activity).startActivityForResult(intent, 24);
	}
	
	@Override
	public void initUI() {
		lvSimple = (MineModelListView) findViewById(R.id.lvSimple);
		lvSimple.getRefreshableView().setOnItemClickListener(this);
		lvSearch = (MineSearchListView) findViewById(R.id.lvSearch);
		lvSearch.getRefreshableView().setOnItemClickListener(this);
		lvSearch.setVisibility(View.GONE);
		searchView = (TWSearchView) findViewById(R.id.twSearch);
		searchView.setHint("搜索帖子");
		searchView.hideCancel(true);
		searchView.setViewBackgroundResource(R.color.gray);
		searchView.setListener(this);
	}
	
	@Override
	public void initData() {
		// Falls back to 0, which is POST, when the extra is absent.
		mType = getIntent().getIntExtra("type", 0);
		chartUserId = getIntent().getStringExtra("CHARTUSERID");
		lvSimple.setType(mType);
		if(mType == COLLECT) {
			getSupportActionBar().setTitle("我收藏的");
		}
		afterInit();
	}
	
	public void afterInit() {
		lvSimple.reloadData();
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_mine);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PostVO postVO = null;
		if(searching) {
			postVO = lvSearch.getItemData(position);
		} else {
			postVO = lvSimple.getItemData(position);
		}
		// A null item sends nothing and keeps the screen open. Otherwise finish is called at once,
		// without waiting for the send callback.
		if(postVO != null) {
			sendMessage(postVO);
			finish();
		}
	}

	@Override
	public void afterTextChanged(String s) {
		// An empty query only switches back to the plain list; that list is not reloaded.
		if(StringUtils.isEmpty(s)) {
			this.noSearch();
		} else {
			this.startSearch(s);
		}
	}

	private void startSearch(String searchText) {
		searching = true;
		lvSimple.setVisibility(View.GONE);
		lvSearch.setVisibility(View.VISIBLE);
		// Each non-empty change sets the new text and reloads, so every keystroke triggers a fresh
		// search load.
		lvSearch.setSearchText(searchText);
		lvSearch.reloadData();
	}
	
	private void noSearch() {
		searching = false;
		lvSearch.setVisibility(View.GONE);
		lvSimple.setVisibility(View.VISIBLE);
	}
	
	private void sendMessage(PostVO postVO) {
		if(postVO == null) {
			return;
		}
		if(postVO == null || chartUserId == null) {
			return;
		}
		// Posts without a first image, or whose first image has no URL, are not sent. That URL
		// becomes the message's image.
		if(postVO.getImgs() == null || postVO.getImgs().size() < 1 || postVO.getImgs().get(0) == null || ((PostImageEx)postVO.getImgs().get(0)).getImgUrl() == null) {
			return;
		}
		// Default title when the post has none. The description likewise falls back to a fixed
		// placeholder.
		String title = "寻宝之旅";
		if(!StringUtils.isEmpty(postVO.getTitle())) {
			title = postVO.getTitle();
		}
		RichContentMessage richContentMessage = RichContentMessage.obtain(title, StringUtils.isEmpty(postVO.getDescription()) ? "暂无描述信息" : postVO.getDescription(), ((PostImageEx)postVO.getImgs().get(0)).getImgUrl());
		// The message URL carries the action string built from the post id.
		richContentMessage.setUrl(ActionBuildUtils.getToPostAction(postVO.getId()));
		RongIM.getInstance().getRongIMClient().sendMessage(Conversation.ConversationType.PRIVATE, chartUserId, richContentMessage, "", "",  new RongIMClient.SendMessageCallback() {
               // On failure only a toast is shown. The activity may already be finishing, because
               // onItemClick calls finish right after sending.
               @Override
               public void onError(Integer messageId, RongIMClient.ErrorCode e) {
            	   ToastUtil.showToast("发送失败");
               }

               @Override
               public void onSuccess(Integer integer) {
            	   finish();
               }
           });  
	}
}
