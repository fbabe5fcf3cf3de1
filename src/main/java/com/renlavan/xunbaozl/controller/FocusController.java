/*
 * Loads one user's follow list, page by page. requestData sends the logged-in user's id, the
 * userId given to setUserId, the page number and PAGESIZE to UserService. The results are stored
 * under this controller's hashCode, and the reply arrives as this instance's focusUid message.
 * OnSynCall turns that reply, and message 3007 for a change in follow state, into message 1602 for
 * the UI. onDestroy drops the cached list.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.utils.IntUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FocusController extends SingleListController {

    //需要传入朋友界面的userId
    private String userId = null;
    private UserService userService = null;
    private int focusUid = 0;
   
    
    public FocusController(BaseActivity activity) {
        super(activity);
        userService = serviceLocator.getInstance(UserService.class);
        // The message ID is obtained at run time for this instance, so it cannot be a case label;
        // the default branch checks for it instead.
        focusUid = IntUtils.getNextInt();
        registerAll(new int[]{focusUid,3007});
    }
    
    @Override
    public void requestData(int page) {
        super.requestData(page);
        UserInfo user = null;
        if (userService != null) {
            user = userService.getCurrentUser();
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        if (user != null) {
            // loginedUserId is sent only when someone is logged in; userId is always sent, as null
            // if setUserId was never called.
            paramMap.put("loginedUserId", user.getId());
        }
        paramMap.put("userId", userId);
        paramMap.put("page", page);
        paramMap.put("size", PAGESIZE);
        userService.requestFocusList(page,hashCode(), paramMap,focusUid);
    }
    

    @Override
    public List<?> getDataList() {
        return userService != null ? userService.getListByHashCode(hashCode()) : null;
    }

    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
        case 3007:
            if (param.flag != null) {
                syncParam.flag = hashCode();
                // The changed user is found by the id stored on the clicked view under
                // R.string.focus_id; a flag of 1 marks the user as interested, and any other value
                // clears it.
                UserInfo userInfo = getUserInfo(param.fromView.getTag(R.string.focus_id).toString());
                Integer flag = (Integer) param.flag;
                if (userInfo != null) {
                    userInfo.setInterested(flag == 1 ? true : false);
                    uiHandler.postCallback(1602, syncParam);
                }
            }
            break;
        default:
            syncParam.flag = hashCode();
            // focusUid为运行时生成的消息ID
            if (ulID == focusUid) {
                List<UserInfo> tempFocusList = (List<UserInfo>) param.data;
                // An empty page after the first one marks the end of the list.
                if (tempFocusList.size() == 0 && mPage != 0) {
                    syncParam.isLast = true;
                }
                uiHandler.postCallback(1602,syncParam);
            }
            break;
        }
    }
    
    /**
     * 根据id取得UserInfo
     * 
     * @param id
     * @return
     */
    public UserInfo getUserInfo(String id) {
        for (Object obj : getDataList()) {
            UserInfo info = (UserInfo) obj;
            if (info.getId().equals(id)) {
                return info;
            }
        }
        return null;
    }
    /**
     * 从外面传入用户的id
     * 
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        //清空缓存数据
        if (userService != null) {
            userService.removeListByHashCode(hashCode());
        }
    }
}
