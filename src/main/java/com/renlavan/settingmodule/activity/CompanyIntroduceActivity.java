/*
 * Static company-introduction screen whose whole content comes from the activity_company_introduce
 * layout; toThisActivity starts it from a Context, and initUI and initData add nothing.
 */
package com.renlavan.settingmodule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;

/**
 * 公司简介页面
 */
public class CompanyIntroduceActivity extends ToolbarActivity{
	
	
	/**
	 * 调整到公司简介页面
	 * @param context
	 */
	public static void toThisActivity(Context context){
		// No new-task flag is set, so the caller should pass an Activity context.
		Intent intent = new Intent(context,CompanyIntroduceActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_company_introduce);
	}

	@Override
	protected void initUI() {
		
	}

	@Override
	protected void initData() {
		
	}

}
