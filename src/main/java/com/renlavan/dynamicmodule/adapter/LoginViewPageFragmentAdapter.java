/*
 * Serves pager pages that are LoginFragment instances, built from each tab's args, while no user
 * is logged in. Once a user is logged in, getItem defers to the base adapter's own tab fragments.
 */
package com.renlavan.dynamicmodule.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.dynamicmodule.fragment.LoginFragment;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.bean.ViewPageInfo;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserUtils;

public class LoginViewPageFragmentAdapter extends ViewPageFragmentAdapter{

    private static final String TAG = LoginViewPageFragmentAdapter.class.getSimpleName();

    /**
     * Caches the login pages by position, so repeated getItem calls while logged out return the
     * same instance for each page.
     */
    private SparseArray<LoginFragment> loginFragList = new SparseArray<>();

    public LoginViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        super(fm, pageStrip, pager);
    }


    @Override
    public Fragment getItem(int position) {
        LogUtils.i(TAG,"getItem()."+position);
        // Login state is checked on every call, so the same position can give a LoginFragment or
        // the real page depending on when it is asked for.
        if(!UserUtils.isUserLogin()){
            LoginFragment loginFrag ;
            if(loginFragList.indexOfKey(position) >= 0){
                loginFrag = loginFragList.get(position);
            }else{
                ViewPageInfo info = ListUtils.getSafeItem(mTabs,position);
                // A position outside mTabs gives no info, and getItem then returns null.
                if(info == null) return null;
                loginFrag = (LoginFragment) Fragment.instantiate(mContext, LoginFragment.class.getName(), info.args);
                loginFragList.put(position,loginFrag);
            }
            return loginFrag;
        }
        return super.getItem(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
