/*
 * Decides at launch whether to show a first-run prompt, an advertisement dialog or a Umeng update
 * check. A boolean preference tracks the first launch, which shows only the community prompt.
 * Later launches read the advertisement from the config, show it when it qualifies, and otherwise
 * fall back to the update check. The prompt and the dialog are both posted on the shared UIHandler
 * with a 1000 ms delay.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.xunbaozl.base.dialog.AdDialog;
import com.renlavan.twbase.bean.Advertisement;
import com.renlavan.xunbaozl.base.model.ConfigVO;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.xunbaozl.base.prompt.PromptView;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ConfigService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.umeng.update.UmengUpdateAgent;

public class AdUtils {

	private static final String SECOND_SHOW ="second_show";
	private static final String FIRST_SHOW = "first_show";
	private static final String THIRD_SHOW = "third_show";
	private static final String TAG = "TW_AdUtils";
	
	
	public static void checkAdShow(final BaseActivity activity){
		LogUtils.d(TAG, "checkAdShow()");
		ServiceLocator serviceLocator = ServiceLocator.GetInstance();
		// The flag is saved before the delayed prompt runs, so this branch is taken only while the
		// stored preference is unset.
		if(!SharePerferenceHelper.getBoolean(FIRST_SHOW)){//第一次启动不展示广告
			SharePerferenceHelper.saveBoolean(FIRST_SHOW, true);
			serviceLocator.getInstance(UIHandler.class).postDelayed(new Runnable() {
				@Override
				public void run() {
					PromptView promptView = new PromptView(activity);
					promptView.checkPrompt(FirstPromptUtil.Prompt.commiunity, R.drawable.prompt_commiunity);
				}
			}, 1000);
		}else{
			ConfigVO config = serviceLocator.getInstance(ConfigService.class).getConfig();
			if(config == null || config.getAdvertisementImg() == null){
				LogUtils.d(TAG, "umeng update()");
				UmengUpdateAgent.update(activity);
			}else{
				final Advertisement ad = config.getAdvertisementImg();
				long adTime = ad.getUpdatedAt();
				long time = System.currentTimeMillis();
				LogUtils.d(TAG, "adTime:"+adTime+",currTime:"+time);
				// An ad is shown only while its updatedAt lies in the future and differs from the
				// stored adCreatedAt value. For example, with updatedAt 5000, now 3000 and stored
				// 4000 the ad is shown, but with now 6000 it is not. When the ad is shown, no
				// update check runs on this launch.
				if(adTime > time && adTime != SharePerferenceHelper.getLong("adCreatedAt")){
					LogUtils.d(TAG, "show ad dialog");
					serviceLocator.getInstance(UIHandler.class).postDelayed(new Runnable() {
						@Override
						public void run() {
							AdDialog adDialog = new AdDialog(activity);
							adDialog.initData(ad);
							adDialog.show();
						}
					}, 1000);
					
				}else{
					UmengUpdateAgent.update(activity);
				}
			}
		}
	
	
	}
}
