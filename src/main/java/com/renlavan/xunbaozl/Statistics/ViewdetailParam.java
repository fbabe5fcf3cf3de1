/*
 * Reports the "viewdetail" event to the Tencent stat service. mtaViewdetailEvent stores the detail
 * id and its TONGJI_ type, then getParam adds date and user id.
 */
package com.renlavan.xunbaozl.Statistics;

import java.util.Properties;

public class ViewdetailParam extends TWStatistics {

	/**
	 * 用户
	 */
	public static final int TONGJI_USER = 1;
	/**
	 * 宝贝
	 */
	public static final int TONGJI_BABYS = 0;
	/**
	 * 标签
	 */
	public static final int TONGJI_TAG =2; 
	
	/**
	 * 详情类型Id,userId、babyId、tagId
	 */
	private String detailId;
	
	/**
	 * 详情类型，对应上面的常量
	 */
	private String detailType;
	
	public ViewdetailParam(){
		eventId = "viewdetail";
	}

	public void setDetailId(String detailId) {
		this.detailId = detailId;
		prop.setProperty("detailId", this.detailId);
	}

	public void setDetailType(int detailType) {
		this.detailType = String.valueOf(detailType);
		prop.setProperty("detailType", this.detailType);
	}

	@Override
	public Properties getParam() {
		addDate();
//		添加UserId
		addUserId();
		return prop;
	}
	
	/**
	 * The type is stored as text, so viewing a tag with TONGJI_TAG writes detailType "2" next to
	 * its detailId.
	 */
	public void mtaViewdetailEvent(String detailId,int detailType){
		setDetailId(detailId);
		setDetailType(detailType);
		mtaEvent();
	}

}
