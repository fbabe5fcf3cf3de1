/*
 * Chooses, at startup, one delayed popup or a silent upgrade check for the given activity. If the
 * stored FIRST_SHOW flag reads false, the flag is saved as true and the discovery prompt is posted
 * through UIHandler after 1000 ms. Otherwise the ad from ConfigService's config decides what
 * happens. A qualifying ad is shown in an AdDialog after 1000 ms. A missing config, a missing ad
 * or a non-qualifying ad runs UpdateUtil.silenceCheckUpgrade() instead, so one call never does
 * both.
 */
package com.renlavan.xunbaozl.module.startModule;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.Advertisement;
import com.renlavan.twbase.bean.ConfigVO;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.SharePerferenceHelper;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UpdateUtil;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.AdDialog;
import com.renlavan.xunbaozl.base.prompt.PromptView;

public class AdHelper {
    private static final String TAG = "AdHelper";
    private BaseActivity activity;
    private static final String FIRST_SHOW = "first_show";
    private static final String SECOND_SHOW = "second_show";
    private static final String THIRD_SHOW = "third_show";

    public AdHelper(BaseActivity activity){
        this.activity=activity;
    }
    public void checkAdShow(){
        LogUtils.d(TAG,"checkAdShow()");
        final ServiceLocator serviceLocator = ServiceLocator.GetInstance();
        if(!SharePerferenceHelper.getBoolean(FIRST_SHOW)){
            // The flag is saved before the prompt is posted, so later calls take the ad branch
            // even if the prompt never runs.
            SharePerferenceHelper.saveBoolean(FIRST_SHOW,true);
            serviceLocator.getInstance(UIHandler.class).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new PromptView(activity).checkPrompt(FirstPromptUtil.Prompt.discovery,R.drawable.prompt_discovery);
                }
            },1000);
        }else{
            ConfigVO config = serviceLocator.getInstance(ConfigService.class).getConfig();
            if(config==null||config.getAdvertisementImg() ==null){
                LogUtils.d(TAG, "umeng update()");
                UpdateUtil.silenceCheckUpgrade();
                return;
            }
            // Captured as final because the delayed Runnable reads it after checkAdShow has
            // returned.
            final Advertisement ad = config.getAdvertisementImg();
            long adTime=ad.getUpdatedAt();
            long time=System.currentTimeMillis();
            LogUtils.d(TAG,"adTime:"+adTime+",currTime:"+time);
            // An ad qualifies only when updatedAt is later than now and differs from the long
            // stored under "adCreatedAt". For example, adTime 2000, now 1000 and stored 0 shows
            // the dialog, while a stored 2000 runs the upgrade check. Nothing here writes
            // "adCreatedAt".
            if(adTime>time&&adTime!=SharePerferenceHelper.getLong("adCreatedAt")){
                LogUtils.d(TAG,"show ad dialog");
                serviceLocator.getInstance(UIHandler.class).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdDialog adDialog = new AdDialog(activity);
                        adDialog.initData(ad);
                        adDialog.show();

                    }
                },1000);
            }else{
                UpdateUtil.silenceCheckUpgrade();
            }
        }
    }
}
