/*
 * Hosts a HomeEliteFragment that shows the "分类" page. The fragment is described by an IndexMenu
 * carrying a module URL, which is passed in its arguments under "INDEX_MENU". initData either
 * reuses a fragment already attached to R.id.fl_content or creates and adds a new one, and refresh
 * forwards to whichever is held. The activity declares that it needs the network.
 */
package com.renlavan.xunbaozl.module.featureModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.IndexMenu;
import com.renlavan.twbase.fragment.HomeEliteFragment;
import com.renlavan.xunbaozl.R;

public class ClassifyActivity extends ToolbarActivity{

    private ImageView ivRight;
    private HomeEliteFragment homeEliteFragment;

    public static void start(Context context) {
        Intent starter = new Intent(context, ClassifyActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_fragment);
    }

    @Override
    protected void initUI() {

    }

    @Override
    protected void initData() {
        getSupportActionBar().setTitle("分类");
        FragmentManager fg = getSupportFragmentManager();
        // A restored fragment is reused; it does not keep the visible hint or the refresh style, so
        // both are set again below.
        homeEliteFragment = (HomeEliteFragment) fg.findFragmentById(R.id.fl_content);
        if (homeEliteFragment != null) {
            homeEliteFragment.setUserVisibleHint(true);
            homeEliteFragment.setRefreshWithBackStyle();
            return;
        }
        IndexMenu menu = new IndexMenu();
        // The name and id both use the activity's class name; only the URL selects which module is
        // loaded.
        menu.setName("ClassifyActivity");
        menu.setId("ClassifyActivity");
        menu.setUrl("modules/getFullModuleById?moduleId=19");
        Bundle bundle = new Bundle();
        bundle.putSerializable("INDEX_MENU", menu);
        homeEliteFragment = new HomeEliteFragment();
        homeEliteFragment.setArguments(bundle);
        // Both settings are applied before the transaction, the same as on the restore path, so
        // either path leaves the fragment configured alike.
        homeEliteFragment.setUserVisibleHint(true);
        homeEliteFragment.setRefreshWithBackStyle();
        FragmentTransaction ft = fg.beginTransaction();
        ft.add(R.id.fl_content, homeEliteFragment);
        // commitAllowingStateLoss does not throw if the activity state is already saved; the
        // addition may then be lost on restore, where the restore branch above rebuilds it.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected boolean isNeedNetWork() {
        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Null until initData has run, so an earlier refresh only reaches the base class.
        if(homeEliteFragment != null) {
            homeEliteFragment.refresh();
        }

    }

}
