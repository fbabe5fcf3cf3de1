/*
 * ActiveAndroid model that keeps, for each target id, a display title and a user image URL in the
 * RongAvatar table.
 */
package com.renlavan.xunbaozl.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "RongAvatar")
public class RongAvatar extends Model {
	@Column(name="targetId")
	public String targetId;
	@Column(name="title")
	public String title;
	@Column(name="userUrl")
	public String userUrl;

	public RongAvatar(){}

	public RongAvatar(String targetId,String title,String userUrl){
		this.targetId=targetId;
		this.title=title;
		this.userUrl=userUrl;
	}

}
