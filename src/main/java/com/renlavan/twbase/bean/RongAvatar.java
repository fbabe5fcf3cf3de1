/*
 * Stores one cached contact entry as a row of the RongAvatar table through ActiveAndroid, each
 * public field mapping to the column named in its annotation.
 */
package com.renlavan.twbase.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/*
 * 融云联系人头像缓存
 */
@Table(name ="RongAvatar")
public class RongAvatar extends Model {

	@Column(name = "targetId")
	public String targetId;
	
	@Column(name = "title")
	public String title;
	
	@Column(name = "userUrl")
	public String userUrl;
	
	/**
	 * Needed so ActiveAndroid can build instances when it reads rows.
	 */
	public RongAvatar(){
		
	}
	
	public RongAvatar(String targetId, String title, String userUrl) {
		this.targetId = targetId;
		this.title = title;
		this.userUrl = userUrl;
	}

	@Override
	public String toString() {
		return "RongAvatar{targetId='" + targetId + "', title='" + title
				+ "', userUrl='" + userUrl + "'}";
	}
	
	

}
