/*
 * Keeps tag search results and fetches them through TagService, 20 per page. The constructor
 * subscribes to event 1114113, which carries a page of TagVO, and to 4510, which carries a new
 * keyword. When SearchActivity hosts the fragment, it also reads the starting keyword from it.
 * requestData sends the keyword, page and size, and the answer returns through OnSynCall, which
 * appends it to tagVOList. After handling each event, OnSynCall calls the fragment's updateUI with
 * the event id.
 */
package com.renlavan.xunbaozl.module.searchModule;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.fragment.BaseFragment;
import com.renlavan.xunbaozl.fragment.SingleListFragment;
import com.renlavan.xunbaozl.service.TagService;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.vo.TagVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索标签Controller
 *
 */
public class SearchTagController extends SingleListController {

    private static final String TAG = SearchTagController.class.getSimpleName();
    private static final int DEFAULT_SIZE = 20;
    private BaseFragment fragment = null;
    private List<TagVO> tagVOList = null;
    private TagService tagService = null;
    private String searchText = null;

    public SearchTagController(SingleListFragment fragment) {
        super((BaseActivity) fragment.getActivity());
        this.fragment = fragment;
        this.tagService = serviceLocator.getInstance(TagService.class);
        tagVOList = new ArrayList<TagVO>();
        registerAll(new int[]{1114113, 4510});
        if (activity != null && activity instanceof SearchActivity) {
            SearchActivity sa = (SearchActivity) activity;
            searchText = sa.getCurrentSearchTip();
        }
    }


    /**
     * Returns the instance the fragment's adapter displays. This class only clears it or appends
     * to it and never replaces it.
     */
    public List<TagVO> getDataList() {
        return tagVOList;
    }



    @Override
    public void OnSynCall(int ulID, SyncParam param) {
        super.OnSynCall(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
            case 1114113:
                ArrayList<TagVO> tags = (ArrayList<TagVO>) param.data;
                checkAndClearList();
                // For example, page 2 with no tags sets isLast, while page 0 with none does not,
                // so an empty first result is shown as no data.
                if (tags.size() == 0 && mPage != 0) {
                    syncParam.isLast = true;
                }
                if (tags.size() > 0) {
                    tagVOList.addAll(tags);
                }
                break;
            case 4510:
                // A new keyword discards the current tags and restarts the search from page 0.
                searchText = (String) param.data;
                tagVOList.clear();
                requestData(0);
                break;
            default:
                break;
        }
        fragment.updateUI(ulID, syncParam);
    }


    public void requestData(int page) {
        super.requestData(page);
        // With no keyword, no request is sent and no 1114113 event follows.
        if (StringUtils.isEmpty(searchText)) {
            return;
        }
        checkAndClearList();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("keyword", searchText);
        param.put("page", page);
        param.put("size", DEFAULT_SIZE);
        if (this.tagService != null) {
            tagService.requsestTagSearch(param);
        }

    }
}
