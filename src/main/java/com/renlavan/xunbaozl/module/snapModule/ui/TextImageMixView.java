/*
 * Two-button switch between a mix editing mode (1) and an original mode (2). Tapping either button
 * records the chosen mode in the ReleaseService and opens MixedImageActivity with it. While
 * attached, the view is registered with the shared TWHandler under UPDATE_STATE. Each callback
 * reloads the mode from the service's limit post edit type and swaps the button images to match.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.common.TWHandler;
import com.renlavan.xunbaozl.module.snapModule.activity.MixedImageActivity;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class TextImageMixView extends FrameLayout implements View.OnClickListener,TWSyncCallback{
	/**
	 * Key under which this view registers with TWHandler. A sync sent with this key triggers
	 * checkType.
	 */
	public static final String UPDATE_STATE = "TextImageMixView_Update_State";
	// 0: default, 1: mix, 2: original
	private int state = 0;
	private ImageView iv_orginal;
	private ImageView iv_mix;
	private TWHandler twHandler;
	private ReleaseService releaseService;
	public TextImageMixView(Context context) {
		super(context);
		init();
	}
	public TextImageMixView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	public int getState(){
		return state;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registering on attach and unregistering on detach means the handler holds this view only
		// while it is in a window.
		twHandler.registerCallback(this,UPDATE_STATE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		twHandler.unRegisterCallback(this,UPDATE_STATE);
	}

	private void init(){
		twHandler= ServiceLocator.GetInstance().getInstance(TWHandler.class);
		releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		LayoutInflater.from(getContext()).inflate(R.layout.view_textimagemix, this);
		iv_orginal = (ImageView)findViewById(R.id.iv_orignal);
		iv_mix = (ImageView)findViewById(R.id.iv_mix);
		iv_orginal.setOnClickListener(this);
		iv_mix.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_orignal://原生
			orignalClick();
			break;
		case R.id.iv_mix://混合
			mixClick();
			break;
		}

	}
	private void orignalClick() {
		if(state == 1){
			state = 2;
			toMixActivity(state);
		}else{
			state = 2;
			toMixActivity(state);
		}
	}
	private void mixClick() {
		if(state == 2){
			state = 1;
			toMixActivity(state);
		}else{
			state = 1;
			toMixActivity(state);
		}
	}

	private void toMixActivity(int type) {
        // The activity is started before the service's edit mode is set. Both receive the same
        // type.
        MixedImageActivity.toThisActivity(getContext(),type);
        releaseService.setEditMode(type);
	}

	@Override
	public void onTWSyncCalled(String ulID, Bundle bundle) {
		checkType();
	}

	/**
	 * state is overwritten from the service here, not from the last click. For example, after
	 * NativeReleaseView saves type 2, the original button shows as selected. A type outside 0 to 2
	 * still updates state but leaves both images unchanged.
	 */
	public void checkType(){
		 int type = releaseService.getLimitPostEditType();
		 state = type;
		 switch(state){
		 case 0://default
			 iv_mix.setImageResource(R.drawable.mix_type);
			 iv_orginal.setImageResource(R.drawable.orignal_type);
			break;
		 case 1://mix
			 iv_mix.setImageResource(R.drawable.mix_type_selected);
			 iv_orginal.setImageResource(R.drawable.orignal_type);
			 break;
		 case 2://orignal
			 iv_mix.setImageResource(R.drawable.mix_type);
			 iv_orginal.setImageResource(R.drawable.orignal_type_selected);
			 break;
		 }

	}

}
