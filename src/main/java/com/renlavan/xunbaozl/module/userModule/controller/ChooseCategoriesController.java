/*
 * Holds the user's custom category menu for ChooseCategoriesActivity. requestCustomMenu asks
 * IndexMenuService for the menu, tagged with this controller's hashCode. The reply under 1310721
 * replaces the contents of customMenu and posts UI_CHOOSE_CATEGORIES so the screen redraws.
 * saveMenus hands the current customMenu, including any edits made through the public field, back
 * to the service.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.activity.ChooseCategoriesActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.service.IndexMenuService;
import com.renlavan.twbase.bean.IndexMenu;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChooseCategoriesController extends BaseController {
    private ChooseCategoriesActivity activity;
    public List<IndexMenu> customMenu;
    private IndexMenuService indexMenuService;
    public ChooseCategoriesController(ChooseCategoriesActivity activity) {
        super(activity);
        this.activity = activity;
        indexMenuService = serviceLocator.getInstance(IndexMenuService.class);
        customMenu = new ArrayList<IndexMenu>();
    }

    @Override
    public void setUidArr() {
        // 1310721 is the id matched by the single case in OnSynCall.
        uidArr =  new int[]{1310721};
    }

    @Override
    public void setTypeArr() {
        typeArr = new Type[]{new TypeToken<IndexMenu>() {
        }.getType()};
    }

    public void requestCustomMenu() {
        indexMenuService.requestCustomMenu(this.hashCode());
    }

    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        switch (ulID) {
            //自定义分类返回
            case 1310721: {
                List<IndexMenu> tempList = (List)param.data;
                // Clearing and refilling keeps the same list object that other code may hold, and
                // stops items from earlier replies from piling up. The reply data must be a
                // non-null list.
                customMenu.clear();
                customMenu.addAll(tempList);
                // UI_CHOOSE_CATEGORIES tells the UI to refresh and carries no payload.
                uiHandler.postCallback(CommonMessageCode.UI_CHOOSE_CATEGORIES, null);
                break;
            }
        }
    }

    /**
     * Before any reply arrives this saves the empty list made in the constructor.
     */
    public void saveMenus() {
        IndexMenuService menuService = serviceLocator.getInstance(IndexMenuService.class);
        menuService.saveMenu(customMenu);
    }

}
