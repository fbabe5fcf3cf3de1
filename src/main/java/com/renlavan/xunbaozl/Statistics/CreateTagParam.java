/*
 * Reports the "createTag" event with the tag name and the source post id, each set only when
 * StringUtils.isEmpty does not reject it. getParam, called by the base mtaEvent, then adds
 * channelId, date and user id.
 */
package com.renlavan.xunbaozl.Statistics;

import com.renlavan.twbase.utils.StringUtils;

import java.util.Properties;

/**
 * 创建标签
 * 统计用户创建的标签和创建来之某个帖子
 *
 */
public class CreateTagParam extends TWStatistics {
	/**
	 * 标签名
	 */
	private String name;

	/**
	 * 来源作品Id
	 */
	private String postId;
	
	/**
	 * 标签数组
	 */
	public static String[] tagNames = new String[]{"玉","翡翠","紫砂","松","蜜蜡","紫檀","菩提","手串","黄"};
	
	public CreateTagParam(){
		eventId = "createTag";
	}
	
	public void setName(String name){
		if(!StringUtils.isEmpty(name)){
			this.name = name;
			prop.setProperty("name", this.name);
		}
	}
	
	public void setPostId(String postId){
		if(!StringUtils.isEmpty(postId)){
			this.postId = postId;
			prop.setProperty("postId", this.postId);
		}
	}
	

	@Override
	public Properties getParam() {
		prop.setProperty("channelId", getChannelId());
		addDate();
//		添加UserId
		addUserId();
		return prop;
	}
	/**
	 * Both fields must be set before mtaEvent, because getParam only reads what prop already holds
	 * at send time.
	 */
	public void mtaCreateTagEvent(String name,String postId){
		setName(name);
		setPostId(postId);
		mtaEvent();
	}
}
