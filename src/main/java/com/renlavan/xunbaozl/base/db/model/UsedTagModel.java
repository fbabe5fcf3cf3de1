/*
 * In-memory row of the used-tag table; id and usedCount default to zero.
 */
package com.renlavan.xunbaozl.base.db.model;

/**
 * 标签模型
 */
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
