/*
 * ActiveAndroid model stored in the RongAvatar table, with three string columns: target id, title
 * and user image URL.
 */
package com.renlavan.xunbaozl.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * @Description: 存储融云好友数据
 */
@Table(name = "RongAvatar")
public class RongAvatar extends Model {
	/**
	 * ActiveAndroid builds rows it loads through this no-argument constructor, so it must stay.
	 */
	public RongAvatar(){
		
	}
	
	public RongAvatar(String targetId, String title, String userUrl){
		this.targetId = targetId;
		this.title = title;
		this.userUrl = userUrl;
	}

	@Column(name = "targetId")
	public String targetId;

	@Column(name = "title")
	public String title;

	@Column(name = "userUrl")
	public String userUrl;

}
