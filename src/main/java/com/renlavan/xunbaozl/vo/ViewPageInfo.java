/*
 * Describes one page of a paged fragment view: the fragment class and its argument Bundle are
 * fixed at construction, while the tag, fragment name and title are public mutable fields.
 */
package com.renlavan.xunbaozl.vo;

import android.os.Bundle;

public final  class ViewPageInfo {

    /** fragment的类 */
    public final Class<?> clss;
    /** fragment的参数 */
    public final Bundle args;

    /** Fragment展示的标记 */
    public String tag;

    public String fragName;
    public String title;

    /**
     * 构造方法
     * 
     * @param clazz 类
     * @param args 参数
     */
    public ViewPageInfo(Class<?> clazz,Bundle args,String fragName){
        this.clss = clazz;
        this.args = args;
        this.fragName = fragName;
    }
    
    /**
     * Sets title and tag but leaves fragName null, whereas the other constructor sets fragName and
     * leaves tag and title null.
     */
    public  ViewPageInfo(String title,String tag,Class<?> clazz,Bundle args){
        this.clss = clazz;
        this.args = args;
        this.tag = tag;
        this.title = title;
    }
}
