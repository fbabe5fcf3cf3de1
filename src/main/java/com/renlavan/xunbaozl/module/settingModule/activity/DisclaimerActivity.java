/*
 * Shows the agreement page in a web view inside a toolbar activity. toThisActivity starts it from
 * any context. initLayout sets the shared web layout, and initUI finds the view in that layout and
 * loads the page, so initUI depends on initLayout having run first.
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import android.content.Context;
import android.content.Intent;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.module.webModule.base.WebRefreshView;

public class DisclaimerActivity extends ToolbarActivity {

    private WebRefreshView webDisclaimer;

    public  static void toThisActivity(Context context){
        Intent intent = new Intent(context, DisclaimerActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void initUI() {
        webDisclaimer = (WebRefreshView) findViewById(R.id.wrv_view);
        webDisclaimer.loadUrl("http://m2.shop-app.example/agreement.html");
    }

    @Override
    public void initData() {

    }
}
