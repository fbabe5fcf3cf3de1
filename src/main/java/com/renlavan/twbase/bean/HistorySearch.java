/*
 * Maps one search history record to the ActiveAndroid table HistorySearch, with a name and an int
 * highLight stored as columns.
 */
package com.renlavan.twbase.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "HistorySearch")
public class HistorySearch extends Model{
	private static final String TAG = "HistorySearch";

	@Column(name = "name")
	public String name;
	
	@Column(name = "highLight")
	public int highLight;
	
	/**
	 * ActiveAndroid needs a public no-argument constructor to build instances when it loads rows.
	 */
	public HistorySearch() {
    }
	
	public HistorySearch(String name, int highLight) {
    	this.name = name;
    	this.highLight = highLight;
    }
}
