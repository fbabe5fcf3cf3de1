/*
 * Footer for a post that shows its view count, participant count and an optional buyback deadline
 * text, with a button that opens the sale room. On its first call, initWithData inflates one of
 * two ViewStub layouts, chosen by whether a buyback message exists, and then fills in the counts.
 * onClick works from the PostVO that initWithData stored.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.activity.SaleRoomActivity;

public class EnterRoomDispalyView extends FrameLayout implements View.OnClickListener {

	private static final String TAG = "TW_EnterRoomDispalyView";
	private ViewStub vs_stub1;
	private ViewStub vs_stub2;
	private TextView tv_join_count;
	private TextView tv_look_count;
	private Button bt_enter;
	private TextView tv_buy_back;
	/**
	 * Stored by initWithData and read by onClick, so data must be bound before the button is
	 * tapped.
	 */
	private PostVO postVO;

	public EnterRoomDispalyView(Context context) {
		super(context);
		init();
	}

	public EnterRoomDispalyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_enter_room_display, this);
		vs_stub1 = (ViewStub) findViewById(R.id.vs_stub1);
		vs_stub2 = (ViewStub) findViewById(R.id.vs_stub2);
		bt_enter = (Button) findViewById(R.id.bt_enter);
		bt_enter.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_enter:
			// An empty activity id, or a post that is not on shelf, means the auction is still
			// under review, so only a toast is shown.
			if(StringUtils.isEmpty(postVO.getActivityId()) || !postVO.getAuctionOnShelve()){
				ToastUtil.showToast("拍卖还在审核中，敬请期待哦");
				return;
			}
			// The sale room opens only if the login check passes.
			if (UserUtils.checkUserLogin(getContext()))
				SaleRoomActivity.toThisActivity(getContext(), postVO.getActivityId());
			break;
		}
	}

	public void initWithData(PostVO postVO) {
			// Inflation happens once, because a ViewStub cannot be inflated again after it
			// replaces itself; later calls keep the first post's layout even if its buyback
			// message differs.
			if (tv_join_count == null || tv_look_count == null) {
				if(StringUtils.isEmpty(postVO.getBuybackDeadlineMsg())){
					vs_stub1.inflate();
				} else {
					vs_stub2.inflate();
					tv_buy_back = (TextView)findViewById(R.id.tv_buy_back);
				}
				tv_look_count = (TextView) findViewById(R.id.tv_look_count);
				tv_join_count = (TextView) findViewById(R.id.tv_join_count);
			}
			this.postVO = postVO;
			if (postVO == null) {
				LogUtils.e(TAG, "postVO is null");
			}
			int viewCount = postVO.getViewCount();
			int payCount = postVO.getPayCount();
			tv_look_count.setText(viewCount + "次");
			tv_join_count.setText(payCount + "人");
			// tv_buy_back stays null when the first stub was chosen.
			if(tv_buy_back != null && !StringUtils.isEmpty(postVO.getBuybackDeadlineMsg())){
				tv_buy_back.setText(postVO.getBuybackDeadlineMsg());
			}
	}
}
