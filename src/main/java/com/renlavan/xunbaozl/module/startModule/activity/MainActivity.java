/*
 * Hosts the main screen with four bottom tabs, each a HomeTabItemHolder whose panel clicks arrive
 * at onClick. A tab's position in tabList is the index passed to FragmentUtils.createFragment,
 * used to highlight it in refreshBottomView and used to pick its statistics id from staticIds.
 * onCreate runs initLayout, initContent, initData and afterInit in that order, because afterInit
 * needs tabList, promptView and fragmentManager to exist. A new instance always opens at HOME, and
 * the "flagId", "refresh", "mainNewest" and "customContent" extras set by the static starters are
 * acted on in onNewIntent. While alive, the activity is registered with AppManagerUtils.
 */
package com.renlavan.xunbaozl.module.startModule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renlavan.twbase.activity.BackActivity;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.constant.Constant;
import com.renlavan.twbase.fragment.BaseFragment;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.FirstPromptUtil;
import com.renlavan.twbase.utils.HandlerUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.fragment.MyLocalFragment;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.prompt.PromptView;
import com.renlavan.xunbaozl.base.utils.AppManagerUtils;
import com.renlavan.xunbaozl.base.utils.FragmentUtils;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.discoveryModule.fragment.DiscoveryFragment;
import com.renlavan.xunbaozl.module.homeModule.fragment.CommunityViewPagerFragment;
import com.renlavan.xunbaozl.module.homeModule.fragment.HomeFragment;
import com.renlavan.xunbaozl.module.startModule.AdHelper;
import com.renlavan.xunbaozl.module.startModule.HomeTabItemHolder;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BackActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";
    /**
     * Tab indexes that onClick compares with to refresh the home or discovery fragment when that
     * tab is tapped again.
     */
    private static final int HOME = 0;
    private static final int XUNBAO = 1;
    public static final String NEW_MSG = "MainActivity_new_msg";


    private FragmentManager fragmentManager;
    private List<HomeTabItemHolder> tabList;
    /**
     * Tab shown when the activity is created, later overwritten from "flagId" in onNewIntent.
     */
    private int fragId = HOME;
    /**
     * Index of the selected tab, updated by onClick and restored to its old value when no fragment
     * is produced.
     */
    private int currId = HOME;
    /**
     * Last index passed to createFragment, returned by getLastId.
     */
    private int mLastId;
    public ImageView iv_mylocal_point = null;

    private PromptView promptView;
    /**
     * Statistics ids indexed by tab position; the bounds check in statisticsTabBarClick means a
     * tab beyond this array is not reported.
     */
    private String[] staticIds = new String[]{"2000", "2001", "2002", "2004"};

    public static void toThisActivity(Context context) {
        LogUtils.e("splash", "main toThisActivity 1");
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳到tag几的fragment，且刷新
     * 
     * @param context
     * @param flagId
     * @param refresh
     */
    public static void toThisActivity(Context context, int flagId, boolean refresh) {
        LogUtils.e("splash", "main toThisActivity 2.flagId:"+flagId+",refresh:"+refresh);
        // flagId is later used directly as a tabList index in onNewIntent, so it must lie between
        // 0 and 3.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("refresh", refresh);
        intent.putExtra("flagId", flagId);
        context.startActivity(intent);
    }

    public static void toThisActivity(Context context, boolean refresh,boolean loginSuccess) {
        LogUtils.e("splash", "main toThisActivity 3.refresh:"+refresh+",loginSuccess:"+loginSuccess);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("refresh", refresh);
        intent.putExtra("loginSuccess", loginSuccess);
        context.startActivity(intent);
        LogUtils.e("MAINSHOW", "start");
    }

    public static void toThisActivity(Context context, String customContent) {
        LogUtils.e("splash", "main toThisActivity().context:"+context+",customContent:"+customContent);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("customContent", customContent);
        context.startActivity(intent);
        LogUtils.e("MAINSHOW", "start");
    }

    public static void toThisNewestTab(Context context) {
        LogUtils.e("splash", "main toThisActivity 5");
        Intent intent = new Intent(context, MainActivity.class);
        // flagId 2 together with mainNewest makes onNewIntent call selectNewst on a
        // CommunityViewPagerFragment instead of a plain refresh.
        intent.putExtra("refresh", true);
        intent.putExtra("flagId", 2);
        intent.putExtra("mainNewest", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.e("GuideActivity", "initLayout");
        initLayout();
        LogUtils.e("GuideActivity", "initContent");
        initContent();
        LogUtils.e("GuideActivity", "initData");
        initData();
        LogUtils.e("GuideActivity", "afterInit");
        afterInit();
        LogUtils.e("GuideActivity", "end");
    }

    public void initLayout() {
        setContentView(R.layout.activity_main);
        // Registers data_splash_first as false, which SplashActivity reads to choose PushStrategy
        // on later launches.
        DataLocator.GetInstance().register(R.string.data_splash_first, false);
    }

    public void initContent() {
        // The add order fixes the tab indexes 0 to 3 that the fragments, staticIds and "flagId"
        // rely on.
        tabList = new ArrayList<HomeTabItemHolder>();
        tabList.add(new HomeTabItemHolder(this, R.id.ll_home, R.id.iv_home, R.id.tv_home));
        tabList.add(new HomeTabItemHolder(this, R.id.ll_discovery, R.id.iv_discovery, R.id.tv_discovery));
        tabList.add(new HomeTabItemHolder(this, R.id.ll_dynamic, R.id.iv_dynamic, R.id.tv_dynamic));
        tabList.add(new HomeTabItemHolder(this, R.id.ll_mylocal, R.id.iv_mylocal, R.id.tv_mylocal));
        iv_mylocal_point = (ImageView) findViewById(R.id.iv_mylocal_point);
        // Shared by createFragment to show the first-use prompts for tabs 1 and 2.
        promptView = new PromptView(this);
    }

    public void initData() {
        AppManagerUtils.setMainActivity(this);
        fragmentManager = getSupportFragmentManager();
    }

    public void afterInit() {
        // Shows the initial tab, highlights it and records its statistics click.
        createFragment(fragId, fragmentManager);
        refreshBottomView(fragId);
        statisticsTabBarClick(fragId);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            boolean loginSuccess = bundle.getBoolean("loginSuccess", false);
        }
        // Handles a notification payload stored in DataLocator before this activity existed.
        doActionAgreement();
        new AdHelper(this).checkAdShow();
        
        // When the coupon request returns, the mylocal red dot is shown if
        // UserApi.checkNewNotice() is true and hidden otherwise.
        UserApi.getCoupon(new HttpListener() {
            @Override
            public void onHttpResult(Object resp) {
                if(UserApi.checkNewNotice()){
                    setLocalPoint(true);
                }else{
                    setLocalPoint(false);
                }
            }
        });

    }

    private void doActionAgreement() {
        String customContent = (String) DataLocator.GetInstance().getInstance(R.string.data_playload);
        LogUtils.i("GetuiSdk", "doActionAgreement().customContent:"+customContent);
        if (customContent != null) {
            // The payload's action runs first, and teardown is called afterwards.
            ActionUtils.notificationAction(this, customContent);
            DataLocator.GetInstance().teardown(R.string.data_playload);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent() calls see these extras.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            fragId = bundle.getInt("flagId", HOME);
            // The fragment is looked up before performClick, which goes through onClick to select
            // the tab and refresh the bottom bar.
            Fragment fragment = FragmentUtils.getFragment(fragId, getSupportFragmentManager());
            LinearLayout ll = tabList.get(fragId).panel;
            ll.performClick();
            if (fragment != null) {
                boolean refresh = bundle.getBoolean("refresh", false);
                // With refresh set, mainNewest calls selectNewst only when the fragment is a
                // CommunityViewPagerFragment; otherwise a BaseFragment is refreshed.
                if (refresh && fragment != null) {
                    boolean mainNewest = bundle.getBoolean("mainNewest", false);
                    if (mainNewest) {
                        if (fragment instanceof CommunityViewPagerFragment)
                            ((CommunityViewPagerFragment) fragment).selectNewst();
                    } else if (fragment instanceof BaseFragment)
                        ((BaseFragment) fragment).refresh();
                }
            }
            // A customContent extra runs the same notification action that doActionAgreement runs
            // on create.
            String customContent = bundle.getString("customContent");
            LogUtils.i("GetuiSdk", "onNewIntent().customContent:"+customContent);
            if (customContent != null) {
                ActionUtils.notificationAction(this, customContent);
            }
        }
    }

    /**
     * Compares each panel by identity and returns the last matching index, or -1 when the view is
     * not a tab panel.
     */
    public int getClickIndex(View v) {
        int nIndex = -1;
        for (int i = 0; i < tabList.size(); ++i) {
            HomeTabItemHolder item = tabList.get(i);
            if (item != null && item.panel == v) {
                nIndex = i;
            }
        }
        return nIndex;
    }

    @Override
    public void onClick(View v) {
        // The previous tab is kept so a repeat tap can be detected and the selection can be rolled
        // back if createFragment returns null.
        int lastId = currId;
        currId = getClickIndex(v);
        if (currId != -1) {
            statisticsTabBarClick(currId);
            Fragment fragment = createFragment(currId, fragmentManager);
            if (fragment != null) {
                // Tapping the current tab again refreshes it. The casts assume tab 0 yields a
                // HomeFragment and tab 1 a DiscoveryFragment.
                if (currId == HOME && lastId == currId) {
                    ((HomeFragment) fragment).refresh();
                }
                if (currId == XUNBAO && lastId == currId) {
                    ((DiscoveryFragment) fragment).refresh();
                }
                // The mylocal fragment gets onfragmentResume(true) on every tap, not only on
                // repeat taps.
                if (fragment instanceof MyLocalFragment) {
                    ((MyLocalFragment) fragment).onfragmentResume(true);
                }
                refreshBottomView(currId);
            } else {
                currId = lastId;
            }
        }
    }

    private void statisticsTabBarClick(final int index) {
        if (index >= 0 && index < staticIds.length){
            // Sent on the logic handler so the statistics call runs off this click.
            HandlerUtils.getLogicHandler().post(new Runnable() {
                @Override
                public void run() {
                    StatisticsApi.tabBarClick(staticIds[index]);
                }
            });
        }
    }

    /**
     * The selected tab gets image level 2 and main_color, and every other tab gets level 1 and
     * gray_level_3; an index of -1 greys every tab.
     */
    private void refreshBottomView(int index) {
        for (int i = 0; i < tabList.size(); ++i) {
            if (i == index) {
                tabList.get(i).imageView.setImageLevel(2);
                tabList.get(i).textView.setTextColor(getResources().getColor(R.color.main_color));
            } else {
                tabList.get(i).imageView.setImageLevel(1);
                tabList.get(i).textView.setTextColor(getResources().getColor(R.color.gray_level_3));
            }
        }
    }

    @Override
    public void onBackPressed() {
        oneMoreOut();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // USER_OPEN_CAMERA_CODE: crop the returned picture; USER_OPEN_GALLERY_CODE: notify
                // listeners with callback CAMARA_IMAGE
                case Constant.USER_OPEN_CAMERA_CODE:
                {
                    ViewUtils.cropImageForUserback(this);
                    break;
                }
                case Constant.USER_OPEN_GALLERY_CODE: {
                    SyncParam syncParam = new SyncParam();
                    uiHandler.postCallback(CommonMessageCode.CAMARA_IMAGE, syncParam);
                    break;
                }
            }
        }
    }

    /**
     * INVISIBLE keeps the dot's layout space, so the tab bar does not shift when the dot toggles.
     */
    public void setLocalPoint(boolean show) {
        if (show) {
            iv_mylocal_point.setVisibility(View.VISIBLE);
        } else {
            iv_mylocal_point.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("GuideActivity", "onResume");
        // Message status is requested on every resume, and the soft keyboard is kept hidden.
        RenlaVanApi.requestNewMsgStatus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // A current user with an id leaves the dot as it is; otherwise the dot is hidden.
        if((UserApi.getCurrentUserInfo() != null) && (UserApi.getCurrentUserInfo().getId() != null)){
            
    }   else{
            setLocalPoint(false);
        }    
        LogUtils.e("GuideActivity", "end");
    }

    @Override
    protected void onDestroy() {
        LogUtils.i("MAINSHOW", "MainActivity is onDestroy");
        // Fragments are cleared and the AppManagerUtils registration is dropped before
        // super.onDestroy().
        FragmentUtils.clear(fragmentManager);
        AppManagerUtils.setMainActivity(null);
        super.onDestroy();
    }

    /**
     * Goes through onClick like a real tap, so statistics and the repeat-tap refresh apply; an
     * index outside tabList is only logged.
     */
    public void actionSwitchTab(int tabType){
        if(tabType >=0 && tabType < tabList.size()){
            onClick(tabList.get(tabType).panel);
        } else{
            LogUtils.e(TAG, "switchTab(),tabType:" + tabType);
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // After the base refresh, every main fragment held by the fragment manager is refreshed
        // too.
        FragmentUtils.refreshAllMainFragments(fragmentManager);
    }

    public Fragment createFragment(int nId, FragmentManager fragmentManager) {
        Log.d(TAG, "createFragment() called with: " + "nId = [" + nId + "], fragmentManager = [" + fragmentManager + "]");
        Log.d(TAG, "createFragment: MainActivity:" + hashCode() + ",fragmentlist:" + fragmentManager.getFragments());
        // Tabs 2 and 1 each show their own first-use prompt before the fragment is created.
        if (nId == 2) {
            promptView.checkPrompt(FirstPromptUtil.Prompt.commiunity_friends, R.drawable.prompt_commiunity_friends);
        }
        if (nId == 1) {
            promptView.checkPrompt(FirstPromptUtil.Prompt.discovery_frist, R.drawable.prompt_discovery_frist);
        }

        // When a user is logged in, new message status is requested for every tab except 1.
        if (1 != nId && UserUtils.isUserLogin()) {
            RenlaVanApi.requestNewMsgStatus();
        }
        // Recorded even when FragmentUtils returns null and onClick rolls currId back.
        mLastId = nId;
        return FragmentUtils.createFragment(nId, fragmentManager);
    }

    public int getLastId() {
        return mLastId;
    }
    
}
