/*
 * Client configuration: launch image addresses, path suffixes added to image addresses for home,
 * avatar, discovery and status views, a token, bid rebate text lines, a new-bid flag, a system
 * message timestamp and one advertisement. It holds no logic. Five suffix fields start with fixed
 * defaults, while the four avatar suffixes and the status suffix start null.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.Advertisement;

import java.io.Serializable;
import java.util.List;

public class ConfigVO implements Serializable {
	
	/**
	 * Plain launch image address, kept beside the high-definition one below; neither getter falls
	 * back to the other, so callers choose which one to use.
	 */
	private String launchImgUrl ;
	
	//启动图片的高清地址
	private String launchImgAccessUrl;
	
	//homeThumbImgParams
	private String homeThumbImgParams = "/thumbnail/100/90!";
	
	//homeImgParams
	private String homeImgParams =  "/thumbnail/600/90!";
	
	//头像相关参数
	private String avatarImgParams; //大头像
	
	private String avatarMiddleParams; //中等头像
	
	private String avatarSmallParams; //小等头像
	
	//最小的头像
	private String avatarLittleParam;
	
	//分享截图的参数
	private String discoveryShareImgParams ="/thumbnail/300/90!";
	
	//用于头像在发现用户界面显示的参数
	private String discoveryUserImgParams =	"/thumbnail/300/90!";
	
	//用于个人标签的显示
	private String discoveryTagImgParams = "/thumbnail/300/90!";
	
	//用于状态页的头像
	private String statusFollowImgParams;
	
	/**
	 * Package-private, unlike the other fields, so classes in this package can reach it directly
	 * as well as through getHeadimg.
	 */
	String headimg;
	
	private String safeToken;
	
	//出价的返利列表
	private List<String> bidInfoList;
	
	/**
	 * Primitive, so it reads false until set, unlike the nullable objects here.
	 */
	private boolean isNewBidInfo;
	
	/**
	 * Primitive long that reads 0 until set; this class fixes no unit for it.
	 */
	private long sysMsgLastUpdatedTime;
	
	/**
	 * A single advertisement, not a list as in the banner wrapper.
	 */
	private Advertisement advertisementImg;
	
	public String getLaunchImgAccessUrl() {
		return launchImgAccessUrl;
	}

	public void setLaunchImgAccessUrl(String launchImgAccessUrl) {
		this.launchImgAccessUrl = launchImgAccessUrl;
	}

	public String getSafeToken() {
		return safeToken;
	}

	public void setSafeToken(String safeToken) {
		this.safeToken = safeToken;
	}

	public String getLaunchImgUrl() {
		return launchImgUrl;
	}

	public void setLaunchImgUrl(String launchImgUrl) {
		this.launchImgUrl = launchImgUrl;
	}

	/**
	 * Returns the default suffix until the setter replaces it; passing null to the setter makes
	 * this return null, because no default is kept as a fallback.
	 */
	public String getHomeThumbImgParams() {
		return homeThumbImgParams;
	}

	public void setHomeThumbImgParams(String homeThumbImgParams) {
		this.homeThumbImgParams = homeThumbImgParams;
	}

	public String getHomeImgParams() {
		return homeImgParams;
	}

	public void setHomeImgParams(String homeImgParams) {
		this.homeImgParams = homeImgParams;
	}

	

	/**
	 * No default, so this returns null until set, unlike the home and discovery suffixes.
	 */
	public String getAvatarImgParams() {
		return avatarImgParams;
	}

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
	 * Lists only launchImgUrl, the image suffixes and headimg; launchImgAccessUrl, safeToken, the
	 * bid fields, the timestamp and the advertisement are left out.
	 */
	@Override
	public String toString() {
		return "ConfigVO [launchImgUrl=" + launchImgUrl
				+ ", homeThumbImgParams=" + homeThumbImgParams
				+ ", homeImgParams=" + homeImgParams + ", avatarImgParams="
				+ avatarImgParams + ", avatarMiddleParams="
				+ avatarMiddleParams + ", avatarSmallParams="
				+ avatarSmallParams + ", avatarLittleParam="
				+ avatarLittleParam + ", discoveryShareImgParams="
				+ discoveryShareImgParams + ", discoveryUserImgParams="
				+ discoveryUserImgParams + ", discoveryTagImgParams="
				+ discoveryTagImgParams + ", statusFollowImgParams="
				+ statusFollowImgParams + ", headimg=" + headimg + "]";
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object.
	 */
	public List<String> getBidInfoList() {
		return bidInfoList;
	}

	public void setBidInfoList(List<String> bidInfoList) {
		this.bidInfoList = bidInfoList;
	}

	/**
	 * The accessor names follow the field name, giving isNewBidInfo and setIsNewBidInfo.
	 */
	public boolean isNewBidInfo() {
		return isNewBidInfo;
	}

	public void setIsNewBidInfo(boolean isNewBidInfo) {
		this.isNewBidInfo = isNewBidInfo;
	}

	public long getSysMsgLastUpdatedTime() {
		return sysMsgLastUpdatedTime;
	} 

	public void setSysMsgLastUpdatedTime(long sysMsgLastUpdatedTime) {
		this.sysMsgLastUpdatedTime = sysMsgLastUpdatedTime;
	}

	public Advertisement getAdvertisementImg() {
		return advertisementImg;
	}

	public void setAdvertisementImg(Advertisement advertisementImg) {
		this.advertisementImg = advertisementImg;
	}
}
