/*
 * Keeps the current ConfigVO and derives values from it. dealConfig stores a new config at once,
 * then saves its safe token and settles its bid info list on the logic handler. The bid info list
 * is persisted in shared preferences when the config marks it as new, and restored from there
 * otherwise.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.base.model.ConfigVO;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.base.utils.SharePerferenceHelper;
import com.renlavan.xunbaozl.common.HandlerUtils;

import java.util.List;
import java.util.Random;

public class ConfigService extends BaseService<ConfigVO>{

	private ConfigVO currentConfigVo;

	public ConfigService() {
		type = new TypeToken<ConfigVO>(){}.getType();
	}
	
	public ConfigVO getConfig(){
		return currentConfigVo;
	} 
	/**
	 * Keeps the part before the first ? and appends ?imageMogr2 plus strParams, e.g. a.jpg?x=1
	 * with /w/100 gives a.jpg?imageMogr2/w/100; a URL with no ?, or one starting with it, is
	 * returned unchanged.
	 */
	public String getUrlWithStringParams(String strUrl, String strParams) {
		int nIndex = strUrl.indexOf("?");
		String strRetUrl = "";
		if(nIndex > 0) {
			String strHeadUrl = strUrl.substring(0, nIndex);
			strRetUrl = strHeadUrl + "?imageMogr2" + strParams;
		} else {
			strRetUrl = strUrl;
		}
		return strRetUrl;
		
	}
	
	public void dealConfig(final ConfigVO config){
		if(null != config){
			currentConfigVo = config;
			Runnable runable = new Runnable() {
				
				@Override
				public void run() {
					SharePerferenceHelper.saveSafeToken(config.getSafeToken());
					dealBidList(config);
				}
			};
			HandlerUtils.getLogicHandler().post(runable);
		}
	}
	
	@SuppressWarnings("unchecked")
	public final void dealBidList(final ConfigVO config){
		// A new list is saved; otherwise the last saved list replaces the config's own, and the
		// config's list is left as it is if nothing list-shaped was saved.
		if(config.isNewBidInfo()){
    		SharePerferenceHelper.saveObject("BID_INFO_LIST", config.getBidInfoList());
    	}else{
    		Object o = SharePerferenceHelper.getObject("BID_INFO_LIST");
    		if(o instanceof List<?>){
    			List<String> list = (List<String>) o;
    			config.setBidInfoList(list);
    		}
    	}
	}
	
	/**
	 * Returns an empty string when there is no config or bid list; otherwise returns one item
	 * picked at random.
	 */
	public String getRandomBidInfo(){
		ConfigVO vo = getConfig();
		if(null == vo){
			return "";
		}
		List<String> list = vo.getBidInfoList();
		    if(null == list || list.isEmpty()){
		    	return "";
		    }
		Random rd = new Random();
		int i = rd.nextInt(list.size());
		return ListUtils.getSafeItem(list, i);
	}
}
