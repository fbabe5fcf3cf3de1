/*
 * Phone-binding screen built on ValidPhoneActivity. Launchers pass either a statisticsType string
 * or a type int. initData reads both from the intent, and bindSuccess uses the type to decide what
 * to do after a bind succeeds.
 */
package com.renlavan.walletmodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renlavan.twbase.utils.ActivityUtils;
import com.renlavan.walletmodule.iview.BindPhoneView;
import com.renlavan.walletmodule.presenter.BindPhonePresenter;

// binds the phone; type decides what happens after a successful bind
public class BindPhoneActivity extends ValidPhoneActivity<BindPhonePresenter> implements BindPhoneView {
    public static final int TYPE_TO_PAYPWD = 3;
    public static final int TYPE_FINISH_AND_REFRESH_WEB = 2;
    public static final int TYPE_FINISH = 1;
    /**
     * Holds the default until initData replaces it with the intent extra, or with TYPE_FINISH when
     * the extra is absent.
     */
    private int type = 1;
    public static void toThisActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        context.startActivity(intent);
    }

    public static void toThisActivity(Context context, String statisticsType) {
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        intent.putExtra("statisticsType", statisticsType);
        context.startActivity(intent);
    }

    public static void toThisActivity(Context context, int type) {
        Intent intent = new Intent();
        intent.setClass(context, BindPhoneActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public BindPhonePresenter createPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    protected void initData() {
        getSupportActionBar().setTitle("手机绑定");
        // A launch through the statisticsType or no-argument overloads carries no "type" extra, so
        // it ends up as TYPE_FINISH.
        type = getIntent().getIntExtra("type", TYPE_FINISH);
        // Null when the launcher passed no statisticsType.
        mStatisticsType = getIntent().getStringExtra("statisticsType");
    }

    @Override
    protected void bindSuccess() {
        Activity activity;
        switch (type) {
            case TYPE_FINISH:
                finish();
                break;
            case TYPE_FINISH_AND_REFRESH_WEB:
                finish();
                // The last custom web activity is fetched and told to refresh after finish() has
                // been requested on this screen.
                activity = ActivityUtils.getLastCustomWebActivity();
                ActivityUtils.notifyWebRefresh(activity);
                break;
            case TYPE_TO_PAYPWD:
                // This screen stays open and the pay-password screen is started with false.
                PayPwdActivity.toThisActivity(this,false);
                break;
            // Unknown types leave the screen open with no follow-up.
            default:
                break;
        }
    }

}
