/*
 * Supplies data to AddTagActivity. Hot-tag and keyword-search requests both go out under sync id
 * 1702 and are parsed as a List<TagVO>. OnSynCall refills tagList in place and posts 1703 to the
 * UI. hotTagList keeps the last non-search result, so showHotTags can restore it after a search.
 */
package com.renlavan.xunbaozl.module.snapModule;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.SingleListController;
import com.renlavan.xunbaozl.db.model.UsedTagModel;
import com.renlavan.xunbaozl.db.table.UsedTagTable;
import com.renlavan.xunbaozl.utils.HttpUtils;
import com.renlavan.xunbaozl.vo.TagVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddTagActivityController extends SingleListController {
	private UsedTagTable usedTagTable;
	private List<UsedTagModel> usedList;
	
	private List<TagVO> hotTagList;
	private List<TagVO> tagList;//搜索到的标签或热门标签
	private int beginIndex = 0;
	private List<String> customTags = null;//自定义标签
	private List<String> tags = null;
	
	public AddTagActivityController(AddTagActivity activity) {
		super(activity);
		this.activity = activity;
		customTags = new ArrayList<String>();
		tags = new ArrayList<String>();

		tagList = new ArrayList<TagVO>();
		hotTagList = new ArrayList<TagVO>();
		usedList = new ArrayList<UsedTagModel>();

		usedTagTable = serviceLocator.getInstance(UsedTagTable.class);
	}
	
	@Override
	public List<?> getDataList() {
		return tagList;
	}
	
	/**
	 * 获取已使用记录
	 */
	public List<UsedTagModel> getUsedList(){
		return usedTagTable.getAll(10);
	}
	
	@Override
	public void setUidArr() {
		super.setUidArr();
		uidArr = new int[] { 1702 };
	}
	
	@Override
	public void setTypeArr() {
		super.setTypeArr();
		typeArr = new Type[] { new TypeToken<List<TagVO>>() {}.getType() };
	}

	public void request() {
		HttpUtils.post("http://api.sample-app.example/v2/tag/hotTags", null, activity, uidArr[0], typeArr[0]);
	}
	
	@Override
	public void OnSynCall(int ulID, SyncParam param) {
		super.OnSynCall(ulID, param);
		switch (ulID) {
		case 1702:
			tagList.clear();
			List<TagVO> tempTagList = (List<TagVO>) param.data;
			// A non-null flag marks a search result. A first entry with no id is prepended, named
			// 添加标签"<flag>" with the bare flag as its avatar. A null flag means a hot-tag list, so
			// hotTagList is replaced as well.
			if(param.flag != null){
				TagVO firstTag = new TagVO();
				StringBuilder sb =new StringBuilder();
				sb.append("添加标签").append("\"").append(param.flag.toString()).append("\"");
				firstTag.setName(sb.toString());
				firstTag.setAvatar(param.flag.toString());
				tempTagList.add(0, firstTag);
			}else{
				hotTagList.clear();
				hotTagList.addAll(tempTagList);
			}
			tagList.addAll(tempTagList);
			// Posted only after tagList holds the new rows, so the activity's refresh sees them.
			uiHandler.postCallback(1703, param);
			break;
		default:
			break;
		}
	}
	
	public List<?> getHotTagList() {
		return hotTagList;
	}
	
	/**
	 * Counts non-overlapping-start matches by scanning from each previous match index + 1. The -2
	 * start is a sentinel that the first pass turns into a search from index 0. Example: ("a,b,c",
	 * ",") finds indexes 1 and 3, so it returns 2.
	 */
	public static int occurTimes(String string,String sub){
		   int n=0,fromIndex=-2;
		   while(fromIndex!=-1){
		       if(fromIndex==-2)fromIndex=-1;
		       fromIndex = string.indexOf(sub, fromIndex+1);
		       if(fromIndex!=-1)n++;
		   }
		   return n;
		}
	
	
	
	/**
	 * 获取热门标签
	 */
	public void getHotTags() {
		HttpUtils.post("http://api.sample-app.example/v2/tag/hotTags", null, activity, uidArr[0], typeArr[0]);
	}
	
	/**
	 * 搜索标签
	 * 
	 * @param key
	 */
	public void searchTags(String key) {
		
		Map<String,Object> paramMap = new HashMap<String,Object>();
		paramMap.put("keyword",key);
		HttpUtils.post("http://api.sample-app.example/v2/tag/searchTagKeyword",paramMap,activity,null,Integer.valueOf(1),uidArr[0],typeArr[0]);
	}
	
	public void showHotTags(){
		tagList.clear();
		tagList.addAll(hotTagList);
	}
}
