/*
 * Fixes the setup order for toolbar screens. After NetActivity and BaseActivity setup, onCreate
 * calls initLayout, initToolbar, initUI and initData in that order. The layout therefore exists
 * before the toolbar lookup, and views exist before data loads.
 */
package com.renlavan.twbase.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.renlavan.twbase.R;
import com.renlavan.twbase.ui.TWToolbar;

/**
 * 带有toolbar的activity
 */
public abstract  class ToolbarActivity extends NetActivity {

    private TWToolbar toolbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initToolbar();
        initUI();
        initData();
    }

    /**
     * 初始化toolbar,如果不需要toolbar，重写该方法什么都不做就行
     */
    protected void initToolbar() {
        // Requires the layout set in initLayout to contain R.id.tb_tool; otherwise toolbar is null
        // and the next call fails.
        toolbar = (TWToolbar) findViewById(R.id.tb_tool);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        // Tapping the back icon behaves like the system back action.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Needs initToolbar to have run its default body; if it is overridden without super, toolbar
     * is null here.
     */
    public void hideTitleText(){
        toolbar.hideTitleText();
    }
    /**
     * 初始化UI
     */
    protected abstract void initUI();

    /**
     * 初始化布局文件
     */
    protected abstract void initLayout();


    /**
     * 初始化数据
     */
    protected abstract void initData();
}
