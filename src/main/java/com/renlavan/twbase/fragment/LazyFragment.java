/*
 * Calls requestData once, as soon as the view has been created and the fragment has been made
 * visible, in either order.
 */
package com.renlavan.twbase.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

/**
 * 类说明：带有懒加载的 Fragment 抽象类
 * <p/>
 *      子类初始化时候 要重现 {@link #requestData()} 以便进行懒加载
 */
public abstract class LazyFragment extends BaseFragment {

    private static final String TAG = LazyFragment.class.getSimpleName();
    private boolean mRequested = false;
    private boolean mIsVisibleToUser = false;
    private boolean mReadyed = false;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mReadyed = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser){
            // Never reset to false, so a fragment hidden again still counts as visible.
            mIsVisibleToUser = true;
            lazyLoad();
        }
    }

    /**
     * @return 是否可以加载
     */
    public  boolean canLoad(){
        return mIsVisibleToUser&&mReadyed&&!mRequested;
    }

    private synchronized void lazyLoad() {
        Log.d(TAG, "lazyLoad() called");
        // mRequested is set only after requestData returns, and from then on canLoad is false for
        // good.
        if (canLoad()){
            requestData();
            mRequested = true;
        }
    }

    /**
     * 子类重新 实现这个方法进行 获取数据
     */
    protected abstract void requestData();

}
