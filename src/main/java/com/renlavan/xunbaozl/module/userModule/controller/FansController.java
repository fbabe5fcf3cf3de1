/*
 * Pages through a user's fans. requestData sends the user id, the page, a size of 12 and, when
 * someone is logged in, their id to UserService with this controller's hashCode and its reply id.
 * The service keeps the fetched users under that hashCode, and getDataList reads them back from
 * it, so the list lives in the service rather than here. On a reply the UI is sent 1502, and
 * message 3007 changes one fan's interested state. Call setUserId before requestData, or a null
 * userId is sent.
 */
package com.renlavan.xunbaozl.module.userModule.controller;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.userModule.activity.FansActivity;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.IntUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FansController extends SingleListController {

    private String userId = null;

    private UserService userService = serviceLocator.getInstance(UserService.class);

    /**
     * The reply id comes from IntUtils.getNextInt at construction instead of a constant. It is
     * therefore matched in the default branch, since switch case labels must be constants.
     */
    private int fansUid = IntUtils.getNextInt();
    public FansController(FansActivity activity) {
        super(activity);
        registerAll(new int[]{fansUid, 3007});
    }


    /**
     * 获取指定页面的数据
     */
    @Override
    public void requestData(int page) {
        super.requestData(page);
        UserInfo userInfo = null;
        // userService may be null here, so without a service no logged-in id is sent.
        if (userService != null) {
            userInfo = userService.getCurrentUser();
        }
        Map<String, Object> paramMap = new HashMap<String, Object>();
        if (userInfo != null) {
            paramMap.put("loginedUserId", userInfo.getId());
        }
        paramMap.put("userId", userId);
        paramMap.put("page", page);
        paramMap.put("size", 12);
        userService.requestFansList(page, this.hashCode(), paramMap, fansUid);
    }

    /**
     * 获取数据集合
     */
    @Override
    public List<?> getDataList() {
        // Returns the list the service keeps under this controller's hashCode, or null when there
        // is no service.
        return userService != null ? userService.getListByHashCode(this.hashCode()) : null;
    }

    /**
     * 设置参数
     * @param userId
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
            default:
                // The flag carries hashCode, the same key under which the service stores this
                // list.
                syncParam.flag = this.hashCode();
                if (ulID == fansUid) {
                    List<UserInfo> tempFansList = (List<UserInfo>)param.data;
                    // Only an empty page after the first marks the end. An empty page 0 is not
                    // marked last, while an empty page 3 is.
                    if (tempFansList.size() == 0 && mPage != 0) {
                        syncParam.isLast = true;
                    }
                    uiHandler.postCallback(1502, syncParam);
                }
                break;
            case 3007: {
                // A null flag has no state to apply, so nothing is changed and no refresh is sent.
                if (param.flag == null) {
                    break;
                }
                syncParam.flag = hashCode();
                // The view that sent the message must carry the user id as its R.string.focus_id
                // tag.
                UserInfo userInfo = getUserInfo(param.fromView.getTag(R.string.focus_id).toString());
                Integer flag = (Integer) param.flag;
                if (userInfo != null) {
                    // A flag of 1 marks the fan as interested; any other value clears it.
                    userInfo.setInterested(flag == 1 ? true : false);
                    uiHandler.postCallback(1502, syncParam);
                }
                break;
            }
        }
    }

    public UserInfo getUserInfo(String id) {
        // Returns the first user in the service-held list whose id equals the argument, or null
        // when none matches.
        for(UserInfo userInfo : (List<UserInfo>)this.getDataList()) {
            if(userInfo.getId().equals(id)) {
                return userInfo;
            }
        }
        return null;
    }

}
