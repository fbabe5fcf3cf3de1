/*
 * Shows a verification-code login screen using a layout and menu from the twbase module. It hides
 * the toolbar title, constructs a MultiThreeButton against this activity, and opens
 * RegisterActivity from the register menu item.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.ui.MultiThreeButton;

/**
 * description：验证码登录注册页面
 */

public class CodeLoginActivity extends ToolbarActivity {

    private static final String TAG = CodeLoginActivity.class.getSimpleName();

    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, CodeLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_code_login);
    }

    @Override
    protected void initUI() {
        hideTitleText();
    }

    @Override
    protected void initData() {
        // The instance is not kept in a field; only the constructor call runs here.
        new MultiThreeButton(this, false);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_register) {
            RegisterActivity.toThisActivity(this);
        }

        // Returns true for every item, so selections other than register are consumed without
        // action.
        return true;
    }
}
