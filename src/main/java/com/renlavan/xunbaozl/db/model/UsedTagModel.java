/*
 * Plain row holder for one used tag: its row id, tag name and use count.
 */
package com.renlavan.xunbaozl.db.model;

public class UsedTagModel {
	public int id;
	public String tagName;
	public int usedCount;
	
	public UsedTagModel(){
		
	}
	
	public UsedTagModel(String tagName){
		this.tagName = tagName;
	}
}
