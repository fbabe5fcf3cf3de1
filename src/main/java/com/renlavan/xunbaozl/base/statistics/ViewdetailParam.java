/*
 * Viewdetail event built on TWMtaStatistics: mtaViewdetailEvent stores detailId and detailType in
 * prop, then mtaEvent adds date and userId, builds allValue and sends the event.
 */
package com.renlavan.xunbaozl.base.statistics;

import java.util.Properties;

public class ViewdetailParam extends TWMtaStatistics {
	
	
	private String detailId;
	
	private String detailType;
	
	public static final int TONGJI_BABYS = 0;
	
	public static final int TONGJI_USER = 1;
	
	public static final int TONGJI_TAG = 2;
	
	public ViewdetailParam() {
		eventId= "viewdetail";
	}
	
	public void setDetailId(String detailId) {
		this.detailId = detailId;
		// Properties rejects null values, so a null detailId throws NullPointerException here.
		prop.setProperty("detailId", this.detailId);
	}
	public void setDetailType(int detailType) {
		// Stored as decimal text, so TONGJI_USER gives "1".
		this.detailType = String.valueOf(detailType);
		prop.setProperty("detailType", this.detailType);
	}
	
	public Properties getParam() {
		// Date and userId are refreshed on every call, before allValue is built.
		addDate();
		addUserId();
		
		return prop;
	}
	
	public void mtaViewdetailEvent(String detailId, int detailType) {
		setDetailId(detailId);
		setDetailType(detailType);
		mtaEvent();
		
	}
	
	
	
}
