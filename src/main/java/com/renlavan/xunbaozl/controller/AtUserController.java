/*
 * Pages through the users offered for mentions. requestData asks SimpleUserService for a page of
 * remind users, stored under this controller's hashCode so each instance has its own list.
 * getDataList, getNick and getModel read that list back. When BaseService.LOAD_REMINDUSER arrives,
 * OnSynCalled marks the last page if needed and posts CommonMessageCode.UI_ATUSER_LIST to the UI
 * handler. onDestroy removes the cached list.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.service.BaseService;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.service.SimpleUserService;
import com.renlavan.twbase.bean.UserVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtUserController extends SingleListController{

    private SimpleUserService suserService = null;
    
    public AtUserController(BaseActivity activity) {
        super(activity);
        registerAll(new int[]{BaseService.LOAD_REMINDUSER});
        suserService = serviceLocator.getInstance(SimpleUserService.class);
    }
    
    @Override
    public List<?> getDataList() {
        return suserService != null ? suserService.getListByHashCode(hashCode()) : null;
    }

    @Override
    public void requestData(int page) {
        super.requestData(page);
        if (suserService != null) {
            Map<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("page", page);
            paramMap.put("size", PAGESIZE);
            // The page number is passed both as an argument and inside paramMap, next to the fixed
            // PAGESIZE of 12.
            suserService.requestRemindUsers(page, hashCode(), paramMap);
        }
    }

    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        // super runs BaseController's pre, main and after hooks first, so the loading dialog is
        // closed before the list message is posted.
        super.OnSynCalled(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
        case BaseService.LOAD_REMINDUSER:
            List<UserVo> userList = (List<UserVo>)param.data;
            // isLast is set only for a non-null, empty page past the first; a null list leaves it
            // false.
            if (userList != null && userList.size() == 0 && mPage != 0) {
                syncParam.isLast = true;
            }
            uiHandler.postCallback(CommonMessageCode.UI_ATUSER_LIST, syncParam);
            break;

        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (suserService != null) {
            suserService.removeListByHashCode(hashCode());
        }
    }
    
    /**
     * 得到昵称
     * @param position
     * @return
     */
    public String getNick(int position){
        List<UserVo> userList = suserService.getListByHashCode(hashCode());
        // Returns null when the position is past the end of the cached list or the entry there is
        // null.
        if(userList!=null && userList.size()>position){
            UserVo userVo = userList.get(position);
            if(userVo!=null){
                return userVo.getNick();
            }
        }
        return null;
    }
    
    public UserVo getModel(int position){
        List<UserVo> userList = suserService.getListByHashCode(hashCode());
        if(userList!=null && userList.size()>position){
            return userList.get(position);
        }
        return null;
    }
}
