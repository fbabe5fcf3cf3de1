/*
 * One scoring action as it is shown in a list row. The name, des, score and skipType fields are
 * read by EarnIntegralAdapter. Other fields are stored for callers, and BaseModel supplies
 * whatever common behaviour it defines.
 */
package com.renlavan.xunbaozl.module.integralModule.model;

import com.renlavan.twbase.bean.BaseModel;

public class EarnScore extends BaseModel{
	private String actionCode;
	private String actionLogo;
	private String des;
	private String name;
	private int numofDay;
	/**
	 * Rendered as "+score分" in earn and added rows and as "score分" in deduct rows.
	 */
	private int score;
	/**
	 * Read by EarnIntegralAdapter.jumpToActivity; values it does not list fall back to the newest
	 * tab.
	 */
	private String skipType;
	public String getActionCode() {
		return actionCode;
	}
	public String getActionLogo() {
		return actionLogo;
	}
	public String getDes() {
		return des;
	}
	public String getName() {
		return name;
	}
	public int getNumofDay() {
		return numofDay;
	}
	public int getScore() {
		return score;
	}
	public void setActionCode(String actionCode) {
		this.actionCode = actionCode;
	}
	public void setActionLogo(String actionLogo) {
		this.actionLogo = actionLogo;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setNumofDay(int numofDay) {
		this.numofDay = numofDay;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public String getSkipType() {
		return skipType;
	}
	public void setSkipType(String skipType) {
		this.skipType = skipType;
	}
	
	

}
