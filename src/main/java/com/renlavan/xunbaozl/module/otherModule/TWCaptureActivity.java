package com.renlavan.xunbaozl.module.otherModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.zxing.Result;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.enu.CustomWebType;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.webmodule.activity.CustomWebActivity;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.jalredex.scancode.CaptureActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TWCaptureActivity extends CaptureActivity{
	
	public static final String TAG = "ScanCode";
	
	/**
	 * Uses type 0, which selects the default handling in dealwithMessage.
	 */
	public static void toThisActivity(Context context) {
		toThisActivity(context,0);
	}
	
	public static void toThisActivity(Context context,int type){
		Intent intent = new Intent(context,TWCaptureActivity.class);
		intent.putExtra("type",type);
		context.startActivity(intent);
	}
	
	/**
	 * Set once in onCreate from the "type" extra, with 0 when the extra is absent; only 1 selects
	 * the courier path.
	 */
	private int scanCodeType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.scanCodeType = getIntent().getIntExtra("type",0);
	}
	
	@Override
	protected void dealwithMessage(Result result, boolean playBeeSound) {
		switch (scanCodeType) {
		case 1:
			dealCourier(result,playBeeSound);
			break;
		default:
			defaultDeal(result,playBeeSound);
			break;
		}
	}
	
	/**
	 * A null result only shows a toast and leaves the screen open; otherwise the query runs on the
	 * io scheduler and its callbacks arrive on the main thread.
	 */
	private void dealCourier(final Result result,boolean playBeeSound){
		Log.i(TAG, "dealCourier().result:"+result+",playBeeSound:"+playBeeSound);
		if(result == null){
			ToastUtil.showToast("result is null");
			return;
		}
		RetrofitHelper.getApi().queryExpress(result.getText())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<String>() {

            // Stays null unless the first array element has a "companyname" key, and onEnd posts
            // it either way.
            private String companyName;
            
			@Override
			public void onCompleted() {
				// Completion and error both end in onEnd, so a failed lookup still posts the
				// scanned number, with a null company name.
				onEnd();
			}

			@Override
			public void onError(Throwable e) {
				LogUtils.e(TAG, "onError",e);
				onEnd();
			}

			@Override
			public void onNext(String response) {
				Log.d(TAG, "response:"+response);
				try {
                    JSONArray json = new JSONArray(response);
                    // org.json reports a null or out-of-range index as null, so an empty array
                    // skips to the log with companyName unchanged.
                    if (json.isNull(0)) {
                    } else {
                        JSONObject j = json.getJSONObject(0);
                        if (j.has("companyname")){
                        	companyName = j.getString("companyname");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
				Log.d(TAG, "code:"+companyName);
			}

			// Packs the raw scanned text and the company name under the keys the listener reads,
			// posts them, then closes the scanner.
			private void onEnd(){
				Bundle bundle = new Bundle();
				bundle.putString("DELIVERY_NUM", result.getText());
				bundle.putString("COMPANY_NAME", companyName);
				TWHandler.getInstance().postCallback("SendGoodsActivity_SCAN_SUCCESS", bundle);
				finish();
			}
        });
	}
	
	/**
	 * 默认操作
	 */
	private void defaultDeal(Result result,boolean playBeeSound){
		Log.i(TAG, "dealwithMessage().result:"+result+",playBeeSound:"+playBeeSound);
		// Empty or missing text is reported as a failure without a beep.
		if(result == null || StringUtils.isEmpty(result.getText())){
			seedFailedMessage();
			return;
		}
		
		final String text = result.getText().trim();
		if(text.startsWith("xunbaozl://")){
			LogUtils.d(TAG, "text is a action command.");
			playBeeSound(playBeeSound);
			ActionUtils.notificationAction(this, text);
			finish();
			return;
		}		
		
		if (text.startsWith("http://")
				|| text.startsWith("https://")) {
			playBeeSound(playBeeSound);
			
			// 在主线程中打开网页
			Handler mHandler = new Handler(Looper.getMainLooper());
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					CustomWebActivity.toThisActivity(TWCaptureActivity.this,CustomWebType.ALLREMOTE,text);
					LogUtils.e(TAG,"跳转地址：" + text);
					TWCaptureActivity.this.finish();
				}
			});
			return;
		}
		
		//other case
		seedFailedMessage();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a result without data is ignored; otherwise the first entry of the
		// "list" extra is processed.
		if(resultCode == RESULT_OK && data != null){
			String photoPath = ListUtils.getSafeItem(data.getStringArrayListExtra("list"), 0);
			LogUtils.i(TAG, "PhotoPath:"+photoPath);
			dealSelectedPhoto(photoPath);
		}
	}
	
	@Override
	protected void toImageCheckActivity() {
		LogUtils.i(TAG, "toImageCheckActivity().");
		MultiImageSelectorActivity.toThisActivityForResult(this, 1, "onlyImage", false);
	}
	
	/**
	 * Beeps and vibrates only when the caller's flag is set.
	 */
	private void playBeeSound(boolean playBee) {
		if(playBee){
			playBeepSoundAndVibrate();
		}
	}
}
