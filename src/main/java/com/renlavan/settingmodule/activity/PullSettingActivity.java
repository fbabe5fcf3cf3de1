/*
 * Push-notification settings screen with five switches, tagged 1 to 5, that map to the server
 * fields like, interested, remind, reply and replyUser. initData requests the current settings and
 * shows a progress dialog. On success the switches are set from the returned PullVO and the dialog
 * is dismissed. After that, each toggle sends its own field to the server. Switch state and server
 * value are inverted: checked means 0 and unchecked means 1.
 */
package com.renlavan.settingmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.PullVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.ui.CheckSwitchButton;

public class PullSettingActivity extends ToolbarActivity implements CompoundButton.OnCheckedChangeListener{

	/**
	 * Last settings loaded from the server; it stays null until the first request succeeds.
	 */
	private PullVO mPullVO;
	
	
	private CheckSwitchButton ll_pull_like;
	
	private CheckSwitchButton ll_pull_focus;
	
	private CheckSwitchButton ll_pull_comment;
	
	private CheckSwitchButton ll_pull_reply;

	private CheckSwitchButton ll_pull_refer;

	public  static void toThisActivity(Context context){
		Intent intent = new Intent(context,PullSettingActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_pullsetting);
	}

	@Override
	public void initUI() {
		ll_pull_like=(CheckSwitchButton)findViewById(R.id.ll_pull_like);
		ll_pull_focus=(CheckSwitchButton)findViewById(R.id.ll_pull_focus);
		ll_pull_comment=(CheckSwitchButton)findViewById(R.id.ll_pull_comment);
		ll_pull_reply=(CheckSwitchButton)findViewById(R.id.ll_pull_reply);
		ll_pull_refer=(CheckSwitchButton)findViewById(R.id.ll_pull_refer);
		
		// These Integer tags are the keys onCheckedChanged uses to pick the server field name.
		ll_pull_like.setTag(1);
		ll_pull_focus.setTag(2);
		ll_pull_comment.setTag(3);
		ll_pull_reply.setTag(4);
		ll_pull_refer.setTag(5);
		
		ll_pull_like.setOnCheckedChangeListener(this);
		ll_pull_focus.setOnCheckedChangeListener(this);
		ll_pull_comment.setOnCheckedChangeListener(this);
		ll_pull_reply.setOnCheckedChangeListener(this);
		ll_pull_refer.setOnCheckedChangeListener(this);
	}

	@Override
	public void initData() {
		initPullSetting();
		getProgressDialog().show();
	}

	private  void initPullSetting(){
		RenlaVanApi.initPullSetting(new AutoParserHttpResponseListener<PullVO>() {

			@Override
			public void onSuccess(PullVO pullVO) {
				mPullVO = pullVO;
				initPullSettingView();
				getProgressDialog().dismiss();
			}
		});
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Inverted mapping: checking a switch sends 0 and unchecking it sends 1.
		int value = !isChecked ? 1 : 0;
        getProgressDialog().show();
		String type = null;
		switch ((Integer)buttonView.getTag()){
			case 1:
				type = "like";
				break;
			case 2:
				type = "interested";
				break;
			case 3:
				type = "remind";
				break;
			case 4:
				type = "reply";
				break;
			case 5:
				type = "replyUser";
				break;
		}

		// Only the one toggled field is sent; the dialog shown above is closed when the server
		// replies successfully.
		RenlaVanApi.UpdatePullSetting(type,value, new AutoParserHttpResponseListener<PullVO>() {

			@Override
			public void onSuccess(PullVO pullVO) {
				getProgressDialog().dismiss();
			}
		});
	}

	private  void initPullSettingView(){

		 // Nothing is touched before the settings have loaded.
		 if(mPullVO!=null){
			 // Example: getLike() returning 1 gives true, so the like switch is unchecked; any
			 // other value leaves it checked.
			 ll_pull_like.setChecked(!intToBoolean(mPullVO.getLike()));
			 ll_pull_focus.setChecked(!intToBoolean(mPullVO.getInterested()));
			 ll_pull_comment.setChecked(!intToBoolean(mPullVO.getRemind()));
			 ll_pull_reply.setChecked(!intToBoolean(mPullVO.getReply()));
			 ll_pull_refer.setChecked(!intToBoolean(mPullVO.getReplyUser()));
		 }
	}

	private boolean intToBoolean(int i){
		// Only exactly 1 counts as true; 0, 2 or -1 all give false.
		return i==1?true:false;
	}
}
