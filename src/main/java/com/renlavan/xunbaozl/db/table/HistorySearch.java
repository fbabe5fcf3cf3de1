/*
 * ActiveAndroid model for the HistorySearch table, one row per stored search term with an integer
 * highlight value.
 */
package com.renlavan.xunbaozl.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "HistorySearch")
public class HistorySearch extends Model {
	private static final String TAG="HistorySearch";
	@Column(name="name")
	public String name;
	@Column(name="highLight")
	public int    highLight;

	/**
	 * ActiveAndroid builds instances through this no-argument constructor when it loads rows.
	 */
	public HistorySearch(){
	}
	public HistorySearch(String name,int highLight){
		this.name=name;
		this.highLight=highLight;
	}

}
