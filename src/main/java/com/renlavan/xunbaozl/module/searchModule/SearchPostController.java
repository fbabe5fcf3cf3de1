/*
 * Keeps the post search results for a list fragment and fetches them page by page through
 * PostService. The constructor subscribes to two events and, when SearchActivity hosts the
 * fragment, takes the starting keyword from it. requestData sends the keyword, the page and a size
 * of 10, and the answer arrives later in OnSynCall as event 131073, whose posts are appended to
 * postList. Event 4510 carries a new keyword, empties the list and restarts at page 0. Every event
 * ends with a call to the fragment's updateUI, which redraws from the same list it got from
 * getDataList.
 */
package com.renlavan.xunbaozl.module.searchModule;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.fragment.SingleListFragment;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.vo.PostImageEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索帖子Controller
 *
 */
public class SearchPostController extends SingleListController {

	private static final String TAG = SearchPostController.class.getSimpleName();
	private static final int DEFAULT_SIZE = 10;
    private BaseFragment fragment = null;
    private List<PostImageEx> postList = null;
    private PostService postService = null;
    private String searchText = null;
    
    public SearchPostController(SingleListFragment fragment) {
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
        this.postService = serviceLocator.getInstance(PostService.class);
        postList = new ArrayList<PostImageEx>();
        // OnSynCall reacts only to these two events: 131073 carries a page of posts and 4510
        // carries a new keyword.
        registerAll(new int[]{131073, 4510});
        if(activity != null && activity instanceof SearchActivity){
        	SearchActivity sa = (SearchActivity) activity;
        	searchText = sa.getCurrentSearchTip();
        }
    }
    
    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID,param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
        case 131073:
        	ArrayList<PostImageEx> tempPosts =  (ArrayList<PostImageEx>) param.data;
        	checkAndClearList();
        	// An empty page after page 0 marks the end. For example, page 2 with no posts sets
        	// isLast, while an empty page 0 does not and is shown as no data instead.
        	if(tempPosts.size() == 0 && mPage != 0){
        		syncParam.isLast = true;
        	}
        	if(tempPosts.size() > 0 ){
        		postList.addAll(tempPosts);
        	} 
        	break;
        case 4510:
        	searchText = (String)param.data;
        	postList.clear();
        	requestData(0);
        	break;
        default:
            break;
        }
        fragment.updateUI(ulID,syncParam);
    }

    @Override
    public List<PostImageEx> getDataList() {
    	// Returns the live list, not a copy. The fragment's adapter holds this same instance, so
    	// the list must be changed in place and never replaced.
    	return postList;
    }

    public void cleanData(){
        postList.clear();
    }

    @Override
    public void requestData(int page) {
        super.requestData(page);
        // With no keyword nothing is sent, so no result event follows.
        if(StringUtils.isEmpty(searchText)){
        	return;
        }
        checkAndClearList();
        Map<String,Object> param = new HashMap<String, Object>();
        param.put("keyword", searchText);
        param.put("page", page);
        param.put("size", DEFAULT_SIZE);
        if(this.postService != null){
        	postService.requestPostSearch(param);
        }
    }
    
}
