/*
 * About-us screen that shows the installed app version and wires four rows to actions. initLayout
 * sets the layout, initUI fills the version label, and initData attaches the click listeners. The
 * update and rating rows dispatch ActionUtils actions built from action types 1 and 14. The FAQ
 * row opens a remote web page under UrlConstant.WEBURL. The introduction row starts
 * CompanyIntroduceActivity.
 */
package com.renlavan.settingmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renlavan.common.utils.ApkUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;

/**
 * 关于我们界面
 */
public class AboutUsActivity extends ToolbarActivity{
	
	/**
	 * 调整到关于我们界面
	 * @param context
	 */
	public  static void toThisActivity(Context context){
		Intent intent = new Intent(context,AboutUsActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_about_us);
	}

	@Override
	public void initUI() {
		TextView tvTitleVersion = (TextView)findViewById(R.id.tvTitleVersion);
		String version = ApkUtils.getVersion(this);
		// The label reads the version followed by 版本, e.g. 1.2.0版本.
		tvTitleVersion.setText(version + "版本" + "");
	}

	@Override
	public void initData() {
		findViewById(R.id.ll_update).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActionUtils.notificationAction(AboutUsActivity.this, ActionBuildUtils.buildActionType(1));
			}
		});
		
		findViewById(R.id.ll_problem).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The URL is the shared web base plus a fixed page path; 常见问题 is passed as the
				// page title.
				String action = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.WEBURL + "nativeApp/v2/questionAndAnswer.html", "常见问题");
		    	ActionUtils.notificationAction(AboutUsActivity.this, action);
			}
		});
		
		findViewById(R.id.ll_introduction).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CompanyIntroduceActivity.toThisActivity(AboutUsActivity.this);
			}
		});
		
		findViewById(R.id.ll_toScore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActionUtils.notificationAction(AboutUsActivity.this, ActionBuildUtils.buildActionType(14));
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
