/*
 * Hosts the collection screen by inflating a container layout and placing a single
 * CollectViewPagerFragment in it, only when the container is still empty. The GOODS to ARTICLES
 * constants and the Type annotation are public for callers; this class does not use them itself.
 */
package com.renlavan.usermodule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntDef;
import android.support.v4.app.FragmentTransaction;

import com.renlavan.twbase.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.usermodule.fragment.CollectViewPagerFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 我的收藏界面
 */
public class CollectActivity extends ToolbarActivity {

    private static final String TAG = CollectActivity.class.getSimpleName();

    public static final int GOODS = 1;
    public static final int SHOPS = 2;
    public static final int POSTS = 3;
    public static final int ARTICLES = 4;

    /**
     * Source-retained IntDef: lint flags int values marked with Type that are not one of the four
     * constants, and nothing is kept at runtime.
     */
    @IntDef({GOODS, SHOPS, POSTS, ARTICLES})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, CollectActivity.class);
        context.startActivity(starter);
    }
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_collect);
    }

    @Override
    protected void initUI() {
        // After recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a second copy in the container.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_fragment) != null) {
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fl_fragment, new CollectViewPagerFragment());
        // commitAllowingStateLoss lets the commit proceed even after state has been saved, at the
        // cost of losing this transaction if the activity is restored from that saved state.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

}
