/*
 * Screen for reordering menu entries by drag and drop and saving the result. initUI creates the
 * UpdateMenuController and wires the drop listener. initData then builds the MenuAdapter over the
 * controller's list and asks the controller to load data, so it depends on what initUI created.
 * updateUI reacts to two service results: a loaded menu refreshes the list, and a saved menu
 * resets the index menu service and restarts the main screen. The complete action shows a progress
 * dialog before asking the controller to save.
 */
package com.renlavan.xunbaozl.module.homeModule.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.mobeta.android.dslv.DragSortListView;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.common.app.AppManager;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.module.homeModule.adapter.MenuAdapter;
import com.renlavan.xunbaozl.module.homeModule.controller.UpdateMenuController;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.xunbaozl.service.BaseService;

public class UpdateMenuActivity extends ToolbarActivity {

    private DragSortListView lv_menu;
    private MenuAdapter adapter;
    private UpdateMenuController controller;

    /**
     * 跳转到此页面
     * @param context
     */
    public static void toThisActivity(Context context) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity
        // context.
        Intent intent = new Intent(context, UpdateMenuActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        // The homeview log lines tagged ss2 to ss5 record timestamps at successive setup steps.
        LogUtils.d("homeview","ss2:"+ TimeUtils.getTimeStr());
        setContentView(R.layout.activity_update_menu);
    }

    public void initController(){
        LogUtils.d("homeview","ss3:"+ TimeUtils.getTimeStr());
        controller = new UpdateMenuController(this);
    }

    @Override
    public void initUI() {
        // The controller is created first because initData reads its data list and onDestroy calls
        // into it.
        initController();
        LogUtils.d("homeview","ss4:"+ TimeUtils.getTimeStr());
        lv_menu = (DragSortListView)findViewById(R.id.lv_menu);
        // onDrop is an instance field initialized at construction, so it is already set when this
        // runs.
        lv_menu.setDropListener(onDrop);


    }

    @Override
    public void initData() {
        // This needs both the controller and lv_menu that initUI created.
        adapter = new MenuAdapter(this, controller.getDataList(),lv_menu);
        lv_menu.setAdapter(adapter);
        afterInit();
    }

    public void afterInit(){
        controller.requestData();
    }

    /**
     * CUSTOM_MENU recomputes the first unselected position before redrawing the list. SAVE_MENU
     * resets the index menu state and restarts the main screen. Any other uid is ignored.
     */
    public void updateUI(int uid,SyncParam param){
        switch (uid){
            case BaseService.CUSTOM_MENU:
                // The first unselected position is recomputed before the redraw so that rows are
                // drawn against the new data.
                adapter.updateFirstUnselectPosition();
                adapter.notifyDataSetChanged();
                LogUtils.d("homeview","ss5:"+ TimeUtils.getTimeStr());
                break;
            case BaseService.SAVE_MENU:
                IndexMenuService service = serviceLocator.getInstance(IndexMenuService.class);
                // The service locator may return null, in which case the reset is skipped.
                if(service!=null){
                    service.resetDataStatus();
                }
                // The existing main screen is destroyed before a new MainActivity is started with
                // both flags true.
                com.renlavan.xunbaozl.base.utils.AppManagerUtils.destroyedMain();
                MainActivity.toThisActivity(this, true,true);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_updatemenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_complete:
                getProgressDialog().show();
                controller.saveMenus();
                break;
        }
        // Returning true for every item consumes all menu selections, including ones this switch
        // ignores, so the base class never handles them.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller is released after the base activity's teardown.
        controller.onDestroy();
    }

    private DragSortListView.DropListener onDrop =new DragSortListView.DropListener(){

        @Override
        public void drop(int from, int to) {
            // A drop back onto the same position is ignored, so no reorder happens.
            if(from!=to) {
                adapter.dragChangeMenu(from,to);
            }
        }
    };
}
