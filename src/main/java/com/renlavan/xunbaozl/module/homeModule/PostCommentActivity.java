/*
 * Screen listing the comments for one item, with a reply box at the bottom. The item id arrives in
 * the launching intent under babyId and is passed to PostCommentController in initData, before
 * afterInit starts the first refresh. The controller fills the list and reports through sync code
 * 502, which redraws the list, shows the comment total in the title and ends the refresh. Text
 * sent from the reply box goes to the controller as a new reply, and results from picker screens
 * insert mentions of users or tags into that box.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.SingleListActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.commentModule.CommentAdapter;
import com.renlavan.xunbaozl.ui.ResponseEditText;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;

public class PostCommentActivity extends SingleListActivity implements ResponseEditText.OnSendClickListener {
	
	private PostCommentController mController;
	public TextView tv_comment   = null;
	public ImageView iv_back     = null;
	
	public CommentAdapter ad_comment = null;
	public EditText et_comment = null;
	private String babyId = "";
	private ResponseEditText et_response;

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_babycomment);
	}


	@Override
	public void initController() {
		mController = new PostCommentController(this);
		controller = mController;
		// Registering 502 lets the controller's list updates reach OnSynCalled.
		initSyncCode(new int[] { 502 });
	}

	@Override
	public void initContent() {
		progressDialog.show();
		ad_comment = new CommentAdapter(this);
		ad_comment.setDataList(controller.getDataList());
		lv_simple = (SimpleListPullRefresh)findViewById(R.id.lv_comment);
		lv_simple.setAdapter(ad_comment);
		lv_simple.getRefreshableView().setDividerHeight(0);
		lv_simple.setAdapter(ad_comment);
		lv_simple.setIpager(this);
		tv_comment = (TextView) findViewById(R.id.tv_title);
		et_comment = (EditText) findViewById(R.id.et_comment);
		et_response = (ResponseEditText) findViewById(R.id.et_response);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		setReturnView(iv_back);
		et_comment.requestFocus();
		et_response.setOnSendListener(this);
		// Clicks on list items are passed to the reply box.
		ad_comment.setOnItemClickListener(et_response);
		lv_simple.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the reply box.
				et_response.hidden();
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	

	@Override
	public void initData() {
		// This is read before afterInit so the first refresh has the id; a missing extra leaves it
		// null.
		babyId = getIntent().getStringExtra("babyId");
		((PostCommentController)controller).setBabyId(babyId);
	}
	
	@Override
	public void afterInit() {
		super.afterInit();
		refresh();
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
		case 502:// 评论列表刷新
			ad_comment.notifyDataSetChanged();
			if(param != null && param.data != null){
				// param.data is the comment total shown in the title, e.g. 7 gives a title of
				// 评论(7).
				tv_comment.setText("评论(" + param.data + ")");
			}
			lv_simple.onComplete();
			checkLastItemAndPost(param);
			// Clearing isRequesting lets the next page be requested.
			isRequesting = false;
			break;
		}
	}


	@Override
	public void onSend(String jsonContent) {
		mController.requestAddReply(jsonContent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are used: request code 16 appends an @ mention of a user and 17
		// a tag, each by name and id.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 16:// @好友
				String nick = data.getStringExtra("nick");
				String userId = data.getStringExtra("id");
				et_response.appendAtUserNick(nick, userId);
				break;
			case 17:// @话题名称
				String tagname = data.getStringExtra("tagName");
				String tagId = data.getStringExtra("id");
				et_response.appendAtTag(tagname, tagId);
				break;
			}
		}
	}
	
}
