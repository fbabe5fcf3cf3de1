/*
 * Wrapper for a banner response holding a show flag, a type, a total and Advertisement items, with
 * a static Gson parser.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.Advertisement;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.List;

/**
 * 用于接受返回结果的包装
 */
public class BannerVO implements Serializable {

	private boolean isShow;

	private Integer type;
	
	private Integer total;
	
	private List<Advertisement> items;
	
	public boolean getIsShow() {
		return isShow;
	}

	public void setIsShow(boolean isShow) {
		this.isShow = isShow;
	}

	public Integer getType() {
		// A missing type reads as 0, so callers never unbox null here.
		return type == null ? 0: type;
	}

	public void setType(Integer type) {
		this.type = type;
	}


	/**
	 * Unlike getType, this returns null when total was absent.
	 */
	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	public List<Advertisement> getItems() {
		return items;
	}

	public void setItems(List<Advertisement> items) {
		this.items = items;
	}

	public static BannerVO convertObjectFromJson(String response){
		BannerVO modelVO = null;
		try {
			// Any parse exception is printed and swallowed, so callers get null on bad input and
			// must check for it.
			modelVO= new Gson().fromJson(response, new TypeToken<BannerVO>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return modelVO;
	}

	
}
