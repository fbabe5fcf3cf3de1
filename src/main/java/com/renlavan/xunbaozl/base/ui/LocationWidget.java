/*
 * A location row for a form. When a user is signed in, tapping the row asks UserApi for the
 * current address and switches the icon, text and cancel button to match the answer. Tapping the
 * cancel icon returns to the not-located look. Host screens read the chosen address through
 * getLocation or preset one through setLocation.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;

/**
 * Shows one of three states: not located, locating and located. mLocation holds the last non-empty
 * address that was received or set, and is cleared when the user cancels.
 */
public class LocationWidget extends RelativeLayout implements View.OnClickListener {
	//定位图标
	private ImageView iv_location;
	//关闭图标
	private ImageView iv_cancel;
	//定位文案
	private TextView tv_location;
	//包含文案
	private RelativeLayout rl_location;
	
	private Context context;
	private UserService userService;
	private String mLocation;

	public LocationWidget(Context context) {
		super(context);
		init();
	}

	public LocationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LocationWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.widget_set_location, this);
		context = getContext();
		// The service is fetched once here, but onClick asks it for the current user again on
		// every tap.
		userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		initView();
		initClick();
	}
	
	private void initView(){
		iv_location = (ImageView)findViewById(R.id.iv_location);
		tv_location = (TextView)findViewById(R.id.tv_location);
		iv_cancel = (ImageView)findViewById(R.id.iv_cancel);
		rl_location = (RelativeLayout)findViewById(R.id.rl_location);
	}
	
	private void initClick(){
		rl_location.setOnClickListener(this);
		iv_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.iv_cancel:// 关闭
				// Resets the display and clears mLocation, so getLocation() returns null.
				mLocation = null;
				setBeforeLocat();
				break;
			// With no signed-in user this case falls through to default, so the tap does nothing
			// and the row keeps its current look.
			case R.id.rl_location:// 执行定位或者显示位置
				if(null != userService.getCurrentUser()){
					setLocating();
					break;
				}
			default:
				break;
				
		}

	}
	
	/** 显示已定位状态 */
	private void setLocated(String mLocationValue) {
		iv_location.setImageResource(R.drawable.ic_has_location);
		iv_cancel.setVisibility(View.VISIBLE);
		tv_location.setText(mLocationValue);
	}
	
	/** 正在定位中*/
	private void setLocating() {
		iv_location.setImageResource(R.drawable.ic_has_location);
		// The cancel icon is hidden while waiting, and INVISIBLE keeps its space so the text does
		// not shift; mLocation keeps its earlier value until a non-empty answer arrives.
		iv_cancel.setVisibility(View.INVISIBLE);
		tv_location.setText("定位中...");
		UserApi.getCurrentLocation(new HttpListener<Object>() {
			
			@Override
			public void onHttpResult(Object data) {
				// A null result changes nothing and leaves the locating text shown. An empty
				// string returns to the not-located look, and only a non-empty address replaces
				// mLocation.
				if(data != null){
					String mLocationValue = (String) data;
					if(!mLocationValue.equals("")){
						//将地址保存
						mLocation = mLocationValue;
						//定位成功
						setLocated(mLocationValue);
					}else{
						//恢复未定位状态
						setBeforeLocat();
					}
				}
			}
		});
	}

	/** 未定位状态*/
	private void setBeforeLocat() {
		iv_location.setImageResource(R.drawable.ic_no_location);
		iv_cancel.setVisibility(View.INVISIBLE);
		tv_location.setText("显示位置");
	}

	public String getLocation() {
		return mLocation;
	}

	public void setLocation(String location) {
		// Input that StringUtils.isEmpty rejects is ignored, leaving both the stored address and
		// the display as they were.
		if(!StringUtils.isEmpty(location)){
			mLocation = location;
			setLocated(mLocation);
		}
	}
	
	

}
