/*
 * A screen showing the app name with its current version. initUI finds tvTitleVersion in the
 * activity_about_us layout set by initLayout. It fills that view with the fixed app name followed
 * by CommonUtils.getVersion().
 */
package com.renlavan.xunbaozl.module.settingModule.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.utils.CommonUtils;

public class AboutUsActivity extends ToolbarActivity {




    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers should pass an Activity context.
     */
    public static void toThisActivity(Context context){
        Intent intent = new Intent(context,AboutUsActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void initUI() {
        TextView tvTitleVersion = (TextView) findViewById(R.id.tvTitleVersion);
        String version = CommonUtils.getVersion();
        tvTitleVersion.setText("寻宝之旅"+version);

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
