/*
 * Records a used tag as a row of the UsedTag table via ActiveAndroid: id, name, a count stored as
 * text, and an update time.
 */
package com.renlavan.twbase.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

@Table(name ="UsedTag")
public class UsedTag extends Model {

	@Column(name = "_id")
	public String id;
	
	@Column(name = "tag_name")
	public String tagName;
	
	@Column(name = "used_count")
	public String userCount;
	
	@Column(name = "update_at")
	public Date updateAt;
	
	public UsedTag() {
		
	}
	
	public UsedTag(String tagName) {
		this.tagName = tagName;
	}

	
	
}
