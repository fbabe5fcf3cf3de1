/*
 * Hosts the login screen. initUI looks its views up in the layout that initLayout sets, so it
 * needs initLayout to run first. It wires a tab bar whose selection toggles two login panels. Both
 * panels stay in the layout and only their visibility changes, so each keeps what was typed in it
 * while hidden. The options menu adds the register action.
 */
package com.renlavan.xunbaozl.module.startModule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.ui.MultiThreeButton;
import com.renlavan.usermodule.activity.RegisterActivity;
import com.renlavan.xunbaozl.R;

/**
 * 登录页：密码登录（LoginView，含忘记密码）和动态密码登录（CodeLoginView）两个标签，
 * 右上角注册，底部第三方登录。登录成功后由ActivityUtils.afterToLogin关闭。
 */
public class StartActivity extends ToolbarActivity implements TabLayout.OnTabSelectedListener {

    private View loginView;
    private View codeLoginView;

    /**
     * NEW_TASK: callers such as UserUtils hold any Context, not always an activity.
     */
    public static void toThisActivity(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_start);
    }

    @Override
    protected void initUI() {
        getSupportActionBar().setTitle(R.string.start_login);
        loginView = findViewById(R.id.lv_password);
        codeLoginView = findViewById(R.id.lv_code);
        ((TabLayout) findViewById(R.id.tl_tab)).addOnTabSelectedListener(this);
        // The instance is not kept, so anything it does for this screen has to happen in its
        // constructor.
        new MultiThreeButton(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 第0个标签为密码登录，第1个为动态密码登录
        boolean password = tab.getPosition() == 0;
        // Only position 0 shows the password panel. Any other position, including any tab past the
        // second, shows the code panel instead.
        loginView.setVisibility(password ? View.VISIBLE : View.GONE);
        codeLoginView.setVisibility(password ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // Returning true is what makes the menu holding the register action appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_register) {
            RegisterActivity.toThisActivity(this);
            return true;
        }
        // Items other than register go to ToolbarActivity's own handling.
        return super.onOptionsItemSelected(item);
    }
}
