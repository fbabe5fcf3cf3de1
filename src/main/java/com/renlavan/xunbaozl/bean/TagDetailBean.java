/*
 * A plain public-field holder for a tag together with its post and favorite counts.
 */
package com.renlavan.xunbaozl.bean;

public class TagDetailBean {
    public String tagPostCount;
    public String tagFavoriteCount;
    public TagBean tagVO;//标签信息
}
