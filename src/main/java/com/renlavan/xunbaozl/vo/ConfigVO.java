/*
 * Mutable settings bean holding launch image URLs, a token, per-screen image parameter strings,
 * the current user's avatar, bid info and a system message time. Every getter and setter is a
 * plain field read or write, with no validation or copying. Fields are filled one by one by
 * callers, so any field may still be at its default when read. toString reports only part of the
 * state, so logging it does not show everything held here.
 */
package com.renlavan.xunbaozl.vo;

import java.util.List;

public class ConfigVO {
	
	private String launchImgAccessUrl;
	private String launchImgUrl;
	private String safeToken;
	/**
	 * Of the image parameter strings, the home and discovery ones start with non-null defaults, so
	 * their getters return a value even if never set; the avatar and status-follow ones, like
	 * every other reference field, stay null until set.
	 */
	private String homeThumbImgParams = "/thumbnail/100/90!";
	private String homeImgParams = "/thumbnail/600/90!";
	private String avatarImgParams;
	private String avatarMiddleParams;
	private String avatarSmallParams;
	private String avatarLittleParam;
	/**
	 * Package-private, unlike the other fields, so classes in this package can read or write it
	 * directly without going through the setter.
	 */
	String headimg;//当前用户头像
	private String discoveryShareImgParams = "/thumbnail/300/90!";
	private String discoveryUserImgParams = "/thumbnail/300/90!";
	private String discoveryTagImgParams = "/thumbnail/300/90!";
	private String statusFollowImgParams;
	
	
	/**
	 * @return the launchImgAccessUrl
	 */
	public String getLaunchImgAccessUrl() {
		return launchImgAccessUrl;
	}
	/**
	 * @param launchImgAccessUrl the launchImgAccessUrl to set
	 */
	public void setLaunchImgAccessUrl(String launchImgAccessUrl) {
		this.launchImgAccessUrl = launchImgAccessUrl;
	}
	/**
	 * @return the safeToken
	 */
	public String getSafeToken() {
		return safeToken;
	}
	/**
	 * @param safeToken the safeToken to set
	 */
	public void setSafeToken(String safeToken) {
		this.safeToken = safeToken;
	}
	/**
	 * @return the launchImgUrl
	 */
	public String getLaunchImgUrl() {
		return launchImgUrl;
	}
	/**
	 * @param launchImgUrl the launchImgUrl to set
	 */
	public void setLaunchImgUrl(String launchImgUrl) {
		this.launchImgUrl = launchImgUrl;
	}
	/**
	 * @return the homeThumbImgParams
	 */
	public String getHomeThumbImgParams() {
		return homeThumbImgParams;
	}
	/**
	 * @param homeThumbImgParams the homeThumbImgParams to set
	 */
	public void setHomeThumbImgParams(String homeThumbImgParams) {
		this.homeThumbImgParams = homeThumbImgParams;
	}
	/**
	 * @return the homeImgParams
	 */
	public String getHomeImgParams() {
		return homeImgParams;
	}
	/**
	 * @param homeImgParams the homeImgParams to set
	 */
	public void setHomeImgParams(String homeImgParams) {
		this.homeImgParams = homeImgParams;
	}
	/**
	 * @return the avatarImgParams
	 */
	public String getAvatarImgParams() {
		return avatarImgParams;
	}
	/**
	 * @param avatarImgParams the avatarImgParams to set
	 */
	public void setAvatarImgParams(String avatarImgParams) {
		this.avatarImgParams = avatarImgParams;
	}
	public String getAvatarMiddleParams() {
		return avatarMiddleParams;
	}
	public void setAvatarMiddleParams(String avatarMiddleParams) {
		this.avatarMiddleParams = avatarMiddleParams;
	}
	public String getAvatarSmallParams() {
		return avatarSmallParams;
	}
	public void setAvatarSmallParams(String avatarSmallParams) {
		this.avatarSmallParams = avatarSmallParams;
	}
	public String getAvatarLittleParam() {
		return avatarLittleParam;
	}
	public void setAvatarLittleParam(String avatarLittleParam) {
		this.avatarLittleParam = avatarLittleParam;
	}
	public String getDiscoveryShareImgParams() {
		return discoveryShareImgParams;
	}
	public void setDiscoveryShareImgParams(String discoveryShareImgParams) {
		this.discoveryShareImgParams = discoveryShareImgParams;
	}
	public String getDiscoveryUserImgParams() {
		return discoveryUserImgParams;
	}
	public void setDiscoveryUserImgParams(String discoveryUserImgParams) {
		this.discoveryUserImgParams = discoveryUserImgParams;
	}
	public String getDiscoveryTagImgParams() {
		return discoveryTagImgParams;
	}
	public void setDiscoveryTagImgParams(String discoveryTagImgParams) {
		this.discoveryTagImgParams = discoveryTagImgParams;
	}
	public String getStatusFollowImgParams() {
		return statusFollowImgParams;
	}
	public void setStatusFollowImgParams(String statusFollowImgParams) {
		this.statusFollowImgParams = statusFollowImgParams;
	}
	public String getHeadimg() {
		return headimg;
	}
	public void setHeadimg(String headimg) {
		this.headimg = headimg;
	}
	/**
	 * Lists every field except launchImgAccessUrl, safeToken, bidInfoList, isNewBidInfo and
	 * sysMsgLastUpdatedTime, so those never appear in its output.
	 */
	@Override
	public String toString() {
		return "ConfigVO [launchImgUrl=" + launchImgUrl + ", homeThumbImgParams=" + homeThumbImgParams
				+ ", homeImgParams=" + homeImgParams + ", avatarImgParams=" + avatarImgParams + ", avatarMiddleParams="
				+ avatarMiddleParams + ", avatarSmallParams=" + avatarSmallParams + ", avatarLittleParam="
				+ avatarLittleParam + ", discoveryShareImgParams=" + discoveryShareImgParams
				+ ", discoveryUserImgParams=" + discoveryUserImgParams + ", discoveryTagImgParams="
				+ discoveryTagImgParams + ", statusFollowImgParams=" + statusFollowImgParams + ", headimg=" + headimg
				+ "]";
	}
	
	//竞拍帖子相关信息
	private List<String> bidInfoList;
	//是否为新的竞拍交流信息
	private boolean isNewBidInfo;

	//系统消息最后更新时间
	private long sysMsgLastUpdatedTime;
	
	/**
	 * The setter stores the caller's list reference itself, so later changes to that list show
	 * through this getter, and a never-set list returns null.
	 */
	public List<String> getBidInfoList() {
		return bidInfoList;
	}
	public void setBidInfoList(List<String> bidInfoList) {
		this.bidInfoList = bidInfoList;
	}
	/**
	 * The field defaults to false; the matching setter is named setIsNewBidInfo, not
	 * setNewBidInfo.
	 */
	public boolean isNewBidInfo() {
		return isNewBidInfo;
	}
	public void setIsNewBidInfo(boolean isNewBidInfo) {
		this.isNewBidInfo = isNewBidInfo;
	}
	/**
	 * Returns 0 until a value has been set.
	 */
	public long getSysMsgLastUpdatedTime() {
		return sysMsgLastUpdatedTime;
	}
	public void setSysMsgLastUpdatedTime(long sysMsgLastUpdatedTime) {
		this.sysMsgLastUpdatedTime = sysMsgLastUpdatedTime;
	}
	
}
