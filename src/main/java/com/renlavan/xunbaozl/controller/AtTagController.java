/*
 * Pages through a tag list. requestData asks TagService for one page and keys the result by this
 * controller's hashCode, so each instance keeps its own list. getDataList, getTag and getTagName
 * all read that same list back. When the service answers with message 1114112, OnSynCalled decides
 * whether paging has ended and forwards message 2601 to the UI handler. onDestroy drops the cached
 * list from the service.
 */
package com.renlavan.xunbaozl.controller;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.service.TagService;
import com.renlavan.twbase.bean.TagVO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtTagController extends SingleListController{

    private TagService tagService = null;
    
    public AtTagController(BaseActivity activity) {
        super(activity);
        // Subscribes to the message that OnSynCalled handles below; registerAll also stores this
        // array in uidArr, so onDestroy unregisters it.
        registerAll(new int[]{1114112});
        tagService = serviceLocator.getInstance(TagService.class);
    }
    
    @Override
    public List<?> getDataList() {
        return tagService != null ? tagService.getListByHashCode(hashCode()) : null;
    }

    @Override
    public void requestData(int page) {
        super.requestData(page);
        if (tagService != null) {
            Map<String,Object> paramMap = new HashMap<String,Object>();
            paramMap.put("page", page);
            paramMap.put("size", PAGESIZE);
            // hashCode ties the loaded page to this instance, which is how getDataList finds it
            // again later.
            tagService.requestLoadTag(page, hashCode(), paramMap);
        }
    }

    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        super.OnSynCalled(ulID, param);
        SyncParam syncParam = new SyncParam();
        switch (ulID) {
        case 1114112:
            List<TagVO> tagList = (List<TagVO>)param.data;
            // An empty page after the first one means there is nothing more to load; an empty
            // first page (mPage 0) or a null list leaves isLast false.
            if (tagList != null && tagList.size() == 0  && mPage != 0) {
                syncParam.isLast = true;
            }
            uiHandler.postCallback(2601, syncParam);
            break;

        default:
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tagService != null) {
            tagService.removeListByHashCode(hashCode());
        }
    }
    
    public String getTagName(int position){
        if(tagService != null){
            List<TagVO> tagList = tagService.getListByHashCode(hashCode());
            // Positions at or past the end of the list return null instead of throwing; e.g. with
            // 3 tags, position 3 gives null.
            if(tagList!=null && tagList.size()>position){
                TagVO tag = tagList.get(position);
                if(tag != null){
                    return tag.getName();
                }
            }
            return null;
        }
        return null;
    }
    
    public TagVO getTag(int position){
        if(tagService != null){
            List<TagVO> tagList = tagService.getListByHashCode(hashCode());
            if(tagList!=null && tagList.size()>position){
                return tagList.get(position);
            }
            return null;
        }
        return null;
    }

}
