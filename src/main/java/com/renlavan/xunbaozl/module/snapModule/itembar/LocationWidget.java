/*
 * Row that fetches the user's current location text and lets them show it or drop it. It moves
 * through three states, not located, locating and located, and each sets the icons and text after
 * first calling a protected hook. Subclasses change the look by overriding initRes and these
 * hooks. The LocationGet preference remembers whether locating is switched on, so a new widget
 * starts locating again at once.
 */
package com.renlavan.xunbaozl.module.snapModule.itembar;

import android.content.Context;
import android.util.AttributeSet;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.itembar.ItemBarSuperView;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.xunbaozl.R;

public class LocationWidget extends ItemBarSuperView{
	
	public static final String LocationGet = "LocationGet";
	
	private UserService userService;
	/**
	 * Drawable ids filled by initRes, which init calls before any icon is set, so overrides take
	 * effect from the first draw.
	 */
	protected int resNoLocation;
	protected int resLocationCancel;
	protected int hasLocation;
	private String mLocation;
	
	public LocationWidget(Context context) {
		super(context);
		init();
	}
	
	public LocationWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * Runs from the constructor chain, so an overriding initRes executes before the subclass's own
	 * field initialisers.
	 */
	private void init(){
		initRes();
		userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		
		iv_left.setImageResource(resNoLocation);
		iv_right.setImageResource(resLocationCancel);
		iv_right.setVisibility(GONE);
		tv_content.setText("显示位置");
		
		// Resume locating if the user had it switched on last time
		if (SharePerferenceHelper.getBoolean(LocationGet)) {
			itemClick();
		}
	}
	
	protected void initRes(){
		resNoLocation = R.drawable.ic_has_location;
		resLocationCancel = R.drawable.location_cancel;
		hasLocation = R.drawable.ic_has_location;
	}
	
	@Override
	protected void rightImageClick() {
		// Clearing the preference stops the next widget from locating on creation; the cancel icon
		// is visible only while located.
		SharePerferenceHelper.saveBoolean(LocationGet, false);
		mLocation = null;
		setBeforeLocat();
	}
	
	@Override
	protected void itemClick() {
		// Without a current user nothing happens: the preference stays as it was and no request is
		// sent.
		if (userService.getCurrentUser() != null) {
			SharePerferenceHelper.saveBoolean(LocationGet, true);
			setLocating();
		}
	}
	
	protected void beforeLocat(){}
	protected void beforeLocating(){}
	protected void beforeLocated(){}
	
	private void setLocated(String location){
		beforeLocated();
		iv_left.setImageResource(hasLocation);
		iv_right.setVisibility(VISIBLE);
		tv_content.setTextColor(getResources().getColor(R.color.main_color));
		tv_content.setText(location);
	}
	
	private void setLocating(){
		beforeLocating();
		iv_left.setImageResource(hasLocation);
		iv_right.setVisibility(GONE);
		tv_content.setText("定位中...");
		// A null result leaves the row showing "定位中...", an empty string goes back to the
		// not-located state, and any other text becomes mLocation.
		UserApi.getCurrentLocation(new HttpListener() {
			@Override
			public void onHttpResult(Object data) {
				if (data != null) {
					String location = (String) data;
					if (location.equals("")){
						setBeforeLocat();
					} else {
						mLocation = location;
						setLocated(mLocation);
					}
					
				}
			}
		});
	}
	
	private void setBeforeLocat(){
		beforeLocat();
		iv_left.setImageResource(resNoLocation);
		iv_right.setVisibility(GONE);
		tv_content.setText("显示位置");
	}

	/**
	 * Null until a location has arrived or been set, and null again after the cancel icon is
	 * tapped.
	 */
	public String getLocation(){
		return mLocation;
	}

	public void setLocation(String location) {
		// Empty input is ignored, so the current state and value stay.
		if(! StringUtils.isEmpty(location)) {
			this.mLocation = location;
			setLocated(mLocation);
		}
	}
	
}
