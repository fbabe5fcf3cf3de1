/*
 * Keeps user search results, fetched through UserService 10 per page, and keeps each result's
 * follow state in step with the follow toggles. The constructor subscribes to events 65540 (a page
 * of UserInfo), 4510 (a new keyword) and 3007. When SearchActivity hosts the fragment, it takes
 * the starting keyword from it. OnSynCall either appends a result page, restarts the search on a
 * new keyword, or updates one user's follow flag on 3007. After each of these, it calls the
 * fragment's updateUI.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.fragment.SingleListFragment;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索用户Controller
 *
 */
public class SearchUserController extends SingleListController {

    private static final String TAG = SearchUserController.class.getSimpleName();
    private static final int DEFAULT_SIZE = 10;
    private BaseFragment fragment = null;
    private List<UserInfo> userList = null;
    private UserService userService = null;
    private String searchText = null;

    public SearchUserController(SingleListFragment fragment) {
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
        this.userService = serviceLocator.getInstance(UserService.class);
        userList = new ArrayList<UserInfo>();
        registerAll(new int[]{65540, 4510, 3007});
        if (activity != null && activity instanceof SearchActivity) {
            SearchActivity sa = (SearchActivity) activity;
            searchText = sa.getCurrentSearchTip();
        }
    }

    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
            case 65540:
                ArrayList<UserInfo> tempUsers = (ArrayList<UserInfo>) param.data;
                checkAndClearList();
                // For example, page 3 with no users sets isLast, while page 0 with none does not,
                // so an empty first result is shown as no data.
                if (tempUsers.size() == 0 && mPage != 0) {
                    syncParam.isLast = true;
                }
                if (tempUsers.size() > 0) {
                    userList.addAll(tempUsers);
                }
                break;
            case 4510:
                searchText = (String) param.data;
                // A new keyword drops the current users and restarts the search at page 0.
                userList.clear();
                requestData(0);
                break;
            case 3007:
                upadateFansStatus(param);
                break;
            default:
                break;
        }
        fragment.updateUI(ulID, syncParam);
    }


    /**
     * Returns the live list the fragment's adapter displays, so it is changed in place and never
     * replaced.
     */
    public List<UserInfo> getDataList() {
        return userList;
    }


    public void cleanData() {
        userList.clear();
    }

    @Override
    public void requestData(int page) {
        super.requestData(page);
        // With no keyword, no request is sent and no 65540 event follows.
        if (StringUtils.isEmpty(searchText)) {
            return;
        }
        checkAndClearList();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("keyword", searchText);
        param.put("page", page);
        param.put("size", DEFAULT_SIZE);
        if (this.userService != null) {
            userService.requestUserSearch(param);
        }
    }


    public void upadateFansStatus(SyncParam param) {
        // Acts only when the event carries a flag. fromView must hold the user id under
        // R.string.focus_id, as SearchUserBehavior sets it.
        if(param.flag != null){
            UserInfo user = getUserBean(param.fromView.getTag(R.string.focus_id).toString());
            Integer flag = (Integer)param.flag;
            Log.e("flag",""+flag);
            if(user != null){
                // Any non-zero flag means followed: flag 1 sets interested to true, and 0 sets it
                // to false.
                user.setInterested(flag != 0);

            }
        }

    }

    /**
     * Scans the list in order and returns the first user whose id equals the given id, or null if
     * none does. Every entry needs a non-null id, since each id is the receiver of equals.
     */
    public UserInfo getUserBean(String id) {
        UserInfo user = null;
        for (Object item : getDataList()) {
            UserInfo currUser = (UserInfo) item;
            String _id = currUser.getId();
            if (_id.equals(id)) {
                user = currUser;
                return user;
            }
        }
        return user;
    }

}
