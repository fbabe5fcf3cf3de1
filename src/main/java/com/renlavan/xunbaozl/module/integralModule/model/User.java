/*
 * Serializable snapshot of the signed-in user's score state: avatar, nickname, id, level and level
 * name, current score, the maxScore and needScore values, the sign-in flag and continuousTime. It
 * has plain getters and setters with no checks. Primitive fields default to 0 or false and strings
 * to null until they are set.
 */
package com.renlavan.xunbaozl.module.integralModule.model;

import java.io.Serializable;

public class User implements Serializable {
    private String avatarUrl;
	private int continuousTime;
	/**
	 * Getter and setter are named getIsSign/setIsSign rather than isSign, so callers must use
	 * those exact names.
	 */
	private boolean isSign;
	private int level;
	private String levelName;
	private int maxScore;
	private int needScore;
	private String nick;
	private int score;
	private String userId;
	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}
	public String getAvatarUrl() {
		return this.avatarUrl;
	}
	public void setContinuousTime(int continuousTime) {
		this.continuousTime = continuousTime;
	}
	public int getContinuousTime() {
		return this.continuousTime;
	}
	public void setIsSign(boolean isSign) {
		this.isSign = isSign;
	}
	public boolean getIsSign() {
		return this.isSign;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getLevel() {
		return this.level;
	}
	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}
	public String getLevelName() {
		return this.levelName;
	}
	public void setMaxScore(int maxScore) {
		this.maxScore = maxScore;
	}
	public int getMaxScore() {
		return this.maxScore;
	}
	public void setNeedScore(int needScore) {
		this.needScore = needScore;
	}
	public int getNeedScore() {
		return this.needScore;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getNick() {
		return this.nick;
	}
	public void setScore(int score) {
		this.score = score;
	}
	public int getScore() {
		return this.score;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * The getter is spelled getUserid while the setter is setUserId, so tools that pair accessors
	 * by name see two different properties.
	 */
	public String getUserid() {
		return this.userId;
	}
	
}
