/*
 * ActiveAndroid record of one search term in the HistorySearch table with an integer highLight
 * column; the empty constructor serves ActiveAndroid when loading rows.
 */
package com.renlavan.xunbaozl.base.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 *
 * 页面保存搜索记录
 */
@Table(name = "HistorySearch")
public class HistorySearch  extends Model {
    private final static String TAG = "HistorySearch";

    @Column(name="name")
    public String name;

    @Column(name="highLight")
    public int highLight;


    public HistorySearch(){}
    public HistorySearch(String name,int highLight){
        this.name = name;
        this.highLight = highLight;
    }
}
