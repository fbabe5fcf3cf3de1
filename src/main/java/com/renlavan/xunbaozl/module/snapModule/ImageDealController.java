/*
 * Fetches recommended tags and reads and writes the tag-history table for ImageDealActivity.
 * requestRecommendTag asks TagService for recommendations. The reply arrives under sync code 4601,
 * which this controller registers for. OnSynCall stores the list and posts it on the UI handler as
 * 4602, and the activity then reads it through getTagVOs.
 */
package com.renlavan.xunbaozl.module.snapModule;

import com.renlavan.xunbaozl.activity.BaseActivity;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.db.model.UsedTagModel;
import com.renlavan.xunbaozl.db.table.UsedTagTable;
import com.renlavan.xunbaozl.service.TagService;
import com.renlavan.xunbaozl.vo.TagVO;

import java.util.ArrayList;

public class ImageDealController extends BaseController{
	
	/**
	 * Null until the first 4601 reply arrives.
	 */
	private ArrayList<TagVO> tagVOs;
	private TagService tagService;
	private UsedTagTable usedTagTable;
	public ImageDealController(BaseActivity activity) {
		super(activity);
		tagService = serviceLocator.getInstance(TagService.class);
		registerAll(new int[]{4601});
		usedTagTable = serviceLocator.getInstance(UsedTagTable.class);
	}
	public void requestRecommendTag() {
		tagService.getRecommendTag();
		
	}
	public ArrayList<TagVO> getTagVOs(){
		return tagVOs;
	}
	
	public ArrayList<UsedTagModel> getHistoryTag() {
		return usedTagTable.getAll(10);
		
	}
	
	public void addHistoryTag(String tag) {
		usedTagTable.insertOrUpdate(tag);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		switch (ulID) {
		case 4601:
			tagVOs = (ArrayList<TagVO>) param.data;
			// The activity listens for 4602, so it is notified only after tagVOs has been set.
			uiHandler.postCallback(4602,param);
			break;
		}
	}
}
