/*
 * Carries app configuration: launch image links, a token, image size suffixes appended to image
 * URLs, server addresses, feedback and search lists, flags and a promotion ad. Most members are
 * plain accessors. Several suffix fields start with defaults, the bid-info flag has two setters
 * that write one field, and toString covers only the image-related fields and headimg.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统各种配置信息
 *
 */
public class ConfigVO implements Serializable {

	private String launchImgUrl;	//启动图片显示地址 
	private String launchImgAccessUrl;	//启动图片访问路径
	private String safeToken;			//根据google认证器带出来的 密钥,用于保护一些sensitive接口的访问
	/**
	 * These suffixes start set, so image URLs can be built before any config is applied. The
	 * avatar suffixes and statusFollowImgParams have no default and stay null until set.
	 */
	private String homeThumbImgParams = "/thumbnail/100/90!";	//首页列表缩略图最终显示为  homeThumbImgParams=/thumbnail/100/90!
	private String homeImgParams = "/thumbnail/600/90!";		//首页列表图最终显示为  homeImgParams=/thumbnail/600/90!
	private String avatarImgParams;		//首页列表图最终显示为  avatarImgParams=/thumbnail/50/90!    可以显示50 80 100宽度的缩略图
	private String avatarMiddleParams;		//首页列表图最终显示为  avatarImgParams=/thumbnail/50/90!    可以显示50 80 100宽度的缩略图
	private String avatarSmallParams;		//首页列表图最终显示为  avatarImgParams=/thumbnail/50/90!    可以显示50 80 100宽度的缩略图
	private String avatarLittleParam;//小头像尺寸,显示消息时用
	private String discoveryTagImgParams = "/thumbnail/300/90!";	//最终显示方式=https://asst.aliyun.com/domain/类似于/resource/logo.jpg/thumbnail/50/90! 50为长度或宽度之一(50/50),90位质量(0-100)
	/**
	 * Defaults to the same 300-wide suffix as the tag images, as does discoveryShareImgParams.
	 */
	private String discoveryUserImgParams = "/thumbnail/300/90!";
	private String discoveryShareImgParams = "/thumbnail/300/90!";

	private String statusFollowImgParams;

	/**
	 * Getters return the same list object that was set, so later changes a caller makes to it show
	 * up here.
	 */
	private List<String> serverIps;
	private List<String> pushDownInfoList; //反馈信息 入口
	private boolean isShowWebView;//推广出现h5界面

	private String headimg;


	private boolean isNewSearchList;	//搜索热词是否有更新
	private List<String> topSearchList;	//热词列表
	/**
	 * Written by both setNewBidInfo and setIsNewBidInfo and read by isNewBidInfo.
	 */
	private boolean isNewBidInfo ;
    private List<String> bidInfoList;
	private long sysMsgLastUpdatedTime;		//系统消息最后更新时间戳
	private Advertisement advertisementImg;	//第三屏推广图

	/**
	 * Returned as stored and null until set; no empty-list default is applied, unlike the image
	 * suffix strings.
	 */
	public List<String> getPushDownInfoList() {
		return pushDownInfoList;
	}

	public void setPushDownInfoList(List<String> pushDownInfoList) {
		this.pushDownInfoList = pushDownInfoList;
	}

	/**
	 * A primitive boolean, so false until set; the same holds for isNewSearchList and
	 * isNewBidInfo.
	 */
	public boolean isShowWebView() {
		return isShowWebView;
	}

	public void setShowWebView(boolean isShowWebView) {
		this.isShowWebView = isShowWebView;
	}

	public boolean isNewSearchList() {
		return isNewSearchList;
	}

	public void setNewSearchList(boolean isNewSearchList) {
		this.isNewSearchList = isNewSearchList;
	}

	public List<String> getTopSearchList() {
		return topSearchList;
	}

	public void setTopSearchList(List<String> topSearchList) {
		this.topSearchList = topSearchList;
	}

	/**
	 * Same effect as setIsNewBidInfo further down; both store into isNewBidInfo.
	 */
	public void setNewBidInfo(boolean isNewBidInfo) {
		this.isNewBidInfo = isNewBidInfo;
	}

	public List<String> getServerIps() {
		return serverIps;
	}

	public void setServerIps(List<String> serverIps) {
		this.serverIps = serverIps;
	}

	public String getLaunchImgAccessUrl() {
		return launchImgAccessUrl;
	}

	public void setLaunchImgAccessUrl(String launchImgAccessUrl) {
		this.launchImgAccessUrl = launchImgAccessUrl;
	}

	/**
	 * Returned as stored; toString leaves this field out.
	 */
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
	 * Returns the default suffix until a setter replaces it. The setter also accepts null, which
	 * callers building URLs would then receive.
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
	 * No default, so this returns null until set.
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
	 * Lists launchImgUrl, every image suffix and headimg. launchImgAccessUrl, the token, the
	 * lists, the flags, the timestamp and the ad are left out of the text.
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
	public List<String> getBidInfoList() {
		return bidInfoList;
	}
	public void setBidInfoList(List<String> bidInfoList) {
		this.bidInfoList = bidInfoList;
	}

	public boolean isNewBidInfo() {
		return isNewBidInfo;
	}

	public void setIsNewBidInfo(boolean isNewBidInfo) {
		this.isNewBidInfo = isNewBidInfo;
	}
	/**
	 * Zero until set, since the field is a primitive long.
	 */
	public long getSysMsgLastUpdatedTime() {
		return sysMsgLastUpdatedTime;
	}
	public void setSysMsgLastUpdatedTime(long sysMsgLastUpdatedTime) {
		this.sysMsgLastUpdatedTime = sysMsgLastUpdatedTime;
	}
	/**
	 * Returns the ad as stored, which is null when no promotion was set.
	 */
	public Advertisement getAdvertisementImg() {
		return advertisementImg;
	}
	public void setAdvertisementImg(Advertisement advertisementImg) {
		this.advertisementImg = advertisementImg;
	}

}
