/*
 * Shows one of four dynamic-feed lists, chosen by an int passed in the launching Intent, and sets
 * the toolbar title to match. A progress dialog is shown with the layout and hidden once the list
 * reports a successful load through afterSuccess. initUI creates the controller and finds the
 * llView container. initData then reads the type, builds the list into llView and starts its first
 * load with this activity as the listener. onDestroy forwards teardown to the controller.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.activity.ToolbarActivity;
import com.renlavan.xunbaozl.base.listview.base.BaseListView;
import com.renlavan.xunbaozl.module.dynamicModule.controller.DynamicActivityController;
import com.renlavan.xunbaozl.module.dynamicModule.listview.DynamiNewCommitsListView;
import com.renlavan.xunbaozl.module.dynamicModule.listview.DynamicFriendsListView;
import com.renlavan.xunbaozl.module.dynamicModule.listview.DynamicListView;
import com.renlavan.xunbaozl.module.dynamicModule.listview.DynamicNewFansListView;
import com.renlavan.xunbaozl.module.dynamicModule.listview.DynamicPraiseListView;

public class DynamicActivity extends ToolbarActivity implements BaseListView.RequestListenter{

    /**
     * These are the values of the "type" extra; initDetailType maps each one to a list view and a
     * title.
     */
    public static final int TYPE_PRAISE = 0;
    public static final int TYPE_NEW_FANS = 1;
    public static final int TYPE_FRIENDS = 2;
    public static final int TYPE_NEW_COMMIT = 3;
    private int dynamicType = TYPE_PRAISE;
    private LinearLayout llView;
    private DynamicListView lv_simple;
    private DynamicActivityController controller;

    /**
     * Puts dynamicType under the "type" extra, which initData reads back.
     */
    public static void toThisActivity(Context context,int dynamicType){
        Intent intent = new Intent(context,DynamicActivity.class);
        intent.putExtra("type",dynamicType);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_dynamic);
        // The dialog stays up until afterSuccess, the list's success callback, dismisses it.
        getProgressDialog().show();
    }

    public void initController(){
        controller = new DynamicActivityController(this);
    }

    @Override
    public void initUI() {
        initController();
        llView = (LinearLayout)findViewById(R.id.llView);
    }

    @Override
    public void initData() {
        Intent intent = this.getIntent();
        if(intent != null){
            // A missing extra falls back to TYPE_PRAISE; launching with 2, for example, selects
            // DynamicFriendsListView and the friends_dynamic title.
            dynamicType = intent.getIntExtra("type",TYPE_PRAISE);
        }
        initDetailType();
        afterInit();
    }

    private void initDetailType(){
        switch (dynamicType){
            case TYPE_PRAISE:
                lv_simple = new DynamicPraiseListView(this);
                getSupportActionBar().setTitle(getResources().getText(R.string.praise));
                break;
            case TYPE_NEW_FANS:
                lv_simple = new DynamicNewFansListView(this);
                getSupportActionBar().setTitle(getResources().getText(R.string.new_fans));
                break;
            case TYPE_FRIENDS:
                lv_simple = new DynamicFriendsListView(this);
                getSupportActionBar().setTitle(getResources().getText(R.string.friends_dynamic));
                break;
            case TYPE_NEW_COMMIT:
                lv_simple = new DynamiNewCommitsListView(this);
                getSupportActionBar().setTitle(getResources().getText(R.string.new_commit));
                break;
            // An unknown type leaves lv_simple null, so no list is added below and afterInit loads
            // nothing.
            default:
                break;
        }
        if(lv_simple != null){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // This relies on llView having been found in initUI; the list fills the container in
            // both directions.
            llView.addView(lv_simple,params);
        }
    }

    public void afterInit(){
        if(lv_simple != null){
            // The listener is registered before reloadData so that the first load's success
            // reaches afterSuccess.
            lv_simple.setRListenter(this);
            lv_simple.reloadData();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is created in initUI, and its cleanup runs after the activity's own
        // teardown.
        controller.onDestroy();
    }

    @Override
    public void afterSuccess() {
        // The isShowing check keeps later success callbacks from dismissing a dialog that is
        // already hidden.
        if(getProgressDialog().isShowing()){
            getProgressDialog().dismiss();
        }
    }


}
