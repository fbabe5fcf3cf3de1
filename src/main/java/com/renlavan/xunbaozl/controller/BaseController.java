/*
 * Base for screen controllers. It holds the host activity and the service and data locators, and
 * it gets service results as numbered messages through the shared UIHandler. A subclass subscribes
 * by filling uidArr in setUidArr, which the constructor registers, or by calling registerAll after
 * super. onDestroy unregisters whatever uidArr holds at that time. Each message runs OnSynPreCall,
 * OnSynCall and OnSynAfterCall in order, and the last of these closes the loading dialog.
 */
package com.renlavan.xunbaozl.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.BaseBean;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.service.DataLocator;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.viewholder.ViewHolder;

import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Observable;

/**
 * 所有controller的基类
 * 
 * 
 */
public abstract class BaseController extends Observable implements View.OnClickListener, ISynCallback {

    /**
     * Starts at 0; subclasses treat 0 as the first page when deciding if a list has ended.
     */
    protected int mPage = 0;
    public static final int PAGESIZE = 12;
    
    //持有BaseActivity引用，使controller可以进行跳转
    protected BaseActivity activity = null;
    //持有serviceLocator，可以取得各个service
    protected ServiceLocator serviceLocator = null;
    protected DataLocator dataLocator = null;
    //controller需要接收的消息ID
    public int[] uidArr = null;
    //消息ID对应的数据类型
    public Type[] typeArr = null;
    //用于接收service消息（通过handler分发给主线程）
    protected UIHandler uiHandler = null;

    /**
     * 实例化BaseController
     * 
     * @param activity
     */
    public BaseController(BaseActivity activity) {
        this.activity = activity;
        dataLocator = DataLocator.GetInstance();
        serviceLocator = ServiceLocator.GetInstance();
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        // These hooks run before registration, so an override that fills uidArr gets those IDs
        // registered here. They also run before any subclass constructor body, so subclass fields
        // are not yet set.
        setUidArr();
        setTypeArr();
        if (uidArr != null) {
            if (uiHandler != null) {
                for (int uid : uidArr) {
                    uiHandler.registerCallback(this, uid);
                }
            }
        }
    }
    
    public void onDestroy() {
        // Only the IDs now in uidArr are released, and registerAll replaces that array; subclasses
        // that override this must call super to stop receiving messages.
        unRegisterAll(uidArr);
    }
    
    public void initAdapterView(ViewHolder holder, BaseBean data) {

    }

    public void initView() {

    }
    
    /**
     * 列表项初始化或刷新时 判断数据是否拼接
     * @param view
     * @param list
     */
    public void initListByView(View view,List<?> list){
        // A null or 0 tag marks the first page, so the list is cleared and the new page replaces
        // it; any other page number keeps the items so the new page is appended. The tag must hold
        // an Integer.
        if(view.getTag() == null || ((Integer)view.getTag()) == 0){//如果是第一页
            list.clear();
        }
    }

    public void setUidArr() {

    }

    public void setTypeArr() {

    }

    /**
     * 跳转到其他activity
     * 
     * @param view
     * @param cls
     * @param bundle
     */
    public void toOtherActivity(View view, final Class cls, final Bundle bundle) {
        // Only attaches a listener; the activity starts when the view is tapped, using the bundle
        // object as it is at that moment.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                intent.setClass(activity, cls);
                activity.startActivity(intent);
            }
        });
    }

    public void toOtherActivity(Class cls, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(activity, cls);
        activity.startActivity(intent);
    }

    public void exit() {

    }
    
    
    /**
     * 跳转到MainActivity
     */
    public void intentToMainActivity(boolean isRefresh){
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", isRefresh);
        toOtherActivity(MainActivity.class, bundle);
        // The current screen is finished right after MainActivity is started, so it is replaced,
        // not stacked.
        activity.finish();
    }
    public void intentToMainActivity(boolean isRefresh , boolean loginSuccess){
        Bundle bundle = new Bundle();
        bundle.putBoolean("refresh", isRefresh);
        bundle.putBoolean("loginSuccess", loginSuccess);
        toOtherActivity(MainActivity.class, bundle);
        activity.finish();
    }
    /**
     * 跳转到MainActivity
     */
    public void intentToMainActivity(){
        intentToMainActivity(false);//默认不进行刷新
    }
    
    public void destroyedMain(){
        Activity main = AppManagerUtils.getMainActivity();
        if(main != null){
            main.finish();
        }
    }
    
    
    
    @Override
    public void onClick(View v) {

    }
    
    public Bitmap decodeUriAsBitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // Opens the URI through the activity's ContentResolver; a missing file gives null, and
            // so does data that BitmapFactory cannot decode.
            bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        // Subclasses handle a message by overriding OnSynCall, or they override this method and
        // call super to keep the chain.
        OnSynPreCall(ulID, param);
        OnSynCall(ulID, param);
        OnSynAfterCall(ulID, param);
    }

    public void OnSynPreCall(int ulID, SyncParam param) {

    }

    public void OnSynCall(int ulID, SyncParam param) {

    }

    public void OnSynAfterCall(int ulID, final SyncParam param) {
        // A dialog carried in the param is dismissed on the UI thread; otherwise the activity's
        // own progressDialog is closed if it is showing.
        if (param != null && param.dialog != null) {
            uiHandler.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    param.dialog.dismiss();
                }
            });
        } else {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
        }
    }

    /**
     * 添加观察者
     * @param uids
     */
    public void registerAll(int[] uids) {
        uidArr = uids;
        if (uiHandler != null && uids != null) {
            for (int uid : uids) {
                uiHandler.registerCallback(this, uid);
            }
        }
    }

    /**
     * 销毁观察者
     * @param uids
     */
    public void unRegisterAll(int[] uids) {
        if (uiHandler != null && uids != null) {
            for (int uid : uids) {
                uiHandler.dischargeCallback(this, uid);
            }
        }
    }

}
