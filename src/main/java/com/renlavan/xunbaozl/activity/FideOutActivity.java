/*
 * Splash screen that fades out a remote image, then opens MainActivity. initContent builds a 1500
 * ms fade from fully opaque to transparent and asks FideOutController for the image address. The
 * reply arrives as sync code 4458, whose Map data carries a "url" entry. That entry is loaded into
 * upImage and starts the fade. When the fade ends, upImage is hidden and MainActivity starts.
 */
package com.renlavan.xunbaozl.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.userModule.controller.FideOutController;
import com.renlavan.xunbaozl.utils.ImageUtils;

import java.util.Map;

public class FideOutActivity extends BaseActivity implements View.OnClickListener ,ISynCallback{

	public AlphaAnimation alphaAnima;
	public Bitmap bitmap;
	public ImageView upImage;
	public ImageView underImage;
	public String url;
	private FideOutController mController;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_fideout);
	}

	@Override
	public void initController() {
		mController = new FideOutController(this);
		controller = mController;
		// 4458 must match the case in OnSynCalled; the reply is delivered only for registered
		// codes.
		initSyncCode(new int[]{4458});
	}

	@Override
	public void initContent() {
		//不透明度1-0
		alphaAnima = new AlphaAnimation(1, 0);
		alphaAnima.setDuration(1500);
		alphaAnima.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				Log.i("anim", "startAnim");
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				Log.i("anim", "repeatAnim");
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				upImage.setVisibility(View.GONE);
			
				startActivity(new Intent(FideOutActivity.this,MainActivity.class));
			}
		});
		//动画结束后图片是否停留在动画结束后的位置
		
		alphaAnima.setFillAfter(false);
		upImage = (ImageView) findViewById(R.id.upImage);
		// upImage is assigned before this request, so the reply handler always has a view to load
		// into.
		mController.getUrl();
	}

	@Override
	public void initData() {
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch(ulID) {
		case 4458:
			// Expects param.data to be a Map whose "url" value is a String.
			Map data = (Map) param.data;
			url = (String) data.get("url");
			ImageUtils.loadBabyImage(upImage, url);
			upImage.startAnimation(alphaAnima);
			break;
		}
	}

}
