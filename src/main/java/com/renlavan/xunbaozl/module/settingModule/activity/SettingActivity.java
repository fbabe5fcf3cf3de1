/*
 * Settings screen that sends taps on its rows (cache clearing, push settings, feedback, sharing,
 * disclaimer, about, app update) and an optional logout button through one onClick switch.
 * initData depends on the views looked up in initUI, since it sets btn_logout visibility and
 * attaches every listener. Cache clearing asks for confirmation, posts the disk clear to the logic
 * handler and signals completion with the CLEAR_CACHE sync id, which onTWSyncCalled turns into a
 * reset size label. Logout asks for confirmation and checks connectivity; only a successful server
 * response logs the user out locally and posts to uiHandler.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.callback.DialogCallBack;
import com.renlavan.xunbaozl.base.callback.ShareSdkCallBack;
import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.xunbaozl.base.utils.ActionBuildUtils;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.common.utils.DataCleanUtils;
import com.renlavan.twbase.utils.DialogUtils;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.xunbaozl.base.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.ToastUtil;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.common.HandlerUtils;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.DefaultHttpResponseHandler;

public class SettingActivity extends ToolbarActivity implements View.OnClickListener, TWSyncCallback {

    private LinearLayout ll_push;

    private LinearLayout ll_suggestion;

    /**
     * Sync id registered with twHandler in initData and unregistered in onDestroy. The clear-cache
     * task posts it, and onTWSyncCalled matches it.
     */
    private static final String CLEAR_CACHE = "SettingActivity_clear_cache";

    private Button btn_logout= null;

    private TextView tv_cache_size = null;

    private LinearLayout ll_clean_cache = null;

    private LinearLayout ll_aboutus = null;

    private LinearLayout ll_disclaim = null;

    private LinearLayout ll_update_app;

    private LinearLayout llShareToFriends = null;

    /**
     * The showLogOut extra decides whether initData shows or hides the logout button.
     */
    public static void toThisActivity(Context context,boolean showLogOut) {
        Intent intent = new Intent(context, SettingActivity.class);
        intent.putExtra("showLogOut",showLogOut);
        context.startActivity(intent);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_setting);
    }



    @Override
    public void initUI() {
        btn_logout = (Button)findViewById(R.id.btn_logout);
        ll_clean_cache = (LinearLayout) findViewById(R.id.ll_clean_cache);
        tv_cache_size = (TextView)findViewById(R.id.tv_cache_size);
        ll_aboutus = (LinearLayout) findViewById(R.id.ll_about_us);
        ll_disclaim = (LinearLayout) findViewById(R.id.ll_disclaim);
        ll_push = (LinearLayout) findViewById(R.id.ll_push);
        ll_suggestion = (LinearLayout) findViewById(R.id.llSuggestion);
        ll_update_app = (LinearLayout) findViewById(R.id.ll_update_app);
        llShareToFriends = (LinearLayout)findViewById(R.id.llShareToFriends);
    }

    @Override
    public void initData() {

        twHandler.registerCallback(this,CLEAR_CACHE);
        // A missing extra defaults to true, so an intent started without toThisActivity still
        // shows the logout button.
        boolean isShow = getIntent().getBooleanExtra("showLogOut",true);
        if(!isShow){
            btn_logout.setVisibility(View.GONE);
        } else {
            btn_logout.setVisibility(View.VISIBLE);
        }
        // Runs last, so setCacheSize writes into tv_cache_size and listeners attach only after
        // initUI has filled every view field.
        afterInit();
    }

    public void afterInit() {
        // The external cache is measured only here at startup; afterwards the label is only reset
        // through the CLEAR_CACHE sync.
        setCacheSize();
        ll_suggestion.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
        ll_aboutus.setOnClickListener(this);
        ll_disclaim.setOnClickListener(this);
        ll_push.setOnClickListener(this);
        ll_clean_cache.setOnClickListener(this);
        llShareToFriends.setOnClickListener(this);
        ll_update_app.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_clean_cache:
                clearCacheOnClick();
                break;
            case R.id.ll_push:
                PullSettingActivity.toThisActivity(this);
                break;
            case R.id.llSuggestion:
                SuggestFeedBackActivity.toThisActivity(this);
                break;
            case R.id.llShareToFriends:
                ShareUtils.inviteFriends(new ShareSdkCallBack(2005,null));
                break;
            case R.id.ll_disclaim:
                // The disclaimer opens as a remote web action built from the disclaimer URL and
                // the localized title string.
                String action = ActionBuildUtils.buildAllRemoteWebAction(UrlConstant.DISCLAIMERURL, getResources().getString(R.string.disclaimer));
                ActionUtils.notificationAction(this, action);
                break;
            case R.id.ll_about_us:
                AboutUsActivity.toThisActivity(this);
                break;
            case R.id.ll_update_app:
                ActionUtils.updateVersion(this);
                break;
            case R.id.btn_logout:
                logOutOnClick();
                break;
        }

    }

    private void clearCacheOnClick() {
        DialogUtils.showLogoutConfirmDialog("确定清空缓存？", this, new DialogCallBack() {

            @Override
            public void okCallback() {
                // show progress while clearing
                getProgressDialog().show(true);

                // Dismissing the progress dialog, the toast and the CLEAR_CACHE post all come
                // after clearDiskCache returns inside this task, so the label resets only once
                // clearing is done.
                HandlerUtils.getLogicHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        ImageUtils.clearDiskCache();
                        getProgressDialog().dismiss();
                        ToastUtil.showToast("缓存已清空");
                        twHandler.postCallback(CLEAR_CACHE);
                    }
                });
            }

            @Override
            public void cancelCallback() {

            }
        });
    }

    private void logOutOnClick() {
        DialogUtils.showLogoutConfirmDialog("确认退出？", this, new DialogCallBack() {
            @Override
            public void okCallback() {
                // With no connection, no request is sent and the user stays logged in; only a
                // toast appears.
                if (!NetworkUtils.isNetworkConnected()) {
                    ToastUtil.showToast("手机网络不佳，请检查后尝试");
                } else {
                    // Local logout happens only in onSuccess, because this override handles only
                    // success; no other response path here clears the session.
                    RenlaVanApi.logoutUser( new DefaultHttpResponseHandler(){
                        @Override
                        public void onSuccess(String data) {
                            UserUtils.logOut(SettingActivity.this);
                            uiHandler.postCallback(10000003);
                        }
                    });
                }
            }

            @Override
            public void cancelCallback() {

            }
        });
    }


    /**
     * Empty sizes are skipped, leaving the label's previous text.
     */
    public void setCacheSize(String cacheSize) {
        if(!StringUtils.isEmpty(cacheSize)){
            tv_cache_size.setText(cacheSize);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the same id that initData registered, before the base teardown runs.
        twHandler.unRegisterCallback(this,CLEAR_CACHE);
        super.onDestroy();
    }

    //将缓存配置到缓存页
    public void setCacheSize() {
        // Fallback shown if measuring fails. getExternalCacheDir can return null when external
        // storage is unavailable, which makes the toString in the log line throw; the catch
        // swallows that, and finally still shows "0 MB".
        String cacheSize = "0 MB";
        try {
            Log.i("cacheDir", getExternalCacheDir().toString());
            cacheSize = DataCleanUtils.getCacheSize(getExternalCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            setCacheSize(cacheSize);
        }
    }

    @Override
    public void onTWSyncCalled(String syncId, Bundle params) {
        // Sets a fixed "0 MB" instead of measuring the directory again.
        if(StringUtils.equals(CLEAR_CACHE,syncId)){
            setCacheSize("0 MB");
        }
    }
}
