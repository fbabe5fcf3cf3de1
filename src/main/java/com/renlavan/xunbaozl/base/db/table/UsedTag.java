/*
 * ActiveAndroid record in the UsedTag table with its own _id text column, an update time, the tag
 * name and a use count stored as text in userCount.
 */
package com.renlavan.xunbaozl.base.db.table;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * 发布淘玩出现过的标签
 */
@Table(name = "UsedTag")
public class UsedTag extends Model {

    @Column(name = "_id")
    public String id;

    @Column(name = "update_at")
    public Date updateAt;

    @Column(name = "tag_name")
    public String tagName;


    @Column(name = "used_count")
    public String userCount;


    public UsedTag(){}
    public UsedTag(String tagName){
        this.tagName = tagName;
    }
}
