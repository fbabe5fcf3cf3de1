/*
 * Chooses how the splash screen behaves. PushStrategy is used only when data_splash_first is
 * registered as false, as MainActivity does. FirstFowardStrategy is used otherwise, including when
 * nothing is registered and the lookup returns null. The strategy is initialised once in onCreate
 * and receives every onResume.
 */
package com.renlavan.xunbaozl.module.startModule.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.startModule.strategy.FirstFowardStrategy;
import com.renlavan.xunbaozl.module.startModule.strategy.PushStrategy;
import com.renlavan.xunbaozl.module.startModule.strategy.SplashAction;

public class SplashActivity extends Activity {

   private  Boolean isFirst=true;
    private SplashAction splashAction;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst= (Boolean) DataLocator.GetInstance().getInstance(R.string.data_splash_first);
        // The null check covers a missing registration, which falls through to the first-launch
        // strategy.
        if(isFirst!=null&&!isFirst){
            splashAction=new PushStrategy(this);
        }else {
            splashAction=new FirstFowardStrategy(this);
        }
        if(splashAction!=null){
            splashAction.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        splashAction.onResume();
        LogUtils.e("FirstFowardStrategy", "onResume");
    }

}
