/*
 * Holds the search results for posts, tags and users in three lists, plus a hot-search list, and
 * sends keyword queries to the matching service. requestData builds a keyword, page and size map
 * and records the page. Results come back through OnSynCall. Each non-empty batch is appended to
 * its list, and an empty page after the first is flagged as the last one. Then activity.updateUI
 * gets a fresh SyncParam. Callers clear a list with cleanOldData before a new search so that
 * appended pages do not mix queries, and they read the lists through getDataList with the same
 * 0/1/2 codes.
 */
package com.renlavan.xunbaozl.module.searchModule;

import android.util.Log;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.service.HostSearchService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.TagService;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.vo.PostImageEx;
import com.renlavan.xunbaozl.vo.TagVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchController extends BaseController {

    private static final String TAG = "SearchController";
    /**
     * Page size for post and user searches; tag searches send TAG_SIZE instead.
     */
    private static final int DEFAULT_SIZE = 10;
    private static final int TAG_SIZE = 20;
    private HostSearchService hostSearchService = null;
    private PostService postService = null;
    private List<HostSearch> hostSearches = null;

    public SearchController(BaseActivity activity) {
        super(activity);
        hostSearchService = serviceLocator.getInstance(HostSearchService.class);
        postService = serviceLocator.getInstance(PostService.class);
        hostSearches = new ArrayList<>();
        postList = new ArrayList<>();
        tagVOList = new ArrayList<>();
        userList = new ArrayList<>();
        // These are the same IDs that OnSynCall switches on below.
        registerAll(new int[]{1441792, 131073, 1114113, 65540, 3007});
    }

    /**
     * 加载热搜索
     */
    public void requestloadHostSearch() {
        // The service comes from serviceLocator in the constructor and may be null, in which case
        // nothing is requested.
        if (hostSearchService != null) {
            hostSearchService.requestLoadHostSearch();
        }
    }

    private List<PostImageEx> postList = null;
    private List<TagVO> tagVOList = null;
    private List<UserInfo> userList = null;

    /**
     * 清楚所有旧数据
     */
    public void cleanAllOldData() {
        // The lists are created once in the constructor and never reassigned, so this only empties
        // them, and any reference a caller got from getDataList sees the change.
        postList.clear();
        tagVOList.clear();
        userList.clear();
    }

    /**
     * 清除旧数据，重新搜索时使用
     *
     * @param type
     */
    public void cleanOldData(SearchActivity.SearchType type) {
        // Only the list for the given type is emptied; the other two keep their results.
        switch (type) {
            case POST:
                postList.clear();
                break;
            case TAG:
                tagVOList.clear();
                break;
            case USER:
                userList.clear();
                break;

            default:
                break;
        }
    }

    /**
     * Page of the latest requestData call, shared by all three types; OnSynCall compares it with 0
     * to tell a first page with no hits from the end of later pages.
     */
    private int mPage = 0;

    /**
     * 获取数据
     *
     * @param page 哪个页面
     * @param codeType 0：POST, 1:TAG, 2:USER
     */
    public void requestData(int page,int codeType, String searchText) {
        // An empty keyword sends nothing and leaves mPage unchanged.
        if (!StringUtils.isEmpty(searchText)) {
            mPage = page;
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("keyword", searchText);
            param.put("page", page);
            // codeType uses the same codes as getDataList, and any other value builds the map but
            // sends no request. For example, requestData(2, 1, "cat") sends keyword "cat", page 2
            // and size 20 to TagService.
            switch (codeType) {
                case 0:
                    param.put("size", DEFAULT_SIZE);
                    // A null lookup drops the request with no result.
                    PostService postService = serviceLocator.getInstance(PostService.class);
                    if (postService != null) {
                        postService.requestPostSearch(param);
                    }
                    break;
                case 1:
                    param.put("size", TAG_SIZE);
                    TagService tagService = serviceLocator.getInstance(TagService.class);
                    if (tagService != null) {
                        tagService.requsestTagSearch(param);
                    }
                    break;
                case 2:
                    param.put("size", DEFAULT_SIZE);
                    UserService userService = serviceLocator.getInstance(UserService.class);
                    if (userService != null) {
                        userService.requestUserSearch(param);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        // The activity gets this new SyncParam, not the incoming one, so updateUI only sees what
        // the branches below set on it.
        final SyncParam syncParam = new SyncParam();
        switch (ulID) {
            // 加载热搜索完成
            case 1441792:
                saveListData(param.data);
                break;
            case 131073:
                ArrayList<PostImageEx> tempPosts = (ArrayList<PostImageEx>) param.data;
                // An empty batch on page 0 means no hits rather than the end of paging, so isLast
                // is set only when mPage is non-zero. For example, page 3 with 0 posts sets it,
                // but page 0 with 0 posts does not.
                if(tempPosts.size()==0&&mPage!=0){
                    syncParam.isLast = true;
                }
                // Batches are appended, so page n adds to the pages already held in postList until
                // cleanOldData is called.
                if (tempPosts.size() > 0) {
                    postList.addAll(tempPosts);
                }
                break;

            case 1114113:
                ArrayList<TagVO> tempTags = (ArrayList<TagVO>) param.data;
                if(tempTags.size()==0&&mPage!=0){
                    syncParam.isLast = true;
                }
                if (tempTags.size() > 0) {
                    tagVOList.addAll(tempTags);
                }
                break;

            case 65540:
                ArrayList<UserInfo> tempUsers = (ArrayList<UserInfo>) param.data;
                if(tempUsers.size()==0&&mPage!=0){
                    syncParam.isLast = true;
                }
                if (tempUsers.size() > 0) {
                    userList.addAll(tempUsers);
                }
                break;
            case 3007:
                //画面的兴趣状态更新
                upadateFansStatus(param);
                break;
        }
        // Runs for every ID, including 3007 and any ID without a branch. It is called directly on
        // the thread that delivered OnSynCall.
        activity.updateUI(ulID, syncParam);
    }

    /**
     * 兴趣点击后的状态
     */
    public void upadateFansStatus(SyncParam param) {
        // Expects flag to be an Integer and fromView to carry the user id under the
        // R.string.focus_id tag key. Flag 0 marks the user as not interested and any other value
        // as interested. A user not in userList is left alone.
        if(param.flag!=null){
            UserInfo userInfo = getUserBean(param.fromView.getTag(R.string.focus_id).toString());
            Integer flag = (Integer) param.flag;
            Log.e("flag",""+flag);
            if (userInfo != null) {
                userInfo.setInterested(flag==0?false:true);
            }
        }

    }
    @SuppressWarnings("unchecked")
    public UserInfo getUserBean(String id) {
        UserInfo userInfo=null;
        // Passes USER's ordinal as the getDataList code, so the enum order must match the 0/1/2
        // codes. The first user whose id matches is returned, or null if none does.
        for (UserInfo tmp : (List<UserInfo>)getDataList(SearchActivity.SearchType.USER.ordinal())) {
            if (tmp.getId().equals(id)) {
               return tmp;
            }
        }
        return userInfo;
    }
    @SuppressWarnings("unchecked")
    private void saveListData(Object data) {
        // A null or empty hot-search result keeps the previous list instead of clearing it.
        if (data != null) {
            ArrayList<HostSearch> tempSearches = (ArrayList<HostSearch>) data;
            if (tempSearches.size() > 0) {
                hostSearches.clear();
                hostSearches.addAll(tempSearches);
            }
        }
    }

    /**
     * 获取数据
     *
     * @return
     */
    public List<?> getDataList(int codeType) {
        List<?> list;
        switch (codeType) {
            case 0:
                list = postList;
                break;
            case 1:
                list = tagVOList;
                break;
            case 2:
                list = userList;
                break;

            default:
                list = new ArrayList<Object>();
                break;
        }
        return list;
    }

    /**
     * The same list object for the controller's life, refilled in place by saveListData.
     */
    public List<HostSearch> getHostSearches() {
        return hostSearches;
    }
}
