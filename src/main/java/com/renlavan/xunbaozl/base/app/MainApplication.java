/*
 * Application entry point that returns early in the LeakCanary heap-analysis process; otherwise it
 * installs LeakCanary and Freeline, and in the main process only it runs AppAware initialisation
 * at creation and again each time an InitAppEvent is posted on RxBus. The appAware field is shared
 * between onCreate and the event subscriber, which reuses the instance stored at creation.
 */
package com.renlavan.xunbaozl.base.app;

import com.antfortune.freeline.FreelineCore;
import com.squareup.leakcanary.LeakCanary;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.twbase.RxBus;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.event.InitAppEvent;
import com.renlavan.twbase.utils.LogUtils;

import rx.functions.Action1;

public class MainApplication extends RenlaVanApplication {

    AppAware appAware;

    @Override
    public void onCreate() {
        super.onCreate();
        // Returning here skips every later step, so the analyzer process never installs LeakCanary
        // or Freeline and never initialises AppAware.
        if (LeakCanary.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return;
        }
        LeakCanary.install(this);
        FreelineCore.init(this);
        // The current process name decides below whether app-wide initialisation runs, so other
        // processes of the same app skip it.
        String name = ApkUtils.getCurProcessName(this);
        LogUtils.e("initApplication", "process name:" + name);
        // Only the main process named "com.renlavan.xunbaozl" initialises AppAware and listens for
        // InitAppEvent.
        if ("com.renlavan.xunbaozl".equals(name)){
            appAware = AppAware.getInstance();
            appAware.initApplication();
            RxBus.get().register(InitAppEvent.class)
                    .subscribe(new Action1<InitAppEvent>() {
                        @Override
                        public void call(InitAppEvent initAppEvent) {
                            // When the event arrives, the subscriber checks the process name again
                            // and creates appAware if the field is null before re-running
                            // initialisation.
                            String name = ApkUtils.getCurProcessName(MainApplication.this);
                            if ("com.renlavan.xunbaozl".equals(name)){
                                if (appAware == null){
                                    appAware = AppAware.getInstance();
                                }
                                appAware.initApplication();
                            }
                        }
                    });
        }
    }

    @Override
    public void onTerminate() {
        System.out.println("wode onTerminate");
        super.onTerminate();
    }
}
