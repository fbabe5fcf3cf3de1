/*
 * Opens a web page with an editor toolbar added below the layout that the base activity builds,
 * and passes the toolbar's image button to the web client. Callers start it through either
 * toThisActivity overload. Each overload puts the web type and the url into the intent under fixed
 * keys, and the second also adds an action argument. initLayout sets the content view and
 * registers this activity with the UI handler. initUI runs the base initUI before it adds the
 * toolbar to ll_root.
 */
package com.renlavan.xunbaozl.module.webModule.base;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.constant.HandlerCode;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.R;

public class WriteWebActivity extends CustomWebActivity implements View.OnClickListener {
	private ImageView iv_select;

	public static void toThisActivity(Context context, CustomWebType webType, String url) {
		Intent intent = new Intent(context, WriteWebActivity.class);
		intent.putExtra("CUSTOMWEBTYPE", webType);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

	public static void toThisActivity(Context context, CustomWebType webType, String url, String actionArgument) {
		Intent intent = new Intent(context, WriteWebActivity.class);
		intent.putExtra("CUSTOMWEBTYPE", webType);
		intent.putExtra("url", url);
		intent.putExtra("ACTIONARGUMENT", actionArgument);
		context.startActivity(intent);
	}
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_custom_web);
		uiHandler.registerCallback(this, HandlerCode.A_CustomWeb_NotifyWeb);
	}

	@Override
	public void initUI() {
		super.initUI();
		View view = LayoutInflater.from(this).inflate(R.layout.web_editor_toolbar, null);
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The toolbar spans the full width and takes only its own height.
		ll_root.addView(view, ll_param);
		iv_select = (ImageView) view.findViewById(R.id.iv_selectimage);
		// Only the image button gets a listener, so onClick has just one case to handle.
		iv_select.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_selectimage:
			webClient.onSelectImageClick();
			break;
		}
	}
}
