/*
 * Fetches recommended tags through TagService and reads and writes the recent tag history kept in
 * UsedTagTable. The constructor registers this controller with UIHandler for event 4601. When that
 * event arrives, OnSynCalled caches the tag list and reposts the same param under 4602 for the UI
 * to pick up. onDestory removes the registration and must be called when the activity goes away.
 */
package com.renlavan.xunbaozl.module.snapModule.controller;

import com.renlavan.xunbaozl.base.db.model.UsedTagModel;
import com.renlavan.xunbaozl.base.db.table.UsedTagTable;
import com.renlavan.xunbaozl.base.interfac.ISynCallback;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.snapModule.activity.ImageDealActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.TagService;

import java.util.ArrayList;

/**
 * 
 * @ClassName: ImageDealController
 */
public class ImageDealController implements ISynCallback {
	private TagService tagService;
	private ServiceLocator serviceLocator;
	private ImageDealActivity activity;
	private UIHandler uiHandler;
	private ArrayList<TagVO> tagVOs;
	private UsedTagTable usedTagTable;

	public ImageDealController(ImageDealActivity activity) {
		this.activity = activity;
		serviceLocator = ServiceLocator.GetInstance();
		tagService = serviceLocator.getInstance(TagService.class);
		uiHandler = serviceLocator.getInstance(UIHandler.class);
		usedTagTable = serviceLocator.getInstance(UsedTagTable.class);
		// After this call, OnSynCalled receives 4601 events; it stays registered until onDestory
		// runs.
		uiHandler.registerCallback(this, 4601);
	}

	/**
	 * Returns nothing; tagVOs is filled only later, when the 4601 callback arrives.
	 */
	public void requestRecommendTag() {
		tagService.getRecommendTag();
	}

	/**
	 * Null until the first 4601 callback has run.
	 */
	public ArrayList<TagVO> getTagVOs() {
		return tagVOs;
	}

	public ArrayList<UsedTagModel> getHistoryTag() {
		// Returns null when the table was not obtained, otherwise whatever getAll(10) returns.
		return usedTagTable == null ? null : usedTagTable.getAll(10);
	}

	public void addHistoryTag(String tagName) {
		// Unlike getHistoryTag, there is no null check on usedTagTable here.
		usedTagTable.insertOrUpdate(tagName);
	}

	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case 4601: {
			// recommended tags loaded; forward them to the UI
			tagVOs = (ArrayList<TagVO>) param.data;
			uiHandler.postCallback(4602, param);
			break;
		}
		default:
			break;
		}
	}

	public void onDestory() {
		uiHandler.unRegisterCallback(this, 4601);
	}

}
