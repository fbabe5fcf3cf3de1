/*
 * Base for the app's activities. On creation it initialises the application, registers with
 * AppManager, fetches shared handlers from the ServiceLocator and subscribes to login-status
 * changes. A change notice only sets a flag in onSynCalled; onResume then calls refresh once and
 * clears the flag, so the refresh runs when the screen is shown again. onDestroy removes the
 * subscription and the AppManager entry and marks the activity destroyed.
 */
package com.renlavan.xunbaozl.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.renlavan.xunbaozl.base.app.AppAware;
import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.dialog.ProgressDialog;
import com.renlavan.xunbaozl.base.interfac.IRefresh;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.common.HandlerCode;

public abstract class BaseActivity extends AppCompatActivity implements ISynCallback, IRefresh {

    private static final String TAG = "BaseActivity";
    /**
     * Set in onCreate, so subclasses can read services from it only after super.onCreate has run.
     */
    protected ServiceLocator serviceLocator;
    public UIHandler uiHandler;
    private boolean loginStatusChange;
    private ProgressDialog progressDialog;

    // 是否销毁
    private boolean isDestroyed;

    protected TWHandler twHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApplication();
        AppManager.getInstance().addActivity(this);
        serviceLocator = ServiceLocator.GetInstance();
        twHandler = serviceLocator.getInstance(TWHandler.class);
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        // The locator may return null; the callback is registered only when a handler exists, and
        // onDestroy checks the same way before unregistering.
        if (uiHandler != null) {
            // 登录状态变化的广播
            uiHandler.registerCallback(this, HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
        }
    }

    public ProgressDialog getProgressDialog() {
        // Created on first use and then reused, so every caller shares one dialog per activity.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        return progressDialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            uiHandler.dischargeCallback(this, HandlerCode.C_USER_LOGIN_STATUS_CHANGE);
        }
        // 当前activity已销毁
        this.isDestroyed = true;
        AppManager.getInstance().remove(this);
    }

    protected void initApplication() {
        AppAware.getInstance().initApplication();
    }

    /**
     * Overrides the platform method with the local flag, which becomes true only after this
     * class's onDestroy has run.
     */
    @Override
    public boolean isDestroyed() {
        return isDestroyed;
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        switch (ulID) {
            case HandlerCode.C_USER_LOGIN_STATUS_CHANGE:
                loginStatusChange = true;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the flag after refresh means several changes while paused lead to a single
        // refresh.
        if (loginStatusChange) {
            refresh();
            loginStatusChange = false;
        }
    }

    @Override
    public void refresh() {
        LogUtils.d(TAG, "Context:" + toString() + " refresh().");
    }

}
